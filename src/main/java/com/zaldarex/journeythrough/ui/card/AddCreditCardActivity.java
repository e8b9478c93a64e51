/*
 * Screen for adding a credit card: it shows the logged-in user's name and decrypted ID number,
 * then collects the card number, phone, verification code, CVN2, expiry, limit, bill day and
 * repayment day, and submits them through GoldViewModel. Requests go out through GoldViewModel and
 * FunctionViewModel, and their replies come back through LiveData observers registered in
 * initViews, each branching on result.verify.sign. Typing the card number starts a bank lookup
 * that fills bankList and selectedBank. A card photo from the camera or gallery is compressed and
 * uploaded, and the card number returned for it is written back into the field. The send-code
 * countdown deadline is kept in the "config" preferences, so it carries over when the screen is
 * left and reopened.
 */
package com.zaldarex.journeythrough.ui.card;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.BankInfo;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.PicInfo;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.DesCipherUtil;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.FunctionViewModel;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;
import com.zaldarex.journeythrough.views.KeyboardHidingDialog;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Reached by its ARouter path rather than by class name, so the path string must stay in step with
 * whatever navigates here.
 */
@Route(path = "/card/add_credit_card")
public class AddCreditCardActivity extends BaseActivity {

    @BindView(R.id.et_bankcard_no) EditText mEtBankcardNo;

    @BindView(R.id.et_phone) EditText mEtPhone;

    @BindView(R.id.et_vcode) EditText mEtVcode;

    @BindView(R.id.btn_send_vcode) Button mBtnSendVcode;

    @BindView(R.id.et_cvn2) EditText mEtCVN2;

    @BindView(R.id.et_expdate) EditText mEtExpdate;

    @BindView(R.id.et_limit_amt) EditText mEtLimitAmt;

    @BindView(R.id.et_billdate) EditText mEtBilldate;

    @BindView(R.id.et_repaydate) EditText mEtRepaydate;

    @BindView(R.id.tv_name_with_card) TextView mTvNameWithCard;

    @BindView(R.id.tv_idcard_with_card) TextView mTvIdcardWithCard;

    @BindView(R.id.tv_choose_bank) TextView mTvChooseBank;

    /**
     * The countdown currently posted for the send-code button, or null when none is running;
     * startCountdown removes the old one before replacing it so two countdowns never tick at once.
     */
    Runnable countdownTask;

    GoldViewModel goldViewModel;
    FunctionViewModel functionViewModel;

    /**
     * Digits of the last card-number prefix sent for bank lookup; comparing against it keeps
     * repeated text changes with the same prefix from issuing the same lookup again.
     */
    String lastBankBin;
    /**
     * Bank sent with submit; set to the first lookup result, replaced by a chooser pick, and null
     * when no lookup result is available, which blocks submission.
     */
    BankInfo selectedBank;
    /**
     * Null means there is no lookup result to choose from, and the bank chooser refuses to open;
     * an empty but non-null list still opens an empty chooser.
     */
    ArrayList<BankInfo> bankList;

    /**
     * Path of the temporary image shared by the camera, album, result and upload steps; each new
     * capture deletes the previous file before creating a fresh one, and every upload reply
     * deletes it.
     */
    String picPath = null;

    /**
     * Rebuilt on each requestPermissions call so it only ever holds the permissions not yet
     * granted at that moment.
     */
    public ArrayList<String> permissionsToRequest = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setupViews dereferences the bound view fields, so it must run after super.onCreate.
        setupViews();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_credit_card;
    }

    @Override
    public void initViews() {

        // Both view models must be obtained before any observer below is registered, and before
        // setupViews or a click can call into them.
        goldViewModel = obtainViewModel(GoldViewModel.class);
        functionViewModel = obtainViewModel(FunctionViewModel.class);

        // Bank lookup replies; no loading indicator is shown for lookups, so unlike the other
        // observers this one does not dismiss it.
        goldViewModel.getBankCodes().observe(this,
                new Observer<JsonResult<ArrayList<BankInfo>>>() {

                    @Override
                    public void onChanged(JsonResult<ArrayList<BankInfo>> result) {

                        if (result.verify.sign.equals("success")) {

                            bankList = result.data;
                            // The first bank is preselected so the user can submit without opening
                            // the chooser; an empty list leaves selectedBank null and the label
                            // blank.
                            selectedBank = bankList.isEmpty() ? null : bankList.get(0);
                            mTvChooseBank.setText(selectedBank == null ? "" : selectedBank.getBankName());

                        } else {
                            ToastUtils.showToast(result.verify.desc);
                            // On failure both the list and the selection are dropped, so submit
                            // reports a missing bank and the chooser reports no bank codes until a
                            // later lookup succeeds.
                            selectedBank = null;
                            bankList = null;
                            mTvChooseBank.setText("");
                            PublicFunction.handleAuthFailure(result);

                        }

                    }
                });

        goldViewModel.getAddCreditCardResult().observe(this,
                new Observer<JsonResult<Object>>() {

                    @Override
                    public void onChanged(JsonResult<Object> result) {

                        // Dismissed first because submit showed the loading indicator before
                        // calling addCreditCard, whatever the outcome.
                        dismissLoading();

                        if (result.verify.sign.equals("success")) {

                            PublicFunction.postEvent83();

                            ToastUtils.showToast(result.verify.desc);

                            // Only a successful add closes the screen; on failure the form stays
                            // filled so the user can correct it and retry.
                            finish();

                        } else {
                            ToastUtils.showToast(result.verify.desc);
                            PublicFunction.handleAuthFailure(result);
                        }

                    }
                });

        functionViewModel.getSendCodeResult().observe(this,
                new Observer<JsonResult<Object>>() {

                    @Override
                    public void onChanged(JsonResult<Object> result) {

                        // sendVcode disabled the button and showed loading before the request;
                        // success hands the button to a 60-second countdown, failure re-enables it
                        // with the resend label.
                        dismissLoading();

                        if (result.verify.sign.equals("success")) {

                            startCountdown(60);

                        } else {

                            mBtnSendVcode.setText(getString(R.string.button_resend));
                            mBtnSendVcode.setEnabled(true);

                            ToastUtils.showToast(result.verify.desc);

                            PublicFunction.handleAuthFailure(result);
                        }

                    }
                });

        functionViewModel.getUploadImageResult().observe(this,
                new Observer<JsonResult<PicInfo>>() {

                    @Override
                    public void onChanged(JsonResult<PicInfo> result) {

                        // Every branch deletes the uploaded temporary image, since the file is no
                        // longer needed once the server has answered.
                        dismissLoading();

                        if (result.verify.sign.equals("success")) {

                            PublicFunction.deleteFileOrDirByPath(picPath);

                            // Recording the first six characters of the returned number ahead of
                            // setText means that, when the new text reaches the card-number
                            // watcher, a prefix reducing to the same six digits does not start
                            // another lookup; substring(0, 6) needs at least six characters in the
                            // returned number.
                            lastBankBin = new StringBuilder(result.data.getBankCardNo()
                                                                    .substring(0, 6)).toString();
                            mEtBankcardNo.setText(result.data.getBankCardNo());
                            // Puts the cursor after the inserted number so further typing appends
                            // rather than inserting at the start.
                            mEtBankcardNo.setSelection(mEtBankcardNo.getText().toString().length());

                        } else if (result.verify.sign.equals("ocr")) {

                            PublicFunction.deleteFileOrDirByPath(picPath);

                            ToastUtils.showToast(result.verify.desc);

                        } else {

                            PublicFunction.deleteFileOrDirByPath(picPath);

                            ToastUtils.showToast(result.verify.desc);

                            PublicFunction.handleAuthFailure(result);
                        }

                    }
                });

    }


    private void setupViews() {

        // Name and ID number come from the logged-in user rather than from user input; the ID
        // number is stored encrypted and is decrypted with the app work key for display and for
        // submit.
        UserInfo info = UserInfoManager.getInstance().getLoggedInUser();
        mTvNameWithCard.setText(info.getRealName());
        mTvIdcardWithCard.setText("" + DesCipherUtil.decryptDes(info.getIdNO(),
                AppConfig.getWorkKey()));

        // 银行卡自动获取银行信息
        mEtBankcardNo.addTextChangedListener(new TextWatcher() {

            // Reads the field's text once at least seven characters are present; with grouping
            // spaces, "6222 021" has the prefix "6222 02", which loses its space and becomes the
            // lookup key "622202". A lookup starts only when that key differs from lastBankBin.
            @Override
            public void afterTextChanged(Editable s) {

                if (!TextUtils.isEmpty(mEtBankcardNo.getText().toString()) &&
                        mEtBankcardNo.getText().toString().length() >= 7) {

                    String bankBin = mEtBankcardNo.getText().toString()
                                                  .substring(0, 7).replace(" ", "");

                    if (!bankBin.equals(lastBankBin)) {

                        lastBankBin = new StringBuilder(bankBin).toString();
                        // Assigning lastBankBin before calling loadBankCodes means later
                        // keystrokes with the same prefix are ignored while the lookup is pending.
                        goldViewModel.loadBankCodes(lastBankBin, 2);
                    }

                } else {

                    // Clearing lastBankBin for short input lets retyping the same prefix start a
                    // fresh lookup, and the pending search is cancelled so a late reply cannot
                    // refill the bank list for text that no longer qualifies.
                    lastBankBin = null;

                    goldViewModel.cancelBankCodeSearch();
                    selectedBank = null;
                    bankList = null;
                    mTvChooseBank.setText("");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // 信用额限制
        mEtLimitAmt.addTextChangedListener(new TextWatcher() {

            // Clears a value made only of zeros, so "0" or "000" is wiped while "05" or "100"
            // stays; this keeps a limit from starting with zero as its first typed digit.
            @Override
            public void afterTextChanged(Editable s) {
                String regex = "^[0]+$";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(s.toString());
                if (matcher.matches()) {
                    s.clear();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // 有效期
        mEtExpdate.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(final Editable s) {
                String regex;
                String tmpStr = s.toString();
                if (!TextUtils.isEmpty(tmpStr) && tmpStr.length() == 5) {
                    regex = "^(0[1-9]|[1][0-2])\\/[0-9]{2}$";

                    Pattern pattern = Pattern.compile(regex);
                    final Matcher matcher = pattern.matcher(tmpStr);
                    if (!matcher.matches()) {
                        // The clear and toast are posted 300 ms later rather than done inside
                        // afterTextChanged, so the current edit pass finishes before the Editable
                        // is cleared and the watcher runs again on empty text.
                        mEtExpdate.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                s.clear();
                                ToastUtils.showToast(R.string.toast_wrong_expdate);
                            }
                        }, 300);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // 账单日
        mEtBilldate.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(final Editable s) {
                String regex;
                String tmpStr = s.toString();
                if (!TextUtils.isEmpty(tmpStr) && tmpStr.length() == 2) {
                    regex = "^(0[1-9]|[12][0-9]|3[01])$";

                    Pattern pattern = Pattern.compile(regex);
                    final Matcher matcher = pattern.matcher(tmpStr);
                    if (!matcher.matches()) {
                        mEtBilldate.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                s.clear();
                                ToastUtils.showToast(R.string.toast_wrong_billdate);
                            }
                        }, 300);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // A lone digit left on losing focus is padded to two characters, so "7" becomes "07",
        // which also passes the two-character watcher; a lone "0" cannot be padded into a valid
        // day and is cleared with a warning.
        mEtBilldate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (mEtBilldate.getText().toString().length() == 1) {
                        if (!"0".equals(mEtBilldate.getText().toString())) {
                            mEtBilldate.setText("0" + mEtBilldate.getText().toString());
                        } else {
                            mEtBilldate.setText("");
                            ToastUtils.showToast(R.string.toast_wrong_billdate);
                        }
                    }
                }
            }
        });

        // 还款日
        mEtRepaydate.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(final Editable s) {
                String regex;
                String tmpStr = s.toString();
                if (!TextUtils.isEmpty(tmpStr) && tmpStr.length() == 2) {
                    regex = "^(0[1-9]|[12][0-9]|3[01])$";

                    Pattern pattern = Pattern.compile(regex);
                    final Matcher matcher = pattern.matcher(tmpStr);
                    if (!matcher.matches()) {
                        mEtRepaydate.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                s.clear();
                                ToastUtils.showToast(R.string.toast_wrong_repaydate);
                            }
                        }, 300);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Same padding rule as the bill day: "9" becomes "09", a lone "0" is cleared.
        mEtRepaydate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (mEtRepaydate.getText().toString().length() == 1) {
                        if (!"0".equals(mEtRepaydate.getText().toString())) {
                            mEtRepaydate.setText("0" + mEtRepaydate.getText().toString());
                        } else {
                            mEtRepaydate.setText("");
                            ToastUtils.showToast(R.string.toast_wrong_repaydate);
                        }
                    }
                }
            }
        });

        // Added after the text watchers above, so the card-number watcher and the expiry watcher
        // must cope with the separator characters, which is why the card prefix strips spaces and
        // the expiry pattern expects the slash.
        PublicFunction.addGroupSeparator(mEtBankcardNo, 4, ' ');
        PublicFunction.addGroupSeparator(mEtExpdate, 2, '/');

        // The stored deadline is an absolute time in milliseconds, 0 when none was ever saved; a
        // deadline still in the future resumes the countdown for what is left.
        long bankphonecode = getSharedPreferences("config", Context.MODE_PRIVATE).getLong(
                "bankphonecode", 0);

        if (bankphonecode > PublicFunction.currentTimeMillis()) {
            // Remaining time is truncated to whole seconds: a deadline 45 900 ms away resumes at
            // 45, and startCountdown then rewrites the stored deadline from that value.
            startCountdown((int) ((bankphonecode - PublicFunction.currentTimeMillis()) / 1000));
        }

        // Focus and keyboard go to the card number first because the bank lookup depends on it.
        mEtBankcardNo.requestFocus();
        PublicFunction.showKeyboard(mEtBankcardNo);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    protected void handleMessage2(Message msg) {
    }

    @OnClick({R.id.rl_top_left_icon, R.id.btn_confirm, R.id.iv_scan_card, R.id.iv_hint_of_phone,
              R.id.iv_hint_of_expdate, R.id.iv_hint_of_cvn2, R.id.iv_hint_of_name_with_card,
              R.id.iv_hint_of_idcard_with_card, R.id.iv_choose_bank, R.id.btn_send_vcode})
    public void onClick(View view) {

        // 防快速点击
        if (PublicFunction.isDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.rl_top_left_icon:
                finish();
                break;
            case R.id.btn_confirm:
                submit();
                break;
            case R.id.iv_scan_card:
                showPicPickerDialog();
                break;
            case R.id.btn_send_vcode:
                sendVcode();
                break;
            case R.id.iv_hint_of_phone:
                showPhoneHint();
                break;
            case R.id.iv_hint_of_expdate:
                showExpdateHint();
                break;
            case R.id.iv_hint_of_cvn2:
                showCvn2Hint();
                break;
            case R.id.iv_hint_of_name_with_card:
                // The name hint and the ID-number hint open the same dialog, since both fields
                // come from the logged-in user.
                showIdCardHint();
                break;
            case R.id.iv_hint_of_idcard_with_card:
                showIdCardHint();
                break;
            case R.id.iv_choose_bank:

                if (bankList != null) {
                    showBankChooser();
                } else {
                    ToastUtils.showToast(R.string.toast_no_bankcode);
                }

                break;
            default:
                timber.log.Timber.d("unknown id: %s", view.getId());
                break;
        }
    }

    private void sendVcode() {

        // Validity is judged by PublicFunction.isValid on the raw text; an invalid number only
        // shows a toast and leaves the button untouched.
        if (PublicFunction.isValid(mEtPhone.getText().toString())) {

            // The button is disabled before the request so it cannot be tapped again until the
            // reply either starts the countdown or re-enables it.
            mBtnSendVcode.setEnabled(false);
            mBtnSendVcode.setText(R.string.button_sending);

            showLoading();

            functionViewModel.sendCode(
                    mEtPhone.getText().toString(), "4");

        } else {
            ToastUtils.showToast(R.string.toast_not_phone);
        }


    }

    /**
     * Shows the remaining seconds on the send-code button and re-enables it when they run out. The
     * deadline is saved first so a reopened screen can resume it. For seconds = 60 the task shows
     * "(60)" down to "(1)", one per second, and on the 61st run, 60 seconds after the first,
     * restores the plain resend label.
     */
    public void startCountdown(int seconds) {

        getSharedPreferences("config", Context.MODE_PRIVATE).edit().putLong(
                "bankphonecode", PublicFunction.currentTimeMillis() + seconds * 1000).commit();

        // Cancelling the previous task before creating a new one keeps an older countdown from
        // also updating the button.
        removeRunnable(countdownTask);
        countdownTask = new Runnable() {
            // Captured from the argument and decremented only inside this task, so each countdown
            // keeps its own counter.
            int remaining = seconds;

            @Override
            public void run() {
                if (remaining > 0) {

                    mBtnSendVcode.setText(getString(R.string.button_resend) + "(" + remaining + ")");
                    mBtnSendVcode.setEnabled(false);

                    --remaining;
                    postRunnableDelayed(this, 1000);


                } else {

                    mBtnSendVcode.setText(getString(R.string.button_resend));
                    mBtnSendVcode.setEnabled(true);

                    // Clearing the field marks that no countdown is running; onDestroy's
                    // removeRunnable then receives null.
                    removeRunnable(this);
                    countdownTask = null;
                }
            }
        };
        postRunnable(countdownTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the posted tick so it no longer touches the button after destruction; the saved
        // deadline remains in preferences, so reopening the screen resumes the countdown.
        removeRunnable(countdownTask);
    }

    /**
     * Hides the keyboard, normalises one-digit days, then checks the fields in a fixed order and
     * shows the toast for the first one that fails; only when all pass does it show loading and
     * call addCreditCard, whose reply the observer in initViews handles.
     */
    public void submit() {

        PublicFunction.hideKeyboardFromActivity(this);

        // The focus-loss padding is repeated here because confirm can be tapped while a day field
        // still has focus, so "7" is still sent as "07" and a lone "0" is still rejected.
        if (mEtBilldate.getText().toString().length() == 1) {
            if (!"0".equals(mEtBilldate.getText().toString())) {
                mEtBilldate.setText("0" + mEtBilldate.getText().toString());
            } else {
                mEtBilldate.setText("");
                ToastUtils.showToast(R.string.toast_wrong_billdate);
            }
        }

        if (mEtRepaydate.getText().toString().length() == 1) {
            if (!"0".equals(mEtRepaydate.getText().toString())) {
                mEtRepaydate.setText("0" + mEtRepaydate.getText().toString());
            } else {
                mEtRepaydate.setText("");
                ToastUtils.showToast(R.string.toast_wrong_repaydate);
            }
        }

        if (!TextUtils.isEmpty(mEtBankcardNo.getText().toString())) {

            if (selectedBank != null) {

                if (!TextUtils.isEmpty(mTvNameWithCard.getText().toString())) {

                    if (!TextUtils.isEmpty(mTvIdcardWithCard.getText().toString())) {

                        if (!TextUtils.isEmpty(mEtPhone.getText().toString())) {

                            if (!TextUtils.isEmpty(mEtVcode.getText().toString())) {

                                // CVN2 must be exactly three characters, so "12" or "1234" both
                                // stop here.
                                if (!TextUtils.isEmpty(mEtCVN2.getText().toString()) &&
                                        mEtCVN2.getText().toString().length() == 3) {

                                    // Five characters means a complete "MM/YY"; the expiry watcher
                                    // has already cleared out-of-range months.
                                    if (!TextUtils.isEmpty(mEtExpdate.getText().toString()) &&
                                            mEtExpdate.getText().toString().length() == 5) {

                                        if (!TextUtils.isEmpty(mEtLimitAmt.getText().toString())) {

                                            // After the padding above, a lone "0" has already been
                                            // cleared, so in practice this check rejects an empty
                                            // bill day.
                                            if (!TextUtils.isEmpty(mEtBilldate.getText().toString()) &&
                                                    (!"0".equals(mEtBilldate.getText().toString())
                                                            || mEtBilldate.getText().toString()
                                                                          .length() == 2)) {

                                                if (!TextUtils.isEmpty(mEtRepaydate.getText().toString())
                                                        && (!"0".equals(
                                                        mEtRepaydate.getText().toString()) ||
                                                        mEtRepaydate.getText().toString()
                                                                    .length() == 2)) {

                                                    showLoading();

                                                    // Expiry is reordered from month-year to year-month:
                                                    // "08/27" becomes "0827", split into mm "08" and yy
                                                    // "27", and is sent as "2708".
                                                    String expdate = mEtExpdate.getText().toString().replace("/", "");
                                                    String mm = expdate.substring(0, 2);
                                                    String yy = expdate.substring(2, 4);

                                                    // The card number is sent without grouping spaces,
                                                    // and the bank code and name come from selectedBank,
                                                    // which the earlier check guarantees is non-null.
                                                    goldViewModel.addCreditCard(
                                                            mEtBankcardNo.getText().toString().replace(" ", ""),
                                                            mTvNameWithCard.getText().toString(),
                                                            mTvIdcardWithCard.getText().toString(),
                                                            mEtPhone.getText().toString(),
                                                            mEtVcode.getText().toString(),
                                                            mEtCVN2.getText().toString(),
                                                            yy + mm,
                                                            mEtLimitAmt.getText().toString(),
                                                            mEtBilldate.getText().toString(),
                                                            mEtRepaydate.getText().toString(),
                                                            selectedBank.getBankCode(),
                                                            selectedBank.getBankName());

                                                } else {
                                                    ToastUtils.showToast(R.string.toast_no_repaydate);

                                                }

                                            } else {
                                                ToastUtils.showToast(R.string.toast_no_billdate);
                                            }

                                        } else {
                                            ToastUtils.showToast(R.string.toast_no_limit_amt);
                                        }

                                    } else {
                                        ToastUtils.showToast(R.string.toast_no_expdate);
                                    }

                                } else {
                                    ToastUtils.showToast(R.string.toast_no_cvn2);
                                }

                            } else {
                                ToastUtils.showToast(R.string.toast_no_vcode);
                            }

                        } else {
                            ToastUtils.showToast(R.string.toast_no_phone);
                        }

                    } else {
                        ToastUtils.showToast(R.string.toast_no_idcard_no);
                    }

                } else {
                    ToastUtils.showToast(R.string.toast_no_name);
                }

            } else {
                ToastUtils.showToast(R.string.toast_no_bankcode);
            }

        } else {
            ToastUtils.showToast(R.string.toast_no_bankcard_no);
        }

    }

    /**
     * Bottom sheet offering camera or gallery; each button is guarded against double taps and
     * dismisses the sheet after starting its flow.
     */
    public void showPicPickerDialog() {

        final Dialog dialog = new Dialog(this, R.style.MainDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_upload_pic, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // Stretched to the full display width so the sheet spans the bottom of the screen.
        lp.width = getWindowManager().getDefaultDisplay().getWidth();

        dialog.setCanceledOnTouchOutside(true);
        dialog.onWindowAttributesChanged(lp);
        window.setAttributes(lp);

        Button btnCamera = (Button) view.findViewById(R.id.btn_camera);
        Button btnAlbum = (Button) view.findViewById(R.id.btn_album);

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PublicFunction.isDoubleClick()) { return; }

                openCamera();
                dialog.dismiss();

            }
        });

        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PublicFunction.isDoubleClick()) { return; }

                openAlbum();
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Below API 23 permissions are granted at install, so the camera starts directly; otherwise it
     * starts only if both camera and storage permissions are held, else a request with code 54 is
     * made and onRequestPermissionsResult launches the camera once both are granted.
     */
    public void openCamera() {

        if (Build.VERSION.SDK_INT < 23) {

            // The previous temporary image is deleted before a new file is created, so repeated
            // captures do not leave old files behind.
            PublicFunction.deleteFileOrDirByPath(picPath);
            picPath = PublicFunction.createPhotoFile(this).getPath();

            PublicFunction.startCameraForResult(this, picPath, PublicFunction.requestCodeTen);

        } else {
            if (Build.VERSION.SDK_INT > 22) {
                if (hasCameraPermissions()) {

                    PublicFunction.deleteFileOrDirByPath(picPath);
                    picPath = PublicFunction.createPhotoFile(this).getPath();

                    PublicFunction.startCameraForResult(this, picPath, PublicFunction.requestCodeTen);

                } else {
                    requestPermissions(54);
                }

            }
        }

    }

    /**
     * A new empty file is created before the gallery opens because onActivityResult copies the
     * picked image into picPath.
     */
    public void openAlbum() {

        PublicFunction.deleteFileOrDirByPath(picPath);
        picPath = PublicFunction.createPhotoFile(this).getPath();

        PublicFunction.pickImageFromGallery(this, PublicFunction.requestCodeEleven);
    }

    public boolean hasCameraPermissions() {
        // Both permissions are needed: the camera to capture and external storage for the photo
        // file.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks only for the permissions still missing. When the system reports that a rationale should
     * be shown for either one, a toast is posted on a view so it appears after the request call
     * has been made.
     */
    public void requestPermissions(int requestCode) {

        permissionsToRequest.clear();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.CAMERA);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[0]), requestCode);

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            // At least one of the permissions was already denied. Inform the user to allow them in settings.

            findViewById(R.id.rl_top_left_icon).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(R.string.toast_need_permission_for_camera);
                }
            });

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case 54:
                // An empty result counts as a refusal, so an interrupted request never starts the
                // camera.
                boolean refused = grantResults.length == 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {

                        // 用户拒绝
                        if (permissions[i].equals(Manifest.permission.CAMERA)) {
                            ToastUtils.showToast(R.string.toast_tip_for_refuse_camera_permission);

                        } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ToastUtils.showToast(R.string.toast_tip_for_refuse_stroage_permission);
                        }
                        // The loop stops at the first denied permission, so only one refusal toast
                        // is shown even if both were denied.
                        refused = true;

                        break;
                    }
                }

                if (!refused) {

                    // Same capture steps as openCamera, reached only after both permissions were
                    // granted.
                    PublicFunction.deleteFileOrDirByPath(picPath);
                    picPath = PublicFunction.createPhotoFile(this).getPath();

                    PublicFunction.startCameraForResult(this, picPath, PublicFunction.requestCodeTen);
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked; a gallery result is acted on whenever it carries data, and a
        // camera result whenever the photo file exists.
        if (requestCode == PublicFunction.requestCodeEleven) {
            if (data != null) {
                Uri imageUri = data.getData();
                try {
                    InputStream in = this.getContentResolver().openInputStream(imageUri);
                    // Copies the picked image into the file prepared in openAlbum, so the compress
                    // and upload steps work on a local path whatever the source Uri is.
                    PublicFunction.writeStreamToFile(in, picPath);
                    in.close();

                    // Compresses the image in place, since source and destination paths are the
                    // same.
                    PublicFunction.compressPicture(picPath, picPath, 150);

                    // Upload is posted 300 ms later on a view rather than started inside the
                    // result callback.
                    findViewById(R.id.rl_top_left_icon).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            uploadPic(picPath);
                        }
                    }, 300);

                } catch (Exception e) {

                    PublicFunction.deleteFileOrDirByPath(picPath);
                    ToastUtils.showToast(R.string.croping_getimage_fail);
                }
            }
        } else if (requestCode == PublicFunction.requestCodeTen) { // 拍照回调

            try {

                // The camera writes to picPath, so a missing file is treated as a failed capture.
                if (PublicFunction.fileExists(picPath)) {

                    PublicFunction.compressPicture(picPath, picPath, 150);

                    findViewById(R.id.rl_top_left_icon).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            uploadPic(picPath);
                        }
                    }, 300);

                } else {
                    PublicFunction.deleteFileOrDirByPath(picPath);
                    ToastUtils.showToast(R.string.croping_getimage_fail);
                }

            } catch (Exception ex) {

                PublicFunction.deleteFileOrDirByPath(picPath);
                ToastUtils.showToast(R.string.croping_getimage_fail);
            }
        }

    }

    /**
     * Sends the image as a multipart part named "file_name" with type image/jpeg; the progress
     * wrapper's listener ignores progress, and the reply, success or not, arrives in the upload
     * observer in initViews, which deletes the file.
     */
    public void uploadPic(String picPath) {

        showLoading();

        File file = new File(picPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData(
                "file_name",
                file.getName(),
                new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.upload.ProgressRequestBody(requestFile,
                        new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.upload.UploadProgressListener() {
                    @Override
                    public void onProgress(long bytesWritten, long contentLength) {
                    }
                }));

        functionViewModel.uploadImage("1", body, false);
    }

    /**
     * Centred dialog at 80% of the display width; on a 1080-pixel-wide display that is 864 pixels.
     */
    public void showExpdateHint() {

        KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_expdate_hint, null);

        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        Display d = getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

    }

    /**
     * Same layout rules as the expiry hint, with the CVN2 picture layout.
     */
    public void showCvn2Hint() {

        KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_cvn2_hint, null);

        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        Display d = getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

    }

    /**
     * Reuses the generic hint layout with its cancel button hidden, leaving one confirm button
     * that only dismisses; INVISIBLE keeps the hidden button's space in the layout.
     */
    public void showIdCardHint() {

        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_simple_hint, null);

        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        Display d = getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        view.findViewById(R.id.btn_cancel).setVisibility(View.INVISIBLE);

        TextView tvHintContent = (TextView) view.findViewById(R.id.tv_hint_content);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);

        tvHintContent.setText(R.string.goldccm_oneself_hint_tip);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Same generic hint dialog as the ID hint, with the bank-phone text instead.
     */
    public void showPhoneHint() {

        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_simple_hint, null);

        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        Display d = getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        view.findViewById(R.id.btn_cancel).setVisibility(View.INVISIBLE);

        TextView tvHintContent = (TextView) view.findViewById(R.id.tv_hint_content);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);

        tvHintContent.setText(R.string.goldccm_bank_phone_hint_tip);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Fixed 400 dp tall, 90% of display width, and not closed by touching outside, so it closes
     * only through the back row or by picking a bank.
     */
    public void showBankChooser() {

        final KeyboardHidingDialog bankDialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        bankDialog.setTimeLimited(true);
        View view = getLayoutInflater().inflate(R.layout.dialog_choose_bank, null);

        bankDialog.setContentView(view);

        Window window = bankDialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        Display d = getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = PublicFunction.dpToPx(this, 400.0F);
        lp.width = (int) (d.getWidth() * 0.9);
        bankDialog.getWindow().setAttributes(lp);
        bankDialog.setCanceledOnTouchOutside(false);

        RelativeLayout rlBack = (RelativeLayout) view.findViewById(R.id.rl_back);
        ListView listBank = (ListView) view.findViewById(R.id.list_bank);

        final BankListAdapter adapter = new BankListAdapter(this);

        listBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (PublicFunction.isDoubleClick()) { return; }

                // Reads from the adapter's list, so the position matches the row that was shown.
                BankInfo bankInfo = adapter.getBankList().get(position);

                // A pick replaces the auto-selected first bank; submit then sends this bank's code
                // and name.
                selectedBank = bankInfo;
                mTvChooseBank.setText(bankInfo.getBankName());
                bankDialog.dismiss();

            }
        });

        listBank.setAdapter(adapter);

        // The adapter receives bankList, which onClick has checked is non-null before opening the
        // chooser.
        adapter.setBankList(bankList);

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bankDialog.dismiss();
            }
        });

        bankDialog.show();

    }

}
