/* Stand-in for the office engine (a renderer, not rebuilt): it keeps the state the app asks about and shows a document's name. */
package com.infraware.document.viewer;

import android.os.Bundle;

import com.infraware.document.baseframe.DocumentFragment;
import com.infraware.document.word.PolarisBaseActivity;

/** The engine's own viewer: it shows the document's name. */
public class ViewerActivity extends PolarisBaseActivity {
    private DocumentFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new DocumentFragment();
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public DocumentFragment getMainFragment() {
        return fragment;
    }
}
