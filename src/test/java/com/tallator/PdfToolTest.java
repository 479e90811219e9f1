/*
 * Robolectric tests of the PDF tools, using PDFBox to build the input files and to check the
 * output. Before each test, three PDFs are written to Documents with different ages, so the list
 * rows come in a fixed order: three.pdf, then one.pdf, then the locked file. The run helper opens
 * ListPdfActivity in a mode and taps a row, and waitForToast blocks until a toast appears and
 * checks its prefix. Results are read from Constants.FOLDER_PDF_TOOL. The tests cover the tool
 * buttons, the single-file modes, adding and removing passwords, merging, and turning images into
 * pages.
 */
package com.tallator;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;

import com.infraware.polarisoffice6.R;
import com.tallator.pdftool.activity.ListPdfActivity;
import com.tallator.pdftool.activity.ListPdfActivityMultiChoice;
import com.tallator.pdftool.utility.Constants;
import com.tallator.view.activity.MainActivity;
import com.tallator.view.activity.MyPDFActivity;
import com.tallator.view.activity.PdfActivity2;
import com.tallator.view.fragment.PdfToolFragment;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfToolTest {
    /**
     * Kept so the compress test can compare the output's size with this original.
     */
    private File three;

    /** A PDF of the given pages, its content streams left uncompressed; protected when a password is given. */
    static File pdf(String name, int pages, String password, long age) throws IOException {
        // deviceFile creates an empty file, which supplies the path that PDFBox then writes over.
        File file = TestSupport.deviceFile("Documents/" + name, new byte[0]);
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                // A one-page file gets A5 and longer files get LETTER, so the merge test can tell
                // the pages apart by their width.
                PDPage page = new PDPage(pages == 1 ? PDRectangle.A5 : PDRectangle.LETTER);
                document.addPage(page);
                // Passing false leaves the content streams uncompressed, so the 40 stroked
                // rectangles per page give compression something to shrink.
                try (PDPageContentStream content = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.OVERWRITE, false)) {
                    for (int r = 0; r < 40; r++) {
                        content.addRect(10 + r, 10 + r, 100, 100);
                        content.stroke();
                    }
                }
            }
            if (password != null) {
                // The owner and user passwords are the same string.
                document.protect(new StandardProtectionPolicy(password, password, new AccessPermission()));
            }
            document.save(file);
        }
        // Backdating sets the list order: three.pdf is newest, one.pdf is one minute older,
        // locked.pdf two minutes older, so they land in rows 0, 1 and 2.
        file.setLastModified(System.currentTimeMillis() - age);
        return file;
    }

    @Before
    public void putPdfsOnTheDevice() throws Exception {
        TestSupport.registerMediaStore();
        // PDFBox's Android resource loader has to be set up before any document is built or
        // loaded.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        three = pdf("three.pdf", 3, null, 0);
        pdf("one.pdf", 1, null, 60_000);
        pdf("locked.pdf", 1, "secret", 120_000);
    }

    private ListPdfActivity run(String mode, int row) {
        ListPdfActivity activity = Robolectric.buildActivity(ListPdfActivity.class, new Intent().putExtra("mode", mode)).setup().get();
        // Toasts are cleared before the tap, so waitForToast only sees the toast from this run.
        ShadowToast.reset();
        ((ListView) activity.findViewById(R.id.listView)).performItemClick(null, row, 0);
        return activity;
    }

    private static void waitForToast(String start) {
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast text is passed as the assertion message, so a failure shows the actual text.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(start));
    }

    private static File result(String name) {
        return new File(Constants.FOLDER_PDF_TOOL, name);
    }

    private static void answerPassword(String password) {
        // The latest alert dialog is taken to be the password prompt, with an EditText as its
        // view.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void eachButtonOpensItsScreenWithTheFilesListed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PdfToolFragment tools = (PdfToolFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PdfToolFragment).findFirst().get();
        // The ids and modes are parallel arrays; each button must start the list with its mode,
        // and each list must show all 3 PDFs.
        int[] ids = {R.id.openPdf, R.id.editPdf, R.id.compressPdf, R.id.splitPdf, R.id.rotatePdf, R.id.protectPdf, R.id.unlockPdf, R.id.pdfToJPG};
        String[] modes = {"open", "edit", "compress", "split", "rotate", "addPassword", "removePassword", "pdfToJPG"};
        for (int i = 0; i < ids.length; i++) {
            tools.getView().findViewById(ids[i]).performClick();
            shadowOf(getMainLooper()).idle();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(modes[i], intent.getStringExtra("mode"));
            ListPdfActivity list = Robolectric.buildActivity(ListPdfActivity.class, intent).setup().get();
            assertEquals(3, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
        }
        tools.getView().findViewById(R.id.mergePdf).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(ListPdfActivityMultiChoice.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tools.getView().findViewById(R.id.jpgToPDF).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(MyPDFActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openCompressSplitRotateAndToJpgWriteWhatTheyName() throws Exception {
        ListPdfActivity open = run("open", 0);
        assertEquals(PdfActivity2.class.getName(), TestSupport.throughLauncher(shadowOf(open).getNextStartedActivity()).getComponent().getClassName());

        run("compress", 0);
        // The output name is the source name plus "_compressed"; it must keep all 3 pages and come
        // out smaller, which the uncompressed streams make possible.
        waitForToast("Saved to " + result("three_compressed.pdf"));
        try (PDDocument compressed = PDDocument.load(result("three_compressed.pdf"))) {
            assertEquals(3, compressed.getNumberOfPages());
        }
        assertTrue(result("three_compressed.pdf").length() < three.length());

        run("split", 0);
        waitForToast("Saved to ");
        // Splitting writes one single-page file per page, named three_page1 to three_page3.
        for (int i = 1; i <= 3; i++) {
            try (PDDocument page = PDDocument.load(result("three_page" + i + ".pdf"))) {
                assertEquals(1, page.getNumberOfPages());
            }
        }
        run("rotate", 0);
        waitForToast("Saved to " + result("three_rotated.pdf"));
        try (PDDocument rotated = PDDocument.load(result("three_rotated.pdf"))) {
            for (PDPage page : rotated.getPages()) {
                assertEquals(90, page.getRotation());
            }
        }
        run("pdfToJPG", 0);
        waitForToast("Saved to ");
        // The JPG export uses the same per-page names as split, with a .jpg ending, and each image
        // must decode with a non-zero width.
        for (int i = 1; i <= 3; i++) {
            assertTrue(android.graphics.BitmapFactory.decodeFile(result("three_page" + i + ".jpg").getPath()).getWidth() > 0);
        }
    }

    @Test
    public void passwordsAreAddedRemovedAndRefusedWhenEmptyOrWrong() throws Exception {
        // Row 1 is one.pdf; an empty password must be refused with a toast and no output file.
        run("addPassword", 1);
        answerPassword("");
        assertEquals("The password is empty", ShadowToast.getTextOfLatestToast());
        assertFalse(result("one_protected.pdf").exists());
        run("addPassword", 1);
        answerPassword("pw");
        waitForToast("Saved to " + result("one_protected.pdf"));
        // Loading without the password must throw InvalidPasswordException, and loading with "pw"
        // must succeed.
        try (PDDocument document = PDDocument.load(result("one_protected.pdf"))) {
            fail("opened without its password");
        } catch (InvalidPasswordException expected) {
            PDDocument.load(result("one_protected.pdf"), "pw").close();
        }

        // Row 2 is locked.pdf, protected with "secret" in the setup.
        run("removePassword", 2);
        answerPassword("wrong");
        waitForToast("Wrong password");
        run("removePassword", 2);
        answerPassword("secret");
        waitForToast("Saved to " + result("locked_unlocked.pdf"));
        try (PDDocument unlocked = PDDocument.load(result("locked_unlocked.pdf"))) {
            assertFalse(unlocked.isEncrypted());
        }
    }

    @Test
    public void mergeKeepsTheOrderChosenAndImagesBecomePages() throws Exception {
        ListPdfActivityMultiChoice merge = Robolectric.buildActivity(ListPdfActivityMultiChoice.class).setup().get();
        ListView list = merge.findViewById(R.id.listView);
        // one.pdf (row 1) is picked first and on its own is refused; three.pdf (row 0) is picked
        // second, so the merge holds 1 + 3 = 4 pages, with the A5 page first.
        list.performItemClick(null, 1, 0);
        merge.findViewById(R.id.btnDone).performClick();
        assertEquals("Choose at least 2 files", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 0, 0);
        ShadowToast.reset();
        merge.findViewById(R.id.btnDone).performClick();
        waitForToast("Saved to ");
        // The merged file's path is read from the toast text that follows the "Saved to " prefix.
        File merged = new File(ShadowToast.getTextOfLatestToast().substring("Saved to ".length()));
        try (PDDocument document = PDDocument.load(merged)) {
            assertEquals(4, document.getNumberOfPages());
            assertEquals("chosen first", PDRectangle.A5.getWidth(), document.getPage(0).getMediaBox().getWidth(), 0.01);
            assertEquals(PDRectangle.LETTER.getWidth(), document.getPage(1).getMediaBox().getWidth(), 0.01);
        }

        for (String name : new String[]{"Pictures/red.png", "Pictures/blue.jpg"}) {
            // The 30 by 20 images are written once as PNG and once as JPEG; a first page 30 points
            // wide shows that each page takes the size of its image.
            Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(name.contains("red") ? Color.RED : Color.BLUE);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(name.endsWith("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, bytes);
            TestSupport.deviceFile(name, bytes.toByteArray());
        }
        MyPDFActivity images = Robolectric.buildActivity(MyPDFActivity.class).setup().get();
        ListView pictures = images.findViewById(R.id.listView);
        assertEquals(2, pictures.getAdapter().getCount());
        ShadowToast.reset();
        pictures.performItemClick(null, 0, 0);
        pictures.performItemClick(null, 1, 0);
        images.findViewById(R.id.btnDone).performClick();
        waitForToast("Saved to ");
        try (PDDocument document = PDDocument.load(new File(ShadowToast.getTextOfLatestToast().substring("Saved to ".length())))) {
            assertEquals(2, document.getNumberOfPages());
            assertEquals(30, document.getPage(0).getMediaBox().getWidth(), 0.01);
        }
    }
}
