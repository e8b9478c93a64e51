/*
 * Shows a web page under a title: onCreate puts the "title" extra into the header text and loads
 * the "openurl" extra in the web view with JavaScript on. The top-left button steps back through
 * the page's history and closes the screen only when there is nothing left to go back to. The
 * title and webView fields are filled by DetailWebViewActivity_ViewBinding, and onCreate uses them
 * right after super.onCreate.
 */
package com.zaldarex.journeythrough.ui.function;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 网页详情页面: shows the page of the "openurl" extra under the "title" extra.
 */
public class DetailWebViewActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.wv_content)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links loading inside this view instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("openurl"));
    }

    @OnClick(R.id.rl_top_left_icon)
    public void onClick(View v) {
        // Returns early when PublicFunction.isDoubleClick reports true, so a tap counted as a
        // repeat does not step back twice.
        if (PublicFunction.isDoubleClick()) {
            return;
        }
        // 左上角回退按钮: back within the page first, then close
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void handleMessage2(Message msg) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void onRefresh() {

    }
}
