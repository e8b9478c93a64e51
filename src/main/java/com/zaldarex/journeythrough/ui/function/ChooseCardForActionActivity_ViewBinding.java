/*
 * Connects the card picker screen to its layout. The constructor stores the list, the refresh
 * layout and the empty state view in the screen, and sends taps on the two top icons to the
 * screen's onClick. unbind clears those fields, removes both click listeners and may run only
 * once.
 */
package com.zaldarex.journeythrough.ui.function;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

public class ChooseCardForActionActivity_ViewBinding implements Unbinder {

    private ChooseCardForActionActivity target;
    /**
     * The icon views are kept so unbind can take their listeners off again.
     */
    private View topLeftIconView;
    private View topRightIconView;

    public ChooseCardForActionActivity_ViewBinding(final ChooseCardForActionActivity target, View source) {
        this.target = target;

        target.mList = Utils.findRequiredViewAsType(source, R.id.list_card, "field 'mList'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_card, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRlNoItem = Utils.findRequiredViewAsType(source, R.id.rl_no_item, "field 'mRlNoItem'", RelativeLayout.class);
        View topLeftIcon = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
        topLeftIconView = topLeftIcon;
        // The debouncing listener drops a tap that arrives while another one is still being
        // handled, then calls the screen's onClick with the tapped view.
        topLeftIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Both icons share the one onClick, which tells them apart by the view it is passed.
        View topRightIcon = Utils.findRequiredView(source, R.id.rl_top_right_icon, "method 'onClick'");
        topRightIconView = topRightIcon;
        topRightIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ChooseCardForActionActivity target = this.target;
        // Fails on a second call, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
        target.mRefreshLayout = null;
        target.mRlNoItem = null;

        // Removing the listeners ends the icons' hold on the screen through the click callbacks.
        topLeftIconView.setOnClickListener(null);
        topLeftIconView = null;
        topRightIconView.setOnClickListener(null);
        topRightIconView = null;
    }
}
