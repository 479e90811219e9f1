/*
 * Cursor adapter for media store file rows: newView inflates sample_item, and bindView fills it
 * from the cursor's current row. The cursor must carry _id, DISPLAY_NAME, SIZE and DATE_MODIFIED
 * columns, as ListPdfActivity.queryFiles provides. iconOf maps the name's extension to a drawable.
 */
package com.tallator.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.infraware.polarisoffice6.R;

import java.text.SimpleDateFormat;

/** A row a file of the cursor: its type's icon, name, date and size (as RecentAdapter shows them). */
public class FileAdapter extends CursorAdapter {
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm");
    public FileAdapter(Context context, Cursor cursor, String fileExtension) {
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.sample_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME));
        // Sizes are shown in whole units by integer division: 1536 bytes shows as 1 KB, and
        // 5000000 bytes as 4 MB.
        long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
        // DATE_MODIFIED is in seconds, so it is multiplied by 1000 to give the formatter
        // milliseconds.
        long modified = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED));
        ((TextView) view.findViewById(R.id.sample_item_name)).setText(name);
        ((TextView) view.findViewById(R.id.sample_item_date)).setText(format.format(modified * 1000));
        ((TextView) view.findViewById(R.id.sample_item_size)).setText(
                size < 1024 ? size + " byte" : size < 1024 * 1024 ? size / 1024 + " KB" : size / 1024 / 1024 + " MB");
        ((ImageView) view.findViewById(R.id.sample_item_thumbnail)).setImageResource(iconOf(name));
    }

    private int iconOf(String name) {
        // Case is ignored, so Report.PDF gets the PDF icon; a name without a dot is compared
        // whole.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "doc":
            case "docx":
                return R.drawable.ic_word;
            case "xls":
            case "xlsx":
                return R.drawable.ic_excel;
            case "ppt":
            case "pptx":
                return R.drawable.ic_ppt;
            case "pdf":
                return R.drawable.ic_pdf;
            default:
                return R.drawable.toolbar_ico_text_n;
        }
    }
}
