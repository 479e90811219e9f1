/*
 * Shows videos in a two-column staggered grid, filled page by page from a Retrofit service. Each
 * load goes through a LoadData task that only enqueues the call. On a response with data, the
 * callback creates the adapter on the first page and hands the page to it; the callback also hides
 * the progress views and, on a response, sets loadMore again. Loads start on first view creation,
 * on pull-to-refresh and on scrolling near the bottom, while Try again resets the paging state and
 * reloads. currentPage holds the page to request, and loadMore keeps scrolling from starting a
 * second load while one is pending.
 */
package com.tallator.video;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.infraware.polarisoffice6.R;
import com.tallator.network.RetrofitAPI;
import com.tallator.video.custom_image.SpacesItemDecorationGridView;
import com.tallator.view.activity.MainActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoFragment extends Fragment {

    private AdapterVideoLive adapterVideo;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private RecyclerView gridView;
    private TextView txtTryAgain;
    private AVLoadingIndicatorView progressBar;
    private SwipeRefreshLayout refreshLayoutGrid;
    /**
     * Advanced by 20 per scroll load and reset by refresh; the requests made here go by page
     * number, not by this offset.
     */
    private int offset = 0;
    private FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    /**
     * Cleared when a scroll load starts and set again only in onResponse, so a failed load leaves
     * it false.
     */
    private boolean loadMore = true;
    /**
     * Backing list given to the adapter when it is created; refresh replaces it, while onRefresh
     * clears it in place.
     */
    public List<LiveVideo> lstLiveVideo = new ArrayList<>();
    private String url = "";

    public static VideoFragment newInstance() {
        VideoFragment videoFragment = new VideoFragment();
        // An empty bundle; nothing in this class reads the arguments.
        Bundle args = new Bundle();
        videoFragment.setArguments(args);
        return videoFragment;
    }

    ProgressBar progressBar0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        gridView = view.findViewById(R.id.gridVideo);
        txtTryAgain = view.findViewById(R.id.txtTryAgain);
        refreshLayoutGrid = view.findViewById(R.id.refresh_grid);
        progressBar0 = view.findViewById(R.id.progressBar0);
        // Two vertical columns; GAP_HANDLING_NONE stops the manager from moving items between
        // spans to close gaps.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        gridView.setLayoutManager(mStaggeredGridLayoutManager);

        SpacesItemDecorationGridView decoration = new SpacesItemDecorationGridView(4);
        gridView.addItemDecoration(decoration);

        progressBar = view.findViewById(R.id.progressBar);
        // currentPage's initializer runs at construction, so it is already 1 here. On a first start
        // the server's address comes with the remote config, so page 1 waits until it is active.
        if (Const.LIVE_VIDEO_LASTEST.isEmpty()) {
            // Tying the listener to the activity lets the Task API drop it when the activity
            // stops.
            MainActivity.configActivated.addOnCompleteListener(getActivity(), task -> new LoadData(currentPage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
        } else {
            new LoadData(currentPage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return view;
    }
    private void setData(){
        url = Const.LIVE_VIDEO_LASTEST;
    }

    private void refresh(){
        // A new list and a null adapter make the next response build a fresh adapter over that
        // list and set it on the grid.
        lstLiveVideo = new ArrayList<>();
        adapterVideo = null;
        offset = 0;
        currentPage = 1;
    }

    private int currentPage = 1;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayoutGrid.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Unlike refresh, this keeps the adapter and empties its list in place, notifying
                // so the grid goes blank before page 1 arrives.
                currentPage = 1;
                currentSize  = 0;
                lstLiveVideo.clear();
                if (adapterVideo != null) adapterVideo.notifyDataSetChanged();
                new LoadData(currentPage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // load the next page when scrolling down close to the end of the list
                if (dy > 0) {
                    // Loads when the item count is within one row of the last visible position.
                    // Example: with 40 items, 2 spans and last visible 38, 40 is at most 40, so
                    // the next page is requested.
                    if (recyclerView.getLayoutManager().getItemCount() <= AbstractLayoutManagerUtils.findLastVisibleItemPosition(mStaggeredGridLayoutManager) + AbstractLayoutManagerUtils.getSpanCount(recyclerView.getLayoutManager()) && loadMore)  {
                        loadMore = false;
                        offset = offset + 20;
                        currentPage++;
                        new LoadData(currentPage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
        });

        txtTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtTryAgain.setVisibility(View.GONE);
                refresh();
                new LoadData(currentPage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

    }
    private int currentSize = 0;
    /**
     * Requests the page passed to this task.
     */
    class LoadData extends AsyncTask<Void, Void, Void> {
        private int page = 1;

        public LoadData(int page) {
            this.page = page;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        private boolean check = false;

        @Override
        protected Void doInBackground(Void... voids) {
            // Only enqueues the call, so the task ends at once and onPostExecute comes before the
            // response. The callbacks touch views, which relies on Retrofit's Android default of
            // calling back on the main thread. The first argument is always 1.
            RetrofitAPI.getService().getDataVideo(1, page).enqueue(new Callback<MyDataVideo>() {
                @Override
                public void onResponse(Call<MyDataVideo> call, Response<MyDataVideo> response) {
                    // A body without data counts as an empty page: the adapter is left unchanged,
                    // but loadMore and the spinners are still reset.
                    if (response.body() != null && response.body().getData() != null) {
                        if (adapterVideo == null) {
                            adapterVideo = new AdapterVideoLive(getContext(), lstLiveVideo);
                            gridView.setAdapter(adapterVideo);
                        }
                        adapterVideo.add(response.body().getData());
                        txtTryAgain.setVisibility(View.GONE);
                    }
                    loadMore = true;
                    progressBar.setVisibility(View.GONE);
                    refreshLayoutGrid.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<MyDataVideo> call, Throwable t) {
                    // On failure the Try again text appears and the spinners stop, but loadMore is
                    // not restored.
                    Log.e("bvh", "error: " + t.getMessage());
                    check = true;
                    txtTryAgain.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    refreshLayoutGrid.setRefreshing(false);

                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

}
