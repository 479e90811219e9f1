/* Stand-in for the office engine (a renderer, not rebuilt): it keeps the state the app asks about and shows a document's name. */
package com.infraware.document.slide;

import com.infraware.document.viewer.ViewerActivity;

public class SecSlideShowActivity extends ViewerActivity {
}
