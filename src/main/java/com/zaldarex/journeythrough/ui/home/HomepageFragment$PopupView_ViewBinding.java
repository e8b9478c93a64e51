/*
 * Wires the six entries of the home page's function popup to
 * HomepageFragment.PopupView.onDialogBtnClick. The constructor finds each entry in the inflated
 * popup layout, keeps it in a field and attaches a debouncing listener that forwards the tapped
 * view. unbind detaches those listeners and drops every reference, and it may run only once for
 * each binding.
 */
package com.zaldarex.journeythrough.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class HomepageFragment$PopupView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value is how unbind tells that the
     * binding is already cleared.
     */
    private HomepageFragment.PopupView target;
    private View toolboxView;
    private View jisudaiView;
    private View applyCardView;
    private View noticeView;
    private View newsView;
    private View serviceView;

    /**
     * source must contain all six ids. findRequiredView throws if any is missing, and the message
     * names the method the view was meant for.
     */
    public HomepageFragment$PopupView_ViewBinding(HomepageFragment.PopupView target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.ll_toolbox, "method 'onDialogBtnClick'");
        this.toolboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view itself is passed on, so onDialogBtnClick can choose its route by
                // the view's id.
                target.onDialogBtnClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.ll_jisudai, "method 'onDialogBtnClick'");
        this.jisudaiView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDialogBtnClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.ll_apply_card, "method 'onDialogBtnClick'");
        this.applyCardView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDialogBtnClick(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.ll_notice, "method 'onDialogBtnClick'");
        this.noticeView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDialogBtnClick(p0);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.ll_news, "method 'onDialogBtnClick'");
        this.newsView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDialogBtnClick(p0);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.ll_service, "method 'onDialogBtnClick'");
        this.serviceView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDialogBtnClick(p0);
            }
        });
    }

    /**
     * Each listener is detached before its field is dropped, so the popup views stop calling into
     * the target.
     */
    @Override
    public void unbind() {
        if (this.target != null) {
            this.target = null;
            this.toolboxView.setOnClickListener(null);
            this.toolboxView = null;
            this.jisudaiView.setOnClickListener(null);
            this.jisudaiView = null;
            this.applyCardView.setOnClickListener(null);
            this.applyCardView = null;
            this.noticeView.setOnClickListener(null);
            this.noticeView = null;
            this.newsView.setOnClickListener(null);
            this.newsView = null;
            this.serviceView.setOnClickListener(null);
            this.serviceView = null;
            return;
        }
        // A second unbind reaches this line, because target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
