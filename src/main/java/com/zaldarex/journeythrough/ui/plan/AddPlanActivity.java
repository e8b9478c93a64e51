/*
 * Builds a repayment plan for one credit card. It shows the card passed in the intent and collects
 * an amount, a deposit, start and end dates and an expend-days choice, then submits them after a
 * chain of server checks and dialogs. Data moves from requestDeposit to the pay/margin answer,
 * which sets minDeposit and asks for the charge. The charge answer sets charge, planFee and
 * principal; submitPlan checks the local values, verifyPlan checks them on the server, and then
 * come the confirm, hint and six-digit password dialogs and the final submit request. BigDecimal
 * fields use -1 for "not known yet" and date ints use -1 for "not picked", and submitPlan will not
 * proceed while a needed value is still -1.
 */
package com.zaldarex.journeythrough.ui.plan;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.api.CardApiRepository;
import com.zaldarex.journeythrough.common.Environment2.RetryLevel;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.CardInfo;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.PlanChargeInfo;
import com.zaldarex.journeythrough.image.FrescoHelper;
import com.zaldarex.journeythrough.ui.activity.BaseActivity;
import com.zaldarex.journeythrough.utils.ClickableLinkMovementMethod;
import com.zaldarex.journeythrough.utils.JsonResultParser;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.views.EmojiTextView;
import com.zaldarex.journeythrough.views.KeyboardHidingDialog;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

public class AddPlanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Required extra "model"; without it the screen finishes, and it is passed as the last
     * argument of the final submit request.
     */
    String             model;
    /**
     * Shared repository whose answers return to this activity's onNext and onError, where they are
     * told apart by their api path string.
     */
    CardApiRepository planRequest;
    /**
     * Card from the "info" extra; it supplies the header, the bank code for the charge request and
     * the card number of the submit request.
     */
    CardInfo           cardInfo;
    /**
     * Same object as cardInfo; used by the confirm dialog for the last four digits and as the
     * second card number in the submit request.
     */
    CardInfo           card;
    /**
     * These four views are looked up in initViews and stay null if the screen finished early for
     * missing extras.
     */
    public TextView    startTimeView;
    public TextView    endTimeView;
    public EditText    amountEdit;
    public EditText    depositEdit;
    //城市信息
    private BDLocation       location;
    // 用于存放选择的起止日期
    int startYear   = -1;
    /**
     * Months are zero-based as DatePicker reports them (0 is January); -1 in any of the three
     * start or end values means that date has not been picked.
     */
    int startMonth  = -1;
    int startDay    = -1;
    int endYear     = -1;
    int endMonth    = -1;
    int endDay      = -1;
    // 用于存放输入的金额、查询出的最小保证金、预计手续费、本金及刷卡手续费
    private BigDecimal amount        = new BigDecimal(-1);
    /**
     * Minimum deposit from the pay/margin answer, rounded up to a whole unit; while it is -1
     * submitPlan asks for the deposit first.
     */
    private BigDecimal minDeposit    = new BigDecimal(-1);
    /**
     * Fee values from the charge answer; requestDeposit resets both to -1 so fees for an earlier
     * amount cannot be submitted.
     */
    private BigDecimal charge        = new BigDecimal(-1);
    private BigDecimal planFee       = new BigDecimal(-1);
    /**
     * Stored unscaled from the charge answer and shown only inside the fee tip of the confirm
     * dialog.
     */
    private BigDecimal principal     = new BigDecimal(-1);  //本金
    /**
     * Filled from a pay/transCharge answer, rounded half up to two places.
     */
    private BigDecimal transCharge   = new BigDecimal(-1);
    /**
     * Holds the in-flight submit request, so that a new six-digit entry disposes the previous one
     * before starting its own.
     */
    public  Disposable submitDisposable;
    // 定位相关
    public LocationClient locationClient = null;
    /**
     * Receives location fixes; it keeps the fix and stops the client, so only one fix is used.
     */
    private LocationReceiver locationReceiver = new LocationReceiver();
    /**
     * Reassigned each time the confirm dialog is built, and points at that dialog's card tip view.
     */
    TextView chargeTipView;
    /**
     * Built on the first opening of the expend-days popup and reused afterwards, so the selection
     * marks survive between openings.
     */
    private LinearLayout popupContent;
    private PopupWindow expendDaysPopup;
    @BindView(R.id.tv_expend_days)
    TextView tvExpendDays;
    /**
     * Null until a popup option is tapped; submitPlan stops while it is null, and its value goes
     * into the submit request.
     */
    private RetryLevel expendDays;
    /**
     * Optional earliest selectable date from the "startdate" extra, parsed by dateStringToMillis
     * for both pickers.
     */
    public String startDate;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_add_plan;
    }

    @Override
    public void onLoginRequired() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // loadExtras may call finish, but finish does not end onCreate, so the check below repeats
        // its test to keep initViews from running with a null card.
        super.onCreate(savedInstanceState);
        planRequest = new CardApiRepository(this, this);
        loadExtras();
        if (cardInfo == null || TextUtils.isEmpty(model)) {
            return;
        }
        initViews();
    }

    /**
     * A missing extras bundle leaves all three values null, and the screen then finishes.
     */
    private void loadExtras() {
        Bundle extras = getIntent().getExtras();
        cardInfo = extras != null ? (CardInfo) extras.getSerializable("info") : null;
        startDate = extras != null ? extras.getString("startdate", null) : null;
        model = extras != null ? extras.getString("model", null) : null;
        card = cardInfo;
        // The caller, onCreate, still runs after finish and has to test the same condition again.
        if (cardInfo == null || TextUtils.isEmpty(model)) {
            ToastUtils.showToast(R.string.toast_loading_failed);
            finish();
        }
    }

    /**
     * Needs a non-null cardInfo. It starts a single location request, fills the card header and
     * installs the watchers that keep the amount and deposit fields consistent.
     */
    private void initViews() {
        // 启动定位
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // With a scan span of 0 the client locates once rather than periodically; the receiver
        // also stops it after the first fix.
        option.setScanSpan(0);
        option.setCoorType("bd09ll");
        // The address is requested so that the fix carries the city sent with the plan.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(locationReceiver);
        locationClient.start();

        SimpleDraweeView logoView = (SimpleDraweeView) findViewById(R.id.sdv_bank_logo);
        TextView bankNameView = (TextView) findViewById(R.id.tv_bank_name);
        TextView cardNoView = (TextView) findViewById(R.id.tv_card_no);
        TextView limitAmtTipView = (TextView) findViewById(R.id.tv_limit_amt_tip);
        TextView limitAmtView = (TextView) findViewById(R.id.tv_limit_amt);
        TextView shouldRepayTipView = (TextView) findViewById(R.id.tv_should_repay_tip);
        TextView shouldRepayView = (TextView) findViewById(R.id.tv_should_repay);
        TextView repaydateView = (TextView) findViewById(R.id.tv_repaydate);
        TextView billdateView = (TextView) findViewById(R.id.tv_billdate);
        ConstraintLayout clContent = (ConstraintLayout) findViewById(R.id.cl_content_for_card_info);
        FrescoHelper.loadImage(logoView, AppConfig.getBankUrl(this) +cardInfo.getLogoImgName());
        bankNameView.setText(cardInfo.getBankName() + "");
        String cardNo = cardInfo.getCardNo();
        // Shows only the last four digits, for example "7890" for a number ending in 7890; a
        // number shorter than four characters makes substring throw.
        cardNoView.setText(getString(R.string.goldccm_ending_in) + "  " + cardNo.substring(cardNo.length()-4, cardNo.length()));
        repaydateView.setText(cardInfo.getRepayDate()+"");
        billdateView.setText(cardInfo.getBillDate()+"");

        // 根据moneyCode显示对应的金额
        if (!TextUtils.isEmpty(cardInfo.getMoneyCode()) && cardInfo.getMoneyCode().equals("shouldRepay")) {
            // A moneyCode of "shouldRepay" shows the amount due; an empty or any other code shows
            // the credit limit instead.
            limitAmtTipView.setVisibility(View.GONE);
            limitAmtView.setVisibility(View.GONE);
            shouldRepayTipView.setVisibility(View.VISIBLE);
            shouldRepayView.setVisibility(View.VISIBLE);
            // Rounded half up to two places, so 1234.567 shows as 1234.57 and 1234.5 as 1234.50.
            shouldRepayView.setText(new BigDecimal(cardInfo.getShouldRepayMoney()).setScale(2, BigDecimal.ROUND_HALF_UP)+"");
        } else {
            limitAmtTipView.setVisibility(View.VISIBLE);
            limitAmtView.setVisibility(View.VISIBLE);
            shouldRepayTipView.setVisibility(View.GONE);
            shouldRepayView.setVisibility(View.GONE);
            limitAmtView.setText(new BigDecimal(cardInfo.getLimitAmt()).setScale(2, BigDecimal.ROUND_HALF_UP)+"");
        }

        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so bgColor
        // must be in a form such as "#RRGGBB".
        if (!TextUtils.isEmpty(cardInfo.getBgColor())) {
            clContent.setBackgroundColor(Color.parseColor(cardInfo.getBgColor()));
        } else {
            clContent.setBackgroundColor(getResources().getColor(R.color.goldccm_dark_bg));
        }
        startTimeView = (TextView) findViewById(R.id.tv_starttime);
        endTimeView = (TextView) findViewById(R.id.tv_endtime);
        amountEdit = (EditText) findViewById(R.id.et_amount);
        depositEdit = (EditText) findViewById(R.id.et_deposit);
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An input made only of zeros, such as "000", is cleared so the amount cannot be
                // zero. "0.5" does not match and is kept. A leading point is completed to "0.", so
                // that a lone "." can be read as a number.
                Pattern p = Pattern.compile("^[0]+$");
                String input = editable.toString();
                if (p.matcher(input).matches()) {
                    // Clearing leaves "", which the pattern does not match, and inserting "0"
                    // removes the leading point, so the nested change these edits trigger stops
                    // after one pass.
                    editable.clear();
                } else if (input.startsWith(".")) {
                    editable.insert(0, "0");
                }
                // Runs only once a deposit has been fetched, that is once amount is no longer -1;
                // before that, edits do not touch the deposit field.
                if (amount.compareTo(new BigDecimal(-1)) != 0) {
                    // compareTo ignores scale, so with a fetched amount of 1000, typing "1000.0"
                    // still counts as equal and keeps the deposit field enabled.
                    if (TextUtils.isEmpty(amountEdit.getText().toString())
                        || amount.compareTo(new BigDecimal(amountEdit.getText().toString())) == 0) {
                        depositEdit.setHint(getString(R.string.hint_minimum_deposit) + minDeposit);
                        depositEdit.setEnabled(true);
                    } else {
                        // Any other amount invalidates the fetched deposit: the field is cleared
                        // and disabled until Get Deposit is pressed again, which makes submitPlan
                        // stop at the empty-deposit check.
                        depositEdit.setText("");
                        depositEdit.setHint(R.string.hint_re_get_deposit);
                        depositEdit.setEnabled(false);
                    }
                }
            }
        });
        depositEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same zero-only clearing and leading-point completion as the amount field.
                Pattern p = Pattern.compile("^[0]+$");
                String input = editable.toString();
                if (p.matcher(input).matches()) {
                    editable.clear();
                } else if (input.startsWith(".")) {
                    editable.insert(0, "0");
                }
            }
        });
        depositEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Validation runs only when focus leaves a non-empty deposit field. If minDeposit
                // is still -1, any non-negative deposit passes the first check.
                if (!hasFocus && !TextUtils.isEmpty(depositEdit.getText().toString())) {
                    BigDecimal deposit = new BigDecimal(depositEdit.getText().toString());
                    // A deposit below the minimum is replaced by the minimum, for example 80
                    // becomes 100 when minDeposit is 100, with the cursor moved to the end.
                    if (deposit.compareTo(minDeposit) < 0) {
                        depositEdit.setText(minDeposit+"");
                        depositEdit.setSelection(depositEdit.getText().toString().length());
                        ToastUtils.showToast(getString(R.string.toast_minimum_deposit) + minDeposit.toString());
                    } else if (!TextUtils.isEmpty(amountEdit.getText().toString())
                        && deposit.compareTo(new BigDecimal(amountEdit.getText().toString())) > 0) {
                        // Posted so that focus is taken back after the current focus change has
                        // finished, not inside its callback.
                        depositEdit.post(new Runnable() {
                            @Override
                            public void run() {
                                depositEdit.requestFocus();
                                ToastUtils.showToast(R.string.toast_deposit_large_than_amount);
                                depositEdit.setText("");
                                PublicFunction.showKeyboard(depositEdit);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * One handler serves the back icon, the expend-days row, both date fields and the two buttons.
     * The ids are bound through the annotation, and the class also implements
     * View.OnClickListener.
     */
    @OnClick({R.id.rl_top_left_icon, R.id.cl_choose_expend_days, R.id.tv_starttime, R.id.tv_endtime, R.id.btn_get_deposit, R.id.btn_submit_plan})
    @Override
    public void onClick(View view) {

        // 添加防止快速连续点击机制
        if (PublicFunction.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_top_left_icon:
                finish();
                break;
            case R.id.cl_choose_expend_days:
                showExpendDaysPopup(view);
                break;
            case R.id.tv_starttime:
                showStartDatePicker();
                break;
            case R.id.tv_endtime:
                showEndDatePicker();
                break;
            case R.id.btn_get_deposit:
                requestDeposit();
                break;
            case R.id.btn_submit_plan:
                submitPlan();
                break;
            default:
                timber.log.Timber.d("unknown id: %s", view.getId());
                break;
        }
    }

    private void showExpendDaysPopup(View view) {
        // The popup is created and sized once: its width is the screen width minus 52dp, and its
        // content is bound to a new PopupView whose taps write expendDays.
        if (expendDaysPopup == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            if (popupContent == null) {
                popupContent = (LinearLayout) inflater.inflate(R.layout.popup_choose_expend_days, null);
                // Binding here runs AddPlanActivity$PopupView_ViewBinding, which fills mTvDays and
                // routes the four option clicks to PopupView.onClick.
                ButterKnife.bind(new PopupView(), popupContent);
            }
            expendDaysPopup = new PopupWindow(popupContent);
            getResources().getDisplayMetrics();
            expendDaysPopup.setWidth(PublicFunction.getScreenWidth(this) - PublicFunction.dpToPx(this, 52));
            expendDaysPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // These options are applied again on each opening; the empty background drawable lets
        // touches outside the popup dismiss it.
        expendDaysPopup.setFocusable(true);
        expendDaysPopup.setOutsideTouchable(true);
        expendDaysPopup.setBackgroundDrawable(new BitmapDrawable());
        expendDaysPopup.setAnimationStyle(R.style.popupAnim);
        // Drops below the tapped row, pulled up by 10dp so it overlaps the row's lower edge.
        expendDaysPopup.showAsDropDown(view, 0, - PublicFunction.dpToPx(this, 10));
        expendDaysPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    // 显示开始日期选择框
    public void showStartDatePicker() {
        // The picker opens on the previous start pick, or on today when none has been made.
        Calendar calendar = Calendar.getInstance();
        int theme = Build.VERSION.SDK_INT < 23 ? 3 : android.R.style.Theme_Material_Light_Dialog_Alert;
        final DatePickerDialog dpd = new DatePickerDialog(this, theme,
            new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    startYear = year;
                    startMonth = month;
                    startDay = dayOfMonth;

                    // 将所选日期转成文本
                    String yearStr = String.valueOf(year);
                    // The stored month is zero-based, so it is shifted by one and padded; month 2
                    // and day 5 become "03" and "05".
                    String monthStr = month + 1 < 10 ? "0" + String.valueOf(month + 1) : String.valueOf(month + 1);
                    String dayStr = dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
                    startTimeView.setText(yearStr + "-" + monthStr + "-" + dayStr);
                    // Each date is encoded as year*10000 + month*100 + day so that order compares
                    // as integers. For the same year, a start of month 5 day 10 against an end of
                    // month 5 day 3 gives 510 − 503 = 7 > 0, so the end is cleared; the same day
                    // gives 0 and is kept.
                    if (endYear != -1 && endMonth != -1 && endDay != -1
                        && startYear * 10000 + startMonth * 100 + startDay - endYear * 10000 - endMonth * 100 - endDay > 0) {
                        endYear = -1;
                        endMonth = -1;
                        endDay = -1;
                        endTimeView.setText("");
                    }
                }
            }, (startYear == -1) ? calendar.get(Calendar.YEAR) : startYear,
            (startMonth == -1) ? calendar.get(Calendar.MONTH) : startMonth,
            (startDay == -1) ? calendar.get(Calendar.DATE) : startDay);

        // The earliest date comes from the startDate extra. If that cannot be parsed, its message
        // is shown and the limit falls back to the start of today.
        if (!TextUtils.isEmpty(startDate)) {
            try {
                dpd.getDatePicker().setMinDate(PublicFunction.dateStringToMillis(startDate));
            } catch (ParseException e) {
                ToastUtils.showToast(e.getMessage());
                dpd.getDatePicker().setMinDate(PublicFunction.todayStartMillis());
            }
        } else {
            dpd.getDatePicker().setMinDate(PublicFunction.todayStartMillis());
        }
        dpd.show();
    }

    // 显示结束日期选择框
    private void showEndDatePicker() {
        // The picker opens on the end pick, then on the start pick, then on today, in that order
        // of preference.
        Calendar calendar = Calendar.getInstance();
        int theme = Build.VERSION.SDK_INT < 23 ? 3 : android.R.style.Theme_Material_Light_Dialog_Alert;
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                endYear = year;
                endMonth = month;
                endDay = dayOfMonth;


                // 将所选日期转成文本
                String yearStr = String.valueOf(year);
                String monthStr = month + 1 < 10 ? "0" + String.valueOf(month + 1) : String.valueOf(month + 1);
                String dayStr = dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
                endTimeView.setText(yearStr + "-" + monthStr + "-" + dayStr);
            }
        };
        final DatePickerDialog dpd = new DatePickerDialog(this, theme, listener,
            endYear == -1 ? (startYear == -1 ? calendar.get(Calendar.YEAR) : startYear) : endYear,
            endMonth == -1 ? (startMonth == -1 ? calendar.get(Calendar.MONTH) : startMonth) : endMonth,
            endDay == -1 ? (startDay == -1 ? calendar.get(Calendar.DATE) : startDay) : endDay);

        // 如果开始日期已选择，结束日期最小只能是开始日期(需要把同一天也算进去 例如：22号-22号)
        if (startYear != -1 && startMonth != -1 && startDay != -1) {
            try {
                // The start pick is turned into a compact yyyyMMdd string; month 0 day 7 gives
                // "01" and "07". The end may equal the start, and a parse failure is only printed
                // and sets no lower limit.
                String yearStr = String.valueOf(startYear);
                String monthStr = (startMonth + 1) < 10 ? "0" + String.valueOf(startMonth + 1) : String.valueOf(startMonth + 1);
                String dayStr = startDay < 10 ? "0" + String.valueOf(startDay) : String.valueOf(startDay);
                dpd.getDatePicker().setMinDate(PublicFunction.compactDateToMillis(yearStr + monthStr + dayStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(startDate)) {
            // With no start pick, the startDate extra and then today bound the end date, as in the
            // start picker.
            try {
                dpd.getDatePicker().setMinDate(PublicFunction.dateStringToMillis(startDate));
            } catch (ParseException e) {
                ToastUtils.showToast(e.getMessage());
                dpd.getDatePicker().setMinDate(PublicFunction.todayStartMillis());
            }
        } else {
            // 日期选择框，点选日期的最小日期设置
            dpd.getDatePicker().setMinDate(PublicFunction.todayStartMillis());
        }
        dpd.show();
    }

    /**
     * 请求返回响应
     */
    @Override
    public void onNext(String result, String api) {

        // Answers are dispatched by api path; a path not handled here is ignored.
        if ("pay/margin/{amount}".equals(api)) {
            dismissLoadingDialog();
            JsonResult<Double> jsonResult = JsonResultParser.fromJsonResult(result, Double.class);
            // On success the minimum is rounded up to a whole unit (123.01 becomes 124), filled
            // into the deposit field, and the charge is requested at once.
            if (jsonResult.verify.sign.equals("success")) {
                // 请求成功后置：设置保证金最小值，并自动填入最小值
                minDeposit = new BigDecimal(Math.ceil(jsonResult.data)).setScale(0, BigDecimal.ROUND_HALF_UP);
                depositEdit.setHint(getString(R.string.hint_minimum_deposit) + minDeposit);
                depositEdit.setEnabled(true);
                depositEdit.setText(minDeposit + "");
                depositEdit.setSelection(depositEdit.getText().toString().length());
                depositEdit.requestFocus();
                // The fees are requested for the minimum deposit, and a larger deposit typed later
                // does not request them again.
                planRequest.charge(amount.toString(), minDeposit.toString(), cardInfo.getBankCode(),
                    UserInfoManager.getInstance().getLoggedInUser().getUserType());
            } else {
                ToastUtils.showToast(jsonResult.verify.desc);
                // On failure the deposit field is disabled and minDeposit keeps its previous
                // value; a tokenFail or userFail sign also logs the user out.
                depositEdit.setHint(R.string.hint_input_deposit);
                depositEdit.setEnabled(false);
                if (jsonResult.verify.sign.equals("tokenFail") ||
                    jsonResult.verify.sign.equals("userFail")) {
                    PublicFunction.logout();
                }
            }
        } else if ("pay/charge/{amount}".equals(api)) {
            dismissLoadingDialog();
            JsonResult<PlanChargeInfo> jsonResult = JsonResultParser.fromJsonResult(result, PlanChargeInfo.class);
            if (jsonResult.verify.sign.equals("success")) {
                // 请求成功后置：保存费用信息用于预览
                charge = jsonResult.data.getFree().setScale(2, BigDecimal.ROUND_HALF_UP);
                // The fee is read from getFree and the plan fee is rounded half up to two places;
                // together they make the fee total shown and submitted later.
                planFee = jsonResult.data.getPlanFee().setScale(2, BigDecimal.ROUND_HALF_UP);
                principal = jsonResult.data.getPrincipal();
            } else {
                ToastUtils.showToast(jsonResult.verify.desc);
                if (jsonResult.verify.sign.equals("tokenFail") ||
                    jsonResult.verify.sign.equals("userFail")) {
                    PublicFunction.logout();
                }
            }
        } else if ("pay/transCharge/{amount}".equals(api)) {
            // The tokenFail and userFail handling below is the same as for the other paths.
            dismissLoadingDialog();
            JsonResult<Double> jsonResult = JsonResultParser.fromJsonResult(result, Double.class);
            if (jsonResult.verify.sign.equals("success")) {
                // 请求成功后置：保存刷卡手续费
                transCharge = new BigDecimal(jsonResult.data).setScale(2, BigDecimal.ROUND_HALF_UP);
            } else {
                ToastUtils.showToast(jsonResult.verify.desc);
                if (jsonResult.verify.sign.equals("tokenFail") ||
                    jsonResult.verify.sign.equals("userFail")) {
                    PublicFunction.logout();
                }
            }
        }
    }

    /**
     * Handles a failure of any request made through planRequest, and hides the loading dialog
     * those requests use.
     */
    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException ex) {
        dismissLoadingDialog();
        ToastUtils.showToast(ex.getDisplayMessage());
    }

    /**
     * 请求保证金额度
     */
    public void requestDeposit() {
        // 判断是否输入分期金额，没有则提示
        if (!TextUtils.isEmpty(amountEdit.getText().toString())) {
            // 请求保证金
            if (planRequest == null) {
                // planRequest is recreated if it is missing; onCreate normally sets it.
                planRequest = new CardApiRepository(this, this);
            }
            // The parsed amount is the one later shown and submitted, even if the amount field is
            // edited afterwards.
            amount = new BigDecimal(amountEdit.getText().toString());
            // The fees belong to the previous amount until this request's charge answer arrives.
            charge = new BigDecimal(-1);
            planFee = new BigDecimal(-1);
            // Only the margin is requested here; its answer then triggers the charge request in
            // onNext.
            planRequest.payMargin(amount.toString());
        } else {
            ToastUtils.showToast(R.string.toast_no_amount);
        }
    }

    /**
     * Checks run in a fixed order: amount, fetched minimum, fetched fees, deposit present, deposit
     * at least the minimum, expend days chosen, deposit not above the amount, then both dates. The
     * first failure shows its message and stops.
     */
    public void submitPlan() {
        // 判断是否输入分期金额，是否选择了起止日期，输入了保证金额度，且保证金额度足够，否则提示
        if (TextUtils.isEmpty(amountEdit.getText().toString())) {
            ToastUtils.showToast(R.string.toast_no_amount);
            return;
        }

        // These checks use -1 as the unset marker set by the field initializers and by
        // requestDeposit.
        if (minDeposit.compareTo(new BigDecimal(-1)) == 0) {
            ToastUtils.showToast(R.string.toast_get_deposit_first);
            return;
        }

        if (charge.compareTo(new BigDecimal(-1)) == 0) {
            ToastUtils.showToast(R.string.toast_get_charge_first);
            return;
        }

        if (planFee.compareTo(new BigDecimal(-1)) == 0) {
            ToastUtils.showToast(R.string.toast_get_plan_fee_first);
            return;
        }

        if (TextUtils.isEmpty(depositEdit.getText().toString())) {
            ToastUtils.showToast(R.string.toast_no_deposit);
            return;
        }
        // The field accepts any text the watchers leave; a lone "." has already been completed to
        // "0.", which BigDecimal can parse.
        BigDecimal deposit = new BigDecimal(depositEdit.getText().toString());

        if (deposit.compareTo(minDeposit) < 0) {
            depositEdit.setText(minDeposit+"");
            depositEdit.setSelection(depositEdit.getText().toString().length());
            ToastUtils.showToast(getString(R.string.toast_minimum_deposit) + minDeposit);
            return;
        }

        if (expendDays == null) {
            ToastUtils.showToast(R.string.toast_no_choose_plan_expend_days);
            return;
        }

        // A deposit of 1200 against an amount of 1000 is cleared, with the same deferred refocus
        // as the focus handler.
        if (deposit.compareTo(new BigDecimal(amountEdit.getText().toString())) > 0) {
            depositEdit.post(new Runnable() {
                @Override
                public void run() {
                    depositEdit.requestFocus();
                    ToastUtils.showToast(R.string.toast_deposit_large_than_amount);
                    depositEdit.setText("");
                    PublicFunction.showKeyboard(depositEdit);
                }
            });
            return;
        }

        if (TextUtils.isEmpty(startTimeView.getText().toString())) {
            ToastUtils.showToast(R.string.toast_no_starttime);
            return;
        }

        if (TextUtils.isEmpty(endTimeView.getText().toString())) {
            ToastUtils.showToast(R.string.toast_no_endtime);
            return;
        }
        // Only local checks have passed so far; verifyPlan asks the server about the dates before
        // any payment dialog appears.
        verifyPlan();

    }

    /**
     * Sends the fetched amount, the deposit text and both date strings for a date check. It uses a
     * separate repository and listener, so its answer does not pass through the activity's onNext.
     */
    public void verifyPlan() {
        showLoadingDialog();

        new CardApiRepository(new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener() {
            @Override
            public void onNext(String t, String api) {
                dismissLoadingDialog();
                JsonResult<Object> jsonResult = JsonResultParser.fromJsonResult(t, Object.class);
                if (jsonResult.verify.sign.equals("success")) {
                    showPaymentConfirmDialog();
                } else {
                    ToastUtils.showToast(jsonResult.verify.desc);
                    if (jsonResult.verify.sign.equals("tokenFail") ||
                        jsonResult.verify.sign.equals("userFail")) {
                        PublicFunction.logout();
                    }
                }
            }

            @Override
            public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e) {
                dismissLoadingDialog();
                // An error message containing "not attached to Activity" is not shown, since the
                // screen has already gone away.
                if(!e.getDisplayMessage().contains("not attached to Activity")) {
                    ToastUtils.showToast(e.getDisplayMessage());
                }
            }
        }, this).checkDateAllow(
            amount.toString(),
            depositEdit.getText().toString(),
            startTimeView.getText().toString(),
            endTimeView.getText().toString());
    }

    /**
     * Shows the plan summary with every money value rounded half up to two places, and leads
     * either back out or on to the pay hint dialog.
     */
    public void showPaymentConfirmDialog() {
        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);

        dialog.setTimeLimited(true);
        final View view = getLayoutInflater().inflate(R.layout.dialog_choose_plan_payment, null);
        dialog.setContentView(view);

        // 设置对话框大小
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // The dialog is made 90% of the display width; a 1080 px wide display gives 972.
        p.width = (int) (display.getWidth() * 0.9);
        dialog.getWindow().setAttributes(p);
        dialog.setCanceledOnTouchOutside(false);

        // 关联对应控件
        RelativeLayout backLayout = (RelativeLayout) view.findViewById(R.id.rl_back);
        Button nextButton = (Button) view.findViewById(R.id.btn_next);

        //关联对应控件
        TextView planAmountTv = (TextView) view.findViewById(R.id.tv_plan_amount);
        TextView depositTv = (TextView) view.findViewById(R.id.tv_deposit);
        TextView dateRangeTv = (TextView) view.findViewById(R.id.tv_plan_date_range);
        TextView chargeTv = (TextView) view.findViewById(R.id.tv_charge);
        TextView feeTv = (TextView) view.findViewById(R.id.tv_fee);
        TextView feeAmountTv = (TextView) view.findViewById(R.id.tv_charge_amount);

        planAmountTv.setText(amount.setScale(2, BigDecimal.ROUND_HALF_UP) + "");
        // Shows the deposit field's text, which may be above the minimum that the fees were
        // computed for.
        depositTv.setText(new BigDecimal(depositEdit.getText().toString()).setScale(2,BigDecimal.ROUND_HALF_UP) + "");
        dateRangeTv.setText(startTimeView.getText().toString() + "~" + endTimeView.getText().toString());
        chargeTv.setText(charge.setScale(2, BigDecimal.ROUND_HALF_UP) + "");
        feeTv.setText(planFee.setScale(2, BigDecimal.ROUND_HALF_UP) + "");
        // The fee total is charge plus plan fee, for example 12.50 + 3.00 = 15.50; the same sum is
        // submitted as the charge.
        feeAmountTv.setText(charge.add(planFee).setScale(2, BigDecimal.ROUND_HALF_UP) + "");

        TextView feeTip2View = (TextView) view.findViewById(R.id.tv_fee_tip2);
        // Every "%" in the tip string is replaced by the principal's plain string value.
        feeTip2View.setText(getString(R.string.goldccm_fee_tip).replace("%", principal.toString()));



        //设置信用卡还款账户提示
        chargeTipView = (TextView) view.findViewById(R.id.tv_credit_card_trans_charge_tip);
        String cardNo = card.getCardNo();
        chargeTipView.setText(card.getBankName() + "    " + getString(R.string.goldccm_ending_in) + " " + cardNo.substring(cardNo.length() - 4, cardNo.length()));

        // 点击返回
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // 信用卡支付
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 防止快速连续点击
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                // The pay type "bankCard" is passed through the hint dialog to the password dialog
                // and on to the submit request.
                showPayHintDialog("bankCard");
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Collects a six-digit pay password through a hidden field shown as six dot images, and
     * submits the plan once six characters have been entered. Back returns to the confirm dialog.
     */
    public void showPayPasswordDialog(final String payType) {
        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);

        dialog.setTimeLimited(true);
        final View view = getLayoutInflater().inflate(R.layout.dialog_input_pay_pwd, null);
        dialog.setContentView(view);

        // 设置对话框大小
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (display.getWidth() * 0.9);  //宽度设置为屏幕的0.9
        dialog.getWindow().setAttributes(p);
        dialog.setCanceledOnTouchOutside(false);
        // 关联对应控件
        RelativeLayout backRl = (RelativeLayout) view.findViewById(R.id.rl_back);
        //返回
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                showPaymentConfirmDialog();

                dialog.dismiss();
            }
        });

        // 标题
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(R.string.goldccm_add_plan);

        // 输入密码
        LinearLayout passwordLl = (LinearLayout) view.findViewById(R.id.ll_pwd_content);
        // The typed text stays in this hidden field; the images only reflect how many characters
        // it holds.
        final EditText hidePasswordView = (EditText) view.findViewById(R.id.et_hide_pwd);
        final List<ImageView> passImages = new ArrayList<>();
        passImages.add((ImageView) view.findViewById(R.id.iv_pass1));
        passImages.add((ImageView) view.findViewById(R.id.iv_pass2));
        passImages.add((ImageView) view.findViewById(R.id.iv_pass3));
        passImages.add((ImageView) view.findViewById(R.id.iv_pass4));
        passImages.add((ImageView) view.findViewById(R.id.iv_pass5));
        passImages.add((ImageView) view.findViewById(R.id.iv_pass6));

        hidePasswordView.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override public void afterTextChanged(Editable s) {
                // Dot i is visible while i is below the trimmed length, so three characters show
                // dots 0 to 2.
                for(int i = 0; i < 6; i++) {
                    if(i < hidePasswordView.getText().toString().trim().length()) {
                        passImages.get(i).setVisibility(View.VISIBLE);
                    } else {
                        passImages.get(i).setVisibility(View.GONE);
                    }
                }
            }});

        // Tapping the dot row moves focus into the hidden field, puts the cursor at its end and
        // opens the keyboard.
        passwordLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePasswordView.requestFocus();
                hidePasswordView.setSelection(hidePasswordView.getText().toString().length());
                PublicFunction.showKeyboard(hidePasswordView);
            }
        });

        // 监听密码输入个数
        hidePasswordView.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override public void afterTextChanged(Editable s) {
                // 满六位时，后台请求 “新建分期计划”
                if (hidePasswordView.getText().toString().trim().length() == 6) {
                    // At six characters the field is disabled, which stops further input and a
                    // second submit from the same entry.
                    hidePasswordView.setEnabled(false);
                }
                for(int i = 0; i < 6; i++) {
                    if(i < hidePasswordView.getText().toString().trim().length()) {
                        passImages.get(i).setVisibility(View.VISIBLE);
                    } else {
                        passImages.get(i).setVisibility(View.GONE);
                    }
                }
                if (hidePasswordView.getText().toString().trim().length() == 6) {
                    // 提交新建分期计划
                    final String pwd = hidePasswordView.getText().toString().trim();
                    showLoadingDialog();
                    // Any earlier submit still running is disposed before the new request starts.
                    if (submitDisposable != null && !submitDisposable.isDisposed()) {
                        submitDisposable.dispose();
                    }
                    // The card number is sent twice, from cardInfo and from card, followed by the
                    // expend-days value and the city, which is null when no location fix has
                    // arrived.
                    submitDisposable = new CardApiRepository(new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener() {
                        @Override
                        public void onNext(String t, String api) {
                            // 后台请求：信用卡新建分期计划
                            if ("newPlan/submitPlan".equals(api)) {
                                // Only the newPlan/submitPlan path is acted on; on success its
                                // message is shown before the success dialog.
                                dismissLoadingDialog();
                                JsonResult<Object> jsonResult = JsonResultParser.fromJsonResult(t, Object.class);
                                if (jsonResult.verify.sign.equals("success")) {
                                    ToastUtils.showToast(jsonResult.verify.desc);
                                    showSubmitSuccessDialog();
                                } else {
                                    ToastUtils.showToast(jsonResult.verify.desc);
                                    if (jsonResult.verify.sign.equals("tokenFail") ||
                                        jsonResult.verify.sign.equals("userFail")) {
                                        PublicFunction.logout();
                                    }
                                }
                            }
                        }
                        @Override
                        public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e) {
                            dismissLoadingDialog();
                            // A failed submit closes the dialog and shows the error; the user
                            // starts again from the confirm step.
                            dialog.dismiss();
                            ToastUtils.showToast(e.getDisplayMessage());
                        }
                    }, AddPlanActivity.this).submitPlan(
                            cardInfo.getCardNo(),
                            amount.toString(),
                            depositEdit.getText().toString(),
                            charge.add(planFee).toString(),
                            startTimeView.getText().toString(),
                            endTimeView.getText().toString(),
                            payType,
                            pwd,
                            null,
                            null,
                        card.getCardNo(),
                        expendDays.getValue(),
                        location == null ? null : location.getCity(),
                        model);
                    // The password dialog closes as soon as the request starts; the result arrives
                    // later as a message or as the success dialog.
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
        // Focus, cursor and keyboard are set after show so that typing can begin at once.
        hidePasswordView.requestFocus();
        hidePasswordView.setSelection(hidePasswordView.length());
        PublicFunction.showKeyboard(hidePasswordView);
    }

    // 显示提交成功后弹窗
    public void showSubmitSuccessDialog() {
        // The only ways out are confirm or the back key, because touches outside do not cancel it;
        // both post the event and send the close broadcast.
        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        final View view = getLayoutInflater().inflate(R.layout.dialog_simple_hint, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(p);
        dialog.setCanceledOnTouchOutside(false);

        View cancelButton = view.findViewById(R.id.btn_cancel);
        // INVISIBLE hides the cancel button but keeps its space, so the confirm button stays in
        // its layout position.
        cancelButton.setVisibility(View.INVISIBLE);
        TextView hintContentView = (TextView) view.findViewById(R.id.tv_hint_content);
        Button confirmButton = (Button) view.findViewById(R.id.btn_confirm);

        hintContentView.setText(R.string.goldccm_tip_add_plan_complete_call_service);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
                PublicFunction.postEvent83();
                PublicFunction.sendCloseBroadcast(AddPlanActivity.this);
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                PublicFunction.postEvent83();
                PublicFunction.sendCloseBroadcast(AddPlanActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * Closes this screen whenever the base class delivers a refresh event.
     */
    @Override
    public void onRefreshEvent() {
        finish();
    }

    /**
     * Shows the payment hint. Cancel returns to the confirm dialog, and confirm opens the password
     * dialog with the same pay type.
     */
    public void showPayHintDialog(final String payType) {
        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        final View view = getLayoutInflater().inflate(R.layout.dialog_plan_pay_hint, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(p);
        dialog.setCanceledOnTouchOutside(false);

        Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        Button confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        EmojiTextView hintContentView = (EmojiTextView) view.findViewById(R.id.tv_hint_content);
        hintContentView.setEmojiText(R.string.goldccm_plan_pay_hint);
        // The hint text holds links; ClickableLinkMovementMethod makes them tappable.
        hintContentView.setDontConsumeNonUrlClicks(true);
        hintContentView.setMovementMethod(ClickableLinkMovementMethod.getInstance());

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                showPaymentConfirmDialog();

                dialog.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 防止快速连续点击
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                showPayPasswordDialog(payType);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Keeps the first fix delivered and stops the client. submitPlan reads the city from it later,
     * and sends null if no fix arrived.
     */
    class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            AddPlanActivity.this.location = location;
            locationClient.stop();
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client in case no fix arrived, then drops the reference. It is null when the
        // screen finished for missing extras before initViews.
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = null;
    }

    /**
     * An inner class, so that its click handler can write the activity's expendDays and
     * tvExpendDays and dismiss the activity's popup.
     */
    class PopupView {
        /**
         * Filled by the binding in the order none, three, five, seven.
         */
        @BindViews({
                R.id.tv_no_expend_days,
                R.id.tv_expend_days_three,
                R.id.tv_expend_days_five,
                R.id.tv_expend_days_seven
        })
        List<TextView> mTvDays;

        @OnClick({
                R.id.tv_no_expend_days,
                R.id.tv_expend_days_three,
                R.id.tv_expend_days_five,
                R.id.tv_expend_days_seven
        })
        public void onClick(View view) {

            if (PublicFunction.isDoubleClick()) {
                return;
            }
            // Each option sets its RetryLevel, shows its label on the row, marks itself as the
            // selected option and closes the popup.
            switch (view.getId()) {
                case R.id.tv_no_expend_days:
                    expendDays = RetryLevel.ZERO;
                    tvExpendDays.setText(R.string.goldccm_no_expend_days_tip);
                    // Every option is deselected before the tapped one is selected, so exactly one
                    // stays marked across later openings of the reused popup.
                    for (TextView days : mTvDays) {
                        days.setSelected(false);
                    }
                    view.setSelected(true);
                    expendDaysPopup.dismiss();
                    break;
                case R.id.tv_expend_days_three:
                    expendDays = RetryLevel.THREE;
                    tvExpendDays.setText(R.string.goldccm_expend_days_three_tip);
                    for (TextView days : mTvDays) {
                        days.setSelected(false);
                    }
                    view.setSelected(true);
                    expendDaysPopup.dismiss();
                    break;
                case R.id.tv_expend_days_five:
                    expendDays = RetryLevel.FIVE;
                    tvExpendDays.setText(R.string.goldccm_expend_days_five_tip);
                    for (TextView days : mTvDays) {
                        days.setSelected(false);
                    }
                    view.setSelected(true);
                    expendDaysPopup.dismiss();
                    break;
                case R.id.tv_expend_days_seven:
                    expendDays = RetryLevel.SEVEN;
                    tvExpendDays.setText(R.string.goldccm_expend_days_seven_tip);
                    for (TextView days : mTvDays) {
                        days.setSelected(false);
                    }
                    view.setSelected(true);
                    expendDaysPopup.dismiss();
                    break;
                default:
                    timber.log.Timber.d("unknown id: %s", view.getId());
                    break;
            }

        }
    }
}
