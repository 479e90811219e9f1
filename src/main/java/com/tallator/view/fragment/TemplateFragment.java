/*
 * Shows the templates of one category in a two-column grid. initView builds the adapter and
 * presenter, initData asks the presenter to load the category, and the presenter calls back
 * loadData and setVisibleProgress on this view. Tapping a template opens the local copy if a file
 * with its title and type already exists in the template folder; otherwise it starts the download
 * screen.
 */
package com.tallator.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.infraware.polarisoffice6.R;
import com.tallator.adapter.TemplateAdapter;
import com.tallator.base.BaseFragment;
import com.tallator.base.BaseRecycleAdapter;
import com.tallator.contract.TemplateContract;
import com.tallator.model.Template;
import com.tallator.pdftool.utility.Constants;
import com.tallator.presenter.TemplatePresenter;
import com.tallator.utils.DocumentUtils;
import com.tallator.view.activity.DownloadDocumentActivity;

import java.io.File;
import java.util.List;

public class TemplateFragment extends BaseFragment implements BaseRecycleAdapter.ItemClickListener, TemplateContract.TemplateIView {
    @BindView(R.id.rc_view)
    RecyclerView rcView;
    @BindView(R.id.progress)
    ProgressBar progressBar;

    private TemplateContract.TemplateIPresenter presenter;
    /**
     * Read once from the arguments in onCreate. If the fragment was built without newInstance,
     * getArguments() is null and onCreate throws.
     */
    private int categoryID;
    private TemplateAdapter adapter;

    public static TemplateFragment newInstance(int categoryID) {
        Bundle bundle = new Bundle();
        bundle.putInt("categoryID", categoryID);
        TemplateFragment fragment = new TemplateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryID = getArguments().getInt("categoryID");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_list;
    }

    @Override
    protected void initView(View v) {
        // Two columns per row. The adapter gets this fragment as its click listener, so taps come
        // back to onItemClick with the item position.
        rcView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new TemplateAdapter(getActivity(), this);
        rcView.setAdapter(adapter);
        // The presenter is created here and used in initData, so initView has to run first.
        presenter = new TemplatePresenter(this);
    }

    @Override
    protected void initData() {
        presenter.loadData(categoryID);
    }

    @Override
    public void onItemClick(int pos) {
        Template template = adapter.getItem(pos);
        // Creates the template folder if it does not exist before the file lookup below.
        File file = new File(Constants.FOLDER_TEMPLATE);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The path is a plain concatenation with no separator added. For example, a title
        // "Invoice" and a type ".docx" give FOLDER_TEMPLATE followed by "Invoice.docx". Two
        // templates with the same title and type map to the same file.
        File filelocal = new File(Constants.FOLDER_TEMPLATE + template.getTitle() + template.getDocumentType());
        if (filelocal.exists()) {
            DocumentUtils.openDocument(getActivity(), filelocal.getAbsolutePath());
        } else {
            DownloadDocumentActivity.startDocumentActivity(getActivity(), template);
        }

    }

    @Override
    public void loadData(List<Template> list) {
        adapter.loadData(list);
    }


    /**
     * v is a View visibility constant such as View.VISIBLE or View.GONE, passed through unchanged.
     */
    @Override
    public void setVisibleProgress(int v) {
        progressBar.setVisibility(v);

    }
}
