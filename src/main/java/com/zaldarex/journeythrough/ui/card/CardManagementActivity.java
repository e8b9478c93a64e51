/*
 * Hosts one fragment container that shows a CardManagementFragment on creation, with a top bar
 * whose left icon closes the screen and whose right icon opens an overflow popup holding two
 * add-card rows. The popup and its content are built on first use and reused after that. The
 * credit row opens a confirmation dialog whose confirm button routes to "/card/add_credit_card",
 * while the debit row routes straight to "/card/add_debit_card". switchFragment keeps
 * currentFragment matched to what the container shows, pausing the outgoing fragment before the
 * replace.
 */
package com.zaldarex.journeythrough.ui.card;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.ui.base.BaseFragment;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.views.KeyboardHidingDialog;

import timber.log.Timber;

public class CardManagementActivity extends BaseActivity {

    /**
     * The fragment last placed in fl_fragmentcontent; switchFragment compares against it to skip
     * repeats, and onDestroy clears it.
     */
    public BaseFragment currentFragment;

    /**
     * Created on the first showOverflowMenu call and kept, so later calls only set flags and show
     * it again.
     */
    private PopupWindow mOverflowMenu;
    /**
     * Content of the popup, inflated once with both menu rows and the divider between them.
     */
    private LinearLayout mOverflowMenuView;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Runs on every creation, including recreation from saved state, so a new
        // CardManagementFragment always replaces whatever the container held.
        addDefaultFragment();
    }

    private void addDefaultFragment() {
        switchFragment(new CardManagementFragment());
    }

    @Override
    protected void handleMessage2(Message msg) {
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_card_management;
    }

    @Override
    public void initViews()
    {
    }

    @Override
    public void onRefresh()
    {
    }

    /**
     * The annotation lists both ids; the generated binding wires rl_top_left_icon and
     * rl_top_right_icon to this method.
     */
    @OnClick({R.id.rl_top_left_icon, R.id.rl_top_right_icon})
    public void onClick(View v) {
        // Both ids share this guard, so a back tap is ignored whenever isDoubleClick returns true,
        // just like a menu tap.
        if (PublicFunction.isDoubleClick())return;
        switch (v.getId()) {
            case R.id.rl_top_left_icon:
                finish();
                break;
            case R.id.rl_top_right_icon:
                showOverflowMenu(v);
                break;
            default:
                Timber.d("unknown id: %s", v.getId());
                break;
        }
    }

    /**
     * 切换fragment
     * @param destFragment
     */
    public void switchFragment(BaseFragment destFragment) {
        // Identity check: passing the fragment that is already current does nothing, so no
        // transaction is committed and no lifecycle flag changes.
        if (destFragment == currentFragment)return;
        if (currentFragment != null) {
            // The outgoing fragment is paused before the reference moves, while currentFragment
            // still points at it.
            currentFragment.pauseLifecycle();
        }
        currentFragment = destFragment;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_fragmentcontent, destFragment);
        fragmentTransaction.commit();
        // commit only schedules the replace; running pending transactions now means destFragment
        // is already in the container when setLifecycleEnabled(true) is called.
        fragmentManager.executePendingTransactions();
        destFragment.setLifecycleEnabled(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference so the finished activity no longer holds its last fragment.
        currentFragment = null;
    }

    private void showOverflowMenu(View showAsDropDown) {
        if (mOverflowMenu == null) {
            LayoutInflater layoutInflater = (LayoutInflater)
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (mOverflowMenuView == null) {
                mOverflowMenuView = (LinearLayout) layoutInflater.inflate(
                        R.layout.popup_overflow_add_card, null);

                // First row, for credit cards; its click dismisses the popup before opening the
                // confirmation dialog, so the two never show together.
                LinearLayout layoutLikedGoodsMenu = (LinearLayout) getLayoutInflater().inflate(R.layout.item_menu, null);
                ImageView ivLikedGoodsMenu = (ImageView) layoutLikedGoodsMenu.findViewById(R.id.iv_icon);
                TextView tvLikedGoodsMenu = (TextView) layoutLikedGoodsMenu.findViewById(R.id.tv_content);
                tvLikedGoodsMenu.setText(R.string.goldccm_add_credit_card);
                ivLikedGoodsMenu.setImageResource(R.drawable.goldccm_icon_overflow_add_credit_card);
                layoutLikedGoodsMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PublicFunction.isDoubleClick()) {
                            return;
                        }
                        if (mOverflowMenu != null) {
                            mOverflowMenu.dismiss();
                        }

                        showAddCreditCardDialog();
                    }
                });
                mOverflowMenuView.addView(layoutLikedGoodsMenu);

                // Divider between the rows: full width, 1dp high, inset 10dp on each side.
                View verticalLine = new View(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.height = PublicFunction.dpToPx(this, 1);
                layoutParams.leftMargin = PublicFunction.dpToPx(this, 10);;
                layoutParams.rightMargin = PublicFunction.dpToPx(this, 10);;
                verticalLine.setLayoutParams(layoutParams);
                verticalLine.setBackgroundResource(R.color.goldccm_light_gray_bg3);
                mOverflowMenuView.addView(verticalLine);

                // Second row, for debit cards; unlike the first, it skips the dialog and navigates
                // right after dismissing the popup.
                LinearLayout layoutUnionPayMenu = (LinearLayout) getLayoutInflater().inflate(R.layout.item_menu, null);
                ImageView ivMyCollectionMenu = (ImageView) layoutUnionPayMenu.findViewById(R.id.iv_icon);
                TextView tvMyCollectionMenu = (TextView) layoutUnionPayMenu.findViewById(R.id.tv_content);
                tvMyCollectionMenu.setText(R.string.goldccm_add_debit_card);
                ivMyCollectionMenu.setImageResource(R.drawable.goldccm_icon_overflow_unionpay);
                layoutUnionPayMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PublicFunction.isDoubleClick()) {
                            return;
                        }
                        if (mOverflowMenu != null) {
                            mOverflowMenu.dismiss();
                        }

                        ARouter.getInstance().build("/card/add_debit_card").navigation();
                    }
                });
                mOverflowMenuView.addView(layoutUnionPayMenu);
            }

            // Fixed size of 116 by 83 dp, converted to pixels for the current density.
            mOverflowMenu = new PopupWindow(mOverflowMenuView);
            DisplayMetrics dm = this.getResources().getDisplayMetrics();
            mOverflowMenu.setWidth(PublicFunction.dpToPx(this, 116));
            mOverflowMenu.setHeight(PublicFunction.dpToPx(this, 83));
        }

        // These flags and the background are applied on every show, not only when the popup is
        // first built.
        mOverflowMenu.setFocusable(true);
        mOverflowMenu.setOutsideTouchable(true);
        mOverflowMenu.setBackgroundDrawable(new BitmapDrawable());
        // The x offset shifts the popup left by 128dp minus the anchor width. For example, at
        // density 2 with a 48px-wide anchor, 128dp is 256px, so the offset is -(256-48) = -208px,
        // and the popup extends leftward from the anchor.
        mOverflowMenu.showAsDropDown(showAsDropDown, -(PublicFunction.dpToPx(this, 128)-showAsDropDown
                .getMeasuredWidth()), 0);
        mOverflowMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Builds a new dialog on each call, so nothing carries over from a previous one.
     */
    public void showAddCreditCardDialog() {
        // 自定义对话框
        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        View dialogContentView = getLayoutInflater().inflate(R.layout.dialog_add_credit_card_hint, null);
        // 设置显示内容为dialogview
        dialog.setContentView(dialogContentView);
        // 获取window对象并设置动画
        Window dialogWindow = dialog.getWindow();
        // The width is then set to 80% of the default display width, e.g. 1080px gives 864px. The
        // height keeps the value already held in the window attributes.
        dialogWindow.setWindowAnimations(R.style.dialogAnim);
        // 获取默认显示屏
        Display d = getWindowManager().getDefaultDisplay();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // 高度默认自适应内容大小
        p.width = (int) (d.getWidth() * 0.8); // 宽度为屏幕80%;
        // 设置生效
        dialog.getWindow().setAttributes(p);
        // 触碰对话框外取消不了对话框
        dialog.setCanceledOnTouchOutside(false);

        // Cancel only dismisses the dialog; confirm starts navigation to the add-credit-card route
        // first and then dismisses.
        Button btnCancel = dialogContentView.findViewById(R.id.btn_cancel);
        Button btnConfirm = dialogContentView.findViewById(R.id.btn_confirm);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/card/add_credit_card").navigation();
                dialog.dismiss();
            }
        });
        // Shown only after the content, animation, size and listeners are all set.
        dialog.show();
    }
}
