package com.zaldarex.journeythrough.ui.function;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class DetailWebViewForPddActivity_ViewBinding implements Unbinder {
    private DetailWebViewForPddActivity target;

    private View topLeftIconView;

    public DetailWebViewForPddActivity_ViewBinding(final DetailWebViewForPddActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'webView'", WebView.class);
        View view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
        topLeftIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        topLeftIconView.setOnClickListener(null);
        topLeftIconView = null;
    }
}
