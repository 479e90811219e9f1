/*
 * Base for activities whose subclasses supply only a layout and two setup steps; it also makes the
 * toolbar's home arrow act as back.
 */
package com.tallator.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Sets the layout from getLayoutRes, binds the annotated views, then runs initView and initData in
 * that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutRes();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        // Binding comes after setContentView because ButterKnife looks the views up in the content
        // just set.
        ButterKnife.bind(this);
        // initView runs first so that initData can rely on views already set up.
        initView();
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes back; returning true marks the item as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
