/*
 * Hosts a document editor fragment declared in main_hwp_activity. It loads a banner ad into
 * adView2 on creation and asks the shared AdsTask for an interstitial ad after the normal back
 * handling.
 */
package com.tallator.view.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.docxreader.docx.reader.office.R;
import com.infraware.document.baseframe.DocumentFragment;
import com.infraware.document.word.PolarisBaseActivity;
import com.infraware.office.baseframe.EvBaseEditorFragment;
import com.my_music.config.AdsTask;

public class HwpActivity2 extends PolarisBaseActivity {
    EvBaseEditorFragment mFragment;

    private AdsTask adsTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_hwp_activity);
        adsTask = AdsTask.getInstance(this);
        loadAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void  loadAds() {
        RelativeLayout layout = findViewById(com.infraware.polarisoffice6.R.id.adView2);
        adsTask.loadBannerAdsFacebook(layout);
    }

    @Override
    public DocumentFragment getMainFragment() {
        // The fragment is looked up by id once and cached, and later calls return the same
        // instance.
        if (mFragment == null) {
            mFragment = (EvBaseEditorFragment) getFragmentManager().findFragmentById(R.id.fragment);
        }
        return mFragment;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, which may already have started finishing the activity.
        adsTask.showInterstitialAds();
    }
}
