/*
 * Stand-in for the okhttputils library (not served): GET requests on OkHttp 3, with the callbacks
 * delivered on the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private String url;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestCall build() {
            // The id is always 0 here because this stub's builder has no way to set one, unlike
            // okhttputils, whose builder can set an id that each callback then receives.
            return new RequestCall(new Request.Builder().url(url).get().build(), 0);
        }
    }

    public static class RequestCall {
        private final Request request;
        private final int id;

        RequestCall(Request request, int id) {
            this.request = request;
            this.id = id;
        }

        public <T> void execute(final Callback<T> callback) {
            callback.onBefore(request, id);
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(call, null, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (Response r = response) {
                        if (!r.isSuccessful()) {
                            throw new IOException("HTTP " + r.code());
                        }
                        deliver(call, callback.parseNetworkResponse(r, id), null);
                    } catch (Exception e) {
                        deliver(call, null, e);
                    }
                }

                private void deliver(Call call, T result, Exception error) {
                    mainHandler.post(() -> {
                        if (error != null) {
                            callback.onError(call, error, id);
                        } else {
                            callback.onResponse(result, id);
                        }
                        callback.onAfter(id);
                    });
                }
            });
        }
    }
}
