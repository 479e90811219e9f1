/*
 * Builds a Retrofit client for the video list endpoint. The address is parsed once per getService
 * call, so a later change to Const.LIVE_VIDEO_LASTEST needs a new service. When the address does
 * not parse, the client still builds, but an interceptor fails every call with an IOException.
 * That failure reaches the callback's failure path on the main thread.
 */
package com.tallator.network;

import android.os.Handler;
import android.os.Looper;

import com.tallator.video.Const;
import com.tallator.video.MyDataVideo;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The video server, on the host of Const.LIVE_VIDEO_LASTEST; its callbacks come on the main thread.
 * Until the remote config has given that address, calls fail.
 */
public class RetrofitAPI {

    public interface VideoService {
        @GET("videos")
        Call<MyDataVideo> getDataVideo(@Query("type") int type, @Query("page") int page);
    }

    public static VideoService getService() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // HttpUrl.parse gives null for text that is not a well-formed http or https URL.
        final HttpUrl latest = HttpUrl.parse(Const.LIVE_VIDEO_LASTEST);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            if (latest == null) {
                throw new IOException("No address for the video server yet");
            }
            return chain.proceed(chain.request());
        }).build();
        // resolve("/") keeps scheme, host and port and drops the path, so the relative "videos"
        // lands at the server root. Retrofit needs some base URL even when latest is null, and in
        // that case no request reaches it.
        return new Retrofit.Builder()
                .baseUrl(latest != null ? latest.resolve("/") : HttpUrl.get("http://video.server.invalid/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(VideoService.class);
    }
}
