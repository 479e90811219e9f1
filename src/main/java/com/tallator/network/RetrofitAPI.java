package com.tallator.network;

import android.os.Handler;
import android.os.Looper;

import com.tallator.video.Const;
import com.tallator.video.MyDataVideo;

import okhttp3.HttpUrl;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The video server, on the host of Const.LIVE_VIDEO_LASTEST; its callbacks come on the main thread.
 */
public class RetrofitAPI {

    public interface VideoService {
        @GET("videos")
        Call<MyDataVideo> getDataVideo(@Query("type") int type, @Query("page") int page);
    }

    public static VideoService getService() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(HttpUrl.get(Const.LIVE_VIDEO_LASTEST).resolve("/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(VideoService.class);
    }
}
