/*
 * Shows one Template passed in by intent: its title in the toolbar and its image as a rounded
 * thumbnail. Tapping the thumbnail opens a zoomable full-image dialog, and the download button
 * hands the template id and a target file to DownloadProgress. startDocumentActivity stores the
 * Template under the "document" key that initView reads back, so the two keys must match. initView
 * must run before initData and the click handlers, because each of them dereferences template.
 */
package com.tallator.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.infraware.polarisoffice6.R;
import com.tallator.base.BaseActivity;
import com.tallator.model.Template;
import com.tallator.pdftool.utility.Constants;
import com.tallator.presenter.downloadtemplate.DownloadProgress;
import com.tallator.utils.RoundedCornersTransformation;

import java.io.File;

public class DownloadDocumentActivity extends BaseActivity {
    @BindView(R.id.imgThumb)
    ImageView imgThumb;
    private Template template;

    @Override
    protected void initView() {
        // The toolbar id comes from a different R class than the other resources in this activity.
        Toolbar toolbar = findViewById(com.docxreader.docx.reader.office.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Reads the extra written by startDocumentActivity; if the key is absent, the cast yields
        // null and the setTitle call below throws.
        template = (Template) getIntent().getSerializableExtra("document");
        setTitle(template.getTitle());
    }

    @Override
    protected void initData() {
        int radius = getResources().getDimensionPixelSize(R.dimen.corners_template);
        Glide.with(this)
                .load(template.getImageUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(this, radius, 5)))
                .into(imgThumb);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.download_template_activity;
    }

    public static void startDocumentActivity(Context context, Template template) {
        Intent intent = new Intent(context, DownloadDocumentActivity.class);
        intent.putExtra("document", template);
        context.startActivity(intent);
    }

    @OnClick(R.id.btnDownload)
    void onDownload() {
        // Any exception from building the path or starting the download is only printed, and the
        // screen stays as it was.
        try {
            // The name is the title with the document type appended directly, so any dot must
            // already be part of the type, for example "Invoice" plus ".docx".
            String fileName = template.getTitle() + template.getDocumentType();
            File destinationFile = new File(Constants.FOLDER_TEMPLATE + fileName);
            DownloadProgress downloadProgress = new DownloadProgress(this, destinationFile);
            downloadProgress.run(template.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.imgThumb)
    void onZoomView() {
        // A new dialog is built on each tap, and PhotoView gives pinch-zoom on the image loaded
        // into it.
        Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.dialog_preview_template);
        PhotoView photoView = dialog.findViewById(R.id.photoView);
        Glide.with(this).load(template.getImageUrl()).into(photoView);
        dialog.show();
    }
}
