/*
 * Downloads one URL into a file under Const.FOLDER_PATH plus a folder name on a background thread
 * while a horizontal progress dialog is shown. execute() with the URL as its first argument runs
 * onPreExecute, which shows the dialog. doInBackground then streams the response body to disk and
 * publishes percentages to onProgressUpdate. onPostExecute closes the dialog and, when the file is
 * non-null, requests a media scan and shows the file's path. shareFile and addToGalleryAndNotify
 * are separate helpers that act on an existing file.
 */
package com.tallator.video;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import com.infraware.polarisoffice6.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFile extends AsyncTask<String, Integer, File> {
    private Context context;
    private ProgressDialog progress;
    private String filename;
    private String extension;
    private String folderName;
    private int type;
    /**
     * Set true in the constructor and never changed here; onPostExecute reports a result only
     * while it is true.
     */
    private boolean isDownloading;

    public DownloadFile(Context context, String filename, String extension, String folderName, int type) {
        this.context = context;
        // onPreExecute replaces this dialog with a fresh one, so this instance only keeps the
        // field non-null before the task runs.
        progress = new ProgressDialog(context);
        this.filename = filename;
        this.folderName = folderName;
        this.extension = extension;
        this.type = type;
        isDownloading = true;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressDialog(context);
        progress.setMessage(context.getResources().getString(R.string.downloading));
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setIndeterminate(false);
        progress.setCancelable(false);
        progress.setMax(100);
        progress.setProgress(0);
        progress.show();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progress.setProgress(values[0]);
        super.onProgressUpdate(values);
    }

    @Override
    protected File doInBackground(String... strings) {
        File folder = new File(Const.FOLDER_PATH + folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The file name is filename directly followed by extension, so the extension needs its
        // dot: "clip" and ".mp4" give clip.mp4.
        File file = new File(Const.FOLDER_PATH + folderName + "//", filename + extension);
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            URL url;
            // For URLs containing "tiktok", one request is made with redirects turned off, and its
            // Location header becomes the download URL; only that single hop is resolved.
            if (strings[0].contains("tiktok")) {
                // resolve the redirect target by hand and download from there
                HttpURLConnection conn = (HttpURLConnection) new URL(strings[0]).openConnection();
                conn.setInstanceFollowRedirects(false);
                // A missing Location header gives null here, which makes the URL constructor
                // throw; the catch below then deletes the file and returns null.
                url = new URL(conn.getHeaderField("Location"));
                conn.disconnect();
                connection = (HttpURLConnection) url.openConnection();

            } else {
                url = new URL(strings[0]);
                connection = (HttpURLConnection) url.openConnection();
            }
            connection.connect();

// expect HTTP 200 OK, so we don't mistakenly save error report
// instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Nothing is written, and null tells onPostExecute that nothing was downloaded.
                return null;
            }

// this will be useful to display download percentage
// might be -1: server did not report the length
            int fileLength = connection.getContentLength();

// download the file
            input = connection.getInputStream();
            output = new FileOutputStream(file);

            // Reads up to 1 KB at a time; count is how many bytes each read filled, and only that
            // many are written.
            byte data[] = new byte[1024];
            long total = 0;
            int count = 0;
            int chunks = 0;
            while ((count = input.read(data)) != -1) {
                // stop when the task has been cancelled
                if (isCancelled()) {
                    // A cancelled task returns null at once, and the finally block still closes
                    // the output and disconnects.
                    input.close();
                    return null;
                }
                total += count;
                // publishing the progress....
                chunks++;
                // Progress is published on every third chunk, and only when the length is known.
                // With fileLength 10240, the third full chunk gives total 3072, and 3072*100/10240
                // = 30 percent. Because total is a long, total*100 does not overflow an int.
                if (chunks % 3 == 0) {
                    if (fileLength > 0) {
                        publishProgress((int) (total * 100 / fileLength));
                    }
                }
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            // A partial file would later count as downloaded, so it is removed.
            file.delete();
            return null;
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        return file;
    }

    @Override
    protected void onPostExecute(File file) {
        // Runs on the UI thread whether doInBackground returned a file or null, so the dialog is
        // filled and dismissed in both cases.
        progress.setProgress(100);
        progress.cancel();
        if (isDownloading && file != null) {

            // Broadcasts a media scan request for the new file so that gallery apps can list it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            // Shows the path relative to external storage. With root /storage/emulated/0 and file
            // /storage/emulated/0/Videos/a.mp4, rootIndex is 0 and the message is Videos/a.mp4;
            // the +1 skips the slash after the root.
            int rootIndex = file.getAbsolutePath().lastIndexOf(root);
            String message = file.getAbsolutePath().substring(rootIndex + root.length() + 1);
            builder.setMessage(message);
            builder.setTitle(context.getResources().getString(R.string.finish));
            builder.setPositiveButton(R.string.ok, null);
            builder.show();
        }
        super.onPostExecute(file);
    }

    /**
     * Shares an existing regular file through the intent that VideoUtils.buildSendFile builds,
     * granting the receiving app read permission on the URI. A missing file, a non-file path or a
     * null intent does nothing, and an ActivityNotFoundException from having no handler is
     * swallowed.
     */
    public void shareFile(final String imagePath) {
        final File file = new File(imagePath);
        if (file.exists() && file.isFile()) {
            final Intent shareIntent = VideoUtils.buildSendFile(file, context);
            if (shareIntent == null) {
                return;
            }
            try {
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }


    /**
     * Asks the media scanner to index one file; the null MIME type lets the scanner infer the type
     * from the extension, and the completion callback does nothing.
     */
    public static void addToGalleryAndNotify(Context context, File file) {
        MediaScannerConnection.scanFile(context,
                new String[]{
                        file.getAbsolutePath()
                },
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }
}
