/*
 * Shows withdraw-fee records ten per page, with pull-to-refresh, load-more when the footer scrolls
 * into view, and a popup that filters by start and end date. Each request goes through loadPage to
 * the GoldViewModel. The observer set in initViews merges each response into the adapter, moves
 * the page counter and decides whether the footer stays shown. The start fields and end fields
 * hold the dates being edited, while the last fields hold the filter of the last successful load.
 * The loading flag covers one request at a time and blocks both load-more and the popup.
 */
package com.zaldarex.journeythrough.ui.team;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.ui.common.TransDetailActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;
import timber.log.Timber;

import java.text.ParseException;
import java.util.Calendar;

@Route(path = "/team/withdraw_fee_list")
public class WithdrawFeeListActivity extends BaseActivity {

    private WithdrawFeeAdapter adapter;

    @BindView(R.id.list_withdraw_fee) ListView mList;
    @BindView(R.id.srl_withdraw_fee) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_no_item) RelativeLayout mRlNoItem;
    @BindView(R.id.v_shadow) View mVShadow;
    @BindView(R.id.iv_time) ImageView mIvTime;

    /**
     * loadPage calls this, so it must be set before the first load in initView.
     */
    GoldViewModel viewModel;

    View footerView;

    LinearLayout footerLayout;

    private PopupWindow popupWindow;

    private ConstraintLayout popupView;

    public TextView tvStartTime, tvEndTime;

    /**
     * Next page to request, starting at 1. It is reset on refresh or a new filter and incremented
     * only after a successful response that leaves rows still to fetch.
     */
    int page = 1;

    /**
     * Mode of the request in flight, read by the observer: true replaces the adapter rows, false
     * appends to them.
     */
    boolean isRefresh = false;

    /**
     * True from loadPage until the response is handled. On success it is cleared only after the
     * 300 ms footer delay.
     */
    boolean loading = false;


    /**
     * Dates being edited in the popup, as year, 0-based month and day, with -1 meaning no date
     * chosen.
     */
    int startYear = -1, startMonth = -1, startDay = -1;
    int endYear = -1, endMonth = -1, endDay = -1;
    /**
     * Dates of the filter used by the last successful load. The popup restarts from these and
     * falls back to them when closed without confirming.
     */
    int lastStartYear = -1, lastStartMonth = -1, lastStartDay = -1;
    int lastEndYear = -1, lastEndMonth = -1, lastEndDay = -1;
    /**
     * startTime and endTime are the yyyy-MM-dd strings sent with each request, or null for an open
     * bound. The last pair is what confirm compares against.
     */
    String startTime, endTime, lastStartTime, lastEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    @Override
    protected void handleMessage2(Message msg) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_fee_list;
    }

    @Override
    public void initViews() {
        viewModel = obtainViewModel(GoldViewModel.class);
        // Runs for every load result and first closes any loading dialog shown by loadPage.
        viewModel.getWithdrawFeeList().observe( this, result -> {
            dismissLoading();
            if(result.verify.sign.equals("success")) {
                // A refresh replaces the rows with page 1, while a load-more appends the next
                // page.
                if(isRefresh) {
                    adapter.setItems(result.data.getRows());
                } else {
                    adapter.addItems(result.data.getRows());
                }
                adapter.notifyDataSetChanged();
                // More pages remain while fewer rows are shown than the server total; for example,
                // 20 shown of 23 makes page 3 next. Both branches apply the footer change and
                // clear loading 300 ms later, so no load-more can start before then.
                if(adapter.getCount() < result.data.getTotal()) {
                    page++;
                    footerLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            footerLayout.setVisibility(View.VISIBLE);
                            loading = false;
                        }
                    }, 300);

                } else {
                    footerLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            footerLayout.setVisibility(View.GONE);
                            loading = false;
                        }
                    }, 300);
                }
                // Only a successful load commits the edited dates as the filter in force. After a
                // failed load, the popup still opens on the previous filter.
                lastStartYear = startYear;
                lastStartMonth = startMonth;
                lastStartDay = startDay;
                lastEndYear = endYear;
                lastEndMonth = endMonth;
                lastEndDay = endDay;
                lastStartTime = startTime;
                lastEndTime = endTime;
            } else {
                // On failure the rows stay as they were, loading is cleared at once, and the
                // result goes to the shared auth-failure handler.
                ToastUtils.showToast(result.verify.desc);
                loading = false;
                PublicFunction.handleAuthFailure(result);
            }
            // This runs on success and failure alike, so the swipe spinner always stops. The empty
            // view shows whenever the adapter ends up with no rows.
            finishRefresh();
            if(adapter.getCount() == 0) {
                mRlNoItem.setVisibility(View.VISIBLE);
            } else {
                mRlNoItem.setVisibility(View.GONE);
            }
        });
    }

    private void initView(){


        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down always restarts from page 1 as a refresh.
                page = 1;
                loadPage(page, 10, true);
            }

        });
        adapter = new WithdrawFeeAdapter();
        mList.setAdapter(adapter);

        // The count check keeps a second call from adding another footer.
        if (mList.getFooterViewsCount() == 0) addFooterView(getLayoutInflater());
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // getCount includes the footer, so this holds when the footer row is the last
                // visible one; with 10 rows, that is position 10.
                if (mList.getLastVisiblePosition() == (mList.getCount() - 1)) {
                    if (footerLayout.getVisibility() == View.VISIBLE) {
                        // onScroll fires many times while scrolling. A visible footer means more
                        // pages exist, and the loading flag limits this to one request at a time.
                        if (!loading) loadPage(page, 10, false);
                    }
                }
            }
        });
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A quick second tap is ignored. The footer was added as not selectable, so any
                // position that reaches here indexes the adapter's rows.
                if(PublicFunction.isDoubleClick()) return;
                Intent intent = new Intent(WithdrawFeeListActivity.this, TransDetailActivity.class);
                intent.putExtra("transid", adapter.getItems().get(position).getId());
                startActivity(intent);
            }
        });

        // The first load runs as a refresh, so it shows the loading dialog because no swipe is in
        // progress.
        page = 1;
        loadPage(page, 10, true);
    }
    private void addFooterView(LayoutInflater inflater) {
        // The footer starts hidden, so load-more stays off until a response reports more rows. It
        // is added with no data and as not selectable.
        footerView = inflater.inflate(R.layout.footer_load_more, null);
        footerLayout = footerView.findViewById(R.id.ll_footer_content);
        footerLayout.setVisibility(View.GONE);
        mList.addFooterView(footerView, null, false);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadPage(page, 10, true);
    }

    @OnClick({R.id.rl_top_left_icon,R.id.rl_top_right_icon})
    public void onClick(View v) {

        if(PublicFunction.isDoubleClick()) return;
        switch (v.getId()) {
            case R.id.rl_top_left_icon:
                finish();
                break;
            case R.id.rl_top_right_icon:
                // The date popup cannot open while a request is pending.
                if(!loading)
                    showTimePopup(v);
                break;
            default:
                Timber.d("unknown id: %s", v.getId());
        }
    }


    public void loadPage(int page, int limit, boolean isRefresh) {
        // Paired with finishRefresh, which sets this back to true 300 ms after the response.
        mRefreshLayout.setControlled(false);
        // Stores the mode for the observer. The parameters page and isRefresh shadow the fields of
        // the same names.
        this.isRefresh = isRefresh;
        // A swipe already shows its own spinner, so the loading dialog appears only for refreshes
        // not started by a pull, such as the first load or a confirmed filter.
        if(this.isRefresh && !mRefreshLayout.isRefreshing()){
            this.showLoading();
        }
        loading = true;
        // A refresh hides the footer 100 ms later, and the observer decides afterwards whether to
        // show it again.
        if(isRefresh) {
            footerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    footerLayout.setVisibility(View.GONE);
                }
            },100);
        }
        // Sends the current filter strings, with null for an open bound, together with page and
        // limit.
        viewModel.loadWithdrawFees(page, limit, startTime, endTime);
    }

    public void finishRefresh() {
        mRefreshLayout.setRefreshing(false);
        // Stops the spinner now and restores the control 300 ms later, undoing the false set in
        // loadPage.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override public void run() {
                mRefreshLayout.setControlled(true);
            }
        }, 300);
    }

    private void showTimePopup(final View view){

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The popup content is inflated once and reused. Its text views, listeners and fields
        // below are rebound on every opening.
        if(null == popupView) popupView = (ConstraintLayout) inflater.inflate(R.layout.popup_time, null);
        tvStartTime = popupView.findViewById(R.id.tv_starttime);
        tvEndTime = popupView.findViewById(R.id.tv_endtime);

        // Each opening restarts editing from the committed filter, dropping dates picked in a
        // popup that was closed unconfirmed.
        startYear = lastStartYear;
        startMonth = lastStartMonth;
        startDay = lastStartDay;
        endYear = lastEndYear;
        endMonth = lastEndMonth;
        endDay = lastEndDay;
        // Formats the committed start as yyyy-MM-dd, adding 1 to the 0-based month and padding
        // with zeros; for example, month 2 and day 7 give -03-07. If any part is unset, the text
        // is empty.
        if(lastStartYear != -1 && lastStartMonth != -1 && lastStartDay != -1) {
            String sStart = String.valueOf(lastStartYear) + "-";

            if (lastStartMonth+1 < 10) sStart += "0"+ String.valueOf(lastStartMonth+1) + "-";
            else sStart += String.valueOf(lastStartMonth+1) + "-";

            if (lastStartDay < 10) sStart += "0"+ String.valueOf(lastStartDay);
            else sStart += String.valueOf(lastStartDay);

            tvStartTime.setText(sStart);
        } else {
            tvStartTime.setText("");
        }

        if(lastEndYear != -1 && lastEndMonth != -1 && lastEndDay != -1) {
            String sEnd = String.valueOf(lastEndYear) + "-";
            if (lastEndMonth+1 < 10) sEnd += "0"+ String.valueOf(lastEndMonth+1) + "-";
            else sEnd += String.valueOf(lastEndMonth+1) + "-";

            if (lastEndDay < 10) sEnd += "0"+ String.valueOf(lastEndDay);
            else sEnd += String.valueOf(lastEndDay);

            tvEndTime.setText(sEnd);
        } else {
            tvEndTime.setText("");
        }

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStartDatePicker();
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEndDatePicker();
            }
        });

        Button btnReset = popupView.findViewById(R.id.btn_reset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only clears the working dates and texts. Nothing reloads until confirm,
                // which then sends no date bounds.
                startYear = startMonth = startDay = endYear = endMonth = endDay = -1;
                tvStartTime.setText("");
                tvEndTime.setText("");
            }
        });

        // A one-element array lets the confirm and dismiss listeners share a flag that the
        // anonymous classes can change. Each opening starts with a fresh false flag.
        final boolean[] confirmed = {false};
        Button btnConfirm = (Button)popupView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed[0] = true;
                // The shown texts become the filter, and an empty text means no bound.
                if(!TextUtils.isEmpty(tvStartTime.getText().toString())) {
                    startTime = tvStartTime.getText().toString();
                } else {
                    startTime = null;
                }
                if(!TextUtils.isEmpty(tvEndTime.getText().toString())) {
                    endTime = tvEndTime.getText().toString();
                } else {
                    endTime = null;
                }
                // Reloads only if either bound differs from the committed one, where null equals
                // only null. Confirming unchanged dates just closes the popup without a request.
                boolean update = false;
                if(startTime == null) {
                    if(lastStartTime != null) {
                        update = true;
                    }
                } else {
                    if(!startTime.equals(lastStartTime)) {
                        update = true;
                    }
                }
                if(endTime == null) {
                    if(lastEndTime != null) {
                        update = true;
                    }
                } else {
                    if(!endTime.equals(lastEndTime)) {
                        update = true;
                    }
                }
                // The last fields are updated only if this reload succeeds.
                if(update) {
                    page = 1;
                    loadPage(page, 10, true);
                }
                popupWindow.dismiss();
            }
        });


        // A new PopupWindow is built on each opening around the reused content, as wide as the
        // screen and as tall as its content.
        popupWindow = new PopupWindow(popupView);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        popupWindow.setWidth(dm.widthPixels);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //点击弹窗外部区域时关闭弹窗
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); //利用透明背景图控制背景

        // The shadow and the selected time icon mark the open state, and the dismiss listener
        // undoes both.
        mVShadow.setVisibility(View.VISIBLE);
        popupWindow.showAsDropDown(view, 0, 0);
        mIvTime.setSelected(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mVShadow.setVisibility(View.GONE);
                mIvTime.setSelected(false);
                // Closing without confirm rolls the working dates back to the committed filter.
                if (!confirmed[0]) {
                    startYear = lastStartYear;
                    startMonth = lastStartMonth;
                    startDay = lastStartDay;
                    endYear = lastEndYear;
                    endMonth = lastEndMonth;
                    endDay = lastEndDay;
                }
            }
        });

    }
    public void showStartDatePicker(){

        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog;
        int datepickerstyle;
        // Below Android 6.0 the dialog uses the Holo light theme; otherwise it uses the Material
        // light alert dialog theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            datepickerstyle = AlertDialog.THEME_HOLO_LIGHT;
        }
        else {
            datepickerstyle = android.R.style.Theme_Material_Light_Dialog_Alert;
        }

        // The picker opens on the working start date, or today when none is set. Calendar.MONTH
        // and the picker both count months from 0.
        dialog = new DatePickerDialog(this, datepickerstyle, new DatePickerDialog.OnDateSetListener(){
            @Override
            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                startYear = year;
                startMonth = month;
                startDay = dayOfMonth;
                String sStart = String.valueOf(year) + "-";
                if (month+1 < 10) sStart += "0"+ String.valueOf(month+1) + "-";
                else sStart += String.valueOf(month+1) + "-";

                if (dayOfMonth < 10) sStart += "0"+ String.valueOf(dayOfMonth);
                else sStart += String.valueOf(dayOfMonth);

                tvStartTime.setText(sStart);


                // 开始日期晚于结束日期时清空结束日期
                if(endYear == -1 || endMonth == -1 || endDay == -1) return;
                // Packs each date as year*10000 + month*100 + day, which orders dates correctly
                // because month and day stay below 100. In the same year, start month 5 day 1
                // gives 501 against end month 4 day 30 giving 430, so the end date is cleared.
                if(startYear*10000 + startMonth*100 + startDay - endYear*10000 - endMonth*100 - endDay > 0) {
                    endYear = endMonth = endDay = -1;
                    tvEndTime.setText("");
                }
            }
        }, (startYear!=-1) ? startYear : calendar.get(Calendar.YEAR), (startMonth != -1) ? startMonth : calendar.get(Calendar.MONTH),
                (startDay != -1) ? startDay : calendar.get(Calendar.DATE));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog clears the start date rather than keeping the previous
                // one.
                startYear = startMonth = startDay = -1;
                tvStartTime.setText("");
            }
        });
        dialog.show();
    }

    private void showEndDatePicker(){
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog;
        int datepickerstyle;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            datepickerstyle = AlertDialog.THEME_HOLO_LIGHT;
        }
        else {
            datepickerstyle = android.R.style.Theme_Material_Light_Dialog_Alert;
        }

        // The picker opens on the working end date, else the start date, else today, falling back
        // for each field on its own.
        dialog = new DatePickerDialog(this, datepickerstyle, new DatePickerDialog.OnDateSetListener(){
            @Override
            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                endYear = year;
                endMonth = month;
                endDay = dayOfMonth;
                String sEnd = String.valueOf(year) + "-";
                if (month+1 < 10) sEnd += "0"+ String.valueOf(month+1) + "-";
                else sEnd += String.valueOf(month+1) + "-";

                if (dayOfMonth < 10) sEnd += "0"+ String.valueOf(dayOfMonth);
                else sEnd += String.valueOf(dayOfMonth);

                tvEndTime.setText(sEnd);
            }
        }, (endYear!=-1) ? endYear : (startYear!=-1) ? startYear : calendar.get(Calendar.YEAR),
                (endMonth != -1) ? endMonth : (startMonth != -1) ? startMonth : calendar.get(Calendar.MONTH),
                (endDay != -1) ? endDay : (startDay != -1) ? startDay : calendar.get(Calendar.DATE));


        // 结束日期不能早于开始日期
        if(startYear != -1 && startMonth != -1 && startDay != -1) {
            // Builds the start as compact yyyyMMdd without dashes for compactDateToMillis; for
            // example, month index 2 and day 7 give the suffix 0307.
            String sStart = String.valueOf(startYear);
            if (startMonth+1 < 10) sStart += "0"+ String.valueOf(startMonth+1);
            else sStart += String.valueOf(startMonth+1);
            if (startDay < 10) sStart += "0"+ String.valueOf(startDay);
            else sStart += String.valueOf(startDay);
            try {
                // The minimum stops the picker from offering days before the start. If parsing
                // throws, the stack trace is printed and the picker has no minimum.
                dialog.getDatePicker().setMinDate(PublicFunction.compactDateToMillis(sStart));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling clears the end date rather than keeping the previous one.
                endYear = endMonth = endDay = -1;
                tvEndTime.setText("");
            }
        });
        dialog.show();
    }
}
