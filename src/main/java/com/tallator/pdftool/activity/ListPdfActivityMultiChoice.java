/*
 * Lets the user check several PDFs, then runs process on them through ListPdfActivity.ToolTask.
 * The ListView keeps each row's checked state, and the click handler mirrors it into chosen. The
 * order of chosen becomes the order passed to process. getTitleText, getSelection,
 * getMinimumChoice and process are protected, so a subclass can build another multi-file tool on
 * this screen.
 */
package com.tallator.pdftool.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.infraware.polarisoffice6.R;
import com.tallator.adapter.FileAdapter;
import com.tallator.pdftool.utility.PdfTools;
import com.tallator.view.activity.ListFileActivity;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Merge: choose several PDFs, then their pages go into one file in the order chosen. */
public class ListPdfActivityMultiChoice extends AppCompatActivity {
    /**
     * Files in the order they were checked. A file is appended when checked and removed when
     * unchecked, so unchecking and checking again moves it to the end.
     */
    private final List<File> chosen = new ArrayList<>();
    private FileAdapter fileAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_choice);
        PDFBoxResourceLoader.init(getApplicationContext());
        ((TextView) findViewById(R.id.txtChoose)).setText(getTitleText());
        findViewById(R.id.ic_back).setOnClickListener(v -> onBackPressed());
        final ListView listView = findViewById(R.id.listView);
        // In this mode the ListView flips a row's checked state before calling the click listener,
        // so isItemChecked gives the new state.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // No extension is passed; FileAdapter picks each row's icon from the file's name.
        fileAdapter = new FileAdapter(this, ListPdfActivity.queryFiles(this, getSelection()), null);
        listView.setAdapter(fileAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = ListPdfActivity.fileAt(fileAdapter, position);
                if (listView.isItemChecked(position)) {
                    chosen.add(file);
                } else {
                    chosen.remove(file);
                }
            }
        });
        findViewById(R.id.btnDone).setOnClickListener(v -> {
            // With the default minimum of 2, pressing done with one file checked only shows the
            // toast.
            if (chosen.size() < getMinimumChoice()) {
                Toast.makeText(this, "Choose at least " + getMinimumChoice() + " files", Toast.LENGTH_SHORT).show();
            } else {
                // A copy, so taps made while the task runs cannot change the list it reads on the
                // background thread.
                final List<File> files = new ArrayList<>(chosen);
                new ListPdfActivity.ToolTask(this, false, () -> process(files)).execute();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the cursor that queryFiles opened.
        fileAdapter.changeCursor(null);
        super.onDestroy();
    }

    protected String getTitleText() {
        return "Merge PDF";
    }

    /** Which files of the media store to list. */
    protected String getSelection() {
        return ListFileActivity.buildSelectionByExtension("pdf");
    }

    protected int getMinimumChoice() {
        return 2;
    }

    /**
     * An IOException thrown here reaches ToolTask, which shows its message in a toast.
     */
    protected File process(List<File> files) throws IOException {
        return PdfTools.merge(files);
    }
}
