/*
 * Robolectric test of a first launch of MainActivity. The remote-config singleton is cleared and
 * Constants.urlConvert is set to null, and the test then waits until a fetch fills the URL in.
 * After that it checks the four tabs of the view pager in order, the title of the second tab, the
 * fetched values, and that the template button starts TemplateActivity.
 */
package com.tallator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.infraware.polarisoffice6.R;
import com.tallator.pdftool.utility.Constants;
import com.tallator.video.Const;
import com.tallator.video.VideoFragment;
import com.tallator.view.activity.MainActivity;
import com.tallator.view.activity.TemplateActivity;
import com.tallator.view.fragment.AccountFragment;
import com.tallator.view.fragment.MainFragment;
import com.tallator.view.fragment.PdfToolFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsFourTabsFetchesConfigAndOpensTemplates() throws Exception {
        TestSupport.registerMediaStore();
        // A first start: nothing fetched or activated yet.
        java.lang.reflect.Field config = FirebaseRemoteConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
        Constants.urlConvert = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // urlConvert was set to null above, so its becoming non-null marks the end of the config
        // fetch.
        TestSupport.waitFor(() -> Constants.urlConvert != null);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Class<?>[] expected = {MainFragment.class, PdfToolFragment.class, VideoFragment.class, AccountFragment.class};
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            // getItem is called on the pager adapter itself, so every page is checked by its class
            // whether or not it has been shown.
            Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertEquals(expected[i], page.getClass());
        }
        assertEquals("PDF Tools", pager.getAdapter().getPageTitle(1));
        // The fetched URL must start with the local host prefix, and the video URL must hold an
        // offset parameter.
        assertTrue(Constants.urlConvert.startsWith("http://127.0.0.1:"));
        assertTrue(Const.LIVE_VIDEO_LASTEST.contains("offset="));

        activity.findViewById(R.id.layoutTemplate).performClick();
        assertEquals(TemplateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
