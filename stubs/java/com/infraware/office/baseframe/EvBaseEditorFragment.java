/* Stand-in for the office engine (a renderer, not rebuilt): it keeps the state the app asks about and shows a document's name. */
package com.infraware.office.baseframe;

import com.infraware.document.baseframe.DocumentFragment;

public class EvBaseEditorFragment extends DocumentFragment {
}
