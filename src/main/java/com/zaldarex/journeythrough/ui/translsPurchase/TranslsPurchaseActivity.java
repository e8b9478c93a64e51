/*
 * Runs a two-card payment screen: the user picks a credit card and an amount, and the payment is
 * received on a chosen debit card. initViews starts a one-shot location lookup, sets the rules for
 * the amount field and loads both card lists. Next leads to startPayment, which first walks
 * through any unsigned channels for the chosen credit card in a slide-over dialog (SMS code, then
 * a six-digit password). When no channels remain, or the user skips, the one-shot Callback opens
 * the receive-mode and password dialogs, and submitReceive opens the detail screen. The methods
 * share the selected cards, the card lists, a per-card channel cache and one disposable per
 * request kind, and each request disposes the one still pending before it starts.
 */
package com.zaldarex.journeythrough.ui.translsPurchase;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.api.CardApiRepository;
import com.zaldarex.journeythrough.common.Environment2;
import com.zaldarex.journeythrough.db.entity.CardInfo;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.SignChannelInfo;
import com.zaldarex.journeythrough.image.FrescoHelper;
import com.zaldarex.journeythrough.ui.activity.BaseActivity;
import com.zaldarex.journeythrough.ui.common.CardForChooseListAdapter;
import com.zaldarex.journeythrough.ui.common.SignChannelAdapter;
import com.zaldarex.journeythrough.utils.DesCipherUtil;
import com.zaldarex.journeythrough.utils.JsonResultParser;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.views.EmojiTextView;
import com.zaldarex.journeythrough.views.KeyboardHidingDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class TranslsPurchaseActivity extends BaseActivity {

    /**
     * Views bound by ButterKnife for the header: the logo, bank name and last four digits of the
     * selected credit card, the amount field, and the Next button that is enabled only while the
     * amount field has text.
     */
    @BindView(R.id.sdv_bank_logo)
    SimpleDraweeView mSdvBankLogo;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_card_no)
    TextView mTvCardNo;
    @BindView(R.id.et_amount)
    EditText mEtAmount;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    /**
     * Selected credit card, or null until a credit list with at least one card arrives. Next and
     * the bill-list icon stop with a toast while it is null. Each request made during payment
     * reads its decrypted card number.
     */
    public CardInfo creditCard;
    /**
     * Receiving card. It defaults to the first debit card on the first load. The password dialog
     * submits only when it is non-null.
     */
    public CardInfo debitCard;
    /**
     * Card lists from the last successful load, with numbers already decrypted. They stay null
     * until the first response, and the card dialogs do not open before then.
     */
    ArrayList<CardInfo> creditCards;
    ArrayList<CardInfo> debitCards;
    /**
     * Dialogs and adapters are built lazily on the first opening and reused afterwards.
     * loadCreditCards and loadDebitCards check whether the adapter is null to decide between
     * picking a default card and refreshing the dialog's data.
     */
    KeyboardHidingDialog creditCardDialog;
    KeyboardHidingDialog debitCardDialog;
    private CardForChooseListAdapter creditCardAdapter;
    private ListView creditCardListView;
    private CardForChooseListAdapter debitCardAdapter;
    private ListView debitCardListView;
    /**
     * One-shot continuation set by startPayment. Its onDone opens the receive-mode dialog and then
     * clears the field, so later skip or empty-list paths do nothing until startPayment runs
     * again.
     */
    Callback callback;
    /**
     * Unsigned channel lists keyed by decrypted credit card number. A missing key means the server
     * has not been asked yet, and an empty list means nothing is left to sign. onDestroy sets it
     * to null and startPayment or the query response recreates it.
     */
    HashMap<String, ArrayList<SignChannelInfo>> signChannelMap = new HashMap<>();
    KeyboardHidingDialog signDialog;
    /**
     * Views of the most recent pay-password dialog. They are kept in fields so that a pick in the
     * debit card dialog can repaint that dialog's card header.
     */
    SimpleDraweeView bankLogoView;
    TextView bankNameView;
    TextView cardNoView;
    /**
     * Two panes of the sign dialog, each sized to the screen width. slideChannelList moves both of
     * them together so that either the channel list or the code entry is in view.
     */
    ConstraintLayout channelListLayout;
    ConstraintLayout vcodeLayout;
    ListView channelListView;
    SignChannelAdapter channelAdapter;
    EditText vcodeEdit;
    EmojiTextView vcodeTipView;
    Button vcodeConfirmButton;
    /**
     * Set true by slideChannelList(true) and false by slideChannelList(false). It is true while
     * the code pane is in view, and the back key handler reads it to slide back instead of
     * closing.
     */
    boolean channelListShown = false;
    /**
     * Animation currently running. It is cancelled before a new one starts, so two animations
     * never drive translationX at once.
     */
    AnimatorSet slideAnimator;
    /**
     * Last location fix, or null if none has arrived. submitReceive sends its city, or null.
     */
    private BDLocation location;
    public LocationClient locationClient = null;
    private LocationReceiver locationReceiver = new LocationReceiver();
    /**
     * One handle per request kind. Each request method disposes the pending handle of its own kind
     * before it replaces it, so a stale response cannot arrive after a newer request.
     */
    io.reactivex.disposables.Disposable creditListSubscription;
    io.reactivex.disposables.Disposable debitListSubscription;
    io.reactivex.disposables.Disposable receiveSubscription;
    io.reactivex.disposables.Disposable unsignListSubscription;
    io.reactivex.disposables.Disposable debitSignSubscription;
    io.reactivex.disposables.Disposable signSubscription;

    /**
     * Builds the whole screen through initViews, which reads the bound views, after the base class
     * has finished its own setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    private void initViews() {
        // The listener stops the client on its first result, so the screen takes one location per
        // visit. The address is requested so that a city can be read from the fix.
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setScanSpan(0);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(locationReceiver);
        locationClient.start();

        // Normalizes the amount after every edit. Each setText below re-enters this watcher with
        // the new text, so every rewrite has to produce text that passes these checks unchanged.
        mEtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();//这里是获取到的edittext内的文本

                // A bare fraction gets a leading zero, for example ".5" becomes "0.5". The cursor
                // moves to the end because setText resets it.
                if (Pattern.compile("^\\.[0-9]+$").matcher(text).matches()) {
                    mEtAmount.setText("0" + text);
                    mEtAmount.setSelection(mEtAmount.getText().toString().length());
                }
                //去掉开头多余的 0
                if (Pattern.compile("^[0][0-9]+(\\.[0-9]{2})?$").matcher(text).matches()) {
                    BigDecimal bigDecimal = new BigDecimal(text);
                    mEtAmount.setText(bigDecimal.toString());
                    mEtAmount.setSelection(mEtAmount.getText().toString().length());
                }

                // Caps the amount at 50000. For example, "60000" is posted to run after this edit
                // pass, and that run shows a toast and writes "50000.00". That text compares equal
                // to 50000 rather than greater, so the watcher does not fire the cap again.
                if (!TextUtils.isEmpty(mEtAmount.getText().toString()) && new BigDecimal(mEtAmount.getText().toString()).compareTo(new BigDecimal(50000)) > 0) {
                    mEtAmount.post(new Runnable() {
                        @Override
                        public void run() {
                            mEtAmount.requestFocus();
                            ToastUtils.showToast(R.string.toast_transls_purchase_amount_too_large);
                            mEtAmount.setText("50000.00");
                            mEtAmount.setSelection(mEtAmount.getText().toString().length());
                        }
                    });
                }

                // Only emptiness is checked here, so "0.00" still enables Next.
                mBtnNext.setEnabled(!TextUtils.isEmpty(mEtAmount.getText().toString()));
            }
        });

        //设置只能输入 2位数字
        mEtAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // A first character of "." or "0" typed into an empty field becomes "0.". Because of this,
        // a whole amount cannot start with zero.
        mEtAmount.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if ((source.equals(".") || source.equals("0"))
                        && dest.toString().length() == 0) {
                    return "0.";
                }
                // With the cursor after the point, afterPoint includes the point itself. A length
                // of 3 therefore means two decimals are already present. For example, in "12.34"
                // the substring ".34" has length 3, so a further digit is replaced by "" and
                // dropped. A deletion already has an empty source, so it still goes through.
                if (dest.toString().contains(".")) {
                    int position = dest.toString().indexOf(".");
                    //如果当前光标在小数点前面
                    if(mEtAmount.getSelectionStart()<=position){
                        return null;
                    }
                    //小数点后面，即删除的位置有2位时，不允许继续输入
                    String afterPoint = dest.toString().substring(position);
                    int length = afterPoint.length();
                    if (length == 3) {
                        return "";
                    }
                }
                return null;
            }
        },new InputFilter.LengthFilter(8)});
        // Sets the starting state of the button before any edit has fired the watcher.
        mBtnNext.setEnabled(!TextUtils.isEmpty(mEtAmount.getText().toString()));

        // Both lists load at once and each shows the loading dialog. The first failure in either
        // one closes the screen.
        loadCreditCards();
        loadDebitCards();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_transls_purchase;
    }

    /**
     * Left empty: every request on this screen passes its own listener to CardApiRepository and
     * handles its replies there.
     */
    @Override
    public void onNext(String result, String url) {

    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException exception) {

    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    /**
     * Loads both lists again after a login, and keeps any card that was already chosen when it is
     * found in the new list.
     */
    @Override
    public void onLoginRequired() {
        loadCreditCards();
        loadDebitCards();
    }

    @Override
    @OnClick({R.id.btn_next, R.id.rl_top_left_icon, R.id.rl_top_right_icon, R.id.tv_change_card})
    public void onClick(View view) {
        // Drops rapid repeat taps for all four buttons, so a double tap cannot start payment
        // twice.
        if (PublicFunction.isDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_change_card:
                showCreditCardDialog();
                break;
            // Opens the bill list for the selected credit card, passed under the "info" extra.
            case R.id.rl_top_right_icon:
                if (creditCard != null) {
                    Intent intent = new Intent(this, TranslsPurchaseBillListActivity.class);
                    intent.putExtra("info", creditCard);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(R.string.toast_choose_card);
                }
                break;
            case R.id.btn_next:
                // The amount is known to be non-empty here, because the button is enabled only in
                // that case.
                if (creditCard != null) {
                    startPayment();
                } else {
                    ToastUtils.showToast(R.string.toast_choose_card);
                }
                break;
            case R.id.rl_top_left_icon:
                finish();
                break;
            default:
                timber.log.Timber.d("unknown id: %s", view.getId());
        }
    }

    /**
     * Requests the credit list, decrypts each card, restores or picks the selection and paints the
     * header. Any failure closes the screen.
     */
    public void loadCreditCards() {
        showLoadingDialog();
        if (creditListSubscription != null && !creditListSubscription.isDisposed()) {
            creditListSubscription.dispose();
        }
        creditListSubscription = new CardApiRepository(new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener() {
            @Override
            public void onNext(String result, String url) {
                // Replies are matched by url, and replies for other paths are ignored.
                if ("credit/list".equals(url)) {
                    dismissLoadingDialog();
                    JsonResult<ArrayList<CardInfo>> jsonResult = JsonResultParser.fromJsonResultList(result, CardInfo.class);
                    // On success, the number, expiry date and cvn2 are decrypted in place with the
                    // work key, and each card is tagged CREDIT before any equals comparison below.
                    if (jsonResult.verify.sign.equals("success")) {
                        for (int i = 0; i < jsonResult.data.size(); i++) {
                            CardInfo cardInfo = jsonResult.data.get(i);
                            String cardNo = DesCipherUtil.decryptDes(cardInfo.getCardNo(), AppConfig.getWorkKey());
                            cardInfo.setCardNo(cardNo);
                            cardNo = DesCipherUtil.decryptDes(cardInfo.getExpDate(), AppConfig.getWorkKey());
                            cardInfo.setExpDate(cardNo);
                            String cvn2 = DesCipherUtil.decryptDes(cardInfo.getCvn2(), AppConfig.getWorkKey());
                            cardInfo.setCvn2(cvn2);
                            cardInfo.setCardtype(Environment2.PayType.CREDIT);

                        }
                        // Keeps the user's choice across reloads by finding the equal card in the
                        // fresh list and switching creditCard to that new object, so that
                        // selection flags are set on the list the adapter will show.
                        if (creditCard != null) {
                            for (int i = 0; i < jsonResult.data.size(); i++) {
                                if (creditCard.equals(jsonResult.data.get(i))) {
                                    jsonResult.data.get(i).setSelected(true);
                                    creditCard = jsonResult.data.get(i);
                                    break;
                                }
                            }
                        }
                        creditCards = jsonResult.data;
                        // Before the dialog exists, the first card becomes the default. After
                        // that, only the adapter is refreshed and creditCard keeps whatever the
                        // loop above set. An empty list leaves the header unchanged.
                        if (creditCards.size() > 0) {
                            if (creditCardAdapter == null) {
                                creditCard = creditCards.get(0);
                                creditCards.get(0).setSelected(true);
                            } else {
                                creditCardAdapter.setData(creditCards);
                                creditCardAdapter.notifyDataSetChanged();
                            }
                            // The header shows the last four digits, for example "(…  1234)" for a
                            // number ending in 1234. This requires a decrypted number of at least
                            // four characters.
                            FrescoHelper.loadImage(mSdvBankLogo, AppConfig.getBankUrl(TranslsPurchaseActivity.this) + creditCard.getLogoImgName());
                            mTvBankName.setText("" + creditCard.getBankName());
                            String cardNo = creditCard.getCardNo();
                            mTvCardNo.setText("(" + getString(R.string.goldccm_ending_in) + "  " + cardNo.substring(cardNo.length() - 4, cardNo.length()) + ")");
                        }
                    } else {
                        ToastUtils.showToast(jsonResult.verify.desc);
                        if (jsonResult.verify.sign.equals("tokenFail") || jsonResult.verify.sign.equals("userFail")) {
                            PublicFunction.logout();
                        }
                        finish();
                    }
                }
            }

            @Override
            public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException apiException) {
                dismissLoadingDialog();
                ToastUtils.showToast(apiException.getDisplayMessage());
                finish();
            }
        }, this).getCreditList(null, null);
    }

    /**
     * Same flow as loadCreditCards for the receiving card. Only the card number is decrypted, and
     * the header is not touched, because the debit card is only shown inside the password dialog.
     */
    public void loadDebitCards() {
        showLoadingDialog();
        if (debitListSubscription != null && !debitListSubscription.isDisposed()) {
            debitListSubscription.dispose();
        }
        debitListSubscription = new CardApiRepository(new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener() {
            @Override
            public void onNext(String result, String url) {
                if ("debit/list".equals(url)) {
                    dismissLoadingDialog();
                    JsonResult<ArrayList<CardInfo>> jsonResult = JsonResultParser.fromJsonResultList(result, CardInfo.class);
                    if (jsonResult.verify.sign.equals("success")) {
                        for (int i = 0; i < jsonResult.data.size(); i++) {
                            CardInfo cardInfo = jsonResult.data.get(i);
                            String cardNo = DesCipherUtil.decryptDes(cardInfo.getCardNo(), AppConfig.getWorkKey());
                            cardInfo.setCardNo(cardNo);
                            cardInfo.setCardtype(Environment2.PayType.DEBIT);
                        }
                        // Restores the earlier debit choice by equality, the same way as for the
                        // credit list.
                        if (debitCard != null) {
                            for (int i = 0; i < jsonResult.data.size(); i++) {
                                if (debitCard.equals(jsonResult.data.get(i))) {
                                    jsonResult.data.get(i).setSelected(true);
                                    debitCard = jsonResult.data.get(i);
                                    break;
                                }
                            }
                        }
                        debitCards = jsonResult.data;
                        if (debitCards.size() > 0) {
                            if (debitCardAdapter == null) {
                                debitCard = debitCards.get(0);
                                debitCards.get(0).setSelected(true);
                            } else {
                                debitCardAdapter.setData(debitCards);
                                debitCardAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        ToastUtils.showToast(jsonResult.verify.desc);
                        if (jsonResult.verify.sign.equals("tokenFail") || jsonResult.verify.sign.equals("userFail")) {
                            PublicFunction.logout();
                        }
                        finish();
                    }
                }
            }

            @Override
            public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException apiException) {
                dismissLoadingDialog();
                ToastUtils.showToast(apiException.getDisplayMessage());
                finish();
            }
        }, this).getDebitList(null, null);
    }

    @Override
    public void onRefreshEvent() {
        finish();
    }

    /**
     * Clears the continuation and the channel cache, and stops the location client in case no fix
     * has arrived yet.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        callback = null;
        signChannelMap = null;
        locationClient.stop();
        locationClient = null;
    }

    /**
     * Does nothing until the credit list has loaded at least once. After the first build it only
     * shows the cached dialog, whose data loadCreditCards keeps current.
     */
    public void showCreditCardDialog() {
        if (creditCardDialog == null && creditCards == null) {
            return;
        }
        if (creditCardDialog == null) {
            creditCardDialog = new KeyboardHidingDialog(this, R.style.MainDialog);
            creditCardDialog.setTimeLimited(true);
            View contentView = getLayoutInflater().inflate(R.layout.dialog_choose_card_bottom, null);
            creditCardDialog.setContentView(contentView);
            Window window = creditCardDialog.getWindow();
            window.setWindowAnimations(R.style.dialogAnim);
            LayoutParams lp = window.getAttributes();
            // Bottom sheet, as wide as the screen and 252dp tall.
            window.setGravity(Gravity.BOTTOM);
            Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
            lp.height = PublicFunction.dpToPx(TranslsPurchaseActivity.this, 252);
            lp.width = d.getWidth();
            creditCardDialog.setCanceledOnTouchOutside(true);
            creditCardDialog.onWindowAttributesChanged(lp);
            window.setAttributes(lp);

            TextView tvTitle = contentView.findViewById(R.id.tv_title);
            tvTitle.setText(R.string.goldccm_tip_choose_card_for_transls_purchase);
            contentView.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    creditCardDialog.dismiss();
                }
            });

            creditCardListView = (ListView) contentView.findViewById(R.id.list_card);
            creditCardAdapter = new CardForChooseListAdapter();

            creditCardListView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (PublicFunction.isDoubleClick()) {
                        return;
                    }
                    // Positions past the last card belong to the add-card footer. For example,
                    // with 3 cards, positions 0 to 2 are cards and position 3 opens the add-card
                    // hint.
                    if (position > creditCards.size() - 1) {
                        showAddCreditCardHint();
                    } else {
                        CardInfo cardInfo = creditCardAdapter.getData().get(position);
                        // Picking a different card clears every flag, marks the new card, repaints
                        // the header and closes the dialog. Tapping the card that is already
                        // selected only closes it.
                        if (!cardInfo.isSelected()) {
                            for (CardInfo normalCard : creditCardAdapter.getData())
                                normalCard.setSelected(false);
                            creditCard = cardInfo;
                            cardInfo.setSelected(true);
                            creditCardAdapter.notifyDataSetChanged();
                            FrescoHelper.loadImage(mSdvBankLogo, AppConfig.getBankUrl(TranslsPurchaseActivity.this) + creditCard.getLogoImgName());
                            mTvBankName.setText("" + creditCard.getBankName());
                            String cardNo = creditCard.getCardNo();
                            mTvCardNo.setText("(" + getString(R.string.goldccm_ending_in) + "  " + cardNo.substring(cardNo.length() - 4, cardNo.length()) + ")");
                            creditCardDialog.dismiss();
                        } else {
                            creditCardDialog.dismiss();
                        }
                    }
                }
            });
            creditCardListView.setAdapter(creditCardAdapter);
            // Syncs the flags with creditCard before the first display, so exactly the selected
            // card shows as chosen.
            for (int i = 0; i < creditCards.size(); i++) {
                if (creditCard != null && creditCard.equals(creditCards.get(i))) {
                    creditCards.get(i).setSelected(true);
                } else {
                    creditCards.get(i).setSelected(false);
                }
            }
            // The footer is added only once per list view.
            if (creditCardListView.getFooterViewsCount() == 0) {
                addAddCardFooter(getLayoutInflater(), creditCardListView);
            }
            creditCardAdapter.setData(creditCards);
            creditCardAdapter.notifyDataSetChanged();
        }
        creditCardDialog.show();
    }

    /**
     * The footer is added as selectable, so its taps reach onItemClick with a position equal to
     * the card count.
     */
    private void addAddCardFooter(LayoutInflater inflater, ListView listView) {
        View footer = inflater.inflate(R.layout.footer_add_card, null);
        listView.addFooterView(footer, null, true);
    }

    /**
     * Confirm-or-cancel prompt at 80% of the screen width. Confirm routes to the add-credit-card
     * page and closes the prompt.
     */
    public void showAddCreditCardHint() {
        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_add_credit_card_hint, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        LayoutParams lp = window.getAttributes();
        lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕0.8
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false); // 设置窗口外部点击不会消失

        final Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        final Button btnConfirm = (Button) contentView.findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/card/add_credit_card").navigation();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Decides whether signing must come before payment. With no cached entry for the card it asks
     * the server. With an empty cached list it goes straight on through the callback. Otherwise it
     * opens the sign dialog.
     */
    public void startPayment() {
        // The map is null after onDestroy cleared it, so it is rebuilt here before the lookup.
        if (signChannelMap == null) {
            signChannelMap = new HashMap<>();
        }
        ArrayList<SignChannelInfo> channels = signChannelMap.get(creditCard.getCardNo());
        if ("alpha".equals("release")) {
            channels = new ArrayList<>();
        }

        // The callback is created before branching, so that every path (query reply, skip, last
        // channel signed or rejected) can continue to the receive-mode dialog.
        callback = new Callback() {
            @Override
            public void onDone() {
                showReceiveModeDialog();
                callback = null;
            }
        };
        if (channels == null) {
            queryUnsignChannels();
        } else {
            if (channels.size() == 0) {
                if (callback != null) {
                    callback.onDone();
                }
            } else {
                showSignChannelDialog();
            }
        }
    }

    /**
     * Dialog at 90% of the screen width that offers two receive modes. Each mode opens the
     * password dialog with the way value "one" or "two" and closes this dialog. Rapid repeat taps
     * are ignored.
     */
    public void showReceiveModeDialog() {
        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        dialog.setTimeLimited(true);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_choose_receive_mode, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        Display d = getWindowManager().getDefaultDisplay();
        LayoutParams lp = window.getAttributes();
        lp.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        RelativeLayout RLBack = (RelativeLayout) contentView.findViewById(R.id.rl_back);
        LinearLayout LLModeOne = (LinearLayout) contentView.findViewById(R.id.ll_mode_one);
        LinearLayout LLModeTwo = (LinearLayout) contentView.findViewById(R.id.ll_mode_two);
        RLBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        LLModeOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                } else {
                    showPayPasswordDialog("one");
                    dialog.dismiss();
                }
            }
        });
        LLModeTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                } else {
                    showPayPasswordDialog("two");
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * Password dialog for the payment. It shows the receiving card and the amount. The way value
     * is passed through to submitReceive once six characters have been entered.
     */
    public void showPayPasswordDialog(final String way) {
        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        dialog.setTimeLimited(true);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_input_pay_pwd_with_amount_and_choose_card, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        Display d = getWindowManager().getDefaultDisplay();
        LayoutParams lp = window.getAttributes();
        lp.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);

        RelativeLayout RLBack = (RelativeLayout) contentView.findViewById(R.id.rl_back);
        RLBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                dialog.dismiss();
            }
        });

        // Stored in fields so that picking a card in showDebitCardDialog repaints this dialog's
        // header.
        bankLogoView = (SimpleDraweeView) contentView.findViewById(R.id.sdv_bank_logo);
        bankNameView = (TextView) contentView.findViewById(R.id.tv_bank_name);
        cardNoView = (TextView) contentView.findViewById(R.id.tv_card_no);
        if (debitCard != null) {
            FrescoHelper.loadImage(bankLogoView, AppConfig.getBankUrl(TranslsPurchaseActivity.this) + debitCard.getLogoImgName());
            bankNameView.setText("" + debitCard.getBankName());
            String cardNo = debitCard.getCardNo();
            cardNoView.setText("(" + getString(R.string.goldccm_ending_in) + "  " + cardNo.substring(cardNo.length() - 4, cardNo.length()) + ")");
        }
        // Tapping the card row opens the debit card chooser over this dialog.
        contentView.findViewById(R.id.ll_choose_card).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDebitCardDialog();
            }
        });

        TextView tvAmount = (TextView) contentView.findViewById(R.id.tv_amount);
        // The amount is shown rounded half-up to two places. For example, "12.5" shows as 12.50
        // and "7" as 7.00.
        tvAmount.setText(getString(R.string.goldccm_tip_rmb) + new BigDecimal(mEtAmount.getText().toString()).setScale(2, RoundingMode.HALF_UP).toString());

        final LinearLayout pwdContent = (LinearLayout) contentView.findViewById(R.id.ll_pwd_content);
        final EditText pwdInput = (EditText) contentView.findViewById(R.id.et_hide_pwd);
        final ArrayList<ImageView> passImages = new ArrayList<>();
        passImages.add((ImageView) contentView.findViewById(R.id.iv_pass1));
        passImages.add((ImageView) contentView.findViewById(R.id.iv_pass2));
        passImages.add((ImageView) contentView.findViewById(R.id.iv_pass3));
        passImages.add((ImageView) contentView.findViewById(R.id.iv_pass4));
        passImages.add((ImageView) contentView.findViewById(R.id.iv_pass5));
        passImages.add((ImageView) contentView.findViewById(R.id.iv_pass6));

        //控制密码输入
        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows one dot per character entered. For example, a length of 3 makes dots 1 to
                // 3 visible and hides dots 4 to 6.
                for (int j = 0; j < 6; j++) {
                    if (j < pwdInput.getText().toString().trim().length()) {
                        passImages.get(j).setVisibility(View.VISIBLE);
                    } else {
                        passImages.get(j).setVisibility(View.GONE);
                    }
                }
            }
        });
        // Tapping the dot row moves focus to the hidden field, puts the cursor at its end and
        // opens the keyboard.
        pwdContent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pwdInput.requestFocus();
                pwdInput.setSelection(pwdInput.getText().toString().length());
                PublicFunction.showKeyboard(pwdInput);
            }
        });

        // A second watcher on the same field. At six characters it disables input so no more can
        // be typed, then submits if a debit card is set. Otherwise it clears the field, enables it
        // again and shows a toast. The dialog closes in both cases.
        pwdInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (pwdInput.getText().toString().trim().length() == 6) {
                    pwdInput.setEnabled(false);
                }
                for (int i = 0; i < 6; i++) {
                    if (i < pwdInput.getText().toString().trim().length()) {
                        passImages.get(i).setVisibility(View.VISIBLE);
                    } else {
                        passImages.get(i).setVisibility(View.GONE);
                    }
                }
                if (pwdInput.getText().toString().trim().length() == 6) {
                    String pwd = pwdInput.getText().toString().trim();
                    showLoadingDialog();
                    if (debitCard != null) {
                        submitReceive(pwd, way);
                    } else {
                        pwdInput.setEnabled(true);
                        pwdInput.setText("");
                        ToastUtils.showToast(R.string.toast_choose_card);
                        dismissLoadingDialog();
                    }
                    dialog.dismiss();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // Focus and the keyboard are requested after show, so they apply to the visible window.
        dialog.show();
        pwdInput.requestFocus();
        pwdInput.setSelection(pwdInput.length());
        PublicFunction.showKeyboard(pwdInput);
    }

    /**
     * Debit counterpart of showCreditCardDialog, 262dp tall. Its footer routes directly to the
     * add-debit-card page, and a pick repaints the open password dialog rather than the screen
     * header.
     */
    public void showDebitCardDialog() {
        if (debitCardDialog == null && debitCards == null) {
            return;
        }
        if (debitCardDialog == null) {
            debitCardDialog = new KeyboardHidingDialog(this, R.style.MainDialog);
            debitCardDialog.setTimeLimited(true);
            View contentView = getLayoutInflater().inflate(R.layout.dialog_choose_card, null);
            debitCardDialog.setContentView(contentView);
            Window window = debitCardDialog.getWindow();
            window.setWindowAnimations(R.style.dialogAnim);

            LayoutParams lp = window.getAttributes();
            Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
            lp.height = PublicFunction.dpToPx(TranslsPurchaseActivity.this, 262);
            lp.width = d.getWidth();
            debitCardDialog.setCanceledOnTouchOutside(true);
            debitCardDialog.onWindowAttributesChanged(lp);
            window.setAttributes(lp);

            TextView tvTitle = contentView.findViewById(R.id.tv_title);
            tvTitle.setText(R.string.goldccm_tip_choose_card_for_transls_purchase);
            RelativeLayout RLBack = (RelativeLayout) contentView.findViewById(R.id.rl_back);
            RLBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PublicFunction.isDoubleClick()) {
                        return;
                    }
                    debitCardDialog.dismiss();
                }
            });

            debitCardListView = (ListView) contentView.findViewById(R.id.list_card);
            debitCardAdapter = new CardForChooseListAdapter();

            debitCardListView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (PublicFunction.isDoubleClick()) {
                        return;
                    }
                    if (position > debitCards.size() - 1) {
                        ARouter.getInstance().build("/card/add_debit_card").navigation();
                    } else {
                        CardInfo cardInfo = debitCardAdapter.getData().get(position);
                        if (!cardInfo.isSelected()) {
                            for (CardInfo normalCard : debitCardAdapter.getData())
                                normalCard.setSelected(false);
                            debitCard = cardInfo;
                            cardInfo.setSelected(true);
                            debitCardAdapter.notifyDataSetChanged();
                            FrescoHelper.loadImage(bankLogoView, AppConfig.getBankUrl(TranslsPurchaseActivity.this) + debitCard.getLogoImgName());
                            bankNameView.setText("" + debitCard.getBankName());
                            String cardNo = debitCard.getCardNo();
                            cardNoView.setText("(" + getString(R.string.goldccm_ending_in) + "  " + cardNo.substring(cardNo.length() - 4, cardNo.length()) + ")");
                            debitCardDialog.dismiss();
                        } else {
                            debitCardDialog.dismiss();
                        }
                    }
                }
            });
            debitCardListView.setAdapter(debitCardAdapter);
            // Syncs the flags with debitCard before the first display.
            for (int i = 0; i < debitCards.size(); i++) {
                if (debitCard != null && debitCard.equals(debitCards.get(i))) {
                    debitCards.get(i).setSelected(true);
                } else {
                    debitCards.get(i).setSelected(false);
                }
            }
            if (debitCardListView.getFooterViewsCount() == 0) {
                addAddCardFooter(getLayoutInflater(), debitCardListView);
            }
            debitCardAdapter.setData(debitCards);
            debitCardAdapter.notifyDataSetChanged();
        }
        debitCardDialog.show();
    }

    /**
     * Sends the amount text, both card numbers, the city or null, the way and the password. The
     * screen stays open on failure so the user can try again.
     */
    public void submitReceive(final String payPassword, final String way) {
        showLoadingDialog();
        if (receiveSubscription != null && !receiveSubscription.isDisposed()) {
            receiveSubscription.dispose();
        }
        receiveSubscription = new CardApiRepository(new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener() {
            @Override
            public void onNext(String result, String url) {
                if ("debit/receiveParagraph".equals(url)) {
                    dismissLoadingDialog();
                    JsonResult<String> jsonResult = JsonResultParser.fromJsonResult(result, String.class);
                    if (jsonResult.verify.sign.equals("success")) {
                        // On success, an event is posted and the detail screen opens. It gets the
                        // returned id as a Long when the server sends one, and otherwise the
                        // amount and both card numbers. This screen then closes.
                        PublicFunction.postEvent83();
                        Intent intent = new Intent(TranslsPurchaseActivity.this, TranslsPurchaseDetailActivity.class);
                        if (!TextUtils.isEmpty(jsonResult.data)) {
                            intent.putExtra("id", Long.valueOf(jsonResult.data));
                        } else {
                            intent.putExtra("amount", mEtAmount.getText().toString());
                            intent.putExtra("debitcardno", debitCard.getCardNo());
                            intent.putExtra("creditcardno", creditCard.getCardNo());
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.showToast(jsonResult.verify.desc);
                        if (jsonResult.verify.sign.equals("tokenFail") || jsonResult.verify.sign.equals("userFail")) {
                            PublicFunction.logout();
                        }
                    }
                }
            }

            @Override
            public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException apiException) {
                dismissLoadingDialog();
                ToastUtils.showToast(apiException.getDisplayMessage());
            }
        }, this).receiveParagraph(mEtAmount.getText().toString(), debitCard.getCardNo(), creditCard.getCardNo(), location == null ? null : location.getCity(), way, payPassword);
    }

    /**
     * Asks which channels of the selected credit card are still unsigned. The result is cached
     * under the card number and then routed the same way as in startPayment.
     */
    public void queryUnsignChannels() {
        showLoadingDialog();
        if (unsignListSubscription != null && !unsignListSubscription.isDisposed()) {
            unsignListSubscription.dispose();
        }
        unsignListSubscription = new CardApiRepository(new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener() {
            @Override
            public void onNext(String result, String url) {
                if ("sign/unsignChannelList".equals(url)) {
                    JsonResult<ArrayList<SignChannelInfo>> jsonResult = JsonResultParser.fromJsonResultList(result, SignChannelInfo.class);
                    if (jsonResult.verify.sign.equals("success")) {
                        if (signChannelMap == null) {
                            signChannelMap = new HashMap<>();
                        }
                        // Caches even an empty list, so the next startPayment for this card skips
                        // the query and continues at once.
                        signChannelMap.put(creditCard.getCardNo(), jsonResult.data);
                        if (jsonResult.data.size() > 0) {
                            showSignChannelDialog();
                        } else {
                            if (callback != null) {
                                callback.onDone();
                            }
                        }
                        dismissLoadingDialog();
                    } else {
                        dismissLoadingDialog();
                        ToastUtils.showToast(jsonResult.verify.desc);
                        if (jsonResult.verify.sign.equals("tokenFail") || jsonResult.verify.sign.equals("userFail")) {
                            PublicFunction.logout();
                        }
                    }
                }
            }

            @Override
            public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException apiException) {
                dismissLoadingDialog();
                ToastUtils.showToast(apiException.getDisplayMessage());
            }
        }, this).listUnsignChannels(creditCard.getCardNo());
    }

    /**
     * Builds a new sign dialog on every call, with the channel pane and the code pane side by
     * side. Dismissing it disposes any pending code or sign request.
     */
    public void showSignChannelDialog() {
        signDialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        final View contentView = getLayoutInflater().inflate(R.layout.dialog_credit_sign_channel, null);
        signDialog.setContentView(contentView);
        Window window = signDialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        // Stops the keyboard from resizing the window, so the code pane does not shift while the
        // panes slide.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        LayoutParams lp = window.getAttributes();
        // Pushes the window downward on the screen. The height is left at the dialog's default.
        lp.y = 1000;
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        lp.width = d.getWidth();
        signDialog.setCanceledOnTouchOutside(false); // 设置窗口外部点击不会消失
        signDialog.onWindowAttributesChanged(lp);
        window.setAttributes(lp);

        channelListLayout = (ConstraintLayout) contentView.findViewById(R.id.cl_channel_list);
        vcodeLayout = (ConstraintLayout) contentView.findViewById(R.id.cl_vcode);

        // Each pane is set to exactly one screen width, so sliding by one screen width swaps which
        // pane is visible.
        LinearLayout.LayoutParams channelParams = (LinearLayout.LayoutParams) channelListLayout.getLayoutParams();
        channelParams.width = d.getWidth();
        channelListLayout.setLayoutParams(channelParams);

        LinearLayout.LayoutParams codeParams = (LinearLayout.LayoutParams) vcodeLayout.getLayoutParams();
        codeParams.width = d.getWidth();
        vcodeLayout.setLayoutParams(codeParams);

        RelativeLayout RLBackForChannelList = (RelativeLayout) contentView.findViewById(R.id.rl_back_for_channel_list);
        RelativeLayout RLBackForVcode = (RelativeLayout) contentView.findViewById(R.id.rl_back_for_vcode);
        TextView tvSkipForChannelList = contentView.findViewById(R.id.tv_skip_for_channel_list);

        channelAdapter = new SignChannelAdapter(TranslsPurchaseActivity.this);
        if (signChannelMap != null && signChannelMap.get(creditCard.getCardNo()) != null) {
            ArrayList<SignChannelInfo> channels = signChannelMap.get(creditCard.getCardNo());
            channelAdapter.setChannels(channels);

            // Any channel marked "T" hides the skip link. For example, flags [F, T] hide it when
            // index 1 is reached, so the user must sign before paying.
            for (int i = 0; i < channels.size(); i++) {
                if ("T".equals(channels.get(i).getIsCompelSign())) {
                    tvSkipForChannelList.setVisibility(View.GONE);
                    break;
                }
            }
        }
        channelListView = (ListView) contentView.findViewById(R.id.list_for_channel_list);
        channelListView.setAdapter(channelAdapter);
        channelListView.scrollTo(0, 0);

        channelListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                // Selecting a channel immediately requests its SMS code. The selected position is
                // kept on the adapter for showSignPasswordDialog to read later.
                channelAdapter.setSelectedPosition(i);
                channelAdapter.notifyDataSetChanged();
                requestSignMessage(channelAdapter.getChannels().get(channelAdapter.getSelectedPosition()));
            }
        });

        vcodeEdit = (EditText) contentView.findViewById(R.id.et_vcode);
        vcodeTipView = (EmojiTextView) contentView.findViewById(R.id.tv_sign_vcode_tip);
        vcodeConfirmButton = (Button) contentView.findViewById(R.id.btn_confirm_for_vcode);

        // Skip continues to the receive-mode dialog if the callback is still set, then closes.
        tvSkipForChannelList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onDone();
                }
                signDialog.dismiss();
            }
        });
        // Back on the list closes without continuing, and the payment is not started.
        RLBackForChannelList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                signDialog.dismiss();

            }
        });
        RLBackForVcode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                hideVcodeKeyboard();
            }
        });
        // Confirm is enabled only when the code has a non-blank character.
        vcodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (vcodeEdit.getText().toString().trim().length() > 0) {
                    vcodeConfirmButton.setEnabled(true);
                } else {
                    vcodeConfirmButton.setEnabled(false);
                }
            }
        });
        vcodeConfirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                showSignPasswordDialog();
            }
        });
        // While the code pane is shown, the back key slides back to the list, and returning true
        // keeps the dialog open. Key repeats are ignored.
        signDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (channelListShown) {
                        hideVcodeKeyboard();
                        return true;
                    }
                }
                return false;
            }
        });
        signDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (debitSignSubscription != null && !debitSignSubscription.isDisposed()) {
                    debitSignSubscription.dispose();
                }
                if (signSubscription != null && !signSubscription.isDisposed()) {
                    signSubscription.dispose();
                }
            }
        });

        signDialog.show();
    }

    /**
     * Slides to the code pane, then opens the keyboard after 350ms, just after the 300ms slide has
     * ended.
     */
    public void showVcodeKeyboard() {
        slideChannelList(true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                PublicFunction.showKeyboard(vcodeEdit);
            }
        }, 350L);
    }

    /**
     * Leaves the code pane: cancels a pending code request, removes the loading dialog, hides the
     * keyboard and slides back.
     */
    public void hideVcodeKeyboard() {
        if (debitSignSubscription != null && !debitSignSubscription.isDisposed()) {
            debitSignSubscription.dispose();
        }
        dismissLoadingDialog();

        PublicFunction.hideKeyboard(vcodeEdit);
        slideChannelList(false);
    }

    /**
     * Moves both panes by one screen width. For example, on a 1080px-wide screen, forward animates
     * from 0 to -1080 and back animates from -1080 to 0, over 300ms. A call that asks for the
     * state already shown returns without animating.
     */
    public void slideChannelList(boolean forward) {
        ObjectAnimator channelListAnim;
        ObjectAnimator vcodeAnim;
        if (forward) {
            if (channelListShown) {
                return;
            }
            if (slideAnimator != null) {
                slideAnimator.cancel();
            }
            slideAnimator = new AnimatorSet();
            channelListShown = true;
            channelListAnim = ObjectAnimator.ofFloat(channelListLayout, "translationX", new float[]{0, -PublicFunction.getScreenWidth(TranslsPurchaseActivity.this)});
            vcodeAnim = ObjectAnimator.ofFloat(vcodeLayout, "translationX", new float[]{0, -PublicFunction.getScreenWidth(TranslsPurchaseActivity.this)});
            // The end listeners only call the base method, so nothing else happens when a slide
            // ends.
            slideAnimator.addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
        } else {
            if (!channelListShown) {
                return;
            }
            if (slideAnimator != null) {
                slideAnimator.cancel();
            }
            slideAnimator = new AnimatorSet();
            channelListShown = false;
            channelListAnim = ObjectAnimator.ofFloat(channelListLayout, "translationX", new float[]{-PublicFunction.getScreenWidth(TranslsPurchaseActivity.this), 0});
            vcodeAnim = ObjectAnimator.ofFloat(vcodeLayout, "translationX", new float[]{-PublicFunction.getScreenWidth(TranslsPurchaseActivity.this), 0});
            slideAnimator.addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
        }

        slideAnimator.play(channelListAnim).with(vcodeAnim);
        slideAnimator.setDuration(300);
        slideAnimator.start();
    }

    /**
     * Asks for a signing SMS code for one channel, using the fixed amount "0.01". A new request
     * disposes the previous one of this kind.
     */
    public void requestSignMessage(final SignChannelInfo channel) {
        showLoadingDialog();
        if (debitSignSubscription != null && !debitSignSubscription.isDisposed()) {
            debitSignSubscription.dispose();
        }
        debitSignSubscription = new CardApiRepository(new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener() {
            @Override
            public void onNext(String result, String url) {
                if ("sign/getSignMsg".equals(url)) {
                    dismissLoadingDialog();
                    JsonResult<Object> jsonResult = JsonResultParser.fromJsonResult(result, Object.class);
                    if (jsonResult.verify.sign.equals("success")) {
                        // A data value of "F" means the channel was refused. It is removed from
                        // the list, and the list returns to the first remaining channel, or the
                        // flow continues to payment and closes when none remain.
                        if ("F".equals(jsonResult.data)) {
                            ToastUtils.showToast(jsonResult.verify.desc);
                            channelAdapter.getChannels().remove(channel);
                            if (channelAdapter.getChannels().size() > 0) {
                                channelAdapter.setSelectedPosition(0);
                                channelAdapter.notifyDataSetChanged();
                                hideVcodeKeyboard();
                            } else {
                                if (callback != null) {
                                    callback.onDone();
                                }
                                signDialog.dismiss();
                            }
                        } else {
                            // Writes the card's phone in place of "%" in the tip, clears any
                            // earlier code and disables confirm until a new code is typed.
                            vcodeTipView.setEmojiText(getString(R.string.goldccm_debit_card_sign_vcode_tips).replace("%", "" + creditCard.getPhone()));
                            vcodeEdit.setText("");
                            vcodeConfirmButton.setEnabled(false);
                            showVcodeKeyboard();
                        }
                    } else {
                        ToastUtils.showToast(jsonResult.verify.desc);
                        if (jsonResult.verify.sign.equals("tokenFail") || jsonResult.verify.sign.equals("userFail")) {
                            PublicFunction.logout();
                        }
                    }
                }
            }

            @Override
            public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException apiException) {
                dismissLoadingDialog();
                ToastUtils.showToast(apiException.getDisplayMessage());
            }
        }, this).getSignMsg(channel.getChannelCode(), creditCard.getCardNo(), "0.01");
    }

    /**
     * Signs one channel with the typed code and the six-digit password. On success the channel
     * leaves the list, the same way as a refusal in requestSignMessage.
     */
    public void submitSign(final SignChannelInfo channel, String payPassword) {
        showLoadingDialog();
        if (signSubscription != null && !signSubscription.isDisposed()) {
            signSubscription.dispose();
        }
        signSubscription = new CardApiRepository(new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener() {
            @Override
            public void onNext(String result, String url) {
                if ("sign/sign".equals(url)) {
                    dismissLoadingDialog();
                    JsonResult<Object> jsonResult = JsonResultParser.fromJsonResult(result, Object.class);
                    if (jsonResult.verify.sign.equals("success")) {
                        channelAdapter.getChannels().remove(channel);
                        // Resets the selection before the size check, so that the next tap or
                        // password reads a valid position.
                        channelAdapter.setSelectedPosition(0);
                        if (channelAdapter.getChannels().size() > 0) {
                            channelAdapter.notifyDataSetChanged();
                            hideVcodeKeyboard();
                        } else {
                            if (callback != null) {
                                callback.onDone();
                            }
                            signDialog.dismiss();
                        }
                    } else {
                        ToastUtils.showToast(jsonResult.verify.desc);
                        if (jsonResult.verify.sign.equals("tokenFail") || jsonResult.verify.sign.equals("userFail")) {
                            PublicFunction.logout();
                        }
                    }
                }
            }

            @Override
            public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException apiException) {
                dismissLoadingDialog();
                ToastUtils.showToast(apiException.getDisplayMessage());
            }
        }, this).sign(channel.getChannelCode(), creditCard.getCardNo(), vcodeEdit.getText().toString(), payPassword);
    }

    /**
     * Password dialog for signing, showing the fixed 0.01 amount. At six characters it submits for
     * the channel currently selected in the adapter and closes.
     */
    public void showSignPasswordDialog() {
        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        dialog.setTimeLimited(true);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_input_pay_pwd_with_amount, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        Display d = getWindowManager().getDefaultDisplay();
        LayoutParams lp = window.getAttributes();
        lp.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);

        RelativeLayout RLBack = (RelativeLayout) contentView.findViewById(R.id.rl_back);
        RLBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                dialog.dismiss();

            }

        });

        TextView tvMethod = (TextView) contentView.findViewById(R.id.tv_method);
        tvMethod.setText(R.string.goldccm_credit_sign);
        TextView tvAmount = (TextView) contentView.findViewById(R.id.tv_amount);
        tvAmount.setText(getString(R.string.goldccm_tip_rmb) + "0.01");

        final LinearLayout pwdContent = (LinearLayout) contentView.findViewById(R.id.ll_pwd_content);
        final EditText pwdInput = (EditText) contentView.findViewById(R.id.et_hide_pwd);
        final ArrayList<ImageView> passImages = new ArrayList<>();
        passImages.add((ImageView) contentView.findViewById(R.id.iv_pass1));
        passImages.add((ImageView) contentView.findViewById(R.id.iv_pass2));
        passImages.add((ImageView) contentView.findViewById(R.id.iv_pass3));
        passImages.add((ImageView) contentView.findViewById(R.id.iv_pass4));
        passImages.add((ImageView) contentView.findViewById(R.id.iv_pass5));
        passImages.add((ImageView) contentView.findViewById(R.id.iv_pass6));

        //控制密码输入
        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int j = 0; j < 6; j++) {
                    if (j < pwdInput.getText().toString().trim().length()) {
                        passImages.get(j).setVisibility(View.VISIBLE);
                    } else {
                        passImages.get(j).setVisibility(View.GONE);
                    }
                }
            }
        });
        pwdContent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pwdInput.requestFocus();
                pwdInput.setSelection(pwdInput.getText().toString().length());
                PublicFunction.showKeyboard(pwdInput);
            }
        });

        // Disables input at six characters, so the sign request is sent once per dialog.
        pwdInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (pwdInput.getText().toString().trim().length() == 6) {
                    pwdInput.setEnabled(false);
                }
                for (int i = 0; i < 6; i++) {
                    if (i < pwdInput.getText().toString().trim().length()) {
                        passImages.get(i).setVisibility(View.VISIBLE);
                    } else {
                        passImages.get(i).setVisibility(View.GONE);
                    }
                }
                if (pwdInput.getText().toString().trim().length() == 6) {
                    String pwd = pwdInput.getText().toString().trim();
                    submitSign(channelAdapter.getChannels().get(channelAdapter.getSelectedPosition()), pwd);
                    dialog.dismiss();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        dialog.show();
        pwdInput.requestFocus();
        pwdInput.setSelection(pwdInput.length());
        PublicFunction.showKeyboard(pwdInput);
    }

    /**
     * Keeps the first fix and stops the client, which makes the lookup one-shot.
     */
    class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            location = bdLocation;
            locationClient.stop();
        }
    }

    /**
     * Continuation run once signing is done or skipped.
     */
    public interface Callback {
        void onDone();
    }
}
