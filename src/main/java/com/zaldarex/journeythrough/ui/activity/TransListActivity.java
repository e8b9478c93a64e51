/*
 * Shows a paged, pull-to-refresh list of transactions for one card passed in the launching Intent,
 * with popups that filter by transaction type and by a start and end date. Every search goes
 * through loadTrans, which reuses one CardApiRepository whose listener replaces or appends rows
 * according to the isRefresh flag of the latest call. Filter values move through three stages:
 * working values edited in an open popup, pending values saved on confirm and sent with each
 * request, and last or applied values copied from pending only after a successful response. The
 * list footer's visibility doubles as the has-more marker that the scroll listener checks before
 * loading the next page.
 */
package com.zaldarex.journeythrough.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

import io.reactivex.disposables.Disposable;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.api.CardApiRepository;
import com.zaldarex.journeythrough.common.Environment2;
import com.zaldarex.journeythrough.db.entity.CardInfo;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.PageInfo;
import com.zaldarex.journeythrough.db.entity.TransInfo;
import com.zaldarex.journeythrough.db.entity.TypeInfo;
import com.zaldarex.journeythrough.ui.adapter.TransAdapter;
import com.zaldarex.journeythrough.ui.common.TransDetailActivity;
import com.zaldarex.journeythrough.utils.DesCipherUtil;
import com.zaldarex.journeythrough.utils.JsonResultParser;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Also serves as the click listener for the back, type filter and time views registered in
 * initViews.
 */
public class TransListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Mode of the most recent loadTrans call; the shared response listener reads this field, not
     * the call's argument, to choose between replacing and appending rows.
     */
    boolean isRefresh = false;

    //pull to refresh layout
    SwipeRefreshLayout refreshLayout;
    //shown when the list is empty
    RelativeLayout noItemLayout;
    View shadowView;

    //load more
    private ListView listView;
    private TransAdapter adapter;
    View footerView;
    LinearLayout footerContent;
    /**
     * True from the start of a request until its result is handled (on success, 300 ms later);
     * while set, the load-more trigger and both popups stay off.
     */
    boolean loading = false;
    /**
     * Next page to request, starting at 1; raised only after a successful page that still leaves
     * rows beyond the adapter's count.
     */
    int page = 1;

    //call api to get results
    CardApiRepository transRequest;
    /**
     * Subscription of the latest search; disposed before a new search starts.
     */
    Disposable disposable;

    //PopupWindow
    private PopupWindow popupWindow;
    /**
     * Inflated once and reused by later openings, so tag views added to its flex layout persist
     * between openings.
     */
    private ConstraintLayout filterView;
    private ConstraintLayout timeView;

    /**
     * Card whose transactions are listed, taken from the "info" extra; without it the activity
     * finishes.
     */
    CardInfo cardInfo;
    public TextView startTimeView;
    public TextView endTimeView;
    ArrayList<TypeInfo> typeList = new ArrayList<>();

    //time
    int startYear = -1;
    /**
     * Working start and end date parts edited while the time popup is open, -1 meaning unset;
     * months are zero-based, as DatePicker reports them.
     */
    int startMonth = -1;
    int startDay = -1;
    int endYear = -1;
    int endMonth = -1;
    int endDay = -1;

    /**
     * Shows the applied date range, updated only after a successful search.
     */
    TextView timeTextView;

    /**
     * Date parts of the last successful search; each opening of the time popup reseeds the working
     * fields from these.
     */
    int lastStartYear = -1;
    int lastStartMonth = -1;
    int lastStartDay = -1;
    int lastEndYear = -1;
    int lastEndMonth = -1;
    int lastEndDay = -1;
    /**
     * Date parts confirmed in the time popup but not yet backed by a successful response; copied
     * into the last fields on success.
     */
    int pendingStartYear = -1;
    int pendingStartMonth = -1;
    int pendingStartDay = -1;
    int pendingEndYear = -1;
    int pendingEndMonth = -1;
    int pendingEndDay = -1;
    /**
     * Start date text (yyyy-MM-dd) sent with every search, or null for no lower bound; set only by
     * the time popup's confirm.
     */
    String lastStartDate;
    /**
     * Start date of the last successful search; confirm compares lastStartDate with it to decide
     * whether a reload is needed.
     */
    String lastStartDateApplied;
    String lastEndDate;
    String lastEndDateApplied;

    @BindView(R.id.iv_filter)
    ImageView mIvFilter;
    @BindView(R.id.iv_time)
    ImageView mIvTime;

    /**
     * Type code sent with every search, null meaning no type filter; reverts to appliedType when
     * the filter popup closes without confirm.
     */
    String pendingType;
    /**
     * Type code of the last successful search.
     */
    String appliedType;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_trans_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // readCardInfo finishes the activity when no card arrived; the early return keeps
        // initViews and its first request from running with a null cardInfo.
        readCardInfo();
        if (cardInfo == null) {
            return;
        }

        initViews();
    }

    private void readCardInfo() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            cardInfo = (CardInfo) extras.getSerializable("info");
        }

        if (cardInfo == null) {
            ToastUtils.showToast(R.string.toast_loading_failed);
            finish();
        }
    }

    private void initViews() {
        findViewById(R.id.rl_top_left_icon).setOnClickListener(this);
        findViewById(R.id.tv_filter).setOnClickListener(this);
        findViewById(R.id.iv_time).setOnClickListener(this);
        timeTextView = findViewById(R.id.tv_time);

        refreshLayout = findViewById(R.id.srl_trans);
        // Pull-to-refresh always restarts at page 1 and replaces the list, keeping the current
        // filters.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadTrans(page, 10, true);
            }
        });
        noItemLayout = findViewById(R.id.rl_no_item);
        shadowView = findViewById(R.id.v_shadow);

        listView = findViewById(R.id.list_trans);
        adapter = new TransAdapter(this);
        listView.setAdapter(adapter);

        // Adds the footer only if none is present, so the list never gets a second one.
        if (listView.getFooterViewsCount() == 0) {
            initFooter(getLayoutInflater());
        }

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // getCount includes the footer row, so this fires once the footer is on screen; a
                // visible footer means more pages remain, and the loading check stops a second
                // request while one is running.
                if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                    if (footerContent.getVisibility() == View.VISIBLE && !loading) {
                        loadTrans(page, 10, false);
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps that come too soon after the previous one, so the detail screen is
                // not opened twice.
                if (PublicFunction.isDoubleClick()) {
                    return; //click too quickly
                }
                Intent intent = new Intent(TransListActivity.this, TransDetailActivity.class);
                // Only a footer is added and no headers, so position indexes the adapter's list
                // directly.
                intent.putExtra("transid", adapter.getTransList().get(position).getId());
                startActivity(intent);
            }
        });

        page = 1;
        // First load with a loading dialog, using whatever filters are unset at this point.
        loadTrans(page, 10, true);
    }

    private void initFooter(LayoutInflater inflater) {
        // Footer content starts hidden, so load-more cannot fire until a response reports more
        // rows; the footer is added as not selectable.
        footerView = inflater.inflate(R.layout.footer_load_more, null);
        footerContent = footerView.findViewById(R.id.ll_footer_content);
        footerContent.setVisibility(View.GONE);
        listView.addFooterView(footerView, null, false);
    }

    @Override
    public void onNext(String result, String tag) {
    }

    @Override
    public void onLoginRequired() {
        // Reloads from page 1 with the current pending filters.
        page = 1;
        loadTrans(page, 10, true);
    }

    @Override
    public void onError(ApiException e) {
    }

    @Override
    public void onClick(View v) {
        // Swallows rapid repeat taps on any of the three registered views.
        if (PublicFunction.isDoubleClick()) {
            return;
        }

        if (v.getId() == R.id.rl_top_left_icon) {
            finish();
        } else if (v.getId() == R.id.tv_filter) {
            // The popups open only when no request is running.
            if (!loading) {
                showFilterPopup(v);
            }
        } else if (v.getId() == R.id.iv_time) {
            if (!loading) {
                showTimePopup(v);
            }
        }
    }

    /**
     * Starts a search for page with pageSize rows; isRefresh true replaces the list and shows a
     * loading dialog unless the swipe spinner is already running, false appends. The page
     * parameter shadows the field, so the listener advances the field through
     * TransListActivity.this.page.
     */
    public void loadTrans(final int page, int pageSize, boolean isRefresh) {
        // Clears the refresh layout's controlled flag for the request; stopRefreshing sets it
        // again 300 ms after the result.
        refreshLayout.setControlled(false);

        this.isRefresh = isRefresh;
        if (this.isRefresh) {
            if (!refreshLayout.isRefreshing()) {
                showLoadingDialog();
            }
        }

        loading = true;
        if (isRefresh) {
            // A refresh hides the footer 100 ms later, which also disables load-more until a
            // response shows the footer again.
            footerContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    footerContent.setVisibility(View.GONE);
                }
            }, 100);
        }

        if(transRequest == null) {
            // Built on the first call and reused by every later one, so the listener reads the
            // activity's fields at response time, not this call's arguments.
            transRequest = new CardApiRepository(new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener() {
                @Override
                public void onNext(String result, String tag) {
                    // Only results tagged as the transaction search are handled; other tags are
                    // ignored.
                    if("transls/search".equals(tag)) {
                        dismissLoadingDialog();

                        JsonResult jsonResult = JsonResultParser.fromJsonPageInfoList(result, TransInfo.class);

                        // Any sign other than "success" takes the failure branch.
                        if (jsonResult.verify.sign.equals("success")) {
                            for (int i = 0; i < ((PageInfo<ArrayList<TransInfo>>) jsonResult.data).getRows().size(); i++) {
                                TransInfo temp = ((PageInfo<ArrayList<TransInfo>>) jsonResult.data).getRows().get(i);
                                // Replaces each row's card number in place with decryptDes of it
                                // under the work key, before the rows reach the adapter.
                                temp.setCardNo(DesCipherUtil.decryptDes(temp.getCardNo(), AppConfig.getWorkKey()));
                            }
                            // Reads the field, so the mode of the latest loadTrans call decides
                            // between replace and append.
                            if (TransListActivity.this.isRefresh) {
                                adapter.setTransList(((PageInfo<ArrayList<TransInfo>>) jsonResult.data).getRows());
                            } else {
                                adapter.addTransList(((PageInfo<ArrayList<TransInfo>>) jsonResult.data).getRows());
                            }
                            adapter.notifyDataSetChanged();
                            // The adapter's count excludes the footer; with total 25 and pages of
                            // 10, counts 10 and 20 raise page to 2 and then 3 with the footer
                            // shown, and at 25 the footer hides.
                            if (adapter.getCount() < ((PageInfo<ArrayList<TransInfo>>) jsonResult.data).getTotal()) {
                                TransListActivity.this.page++;
                                // loading clears only in this delayed task, after the footer state
                                // is set, so the scroll listener cannot request the next page
                                // before then.
                                footerContent.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        footerContent.setVisibility(View.VISIBLE);
                                        loading = false;
                                    }
                                }, 300);
                            } else {
                                footerContent.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        footerContent.setVisibility(View.GONE);
                                        loading = false;
                                    }
                                }, 300);
                            }
                            // Only a successful response promotes the pending dates and type to
                            // the applied state, so after a failure the popups reopen with the
                            // previous applied values.
                            lastStartYear = pendingStartYear;
                            lastStartMonth = pendingStartMonth;
                            lastStartDay = pendingStartDay;
                            lastEndYear = pendingEndYear;
                            lastEndMonth = pendingEndMonth;
                            lastEndDay = pendingEndDay;
                            lastStartDateApplied = lastStartDate;
                            lastEndDateApplied = lastEndDate;
                            // Shows the all-label when neither bound is set, otherwise start~end
                            // with a missing side left blank; an end date alone gives "~" followed
                            // by that date.
                            if (TextUtils.isEmpty(lastStartDateApplied) && TextUtils.isEmpty(lastEndDateApplied)) {
                                timeTextView.setText(R.string.goldccm_all);
                            } else {
                                timeTextView.setText((TextUtils.isEmpty(lastStartDateApplied) ? "" : lastStartDateApplied) +
                                        "~"
                                        + (TextUtils.isEmpty(lastEndDateApplied) ? "" : lastEndDateApplied));
                            }
                            appliedType = pendingType;
                        } else {
                            // On a failure sign, the list, page and footer stay as they were and
                            // loading clears at once.
                            ToastUtils.showToast(jsonResult.verify.desc);
                            loading = false;
                            // These two signs also log the user out after the toast.
                            if (jsonResult.verify.sign.equals("tokenFail") || jsonResult.verify.sign.equals("userFail")) {
                                PublicFunction.logout();
                            }
                        }

                        // Runs on success and failure alike; the empty view then follows the
                        // adapter's count after any update.
                        stopRefreshing();
                        if (adapter.getCount() == 0) {
                            noItemLayout.setVisibility(View.VISIBLE);
                        } else {
                            noItemLayout.setVisibility(View.GONE);
                        }

                    }
                }

                @Override
                public void onError(ApiException e) {
                    // Network or API errors keep the current rows, clear loading and show the
                    // error's display message.
                    dismissLoadingDialog();
                    loading = false;
                    stopRefreshing();
                    if (adapter.getCount() == 0) {
                        noItemLayout.setVisibility(View.VISIBLE);
                    } else {
                        noItemLayout.setVisibility(View.GONE);
                    }
                    ToastUtils.showToast(e.getDisplayMessage());
                }
            }, this);
        }

        // Disposes a still-active earlier search before starting this one.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Sends the pending date strings and type, not the applied ones, with the card number and
        // the requested page.
        disposable = transRequest.searchTransls(lastStartDate, lastEndDate, pendingType, cardInfo.getCardNo(), page, pageSize);
    }

    /**
     * Hides the swipe spinner now and sets the controlled flag 300 ms later.
     */
    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setControlled(true);
            }
        }, 300);
    }

    /**
     * Opens the type filter under v. Tag selection writes only pendingType, and confirm starts a
     * refresh when pendingType differs from appliedType; dismissing without confirm restores
     * pendingType.
     */
    private void showFilterPopup(View v) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(filterView == null) {
            filterView = (ConstraintLayout) inflater.inflate(R.layout.popup_filter, null);
        }

        // Each opening starts from the applied type, so an earlier unconfirmed choice does not
        // carry over.
        pendingType = appliedType;

        final FlexboxLayout flexLayout = filterView.findViewById(R.id.flex_tag);

        // Tag views are created only while typeList is empty; later openings reuse the existing
        // views and only re-mark their selection.
        if (typeList == null || typeList.size() == 0) {
            loadFilterTypes();
            for (int i = 0; i < typeList.size(); i++) {
                final TextView tagView = new TextView(this);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Two tags per row: on a 1080 px wide screen where 20 dp comes to 60 px, each tag
                // is (1080 - 60) / 2 = 510 px wide.
                layoutParams.width = (PublicFunction.getScreenWidth(this) - PublicFunction.dpToPx(this, 20)) / 2;
                layoutParams.height = PublicFunction.dpToPx(this, 35);
                layoutParams.setFlexShrink(0);
                tagView.setLayoutParams(layoutParams);
                tagView.setTextSize(12);
                tagView.setSingleLine(true);
                tagView.setEllipsize(TextUtils.TruncateAt.END);
                tagView.setGravity(Gravity.CENTER);
                tagView.setText(typeList.get(i).getValue());
                // The type code kept as the tag is what the click listener copies into
                // pendingType.
                tagView.setTag(typeList.get(i).getCode());
                tagView.setTextColor(getResources().getColorStateList(R.color.goldccm_gray_text));
                tagView.setBackgroundResource(R.drawable.goldccm_tag_bg);
                if (typeList.get(i).getCode().equals(appliedType)) {
                    tagView.setSelected(true);
                }

                // Single-select toggle: tapping the selected tag clears it and pendingType, while
                // tapping another selects it, stores its code and deselects all others.
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int j = 0; j < flexLayout.getChildCount(); j++) {
                            TextView tempText = (TextView) flexLayout.getChildAt(j);
                            if (tagView == tempText) {
                                tagView.setSelected(!tagView.isSelected());
                                if (tagView.isSelected()) {
                                    pendingType = (String) tagView.getTag();
                                } else {
                                    pendingType = null;
                                }
                            } else {
                                tempText.setSelected(false);
                            }
                        }
                    }
                });

                flexLayout.addView(tagView);
            }
        } else {
            // Re-marks the reused tags to match appliedType, dropping any selection left from an
            // unconfirmed opening.
            for (int i = 0; i < flexLayout.getChildCount(); i++) {
                TextView tempText = (TextView) flexLayout.getChildAt(i);
                if (tempText.getTag().equals(appliedType)) {
                    tempText.setSelected(true);
                } else {
                    tempText.setSelected(false);
                }
            }
        }

        // Hides the bank card number rows of the popup layout; this screen already has a single
        // card.
        filterView.findViewById(R.id.tv_bankcard_no_tip).setVisibility(View.GONE);
        filterView.findViewById(R.id.tv_bankcard_no).setVisibility(View.GONE);

        Button resetBtn = filterView.findViewById(R.id.btn_reset);
        // Reset only clears the pending choice; nothing reloads until confirm.
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deselect all filter tags
                for (int j = 0; j < flexLayout.getChildCount(); j++) {
                    TextView tempText = (TextView) flexLayout.getChildAt(j);
                    tempText.setSelected(false);
                }
                pendingType = null;
            }
        });

        // One-element array so this opening's confirm and dismiss listeners share a mutable flag;
        // each opening gets a fresh one.
        final boolean[] confirmed = {false};
        Button confirmBtn = filterView.findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss so the dismiss listener keeps pendingType instead of
                // reverting it.
                confirmed[0] = true;
                // Reloads only on a real change, with null equal to null: applied "thaw" and
                // pending null reloads, while pending equal to applied just closes.
                boolean load = false;
                if (pendingType == null) {
                    if (appliedType != null) {
                        load = true;
                    }
                } else {
                    if (appliedType == null || !pendingType.equals(appliedType)) {
                        load = true;
                    }
                }
                if(load) {
                    page = 1;
                    loadTrans(page, 10, true);
                }
                // Dismiss comes after loadTrans, so the request has already read pendingType when
                // the dismiss listener runs.
                popupWindow.dismiss();
            }
        });

        // A new PopupWindow is made for each opening and stored in the field that the confirm
        // handler dismisses.
        popupWindow = new PopupWindow(filterView);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        popupWindow.setWidth(dm.widthPixels);
        popupWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        shadowView.setVisibility(View.VISIBLE);
        popupWindow.showAsDropDown(v, 0, 0);
        // The arrow points up while the popup is open, and the dismiss listener points it down
        // again.
        mIvFilter.setImageResource(R.drawable.goldccm_icon_arrow_small_up);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shadowView.setVisibility(View.GONE);
                mIvFilter.setImageResource(R.drawable.goldccm_icon_arrow_small_down);
                // Without confirm, the pending type falls back to the applied one, so later page
                // loads keep the old filter.
                if (!confirmed[0]) pendingType = appliedType;
            }
        });
    }

    /**
     * Opens the date range popup under v. The start and end fields are edited through two date
     * pickers, and confirm copies them into the pending fields and reloads when either date string
     * differs from the applied one.
     */
    private void showTimePopup(View v) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(timeView == null) {
            timeView = (ConstraintLayout) inflater.inflate(R.layout.popup_time, null);
        }

        startTimeView = timeView.findViewById(R.id.tv_starttime);
        endTimeView = timeView.findViewById(R.id.tv_endtime);

        // Reseeds the working dates from the last successful search, discarding edits from an
        // unconfirmed earlier opening.
        startYear = lastStartYear;
        startMonth = lastStartMonth;
        startDay = lastStartDay;
        endYear = lastEndYear;
        endMonth = lastEndMonth;
        endDay = lastEndDay;

        // Formats as yyyy-MM-dd with the zero-based month raised by one: month 2, day 5 becomes
        // "03" and "05".
        if (startYear != -1 && startMonth != -1 && startDay != -1) {
            String tempYear = String.valueOf(startYear);
            String tempMonth = startMonth + 1 < 10 ? "0" + String.valueOf(startMonth + 1) : String.valueOf(startMonth + 1);
            String tempDay = startDay < 10 ? "0" + String.valueOf(startDay) : String.valueOf(startDay);
            startTimeView.setText(tempYear + "-" + tempMonth + "-" + tempDay);
        } else {
            startTimeView.setText("");
        }

        if (lastEndYear != -1 && lastEndMonth != -1 && lastEndDay != -1) {
            String tempYear = String.valueOf(lastEndYear);
            String tempMonth = lastEndMonth + 1 < 10 ? "0" + String.valueOf(lastEndMonth + 1) : String.valueOf(lastEndMonth + 1);
            String tempDay = lastEndDay < 10 ? "0" + String.valueOf(lastEndDay) : String.valueOf(lastEndDay);
            endTimeView.setText(tempYear + "-" + tempMonth + "-" + tempDay);
        } else {
            endTimeView.setText("");
        }

        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartDatePicker();
            }
        });

        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndDatePicker();
            }
        });

        Button resetBtn = timeView.findViewById(R.id.btn_reset);
        // Reset clears only the working dates and their text; the applied range stays until
        // confirm.
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startYear = -1;
                startMonth = -1;
                startDay = -1;
                endYear = -1;
                endMonth = -1;
                endDay = -1;
                startTimeView.setText("");
                endTimeView.setText("");
            }
        });

        Button confirmBtn = timeView.findViewById(R.id.btn_confirm);
        // Commits the working dates as pending; they become the last values only if the search
        // that follows succeeds.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingStartYear = startYear;
                pendingStartMonth = startMonth;
                pendingStartDay = startDay;
                pendingEndYear = endYear;
                pendingEndMonth = endMonth;
                pendingEndDay = endDay;
                // Date strings come from the text views, which hold yyyy-MM-dd or are empty.
                if(!TextUtils.isEmpty(startTimeView.getText().toString())) {
                    lastStartDate = startTimeView.getText().toString();
                } else {
                    lastStartDate = null;
                }
                if(!TextUtils.isEmpty(endTimeView.getText().toString())) {
                    lastEndDate = endTimeView.getText().toString();
                } else {
                    lastEndDate = null;
                }
                // Reloads when either bound differs from its applied value, with null equal to
                // null: the same start and a new end reloads, while an unchanged pair just closes
                // the popup.
                boolean load = false;
                if (lastStartDate == null) {
                    if (lastStartDateApplied != null) {
                        load = true;
                    }
                } else {
                    if (lastStartDateApplied == null || !(lastStartDate.equals(lastStartDateApplied))) {
                        load = true;
                    }
                }
                if (lastEndDate == null) {
                    if (lastEndDateApplied != null) {
                        load = true;
                    }
                } else {
                    if (lastEndDateApplied == null || !(lastEndDate.equals(lastEndDateApplied))) {
                        load = true;
                    }
                }
                if (load) {
                    page = 1;
                    loadTrans(page, 10, true);
                }
                // Closes the popup whether or not a reload started.
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(timeView);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        popupWindow.setWidth(dm.widthPixels);
        popupWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        shadowView.setVisibility(View.VISIBLE);
        popupWindow.showAsDropDown(v, 0, PublicFunction.dpToPx(this, 6));
        mIvTime.setSelected(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shadowView.setVisibility(View.GONE);
                mIvTime.setSelected(false);
            }
        });
    }

    /**
     * Shows a date picker for the start date, preset to the working start or today, writing the
     * chosen date to the working fields and to the start text.
     */
    public void showStartDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // Holo light dialog theme below API 23, Material light alert dialog theme from API 23 on.
        int dialogStyle = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? AlertDialog.THEME_HOLO_LIGHT : android.R.style.Theme_Material_Light_Dialog_Alert;
        int defYear = startYear != -1 ? startYear : calendar.get(Calendar.YEAR);
        int defMonth = startMonth != -1 ? startMonth : calendar.get(Calendar.MONTH);
        int defDay = startDay != -1 ? startDay : calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog startDatePickerDialog = new DatePickerDialog(this,
                dialogStyle,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        startYear = year;
                        startMonth = month;
                        startDay = day;

                        String tempYear = String.valueOf(year);
                        String tempMonth = month + 1 < 10 ? "0" + String.valueOf(month + 1) : String.valueOf(month + 1);
                        String tempDay = day < 10 ? "0" + String.valueOf(day) : String.valueOf(day);
                        startTimeView.setText(tempYear + "-" + tempMonth + "-" + tempDay);

                        if (endYear != -1 && endMonth != -1 && endDay != -1) {
                            // month * 100 + day keeps the ordering because day is below 100; in
                            // the same year, start (5, 10) gives 510 against end (4, 30) at 430,
                            // so the positive difference clears the end date.
                            if ((startYear * 10000 + startMonth * 100 + startDay) - (endYear * 10000 + endMonth * 100 + endDay) > 0) {
                                endTimeView.setText("");
                                endYear = -1;
                                endMonth = -1;
                                endDay = -1;
                            }
                        }
                    }
                },
                defYear,
                defMonth,
                defDay);
        // Cancelling the picker clears the start date rather than keeping its earlier value.
        startDatePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                startTimeView.setText("");
                startYear = -1;
                startMonth = -1;
                startDay = -1;
            }
        });
        startDatePickerDialog.show();
    }

    /**
     * Shows a date picker for the end date, preset to the working end, else the working start,
     * else today, and bounded below by the start date when one is set.
     */
    private void showEndDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int dialogStyle = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? AlertDialog.THEME_HOLO_LIGHT : android.R.style.Theme_Material_Light_Dialog_Alert;
        DatePickerDialog.OnDateSetListener endDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                endYear = year;
                endMonth = month;
                endDay = day;

                String tempYear = String.valueOf(year);
                String tempMonth = month + 1 < 10 ? "0" + String.valueOf(month + 1) : String.valueOf(month + 1);
                String tempDay = day < 10 ? "0" + String.valueOf(day) : String.valueOf(day);
                endTimeView.setText(tempYear + "-" + tempMonth + "-" + tempDay);
            }
        };
        int defYear = endYear != -1 ? endYear : (startYear != -1 ? startYear : calendar.get(Calendar.YEAR));
        int defMonth = endMonth != -1 ? endMonth : (startMonth != -1 ? startMonth : calendar.get(Calendar.MONTH));
        int defDay = endDay != -1 ? endDay : (startDay != -1 ? startDay : calendar.get(Calendar.DAY_OF_MONTH));
        DatePickerDialog endDatePickerDialog = new DatePickerDialog(this, dialogStyle, endDateSetListener,
                defYear, defMonth, defDay);
        if (startYear != -1 && startMonth != -1 && startDay != -1) {
            String tempYear = String.valueOf(startYear);
            String tempMonth = startMonth + 1 < 10 ? "0" + String.valueOf(startMonth + 1) : String.valueOf(startMonth + 1);
            String tempDay = startDay < 10 ? "0" + String.valueOf(startDay) : String.valueOf(startDay);
            try {
                // Builds a compact yyyyMMdd string for compactDateToMillis so earlier days cannot
                // be picked; on a ParseException the picker has no minimum date.
                endDatePickerDialog.getDatePicker().setMinDate(PublicFunction.compactDateToMillis(tempYear + tempMonth + tempDay));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Cancelling the picker clears the end date.
        endDatePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                endTimeView.setText("");
                endYear = -1;
                endMonth = -1;
                endDay = -1;
            }
        });
        endDatePickerDialog.show();
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    /**
     * Rebuilds typeList from the card type: six label and code pairs for a credit card, two for a
     * debit card, and an empty list for any other type, which leaves the filter popup with no
     * tags.
     */
    public void loadFilterTypes() {
        typeList = new ArrayList<>();
        if (Environment2.PayType.CREDIT.equals(cardInfo.getCardtype())) {
            typeList.add(new TypeInfo("还款", "creditProxyPay"));
            typeList.add(new TypeInfo("解冻", "thaw"));
            typeList.add(new TypeInfo("还款消费", "consum"));
            typeList.add(new TypeInfo("收款-消费", "receivable_purchase"));
            typeList.add(new TypeInfo("收款-代付", "receivable_pay"));
            typeList.add(new TypeInfo("会员升级", "upgrage"));
        } else if (Environment2.PayType.DEBIT.equals(cardInfo.getCardtype())) {
            typeList.add(new TypeInfo("收款-代付", "receivable_pay"));
            typeList.add(new TypeInfo("分润提现", "shareWithdrawal"));
        }
    }
}
