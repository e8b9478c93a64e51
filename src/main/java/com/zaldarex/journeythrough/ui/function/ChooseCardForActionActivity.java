/*
 * Shows the user's credit cards and handles a tapped card according to the PlanAction passed in as
 * "action": it either opens the card's plans or starts adding a plan. To add a plan, the card
 * first goes through an optional sign-up step in a bottom dialog. That dialog slides from a
 * channel list to a verification-code page, and a six-digit pay password dialog then confirms the
 * sign-up. Every network call goes through GoldViewModel, and the LiveData observers registered in
 * initViews drive each next step, so the shared fields cardInfo, signChannelInfo and
 * pendingCallback must be set before each request. Once no channel is left to sign or the user
 * skips, pendingCallback loads the plan status, and the plan mode dialog then opens
 * AddPlanActivity.
 */
package com.zaldarex.journeythrough.ui.function;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.common.Environment2;
import com.zaldarex.journeythrough.db.entity.CardInfo;
import com.zaldarex.journeythrough.db.entity.IsMakePlanInfo;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.SignChannelInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.ui.common.SignChannelAdapter;
import com.zaldarex.journeythrough.ui.plan.AddPlanActivity;
import com.zaldarex.journeythrough.ui.plan.PlanListActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;
import com.zaldarex.journeythrough.views.EmojiTextView;
import com.zaldarex.journeythrough.views.KeyboardHidingDialog;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

@Route(path = "/function/choose_card_for_action")
public class ChooseCardForActionActivity extends BaseActivity {

    /**
     * Continuation that runs once a card's sign-up step is finished or skipped; onCardSelected
     * installs one that requests the plan status.
     */
    public interface CompletionCallback {

        void onComplete();
    }

    @BindView(R.id.list_card)
    ListView mList;
    @BindView(R.id.srl_card)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_no_item)
    RelativeLayout mRlNoItem;

    /**
     * Sign channel lists keyed by card number, so a card already asked about is not requested
     * again; an empty list means nothing is left to sign. It is nulled in onDestroy and recreated
     * on demand.
     */
    HashMap<String, ArrayList<SignChannelInfo>> signChannelCache = new HashMap<>();

    /**
     * True while the sign dialog shows its verification-code page; slidePages and the dialog's
     * back key handler read it.
     */
    boolean isShifted = false;
    /**
     * Replaced on every card tap in onCardSelected, and cleared by the callback itself after it
     * runs; the dialog's close button leaves it set.
     */
    private CompletionCallback pendingCallback;
    private CardListForActionAdapter cardAdapter;
    /**
     * Card of the request in flight. The observers and the pay and plan dialogs read it, so each
     * request method stores it before calling the view model.
     */
    CardInfo cardInfo;

    /**
     * Filled from the "action" intent extra; a null value closes the activity in validateAction.
     */
    @Autowired(name = "action")
    Environment2.PlanAction actionType;

    GoldViewModel goldViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either builds the card list or closes the screen, depending on the injected action.
        validateAction();
    }

    @Override
    public void initViews() {
        // Every observer below follows the same pattern: it dismisses the loading indicator and
        // continues the flow when the sign is "success". Otherwise it toasts the server's
        // description and passes the result to handleAuthFailure.
        goldViewModel = obtainViewModel(GoldViewModel.class);
        goldViewModel.getPlanStatus().observe(this, new Observer<JsonResult<IsMakePlanInfo>>() {
            @Override
            public void onChanged(JsonResult<IsMakePlanInfo> result) {
                dismissLoading();
                if (result.verify.sign.equals("success")) {
                    // getToDay becomes the start date that the plan mode dialog forwards to
                    // AddPlanActivity.
                    showPlanModeDialog(result.data.getToDay());
                } else {
                    ToastUtils.showToast(result.verify.desc);
                    PublicFunction.handleAuthFailure(result);
                }
            }
        });

        goldViewModel.getCreditCardList().observe(this, new Observer<JsonResult<ArrayList<CardInfo>>>() {
            @Override
            public void onChanged(JsonResult<ArrayList<CardInfo>> result) {
                dismissLoading();
                finishRefreshing();
                if (result.verify.sign.equals("success")) {
                    // An empty reply still replaces the adapter's cards, so an earlier list is
                    // cleared; only the toast is extra.
                    if (result.data.size() == 0) {
                        ToastUtils.showToast(getString(R.string.goldccm_no_bind_credit_card));
                    }
                    cardAdapter.setCards(result.data);
                    cardAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(result.verify.desc);
                    PublicFunction.handleAuthFailure(result);
                }
                // 显示无数据的提示信息
                if (cardAdapter.getCount() == 0) {
                    mRlNoItem.setVisibility(View.VISIBLE);
                } else {
                    mRlNoItem.setVisibility(View.GONE);
                }
            }
        });

        goldViewModel.getSignChannels().observe(this, new Observer<JsonResult<ArrayList<SignChannelInfo>>>() {
            @Override
            public void onChanged(JsonResult<ArrayList<SignChannelInfo>> result) {
                // Every branch dismisses the loading indicator, because requestSignChannels showed
                // it before the call.
                if (result.verify.sign.equals("success")) {
                    dismissLoading();
                    if (signChannelCache == null) {
                        signChannelCache = new HashMap<>();
                    }
                    // Stored under cardInfo, which requestSignChannels set before this request.
                    // Caching even an empty list lets later taps on the same card go straight to
                    // the plan status.
                    signChannelCache.put(cardInfo.getCardNo(), result.data);
                    // With channels to sign, the dialog opens; with none, the pending callback
                    // continues to the plan status.
                    if (result.data.size() > 0) {
                        showSignChannelDialog(cardInfo);
                    } else {
                        if (pendingCallback != null) {
                            pendingCallback.onComplete();
                        }
                    }
                } else {
                    dismissLoading();
                    ToastUtils.showToast(result.verify.desc);
                    PublicFunction.handleAuthFailure(result);
                }
            }
        });

        goldViewModel.getSignMessage().observe(this, new Observer<JsonResult<String>>() {
            @Override
            public void onChanged(JsonResult<String> result) {
                if (result.verify.sign.equals("success")) {
                    dismissLoading();
                    // A data value of "F" drops the chosen channel instead of moving to the code
                    // page. The list then goes back to its first entry, or, if it is now empty,
                    // the flow continues and the dialog closes.
                    if ("F".equals(result.data)) {
                        ToastUtils.showToast(result.verify.desc);
                        channelAdapter.getChannels().remove(signChannelInfo);
                        if (channelAdapter.getChannels().size() > 0) {
                            channelAdapter.setSelectedPosition(0);
                            channelAdapter.notifyDataSetChanged();
                            resetToChannelList();
                        } else {
                            if (pendingCallback != null) {
                                pendingCallback.onComplete();
                            }
                            signDialog.dismiss();
                        }
                    } else {
                        // Any other data value moves on to the code page. The field is cleared and
                        // confirm stays off until the text watcher sees input; the tip's "%" is
                        // replaced by the card's phone number.
                        vcodeEditText.setText("");
                        vcodeTipView.setEmojiText(
                                getString(R.string.goldccm_debit_card_sign_vcode_tips)
                                        .replace("%", "" + cardInfo.getPhone()));
                        vcodeConfirmButton.setEnabled(false);
                        showVcodeStep();
                    }
                } else {
                    dismissLoading();
                    ToastUtils.showToast(result.verify.desc);
                    PublicFunction.handleAuthFailure(result);
                }
            }
        });

        goldViewModel.getConfirmSign().observe(this, new Observer<JsonResult<Object>>() {
            @Override
            public void onChanged(JsonResult<Object> result) {
                if (result.verify.sign.equals("success")) {
                    dismissLoading();
                    ToastUtils.showToast(result.verify.desc);
                    // The channel just signed is removed. If channels remain, the dialog stays
                    // open for the next one; only when none remain does the pending callback move
                    // on.
                    channelAdapter.getChannels().remove(signChannelInfo);
                    if (channelAdapter.getChannels().size() > 0) {
                        channelAdapter.setSelectedPosition(0);
                        channelAdapter.notifyDataSetChanged();
                        resetToChannelList();
                    } else {
                        if (pendingCallback != null) {
                            pendingCallback.onComplete();
                        }
                        signDialog.dismiss();
                    }
                } else {
                    dismissLoading();
                    ToastUtils.showToast(result.verify.desc);
                    PublicFunction.handleAuthFailure(result);
                }
            }
        });
        goldViewModel.getCardThawing().observe(this, new Observer<JsonResult<Object>>() {
            @Override
            public void onChanged(JsonResult<Object> result) {
                if (result.verify.sign.equals("success")) {
                    dismissLoading();
                    ToastUtils.showToast(result.verify.desc);
                    // After a thaw succeeds, postEvent83 is fired; this screen does not reload its
                    // card list here.
                    PublicFunction.postEvent83();
                } else {
                    dismissLoading();
                    ToastUtils.showToast(result.verify.desc);
                    PublicFunction.handleAuthFailure(result);
                }
            }
        });
    }

    private void validateAction() {
        // Without an action the screen cannot decide what a card tap does, so it toasts a load
        // failure and closes.
        if (actionType != null) {
            setupViews();
        } else {
            ToastUtils.showToast(R.string.toast_loading_failed);
            finish();
        }
    }

    private void setupViews() {
        ((TextView) findViewById(R.id.tv_top_title)).setText(actionType.getStringValue());
        mRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh reloads the cards; finishRefreshing stops the spinner
                        // when the list observer receives the reply.
                        loadCards();
                    }
                });

        // 卡号列表
        cardAdapter = new CardListForActionAdapter();
        // Only the view-plans mode shows the per-card manual thaw button.
        if (Environment2.PlanAction.VIEWPLAN.equals(actionType)) {
            cardAdapter.setManualThawingVisible(true);
        }
        mList.setAdapter(cardAdapter);
        mList.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            AdapterView<?> parent, View view, int position, long id) {
                        // Quick repeated taps are ignored, so one card does not start two flows.
                        if (PublicFunction.isDoubleClick()) return;
                        CardInfo card = cardAdapter.getCards().get(position);
                        // Add-plan taps start the sign-up check. View-plan taps open the card's
                        // plan list with the card as the "info" extra. Any other action does
                        // nothing.
                        if (Environment2.PlanAction.ADDPLAN.equals(actionType)) {
                            onCardSelected(card);
                        } else if (Environment2.PlanAction.VIEWPLAN.equals(actionType)) {
                            Intent intent =
                                    new Intent(ChooseCardForActionActivity.this, PlanListActivity.class);
                            intent.putExtra("info", card);
                            startActivity(intent);
                        }
                    }
                });
        // The thaw button asks for confirmation before any request is sent.
        cardAdapter.setOnActionClickListener(
                new CardListForActionAdapter.OnActionClickListener() {
                    @Override
                    public void onManualThawingClick(CardInfo info, int position) {
                        showUnfreezeConfirm(info);
                    }
                });

        // First load, right after the list and its listeners are ready.
        loadCards();
    }

    @Override
    public void onRefresh() {
        // Same reload as the pull-to-refresh listener.
        loadCards();
    }

    @OnClick({R.id.rl_top_left_icon, R.id.rl_top_right_icon})
    public void onClick(View v) {
        if (PublicFunction.isDoubleClick()) return;
        // Left icon closes the screen; right icon offers to add a credit card.
        switch (v.getId()) {
            case R.id.rl_top_left_icon:
                finish();
                break;
            case R.id.rl_top_right_icon:
                showAddCardHint();
                break;
            default:
                timber.log.Timber.d("unknown id: %s", v.getId());
                break;
        }
    }

    public void loadCards() {
        // The custom refresh layout's control is switched off during the load and switched back on
        // 300 ms after finishRefreshing.
        mRefreshLayout.setControlled(false);
        // The loading overlay is shown only for loads not started by pull-to-refresh, which
        // already shows its own spinner.
        if (!mRefreshLayout.isRefreshing()) {
            showLoading();
        }
        // Both arguments are null here; the reply arrives in the credit card observer.
        goldViewModel.loadCreditCards(null, null);
    }

    public void finishRefreshing() {
        mRefreshLayout.setRefreshing(false);
        // Control returns after a 300 ms delay instead of at once when refreshing stops.
        mRefreshLayout.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.setControlled(true);
                    }
                },
                300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the callback and the cache with the activity. onCardSelected and the sign channel
        // observer recreate the map if it is null.
        pendingCallback = null;
        signChannelCache = null;
    }

    public void onCardSelected(CardInfo card) {
        if (signChannelCache == null) {
            signChannelCache = new HashMap<>();
        }
        // A null result means this card was never asked about; an empty list means there is
        // nothing to sign.
        ArrayList<SignChannelInfo> list = signChannelCache.get(card.getCardNo());
        String build = "release";
        if ("alpha".equals(build)) {
            list = new ArrayList<>();
        }
        // Each tap builds a new callback that captures this card, so completion requests the plan
        // status for the card tapped last; the callback clears itself after running.
        pendingCallback =
                new ChooseCardForActionActivity.CompletionCallback() {
                    @Override
                    public void onComplete() {
                        requestPlanStatus(card);
                        pendingCallback = null;
                    }
                };
        // There are three cases: a cached empty list runs the callback at once, cached channels
        // open the dialog, and a missing entry fetches the channels first.
        if (list != null) {
            if (list.size() == 0) {
                if (pendingCallback != null) {
                    pendingCallback.onComplete();
                }
            } else {
                showSignChannelDialog(card);
            }
        } else {
            requestSignChannels(card);
        }
    }

    public void requestPlanStatus(CardInfo card) {
        // Stores the card for the plan mode dialog, which hands it to AddPlanActivity.
        showLoading();
        cardInfo = card;
        goldViewModel.loadPlanStatus();
    }

    public void requestSignChannels(CardInfo card) {
        showLoading();
        // The sign channel observer caches the reply under cardInfo, so it must be set before the
        // request.
        cardInfo = card;
        goldViewModel.loadSignChannels(card.getCardNo());
    }

    /**
     * Views and state of the current sign dialog; each call to showSignChannelDialog replaces all
     * of them.
     */
    KeyboardHidingDialog signDialog;
    ConstraintLayout channelListLayout;
    ConstraintLayout vcodeLayout;
    ListView channelListView;
    SignChannelAdapter channelAdapter;
    EmojiTextView vcodeTipView;
    EditText vcodeEditText;
    Button vcodeConfirmButton;
    /**
     * Channel chosen on the list page. The message and confirm observers read it, and so does the
     * pay password step.
     */
    SignChannelInfo signChannelInfo;

    public void showSignChannelDialog(final CardInfo card) {
        signDialog = new KeyboardHidingDialog(ChooseCardForActionActivity.this, R.style.MainDialog);
        // A new dialog always starts on the channel list page.
        isShifted = false;
        View view = getLayoutInflater().inflate(R.layout.dialog_credit_sign_channel, null);
        signDialog.setContentView(view);
        Window window = signDialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        // The soft keyboard does not resize or pan the dialog.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 1000;
        Display display = ChooseCardForActionActivity.this.getWindowManager().getDefaultDisplay();
        // Full display width; the two pages inside are each set to one display width so they can
        // slide side by side.
        lp.width = display.getWidth();
        // Outside taps do not close the dialog; only close, skip or finishing every channel does.
        signDialog.setCanceledOnTouchOutside(false);
        signDialog.onWindowAttributesChanged(lp);
        window.setAttributes(lp);

        channelListLayout = view.findViewById(R.id.cl_channel_list);
        vcodeLayout = view.findViewById(R.id.cl_vcode);
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) channelListLayout.getLayoutParams();
        layoutParams.width = display.getWidth();
        channelListLayout.setLayoutParams(layoutParams);
        // 重置页面尺寸
        LinearLayout.LayoutParams vcodeParams =
                (LinearLayout.LayoutParams) vcodeLayout.getLayoutParams();
        vcodeParams.width = display.getWidth();
        vcodeLayout.setLayoutParams(vcodeParams);

        // 关闭按钮
        RelativeLayout closeButton = view.findViewById(R.id.rl_back_for_channel_list);
        // 返回通道列表
        RelativeLayout resetButton = view.findViewById(R.id.rl_back_for_vcode);
        // 跳过
        TextView skipButton = view.findViewById(R.id.tv_skip_for_channel_list);
        // 展示通道列表
        channelAdapter = new SignChannelAdapter(ChooseCardForActionActivity.this);
        // The list comes from the cache that the sign channel observer filled. The skip button is
        // hidden as soon as any channel is marked "T".
        if (signChannelCache != null && signChannelCache.get(card.getCardNo()) != null) {
            ArrayList<SignChannelInfo> signChannelInfos = signChannelCache.get(card.getCardNo());
            channelAdapter.setChannels(signChannelInfos);
            for (int i = 0; i < signChannelInfos.size(); i++) {
                if ("T".equals(signChannelInfos.get(i).getIsCompelSign())) {
                    // 等于T的话，该流程不能跳过。
                    skipButton.setVisibility(View.GONE);
                    break;
                }
            }
        }
        channelListView = view.findViewById(R.id.list_for_channel_list);
        channelListView.setAdapter(channelAdapter);
        // The channel list starts at its top.
        channelListView.scrollTo(0, 0);
        channelListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            AdapterView<?> parent, View view, int position, long id) {
                        if (PublicFunction.isDoubleClick()) return;
                        // Highlights the tapped channel before reading it back through the
                        // adapter's selected position.
                        channelAdapter.setSelectedPosition(position);
                        channelAdapter.notifyDataSetChanged();
                        SignChannelInfo channel =
                                channelAdapter.getChannels().get(channelAdapter.getSelectedPosition());
                        // Sends the sign request; the sign message observer then decides whether
                        // the code page follows.
                        requestSign(channel, card);
                    }
                });
        // 验证码输入步骤
        vcodeTipView = view.findViewById(R.id.tv_sign_vcode_tip);
        vcodeEditText = view.findViewById(R.id.et_vcode);
        vcodeConfirmButton = (Button) view.findViewById(R.id.btn_confirm_for_vcode);

        skipButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Skipping continues to the plan status, just like finishing every
                        // channel.
                        if (pendingCallback != null) {
                            pendingCallback.onComplete();
                        }
                        signDialog.dismiss();
                    }
                });

        closeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PublicFunction.isDoubleClick()) return;
                        // Closing does not run pendingCallback, so the plan step is not reached.
                        signDialog.dismiss();
                    }
                });

        resetButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PublicFunction.isDoubleClick()) return;
                        resetToChannelList();
                    }
                });

        vcodeEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Confirm is enabled only for a non-blank code; for example, three spaces
                        // count as empty after trim.
                        if (vcodeEditText.getText().toString().trim().length() > 0) {
                            vcodeConfirmButton.setEnabled(true);
                        } else {
                            vcodeConfirmButton.setEnabled(false);
                        }
                    }
                });

        vcodeConfirmButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PublicFunction.isDoubleClick()) return;
                        // The code is handed unchanged to the pay password dialog, which sends it
                        // together with the password.
                        showPayPasswordDialog(vcodeEditText.getText().toString());
                    }
                });

        signDialog.setOnKeyListener(
                new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only the first back key event counts. On the code page it returns to the
                        // list and consumes the key; on the list page the dialog handles back as
                        // usual.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            // 验证码页面时返回通道列表
                            if (isShifted) {
                                resetToChannelList();
                                return true;
                            }
                        }
                        return false;
                    }
                });

        signDialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // However the dialog closes, both pending sign requests are cancelled in
                        // the view model.
                        goldViewModel.cancelSignMessage();
                        goldViewModel.cancelConfirmSign();
                    }
                });

        signDialog.show();
    }

    /**
     * Current page slide, kept so that a new slide can cancel one still running.
     */
    AnimatorSet slideAnimator;

    public void showVcodeStep() {
        slidePages(true);
        // The keyboard opens after 350 ms, just past the 300 ms slide, so it appears once the code
        // page is in place.
        postRunnableDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        PublicFunction.showKeyboard(vcodeEditText);
                    }
                },
                350);
    }

    public void resetToChannelList() {
        // Cancels the sign message request in the view model and hides any loading indicator and
        // keyboard before sliding back.
        goldViewModel.cancelSignMessage();
        dismissLoading();
        PublicFunction.hideKeyboard(vcodeEditText);
        slidePages(false);
    }

    /**
     * Moves both pages together by one screen width. True slides them left to show the code page,
     * false brings them back, and a call that would not change the page returns early.
     */
    public void slidePages(boolean shift) {
        ObjectAnimator channelAnimator;
        ObjectAnimator vcodeAnimator;
        if (shift) {
            if (isShifted) {
                return;
            }
            if (slideAnimator != null) {
                slideAnimator.cancel();
            }
            slideAnimator = new AnimatorSet();
            // The flag flips before the animation starts, so a second call during the slide is
            // ignored.
            isShifted = true;

            // For example, on a 1080 px wide screen both layouts go from translationX 0 to -1080
            // over 300 ms.
            channelAnimator =
                    ObjectAnimator.ofFloat(
                            channelListLayout,
                            "translationX",
                            0.0f,
                            -PublicFunction.getScreenWidth(ChooseCardForActionActivity.this));
            vcodeAnimator =
                    ObjectAnimator.ofFloat(
                            vcodeLayout,
                            "translationX",
                            0.0f,
                            -PublicFunction.getScreenWidth(ChooseCardForActionActivity.this));
            slideAnimator.addListener(
                    new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
        } else {
            if (!isShifted) {
                return;
            }
            if (slideAnimator != null) {
                slideAnimator.cancel();
            }
            slideAnimator = new AnimatorSet();
            isShifted = false;

            // The reverse slide, from -width back to 0 for both layouts.
            channelAnimator =
                    ObjectAnimator.ofFloat(
                            channelListLayout,
                            "translationX",
                            -PublicFunction.getScreenWidth(ChooseCardForActionActivity.this),
                            0.0f);
            vcodeAnimator =
                    ObjectAnimator.ofFloat(
                            vcodeLayout,
                            "translationX",
                            -PublicFunction.getScreenWidth(ChooseCardForActionActivity.this),
                            0.0f);
            slideAnimator.addListener(
                    new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
        }
        // 创建动画
        slideAnimator.play(channelAnimator).with(vcodeAnimator);
        // 设置动画时长
        slideAnimator.setDuration(300);
        // 启动动画
        slideAnimator.start();
    }

    public void requestSign(SignChannelInfo channel, CardInfo card) {
        showLoading();
        // Channel and card are stored for the observers and the pay password dialog. The amount
        // sent is the fixed string "0.01", the same value the pay dialog shows.
        signChannelInfo = channel;
        cardInfo = card;
        goldViewModel.loadSignMessage(channel.getChannelCode(), card.getCardNo(), "0.01");
    }

    public void requestSignWithCode(
            SignChannelInfo channel, CardInfo card, String vCode, String payPwd) {
        showLoading();
        // The reply arrives in the confirm sign observer, which removes the channel on success.
        goldViewModel.confirmSign(channel.getChannelCode(), card.getCardNo(), vCode, payPwd);
    }

    public void showUnfreezeConfirm(CardInfo card) {
        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_simple_confirm, null);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogAnim);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The confirm dialog takes 80% of the display width; for example, 1080 px gives 864 px.
        lp.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        Button buttonCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button buttonConfirm = (Button) view.findViewById(R.id.btn_confirm);
        TextView messageTextView = (TextView) view.findViewById(R.id.tv_confirm_content);
        // 提示信息
        messageTextView.setText(R.string.goldccm_confirm_card_no_manual_thawing_tip);
        buttonCancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        buttonConfirm.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PublicFunction.isDoubleClick()) return;
                        // Sends the thaw request for the card whose button was tapped, then closes
                        // the dialog.
                        unfreezeCard(card);
                        dialog.dismiss();
                    }
                });

        dialog.show();
    }

    public void unfreezeCard(CardInfo card) {
        showLoading();
        // The reply arrives in the card thawing observer.
        goldViewModel.thawCardNo(card.getCardNo());
    }

    public void showPayPasswordDialog(String vCode) {
        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        dialog.setTimeLimited(true);
        View view = getLayoutInflater().inflate(R.layout.dialog_input_pay_pwd_with_amount, null);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogAnim);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 90% of the display width; for example, 1080 px gives 972 px.
        lp.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);

        RelativeLayout closeButton = (RelativeLayout) view.findViewById(R.id.rl_back);
        // 信用卡签约
        TextView methodView = (TextView) view.findViewById(R.id.tv_method);
        // 金额
        TextView amountView = (TextView) view.findViewById(R.id.tv_amount);
        final LinearLayout passLayout = (LinearLayout) view.findViewById(R.id.ll_pwd_content);
        final EditText editText = (EditText) view.findViewById(R.id.et_hide_pwd);
        // Six dot views, one per password digit, shown from left to right as digits are typed.
        final ArrayList<View> views = new ArrayList<View>();
        views.add(view.findViewById(R.id.iv_pass1));
        views.add(view.findViewById(R.id.iv_pass2));
        views.add(view.findViewById(R.id.iv_pass3));
        views.add(view.findViewById(R.id.iv_pass4));
        views.add(view.findViewById(R.id.iv_pass5));
        views.add(view.findViewById(R.id.iv_pass6));
        // 监听键盘输入
        editText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Shows one dot per trimmed character; for example, three digits show dots
                        // 0 to 2 and hide dots 3 to 5.
                        for (int i = 0; i < 6; i++) {
                            if (i < editText.getText().toString().trim().length()) {
                                views.get(i).setVisibility(View.VISIBLE);
                            } else {
                                views.get(i).setVisibility(View.GONE);
                            }
                        }
                    }
                });
        passLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the dot row focuses the hidden field, puts the cursor at its end
                        // and opens the keyboard.
                        editText.requestFocus();
                        editText.setSelection(editText.getText().toString().length());
                        PublicFunction.showKeyboard(editText);
                    }
                });
        // 监听键盘输入
        editText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // At six characters the field is locked, so no further input can change
                        // the password before it is sent.
                        if (editText.getText().toString().trim().length() == 6) {
                            editText.setEnabled(false);
                        }
                        for (int i = 0; i < 6; i++) {
                            if (i < editText.getText().toString().trim().length()) {
                                views.get(i).setVisibility(View.VISIBLE);
                            } else {
                                views.get(i).setVisibility(View.GONE);
                            }
                        }
                        if (editText.getText().toString().trim().length() == 6) {
                            String password = editText.getText().toString().trim();
                            // Uses the channel and card stored by requestSign and the code
                            // captured when this dialog opened; the dialog closes right after
                            // sending.
                            requestSignWithCode(signChannelInfo, cardInfo, vCode, password);
                            dialog.dismiss();
                        }
                    }
                });
        closeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PublicFunction.isDoubleClick()) return;
                        dialog.dismiss();
                    }
                });

        methodView.setText(R.string.goldccm_credit_sign);
        // ￥金额
        amountView.setText(getString(R.string.goldccm_tip_rmb) + "0.01");

        dialog.show();

        // Focus and keyboard are requested only after show, once the dialog window exists.
        editText.requestFocus();
        editText.setSelection(editText.length());
        PublicFunction.showKeyboard(editText);
    }

    /**
     * startdate comes from the plan status reply and is passed to AddPlanActivity along with
     * cardInfo and the chosen model, "one" or "two".
     */
    public void showPlanModeDialog(String startdate) {
        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        dialog.setTimeLimited(true);
        View view = getLayoutInflater().inflate(R.layout.dialog_choose_plan_mode, null);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogAnim);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        RelativeLayout buttonBack = (RelativeLayout) view.findViewById(R.id.rl_back);
        LinearLayout modeOneButton = (LinearLayout) view.findViewById(R.id.ll_mode_one);
        LinearLayout modeTwoButton = (LinearLayout) view.findViewById(R.id.ll_mode_two);
        buttonBack.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        modeOneButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PublicFunction.isDoubleClick()) return;
                        Intent intent = new Intent(ChooseCardForActionActivity.this, AddPlanActivity.class);
                        // cardInfo was set by requestPlanStatus before the plan status reply
                        // opened this dialog.
                        intent.putExtra("info", cardInfo);
                        intent.putExtra("model", "one");
                        intent.putExtra("startdate", startdate);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
        modeTwoButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PublicFunction.isDoubleClick()) return;
                        Intent intent = new Intent(ChooseCardForActionActivity.this, AddPlanActivity.class);
                        intent.putExtra("info", cardInfo);
                        intent.putExtra("model", "two");
                        intent.putExtra("startdate", startdate);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

        dialog.show();
    }

    /**
     * Explains that a credit card must be added. Confirm opens the add-card route through ARouter,
     * cancel only closes, and outside taps are ignored.
     */
    public void showAddCardHint() {
        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_add_credit_card_hint, null);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogAnim);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);

        Button buttonCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button buttonConfirm = (Button) view.findViewById(R.id.btn_confirm);
        buttonCancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        buttonConfirm.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转到添加信用卡
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/card/add_credit_card").navigation();
                        dialog.dismiss();
                    }
                });

        dialog.show();
    }

    @Override
    public int getLayoutId() {
        // Layout that holds the card list, refresh layout and empty-state view bound above.
        return R.layout.activity_choose_card_for_action;
    }

    @Override
    protected void handleMessage2(Message msg) {
    }
}
