/*
 * Asks the template service for one category's templates and hands the list to the view, showing a
 * progress indicator while the request is pending.
 */
package com.tallator.presenter;

import android.view.View;

import com.tallator.api.TemplateClient;
import com.tallator.contract.TemplateContract;
import com.tallator.model.Template;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Loads a category's templates from the template server into the view. */
public class TemplatePresenter implements TemplateContract.TemplateIPresenter {
    private final TemplateContract.TemplateIView view;

    public TemplatePresenter(TemplateContract.TemplateIView view) {
        this.view = view;
    }

    @Override
    public void loadData(int categoryId) {
        view.setVisibleProgress(View.VISIBLE);
        // enqueue sends the request off the calling thread, and Retrofit on Android delivers the
        // callback on the main thread, so the view is updated from the UI thread.
        TemplateClient.getApiTemplateService().getTemplates(categoryId).enqueue(new Callback<List<Template>>() {
            @Override
            public void onResponse(Call<List<Template>> call, Response<List<Template>> response) {
                view.setVisibleProgress(View.GONE);
                // An unsuccessful response has a null body, so it only hides the progress and
                // leaves the view's current data in place.
                if (response.body() != null) {
                    view.loadData(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Template>> call, Throwable t) {
                // A network failure only hides the progress; no message is shown.
                view.setVisibleProgress(View.GONE);
            }
        });
    }
}
