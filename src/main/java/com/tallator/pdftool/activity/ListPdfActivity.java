/*
 * One activity serves every PDF tool, chosen by the mode extra. sourceExtension picks which files
 * the media store query lists, and a tap goes through onFileChosen, where conversionTarget or a
 * switch on mode picks the action. queryFiles and fileAt tie the FileAdapter's cursor rows to File
 * objects, and ListPdfActivityMultiChoice reuses both. Long work runs in ToolTask, which shows a
 * progress dialog, runs a Callable on a background thread, and reports the resulting path or the
 * exception on the main thread. The adapter owns the cursor, which onDestroy closes.
 */
package com.tallator.pdftool.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.infraware.polarisoffice6.R;
import com.my_music.config.AdsTask;
import com.tallator.adapter.FileAdapter;
import com.tallator.pdftool.utility.Constants;
import com.tallator.pdftool.utility.PdfTools;
import com.tallator.utils.DocumentUtils;
import com.tallator.view.activity.ListFileActivity;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Lists the files that a PDF tool's mode takes; a tap runs the mode on the file and shows where its
 * result went.
 */
public class ListPdfActivity extends AppCompatActivity {
    private String mode;
    private FileAdapter fileAdapter;
    private AdsTask adsTask;

    /**
     * The mode extra must be present, because onCreate and onFileChosen switch on it. It should be
     * a name handled in sourceExtension, conversionTarget or onFileChosen.
     */
    public static void startListPdfActivity(String mode, Context context) {
        Intent intent = new Intent(context, ListPdfActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_pdf);
        // PdfBox-Android must load its resources before any PDF is opened, so this runs before a
        // tool can be tapped.
        PDFBoxResourceLoader.init(getApplicationContext());
        // mode also names the title string, looked up by name: "compress" reads tool_compress.
        // getIdentifier gives 0 when no such string exists.
        mode = getIntent().getStringExtra("mode");
        ((TextView) findViewById(R.id.txtChoose)).setText(getResources().getIdentifier("tool_" + mode, "string", getPackageName()));
        findViewById(R.id.ic_filter).setVisibility(View.GONE);
        findViewById(R.id.ic_back).setOnClickListener(v -> onBackPressed());
        // Lists files of the extension the mode reads, for example docx for "wordToPDF" and pdf
        // for "split".
        fileAdapter = new FileAdapter(this, queryFiles(this, ListFileActivity.buildSelectionByExtension(sourceExtension(mode))), sourceExtension(mode));
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(fileAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFileChosen(fileAt(fileAdapter, position));
            }
        });
        adsTask = AdsTask.getInstance(this);
        // The adView layout may be absent; AdsTask skips a null container.
        adsTask.loadBannerAdsFacebook(findViewById(R.id.adView));
    }

    @Override
    protected void onDestroy() {
        adsTask.destroyBannerAds();
        // changeCursor(null) closes the adapter's old cursor, which is the one queryFiles opened.
        fileAdapter.changeCursor(null);
        super.onDestroy();
    }

    /** The file of the adapter's row at the position. */
    static File fileAt(FileAdapter adapter, int position) {
        // Moving the adapter's own cursor does no harm, because the adapter repositions it before
        // every bind.
        Cursor cursor = adapter.getCursor();
        cursor.moveToPosition(position);
        return new File(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
    }

    /** The files that the selection takes, newest first. */
    static Cursor queryFiles(Context context, String selection) {
        // CursorAdapter needs _ID; FileAdapter.bindView reads DISPLAY_NAME, DATE_MODIFIED and
        // SIZE; fileAt reads DATA.
        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE
        };
        return context.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                selection, null, MediaStore.Files.FileColumns.DATE_MODIFIED + " desc");
    }

    /**
     * Only the three Office-to-PDF modes read Office files; every other mode, unknown ones
     * included, lists PDFs.
     */
    private static String sourceExtension(String mode) {
        switch (mode) {
            case "wordToPDF":
                return "docx";
            case "excelToPDF":
                return "xlsx";
            case "pptToPDF":
                return "pptx";
            default:
                return "pdf";
        }
    }

    /** The extension that a conversion mode makes, or null for the other modes. */
    private static String conversionTarget(String mode) {
        // All conversions go through PdfTools.convert with this extension. A new conversion mode
        // therefore needs a case here and, for a non-PDF source, one in sourceExtension.
        switch (mode) {
            case "pdfToWord":
                return "docx";
            case "pdfToExcel":
                return "xlsx";
            case "pdfToPPT":
                return "pptx";
            case "wordToPDF":
            case "excelToPDF":
            case "pptToPDF":
                return "pdf";
            default:
                return null;
        }
    }

    private void onFileChosen(final File file) {
        // Conversions return early with openResult true, so the new file opens once saved; for
        // example, "pdfToWord" gives target docx.
        final String target = conversionTarget(mode);
        if (target != null) {
            new ToolTask(this, true, () -> PdfTools.convert(Constants.urlConvert, file, target)).execute();
            return;
        }
        // A mode that matches none of these cases does nothing on a tap.
        switch (mode) {
            // Opening needs no background work, so it skips ToolTask.
            case "open":
            case "edit":
                DocumentUtils.openDocument(this, file.getAbsolutePath());
                break;
            case "compress":
                // Each tool is wrapped as a Callable so ToolTask can run it off the main thread;
                // its result is reported but not opened.
                new ToolTask(this, false, () -> PdfTools.compress(file)).execute();
                break;
            case "split":
                new ToolTask(this, false, () -> PdfTools.split(file)).execute();
                break;
            case "rotate":
                new ToolTask(this, false, () -> PdfTools.rotate(file)).execute();
                break;
            case "pdfToJPG":
                new ToolTask(this, false, () -> PdfTools.toJpg(file)).execute();
                break;
            case "addPassword":
            case "removePassword":
                // Password modes ask for the password first; the task starts from the dialog's OK
                // button.
                askPassword(file);
                break;
        }
    }

    private void askPassword(final File file) {
        final EditText input = new EditText(this);
        // The password variation of the text class masks the typed characters.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(this)
                .setTitle("Password")
                .setView(input)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String password = input.getText().toString();
                        // An empty password is refused before any task starts.
                        if (password.isEmpty()) {
                            Toast.makeText(ListPdfActivity.this, "The password is empty", Toast.LENGTH_SHORT).show();
                        } else if (mode.equals("addPassword")) {
                            // Only the two password modes open this dialog, so the else branch
                            // below is removePassword.
                            new ToolTask(ListPdfActivity.this, false, () -> PdfTools.addPassword(file, password)).execute();
                        } else {
                            new ToolTask(ListPdfActivity.this, false, () -> PdfTools.removePassword(file, password)).execute();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Runs a tool away from the main thread behind a progress dialog, then shows where its result
     * went (the folder, for several files), and opens it when asked; or shows why it failed.
     */
    static class ToolTask extends AsyncTask<Void, Void, Object> {
        private final Activity activity;
        private final boolean openResult;
        /**
         * Returns a File, or a List of Files for tools that write several; onPostExecute tells the
         * two apart.
         */
        private final Callable<Object> work;
        private ProgressDialog progress;

        ToolTask(Activity activity, boolean openResult, Callable<Object> work) {
            this.activity = activity;
            this.openResult = openResult;
            this.work = work;
        }

        @Override
        protected void onPreExecute() {
            // Indeterminate and not cancelable, so the user cannot dismiss it while the work runs;
            // onPostExecute dismisses it first in every case.
            progress = ProgressDialog.show(activity, null, "Working…", true, false);
        }

        @Override
        protected Object doInBackground(Void... voids) {
            try {
                // Returning the exception instead of throwing it keeps it off the worker thread.
                // onPostExecute, on the main thread, can then tell failure from success by the
                // result's type.
                return work.call();
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            progress.dismiss();
            // Checked before the general Exception branch, which would otherwise take it, so a
            // wrong password gets its own message.
            if (result instanceof InvalidPasswordException) {
                Toast.makeText(activity, "Wrong password", Toast.LENGTH_LONG).show();
            } else if (result instanceof Exception) {
                Toast.makeText(activity, "Failed: " + ((Exception) result).getMessage(), Toast.LENGTH_LONG).show();
            } else {
                // A List result is reported by the folder of its first File; any other successful
                // result must be a File.
                File file = result instanceof List ? ((File) ((List<?>) result).get(0)).getParentFile() : (File) result;
                Toast.makeText(activity, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                // Only conversions pass openResult true.
                if (openResult) {
                    DocumentUtils.openDocument(activity, file.getAbsolutePath());
                }
            }
        }
    }
}
