/*
 * Attaches debouncing click listeners to the four tappable views of the service screen: the
 * top-left icon, the qq and weixin cards and the public-account row. Each listener forwards to
 * ServiceActivity.onClick, which tells the views apart by id. The views are kept in fields only so
 * that unbind can remove the listeners. unbind works only once; a second call throws
 * IllegalStateException.
 */
package com.zaldarex.journeythrough.ui.function;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class ServiceActivity_ViewBinding implements Unbinder {
    private ServiceActivity target;

    /**
     * Kept only so unbind can detach the listener; this binding sets no fields on the activity.
     */
    private View topLeftIconView;

    private View cardQqView;

    private View cardWeixinView;

    private View weixinMpView;

    public ServiceActivity_ViewBinding(final ServiceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when an id is missing from the layout, so all four lookups must
        // succeed for the constructor to finish. The string names the bound method in that error.
        view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
        topLeftIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.card_qq, "method 'onClick'");
        cardQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.card_weixin, "method 'onClick'");
        cardWeixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_weixin_mp, "method 'onClick'");
        weixinMpView = view;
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
        cardQqView.setOnClickListener(null);
        cardQqView = null;
        cardWeixinView.setOnClickListener(null);
        cardWeixinView = null;
        weixinMpView.setOnClickListener(null);
        weixinMpView = null;
    }
}
