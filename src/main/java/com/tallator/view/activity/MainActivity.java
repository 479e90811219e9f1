package com.tallator.view.activity;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.infraware.polarisoffice6.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tallator.base.BaseActivity;
import com.tallator.video.VideoFragment;
import com.tallator.view.fragment.AccountFragment;
import com.tallator.view.fragment.MainFragment;
import com.tallator.view.fragment.PdfToolFragment;

/**
 * Home screen: tabs for the recent files, the PDF tools, the videos and the account, and the way
 * into the templates. The remote config is fetched at start, so the servers' addresses are set.
 */
public class MainActivity extends BaseActivity {
    public static FirebaseRemoteConfig mFirebaseRemoteConfig;
    private static final String[] TITLES = {"Home", "PDF Tools", "Videos", "Account"};
    /** The start's fetch; listeners added to it run once the config's values are set. */
    public static Task<Boolean> configActivated;

    /** Fetches the remote config and fills Constants and Const with its values. */
    public static Task<Boolean> fetchCallback(Activity activity) {
        return new PdfToolFragment().fetchCallback(activity);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        configActivated = fetchCallback(this);
        final Fragment[] pages = {MainFragment.newInstance(), PdfToolFragment.newInstance(), VideoFragment.newInstance(), new AccountFragment()};
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        viewPager.setOffscreenPageLimit(pages.length);
        ((SmartTabLayout) findViewById(R.id.tab_layout_info)).setViewPager(viewPager);
        findViewById(R.id.layoutTemplate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TemplateActivity.startTemplate(MainActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
    }
}
