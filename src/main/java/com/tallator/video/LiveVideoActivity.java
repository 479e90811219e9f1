/*
 * Plays one video at a time full-screen with ExoPlayer. The video comes either from a list passed
 * in the launching Intent or from a single source and id pair. The user can step back and forth,
 * share the link, or download the file. position indexes into listSource and listId, which are
 * read at the same index and so must stay the same length. doNextOrBackVideo is the path that
 * swaps videos: it releases the player, rebuilds it and counts switches in shared preferences for
 * interstitial ads. Stepping past the last item makes getVideoFromUrl fetch another page, append
 * it to both lists and then advance.
 */
package com.tallator.video;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.InterstitialAd;
import com.infraware.polarisoffice6.R;
import com.infraware.util.Utils;
import com.my_music.config.AdsTask;
import com.tallator.view.activity.MainActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class LiveVideoActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout layoutShare,layout_back,layout_down,layout_next,layout_set;
    private ImageView imgBack,share;
    /**
     * URL of the video now playing; the player, the share text and the download all read it.
     */
    private String source;
    /**
     * Index of the current item in listSource and listId.
     */
    private int position;
    private AdsTask adsTask;
    public InterstitialAd mInterstitialAd;
    private long currentTimeMillis,lastTime;
    /**
     * countToShowAds mirrors the stored switch counter; offset holds the list size sent as the
     * start of the next page request.
     */
    private int countToShowAds = 0,offset;
    public ExoPlayer player;
    /**
     * Collects pages fetched in this activity; playback reads listSource, not this list.
     */
    public List<LiveVideo> lstLiveVideo = new ArrayList<>();
    private ArrayList<String> listSource,listId;
    /**
     * File name stem for downloads, "LiveVideo" plus the current item's id, kept in step with
     * position.
     */
    private String name;
    /**
     * Permission request codes; the second one is also passed as the mode argument of
     * downloadOrSetWallpaper.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_TO_DOWNLOAD = 1;
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_TO_SET_WALLPAPER = 2;
    private PlayerView mPlayerView;
    private Timeline.Window window;
    /**
     * Saved player state (play flag, window index, position in ms) that initializePlayer restores
     * after a release.
     */
    private boolean playWhenReady;
    private int currentWindow;
    private BandwidthMeter bandwidthMeter;
    private DefaultExtractorsFactory extractorsFactory;
    private DefaultTrackSelector trackSelector;
    private long playbackPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features and flags have to be requested before setContentView, since requesting a
        // feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_live_video);
        adsTask = AdsTask.getInstance(this);
        init();
        imgBack.setOnClickListener(this);
        layout_down.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        layout_back.setOnClickListener(this);
        layout_next.setOnClickListener(this);
        share.setOnClickListener(this);
        // Starts at window 0, position 0, playing as soon as ready; the player itself is not built
        // here but in onResume.
        playWhenReady = true;
        currentWindow = 0;
        playbackPosition = 0;
        // Created once and reused by every initializePlayer call for adaptive track selection.
        bandwidthMeter = new DefaultBandwidthMeter();
        window = new Timeline.Window();
    }

    private void init(){
        imgBack = findViewById(R.id.imgBack);

        layout_set = findViewById(R.id.layout_set);
        layout_down = findViewById(R.id.layout_down);
        layoutShare = findViewById(R.id.layoutShare);
        layout_back = findViewById(R.id.layout_back);
        layout_next = findViewById(R.id.layout_next);
        share = findViewById(R.id.share);

        // With a nonempty listSource, position picks the item and listId needs an id at the same
        // index; otherwise the single "source" and "id" extras are used and listSource may stay
        // null, which makes Next do nothing.
        position = getIntent().getIntExtra("position",0);
        listSource = getIntent().getStringArrayListExtra("listSource");
        listId = getIntent().getStringArrayListExtra("listId");
        if (listSource != null && listSource.size() != 0) {
            source = listSource.get(position);
            name = "LiveVideo"+listId.get(position);
        }else {
            source = getIntent().getStringExtra("source");
            name = "LiveVideo"+getIntent().getStringExtra("id");
        }

        mPlayerView = findViewById(R.id.player_view);
        // The back and share buttons and layout_set follow the player controller's visibility, so
        // they appear and hide with it.
        mPlayerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                if(visibility == PlayerControlView.VISIBLE){
                    layout_set.setVisibility(View.VISIBLE);
                    share.setVisibility(View.VISIBLE);
                    imgBack.setVisibility(View.VISIBLE);
                }else{
                    layout_set.setVisibility(View.INVISIBLE);
                    share.setVisibility(View.INVISIBLE);
                    imgBack.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.layout_down:
                // Downloading needs the storage write permission; when it is missing, this click
                // only asks for it.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_TO_DOWNLOAD);
                } else {
                    // Passes the wallpaper mode, so an existing file only produces the "video was
                    // downloaded" toast, and a missing one starts a download.
                    downloadOrSetWallpaper(this,MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_TO_SET_WALLPAPER);
                }
                break;
            case R.id.share:
            case R.id.layoutShare:
                // Sharing is gated on the same permission; without it the click only makes the
                // permission request.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_TO_DOWNLOAD);
                } else {
                    // Shares plain text: the video URL on one line, then the app's store link.
                    String link = "Video link: "+source + "\n";
                    String message = "Android app: https://play.google.com/store/apps/details?id=" + getPackageName();
                    Intent myIntent = new Intent(Intent.ACTION_SEND);
                    myIntent.setType("text/plain");
                    myIntent.putExtra(Intent.EXTRA_TEXT, link+message);
                    startActivity(myIntent);
                }
                break;
            case R.id.layout_back:
                // Back stops at the first item.
                if(position != 0){
                    position = position - 1;
                    doNextOrBackVideo();
                }
                break;
            case R.id.layout_next:
                // Next needs a list; with a single-video Intent nothing happens.
                if(listSource != null){
                    if(position != listSource.size()-1){
                        position = position + 1;
                        doNextOrBackVideo();
                    }else{
                        // at the end of the list: fetch the next page before moving on
                        offset = position + 1;
                        getVideoFromUrl(Const.LIVE_VIDEO_LASTEST+offset+"&limit=20");
                    }
                }
                break;
        }
    }

    private void doNextOrBackVideo(){
        // position must already have been moved and must lie within listSource.
        source = listSource.get(position);
        // The old player is released first, since initializePlayer always creates a fresh
        // instance.
        player.release();
        // The new video starts from its beginning.
        playbackPosition = 0;
        // currentWindow and playWhenReady keep their last values, so the new video is prepared at
        // that window from 0 ms.
        initializePlayer(source);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The counter lives in default shared preferences, so it persists across launches. It is
        // read, checked and then incremented: a stored 8 requests an interstitial and writes 9;
        // nothing in this class lowers it.
        countToShowAds = prefs.getInt("countToShowAds", 0);
        if(countToShowAds>=8){
            adsTask.showInterstitialAds();
        }
        countToShowAds++;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("countToShowAds", countToShowAds);
        editor.apply();
        // Updated after the switch so later downloads use the new item's id.
        name = "LiveVideo"+listId.get(position);
    }

    /**
     * Offline, only a toast is shown. The non-cancelable dialog opens in onBefore and closes in
     * onAfter, whatever came back; the player moves on only when items arrived.
     */
    private void getVideoFromUrl(String url) {
        if(Utils.isNetworkConnected(this)){
            // Filled by onResponse and read in onAfter; being local, each request has its own
            // buffer.
            List<LiveVideo> lstVideos = new ArrayList<>();
            try{
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Loading...");
                builder.setCancelable(false);
                builder.setIcon(R.drawable.ic_loading);
                // Built here but shown only when onBefore runs.
                final AlertDialog alertDialog = builder.create();
                OkHttpUtils
                        .get()
                        .url(url)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onAfter(int id) {
                                super.onAfter(id);
                                // onAfter runs after onResponse or onError, so lstVideos is already
                                // filled or still empty here. Empty results leave the lists and
                                // position unchanged.
                                if(lstVideos.size()>0){
                                    // Moves onto the first appended item. Example: 20 items at
                                    // position 19, 20 more arrive, so there are 40 items and
                                    // position becomes 20.
                                    position = position + 1;
                                    lstLiveVideo.addAll(lstVideos);
                                    for (LiveVideo model:lstVideos){
                                        listSource.add(model.getSource());
                                        listId.add(model.getId());
                                    }
                                    doNextOrBackVideo();
                                }
                                alertDialog.dismiss();
                            }
                            @Override
                            public void onError(Call call, Exception e, int id){
                                // Errors are only logged; onAfter still closes the dialog and,
                                // with lstVideos empty, does not advance.
                                e.printStackTrace();
                            }
                            @Override
                            public void onResponse(String response, int id){
                                // Parsing is delegated to VideoWallPaperController; an empty
                                // result leaves onAfter with nothing to do but close the dialog.
                                lstVideos.addAll(VideoWallPaperController.getInstance().getLiveVideo(response));
                            }
                            @Override
                            public void onBefore(Request request, int id) {
                                super.onBefore(request, id);
                                alertDialog.show();
                            }
                        });

            }catch (Exception ex){
                ex.printStackTrace();
                // Reached only if building or starting the request throws at once; failures of the
                // request itself go to onError.
                MainActivity.fetchCallback(this);
            }
        }else {
            Toast.makeText(this, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void downloadOrSetWallpaper(Context context, int mode) {
        // Creates the download folder under Const.FOLDER_PATH on first use.
        File folder = new File(Const.FOLDER_PATH + "video/download");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // A file named name plus ".mp4" counts as already downloaded, so no second request is
        // made; in the other mode an existing file gives no feedback.
        File check = new File(Const.FOLDER_PATH + "video/download/" + name + ".mp4");
        if (check.exists()) {
            if (mode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_TO_SET_WALLPAPER) {
                Toast.makeText(context, R.string.video_was_downloaded, Toast.LENGTH_SHORT).show();
            }
        }else {
            if (Utils.isNetworkConnected(context)) {
                DownloadFile downloadFile = new DownloadFile(context, name, ".mp4", "video/download", mode);
                // Runs on the thread pool with source as its only parameter, so it does not queue
                // behind other AsyncTasks on the serial executor.
                downloadFile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, source);
            }else {
                Toast.makeText(context, getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On API 23 and below, onPause releases the player, so it is rebuilt on every resume.
        // Above 23 it survives a pause and is rebuilt only on first resume or after onStop cleared
        // it.
        if ((Util.SDK_INT <= 23 || player == null)) {
            initializePlayer(source);
        }
    }

    @Override
    public void onPause() {
        // Pairs with onResume: only on API 23 and below is the release done at pause.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
        super.onPause();
    }

    /**
     * Window index, play position and playWhenReady are saved before release so the next
     * initializePlayer resumes with them. Clearing player lets onResume rebuild it.
     */
    private void releasePlayer() {
        if (player != null) {
            updateStartPosition();
            player.release();
            player = null;
            trackSelector = null;
        }
    }

    private void updateStartPosition() {
        // Called only from releasePlayer while player is still non-null.
        currentWindow = player.getCurrentWindowIndex();
        playWhenReady = player.getPlayWhenReady();
        playbackPosition = player.getCurrentPosition();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Above API 23 the player is kept through pauses and released here instead.
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    private void initializePlayer(String url) {
        mPlayerView = findViewById(R.id.player_view);
        mPlayerView.requestFocus();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // A new track selector and player are made on every call, bound to the view before
        // playback is set up.
        player = ExoPlayerFactory.newSimpleInstance(this.getApplicationContext(), trackSelector);
        mPlayerView.setPlayer(player);
        player.setPlayWhenReady(playWhenReady);
        extractorsFactory = new DefaultExtractorsFactory();
        String userAgent = Util.getUserAgent(getApplicationContext(), "applicationInfo.getAppName()");
        // HTTP source with 8000 ms connect and read timeouts and cross-protocol redirects allowed;
        // DefaultDataSourceFactory wraps it so file and content URIs also play.
        DataSource.Factory mediaDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null, 8000, 8000, true);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(),null, mediaDataSourceFactory);
        MediaSource mediaSource = new ExtractorMediaSource(Uri.parse(url), dataSourceFactory, extractorsFactory, null,null);
        // currentWindow is 0 from onCreate or a saved index, so a seek is normally made. It runs
        // before prepare, and prepare is told not to reset the position, so the seek holds.
        // Example: released at window 0 and 42000 ms, playback resumes at 42 s.
        boolean haveStartPosition = currentWindow != C.INDEX_UNSET;
        if (haveStartPosition) {
            player.seekTo(currentWindow, playbackPosition);
        }
        player.prepare(mediaSource, !haveStartPosition, false);
        // The current video loops.
        player.setRepeatMode(ExoPlayer.REPEAT_MODE_ONE);
    }
}
