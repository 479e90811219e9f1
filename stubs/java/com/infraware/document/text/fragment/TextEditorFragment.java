/* Stand-in for the office engine (a renderer, not rebuilt): it keeps the state the app asks about and shows a document's name. */
package com.infraware.document.text.fragment;

import android.view.KeyEvent;

import com.infraware.document.baseframe.DocumentFragment;

public class TextEditorFragment extends DocumentFragment {
    private TextFragmentController controller;

    public void setTextFragmentController(TextFragmentController controller) {
        this.controller = controller;
    }

    /** Back asks the host to finish; other keys are not handled here. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && controller != null) {
            controller.requestFinish();
            return true;
        }
        return false;
    }
}
