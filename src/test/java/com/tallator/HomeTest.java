/*
 * Robolectric tests for the home page of MainActivity: the tiles and icons that start other
 * screens, the floating menu that creates numbered untitled documents, the storage picker, the
 * recent-files list, the music screen, and two RecentAdapter helpers. setUp builds the activity,
 * then findHome takes the MainFragment from the fragment manager. The click helper taps a view,
 * drains the main looper and returns the next intent the activity started, so each test reads as a
 * tap followed by a check. The activity and home fields are shared by the helpers and must be
 * looked up again after a recreate.
 */
package com.tallator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.angads25.filepicker.model.FileListItem;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.infraware.polarisoffice6.R;
import com.infraware.polarisoffice6.api.OfficeAPI;
import com.my_music.activity.FirstActivity;
import com.tallator.adapter.RecentAdapter;
import com.tallator.pdftool.utility.Constants;
import com.tallator.view.activity.ListFileActivity;
import com.tallator.view.activity.MainActivity;
import com.tallator.view.activity.PremiumActivity;
import com.tallator.view.activity.WordActivity2;
import com.tallator.view.fragment.MainFragment;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Set by findHome together with home; after controller.recreate both point at destroyed
     * instances until findHome runs again.
     */
    private MainActivity activity;
    private MainFragment home;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // The media store is registered before setup so it is in place when the activity goes
        // through its lifecycle.
        TestSupport.registerMediaStore();
        // setup drives the activity through create, start and resume, so the fragment's view
        // exists by the time findHome runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        findHome();
    }

    private void findHome() {
        activity = controller.get();
        // findFirst().get() throws if no MainFragment is attached, which fails the test at once.
        home = (MainFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFragment).findFirst().get();
    }

    private Intent click(int id) {
        // Idling the main looper runs work the click posted, so a screen started from a posted
        // task is still caught; getNextStartedActivity removes the intent from the queue and
        // returns null when none was started.
        home.getView().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tilesAndIconsOpenTheirScreens() {
        // Ids are kept as strings only so that they fit in one String[][] with the names; they are
        // parsed back before each click.
        String[][] tiles = {{"word", "" + R.id.layout_word}, {"excel", "" + R.id.layout_excel}, {"ppt", "" + R.id.layout_ppt},
                {"pdf", "" + R.id.layout_pdf}, {"txt", "" + R.id.layout_txt}};
        for (String[] tile : tiles) {
            Intent intent = click(Integer.parseInt(tile[1]));
            assertEquals(ListFileActivity.class.getName(), intent.getComponent().getClassName());
            // The "action" extra must carry the tile's name, such as "pdf" for the pdf tile.
            assertEquals(tile[0], intent.getStringExtra("action"));
        }
        assertEquals(FirstActivity.class.getName(), click(R.id.layout_music).getComponent().getClassName());
        assertEquals(PremiumActivity.class.getName(), click(R.id.imgPremium).getComponent().getClassName());
        assertEquals("market://details?id=com.ebook.reader.pdf.epub", click(R.id.layout_ebook).getDataString());

        // The scanner tile opens a promotion dialog instead of starting a screen, so click's
        // return value is ignored here.
        click(R.id.ll_scanner);
        Dialog promotion = ShadowDialog.getLatestDialog();
        assertEquals("PDF Scanner", ((TextView) promotion.findViewById(R.id.tv_name_app)).getText().toString());
        // A single tap on OK is expected both to start the store intent and to dismiss the dialog.
        promotion.findViewById(R.id.tv_ok).performClick();
        assertEquals("market://details?id=com.pdf.scanner.queenscanner", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(!promotion.isShowing());
    }

    @Test
    public void floatingMenuMakesNumberedUntitledDocumentsAndBrowses() throws Exception {
        // The label and the icon at position 4 each create a document, numbered in order: the
        // first gets 0 and the second gets 1.
        home.onRFACItemLabelClick(4, null);
        home.onRFACItemIconClick(4, null);
        assertTrue(new File(Constants.defaultFolder, "Untitled 0.docx").isFile());
        java.util.Set<String> opened = new java.util.HashSet<>();
        // Drains every intent the two clicks started; each must be an open action, and their file
        // names are gathered for the check below.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertEquals(OfficeAPI.ACTION_OPEN, started.getAction());
            opened.add(started.getStringExtra("key_filename"));
        }
        assertTrue(opened.contains(new File(Constants.defaultFolder, "Untitled 1.docx").getAbsolutePath()));
        // Position 1 makes a pptx, and its numbering starts again at 0 rather than going on from
        // the docx files.
        home.onRFACItemLabelClick(1, null);
        assertTrue(new File(Constants.defaultFolder, "Untitled 0.pptx").isFile());

        File chosen = TestSupport.deviceFile("chosen.docx", new byte[]{1});
        // The read permission is granted before the storage tap, because the test expects a picker
        // dialog to follow that tap.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        click(R.id.img_storage);
        FilePickerDialog picker = (FilePickerDialog) ShadowDialog.getLatestDialog();
        ListView files = picker.findViewById(com.github.angads25.filepicker.R.id.fileList);
        int at = 0;
        // Scans the picker rows until a file name matches; the chosen file has to be listed, or
        // the scan runs past the last row.
        while (!chosen.getName().equals(((FileListItem) files.getAdapter().getItem(at)).getFilename())) {
            at++;
        }
        // The row is selected with a real row view before the select button confirms it, and the
        // started intent must name the chosen path.
        files.performItemClick(files.getAdapter().getView(at, null, files), at, 0);
        picker.findViewById(com.github.angads25.filepicker.R.id.select).performClick();
        assertEquals(chosen.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("key_filename"));
    }

    @Test
    public void recentListShowsNewestFirstReloadsAndOpens() throws Exception {
        // After the screen turns, only the new home answers the reload that an open sends.
        controller.recreate();
        // The old activity and fragment are gone after recreate, so both references are fetched
        // again.
        findHome();
        // The sizes are chosen to reach two units: 1536 bytes is 1.5 KB and shows as "1 KB", while
        // 10 stays "10 byte".
        File older = TestSupport.deviceFile("Documents/older.docx", new byte[1536]);
        File newer = TestSupport.deviceFile("Documents/newer.pdf", new byte[10]);
        for (File file : new File[]{older, newer}) {
            // Each file is opened in turn and the viewer it starts is run through a full lifecycle
            // and destroyed; older is opened first, so newer is expected at the top.
            home.openDocument(file.getPath());
            Intent viewer = TestSupport.throughLauncher(shadowOf(activity).getNextStartedActivity());
            Robolectric.buildActivity(Class.forName(viewer.getComponent().getClassName()).asSubclass(Activity.class), viewer).setup().destroy();
        }
        RecyclerView list = home.getView().findViewById(R.id.rcv_recent);
        // RecyclerView creates its rows only during layout, so after the reload settles the list
        // is measured and laid out by hand at 1000 by 1000 pixels.
        shadowOf(getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getChildCount());
        assertRow(list.getChildAt(0), "newer.pdf", "10 byte");
        assertRow(list.getChildAt(1), "older.docx", "1 KB");

        // Tapping the second row opens older.docx directly in WordActivity2, and the reload that
        // follows must move it to the top.
        list.getChildAt(1).performClick();
        assertEquals(WordActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(getMainLooper()).idle();
        // The list is looked up and laid out again, so its rows reflect the reloaded order.
        list = home.getView().findViewById(R.id.rcv_recent);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        assertRow(list.getChildAt(0), "older.docx", "1 KB");
    }

    /**
     * Checks one recent row by the text in its name and size views.
     */
    private static void assertRow(View row, String name, String size) {
        assertEquals(name, ((TextView) row.findViewById(R.id.sample_item_name)).getText().toString());
        assertEquals(size, ((TextView) row.findViewById(R.id.sample_item_size)).getText().toString());
    }

    @Test
    public void musicScreenListsAudioAndPlaysTheOneTapped() throws Exception {
        // Two audio files and one image; only the audio files should be listed, which gives the
        // count of 2 below.
        File first = TestSupport.deviceFile("Music/alpha.mp3", new byte[100]);
        File second = TestSupport.deviceFile("Music/beta.mp3", new byte[100]);
        TestSupport.deviceFile("Music/cover.jpg", new byte[100]);
        for (File f : new File[]{first, second}) {
            // Robolectric's media player rejects a data source that has no registered info, so
            // each track gets a duration of 1000 ms and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        FirstActivity music = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The list is taken as the first child of the content view.
        ListView list = (ListView) ((android.view.ViewGroup) music.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is expected to be beta.mp3, the second track.
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        // The player is read from the private mediaPlayer field by reflection, so its shadow can
        // report the data source and the state.
        Field field = FirstActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        ShadowMediaPlayer player = shadowOf((MediaPlayer) field.get(music));
        assertEquals(DataSource.toDataSource(second.getPath()), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void getSizeTruncatesToItsUnit() {
        // The adapter is built on an empty array only to reach getSize.
        RecentAdapter adapter = new RecentAdapter(new JSONArray(), activity);
        File folder = new File(Constants.defaultFolder);
        folder.mkdirs();
        // Each case pairs a length with a unit: 5,000,000 / 1,048,576 is about 4.77 and must show
        // as "4 MB", so the value is cut off rather than rounded, and 1023 stays in bytes.
        long[][] cases = {{1023, 0}, {1536, 1}, {5_000_000, 2}};
        String[] expected = {"1023 byte", "1 KB", "4 MB"};
        for (int i = 0; i < cases.length; i++) {
            File f = new File(folder, "size" + i);
            // setLength gives the file an exact length without writing any content.
            try (java.io.RandomAccessFile raf = new java.io.RandomAccessFile(f, "rw")) {
                raf.setLength(cases[i][0]);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            assertEquals(expected[i], adapter.getSize(f));
        }
    }

    @Test
    public void insertRecentMovesARepeatedPathToTheEnd() throws Exception {
        RecentAdapter adapter = new RecentAdapter(new JSONArray(), activity);
        // After a, b, a the repeated path must be taken out of its old place and appended, leaving
        // b then a.
        adapter.insertRecent("/a.docx", "word");
        adapter.insertRecent("/b.pdf", "pdf");
        adapter.insertRecent("/a.docx", "word");
        // The list is read back from the preferences named by the app_name string, where the
        // "recent" key holds JSON text.
        JSONArray stored = new JSONArray(activity.getSharedPreferences(activity.getString(com.wang.avi.R.string.app_name), 0).getString("recent", ""));
        assertEquals(2, stored.length());
        assertEquals("/b.pdf", stored.getJSONObject(0).getString("path"));
        assertEquals("/a.docx", stored.getJSONObject(1).getString("path"));
    }
}
