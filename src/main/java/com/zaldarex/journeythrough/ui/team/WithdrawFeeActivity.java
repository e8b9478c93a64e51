/*
 * Lets the user withdraw the fee balance to a chosen debit card. The starting balance arrives by
 * injection into balanceInfo. setupViews shows that balance, wires amount validation and asks
 * GoldViewModel for the card list, and the LiveData observers set up in initViews pick and display
 * a card. Confirm opens a six-digit password dialog; a full password calls withdraw, and its
 * result observer opens WithdrawCompleteActivity and finishes. setupViews reaches goldViewModel
 * through loadWithdrawFee, so the view model must already have been obtained in initViews when
 * setupViews runs.
 */
package com.zaldarex.journeythrough.ui.team;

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

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.db.entity.CardInfo;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.JungleBalanceInfo;
import com.zaldarex.journeythrough.image.FrescoHelper;
import com.zaldarex.journeythrough.ui.activity.WithdrawCompleteActivity;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.ui.common.CardForChooseListAdapter;
import com.zaldarex.journeythrough.utils.DesCipherUtil;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;
import com.zaldarex.journeythrough.views.KeyboardHidingDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

@Route(path = "/team/withdraw_fee")
public class WithdrawFeeActivity extends BaseActivity {
    @BindView(R.id.sdv_bank_logo)
    SimpleDraweeView mSdvBankLogo;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_card_no)
    TextView mTvCardNo;
    @BindView(R.id.et_amount)
    EditText mEtAmount;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.tv_balance)
    TextView mTvBanlance;

    /**
     * Filled from the launch intent and read by setupViews, so it must be non-null by then; a
     * successful balance refresh replaces it.
     */
    @Autowired(name = "junglebalanceinfo")
    JungleBalanceInfo balanceInfo;
    // 可提现余额
    BigDecimal feeBalance;

    /**
     * Built on the first showCardChooser call and reused afterwards, so its list view, adapter and
     * footer are created once.
     */
    KeyboardHidingDialog cardChooserDialog;

    GoldViewModel goldViewModel;

    /**
     * The latest card list, with card numbers already decrypted; it stays null until the first
     * successful load, and while it is null showCardChooser does nothing.
     */
    ArrayList<CardInfo> cardList;

    /**
     * Null until the chooser dialog is first built; the card-list observer uses that to decide
     * between selecting the first card and refreshing the adapter.
     */
    private CardForChooseListAdapter cardAdapter;
    private ListView cardListView;
    /**
     * The card the withdrawal goes to; both the confirm button and the password dialog check it
     * for null before submitting.
     */
    public CardInfo selectedCard;

    @Override
    protected void handleMessage2(Message msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_fee;
    }   

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    @Override
    public void initViews() {
        goldViewModel = obtainViewModel(GoldViewModel.class);
        goldViewModel.getDebitCardList().observe(this, new Observer<JsonResult<ArrayList<CardInfo>>>() {
            @Override
            public void onChanged(JsonResult<ArrayList<CardInfo>> jsonResult) {
                dismissLoading();
                // Any sign other than success shows the server's message and hands the result to
                // PublicFunction.handleAuthFailure.
                if (jsonResult.verify.sign.equals("success")) {
                    // 卡号由服务端加密下发，解密后显示尾号、提交时再加密
                    for (CardInfo card : jsonResult.data) card.setCardNo(DesCipherUtil.decryptDes(card.getCardNo(), AppConfig.getWorkKey()));
                    // Carries an earlier choice over to the fresh objects: equals finds the
                    // matching card in the new list, which is then flagged and becomes
                    // selectedCard.
                    if (selectedCard != null) {
                        for (int i= 0; i < jsonResult.data.size(); i++) {
                            if (selectedCard.equals(jsonResult.data.get(i))) {
                                jsonResult.data.get(i).setSelected(true);
                                selectedCard = jsonResult.data.get(i);
                                break;
                            }
                        }
                    }
                    cardList = jsonResult.data;
                    // An empty list leaves the header and the selection as they were.
                    if (cardList.size()>0) {
                        // Until the chooser has been built, the first card is selected even if an
                        // earlier choice was found above. Once the chooser exists, the adapter
                        // gets the new list instead, and whatever selectedCard holds is kept.
                        if (cardAdapter == null) {
                            selectedCard = cardList.get(0);
                            cardList.get(0).setSelected(true);
                        } else {
                            cardAdapter.setData(cardList);
                            cardAdapter.notifyDataSetChanged();
                        }

                        FrescoHelper.loadImage(mSdvBankLogo, AppConfig.getBankUrl(WithdrawFeeActivity.this) + selectedCard.getLogoImgName());
                        mTvBankName.setText(""+selectedCard.getBankName());
                        String cardno = selectedCard.getCardNo();
                        // Only the last four digits are shown; for example, a decrypted number
                        // ending 4321 shows the tip text and then 4321 in parentheses. A number
                        // shorter than four characters makes substring throw.
                        mTvCardNo.setText("("+getString(R.string.goldccm_ending_in)+"  "+cardno.substring(cardno.length()-4,cardno.length())+")");
                    }
                } else {
                    ToastUtils.showToast(jsonResult.verify.desc);
                    PublicFunction.handleAuthFailure(jsonResult);
                }
            }
        });
        goldViewModel.getJungleBalance().observe(this, new Observer<JsonResult<JungleBalanceInfo>>() {
            @Override
            public void onChanged(JsonResult<JungleBalanceInfo> jsonResult) {
                dismissLoading();
                // A successful refresh replaces balanceInfo and feeBalance and rewrites the
                // balance text, then reloads the card list through loadWithdrawFee.
                if (jsonResult.verify.sign.equals("success")) {
                    balanceInfo = jsonResult.data;
                    feeBalance = balanceInfo.getFeeBalance();
                    // Every % in the tip string is replaced by feeBalance.toString(), so a balance
                    // of 12.5 appears as 12.5, not as a formatted amount.
                    mTvBanlance.setText(getString(R.string.goldccm_balance_help_content_tip).replace("%", feeBalance.toString()));
                    loadWithdrawFee();
                } else {
                    ToastUtils.showToast(jsonResult.verify.desc);
                    PublicFunction.handleAuthFailure(jsonResult);
                }
            }
        });
        goldViewModel.getWithdrawFee().observe(this, new Observer<JsonResult<Object>>() {
            @Override
            public void onChanged(JsonResult<Object> jsonResult) {
                dismissLoading();
                // Success shows the completion screen and closes this one; any other sign keeps
                // the user here with the server's message.
                if (jsonResult.verify.sign.equals("success")) {
                    Intent intent = new Intent(WithdrawFeeActivity.this, WithdrawCompleteActivity.class);
                    intent.putExtra("bankname", selectedCard.getBankName());
                    String cardno = selectedCard.getCardNo();
                    intent.putExtra("cardno", getString(R.string.goldccm_ending_in)+" "+ cardno.substring(cardno.length()-4,cardno.length()));
                    // The amount is parsed again from the input field and rounded half-up to two
                    // places, so 12.5 shows as ¥12.50. The field must still hold a valid number
                    // when the result arrives.
                    intent.putExtra("amount","¥"+new BigDecimal(mEtAmount.getText().toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                    intent.putExtra("title", getString(R.string.goldccm_title_withdraw_fee_complete));
                    startActivity(intent);

                    PublicFunction.postEvent83();
                    finish();
                } else {
                    ToastUtils.showToast(jsonResult.verify.desc);
                    PublicFunction.handleAuthFailure(jsonResult);
                }
            }
        });
    }

    /**
     * Shows the injected balance, installs the amount watcher and input filters, sets the confirm
     * button's starting state and starts the first card-list load.
     */
    private void setupViews() {
        feeBalance = balanceInfo.getFeeBalance();
        mTvBanlance.setText(getString(R.string.goldccm_balance_help_content_tip).replace("%", feeBalance.toString()));

        mEtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Each setText inside afterTextChanged runs this watcher again with the new text,
                // so every rewrite must produce text that no longer matches its pattern.
                String input = s.toString();
                // A leading dot gets a zero in front; for example, .5 becomes 0.5.
                Pattern pattern=Pattern.compile("^\\.[0-9]+$");
                Matcher matcher = pattern.matcher(input);
                if (matcher.matches()) {
                    mEtAmount.setText("0"+input);
                    mEtAmount.setSelection(mEtAmount.getText().toString().length());
                }

                // A leading zero followed by more digits is removed by parsing the text as a
                // BigDecimal: 05 becomes 5 and 007.50 becomes 7.50. A fraction must have exactly
                // two digits to match, so 05.5 stays as it is.
                pattern=Pattern.compile("^[0][0-9]+(\\.[0-9]{2})?$");
                matcher = pattern.matcher(input);
                if (matcher.matches()) {
                    BigDecimal decimal=new BigDecimal(input);
                    mEtAmount.setText(decimal.toString());
                    mEtAmount.setSelection(mEtAmount.getText().toString().length());
                }

                // An amount above feeBalance is reset to the full balance with a toast; with a
                // balance of 100, typing 150 leaves 100. The reset is posted, so it runs on the UI
                // thread after this watcher returns.
                if (!TextUtils.isEmpty(mEtAmount.getText().toString()) && new BigDecimal(mEtAmount.getText().toString()).compareTo(feeBalance)>0) {
                    mEtAmount.post(new Runnable() {
                        @Override
                        public void run() {
                            mEtAmount.requestFocus();
                            ToastUtils.showToast(R.string.toast_balance_not_enough);
                            mEtAmount.setText(""+feeBalance.toString());
                            mEtAmount.setSelection(mEtAmount.getText().toString().length());
                        }
                    });

                }

                // Confirm is enabled whenever the field holds any text at all.
                mBtnConfirm.setEnabled(!TextUtils.isEmpty(mEtAmount.getText().toString()));
            }
        });
        // Asks for a numeric keypad that has a decimal point.
        mEtAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // In this filter, returning null keeps the typed text, returning an empty string drops it,
        // and returning another string replaces it.
        mEtAmount.setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
                // 输入框为空时输入 . 或 0，补成 0.
                if (src.equals(".") || src.equals("0")) {
                    // This applies only while the field is empty, so a whole amount can never
                    // start with 0 and a first 0 or dot always becomes 0.
                    if (dest.toString().length() == 0)
                        return "0.";
                }
                // 小数点后最多两位
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    // When a dot exists and the cursor is after it, input is refused once two
                    // decimals are present: in 12.34 the text from the dot is .34, which has
                    // length 3. A cursor before the dot still accepts digits.
                    if (mEtAmount.getSelectionStart() > index && dest.toString().substring(index).length() == 3) {
                        return "";
                    }
                }
                return null;
            }
        }, new InputFilter.LengthFilter(10)});

        // Sets the starting state, because the watcher only runs when the text changes.
        mBtnConfirm.setEnabled(!TextUtils.isEmpty(mEtAmount.getText().toString()));

        // Only the card list is requested here; the balance comes from the intent and is fetched
        // only on refresh.
        loadWithdrawFee();
    }

    @Override
    public void onRefresh() {
        // 刷新余额
        loadBalance();
    }

    @OnClick({R.id.btn_confirm, R.id.rl_top_left_icon, R.id.tv_change_card})
    public void onClick(View view) {
        // Returns early whenever PublicFunction.isDoubleClick reports a repeat; this is in
        // addition to the binding's own debouncing.
        if (PublicFunction.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_top_left_icon:
                finish();
                break;
            case R.id.btn_confirm:
                // The password dialog is offered only once a card has been chosen.
                if (selectedCard != null) {
                    showPasswordDialog();
                } else {
                    ToastUtils.showToast(R.string.toast_choose_card);
                }
                break;
            case R.id.tv_change_card:
                // Does nothing until the card list has loaded.
                showCardChooser();
                break;
            default:
                Timber.d("unknown id: %s", view.getId());
        }
    }

    /**
     * 加载余额
     */
    public void loadBalance() {
        // Each load shows the loading indicator, and the matching observer dismisses it on both
        // success and failure.
        showLoading();
        goldViewModel.loadJungleBalance();
    }

    /**
     * 加载银行卡列表
     */
    public void loadWithdrawFee() {
        showLoading();
        goldViewModel.loadDebitCards(null, null);
    }

    /**
     * 展示银行卡选择框
     */
    public void showCardChooser() {
        // With no list loaded there is nothing to choose, so the tap is ignored.
        if (cardList == null) {
            return;
        }
        // The dialog, list view, adapter and footer are built on the first call only. Later calls
        // just show the dialog again and rely on the card-list observer to push new data into the
        // adapter.
        if (cardChooserDialog == null) {
            cardChooserDialog = new KeyboardHidingDialog(this, R.style.MainDialog);
            cardChooserDialog.setTimeLimited(true);
            final View dialogContentView = getLayoutInflater().inflate(R.layout.dialog_choose_card_bottom, null);
            cardChooserDialog.setContentView(dialogContentView);

            Window window = cardChooserDialog.getWindow();
            window.setWindowAnimations(R.style.dialogAnim);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            Display d = getWindowManager().getDefaultDisplay();
            // Makes a bottom sheet 252 dp tall that spans the full display width.
            lp.height = PublicFunction.dpToPx(this, 252);
            lp.width = d.getWidth();
            cardChooserDialog.setCanceledOnTouchOutside(true);
            cardChooserDialog.onWindowAttributesChanged(lp);
            window.setAttributes(lp);

            ((TextView) dialogContentView.findViewById(R.id.tv_title)).setText(R.string.goldccm_tip_choose_card_for_transls_purchase);
            dialogContentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cardChooserDialog.dismiss();
                }
            });

            cardListView = (ListView) dialogContentView.findViewById(R.id.list_card);
            cardAdapter = new CardForChooseListAdapter();

            cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (PublicFunction.isDoubleClick()) {
                        return;
                    }
                    // Positions below the card count are cards, and the next position is the
                    // footer; with three cards, positions 0 to 2 are cards and 3 opens the
                    // add-card screen. Picking another card clears every flag, flags the new card,
                    // updates the header and closes the dialog; picking the current card only
                    // closes it.
                    if (i<=cardList.size()-1) {
                        CardInfo cardInfo = cardAdapter.getData().get(i);
                        if (!cardInfo.isSelected()) {

                            for (CardInfo entity: cardAdapter.getData()) {
                                entity.setSelected(false);
                            }

                            selectedCard = cardInfo;
                            cardInfo.setSelected(true);
                            cardAdapter.notifyDataSetChanged();

                            FrescoHelper.loadImage(mSdvBankLogo, AppConfig.getBankUrl(WithdrawFeeActivity.this) + selectedCard.getLogoImgName());
                            mTvBankName.setText(""+selectedCard.getBankName());
                            String cardno = selectedCard.getCardNo();
                            mTvCardNo.setText("("+getString(R.string.goldccm_ending_in)+"  "+cardno.substring(cardno.length()-4,cardno.length())+")");

                            cardChooserDialog.dismiss();
                        } else {
                            cardChooserDialog.dismiss();
                        }
                    } else {
                        // The chooser stays open, and a newly added card appears only after a
                        // later card-list load.
                        ARouter.getInstance().build("/card/add_debit_card").navigation();
                    }
                }
            });
            cardListView.setAdapter(cardAdapter);

            // Before the first show, the selection flags are matched to selectedCard using equals.
            for (int i = 0; i < cardList.size(); i++) {
                if (selectedCard != null && selectedCard.equals(cardList.get(i))) {
                    cardList.get(i).setSelected(true);
                } else {
                    cardList.get(i).setSelected(false);
                }
            }
            if (cardListView.getFooterViewsCount() == 0) { // 避免多次添加footer view
                addAddCardFooter(getLayoutInflater(), cardListView);
            }
            cardAdapter.setData(cardList);
            cardAdapter.notifyDataSetChanged();
        }
        cardChooserDialog.show();
    }

    private void addAddCardFooter(LayoutInflater layoutInflater, ListView cardListView) {
        View footer = layoutInflater.inflate(R.layout.footer_add_card, null);
        // The footer is selectable, so a tap on it reaches onItemClick with a position equal to
        // the card count.
        cardListView.addFooterView(footer, null, true);
    }

    /**
     * 显示输入密码的对话框
     */
    public void showPasswordDialog() {
        // A new dialog is built on every call. It shows the amount from the input rounded half-up
        // to two places, collects the password in an edit field shown as six dots, and submits
        // once six characters are entered.
        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        dialog.setTimeLimited(true);
        final View dialogContentView = getLayoutInflater().inflate(R.layout.dialog_input_pay_pwd_with_amount, null);
        dialog.setContentView(dialogContentView);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is 90 percent of the display width; on a 1080 px wide display that gives 972
        // px.
        lp.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        ((RelativeLayout) dialogContentView.findViewById(R.id.rl_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                dialog.dismiss();
            }
        });

        ((TextView) dialogContentView.findViewById(R.id.tv_method)).setText(R.string.goldccm_withdraw);
        ((TextView) dialogContentView.findViewById(R.id.tv_amount)).setText("" + getString(R.string.goldccm_tip_rmb) + new BigDecimal(mEtAmount.getText().toString()).setScale(2, RoundingMode.HALF_UP).toString());

        LinearLayout llPwdContent = (LinearLayout) dialogContentView.findViewById(R.id.ll_pwd_content);
        final EditText etHidePwd = (EditText) dialogContentView.findViewById(R.id.et_hide_pwd);
        // Dot images in entry order; image i is visible while the trimmed password is longer than
        // i characters.
        final ArrayList<ImageView> passImages = new ArrayList<>();
        passImages.add((ImageView) dialogContentView.findViewById(R.id.iv_pass1));
        passImages.add((ImageView) dialogContentView.findViewById(R.id.iv_pass2));
        passImages.add((ImageView) dialogContentView.findViewById(R.id.iv_pass3));
        passImages.add((ImageView) dialogContentView.findViewById(R.id.iv_pass4));
        passImages.add((ImageView) dialogContentView.findViewById(R.id.iv_pass5));
        passImages.add((ImageView) dialogContentView.findViewById(R.id.iv_pass6));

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
                    if (i<etHidePwd.getText().toString().trim().length()) {
                        passImages.get(i).setVisibility(View.VISIBLE);
                    } else {
                        passImages.get(i).setVisibility(View.GONE);
                    }
                }
            }
        });

        // Tapping the dot row moves focus and the cursor back to the end of the password field and
        // shows the keyboard.
        llPwdContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etHidePwd.requestFocus();
                etHidePwd.setSelection(etHidePwd.getText().toString().length());
                PublicFunction.showKeyboard(etHidePwd);
            }
        });

        etHidePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etHidePwd.getText().toString().trim().length() == 6) {
                    etHidePwd.setEnabled(false); // 输满六位后禁止继续输入
                }

                for (int i = 0; i < 6; i++) {
                    if (i<etHidePwd.getText().toString().trim().length()) {
                        passImages.get(i).setVisibility(View.VISIBLE);
                    } else {
                        passImages.get(i).setVisibility(View.GONE);
                    }
                }

                // At six characters the password is submitted and the dialog closes. If no card is
                // selected, the field is cleared and re-enabled instead, but the dialog still
                // closes.
                if (etHidePwd.getText().toString().trim().length() == 6) {
                    String password = etHidePwd.getText().toString().trim();
                    showLoading();
                    if (selectedCard != null) {
                        withdraw(password);
                    } else {
                        etHidePwd.setEnabled(true);
                        // Clearing the text runs this watcher again with length 0, which hides
                        // every dot.
                        etHidePwd.setText("");
                        ToastUtils.showToast(R.string.toast_choose_card);
                        dismissLoading();
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        // Focus and the keyboard go to the password field as soon as the dialog appears.
        etHidePwd.requestFocus();
        etHidePwd.setSelection(etHidePwd.length());
        PublicFunction.showKeyboard(etHidePwd);
    }

    /**
     * 提交提现请求
     */
    public void withdraw(String password) {
        // Sends the card number exactly as selectedCard holds it, the six-character password, and
        // the amount text as typed without rounding; selectedCard must be non-null here.
        showLoading();
        final String amount = mEtAmount.getText().toString();
        goldViewModel.requestWithdrawFee(selectedCard.getCardNo(), password, amount);
    }

}
