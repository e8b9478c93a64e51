/*
 * Lets the user withdraw wallet balance to a debit card. onCreate wires the amount field, and that
 * setup starts loadBalance; a successful balance reply chains into loadCards, which decrypts the
 * card numbers, picks the selected card and fills the card header. The bottom card dialog can
 * change selectedCard. The confirm button opens a six-digit password dialog, and the sixth digit
 * calls withdraw, which on success opens WithdrawCompleteActivity and finishes. The fields
 * balance, cards and selectedCard are shared across these steps: balance caps what the amount
 * field accepts, and withdraw reads selectedCard and the field text.
 */
package com.zaldarex.journeythrough.ui.activity;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.api.CardApiRepository;
import com.zaldarex.journeythrough.common.Environment2;
import com.zaldarex.journeythrough.db.entity.CardInfo;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.image.FrescoHelper;
import com.zaldarex.journeythrough.ui.common.CardForChooseListAdapter;
import com.zaldarex.journeythrough.utils.DesCipherUtil;
import com.zaldarex.journeythrough.utils.JsonResultParser;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.views.KeyboardHidingDialog;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class MyWalletActivity extends BaseActivity{
    /**
     * Filled by loadBalance from a string resource in which "%" is replaced by the balance.
     */
    @BindView(R.id.tv_balance)
    TextView mTvBanlance;

    @BindView(R.id.sdv_bank_logo)
    SimpleDraweeView mSdvBankLogo;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_card_no)
    TextView mTvCardNo;
    @BindView(R.id.et_amount)
    EditText mEtAmount;
    /**
     * Enabled only while the amount field is non-empty; the amount watcher and initAmountInput
     * keep it in sync.
     */
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;



    /**
     * Stays null until the first successful loadCards, and showChooseCardDialog does nothing until
     * then. After that it holds the decrypted card list shared with the dialog adapter.
     */
    ArrayList<CardInfo> cards;
    /**
     * Set by loadCards (first card, or the matching refreshed instance) or by a tap in the dialog.
     * withdraw reads its number and bank name.
     */
    public CardInfo selectedCard;//选中银行卡
    /**
     * Null until loadBalance succeeds; while it is null the amount watcher applies no upper cap.
     */
    BigDecimal balance;//用户余额

    /**
     * Built once on the first showChooseCardDialog call; later calls only show it again.
     */
    KeyboardHidingDialog chooseCardDialog;
    private ListView cardListView;
    private CardForChooseListAdapter cardAdapter;

    CardApiRepository request;
    /**
     * Holds the last withdraw request so that a new withdraw can dispose of one still in flight.
     */
    Disposable disposable;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_wallet;
    }

    /**
     * The amount field must be configured here because initAmountInput also starts the first
     * balance load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = new CardApiRepository(this, this);

        initAmountInput();
    }

    /**
     * 金额输入框
     */
    private void initAmountInput(){
        // Rewrites entered text into a canonical form and clamps it to the balance. Calling
        // setText inside afterTextChanged runs this watcher again on the new text.
        mEtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: ".5" matches the first pattern and becomes "0.5", and the cursor moves
                // to the end.
                String date = s.toString();
                Pattern pattern = Pattern.compile("^\\.[0-9]+$");
                Matcher matcher = pattern.matcher(date);
                if (matcher.matches()) {
                    mEtAmount.setText("0" + date);
                    mEtAmount.setSelection(mEtAmount.getText().toString().length());
                }

                // Removes leading zeros by a BigDecimal round trip, for example "05" becomes "5"
                // and "012.34" becomes "12.34". A lone "0" does not match because the pattern
                // needs at least one more digit.
                pattern = Pattern.compile("^[0][0-9]+(\\.[0-9]{2})?$");
                matcher = pattern.matcher(date);
                if (matcher.matches()) {
                    BigDecimal amount = new BigDecimal(date);
                    mEtAmount.setText(amount.toString());
                    mEtAmount.setSelection(mEtAmount.getText().toString().length());
                }

                // If the entered amount is above the balance, the reset to the balance is posted
                // so it runs after the current edit pass. Example: with a balance of 100.00,
                // typing "150" shows the toast and sets the text to "100.00".
                if (balance != null && !TextUtils.isEmpty(mEtAmount.getText().toString()) && new BigDecimal(mEtAmount.getText().toString()).compareTo(balance) > 0) {
                    mEtAmount.post(new Runnable() {
                        @Override
                        public void run() {
                            mEtAmount.requestFocus();
                            ToastUtils.showToast(R.string.toast_balance_not_enough);
                            mEtAmount.setText("" + balance.toString());
                            mEtAmount.setSelection(mEtAmount.getText().toString().length());
                        }
                    });
                }

                mBtnConfirm.setEnabled(!TextUtils.isEmpty(mEtAmount.getText().toString())?true:false);
            }
        });

        mEtAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // 首位输入"."或"0"时补成"0."，小数点后最多两位
        mEtAmount.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // If the field is empty, a typed "." or "0" is replaced by "0.", so the field
                // never starts with a bare dot or zero.
                if ((source.equals(".") || source.equals("0")) && (dest.toString().length() == 0)) {
                    return "0.";
                }

                // Limits the text to two decimals. substring(index) includes the dot, so a length
                // of 3 means two digits already follow it. Example: "12.34" has its dot at index 2
                // and ".34" has length 3, so more digits after the dot are rejected. Edits before
                // the dot are still accepted.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int len;
                    if (mEtAmount.getSelectionStart() > index) {
                        len = dest.toString().substring(index).length();
                        if (len == 3) {
                            return "";
                        }
                    }
                }

                // Returning null keeps the source text unchanged. The LengthFilter below caps the
                // whole field at 10 characters.
                return null;
            }
        }, new InputFilter.LengthFilter(10)});

        mBtnConfirm.setEnabled(!TextUtils.isEmpty(mEtAmount.getText().toString())?true:false);

        // Starts the balance-then-cards loading chain.
        loadBalance();
    }

    /**
     * Left empty: each network call in this class passes its own anonymous listener.
     */
    @Override
    public void onNext(String response, String api) {

    }

    @Override
    public void onError(ApiException e) {

    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    /**
     * Reloads the balance after login, and the balance reply reloads the cards.
     */
    @Override
    public void onLoginRequired() {
        loadBalance();
    }

    /**
     * Shared handler for the back area, the change-card text and the confirm button. A click is
     * ignored when PublicFunction.isDoubleClick returns true.
     */
    @Override
    @OnClick
    public void onClick(View v){
        if (PublicFunction.isDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.rl_top_left_icon:
                finish();
                break;
            case R.id.tv_change_card:
                showChooseCardDialog();
                break;
            case R.id.btn_confirm:
                // The amount must already be non-empty for the button to be enabled. A card must
                // also be selected before the password dialog opens.
                if (selectedCard != null) {
                    showPayPasswordDialog();
                }else {
                    ToastUtils.showToast(R.string.toast_choose_card);
                }
                break;
            default:
                Timber.d("unknown id: %s", v.getId());
                break;
        }
    }

    /**
     * Fetches the balance through a new repository with its own listener. It acts only on the
     * "userAccount/balance" reply and, on success, chains into loadCards. A failure reply closes
     * the screen and logs out on tokenFail or userFail. A network error only dismisses the loading
     * dialog and shows a toast, and the screen stays open.
     */
    public void loadBalance() {
        showLoadingDialog();
        new CardApiRepository(new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener() {
            @Override
            public void onNext(String response, String api) {
                if ("userAccount/balance".equals(api)) {
                    dismissLoadingDialog();

                    JsonResult<UserInfo> result = JsonResultParser.fromJsonResult(response, UserInfo.class);
                    if (result.verify.sign.equals("success")){
                        balance = result.data.getBalance();
                        mTvBanlance.setText(getString(R.string.goldccm_balance_help_content_tip).replace("%", balance.toString()));

                        loadCards();
                    }else {
                        ToastUtils.showToast(result.verify.desc);
                        finish();

                        if (result.verify.sign.equals("tokenFail") || result.verify.sign.equals("userFail")) {
                            PublicFunction.logout();
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                dismissLoadingDialog();
                ToastUtils.showToast(e.getDisplayMessage());
            }
        }, this).getBalance();
    }

    /**
     * 获取用户借记卡
     */
    public void loadCards() {
        // Fetches the debit cards and refreshes the card header. Unlike loadBalance, any reply
        // dismisses the loading dialog without checking the api name.
        showLoadingDialog();
        new CardApiRepository(new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener() {
            @Override
            public void onNext(String response, String api) {
                dismissLoadingDialog();

                JsonResult<ArrayList<CardInfo>> result = JsonResultParser.fromJsonResultList(response, CardInfo.class);
                if (result.verify.sign.equals("success")){

                    for (int i = 0; i < result.data.size(); i++) {
                        CardInfo card = result.data.get(i);
                        // Card numbers arrive encrypted and are decrypted with the work key. The
                        // later display of the last four digits and withdraw both use this
                        // decrypted value.
                        card.setCardNo(DesCipherUtil.decryptDes(card.getCardNo(), AppConfig.getWorkKey()));
                        card.setCardtype(Environment2.PayType.DEBIT);
                    }

                    cards = result.data;

                    // Matches the previous selection by equals and swaps selectedCard for the
                    // refreshed instance, so the selected flag and later reads refer to the new
                    // list.
                    if (selectedCard != null) {

                        for (int i = 0; i < result.data.size(); i++) {
                            if (selectedCard.equals(result.data.get(i))) {
                                result.data.get(i).setSelected(true);
                                selectedCard = result.data.get(i);
                                break;
                            }
                        }

                    }

                    cards = result.data;

                    if (cards.size() > 0) {

                        // A null adapter means the dialog has never been opened, so the first card
                        // is selected by default. Otherwise the open dialog's adapter is refreshed
                        // with the new list. With an empty list the header is left as it was.
                        if (cardAdapter == null) {
                            selectedCard = cards.get(0);
                            cards.get(0).setSelected(true);
                        }else {
                            cardAdapter.setData(cards);
                            cardAdapter.notifyDataSetChanged();
                        }

                        FrescoHelper.loadImage(mSdvBankLogo, AppConfig.getBankUrl(MyWalletActivity.this) + selectedCard.getLogoImgName());
                        mTvBankName.setText("" + selectedCard.getBankName());

                        // Shows only the last four digits, so this needs a number of at least four
                        // characters. Example: "6222001234567890" is shown as "7890".
                        String cardNo = selectedCard.getCardNo();
                        mTvCardNo.setText("(" + getString(R.string.goldccm_ending_in) + "  " + cardNo.substring(cardNo.length() -4, cardNo.length()) + ")");
                    }

                }else {

                    ToastUtils.showToast(result.verify.desc);

                    if (result.verify.sign.equals("tokenFail") || result.verify.sign.equals("userFail")) {
                        PublicFunction.logout();
                    }

                }
            }

            @Override
            public void onError(ApiException e) {
                dismissLoadingDialog();
                ToastUtils.showToast(e.getDisplayMessage());
            }
        }, this).getDebitList(null, null);
    }

    /**
     * 选择银行卡弹窗
     */
    public void showChooseCardDialog() {

        // Does nothing until loadCards has filled cards.
        if (cards == null) {
            return;
        }

        // Builds the bottom sheet only once: 252dp high, full display width, at the bottom of the
        // screen, closing on an outside touch.
        if (chooseCardDialog == null) {
            chooseCardDialog = new KeyboardHidingDialog(this, R.style.MainDialog);
            chooseCardDialog.setTimeLimited(true);
            View contentView = getLayoutInflater().inflate(R.layout.dialog_choose_card_bottom, null);
            chooseCardDialog.setContentView(contentView);
            Window window = chooseCardDialog.getWindow();
            window.setWindowAnimations(R.style.dialogAnim); // 设置窗口弹出动画
            WindowManager.LayoutParams wl = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);

            Display display = getWindowManager().getDefaultDisplay();
            wl.height = PublicFunction.dpToPx(this, 252.0F);
            wl.width = display.getWidth();
            chooseCardDialog.setCanceledOnTouchOutside(true);
            chooseCardDialog.onWindowAttributesChanged(wl);
            window.setAttributes(wl);

            TextView tvTitle = contentView.findViewById(R.id.tv_title);
            tvTitle.setText(R.string.goldccm_tip_choose_card_for_transls_purchase);

            View ivClose = contentView.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseCardDialog.dismiss();
                }
            });

            cardListView = contentView.findViewById(R.id.list_card);

            cardAdapter = new CardForChooseListAdapter();

            cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (PublicFunction.isDoubleClick()) {
                        return;
                    }

                    // Positions past the last card belong to the footer added by addFooterView,
                    // which opens the add-debit-card route. A tap on an unselected card clears
                    // every flag, selects that card, updates the header and closes the dialog. A
                    // tap on the card that is already selected only closes the dialog.
                    if (position <= cards.size() - 1) {
                        CardInfo card = cardAdapter.getData().get(position);
                        if (!card.isSelected()) {
                            for (CardInfo temp : cardAdapter.getData()) {
                                temp.setSelected(false);
                            }
                            selectedCard = card;
                            card.setSelected(true);
                            cardAdapter.notifyDataSetChanged();

                            FrescoHelper.loadImage(mSdvBankLogo, AppConfig.getBankUrl(MyWalletActivity.this) + selectedCard.getLogoImgName());
                            mTvBankName.setText("" + selectedCard.getBankName());

                            String cardNo = selectedCard.getCardNo();
                            mTvCardNo.setText("(" + getString(R.string.goldccm_ending_in) + "  " + cardNo.substring(cardNo.length() -4, cardNo.length()) + ")");

                            chooseCardDialog.dismiss();

                        }else {
                            chooseCardDialog.dismiss();
                        }

                    }else {//跳转到添加银行卡
                        ARouter.getInstance().build("/card/add_debit_card").navigation();
                    }
                }
            });

            cardListView.setAdapter(cardAdapter);

            // Syncs each card's selected flag with selectedCard before the list is first bound.
            for (int i = 0; i < cards.size(); i++) {
                if (selectedCard != null && selectedCard.equals(cards.get(i))) {
                    cards.get(i).setSelected(true);
                }else {
                    cards.get(i).setSelected(false);
                }
            }

            // The footer is added only once, so there is never a second "add card" row.
            if (cardListView.getFooterViewsCount() == 0) {
                addFooterView(getLayoutInflater(), cardListView);
            }

            cardAdapter.setData(cards);
            cardAdapter.notifyDataSetChanged();
        }

        chooseCardDialog.show();
    }

    /**
     * Adds the footer as selectable, so taps on it reach onItemClick with a position equal to the
     * card count.
     */
    private void addFooterView(LayoutInflater inflater, ListView cardListView) {
        View footerView = inflater.inflate(R.layout.footer_add_card, null);
        cardListView.addFooterView(footerView, null, true);
    }

    /**
     * 确认支付弹窗
     */
    public void showPayPasswordDialog() {
        // Builds a new password dialog on every call: 90% of the display width, and not cancelable
        // by an outside touch.
        KeyboardHidingDialog keyboardHidingDialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        keyboardHidingDialog.setTimeLimited(true);
        View view = getLayoutInflater().inflate(R.layout.dialog_input_pay_pwd_with_amount, null);
        keyboardHidingDialog.setContentView(view);
        Window window = keyboardHidingDialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim); // 设置窗口弹出动画

        Display wm = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (wm.getWidth() * 0.9);
        keyboardHidingDialog.getWindow().setAttributes(params);
        keyboardHidingDialog.setCanceledOnTouchOutside(false);

        RelativeLayout rlBack = view.findViewById(R.id.rl_back);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PublicFunction.isDoubleClick()) {
                    return;
                }

                keyboardHidingDialog.dismiss();
            }
        });

        TextView tvMethod = view.findViewById(R.id.tv_method);
        tvMethod.setText(R.string.goldccm_my_wallet);

        TextView tvAmount = view.findViewById(R.id.tv_amount);
        // Shows the amount rounded HALF_UP to two decimals, for example "12.5" is shown as
        // "12.50". The confirm button guarantees the field is non-empty.
        tvAmount.setText(getString(R.string.goldccm_tip_rmb) + new BigDecimal(mEtAmount.getText().toString()).setScale(2, RoundingMode.HALF_UP).toString());

        final LinearLayout layoutPwd = view.findViewById(R.id.ll_pwd_content);
        final EditText etHidePwd = view.findViewById(R.id.et_hide_pwd);

        // One dot image per digit, shown for each typed character, so the hidden field can hold at
        // most six visible characters.
        final ArrayList<ImageView> pwdImages = new ArrayList<>();
        pwdImages.add((ImageView) view.findViewById(R.id.iv_pass1));
        pwdImages.add((ImageView) view.findViewById(R.id.iv_pass2));
        pwdImages.add((ImageView) view.findViewById(R.id.iv_pass3));
        pwdImages.add((ImageView) view.findViewById(R.id.iv_pass4));
        pwdImages.add((ImageView) view.findViewById(R.id.iv_pass5));
        pwdImages.add((ImageView) view.findViewById(R.id.iv_pass6));

        etHidePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < 6; i++) {
                    if (i < etHidePwd.getText().toString().trim().length()) {
                        pwdImages.get(i).setVisibility(View.VISIBLE);
                    }else {
                        pwdImages.get(i).setVisibility(View.GONE);
                    }
                }
            }
        });

        // The password field is hidden, so tapping the dot row focuses it and opens the keyboard.
        layoutPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etHidePwd.requestFocus();
                etHidePwd.setSelection(etHidePwd.getText().toString().length());
                PublicFunction.showKeyboard(etHidePwd);
            }
        });

        // Listeners run in the order they were added, so this one runs after the dot-only watcher
        // above. Trimmed length is used, so surrounding spaces do not count toward the six digits.
        etHidePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Locks the field at six characters so no seventh digit can start a second
                // request.
                if (etHidePwd.getText().toString().trim().length() == 6) {
                    etHidePwd.setEnabled(false);
                }

                for (int i = 0; i < 6; i++) {
                    if (i < etHidePwd.getText().toString().trim().length()) {
                        pwdImages.get(i).setVisibility(View.VISIBLE);
                    }else {
                        pwdImages.get(i).setVisibility(View.GONE);
                    }
                }

                if (etHidePwd.getText().toString().trim().length() == 6) {
                    String payPwd = etHidePwd.getText().toString().trim();
                    showLoadingDialog();

                    // withdraw shows its own loading dialog as well. If no card is selected, the
                    // field is unlocked and cleared and the loader is dismissed. In both cases the
                    // password dialog is then closed.
                    if (selectedCard != null) {
                        withdraw(payPwd);
                    }else {
                        etHidePwd.setEnabled(true);
                        etHidePwd.setText("");
                        ToastUtils.showToast(R.string.toast_choose_card);
                        dismissLoadingDialog();
                    }

                    keyboardHidingDialog.dismiss();
                }
            }
        });
        // Focus and the keyboard are requested after show so the user can type at once.
        keyboardHidingDialog.show();
        etHidePwd.requestFocus();
        etHidePwd.setSelection(etHidePwd.length());
        PublicFunction.showKeyboard(etHidePwd);
    }

    /**
     * Sends the decrypted card number, the six-digit password and the raw amount text. Any request
     * still in flight is disposed first, and the new Disposable replaces it.
     */
    public void withdraw(String payPwd) {
        showLoadingDialog();
        String amount = mEtAmount.getText().toString();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        disposable = new CardApiRepository(new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener() {
            @Override
            public void onNext(String response, String api) {

                // Acts only on the "pay/withdraw/debit" reply. On success it passes the bank name,
                // the last four digits and the amount to WithdrawCompleteActivity. The amount is
                // prefixed with the ¥ sign and rounded with setScale(2, 4), where 4 is
                // BigDecimal.ROUND_HALF_UP. The screen then finishes.
                if ("pay/withdraw/debit".equals(api)) {
                    dismissLoadingDialog();
                    JsonResult<Object> result =  JsonResultParser.fromJsonResult(response, Object.class);
                    if (result.verify.sign.equals("success")){

                        Intent intent = new Intent(MyWalletActivity.this, WithdrawCompleteActivity.class);
                        intent.putExtra("bankname", selectedCard.getBankName());
                        String cardNo = selectedCard.getCardNo();
                        intent.putExtra("cardno", getString(R.string.goldccm_ending_in) + " " + cardNo.substring(cardNo.length() -4, cardNo.length()));
                        intent.putExtra("amount", "\u00a5" + new BigDecimal(mEtAmount.getText().toString()).setScale(2,4).toString());
                        startActivity(intent);
                        PublicFunction.postEvent83();
                        finish();

                    }else {
                        // On failure the password dialog is already closed and the screen stays
                        // open. It logs out on tokenFail or userFail.
                        ToastUtils.showToast(result.verify.desc);

                        if (result.verify.sign.equals("tokenFail") || result.verify.sign.equals("userFail")) {
                            PublicFunction.logout();
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                dismissLoadingDialog();
                ToastUtils.showToast(e.getDisplayMessage());
            }
        }, this).withdrawDebit(selectedCard.getCardNo(), payPwd, amount);
    }

}
