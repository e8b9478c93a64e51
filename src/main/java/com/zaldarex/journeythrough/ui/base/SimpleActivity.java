/*
 * Minimal concrete BaseActivity that shows activity_simple and leaves every hook empty. Its click
 * handler ignores double clicks and otherwise only logs the clicked view's id.
 */
package com.zaldarex.journeythrough.ui.base;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import butterknife.OnClick;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.utils.PublicFunction;

import timber.log.Timber;

/**
 * Base class provides minimum methods that Activity would have
 *
 * 只毕竟基类，提供了Activity最基本的方法
 */

public class SimpleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prepare runs after super.onCreate, so after initViews has already been called.
        this.prepare();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple;
    }

    @OnClick
    public void onClick(View view) {
        // When PublicFunction.isDoubleClick reports a repeat click, the click is dropped before
        // anything is logged.
        if (PublicFunction.isDoubleClick()) {
            return;
        }
        int viewId = view.getId();

        Timber.d("unknown id: %s", view.getId());
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onRefresh() {

    }

    private void prepare() {

    }
    @Override
    protected void handleMessage2(Message msg) {

    }
}
