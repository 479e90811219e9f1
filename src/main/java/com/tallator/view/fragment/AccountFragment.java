/*
 * Account tab that shows whether premium is owned and launches rating, sharing, feedback and the
 * premium screen. Its views and click handlers are bound by ButterKnife annotations. The premium
 * flag is read again on each onResume, so a change made on another screen shows when this tab
 * comes back.
 */
package com.tallator.view.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.infraware.polarisoffice6.R;
import com.tallator.base.BaseFragment;
import com.tallator.view.activity.PremiumActivity;

/** The account tab: whether premium is bought, and rate, share, feedback and premium. */
public class AccountFragment extends BaseFragment {
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.txtPremium)
    TextView tvPremium;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_account;
    }

    @Override
    protected void initView(View v) {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the "premium" flag from the private preferences file named after the app_name
        // string; a missing flag counts as free.
        boolean premium = getContext().getSharedPreferences(getString(com.wang.avi.R.string.app_name), Context.MODE_PRIVATE)
                .getBoolean("premium", false);
        tvState.setText(premium ? "Premium" : "Free");
        tvPremium.setText(premium ? "You have premium: no ads" : "Get premium: no ads");
    }

    /**
     * Web store address of this app's own package, used both as the rating fallback and in the
     * share text.
     */
    private String storeLink() {
        return "https://play.google.com/store/apps/details?id=" + getContext().getPackageName();
    }

    @OnClick(R.id.layoutRate)
    void onRate() {
        try {
            // The market scheme opens a store app; when no app handles it, the
            // ActivityNotFoundException branch opens the web page instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink())));
        }
    }

    @OnClick(R.id.layoutShare)
    void onShare() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(com.wang.avi.R.string.app_name) + ": " + storeLink());
        startActivity(Intent.createChooser(intent, "Share"));
    }

    @OnClick(R.id.layoutFeedback)
    void onFeedBack() {
        // ACTION_SENDTO with a bare mailto: URI narrows the choice to email apps; only the subject
        // is filled in, with no recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + getString(com.wang.avi.R.string.app_name));
        startActivity(intent);
    }

    @OnClick(R.id.layoutLogin)
    void onPremium() {
        PremiumActivity.startPremiumActivity(getActivity());
    }
}
