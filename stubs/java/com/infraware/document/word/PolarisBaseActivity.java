/* Stand-in for the office engine (a renderer, not rebuilt): it keeps the state the app asks about and shows a document's name. */
package com.infraware.document.word;

import android.app.Activity;

import com.infraware.document.baseframe.DocumentFragment;
import com.infraware.office.evengine.EvInterface;

/** Base of the document viewers: the document it shows is released when it closes. */
public abstract class PolarisBaseActivity extends Activity {
    public abstract DocumentFragment getMainFragment();

    @Override
    protected void onDestroy() {
        EvInterface.getInterface().closeFile(getIntent().getStringExtra("key_filename"));
        super.onDestroy();
    }
}
