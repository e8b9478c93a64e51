/*
 * Wires SettingActivity's five tappable views to its onClick and removes that wiring on unbind.
 * Each view is looked up by id in the source view and given a DebouncingOnClickListener that
 * forwards to target.onClick. Each view is also kept in a field so unbind can clear its listener.
 * Every one of these ids must exist in the layout, because each lookup is a required one.
 */
package com.zaldarex.journeythrough.ui.function;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Nulled first on unbind, so calling unbind twice throws IllegalStateException.
     */
    private SettingActivity target;

    private View topLeftIconView;
    private View checkUpdateView;
    private View cleanCacheView;
    private View helpView;
    private View aboutUsView;

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // The description string is only used in the error raised when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
        topLeftIconView = view;
        // ButterKnife's DebouncingOnClickListener drops taps that follow too closely, and onClick
        // applies PublicFunction.isDoubleClick as a second filter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_check_for_update, "method 'onClick'");
        checkUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_clean_cache, "method 'onClick'");
        cleanCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_help, "method 'onClick'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_about_us, "method 'onClick'");
        aboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Removing each listener drops the view's reference back to the activity before the field
        // is nulled.
        topLeftIconView.setOnClickListener(null);
        topLeftIconView = null;
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
        cleanCacheView.setOnClickListener(null);
        cleanCacheView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
    }
}
