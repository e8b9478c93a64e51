/*
 * Connects the notice detail screen's top-left icon to the activity's onClick through a debouncing
 * listener, and disconnects it again in unbind. The constructor must run before unbind, and unbind
 * works only once.
 */
package com.zaldarex.journeythrough.ui.function;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
    private NoticeDetailActivity target;

    private View topLeftIconView;

    public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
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
        // Nulling target marks the binding as cleared, so a second unbind throws instead of
        // touching a released view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        topLeftIconView.setOnClickListener(null);
        topLeftIconView = null;
    }
}
