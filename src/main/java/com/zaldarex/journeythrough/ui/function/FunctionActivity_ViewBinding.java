/*
 * Connects the ten clickable views of FunctionActivity's layout to its onClick method. The
 * constructor finds each id inside the source view, keeps the view in a field and installs a
 * DebouncingOnClickListener that forwards the tapped view to target.onClick, where the id picks
 * the action. unbind undoes this by dropping the target, removing every listener and clearing
 * every field, and it may run only once.
 */
package com.zaldarex.journeythrough.ui.function;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class FunctionActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the clicks; it is set to null in unbind, which is how unbind
     * detects a second call.
     */
    private FunctionActivity target;

    /**
     * Each view field is held only so unbind can remove that view's listener later.
     */
    private View topLeftIconView;
    private View addPlanView;
    private View translsView;
    private View myWalletView;
    private View viewPlanView;
    private View cardManageView;
    private View translsAssistantView;
    private View helpView;
    private View findPayPwdView;
    private View resetPayPwdView;

    public FunctionActivity_ViewBinding(FunctionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not inside source; the text names the bound method
        // in that error message.
        view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
        topLeftIconView = view;
        // The debouncing listener filters repeated taps before they reach onClick, which also runs
        // its own double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining blocks repeat the same find, store and listen steps for each id; each view
        // is independent, so their order does not matter.
        view = Utils.findRequiredView(source, R.id.ll_add_plan, "method 'onClick'");
        addPlanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_transls, "method 'onClick'");
        translsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_wallet, "method 'onClick'");
        myWalletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_view_plan, "method 'onClick'");
        viewPlanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_card_manage, "method 'onClick'");
        cardManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_transls_assistant, "method 'onClick'");
        translsAssistantView = view;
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
        view = Utils.findRequiredView(source, R.id.ll_find_pay_pwd, "method 'onClick'");
        findPayPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_reset_pay_pwd, "method 'onClick'");
        resetPayPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws here instead of failing on the already-null view fields.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Removing the listeners means the views no longer reach the activity through the
        // anonymous listener objects.
        this.topLeftIconView.setOnClickListener(null);
        this.topLeftIconView = null;
        this.addPlanView.setOnClickListener(null);
        this.addPlanView = null;
        this.translsView.setOnClickListener(null);
        this.translsView = null;
        this.myWalletView.setOnClickListener(null);
        this.myWalletView = null;
        this.viewPlanView.setOnClickListener(null);
        this.viewPlanView = null;
        this.cardManageView.setOnClickListener(null);
        this.cardManageView = null;
        this.translsAssistantView.setOnClickListener(null);
        this.translsAssistantView = null;
        this.helpView.setOnClickListener(null);
        this.helpView = null;
        this.findPayPwdView.setOnClickListener(null);
        this.findPayPwdView = null;
        this.resetPayPwdView.setOnClickListener(null);
        this.resetPayPwdView = null;
    }
}
