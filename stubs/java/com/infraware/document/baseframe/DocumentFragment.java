/* Stand-in for the office engine (a renderer, not rebuilt): it keeps the state the app asks about and shows a document's name. */
package com.infraware.document.baseframe;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

/** Shows the name of the document its activity was started for (extra "key_filename"). */
public class DocumentFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView name = new TextView(getActivity());
        name.setGravity(Gravity.CENTER);
        name.setTextSize(20);
        String path = getActivity().getIntent().getStringExtra("key_filename");
        name.setText(path == null ? "" : new File(path).getName());
        return name;
    }
}
