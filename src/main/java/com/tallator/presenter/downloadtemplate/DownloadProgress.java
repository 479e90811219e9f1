/*
 * Downloads a template's file with an AsyncTask behind a horizontal progress dialog, then opens it
 * or shows a network message. run starts the task; onPreExecute shows the dialog on the UI thread,
 * doInBackground streams the body to destination and publishes percentages, and onPostExecute
 * dismisses the dialog and acts on the boolean result.
 */
package com.tallator.presenter.downloadtemplate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.infraware.polarisoffice6.R;
import com.tallator.api.TemplateClient;
import com.tallator.utils.DocumentUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Downloads a template's file to the destination behind a progress dialog, then opens it. A failed
 * download leaves no file and shows a message.
 */
public class DownloadProgress {
    private final Activity activity;
    private final File destination;

    public DownloadProgress(Activity activity, File destination) {
        this.activity = activity;
        this.destination = destination;
    }

    public void run(int templateId) {
        // THREAD_POOL_EXECUTOR runs the task in parallel instead of queueing it behind other
        // AsyncTasks on the default serial executor.
        new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, templateId);
    }

    private class DownloadTask extends AsyncTask<Integer, Integer, Boolean> {
        private ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            progress = new ProgressDialog(activity);
            progress.setMessage(activity.getString(R.string.downloading));
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The dialog cannot be dismissed by the user, so it stays up until onPostExecute.
            progress.setCancelable(false);
            progress.setMax(100);
            progress.show();
        }

        @Override
        protected Boolean doInBackground(Integer... ids) {
            destination.getParentFile().mkdirs();
            try {
                // execute() blocks, which is acceptable here because doInBackground runs off the
                // main thread.
                Response<ResponseBody> response = TemplateClient.getApiTemplateService().downloadTemplate(ids[0]).execute();
                if (!response.isSuccessful() || response.body() == null) {
                    // An error response returns before the file is opened, so nothing is written.
                    return false;
                }
                // contentLength is -1 when the server sends no length; no progress is published
                // then and the bar stays at 0.
                long length = response.body().contentLength();
                try (InputStream input = response.body().byteStream();
                     OutputStream output = new FileOutputStream(destination)) {
                    byte[] data = new byte[4096];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                        total += count;
                        if (length > 0) {
                            // Percent of bytes received so far: 2048 of 8192 gives 25; total*100
                            // is computed as a long, so large files do not overflow before the
                            // division.
                            publishProgress((int) (total * 100 / length));
                        }
                    }
                }
                return true;
            } catch (IOException e) {
                // A read or write failure deletes the partly written file and reports false, which
                // leads to the network message.
                destination.delete();
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progress.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Boolean done) {
            // Runs on the UI thread after the download: true opens the saved file, false shows the
            // network message.
            progress.dismiss();
            if (done) {
                DocumentUtils.openDocument(activity, destination.getAbsolutePath());
            } else {
                Toast.makeText(activity, R.string.network, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
