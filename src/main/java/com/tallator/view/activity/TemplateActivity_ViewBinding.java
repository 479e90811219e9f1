/*
 * Connects TemplateActivity to its views: it finds the tab layout, view pager and progress bar by
 * id and assigns them to the activity's fields. Any missing or wrongly typed view fails at bind
 * time. unbind clears all three fields, and a second call throws.
 */
package com.tallator.view.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.infraware.polarisoffice6.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class TemplateActivity_ViewBinding implements Unbinder {
  private TemplateActivity target;

  public TemplateActivity_ViewBinding(TemplateActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public TemplateActivity_ViewBinding(TemplateActivity target, View source) {
    this.target = target;

    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_info, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TemplateActivity target = this.target;
    // The target is nulled on the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;
    target.progressBar = null;
  }
}
