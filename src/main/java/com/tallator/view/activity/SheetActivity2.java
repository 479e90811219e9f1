/*
 * Hosts the editor fragment declared in main_sheet_activity and sets up banner and interstitial
 * ads through AdsTask. getMainFragment caches the fragment lookup. Leaving the screen with back
 * reopens MainActivity when SampleLauncher.isOpenFromApp is false, and then shows the
 * interstitial.
 */
package com.tallator.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.docxreader.docx.reader.office.R;
import com.infraware.document.word.PolarisBaseActivity;
import com.infraware.office.baseframe.EvBaseEditorFragment;
import com.my_music.config.AdsTask;
import com.tallator.SampleLauncher;

/**
 * Activity hosting the spreadsheet viewer fragment and its ads.
 */
public class SheetActivity2 extends PolarisBaseActivity {

	AdsTask adsTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_sheet_activity);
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
		adsTask.loadBannerAdsFacebook(adContainer);
	}

	/**
	 * Cached result of the fragment lookup, filled on the first getMainFragment call.
	 */
	EvBaseEditorFragment mFragment;
	@Override
	public EvBaseEditorFragment getMainFragment() {
		if (mFragment == null)
			mFragment = (EvBaseEditorFragment) getFragmentManager().findFragmentById(R.id.fragment);

		return mFragment;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// When isOpenFromApp is false, back opens MainActivity in a new task instead of only
		// closing this screen.
		if (!SampleLauncher.isOpenFromApp) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		// The interstitial is requested on each back press, whichever branch ran.
		adsTask.showInterstitialAds();
	}

}
