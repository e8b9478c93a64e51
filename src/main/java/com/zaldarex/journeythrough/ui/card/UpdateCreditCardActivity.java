/*
 * Lets the logged-in user edit a saved credit card and submit the change with a six-digit payment
 * password. onCreate takes the CardInfo passed in the intent, then initViews attaches validating
 * watchers to the date, amount and password fields and prefills the form from that card and the
 * user's record. Taps route through onClick, where confirm runs submitUpdate: it pads single-digit
 * days, checks the required fields in order, shows a loader and starts the update request. The
 * reply arrives in onNext or onError, both of which hide the loader; a successful reply closes the
 * screen.
 */
package com.zaldarex.journeythrough.ui.card;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.api.CardApiRepository;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.CardInfo;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.ui.activity.BaseActivity;
import com.zaldarex.journeythrough.utils.DesCipherUtil;
import com.zaldarex.journeythrough.utils.JsonResultParser;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.views.KeyboardHidingDialog;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import timber.log.Timber;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateCreditCardActivity extends BaseActivity {

    @BindView(R.id.tv_name_with_card)
    TextView mTvNameWithCard;
    @BindView(R.id.tv_idcard_with_card)
    TextView mTvIdcardWithCard;
    @BindView(R.id.et_bankcard_no)
    EditText mEtBankcardNo;
    @BindView(R.id.tv_choose_bank)
    TextView mTvChooseBank;
    @BindView(R.id.et_expdate)
    EditText mEtExpdate;
    @BindView(R.id.et_limit_amt)
    EditText mEtLimitAmt;
    @BindView(R.id.et_billdate)
    EditText mEtBilldate;
    @BindView(R.id.et_repaydate)
    EditText mEtRepaydate;
    @BindView(R.id.et_cvn2)
    EditText mEtCVN2;
    @BindView(R.id.et_hide_pwd)
    EditText mEtPayPwd;

    /**
     * Six dot views, one per password digit; the password watcher shows the first n of them, where
     * n is the trimmed input length.
     */
    @BindViews({R.id.iv_pwd_pass1, R.id.iv_pwd_pass2, R.id.iv_pwd_pass3, R.id.iv_pwd_pass4, R.id.iv_pwd_pass5, R.id.iv_pwd_pass6})
    List<ImageView> mIvPwdPassList;

    /**
     * Handle of the pending update call; submitUpdate disposes it before starting another.
     */
    Disposable subscription;
    CardApiRepository updateRequest;
    /**
     * Card being edited, read from the intent extra "info"; its id goes into the update request
     * and its fields prefill the form.
     */
    CardInfo cardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //加载卡信息
        loadCardInfo();
        // loadCardInfo has already called finish when the extra is missing; returning here keeps
        // initViews from reading a null cardInfo.
        if (cardInfo == null) {
            return;
        }

        initViews();
    }

    private void loadCardInfo() {
        Bundle extras = getIntent().getExtras();
        // Missing extras and a missing "info" entry both leave cardInfo null.
        cardInfo = extras != null ? (CardInfo) extras.getSerializable("info") : null;
        if(cardInfo == null){
            ToastUtils.showToast(R.string.toast_loading_failed);
            finish();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_update_credit_card;
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    private void initViews() {

        //payment pwd
        mEtPayPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // All six dots are recomputed on each change: with "123" entered, dots 0–2 become
                // VISIBLE and 3–5 GONE; characters past the sixth add no dot.
                for (int i = 0; i < 6; i++) {
                    if (i < mEtPayPwd.getText().toString().trim().length())
                        mIvPwdPassList.get(i).setVisibility(View.VISIBLE);
                    else
                        mIvPwdPassList.get(i).setVisibility(View.GONE);
                }
            }
        });

//limitAmt
        mEtLimitAmt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String regex = "^[0]+$";
                Pattern patternSpace = Pattern.compile(regex);
                Matcher m = patternSpace.matcher(text);
                // Text made only of zeros, such as "0" or "000", is cleared, so a typed leading 0
                // disappears at once; "105" passes because it is not all zeros.
                if (m.matches()) {
                    s.clear();
                }
            }
        });

//expdate
        mEtExpdate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (!TextUtils.isEmpty(text)) {
                    // Only a complete five-character value is checked, and it must be MM/YY with
                    // month 01–12: "13/25" or "00/25" fail, while partial input such as "1" or
                    // "11/" is left alone.
                    if (text.length() == 5) {
                        String regex = "^(0[1-9]|[1][0-2])\\/[0-9]{2}$";
                        Pattern patternSpace = Pattern.compile(regex);
                        Matcher m = patternSpace.matcher(text);
                        if (!m.matches()) {
                            // The clear and the toast run 300 ms later, posted on the field, so
                            // the rejected value stays visible briefly before it is wiped.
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
            }
        });

        //billdate
        mEtBilldate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (!TextUtils.isEmpty(text)) {
                    // The bill day is checked once it has two characters and must be 01–31; "32"
                    // or "00" is cleared after 300 ms with a toast.
                    if (text.length() == 2) {
                        String regex = "^(0[1-9]|[12][0-9]|3[01])$";
                        Pattern patternSpace = Pattern.compile(regex);
                        Matcher m = patternSpace.matcher(text);
                        if (!m.matches()) {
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

            }


        });
        mEtBilldate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field loses focus, a single digit is padded: "7" becomes "07", while
                // "0" alone is no valid day and is cleared with a toast. The setText call here
                // fires the text watcher again, and "07" passes it.
                if (!hasFocus) {
                    if (mEtBilldate.getText().toString().length() == 1) {
                        if (!"0".equals(mEtBilldate.getText().toString()))
                            mEtBilldate.setText("0" + mEtBilldate.getText().toString());
                        else {
                            mEtBilldate.setText("");
                            ToastUtils.showToast(R.string.toast_wrong_billdate);
                        }
                    }
                }
            }
        });

        //repaydate
        mEtRepaydate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (!TextUtils.isEmpty(text)) {
                    // Same two-character 01–31 check as the bill day, with its own toast text.
                    if (text.length() == 2) {
                        String regex = "^(0[1-9]|[12][0-9]|3[01])$";
                        Pattern patternSpace = Pattern.compile(regex);
                        Matcher m = patternSpace.matcher(text);
                        if (!m.matches()) {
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

            }
        });
        // Same single-digit padding as the bill day, applied when the repayment field loses focus.
        mEtRepaydate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (mEtRepaydate.getText().toString().length() == 1) {
                        if (!"0".equals(mEtRepaydate.getText().toString()))
                            mEtRepaydate.setText("0" + mEtRepaydate.getText().toString());
                        else {
                            mEtRepaydate.setText("");
                            ToastUtils.showToast(R.string.toast_wrong_repaydate);
                        }
                    }
                }
            }
        });

        //add delimiter
        PublicFunction.addGroupSeparator(mEtBankcardNo, 4, ' ');
        PublicFunction.addGroupSeparator(mEtExpdate, 2, '/');

        //set user name and id to views
        UserInfo userInfo = UserInfoManager.getInstance().getLoggedInUser();
        // The ID number is decrypted with the app work key only for display here.
        mTvNameWithCard.setText(userInfo.getRealName());
        mTvIdcardWithCard.setText(DesCipherUtil.decryptDes(userInfo.getIdNO(), AppConfig.getWorkKey()) + "");

        //set data
        mEtBankcardNo.setText(cardInfo.getCardNo());
        mTvChooseBank.setText(cardInfo.getBankName());
        // The limit is shown as a whole number rounded half-up, so 5000.50 becomes 5001 and
        // 5000.49 becomes 5000.
        mEtLimitAmt.setText(new BigDecimal(cardInfo.getLimitAmt()).setScale(0, BigDecimal.ROUND_HALF_UP) + "");
        mEtBilldate.setText(cardInfo.getBillDate());
        mEtRepaydate.setText(cardInfo.getRepayDate());

        // Focus starts on the expiry field, which, like CVN2 and the password, is not prefilled.
        mEtExpdate.requestFocus();
    }

    @Override
    @OnClick
    public void onClick(View view) {
        // A tap that comes too soon after the previous one is ignored; this check runs in addition
        // to the debouncing in the bound click listeners.
        if (PublicFunction.isDoubleClick())
            return;

        switch (view.getId()) {

            case R.id.btn_confirm:
                submitUpdate();
                break;

            case R.id.ll_pwd_content:

                // Tapping the dot row moves focus to the password field, puts the cursor after any
                // digits already typed and opens the keyboard.
                mEtPayPwd.requestFocus();
                mEtPayPwd.setSelection(mEtPayPwd.getText().toString().length());
                PublicFunction.showKeyboard(mEtPayPwd);
                break;

            case R.id.iv_hint_of_expdate:
                showExpdateHint();
                break;
            case R.id.iv_hint_of_cvn2:
                showCvn2Hint();
                break;


            case R.id.rl_top_left_icon:
                finish();
                break;

            default:
                Timber.d("unknown id: %s", view.getId());
        }
    }

    @Override
    public void onNext(String apiResponse, String url) {
        // Only the update endpoint's reply is handled here; replies for other urls are ignored.
        if ("credit/update/{id}".equals(url)) {
            hideLoadingDelayed(0);

            JsonResult<Object> jsonResult = JsonResultParser.fromJsonResult(apiResponse, Object.class);
            // A sign of "success" calls postEvent83, shows desc and closes the screen. Any other
            // sign shows the server's desc, and "tokenFail" or "userFail" also log the user out.
            if (jsonResult.verify.sign.equals("success")) {

                PublicFunction.postEvent83();
                ToastUtils.showToast(jsonResult.verify.desc);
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
    public void onError(ApiException e) {
        // Hides the loader right away and shows the error's display message; the form keeps its
        // contents so the user can retry.
        hideLoadingDelayed(0);
        ToastUtils.showToast(e.getDisplayMessage());
    }

    @Override
    public void onLoginRequired() {

    }

    public void submitUpdate() {

        PublicFunction.hideKeyboardFromActivity(this);

        //check date
        if (mEtBilldate.getText().toString().length() == 1) {
            if (!"0".equals(mEtBilldate.getText().toString()))
                mEtBilldate.setText("0" + mEtBilldate.getText().toString());
            else {
                mEtBilldate.setText("");
                ToastUtils.showToast(R.string.toast_wrong_billdate);
            }
        }

        if (mEtRepaydate.getText().toString().length() == 1) {
            if (!"0".equals(mEtRepaydate.getText().toString()))
                mEtRepaydate.setText("0" + mEtRepaydate.getText().toString());
            else {
                mEtRepaydate.setText("");
                ToastUtils.showToast(R.string.toast_wrong_repaydate);
            }
        }


        //verify
        if (TextUtils.isEmpty(mEtPayPwd.getText().toString())) {
            ToastUtils.showToast(R.string.toast_no_paypwd);
            return;
        }

        if (TextUtils.isEmpty(mEtCVN2.getText().toString()) ||
                mEtCVN2.getText().toString().length() != 3) {
            ToastUtils.showToast(R.string.toast_no_cvn2);
            return;
        }

        if (TextUtils.isEmpty(mEtExpdate.getText().toString()) ||
                mEtExpdate.getText().toString().length() != 5) {
            ToastUtils.showToast(R.string.toast_no_expdate);
            return;
        }


        if (TextUtils.isEmpty(mEtLimitAmt.getText().toString())) {
            ToastUtils.showToast(R.string.toast_no_limit_amt);
            return;
        }
        if (TextUtils.isEmpty(mEtBilldate.getText().toString()) || "0".equals(mEtBilldate.getText().toString())
                && mEtBilldate.getText().toString().length() != 2) {
            ToastUtils.showToast(R.string.toast_no_billdate);
            return;
        }
        if (TextUtils.isEmpty(mEtRepaydate.getText().toString()) || "0".equals(mEtRepaydate.getText().toString())
                && mEtRepaydate.getText().toString().length() != 2) {
            ToastUtils.showToast(R.string.toast_no_repaydate);
            return;
        }

        // Once the checks pass a request is always sent, and the loader is hidden again in onNext
        // or onError.
        showLoading();

        // The repository is created once and reused on later submits.
        if (updateRequest == null)
            updateRequest = new CardApiRepository(this, this);
        // A previous request still in flight is disposed, so only the newest submission is
        // followed.
        if (subscription != null && !subscription.isDisposed())
            subscription.dispose();

        // Expiry is sent as YYMM: "11/28" loses its slash to become "1128", which gives month "11"
        // and year "28" and is sent as "2811".
        String date = mEtExpdate.getText().toString().replace("/", "");
        String month = date.substring(0, 2);
        String year = date.substring(2, 4);
        subscription = updateRequest.updateCredit(cardInfo.getId(), mEtCVN2.getText().toString(), year + month,
                mEtLimitAmt.getText().toString(),
                mEtBilldate.getText().toString(), mEtRepaydate.getText().toString(),
                mEtPayPwd.getText().toString());
    }


    /**
     * Shows the expiry hint in a dialog 80% of the display width, for example 864 px on a 1080 px
     * display, which closes on a tap outside it.
     */
    public void showExpdateHint() {

        KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);

        //设置dialog布局
        View view = getLayoutInflater().inflate(R.layout.dialog_expdate_hint, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        //设置窗口弹出动画
        window.setWindowAnimations(R.style.dialogAnim);

        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(p);     //设置生效

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();


    }

    /**
     * Same dialog setup as showExpdateHint, but with the CVN2 hint layout.
     */
    public void showCvn2Hint() {

        KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);

        //设置dialog布局
        View view = getLayoutInflater().inflate(R.layout.dialog_cvn2_hint, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        //设置窗口弹出动画
        window.setWindowAnimations(R.style.dialogAnim);


        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(p);     //设置生效

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();


    }
}
