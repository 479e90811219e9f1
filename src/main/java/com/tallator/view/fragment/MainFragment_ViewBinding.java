/*
 * Binds MainFragment's premium image, which serves as both a field and a click target, and its
 * ebook layout to onStartPremium and onEbook. The click listeners are debounced. unbind clears the
 * field and both listeners and may run only once.
 */
package com.tallator.view.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.infraware.polarisoffice6.R;

public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;

    private View viewPremium;
    private View viewEbook;

    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the listener; castView then fails if the view found
        // is not an ImageView.
        view = Utils.findRequiredView(source, R.id.imgPremium, "field 'imgPremium' and method 'onStartPremium'");
        target.imgPremium = Utils.castView(view, R.id.imgPremium, "field 'imgPremium'", ImageView.class);
        viewPremium = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartPremium();
            }
        });
        viewEbook = Utils.findRequiredView(source, R.id.layout_ebook, "method 'onEbook'");
        viewEbook.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEbook();
            }
        });
    }

    @Override
    public void unbind() {
        MainFragment target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgPremium = null;

        viewPremium.setOnClickListener(null);
        viewPremium = null;
        viewEbook.setOnClickListener(null);
        viewEbook = null;
    }
}
