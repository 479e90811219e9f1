/*
 * Binds the template row's three views into a TemplateAdapter.ViewHolder by id, and nulls them
 * again on unbind.
 */
package com.tallator.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.infraware.polarisoffice6.R;

public class TemplateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TemplateAdapter.ViewHolder target;

  public TemplateAdapter$ViewHolder_ViewBinding(TemplateAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the view is missing or has the wrong
    // type.
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.imgThumb, "field 'imgThumb'", ImageView.class);
    target.imgType = Utils.findRequiredViewAsType(source, R.id.imgType, "field 'imgType'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.docxreader.docx.reader.office.R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TemplateAdapter.ViewHolder target = this.target;
    // A second unbind throws. The target reference is cleared before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
    target.imgType = null;
    target.tvTitle = null;
  }
}
