/*
 * Robolectric tests of ListFileActivity, which lists documents for the type named in its "action"
 * extra. Before each test, files of known sizes and ages are placed on the device, one file is
 * placed under app data, and one media store row is added that has no file behind it. Each test
 * opens the activity with an action and reads the row names back through the adapter. The tests
 * check the filtering per action, re-sorting by name, size and date, tapping a row, and the
 * selection strings the activity builds for its queries.
 */
package com.tallator;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.infraware.polarisoffice6.R;
import com.tallator.view.activity.ListFileActivity;
import com.tallator.view.activity.WordActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListFileTest {
    @Before
    public void putFilesOnTheDevice() throws Exception {
        TestSupport.registerMediaStore();
        // Each file is i minutes older than the one before it and 100·(i+1) bytes long: b.docx is
        // the newest at 100 bytes and a.docx is next at 200, down to song.mp3 at 500.
        long now = System.currentTimeMillis();
        String[] names = {"b.docx", "a.docx", "c.pdf", "notes.txt", "song.mp3"};
        for (int i = 0; i < names.length; i++) {
            File file = TestSupport.deviceFile("Documents/" + names[i], new byte[100 * (i + 1)]);
            file.setLastModified(now - i * 60_000L);
        }
        // A file under Android/data is expected never to appear in any list.
        TestSupport.deviceFile("Android/data/other.app/hidden.pdf", new byte[1]);
        // This media store row has no file behind it; its date of 0 makes it the oldest and its
        // size of 5 the smallest, which fixes its place in every sort.
        ContentValues gone = new ContentValues();
        gone.put(MediaStore.Files.FileColumns.DATA, "/sdcard/Documents/gone.docx");
        gone.put(MediaStore.Files.FileColumns.DISPLAY_NAME, "gone.docx");
        gone.put(MediaStore.Files.FileColumns.DATE_MODIFIED, 0);
        gone.put(MediaStore.Files.FileColumns.SIZE, 5);
        gone.put(MediaStore.MediaColumns.TITLE, "gone");
        org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), gone);
    }

    private ListFileActivity open(String action) {
        return Robolectric.buildActivity(ListFileActivity.class, new Intent().putExtra("action", action)).setup().get();
    }

    private static List<String> names(ListFileActivity activity) {
        ListView list = activity.findViewById(R.id.listView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.sample_item_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void eachActionListsJustItsFiles() {
        // The default order is newest first, and the row with no file still appears; the mp3 is
        // expected to be missing even from "all".
        assertEquals(Arrays.asList("b.docx", "a.docx", "gone.docx"), names(open("word")));
        assertEquals(Arrays.asList("c.pdf"), names(open("pdf")));
        assertEquals(Arrays.asList("notes.txt"), names(open("txt")));
        assertEquals(Arrays.asList("b.docx", "a.docx", "c.pdf", "notes.txt", "gone.docx"), names(open("all")));
    }

    @Test
    public void sortingRequeriesAndHidesTheChoices() {
        // Tapping the filter icon shows the sort choices, and picking one must hide them again.
        ListFileActivity activity = open("word");
        View choices = activity.findViewById(R.id.radio_group_sort_by);
        activity.findViewById(R.id.ic_filter).performClick();
        assertEquals(View.VISIBLE, choices.getVisibility());
        activity.findViewById(R.id.radio_btn_name).performClick();
        assertEquals(View.GONE, choices.getVisibility());
        assertEquals(Arrays.asList("a.docx", "b.docx", "gone.docx"), names(activity));
        activity.findViewById(R.id.radio_btn_size).performClick();
        // Size order is ascending: gone.docx at 5 bytes, then b.docx at 100, then a.docx at 200.
        assertEquals(Arrays.asList("gone.docx", "b.docx", "a.docx"), names(activity));
        activity.findViewById(R.id.radio_btn_date).performClick();
        assertEquals(Arrays.asList("b.docx", "a.docx", "gone.docx"), names(activity));
    }

    @Test
    public void aTapOpensTheFileOrSaysItIsNotAFile() throws Exception {
        ListFileActivity activity = open("word");
        ListView list = activity.findViewById(R.id.listView);
        // In date order, position 1 is a.docx; position 2 is gone.docx, which has no file, so it
        // must start nothing and show a toast instead.
        list.performItemClick(null, 1, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordActivity2.class.getName(), TestSupport.throughLauncher(opened).getComponent().getClassName());
        assertEquals("a.docx", new File(opened.getStringExtra("key_filename")).getName());
        list.performItemClick(null, 2, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("It is not a file", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ic_back).performClick();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void selectionsMatchTheSuffixAndLeaveAppDataOut() {
        // Each suffix becomes one parenthesized clause that matches the file ending and excludes
        // both app-data paths, and the clauses are joined with OR; an empty iterator gives an
        // empty string.
        assertEquals("(_data LIKE '%.a' AND _data NOT LIKE '%Android/data/%' AND _data NOT LIKE '%Android 1/data/%') OR "
                        + "(_data LIKE '%.b' AND _data NOT LIKE '%Android/data/%' AND _data NOT LIKE '%Android 1/data/%')",
                ListFileActivity.buildDocSelection(Arrays.asList("a", "b").iterator()));
        assertEquals("", ListFileActivity.buildDocSelection(new ArrayList<String>().iterator()));
        // An extension with no known group gives null, while "xlsx" expands to the whole group of
        // xls and xlsx.
        assertNull(ListFileActivity.buildSelectionByExtension("zip"));
        assertEquals(ListFileActivity.buildDocSelection(Arrays.asList("xls", "xlsx").iterator()),
                ListFileActivity.buildSelectionByExtension("xlsx"));
    }
}
