/* Stand-in for the office engine (a renderer, not rebuilt): it keeps the state the app asks about and shows a document's name. */
package com.infraware.common.toast;

import android.content.Context;
import android.widget.Toast;

public enum ToastManager {
    INSTANCE;

    public void onMessage(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
