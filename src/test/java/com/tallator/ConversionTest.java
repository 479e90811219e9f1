/*
 * Robolectric tests of the document conversion flow, driven through the UI against a local
 * MockWebServer whose address is set as Constants.urlConvert. setUp creates four device documents
 * and starts the server; tap opens ListPdfActivity in a mode, clicks the named file and waits for
 * the resulting toast. The tests check the posted request, the saved file, the toast and the
 * activity that is opened, the failure paths, and that each PdfToolFragment button starts its
 * mode.
 */
package com.tallator;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import com.infraware.polarisoffice6.R;
import com.tallator.pdftool.activity.ListPdfActivity;
import com.tallator.pdftool.utility.Constants;
import com.tallator.view.activity.MainActivity;
import com.tallator.view.fragment.PdfToolFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConversionTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own server and port.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        TestSupport.registerMediaStore();
        // Each file's content is "content of " plus its name, which later lets the posted body be
        // matched to the file chosen.
        for (String name : new String[]{"report.pdf", "letter.docx", "sheet.xlsx", "slides.pptx"}) {
            TestSupport.deviceFile("Documents/" + name, ("content of " + name).getBytes(StandardCharsets.UTF_8));
        }
        server.start();
        // Set after start so the URL carries the server's actual port.
        Constants.urlConvert = server.url("/convert").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Opens the list in the given mode, clicks the row whose display name matches and returns the
     * activity so the intents it started can be checked.
     */
    private ListPdfActivity tap(String mode, String name) {
        ListPdfActivity activity = Robolectric.buildActivity(ListPdfActivity.class, new Intent().putExtra("mode", mode)).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        int row = -1;
        for (int i = 0; i < list.getCount(); i++) {
            Cursor cursor = (Cursor) list.getAdapter().getItem(i);
            // The last matching index is kept; if no row matches, row stays -1.
            row = name.equals(cursor.getString(cursor.getColumnIndex("_display_name"))) ? i : row;
        }
        // Cleared so the wait below sees only the toast caused by this click.
        ShadowToast.reset();
        list.performItemClick(null, row, 0);
        // Both the success and the failure paths end in a toast, so waiting for one means the
        // conversion has finished before anything is asserted.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    @Test
    public void eachModeSendsItsFileAndSavesAndOpensTheAnswer() throws Exception {
        // Each case is mode, source file and expected format: pdfToWord on report.pdf must ask for
        // docx and save report.docx.
        String[][] cases = {{"pdfToWord", "report.pdf", "docx"}, {"pdfToExcel", "report.pdf", "xlsx"}, {"pdfToPPT", "report.pdf", "pptx"},
                {"wordToPDF", "letter.docx", "pdf"}, {"excelToPDF", "sheet.xlsx", "pdf"}, {"pptToPDF", "slides.pptx", "pdf"}};
        for (String[] c : cases) {
            // One response is queued per case, answering the one request that case sends.
            server.enqueue(new MockResponse().setBody("converted " + c[2]));
            ListPdfActivity activity = tap(c[0], c[1]);
            // takeRequest blocks until the server has received a request and returns requests in
            // arrival order.
            RecordedRequest request = server.takeRequest();
            assertEquals("POST", request.getMethod());
            assertEquals(c[2], request.getRequestUrl().queryParameter("format"));
            assertEquals(c[1], request.getRequestUrl().queryParameter("name"));
            assertEquals("content of " + c[1], request.getBody().readUtf8());
            // Expected path is the base name before the first dot plus the format, so sheet.xlsx
            // converted to pdf gives sheet.pdf.
            File saved = new File(Constants.FOLDER_PDF_TOOL, c[1].substring(0, c[1].indexOf('.')) + "." + c[2]);
            assertEquals("Saved to " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
            assertEquals("converted " + c[2], new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
            Intent opened = shadowOf(activity).getNextStartedActivity();
            // The opening intent passes through the launcher activity, and the saved path must
            // reach the viewer as the key_filename extra.
            assertEquals(saved.getAbsolutePath(), TestSupport.throughLauncher(opened).getStringExtra("key_filename"));
        }
    }

    @Test
    public void aRefusalOrNoServerShowsAMessageAndWritesNothing() throws Exception {
        File target = new File(Constants.FOLDER_PDF_TOOL, "letter.pdf");
        // Deleted first so the absence checks below depend only on this test's two calls.
        target.delete();
        // A 422 answer makes convert throw before writing, so no file appears and the toast begins
        // with "Failed".
        server.enqueue(new MockResponse().setResponseCode(422).setBody("{\"error\":\"conversion failed\"}"));
        tap("wordToPDF", "letter.docx");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed"));
        assertFalse(target.exists());
        // With the server shut down the connection itself fails, which tests the network-error
        // path with the same expectations.
        server.shutdown();
        tap("wordToPDF", "letter.docx");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed"));
        assertFalse(target.exists());
    }

    @Test
    public void theConversionButtonsStartTheirModes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the offscreen limit set to the page count, the tools fragment has been created with
        // its view, so it can be found by type.
        PdfToolFragment tools = (PdfToolFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PdfToolFragment).findFirst().get();
        int[] ids = {R.id.pdfToWord, R.id.pdfToExcel, R.id.pdfToPPT, R.id.wordToPDF, R.id.excelToPDF, R.id.pptToPDF};
        String[] modes = {"pdfToWord", "pdfToExcel", "pdfToPPT", "wordToPDF", "excelToPDF", "pptToPDF"};
        for (int i = 0; i < ids.length; i++) {
            tools.getView().findViewById(ids[i]).performClick();
            // Idling the main looper runs pending main-thread tasks before the started intent is
            // read.
            shadowOf(getMainLooper()).idle();
            // getNextStartedActivity takes intents off in order, so each click's intent is checked
            // once.
            assertEquals(modes[i], shadowOf(main).getNextStartedActivity().getStringExtra("mode"));
        }
    }
}
