package com.tallator;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.infraware.polarisoffice6.R;
import com.infraware.polarisoffice6.api.OfficeAPI;
import com.tallator.adapter.TemplatePagerAdapter;
import com.tallator.pdftool.utility.Constants;
import com.tallator.view.activity.DownloadDocumentActivity;
import com.tallator.view.activity.SheetActivity2;
import com.tallator.view.activity.TemplateActivity;
import com.tallator.view.fragment.TemplateFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TemplateTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/templates/categories":
                        return new MockResponse().setBody("[{\"id\":1,\"title\":\"Letters\"},{\"id\":2,\"title\":\"Sheets\"}]");
                    case "/templates/category/1":
                        return new MockResponse().setBody("[{\"id\":1,\"title\":\"Letter\",\"documentType\":\".docx\",\"imageUrl\":\"" + server.url("/i.png")
                                + "\"},{\"id\":2,\"title\":\"Notes\",\"documentType\":\".docx\",\"imageUrl\":\"\"}]");
                    case "/templates/category/2":
                        return new MockResponse().setBody("[{\"id\":3,\"title\":\"Budget\",\"documentType\":\".xlsx\",\"imageUrl\":\"\"}]");
                    case "/templates/file/3":
                        return new MockResponse().setBody("budget bytes");
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        Constants.urlBaseDownload = server.url("/").toString();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static TemplateFragment page(TemplateActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        return (TemplateFragment) ((TemplatePagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static RecyclerView.Adapter<?> grid(TemplateFragment fragment) {
        return ((RecyclerView) fragment.getView().findViewById(R.id.rc_view)).getAdapter();
    }

    @Test
    public void categoriesBecomeTabsWithTheirTemplateGrids() {
        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        TestSupport.waitFor(() -> ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount() == 2);
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout_info)).getChildAt(0);
        assertEquals(2, strip.getChildCount());
        assertEquals("Letters", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("Sheets", ((TextView) strip.getChildAt(1)).getText().toString());
        TestSupport.waitFor(() -> page(activity, 0).getView() != null && page(activity, 1).getView() != null
                && grid(page(activity, 0)).getItemCount() == 2 && grid(page(activity, 1)).getItemCount() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void downloadSavesAndOpensThenASecondTapOpensTheLocalCopy() throws Exception {
        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        TestSupport.waitFor(() -> ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount() == 2
                && page(activity, 1).getView() != null && grid(page(activity, 1)).getItemCount() == 1);
        page(activity, 1).onItemClick(0);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadDocumentActivity.class.getName(), preview.getComponent().getClassName());
        DownloadDocumentActivity download = Robolectric.buildActivity(DownloadDocumentActivity.class, preview).setup().get();
        assertEquals("Budget", download.getTitle().toString());
        download.findViewById(R.id.imgThumb).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.photoView) instanceof PhotoView);
        shadowOf(getMainLooper()).idle();
        download.findViewById(R.id.btnDownload).performClick();
        File saved = new File(Constants.FOLDER_TEMPLATE + "Budget.xlsx");
        TestSupport.waitFor(() -> shadowOf(download).peekNextStartedActivity() != null);
        Intent opened = shadowOf(download).getNextStartedActivity();
        assertEquals(SheetActivity2.class.getName(), TestSupport.throughLauncher(opened).getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), opened.getStringExtra("key_filename"));
        assertTrue(saved.length() == "budget bytes".length());

        int requests = server.getRequestCount();
        page(activity, 1).onItemClick(0);
        assertEquals(OfficeAPI.ACTION_OPEN, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(requests, server.getRequestCount());
    }

    @Test
    public void withTheServerDownTheProgressHides() throws Exception {
        server.shutdown();
        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
