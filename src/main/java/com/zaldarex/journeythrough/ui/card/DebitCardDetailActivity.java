/*
 * Shows one debit card taken from the launching intent: its bank logo, a masked card number and a
 * background colour, with entries to its transaction list and to unbinding it. Unbinding needs a
 * six-digit pay password typed into a dialog; when the logged-in user's password flag is not "T",
 * a hint dialog offers to open SetPayPwdActivity instead. Replies to requests made through
 * presenter come back to this activity's onNext, which picks the branch by the tag string naming
 * the endpoint, while onError hides every loading indicator and shows the message. onLoginRequired
 * refetches the card by its number through a separate listener and rebinds the views with the
 * first card returned.
 */
package com.zaldarex.journeythrough.ui.card;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.reactivex.disposables.Disposable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.api.CardApiRepository;
import com.zaldarex.journeythrough.common.Environment2;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.CardInfo;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.image.FrescoHelper;
import com.zaldarex.journeythrough.ui.account.SetPayPwdActivity;
import com.zaldarex.journeythrough.ui.activity.BaseActivity;
import com.zaldarex.journeythrough.ui.activity.TransListActivity;
import com.zaldarex.journeythrough.utils.DesCipherUtil;
import com.zaldarex.journeythrough.utils.JsonResultParser;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.views.KeyboardHidingDialog;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 储值卡详情页面
 *
 */
public class DebitCardDetailActivity extends BaseActivity  implements View.OnClickListener{

    /**
     * Built with this activity as the listener, so its results reach onNext and onError below; the
     * unbind dialog rebuilds it if it is null.
     */
    CardApiRepository presenter;
    /**
     * Handle of the pending delete request, disposed before a new one is started so only one stays
     * subscribed.
     */
    Disposable requestDisposable;

    /**
     * Card shown on screen; read from the intent and replaced in onLoginRequired when the refetch
     * returns a card.
     */
    CardInfo cardInfo;

    /**
     * Only null-checked here, then hidden when a recharge reply or any error arrives.
     */
    RelativeLayout loadingLayout2;

    /**
     * Dismissed on recharge replies and on errors when it is not null.
     */
    KeyboardHidingDialog pwdDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews looks up any view.
        setContentLayout(R.layout.activity_debit_card_detail);
        presenter = new CardApiRepository(this,this);

        loadCardInfo();
        // loadCardInfo has already called finish and shown a toast; returning skips bindViews,
        // which would fail on the null card.
        if (cardInfo == null) {
            return;
        }

        bindViews();
    }

    private void loadCardInfo() {
        Bundle extras = getIntent().getExtras();
        // Missing extras and a missing "info" entry both leave cardInfo null.
        cardInfo = extras!=null? (CardInfo) extras.getSerializable("info"):null;
        if (cardInfo==null) {
            ToastUtils.showToast(R.string.toast_loading_failed);
            finish();
        }
    }

    private void bindViews() {
        View backView = findViewById(R.id.rl_top_left_icon);
        backView.setOnClickListener(this);

        SimpleDraweeView sdvBankLogo = findViewById(R.id.sdv_bank_logo);
        TextView tvBankName = findViewById(R.id.tv_bank_name);
        TextView tvCardNo = findViewById(R.id.tv_card_no);
        TextView tvCardNo2 = findViewById(R.id.tv_card_no2);
        ConstraintLayout clContent = findViewById(R.id.cl_content_for_card_info);

        // The logo address is the bank base URL joined directly to the card's logo file name.
        FrescoHelper.loadImage(sdvBankLogo, AppConfig.getBankUrl(this) + cardInfo.getLogoImgName());
        // Prefixing an empty string keeps a null bank name from failing and shows it as "null".
        tvBankName.setText(""+cardInfo.getBankName());
        String cardNo = cardInfo.getCardNo();
        // Keeps the last four characters, so "6222020212345678" shows as the tail "5678"; a number
        // shorter than four characters throws here.
        tvCardNo.setText("("+getString(R.string.goldccm_ending_in) + cardNo.substring(cardNo.length() - 4, cardNo.length())+")");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(cardInfo.getCardNo().substring(0,4));
        // Adds one asterisk per character beyond the first and last four: a 16-character number
        // gives 4 + 8 asterisks + 4; eight or fewer characters give no asterisks.
        for (int j = 0;j < cardInfo.getCardNo().length() - 8; j++) {
            stringBuilder.append("*");
        }
        stringBuilder.append(cardInfo.getCardNo().substring(cardInfo.getCardNo().length() - 4, cardInfo.getCardNo().length()));
        tvCardNo2.setText(getString(R.string.goldccm_card_no_tip) + ":" + stringBuilder);
        if (!TextUtils.isEmpty(cardInfo.getBgColor())) {
            // Color.parseColor throws IllegalArgumentException if the stored colour string is not
            // in a form it accepts.
            clContent.setBackgroundColor(Color.parseColor(cardInfo.getBgColor()));
        } else {
            clContent.setBackgroundColor(getResources().getColor(R.color.goldccm_dark_bg));
        }

        View llViewTrans = findViewById(R.id.ll_view_trans);
        llViewTrans.setOnClickListener(this);

        View llCardUnbind = findViewById(R.id.ll_card_unbind);
        llCardUnbind.setOnClickListener(this);
    }

    @Override
    public void onLoginRequired() {
        showLoadingDialog();
        // Uses its own anonymous listener, so the "debit/list" reply is handled here rather than
        // in the activity's onNext.
        CardApiRepository repository = new CardApiRepository(new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener() {
            @Override
            public void onNext(String data, String user) {
                if ("debit/list".equals(user)){
                    dismissLoadingDialog();
                    JsonResult jsonResult = JsonResultParser.fromJsonResultList(data,CardInfo.class);
                    if (jsonResult.verify.sign.equals("success")) {
                        // An empty or missing list leaves the old card and views unchanged, though
                        // the loading dialog is already dismissed.
                        if (jsonResult.data!=null && ((ArrayList<CardInfo>)jsonResult.data).size()>0) {
                            cardInfo = ((ArrayList<CardInfo>)jsonResult.data).get(0);
                            // The number arrives encrypted and is decrypted with the work key
                            // before bindViews takes substrings of it.
                            cardInfo.setCardNo(DesCipherUtil.decryptDes(cardInfo.getCardNo(), AppConfig.getWorkKey()));
                            cardInfo.setCardtype(Environment2.PayType.DEBIT);

                            bindViews();
                        }
                    }else {
                        ToastUtils.showToast(jsonResult.verify.desc);
                        // These two failure signs end the session through logout, after the
                        // description has been shown.
                        if (jsonResult.verify.sign.equals("tokenFail") || jsonResult.verify.sign.equals("userFail")) {
                            //token失效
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
        },this);

        // The lookup is keyed by the card number currently held, so cardInfo must already be set.
        repository.getDebitList(null,cardInfo.getCardNo());
    }

    @Override
    public void onClick(View v) {
        // Drops a click that follows the previous one too closely, so a double tap cannot open two
        // screens or dialogs.
        if (PublicFunction.isDoubleClick()) return;

        int id = v.getId();
        if (id == R.id.rl_top_left_icon) {
            finish();
        } else if (id == R.id.ll_view_trans) {
            Intent intent = new Intent(this, TransListActivity.class);
            intent.putExtra("info",cardInfo);
            startActivity(intent);
        }  else if (id == R.id.ll_card_unbind) {
            // Only the exact value "T" opens the password dialog; null or any other value shows
            // the set-password hint.
            if ("T".equals(UserInfoManager.getInstance().getLoggedInUser().getIsSetTransPwd())) {
                showUnbindDialog();
            } else {
                //提示去设置支付密码
                showSetPayPwdHint();
            }
        }
    }

    @Override
    public void onNext(String data, String user) {
        // Reply to the delete request sent from the password dialog.
        if ("debit/del/{id}".equals(user)) {
            dismissLoadingDialog();

            JsonResult jsonResult = JsonResultParser.fromJsonResult(data,Object.class);
            if (jsonResult.verify.sign.equals("success")) {
                //解绑成功
                PublicFunction.postEvent83();
                finish();
            } else {
                ToastUtils.showToast(jsonResult.verify.desc);
                if (jsonResult.verify.sign.equals("tokenFail") || jsonResult.verify.sign.equals("userFail")) {
                    //token失效
                    PublicFunction.logout();
                }
            }
        } else if ("pay/recharge/debit".equals(user)) {
            if (loadingLayout2!=null) {
                loadingLayout2.setVisibility(View.GONE);
            }
            JsonResult jsonResult = JsonResultParser.fromJsonResult(data,Object.class);
            if (jsonResult.verify.sign.equals("success")) {
                //储值成功
                if (pwdDialog!=null) {pwdDialog.dismiss();}
                ToastUtils.showToast(jsonResult.verify.desc);
                PublicFunction.postEvent83();
            }else {
                ToastUtils.showToast(jsonResult.verify.desc);
                if (pwdDialog!=null) {pwdDialog.dismiss();}
                if (jsonResult.verify.sign.equals("tokenFail") || jsonResult.verify.sign.equals("userFail")) {
                    //token失效
                    PublicFunction.logout();
                }

            }
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    public void onError(ApiException e) {
        // Shared by every request from presenter, so it resets the loading dialog, the layout and
        // the password dialog whichever one failed.
        dismissLoadingDialog();
        if (loadingLayout2!=null) {
            loadingLayout2.setVisibility(View.GONE);
        }
        if (pwdDialog!=null) { pwdDialog.dismiss(); }

        ToastUtils.showToast(e.getDisplayMessage());
    }

    //输入支付密码解绑
    public void showUnbindDialog() {
        KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_input_pay_pwd, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 90% of the display width, e.g. 1080 px gives 972 px.
        lp.width = (int) (display.getWidth() * 0.90);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        View rlBack = view.findViewById(R.id.rl_back);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.goldccm_confirm_unbind_tip);

        LinearLayout llPwdContent = view.findViewById(R.id.ll_pwd_content);
        EditText pwdInput = view.findViewById(R.id.et_hide_pwd);
        // Six dot images, one per password digit, shown in entry order.
        final List<ImageView> pwdImages = new ArrayList<ImageView>();
        pwdImages.add((ImageView) view.findViewById(R.id.iv_pass1));
        pwdImages.add((ImageView) view.findViewById(R.id.iv_pass2));
        pwdImages.add((ImageView) view.findViewById(R.id.iv_pass3));
        pwdImages.add((ImageView) view.findViewById(R.id.iv_pass4));
        pwdImages.add((ImageView) view.findViewById(R.id.iv_pass5));
        pwdImages.add((ImageView) view.findViewById(R.id.iv_pass6));
        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the first n dots, where n is the trimmed text length: three characters
                // make dots 1–3 visible and 4–6 gone.
                for(int i = 0; i < 6; i++){
                    if(i < pwdInput.getText().toString().trim().length()){
                        pwdImages.get(i).setVisibility(View.VISIBLE);
                    }
                    else{
                        pwdImages.get(i).setVisibility(View.GONE);
                    }
                }
            }
        });
        // Tapping the dot row moves focus back to the hidden input, puts the cursor at its end and
        // raises the keyboard.
        llPwdContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdInput.requestFocus();
                pwdInput.setSelection(pwdInput.getText().toString().length());
                PublicFunction.showKeyboard(pwdInput);
            }
        });
        // A second watcher on the same input; both update the dots, and this one also submits.
        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // At six characters the input is disabled, so no further edit can fire the watcher
                // again and send a second request.
                if (pwdInput.getText().toString().trim().length()==6) {
                    pwdInput.setEnabled(false);
                }
                for(int i = 0; i < 6; i++){
                    if(i < pwdInput.getText().toString().trim().length()){
                        pwdImages.get(i).setVisibility(View.VISIBLE);
                    }
                    else{
                        pwdImages.get(i).setVisibility(View.GONE);
                    }
                }

                if (pwdInput.getText().toString().trim().length()==6) {
                    String payPwd = pwdInput.getText().toString().trim();

                    showLoadingDialog();
                    // A null presenter is rebuilt with this activity as listener, so the reply
                    // still reaches onNext.
                    if (presenter == null) {
                        presenter = new CardApiRepository(DebitCardDetailActivity.this,DebitCardDetailActivity.this);
                    }

                    if (requestDisposable != null && !requestDisposable.isDisposed()) {
                        requestDisposable.dispose();
                    }

                    // deleteDebit returns the subscription, kept so a later attempt can dispose
                    // it; the card is identified by its id, not its number.
                    requestDisposable = presenter.deleteDebit(cardInfo.getId(),payPwd);

                    // The dialog closes as soon as the request is sent, while the loading dialog
                    // stays up until onNext or onError runs.
                    dialog.dismiss();
                }
            }
        });

        dialog.show();

        // Focus and the keyboard are requested only after show, once the dialog window exists.
        pwdInput.requestFocus();
        pwdInput.setSelection(pwdInput.length());
        PublicFunction.showKeyboard(pwdInput);
    }

    public void showSetPayPwdHint() {
        KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_simple_hint, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // This hint uses 80% of the display width, e.g. 1080 px gives 864 px.
        lp.width = (int) (display.getWidth() * 0.80);
        dialog.getWindow().setAttributes(lp);
        // Touching outside does not close it, so the user must press cancel or confirm.
        dialog.setCanceledOnTouchOutside(false);

        TextView tvHintContent = view.findViewById(R.id.tv_hint_content);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnConfirm = view.findViewById(R.id.btn_confirm);

        tvHintContent.setText(R.string.goldccm_no_paypwd_hint);
        btnConfirm.setText(R.string.button_confirm_with_set);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before SetPayPwdActivity starts, so it is not left open
                // when the user returns here.
                dialog.dismiss();

                Intent intent = new Intent(DebitCardDetailActivity.this, SetPayPwdActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }
}
