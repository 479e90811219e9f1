/*
 * Hosts the text editor fragment declared in text_activity_layout and shows banner and
 * interstitial ads. The fragment receives a controller through which it can close this activity.
 * Key presses go to the fragment first and reach the default handling only when the fragment does
 * not consume them. The banner is destroyed in onDestroy, and back shows the interstitial.
 */
package com.tallator.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.docxreader.docx.reader.office.R;
import com.infraware.document.text.fragment.TextEditorFragment;
import com.infraware.document.text.fragment.TextFragmentController;
import com.infraware.porting.PLActivity;
import com.my_music.config.AdsTask;

public class TextActivity2 extends PLActivity {
	private AdsTask adsTask;
	TextEditorFragment mTextFragment = null;
	/**
	 * Handed to the fragment in onCreate. The fragment calls requestFinish to close this activity.
	 */
	TextFragmentController mTextFragmentController = new TextFragmentController() {
		@Override
		public void requestFinish() {
			TextActivity2.this.finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_activity_layout);

		// The layout must declare text_fragment as a TextEditorFragment. Otherwise the cast or the
		// next call fails.
		mTextFragment = (TextEditorFragment) getFragmentManager().findFragmentById(R.id.text_fragment);
		mTextFragment.setTextFragmentController(mTextFragmentController);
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A true result from the fragment stops the event here.
		if(mTextFragment != null && mTextFragment.onKeyDown(keyCode, event))
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		adsTask.showInterstitialAds();
	}

}
