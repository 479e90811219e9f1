/*
 * Binds AccountFragment's two status text views and four tappable layouts to its fields and
 * handler methods, then undoes all of it in unbind. The constructor looks each view up in the
 * source view and attaches a debounced click listener. unbind may run only once, and a second call
 * throws.
 */
package com.tallator.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.infraware.polarisoffice6.R;

public class AccountFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which sets it to null; that null is how a repeated unbind is
     * detected.
     */
    private AccountFragment target;

    /**
     * Each clickable view is kept so unbind can detach its listener; note that the layoutLogin
     * view calls onPremium.
     */
    private View viewRate;
    private View viewShare;
    private View viewFeedback;
    private View viewLogin;

    public AccountFragment_ViewBinding(final AccountFragment target, View source) {
        this.target = target;

        // A required lookup fails at once if the layout lacks the id; the quoted text only names
        // the member in that error.
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
        target.tvPremium = Utils.findRequiredViewAsType(source, R.id.txtPremium, "field 'tvPremium'", TextView.class);
        viewRate = Utils.findRequiredView(source, R.id.layoutRate, "method 'onRate'");
        viewRate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRate();
            }
        });
        viewShare = Utils.findRequiredView(source, R.id.layoutShare, "method 'onShare'");
        viewShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShare();
            }
        });
        viewFeedback = Utils.findRequiredView(source, R.id.layoutFeedback, "method 'onFeedBack'");
        viewFeedback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedBack();
            }
        });
        viewLogin = Utils.findRequiredView(source, R.id.layoutLogin, "method 'onPremium'");
        viewLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPremium();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read and then cleared before anything else, so a second unbind throws
        // instead of touching the views twice.
        AccountFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvState = null;
        target.tvPremium = null;

        // Removing each listener stops later taps on these views from calling into the fragment
        // after unbind.
        viewRate.setOnClickListener(null);
        viewRate = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
    }
}
