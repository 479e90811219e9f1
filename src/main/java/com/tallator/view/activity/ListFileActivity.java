/*
 * Lists documents of one kind from the external MediaStore files table and opens a tapped one
 * through OfficeAPI. The "action" extra set by startListFileActivity picks an extension key. query
 * turns that key into a SQL selection on the DATA path column and runs it in the current sortBy
 * order, and the resulting Cursor feeds FileAdapter. Changing the sort swaps in a fresh cursor,
 * and onDestroy closes whichever cursor is current. fileExtension and sortBy are shared state read
 * by every re-query.
 */
package com.tallator.view.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.infraware.polarisoffice6.R;
import com.infraware.polarisoffice6.api.OfficeAPI;
import com.infraware.sdk.SdkInterface;
import com.my_music.config.AdsTask;
import com.tallator.adapter.FileAdapter;
import com.tallator.pdftool.utility.MimeUtils;

import java.io.File;
import java.util.Iterator;

public class ListFileActivity extends AppCompatActivity {
    TextView ic_filter, txtChoose;
    ListView listView;
    RadioGroup radio_group_sort_by;
    RadioButton radio_btn_name, radio_btn_date, radio_btn_size;
    FileAdapter fileAdapter;
    SdkInterface sdk = new SdkInterface();
    /**
     * The default order puts the most recently modified file first; the sort radio buttons replace
     * this value.
     */
    String sortBy = "date_modified desc";
    /**
     * Key chosen in onCreate and passed to both query and FileAdapter.
     */
    String fileExtension;
    private final static int REQUEST_CODE = 100;
    private AdsTask adsTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_pdf);
        initUI();
        adsTask = AdsTask.getInstance(this);

        // The extra must be present, because switching on a null String throws
        // NullPointerException; an unlisted action leaves fileExtension null.
        String action = getIntent().getStringExtra("action");
        switch (action) {
            case "word":
                txtChoose.setText("Word");
                fileExtension = "docx";
                break;
            case "excel":
                txtChoose.setText("Excel");
                fileExtension = "xlsx";
                break;
            case "ppt":
                txtChoose.setText("PowerPoint");
                fileExtension = "pptx";
                break;
            case "pdf":
                txtChoose.setText("PDF");
                fileExtension = "pdf";
                break;
            case "all":
                txtChoose.setText("All");
                fileExtension = "allDocument";
                break;
            case "txt":
                txtChoose.setText("TXT");
                fileExtension = "txt";
                break;
        }

        // The first cursor uses the default date-descending order.
        Cursor cursor = query(fileExtension);
        fileAdapter = new FileAdapter(this, cursor, fileExtension);
        listView.setAdapter(fileAdapter);

       listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Reads the adapter's current cursor rather than the first one, because a sort
               // change replaces it.
               Cursor cursor = fileAdapter.getCursor();
               cursor.moveToPosition(position);
               String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
               File f = new File(path);
               // MediaStore rows can name paths that no longer exist or are directories, and only
               // real files are opened.
               if(f.isFile()){
                   openDocument(f.getAbsolutePath());
               }else {
                   Toast.makeText(getApplicationContext(),"It is not a file",Toast.LENGTH_LONG).show();
               }
           }
       });

        loadAds();
    }

    @Override
    protected void onDestroy() {
        // Passing null to changeCursor closes the old cursor, so no query result outlives the
        // activity.
        adsTask.destroyBannerAds();
        // Closes the list's cursor.
        fileAdapter.changeCursor(null);

        super.onDestroy();
    }

    private void initUI() {
        txtChoose = findViewById(R.id.txtChoose);
        listView = findViewById(R.id.listView);
        ic_filter = findViewById(R.id.ic_filter);
        radio_group_sort_by = findViewById(R.id.radio_group_sort_by);
        radio_btn_name = findViewById(R.id.radio_btn_name);
        radio_btn_date = findViewById(R.id.radio_btn_date);
        radio_btn_size = findViewById(R.id.radio_btn_size);

        ImageView backIcon = findViewById(R.id.ic_back);

        radio_group_sort_by.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice rewrites sortBy, re-queries with the same extension key and hides
                // the group again. The adapter closes the previous cursor when it is swapped.
                int id = group.getCheckedRadioButtonId();
                switch (id) {
                    case R.id.radio_btn_name:
                        sortBy = MediaStore.MediaColumns.TITLE + " asc";
                        fileAdapter.changeCursor(query(fileExtension));
                        radio_group_sort_by.setVisibility(View.GONE);
                        break;
                    case R.id.radio_btn_date:
                        sortBy = MediaStore.MediaColumns.DATE_MODIFIED + " desc";
                        fileAdapter.changeCursor(query(fileExtension));
                        radio_group_sort_by.setVisibility(View.GONE);
                        break;
                    case R.id.radio_btn_size:
                        sortBy = MediaStore.MediaColumns.SIZE + " asc";
                        fileAdapter.changeCursor(query(fileExtension));
                        radio_group_sort_by.setVisibility(View.GONE);
                        break;
                }
            }
        });

        ic_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter icon toggles the sort options between shown and hidden.
                if (radio_group_sort_by.getVisibility() == View.GONE)
                    radio_group_sort_by.setVisibility(View.VISIBLE);
                else
                    radio_group_sort_by.setVisibility(View.GONE);
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void loadAds() {
        RelativeLayout layout = findViewById(R.id.adView);
        adsTask.loadBannerAdsFacebook(layout);
    }

    private void openDocument(String path){
        // Sets log display on the SdkInterface config before it is registered for the open call.
        sdk.mIUserConfig.bLogDisplay = true;

        OfficeAPI.registerSdkInterface(sdk);
        OfficeAPI.OpenDocument(this, path, REQUEST_CODE);
    }

    private Cursor query(String fileExtension) {
        // The external files table spans every file type, so all filtering rests on the selection
        // string.
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE
        };
        // A key that is not null but unknown gives a null selection, which matches every row.
        String selection = buildSelectionByExtension(fileExtension);
        return this.getContentResolver()
                .query(uri, projection, selection, null, sortBy);
    }

    public static String buildSelectionByExtension(String docExtension) {
        // The txt case is written out directly; the other cases join patterns built from one of
        // the MimeUtils sets.
        switch (docExtension) {
            case "docx":
                return buildDocSelection(MimeUtils.wordMimeTypesSet.iterator());
            case "xlsx":
                return buildDocSelection(MimeUtils.excelMimeTypesSet.iterator());
            case "pptx":
                return buildDocSelection(MimeUtils.powerPointMimeTypesSet.iterator());
            case "pdf":
                return buildDocSelection(MimeUtils.pdfMimeTypesSet.iterator());
            case "txt" :
                // Matches paths ending in .txt while excluding app-private Android/data folders,
                // including those under an "Android 1" directory.
                return MediaStore.Files.FileColumns.DATA + " LIKE '%.txt' AND " +MediaStore.Files.FileColumns.DATA + " NOT LIKE '%Android/data/%' AND "+ MediaStore.Files.FileColumns.DATA + " NOT LIKE '%Android 1/data/%'" ;
            case  "allDocument":
                return buildDocSelection(MimeUtils.documentMimeTypesSet.iterator());
        }
        return null;
    }

    /**
     * Each element is used as a file suffix. For hypothetical elements "doc" and "docx", the
     * result is (DATA LIKE '%.doc' AND DATA NOT LIKE '%Android/data/%' AND DATA NOT LIKE '%Android
     * 1/data/%') OR the same group for '%.docx', with each element adding one bracketed group.
     */
    public static String buildDocSelection(final Iterator<String> mimeTypesIterator) {
        StringBuilder selection = new StringBuilder();
        while (mimeTypesIterator.hasNext()) {
            String mimeType = mimeTypesIterator.next();
            selection.append("(" + MediaStore.Files.FileColumns.DATA + " " + "LIKE" + " '%." + mimeType + "'"+" AND "+ MediaStore.Files.FileColumns.DATA + " NOT LIKE" + " '%Android/data/%' AND "+ MediaStore.Files.FileColumns.DATA + " NOT LIKE '%Android 1/data/%')" + " OR ");
        }
        // Cut off the trailing " OR "
        return selection.substring(0, selection.lastIndexOf(")")+1);
    }

    /**
     * The action must be one of the keys handled in onCreate's switch.
     */
    public static void startListFileActivity(Context context, String action) {
        Intent intent = new Intent(context, ListFileActivity.class);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

}
