package com.zaldarex.journeythrough.ui.function;

import android.content.Intent;
import android.net.Uri;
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
 * 商品推广链接页面: opens the promotion short URL of the "openurl" extra. Web pages stay in the view;
 * a link of another scheme (the shop's own app) is handed to the system.
 */
public class DetailWebViewForPddActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.wv_content)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_web_view_for_pdd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.pdd_goods_detail);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("openurl"));
    }

    @OnClick(R.id.rl_top_left_icon)
    public void onClick(View v) {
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
