/*
 * Declares the template server's three endpoints and builds a Retrofit client for them. Each
 * getApiTemplateService call builds a new client and reads Constants.urlBaseDownload at that
 * moment. That address must therefore already be set, and if it has a path, it must end in a
 * slash, as Retrofit requires of a base URL.
 */
package com.tallator.api;

import android.os.Handler;
import android.os.Looper;

import com.tallator.model.Category;
import com.tallator.model.Template;
import com.tallator.pdftool.utility.Constants;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

/** The template server, at Constants.urlBaseDownload; its callbacks come on the main thread. */
public class TemplateClient {

    public interface TemplateService {
        @GET("templates/categories")
        Call<List<Category>> getAllCategory();

        @GET("templates/category/{id}")
        Call<List<Template>> getTemplates(@Path("id") int categoryId);

        /**
         * Streaming hands over the body without reading it all into memory, so a large file can be
         * written as it arrives; the caller must read and close it.
         */
        @Streaming
        @GET("templates/file/{id}")
        Call<ResponseBody> downloadTemplate(@Path("id") int templateId);
    }

    public static TemplateService getApiTemplateService() {
        // Used as the callback executor, this handler posts to the main looper, so enqueue
        // callbacks run on the UI thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(Constants.urlBaseDownload)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(TemplateService.class);
    }
}
