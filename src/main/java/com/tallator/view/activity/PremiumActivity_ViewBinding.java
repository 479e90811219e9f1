/*
 * Connects PremiumActivity to its views: it assigns the rc_view RecyclerView to rcView and makes
 * the imgCancel view call onCancel through a debouncing click listener. unbind clears the field
 * and the listener, and a second call throws.
 */
package com.tallator.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.infraware.polarisoffice6.R;

public class PremiumActivity_ViewBinding implements Unbinder {
  private PremiumActivity target;

  private View imgCancelView;

  public PremiumActivity_ViewBinding(PremiumActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public PremiumActivity_ViewBinding(final PremiumActivity target, View source) {
    this.target = target;

    View view;
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'rcView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imgCancel, "method 'onCancel'");
    imgCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    PremiumActivity target = this.target;
    // The target is set to null on the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcView = null;

    imgCancelView.setOnClickListener(null);
    imgCancelView = null;
  }
}
