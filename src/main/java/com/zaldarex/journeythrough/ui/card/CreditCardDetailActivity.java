/*
 * Shows one credit card's details and drives the actions on it: viewing transactions and plans,
 * editing, unbinding, and adding a plan. The card arrives serialized in the launching Intent under
 * "info"; onCreate reads it and fills the header views, and onLoginRequired refetches it from the
 * server and refills the same views. Adding a plan needs a transaction password first, then walks
 * the card through any unsigned channels (an SMS code plus a 0.01 amount authorised by a six-digit
 * password), then asks the server whether a plan may be made and offers two plan modes. A one-shot
 * ContinueCallback links the channel-signing dialog back to that plan check, and each kind of
 * server call keeps its own Disposable so a repeated request cancels the previous one.
 */
package com.zaldarex.journeythrough.ui.card;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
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

import io.reactivex.disposables.Disposable;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.api.CardApiRepository;
import com.zaldarex.journeythrough.common.Environment2;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.CardInfo;
import com.zaldarex.journeythrough.db.entity.IsMakePlanInfo;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.SignChannelInfo;
import com.zaldarex.journeythrough.image.FrescoHelper;
import com.zaldarex.journeythrough.ui.account.SetPayPwdActivity;
import com.zaldarex.journeythrough.ui.activity.BaseActivity;
import com.zaldarex.journeythrough.ui.activity.TransListActivity;
import com.zaldarex.journeythrough.ui.common.SignChannelAdapter;
import com.zaldarex.journeythrough.ui.plan.AddPlanActivity;
import com.zaldarex.journeythrough.ui.plan.PlanListActivity;
import com.zaldarex.journeythrough.utils.DesCipherUtil;
import com.zaldarex.journeythrough.utils.JsonResultParser;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.views.EmojiTextView;
import com.zaldarex.journeythrough.views.KeyboardHidingDialog;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is passed as the listener to rxRequest, so the unbind response and the
 * plan/isMakePlanTime response arrive in onNext and onError below; every other request uses its
 * own anonymous listener.
 */
public class CreditCardDetailActivity extends BaseActivity implements OnClickListener {

	/**
	 * Created in onCreate with this activity as both context and listener; its responses are told
	 * apart by flag in onNext.
	 */
	CardApiRepository rxRequest;
	/**
	 * Pending unbind request; disposed before a new one starts, so only the latest password entry
	 * can answer.
	 */
	Disposable bindSubscription;
	/**
	 * Each of these holds the in-flight request of one kind and is disposed before that kind is
	 * sent again; the two signing ones are also disposed when the channel dialog closes.
	 */
	Disposable planCheckSubscription;
	Disposable channelListSubscription;
	Disposable signMsgSubscription;
	Disposable signSubscription;

	/**
	 * The card on screen: read from the Intent, replaced by onLoginRequired, and passed under
	 * "info" to every screen started from here.
	 */
	CardInfo cardInfo;

	/**
	 * The channel-list pane and the code pane sit side by side in the channel dialog, each set to
	 * one display width; animateChannelList slides both together.
	 */
	ConstraintLayout channelListLayout;
	ConstraintLayout vcodeLayout;
	ListView channelListView;
	SignChannelAdapter channelAdapter;
	EmojiTextView vcodeTipText;
	EditText vcodeInput;
	Button vcodeConfirmButton;
	/**
	 * Unsigned channels for this card: null means not fetched yet, empty means nothing to sign, so
	 * the add-plan flow continues at once.
	 */
	ArrayList<SignChannelInfo> signChannels;

	KeyboardHidingDialog channelDialog;
	AnimatorSet animatorSet;
	/**
	 * One-shot continuation of the add-plan flow; it clears itself after running and is cleared on
	 * destroy.
	 */
	private ContinueCallback continueCallback;
	private BigDecimal minusOne = new BigDecimal(-1);
	/**
	 * True while the panes are slid left and the code pane shows; it stops animateChannelList from
	 * repeating a slide and lets the back key return to the list.
	 */
	boolean channelListVisible = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.activity_credit_card_detail);

		rxRequest = new CardApiRepository(this, this);

		// loadCardInfo finishes the activity when no card was passed; returning here keeps
		// fillCardViews from reading a null card.
		loadCardInfo();
		if (cardInfo == null) {
			return;
		}
		fillCardViews();
	}

	private void loadCardInfo() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			cardInfo = (CardInfo) bundle.getSerializable("info");
		}

		// A missing extras bundle and a missing "info" entry end the same way: a loading-failed
		// toast and finish.
		if (cardInfo == null) {
			ToastUtils.showToast(R.string.toast_loading_failed);
			finish();
		}
	}

	private void fillCardViews() {

		findViewById(R.id.rl_top_left_icon).setOnClickListener(this);
		SimpleDraweeView sdvBankLogo = (SimpleDraweeView) findViewById(R.id.sdv_bank_logo);
		TextView tvBankName = (TextView) findViewById(R.id.tv_bank_name);
		TextView tvCardNo = (TextView) findViewById(R.id.tv_card_no);
		ImageView ivWarning = (ImageView) findViewById(R.id.iv_warning);
		TextView tvStatus = (TextView) findViewById(R.id.tv_status);
		TextView tvLimitAmtTip = (TextView) findViewById(R.id.tv_limit_amt_tip);
		TextView tvLimitAmt = (TextView) findViewById(R.id.tv_limit_amt);
		TextView tvShouldRepayTip = (TextView) findViewById(R.id.tv_should_repay_tip);
		TextView tvShouldRepay = (TextView) findViewById(R.id.tv_should_repay);
		TextView tvRepayDate = (TextView) findViewById(R.id.tv_repaydate);
		TextView tvBillDate = (TextView) findViewById(R.id.tv_billdate);
		ConstraintLayout clContent = (ConstraintLayout) findViewById(R.id.cl_content_for_card_info);

		// Logo URL is the bank image base from AppConfig followed by the card's logo file name.
		FrescoHelper.loadImage(sdvBankLogo, AppConfig.getBankUrl(this) + cardInfo.getLogoImgName());
		tvBankName.setText("" + cardInfo.getBankName());

		// 卡号，解析最后四位
		String cardno = cardInfo.getCardNo();

		// Shows only the last four characters of the number, e.g. "12345678" gives "5678" after
		// the ending-in label.
		tvCardNo.setText("(" + getString(R.string.goldccm_ending_in) + "  " + cardno.substring(cardno.length() - 4, cardno.length()) + ")");
		tvStatus.setText(cardInfo.getShowStatus());

		ivWarning.setVisibility(View.GONE);
		// The warning icon is hidden first and shown only when the card reports "T" for a failure,
		// so a refill also hides it again.
		if ("T".equals(cardInfo.getHaveFail())) {
			ivWarning.setVisibility(View.VISIBLE);
		}

		tvRepayDate.setText("" + cardInfo.getRepayDate());
		tvBillDate.setText("" + cardInfo.getBillDate());
		// Money code "shouldRepay" swaps the limit row for the amount-due row; any other or empty
		// code shows the limit.
		if (!TextUtils.isEmpty(cardInfo.getMoneyCode()) && cardInfo.getMoneyCode().equals("shouldRepay")) {
			tvLimitAmtTip.setVisibility(View.GONE);
			tvLimitAmt.setVisibility(View.GONE);
			tvShouldRepayTip.setVisibility(View.VISIBLE);
			tvShouldRepay.setVisibility(View.VISIBLE);

			// Amounts are parsed as BigDecimal and rounded half-up to two places, e.g. "1234.565"
			// shows "1234.57" and "800" shows "800.00".
			BigDecimal shouldrepay = new BigDecimal(cardInfo.getShouldRepayMoney());
			tvShouldRepay.setText("" + shouldrepay.setScale(2, BigDecimal.ROUND_HALF_UP));
		} else {
			tvLimitAmtTip.setVisibility(View.VISIBLE);
			tvLimitAmt.setVisibility(View.VISIBLE);
			tvShouldRepayTip.setVisibility(View.GONE);
			tvShouldRepay.setVisibility(View.GONE);

			BigDecimal limitamt = new BigDecimal(cardInfo.getLimitAmt());
			tvLimitAmt.setText("" + limitamt.setScale(2, BigDecimal.ROUND_HALF_UP));
		}

		String bgColor = cardInfo.getBgColor();
		if (!TextUtils.isEmpty(bgColor)) {
			// Color.parseColor takes forms such as #RRGGBB or #AARRGGBB and throws
			// IllegalArgumentException on anything else; an empty value falls back to the dark
			// background colour.
			clContent.setBackgroundColor(Color.parseColor(bgColor));
		} else {
			clContent.setBackgroundColor(getResources().getColor(R.color.goldccm_dark_bg));
		}

		// Click handlers are attached only here, after a card exists, so none of these actions can
		// run without a card.
		findViewById(R.id.ll_view_trans).setOnClickListener(this);
		findViewById(R.id.ll_view_plan).setOnClickListener(this);
		findViewById(R.id.ll_add_plan).setOnClickListener(this);
		findViewById(R.id.ll_change_card_info).setOnClickListener(this);
		findViewById(R.id.ll_card_unbind).setOnClickListener(this);
	}

	/**
	 * 重新获取信用卡信息
	 */
	@Override
	public void onLoginRequired() {
		showLoadingDialog();

		// A throwaway repository with its own listener, so this response bypasses the activity's
		// onNext.
		CardApiRepository tmpRxRequest = new CardApiRepository(new HttpOnNextListener() {
			@Override
			public void onNext(String jsonStr, String flag) {

				// Only the credit/list flag is handled; the loading dialog stays up for any other
				// flag.
				if ("credit/list".equals(flag)) {
					dismissLoadingDialog();
					JsonResult<ArrayList<CardInfo>> jsonResult = JsonResultParser.fromJsonResultList(jsonStr, CardInfo.class);
					// 成功
					if (jsonResult.verify.sign.equals("success")) {

						if (jsonResult.data != null && jsonResult.data.size() > 0) {
							// The query is filtered by this card's number, so the first entry is
							// taken as this card; an empty list keeps the current card and views.
							// Number, expiry and CVN2 arrive DES-encrypted with the work key and
							// are decrypted before fillCardViews cuts the last four characters.
							cardInfo = jsonResult.data.get(0);

							// 解码
							cardInfo.setCardNo(DesCipherUtil.decryptDes(cardInfo.getCardNo(), AppConfig.getWorkKey()));
							cardInfo.setExpDate(DesCipherUtil.decryptDes(cardInfo.getExpDate(), AppConfig.getWorkKey()));
							cardInfo.setCvn2(DesCipherUtil.decryptDes(cardInfo.getCvn2(), AppConfig.getWorkKey()));

							cardInfo.setCardtype(Environment2.PayType.CREDIT);

							// Refilling also re-attaches the same click listeners, which only
							// replaces the earlier ones.
							fillCardViews();
						}
					}

					// 其他异常
					else {
						ToastUtils.showToast(jsonResult.verify.desc);
						// tokenFail or userFail means the session is no longer valid, so the user
						// is logged out after the toast; every response handler below follows the
						// same rule.
						if (jsonResult.verify.sign.equals("tokenFail") || jsonResult.verify.sign.equals("userFail")) {
							PublicFunction.logout();
						}
					}
				}
			}

			/**
			 * 网络或其他异常
			 */
			@Override
			public void onError(ApiException error) {
				dismissLoadingDialog();
				ToastUtils.showToast(error.getDisplayMessage());
			}
		}, this);
		// Queries by the number of the card currently held; the first argument is sent as null.
		tmpRxRequest.getCreditList(null, cardInfo.getCardNo());
	}

	@Override
	public void onClick(View v) {
		// Taps that PublicFunction reports as a double click are ignored, so one tap starts at
		// most one screen or dialog.
		if (PublicFunction.isDoubleClick()) {
			return;
		}

		if (v.getId() == R.id.rl_top_left_icon) {
			finish();
		} else if (v.getId() == R.id.ll_view_trans) {
			Intent intent = new Intent(CreditCardDetailActivity.this, TransListActivity.class);
			intent.putExtra("info", cardInfo);
			startActivity(intent);
		} else if (v.getId() == R.id.ll_view_plan) {
			Intent intent = new Intent(CreditCardDetailActivity.this, PlanListActivity.class);
			intent.putExtra("info", cardInfo);
			startActivity(intent);
		} else if (v.getId() == R.id.ll_add_plan) {
			onAddPlanClick();
		} else if (v.getId() == R.id.ll_change_card_info) {
			// Editing and unbinding both need a transaction password (flag "T"); without one the
			// user is offered SetPayPwdActivity instead.
			if ("T".equals(UserInfoManager.getInstance().getLoggedInUser().getIsSetTransPwd())) {
				Intent intent = new Intent(CreditCardDetailActivity.this, UpdateCreditCardActivity.class);
				intent.putExtra("info", cardInfo);
				startActivity(intent);
			} else {
				showSetPayPwdHint();
			}
		} else if (v.getId() == R.id.ll_card_unbind) {
			if ("T".equals(UserInfoManager.getInstance().getLoggedInUser().getIsSetTransPwd())) {
				showUnbindPwdDialog();
			} else {
				showSetPayPwdHint();
			}
		}
	}

	/**
	 * Entry point of the add-plan flow. The callback built here is what finally calls
	 * checkPlanTime, either at once or after the signing dialog ends.
	 */
	public void onAddPlanClick() {

		if ("alpha".equals("release")) {
			signChannels = new ArrayList<>();
		}

		if ("T".equals(UserInfoManager.getInstance().getLoggedInUser().getIsSetTransPwd())) {

			// A new callback on every tap replaces any unused earlier one.
			continueCallback = new ContinueCallback() {
				@Override
				public void onContinue() {
					checkPlanTime();

					// 回调只能执行一次
					continueCallback = null;
				}
			};

			// Three paths: cached and empty continues at once; cached and non-empty opens the
			// signing dialog; null fetches the list, and requestSignChannels then takes one of the
			// first two paths.
			if (signChannels != null) {
				if (signChannels.size() == 0) {
					if (continueCallback != null) {
						continueCallback.onContinue();
					}
				} else {
					showSignChannelDialog();
				}
			} else {
				requestSignChannels();
			}

		} else {
			showSetPayPwdHint();
		}
	}

	@Override
	protected void onHandleMessage(Message msg) {

	}

	/**
	 * Handles responses to rxRequest, told apart by the flag string.
	 */
	@Override
	public void onNext(String jsonStr, String flag) {
		if ("credit/del/{id}".equals(flag)) {
			dismissLoadingDialog();
			JsonResult<Object> jsonResult = JsonResultParser.fromJsonResult(jsonStr, Object.class);
			// 成功
			if (jsonResult.verify.sign.equals("success")) {
				// Unbind succeeded: PublicFunction.postEvent83 is called and the detail screen
				// closes.
				PublicFunction.postEvent83();
				finish();
			}

			// 其他异常
			else {
				ToastUtils.showToast(jsonResult.verify.desc);
				if (jsonResult.verify.sign.equals("tokenFail") || jsonResult.verify.sign.equals("userFail")) {
					PublicFunction.logout();
				}
			}
		} else if ("plan/isMakePlanTime".equals(flag)) {

			dismissLoadingDialog();
			JsonResult<Boolean> jsonResult = JsonResultParser.fromJsonResult(jsonStr, Boolean.class);
			// 成功
			if (jsonResult.verify.sign.equals("success")) {
				// A true result runs checkPlanTime, whose newPlan endpoint supplies the start
				// date; false shows the server's message.
				if (jsonResult.data.booleanValue()) {
					checkPlanTime();
				} else {
					ToastUtils.showToast(jsonResult.verify.desc);
				}
			}

			// 其他异常
			else {
				ToastUtils.showToast(jsonResult.verify.desc);
				if (jsonResult.verify.sign.equals("tokenFail") || jsonResult.verify.sign.equals("userFail")) {
					PublicFunction.logout();
				}
			}
		}
	}

	/**
	 * 网络或其他异常
	 */
	@Override
	public void onError(ApiException error) {
		dismissLoadingDialog();
		ToastUtils.showToast(error.getDisplayMessage());
	}

	/**
	 * Collects a six-digit transaction password and sends the unbind request as soon as the sixth
	 * digit is typed; there is no confirm button.
	 */
	public void showUnbindPwdDialog() {

		KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);

		View vmain = getLayoutInflater().inflate(R.layout.dialog_input_pay_pwd, null);
		dialog.setContentView(vmain);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.dialogAnim);

		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// The dialog is 90% of the display width, e.g. 1080 px gives 972.
		p.width = (int) (d.getWidth() * 0.9);

		dialog.getWindow().setAttributes(p);

		dialog.setCanceledOnTouchOutside(true);

		RelativeLayout rlback = (RelativeLayout) vmain.findViewById(R.id.rl_back);
		rlback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		TextView tvtitle = (TextView) vmain.findViewById(R.id.tv_title);
		tvtitle.setText(R.string.goldccm_confirm_unbind_tip);

		LinearLayout llpwd = (LinearLayout) vmain.findViewById(R.id.ll_pwd_content);
		final EditText etHidePwd = (EditText) vmain.findViewById(R.id.et_hide_pwd);
		// Six dot views, one per digit; dot i is shown while the trimmed input has more than i
		// characters, e.g. three digits show dots 0 to 2.
		final List<View> views = new ArrayList<View>();
		views.add(vmain.findViewById(R.id.iv_pass1));
		views.add(vmain.findViewById(R.id.iv_pass2));
		views.add(vmain.findViewById(R.id.iv_pass3));
		views.add(vmain.findViewById(R.id.iv_pass4));
		views.add(vmain.findViewById(R.id.iv_pass5));
		views.add(vmain.findViewById(R.id.iv_pass6));

		// Watchers run in the order added; this one and the next both refresh the dots, and only
		// the next one submits.
		etHidePwd.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				for (int i = 0; i < 6; i++) {
					if (i < etHidePwd.getText().toString().trim().length()) {
						views.get(i).setVisibility(View.VISIBLE);
					} else {
						views.get(i).setVisibility(View.GONE);
					}
				}
			}

			public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence cs, int start, int before, int count) {
			}
		});

		// Tapping the dot row refocuses the input field, puts the cursor at its end and raises the
		// keyboard, since the typing goes into that field behind the dots.
		llpwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				etHidePwd.requestFocus();
				etHidePwd.setSelection(etHidePwd.getText().toString().length());
				PublicFunction.showKeyboard(etHidePwd);
			}
		});
		etHidePwd.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {

				if (etHidePwd.getText().toString().trim().length() == 6) {
					// Disabling the field at six characters blocks further typing, so one password
					// is sent once; the dialog is dismissed right after sending.
					etHidePwd.setEnabled(false);
				}

				for (int i = 0; i < 6; i++) {
					if (i < etHidePwd.getText().toString().trim().length()) {
						views.get(i).setVisibility(View.VISIBLE);
					} else {
						views.get(i).setVisibility(View.GONE);
					}
				}

				if (etHidePwd.getText().toString().trim().length() == 6) {
					String paypwd = etHidePwd.getText().toString().trim();

					showLoadingDialog();

					// rxRequest is recreated if missing so the reply still reaches this activity's
					// onNext.
					if (rxRequest == null) {
						rxRequest = new CardApiRepository(CreditCardDetailActivity.this, CreditCardDetailActivity.this);
					}
					if (bindSubscription != null && !bindSubscription.isDisposed()) {
						bindSubscription.dispose();
					}
					// Sends the card id with the typed password; the reply arrives in onNext under
					// the credit/del/{id} flag.
					bindSubscription = rxRequest.deleteCredit(cardInfo.getId(), paypwd);

					dialog.dismiss();
				}
			}

			public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence cs, int start, int before, int count) {
			}
		});

		// The dialog is shown before the field is focused so the keyboard opens over a visible
		// window.
		dialog.show();

		// 弹出软键盘
		etHidePwd.requestFocus();
		etHidePwd.setSelection(etHidePwd.length());
		PublicFunction.showKeyboard(etHidePwd);
	}

	/**
	 * Explains that a transaction password is needed; it cannot be closed by tapping outside, only
	 * by cancel or by confirm, which opens SetPayPwdActivity.
	 */
	public void showSetPayPwdHint() {

		final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
		View v = getLayoutInflater().inflate(R.layout.dialog_simple_hint, null);
		dialog.setContentView(v);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.dialogAnim);

		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// This hint is 80% of the display width, narrower than the password dialogs.
		p.width = (int) (d.getWidth() * 0.8);
		dialog.getWindow().setAttributes(p);

		dialog.setCanceledOnTouchOutside(false);

		TextView tvHint = (TextView) v.findViewById(R.id.tv_hint_content);

		Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
		Button btnOK = (Button) v.findViewById(R.id.btn_confirm);
		tvHint.setText(R.string.goldccm_no_paypwd_hint);

		btnOK.setText(R.string.button_confirm_with_set);
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btnOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(CreditCardDetailActivity.this, SetPayPwdActivity.class);
				startActivity(intent);
			}
		});

		dialog.show();
	}

	/**
	 * 检查当前是否可以制定计划
	 */
	public void checkPlanTime() {

		showLoadingDialog();

		// Disposing an earlier check means only the last tap's answer opens the mode dialog.
		if (planCheckSubscription != null && !planCheckSubscription.isDisposed()) {
			planCheckSubscription.dispose();
		}
		planCheckSubscription = new CardApiRepository(new HttpOnNextListener() {
			@Override
			public void onNext(String jsonStr, String flag) {

				if ("newPlan/isMakePlanTime".equals(flag)) {
					dismissLoadingDialog();
					JsonResult<IsMakePlanInfo> jsonResult = JsonResultParser.fromJsonResult(jsonStr, IsMakePlanInfo.class);
					// 成功
					if (jsonResult.verify.sign.equals("success")) {
						// The server's today value becomes the start date handed to
						// AddPlanActivity.
						showPlanModeDialog(jsonResult.data.getToDay());
					}

					// 其他异常
					else {
						ToastUtils.showToast(jsonResult.verify.desc);
						if (jsonResult.verify.sign.equals("tokenFail") || jsonResult.verify.sign.equals("userFail")) {
							PublicFunction.logout();
						}
					}
				}

			}

			/**
			 * 网络或其他异常
			 */
			@Override
			public void onError(ApiException error) {
				dismissLoadingDialog();
				ToastUtils.showToast(error.getDisplayMessage());
			}
		}, this).isMakePlanTime();
	}

	/**
	 * 签约流程结束后继续添加计划的回调
	 */
	public interface ContinueCallback {
		void onContinue();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// With the callback gone, a signing or channel response arriving after destroy cannot
		// start the plan check.
		continueCallback = null;
		signChannels = null;
	}

	/**
	 * Fetches the channels this card has not signed yet, then either opens the signing dialog or
	 * continues the flow.
	 */
	public void requestSignChannels() {
		showLoadingDialog();

		if (channelListSubscription != null && !channelListSubscription.isDisposed()) {
			channelListSubscription.dispose();
		}
		channelListSubscription = new CardApiRepository(new HttpOnNextListener() {
			@Override
			public void onNext(String jsonStr, String flag) {

				if ("sign/unsignChannelList".equals(flag)) {
					JsonResult<ArrayList<SignChannelInfo>> jsonResult = JsonResultParser.fromJsonResultList(jsonStr, SignChannelInfo.class);
					if (jsonResult.verify.sign.equals("success")) {

						// Caching the list lets a later add-plan tap skip this request.
						signChannels = jsonResult.data;

						if (signChannels.size() > 0) {
							showSignChannelDialog();
						} else {
							if (continueCallback != null) {
								continueCallback.onContinue();
							}
						}

						// The loading dialog is dismissed after the next step has started, in both
						// branches.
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

			/**
			 * 网络或其他异常
			 */
			@Override
			public void onError(ApiException error) {
				dismissLoadingDialog();
				ToastUtils.showToast(error.getDisplayMessage());
			}
		}, this).listUnsignChannels(cardInfo.getCardNo());
	}

	public void showSignChannelDialog() {

		// A bottom sheet holding the channel list and the code pane; signing a channel removes it,
		// and the flow continues once the list is empty or Skip is tapped.
		channelDialog = new KeyboardHidingDialog(this, R.style.MainDialog);
		final View vdialog = getLayoutInflater().inflate(R.layout.dialog_credit_sign_channel, null);
		channelDialog.setContentView(vdialog);
		Window dialogWindow = channelDialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.dialogAnim);
		// ADJUST_NOTHING keeps the keyboard from resizing the dialog, so the sliding panes keep
		// their size and place.
		dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Offsets the window vertically and makes it the full display width.
		p.y = 1000;

		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		p.width = display.getWidth();

		channelDialog.setCanceledOnTouchOutside(false);
		channelDialog.onWindowAttributesChanged(p);
		dialogWindow.setAttributes(p);

		channelListLayout = vdialog.findViewById(R.id.cl_channel_list);
		vcodeLayout = vdialog.findViewById(R.id.cl_vcode);

		// Both panes are set to exactly the display width; the slide moves each by one screen
		// width, which is what lines the code pane up in view.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) channelListLayout.getLayoutParams();
		lp.width = display.getWidth();
		channelListLayout.setLayoutParams(lp);

		lp = (LinearLayout.LayoutParams) vcodeLayout.getLayoutParams();
		lp.width = display.getWidth();
		vcodeLayout.setLayoutParams(lp);

		RelativeLayout rlBack = vdialog.findViewById(R.id.rl_back_for_channel_list);
		RelativeLayout rlBackH5 = vdialog.findViewById(R.id.rl_back_for_vcode);
		TextView tvSkip = vdialog.findViewById(R.id.tv_skip_for_channel_list);

		channelAdapter = new SignChannelAdapter(this);
		if (signChannels != null) {
			channelAdapter.setChannels(signChannels);
			for (int i = 0; i < signChannels.size(); i++) {
				// If any channel must be signed (isCompelSign "T"), Skip is hidden, so the flow
				// goes on only by signing every channel; closing ends it.
				if ("T".equals(signChannels.get(i).getIsCompelSign())) {
					tvSkip.setVisibility(View.GONE);
					break;
				}
			}
		}

		channelListView = vdialog.findViewById(R.id.list_for_channel_list);
		channelListView.setAdapter(channelAdapter);
		channelListView.scrollTo(0, 0);
		channelListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listview, View v, int position, long id) {
				if (PublicFunction.isDoubleClick()) {
					return;
				}

				// Marks the tapped row, then requests its SMS code; the channel is read back
				// through the adapter's selected position.
				channelAdapter.setSelectedPosition(position);
				channelAdapter.notifyDataSetChanged();

				// 请求获取短信验证码信息
				requestSignCode(channelAdapter.getChannels().get(channelAdapter.getSelectedPosition()));
			}
		});

		vcodeTipText = vdialog.findViewById(R.id.tv_sign_vcode_tip);
		vcodeInput = vdialog.findViewById(R.id.et_vcode);
		vcodeConfirmButton = vdialog.findViewById(R.id.btn_confirm_for_vcode);

		tvSkip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skip continues to the plan check without signing, then closes the dialog.
				if (continueCallback != null) {
					continueCallback.onContinue();
				}

				channelDialog.dismiss();
			}
		});

		rlBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PublicFunction.isDoubleClick()) {
					return;
				}

				// Closing from the list does not run the callback, so the add-plan flow stops
				// here.
				channelDialog.dismiss();
			}
		});

		rlBackH5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PublicFunction.isDoubleClick()) {
					return;
				}

				// Back on the code pane returns to the channel list and cancels any pending code
				// request.
				hideVcodeKeyboard();
			}
		});

		vcodeInput.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// Confirm is enabled only while the code field holds non-blank text.
				if (vcodeInput.getText().toString().trim().length() > 0) {
					vcodeConfirmButton.setEnabled(true);
				} else {
					vcodeConfirmButton.setEnabled(false);
				}
			}

			public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence cs, int start, int before, int count) {
			}
		});

		vcodeConfirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PublicFunction.isDoubleClick()) {
					return;
				}

				// The code is passed on untrimmed to the password dialog, which sends it with the
				// sign request.
				showAmountPwdDialog(vcodeInput.getText().toString());
			}
		});

		channelDialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// A first back press while the code pane shows returns to the list and consumes
				// the key; otherwise the key is left to the dialog, which closes.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					if (channelListVisible) {
						hideVcodeKeyboard();
						return true;
					}
				}

				return false;
			}
		});

		channelDialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Closing cancels any pending code or sign request, so their callbacks cannot act
				// on the closed dialog.
				if (signMsgSubscription != null && !signMsgSubscription.isDisposed()) {
					signMsgSubscription.dispose();
				}

				if (signSubscription != null && !signSubscription.isDisposed()) {
					signSubscription.dispose();
				}
			}
		});

		channelDialog.show();
	}

	public void showVcodeKeyboard() {
		animateChannelList(true);
		// The keyboard is raised after 350 ms, just past the 300 ms slide, so the input is on
		// screen first.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				PublicFunction.showKeyboard(vcodeInput);
			}
		}, 350);
	}

	public void hideVcodeKeyboard() {
		// Cancels a pending code request and its loading dialog before sliding back, so a late
		// code cannot push the code pane in again.
		if (signMsgSubscription != null && !signMsgSubscription.isDisposed()) {
			signMsgSubscription.dispose();
		}

		dismissLoadingDialog();

		PublicFunction.hideKeyboard(vcodeInput);

		animateChannelList(false);
	}

	public void animateChannelList(boolean show) {

		ObjectAnimator animator1;
		ObjectAnimator animator2;
		if (show) {
			// Does nothing if the panes are already in the asked state; otherwise cancels a
			// running slide and starts a new one.
			if (channelListVisible) {
				return;
			}

			if (animatorSet != null) {
				animatorSet.cancel();
			}

			animatorSet = new AnimatorSet();
			channelListVisible = true;

			// Both panes move by one screen width, e.g. on a 1080 px screen both go from 0 to
			// -1080, bringing the code pane in from the right.
			animator1 = ObjectAnimator.ofFloat(channelListLayout, "translationX", new float[]{0, -PublicFunction.getScreenWidth(this)});
			animator2 = ObjectAnimator.ofFloat(vcodeLayout, "translationX", new float[]{0, -PublicFunction.getScreenWidth(this)});

			animatorSet.addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
					super.onAnimationEnd(animation);
				}
			});

		} else {
			if (!channelListVisible) {
				return;
			}

			if (animatorSet != null) {
				animatorSet.cancel();
			}

			animatorSet = new AnimatorSet();
			channelListVisible = false;

			// Reverse slide, e.g. -1080 back to 0, returning the list to view and the code pane
			// off to the right.
			animator1 = ObjectAnimator.ofFloat(channelListLayout, "translationX", new float[]{-PublicFunction.getScreenWidth(this), 0});
			animator2 = ObjectAnimator.ofFloat(vcodeLayout, "translationX", new float[]{-PublicFunction.getScreenWidth(this), 0});

			animatorSet.addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
					super.onAnimationEnd(animation);
				}
			});
		}

		// Both animators run together over 300 ms.
		animatorSet.play(animator1).with(animator2);
		animatorSet.setDuration(300);
		animatorSet.start();
	}

	/**
	 * Asks the server to send an SMS code for signing this channel, with a fixed amount of 0.01.
	 */
	public void requestSignCode(SignChannelInfo channel) {
		showLoadingDialog();

		if (signMsgSubscription != null && !signMsgSubscription.isDisposed()) {
			signMsgSubscription.dispose();
		}
		signMsgSubscription = new CardApiRepository(new HttpOnNextListener() {
			@Override
			public void onNext(String jsonStr, String flag) {

				if ("sign/getSignMsg".equals(flag)) {
					dismissLoadingDialog();

					JsonResult<String> jsonResult = JsonResultParser.fromJsonResult(jsonStr, String.class);
					if (jsonResult.verify.sign.equals("success")) {

						// Data "F" means this channel cannot be signed now: the message is shown
						// and the channel dropped; the first remaining channel is selected and the
						// list shown again, or with none left the flow continues and the dialog
						// closes.
						if ("F".equals(jsonResult.data)) {
							ToastUtils.showToast(jsonResult.verify.desc);
							channelAdapter.getChannels().remove(channel);
							if (channelAdapter.getChannels().size() > 0) {
								channelAdapter.setSelectedPosition(0);
								channelAdapter.notifyDataSetChanged();

								hideVcodeKeyboard();
							} else {
								if (continueCallback != null) {
									continueCallback.onContinue();
								}

								channelDialog.dismiss();
							}
						} else {
							String vcodeTip = getString(R.string.goldccm_debit_card_sign_vcode_tips);
							// The % placeholder in the tip string is replaced with the card's
							// phone number.
							vcodeTipText.setEmojiText(vcodeTip.replace("%", "" + cardInfo.getPhone()));
							// Each code request starts with an empty field and confirm disabled
							// until something is typed.
							vcodeInput.setText("");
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
			public void onError(ApiException error) {
				dismissLoadingDialog();

				ToastUtils.showToast(error.getDisplayMessage());
			}
		}, this).getSignMsg(channel.getChannelCode(), cardInfo.getCardNo(), "0.01");
	}

	/**
	 * Asks for the six-digit password that authorises signing with the given SMS code; the amount
	 * shown is 0.01.
	 */
	public void showAmountPwdDialog(final String vcode) {

		final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
		dialog.setTimeLimited(true);
		final View vmain = getLayoutInflater().inflate(R.layout.dialog_input_pay_pwd_with_amount, null);
		dialog.setContentView(vmain);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.dialogAnim);

		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = (int) (d.getWidth() * 0.9);

		dialog.getWindow().setAttributes(p);

		// Not closable by tapping outside; only the back row or the sixth digit closes it.
		dialog.setCanceledOnTouchOutside(false);

		RelativeLayout rlback = (RelativeLayout) vmain.findViewById(R.id.rl_back);
		rlback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PublicFunction.isDoubleClick()) {
					return;
				}

				dialog.dismiss();
			}
		});

		TextView tvmethod = (TextView) vmain.findViewById(R.id.tv_method);
		tvmethod.setText(R.string.goldccm_credit_sign);

		TextView tvamount = (TextView) vmain.findViewById(R.id.tv_amount);
		tvamount.setText(getString(R.string.goldccm_tip_rmb) + "0.01");

		LinearLayout llpwd = (LinearLayout) vmain.findViewById(R.id.ll_pwd_content);
		final EditText etHidePwd = (EditText) vmain.findViewById(R.id.et_hide_pwd);
		final List<View> views = new ArrayList<View>();
		views.add(vmain.findViewById(R.id.iv_pass1));
		views.add(vmain.findViewById(R.id.iv_pass2));
		views.add(vmain.findViewById(R.id.iv_pass3));
		views.add(vmain.findViewById(R.id.iv_pass4));
		views.add(vmain.findViewById(R.id.iv_pass5));
		views.add(vmain.findViewById(R.id.iv_pass6));

		etHidePwd.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				for (int i = 0; i < 6; i++) {
					if (i < etHidePwd.getText().toString().trim().length()) {
						views.get(i).setVisibility(View.VISIBLE);
					} else {
						views.get(i).setVisibility(View.GONE);
					}
				}
			}

			public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence cs, int start, int before, int count) {
			}
		});

		llpwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				etHidePwd.requestFocus();
				etHidePwd.setSelection(etHidePwd.getText().toString().length());
				PublicFunction.showKeyboard(etHidePwd);
			}
		});
		etHidePwd.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {

				if (etHidePwd.getText().toString().trim().length() == 6) {
					etHidePwd.setEnabled(false);
				}

				for (int i = 0; i < 6; i++) {
					if (i < etHidePwd.getText().toString().trim().length()) {
						views.get(i).setVisibility(View.VISIBLE);
					} else {
						views.get(i).setVisibility(View.GONE);
					}
				}

				if (etHidePwd.getText().toString().trim().length() == 6) {
					String paypwd = etHidePwd.getText().toString().trim();

					// The channel is read again from the adapter's selected position, the one
					// chosen when the code was requested.
					requestSign(channelAdapter.getChannels().get(channelAdapter.getSelectedPosition()), vcode, paypwd);

					// No loading dialog is shown here because requestSign shows its own.
					dialog.dismiss();
				}
			}

			public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence cs, int start, int before, int count) {
			}
		});

		dialog.show();

		// 弹出软键盘
		etHidePwd.requestFocus();
		etHidePwd.setSelection(etHidePwd.length());
		PublicFunction.showKeyboard(etHidePwd);
	}

	/**
	 * Signs the channel with the SMS code and password; the reply decides whether to pick the next
	 * channel or continue the flow.
	 */
	public void requestSign(SignChannelInfo channel, String signCode, String payPwd) {
		showLoadingDialog();

		if (signSubscription != null && !signSubscription.isDisposed()) {
			signSubscription.dispose();
		}
		signSubscription = new CardApiRepository(new HttpOnNextListener() {
			@Override
			public void onNext(String jsonStr, String flag) {

				if ("sign/sign".equals(flag)) {
					dismissLoadingDialog();
					JsonResult<Object> jsonResult = JsonResultParser.fromJsonResult(jsonStr, Object.class);
					if (jsonResult.verify.sign.equals("success")) {

						// A signed channel leaves the list and the first remaining one is selected
						// for the next round; once the list is empty the plan check runs and the
						// dialog closes. Failure leaves the channel and the code pane as they
						// were.
						channelAdapter.getChannels().remove(channel);
						if (channelAdapter.getChannels().size() > 0) {
							channelAdapter.setSelectedPosition(0);
							channelAdapter.notifyDataSetChanged();

							hideVcodeKeyboard();
						} else {
							if (continueCallback != null) {
								continueCallback.onContinue();
							}

							channelDialog.dismiss();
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
			public void onError(ApiException error) {
				dismissLoadingDialog();

				ToastUtils.showToast(error.getDisplayMessage());
			}
		}, this).sign(channel.getChannelCode(), cardInfo.getCardNo(), signCode, payPwd);
	}

	/**
	 * Offers two plan modes; each starts AddPlanActivity with the card, model "one" or "two" and
	 * the server's start date, then closes the dialog.
	 */
	public void showPlanModeDialog(final String startdate) {
		final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
		dialog.setTimeLimited(true);
		View v = getLayoutInflater().inflate(R.layout.dialog_choose_plan_mode, null);
		dialog.setContentView(v);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.dialogAnim);

		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = (int) (d.getWidth() * 0.9);
		dialog.getWindow().setAttributes(p);

		dialog.setCanceledOnTouchOutside(true);

		RelativeLayout rlback = (RelativeLayout) v.findViewById(R.id.rl_back);
		LinearLayout llmodeone = (LinearLayout) v.findViewById(R.id.ll_mode_one);
		LinearLayout llmodetwo = (LinearLayout) v.findViewById(R.id.ll_mode_two);

		rlback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		llmodeone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PublicFunction.isDoubleClick()) {
					return;
				}

				Intent intent = new Intent(CreditCardDetailActivity.this, AddPlanActivity.class);
				intent.putExtra("info", cardInfo);
				intent.putExtra("model", "one");
				intent.putExtra("startdate", startdate);
				startActivity(intent);
				dialog.dismiss();
			}
		});

		llmodetwo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PublicFunction.isDoubleClick()) {
					return;
				}

				Intent intent = new Intent(CreditCardDetailActivity.this, AddPlanActivity.class);
				intent.putExtra("info", cardInfo);
				intent.putExtra("model", "two");
				intent.putExtra("startdate", startdate);
				startActivity(intent);
				dialog.dismiss();
			}
		});

		dialog.show();
	}

}
