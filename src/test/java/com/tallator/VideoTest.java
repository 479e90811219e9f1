package com.tallator;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.infraware.polarisoffice6.R;
import com.tallator.video.Const;
import com.tallator.video.ItemVisualPositions;
import com.tallator.video.LiveVideoActivity;
import com.tallator.video.VideoFragment;
import com.tallator.video.VideoWallPaperController;
import com.tallator.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private final MockWebServer server = new MockWebServer();
    private volatile boolean down;

    /** Videos from..to-1 (there are 60), as the server sends them. */
    private String page(int from, int to) {
        List<String> items = new ArrayList<>();
        for (int i = from; i < Math.min(to, 60); i++) {
            items.add("{\"id\":\"" + i + "\",\"source\":\"" + server.url("/files/" + i + ".mp4") + "\",\"img\":\"\",\"viewCount\":" + (100 + i) + "}");
        }
        return "{\"data\":[" + String.join(",", items) + "]}";
    }

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (down) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
                }
                HttpUrl url = request.getRequestUrl();
                if (url.encodedPath().equals("/videos")) {
                    int start = (Integer.parseInt(url.queryParameter("page")) - 1) * 20;
                    return new MockResponse().setBody(page(start, start + 20));
                }
                if (url.encodedPath().equals("/videos/latest")) {
                    int start = Integer.parseInt(url.queryParameter("offset"));
                    return new MockResponse().setBody(page(start, start + Integer.parseInt(url.queryParameter("limit"))));
                }
                if (url.encodedPath().equals("/files/4.mp4")) {
                    return new MockResponse().setResponseCode(404);
                }
                if (url.encodedPath().equals("/files/2.mp4")) {
                    return new MockResponse().setChunkedBody(new okio.Buffer().write(new byte[100000]), 1024).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY);
                }
                return new MockResponse().setBody("video bytes");
            }
        });
        server.start();
        Const.LIVE_VIDEO_LASTEST = server.url("/videos/latest?offset=").toString();
        Const.FOLDER_PATH = Environment.getExternalStorageDirectory() + "/DocxReader/";
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void gridLoadsPagesWhenScrolledAndStartsOverOnRefresh() throws Exception {
        // A fresh process: the server's address comes only with the remote config, once active.
        String latest = Const.LIVE_VIDEO_LASTEST;
        Const.LIVE_VIDEO_LASTEST = "";
        Field config = FirebaseRemoteConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, new FirebaseRemoteConfig() {
            @Override
            public String getString(String key) {
                return key.equals("video_latest") ? latest : super.getString(key);
            }
        });
        TestSupport.registerMediaStore();
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoFragment fragment = (VideoFragment) ((FragmentPagerAdapter) ((ViewPager) host.findViewById(R.id.viewpager)).getAdapter()).getItem(2);
        RecyclerView grid = fragment.getView().findViewById(R.id.gridVideo);
        TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 20);
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 800);
        grid.scrollBy(0, 100);
        assertEquals(20, grid.getAdapter().getItemCount());
        grid.scrollBy(0, 100000);
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 40);

        SwipeRefreshLayout refresh = fragment.getView().findViewById(R.id.refresh_grid);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 20 && !refresh.isRefreshing());

        View tryAgain = fragment.getView().findViewById(R.id.txtTryAgain);
        down = true;
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        TestSupport.waitFor(() -> tryAgain.getVisibility() == View.VISIBLE && !refresh.isRefreshing());
        grid.scrollBy(0, 300);
        grid.scrollBy(0, -300);
        down = false;
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 20 && !refresh.isRefreshing());
        assertEquals(View.GONE, tryAgain.getVisibility());

        grid.scrollToPosition(0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 800);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.itemViewGif).performClick();
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("position", -1));
        assertEquals(20, play.getStringArrayListExtra("listSource").size());
    }

    @Test
    public void aFailedLoadShowsTryAgainWhichLoadsPageOneOnce() {
        down = true;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoFragment fragment = VideoFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View tryAgain = fragment.getView().findViewById(R.id.txtTryAgain);
        TestSupport.waitFor(() -> tryAgain.getVisibility() == View.VISIBLE);
        down = false;
        tryAgain.performClick();
        RecyclerView grid = fragment.getView().findViewById(R.id.gridVideo);
        TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 20);
        assertEquals(View.GONE, tryAgain.getVisibility());
    }

    private Intent playing(int position, int count) {
        ArrayList<String> sources = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            sources.add(server.url("/files/" + i + ".mp4").toString());
            ids.add("" + i);
        }
        return new Intent().putExtra("position", position).putStringArrayListExtra("listSource", sources).putStringArrayListExtra("listId", ids);
    }

    private static String source(LiveVideoActivity activity) {
        return ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer().getMediaSource().getUri().toString();
    }

    @Test
    public void playerStepsThroughTheListAndFetchesMoreAtTheEnd() {
        LiveVideoActivity activity = Robolectric.buildActivity(LiveVideoActivity.class, playing(18, 20)).setup().get();
        assertEquals(server.url("/files/18.mp4").toString(), source(activity));
        activity.findViewById(R.id.layout_back).performClick();
        assertEquals(server.url("/files/17.mp4").toString(), source(activity));
        activity.findViewById(R.id.layout_next).performClick();
        activity.findViewById(R.id.layout_next).performClick();
        assertEquals(server.url("/files/19.mp4").toString(), source(activity));
        activity.findViewById(R.id.layout_next).performClick();
        TestSupport.waitFor(() -> source(activity).endsWith("/files/20.mp4"));
        for (int i = 0; i < 19; i++) {
            activity.findViewById(R.id.layout_next).performClick();
        }
        assertEquals(server.url("/files/39.mp4").toString(), source(activity));
        activity.findViewById(R.id.layout_next).performClick();
        TestSupport.waitFor(() -> !source(activity).endsWith("/files/39.mp4"));
        assertEquals(server.url("/files/40.mp4").toString(), source(activity));
        for (int i = 0; i < 20; i++) {
            activity.findViewById(R.id.layout_next).performClick();
        }
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(server.url("/files/59.mp4").toString(), source(activity));
    }

    @Test
    public void shareSendsTheLinkAndDownloadSavesOnce() {
        LiveVideoActivity activity = Robolectric.buildActivity(LiveVideoActivity.class, playing(3, 5)).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.layoutShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(server.url("/files/3.mp4").toString()));

        activity.findViewById(R.id.layout_down).performClick();
        File saved = new File(Const.FOLDER_PATH + "video/download/LiveVideo3.mp4");
        TestSupport.waitFor(() -> saved.length() == "video bytes".length());
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.layout_down).performClick();
        assertEquals("This video was downloaded already", ShadowToast.getTextOfLatestToast());

        // A missing video (4) and one cut off midway (2) are neither reported finished nor kept.
        for (int[] moves : new int[][]{{R.id.layout_next}, {R.id.layout_back, R.id.layout_back}}) {
            for (int move : moves) {
                activity.findViewById(move).performClick();
            }
            activity.findViewById(R.id.layout_down).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            TestSupport.waitFor(() -> !progress.isShowing());
            assertSame(progress, ShadowDialog.getLatestDialog());
        }
        assertTrue(!new File(Const.FOLDER_PATH + "video/download/LiveVideo4.mp4").exists());
        assertTrue(!new File(Const.FOLDER_PATH + "video/download/LiveVideo2.mp4").exists());
    }

    @Test
    public void offlineNextAtTheEndSaysSoAndStays() {
        LiveVideoActivity activity = Robolectric.buildActivity(LiveVideoActivity.class, playing(1, 2)).setup().get();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.layout_next).performClick();
        activity.findViewById(R.id.layout_next).performClick();
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        assertEquals(server.url("/files/1.mp4").toString(), source(activity));
    }

    @Test
    public void timesAndItemSidesAreReadAsDocumented() {
        assertEquals("01:02:05", VideoWallPaperController.getInstance().convertTime(3725000));
        assertEquals("01:05", VideoWallPaperController.getInstance().convertTime(65000));
        assertEquals(ItemVisualPositions.UNKNOWN, ItemVisualPositions.parse(-1, false));
        assertEquals(ItemVisualPositions.LEFT, ItemVisualPositions.parse(0, false));
        assertEquals(ItemVisualPositions.RIGHT, ItemVisualPositions.parse(0, true));
        assertEquals(ItemVisualPositions.LEFT, ItemVisualPositions.parse(1, true));
        assertEquals(ItemVisualPositions.UNKNOWN, ItemVisualPositions.parse(null, 0));
    }
}
