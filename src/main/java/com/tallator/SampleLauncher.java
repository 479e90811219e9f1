package com.tallator;

import android.app.Activity;
import android.os.Bundle;

import com.tallator.adapter.RecentAdapter;

import org.json.JSONArray;

/**
 * The app's document launcher: the engine's OfficeAPI and other apps' VIEW intents come here, and
 * RecentAdapter.processOpen records the file and starts its viewer. isOpenFromApp is false when
 * another app asked, so back from a viewer then brings up MainActivity.
 */
public class SampleLauncher extends Activity {
    public static boolean isOpenFromApp = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("key_filename");
        isOpenFromApp = path != null;
        if (path == null && getIntent().getData() != null) {
            path = getIntent().getData().getPath();
        }
        if (path != null) {
            // processOpen records the file through insertRecent, which reads the stored list
            // itself; the adapter's own list is only for display, so it starts empty.
            new RecentAdapter(new JSONArray(), this).processOpen(savedInstanceState, path);
        }
        finish();
    }
}
