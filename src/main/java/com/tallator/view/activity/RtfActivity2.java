/*
 * Shows the document fragment declared in main_rtf_activity, together with banner and interstitial
 * ads from the shared AdsTask. getMainFragment looks up the fragment once and caches it. The
 * banner is destroyed in onDestroy, and the interstitial is shown after the default back handling.
 */
package com.tallator.view.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.docxreader.docx.reader.office.R;
import com.infraware.document.baseframe.DocumentFragment;
import com.infraware.document.word.PolarisBaseActivity;
import com.my_music.config.AdsTask;

public class RtfActivity2 extends PolarisBaseActivity {
	AdsTask adsTask;
	DocumentFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_rtf_activity);
		adsTask = AdsTask.getInstance(this);

		adsTask.loadInterstitialAds();
		loadAds();
	}

	@Override
	protected void onDestroy() {
		adsTask.destroyBannerAds();

		super.onDestroy();
	}

	private void loadAds() {
		RelativeLayout adContainer = findViewById(com.infraware.polarisoffice6.R.id.adView2);
		// The banner goes into the adView2 container. The layout must contain that view.
		adsTask.loadBannerAdsFacebook(adContainer);
	}


	@Override
	public DocumentFragment getMainFragment() {
		// Looked up once by id and then reused on later calls.
		if (mFragment == null)
			mFragment = (DocumentFragment) getFragmentManager().findFragmentById(R.id.fragment);

		return mFragment;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		adsTask.showInterstitialAds();
	}
}
