/*
 * Shows templates grouped by category, one tab and page per category. initData fetches the
 * category list through Retrofit and shows a progress bar until either callback runs. On a
 * non-empty result it creates a TemplateFragment for each category ID, hands the titles and
 * fragments to the pager adapter, and then attaches the tab strip to the pager.
 */
package com.tallator.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.infraware.polarisoffice6.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tallator.adapter.TemplatePagerAdapter;
import com.tallator.api.TemplateClient;
import com.tallator.base.BaseActivity;
import com.tallator.model.Category;
import com.tallator.view.fragment.TemplateFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TemplateActivity extends BaseActivity {
    @BindView(R.id.tab_layout_info) SmartTabLayout smartTabLayout;
    @BindView(R.id.viewpager) ViewPager viewPager;
    @BindView(R.id.progress) ProgressBar progressBar;
    private TemplatePagerAdapter adapter;
    /**
     * Pages for the pager, in the same order as the category titles.
     */
    private List<Fragment> lstFragments;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_template;
    }

    @Override
    protected void initView() {
        // This toolbar id comes from a different R class than the bound views.
        Toolbar toolbar = findViewById(com.docxreader.docx.reader.office.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Template");
        lstFragments = new ArrayList<>();
        adapter = new TemplatePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        progressBar.setVisibility(View.VISIBLE);
        TemplateClient.getApiTemplateService().getAllCategory().enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                progressBar.setVisibility(View.GONE);
                // The body is null for a non-2xx response. A null body and an empty list both
                // leave the pager empty.
                List<Category> lstCategory = response.body();
                if (lstCategory != null && lstCategory.size() > 0){
                    // Keeps every page alive. For example, 5 categories gives a limit of 5, so no
                    // page is destroyed when swiping.
                    viewPager.setOffscreenPageLimit(lstCategory.size());
                    adapter.setTitle(lstCategory);
                    for (int i = 0 ; i < lstCategory.size(); i++){
                        lstFragments.add(TemplateFragment.newInstance(lstCategory.get(i).getId()));
                    }
                    adapter.loadData(lstFragments);
                    // The tab strip is attached only after titles and pages are loaded, so it
                    // reads the final page set.
                    smartTabLayout.setViewPager(viewPager);
                }
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                // On a network failure only the progress bar is hidden, and no tabs are shown.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    public static void startTemplate(Context context){
        context.startActivity(new Intent(context, TemplateActivity.class));
    }
}
