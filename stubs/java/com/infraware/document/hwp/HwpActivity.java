/* Stand-in for the office engine (a renderer, not rebuilt): it keeps the state the app asks about and shows a document's name. */
package com.infraware.document.hwp;

import com.infraware.document.viewer.ViewerActivity;

public class HwpActivity extends ViewerActivity {
}
