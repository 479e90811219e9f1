package com.tallator;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.infraware.polarisoffice6.R;
import com.tallator.view.activity.MainActivity;
import com.tallator.view.activity.PremiumActivity;
import com.tallator.view.activity.WordActivity2;
import com.tallator.view.fragment.AccountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    private static RecyclerView products(PremiumActivity activity) {
        shadowOf(getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rc_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(com.docxreader.docx.reader.office.R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    private static boolean marked(RecyclerView list, int position) {
        return list.getChildAt(position).findViewById(R.id.imgBought).getVisibility() == View.VISIBLE;
    }

    private static String accountState() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AccountFragment account = (AccountFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AccountFragment).findFirst().get();
        account.onResume();
        return ((TextView) account.getView().findViewById(R.id.tvState)).getText().toString();
    }

    @Test
    public void productsAreListedCheapestFirstAndAPurchaseEndsCancelled() {
        TestSupport.registerMediaStore();
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        RecyclerView list = products(activity);
        assertEquals(Arrays.asList("Premium 1 month", "Premium 3 months", "Premium 6 months", "Premium forever", "Premium 1 year"), titles(list));
        list.getChildAt(4).performClick();
        list = products(activity);
        for (int i = 0; i < 5; i++) {
            assertFalse(marked(list, i));
        }
        assertFalse(activity.getSharedPreferences(activity.getString(com.wang.avi.R.string.app_name), Context.MODE_PRIVATE).getBoolean("premium", false));
        assertEquals("Free", accountState());
        activity.findViewById(R.id.imgCancel).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCompletedPurchaseMarksTheRowSetsPremiumAndRemovesAds() {
        TestSupport.registerMediaStore();
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        BillingClient.approveNextPurchaseForTest();
        products(activity).getChildAt(4).performClick();
        RecyclerView list = products(activity);
        assertTrue(marked(list, 4));
        assertFalse(marked(list, 0));
        assertTrue(activity.getSharedPreferences(activity.getString(com.wang.avi.R.string.app_name), Context.MODE_PRIVATE).getBoolean("premium", false));
        assertEquals("Premium", accountState());
        WordActivity2 viewer = Robolectric.buildActivity(WordActivity2.class).setup().get();
        assertEquals(0, ((RelativeLayout) viewer.findViewById(R.id.adView2)).getChildCount());

        PremiumActivity again = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        assertTrue(marked(products(again), 4));
        assertFalse(marked(products(again), 3));
    }
}
