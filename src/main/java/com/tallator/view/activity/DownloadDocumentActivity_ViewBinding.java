/*
 * Connects the activity's views to its field and click methods. The constructor finds the
 * thumbnail and download button under the given root, stores the thumbnail in target.imgThumb, and
 * attaches debounced listeners that call onZoomView and onDownload. unbind reverses all of this,
 * and it may run only once.
 */
package com.tallator.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.infraware.polarisoffice6.R;

public class DownloadDocumentActivity_ViewBinding implements Unbinder {
  private DownloadDocumentActivity target;

  private View imgThumbView;

  private View btnDownloadView;

  public DownloadDocumentActivity_ViewBinding(DownloadDocumentActivity target) {
    // With no root given, the search covers the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DownloadDocumentActivity_ViewBinding(final DownloadDocumentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.imgThumb, "field 'imgThumb' and method 'onZoomView'");
    target.imgThumb = Utils.castView(view, R.id.imgThumb, "field 'imgThumb'", ImageView.class);
    imgThumbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZoomView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDownload, "method 'onDownload'");
    btnDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownload();
      }
    });
  }

  @Override
  public void unbind() {
    DownloadDocumentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes a second unbind call hit the check above and throw.
    this.target = null;

    target.imgThumb = null;

    imgThumbView.setOnClickListener(null);
    imgThumbView = null;
    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
  }
}
