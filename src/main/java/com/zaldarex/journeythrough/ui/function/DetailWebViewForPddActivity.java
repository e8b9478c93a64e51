package com.zaldarex.journeythrough.ui.function;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldarex.journeythrough.R;

/**
 * 商品推广链接页面: opens the promotion short URL of the "openurl" extra. Web pages stay in the view;
 * a link of another scheme (the shop's own app) is handed to the system.
 */
public class DetailWebViewForPddActivity extends DetailWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.pdd_goods_detail);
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
    }
}
