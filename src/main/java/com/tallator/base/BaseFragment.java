/*
 * Fragment base that builds its view in onCreateView from the subclass's layout and setup steps.
 */
package com.tallator.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Inflates getLayoutRes, binds the annotated views, then runs initView and initData in that order.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutRes();

    protected abstract void initView(View v);

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        // Binds against the inflated view, since getView() stays null until onCreateView returns.
        ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }
}
