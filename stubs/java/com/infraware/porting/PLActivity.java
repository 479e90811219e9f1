/* Stand-in for the office engine (a renderer, not rebuilt): it keeps the state the app asks about and shows a document's name. */
package com.infraware.porting;

import android.app.Activity;

import com.infraware.document.text.TextOpenFileList;

/** Base of the text viewer: the text file it shows is released when it closes. */
public class PLActivity extends Activity {
    @Override
    protected void onDestroy() {
        TextOpenFileList.removeTextOpenPath(getIntent().getStringExtra("key_filename"));
        super.onDestroy();
    }
}
