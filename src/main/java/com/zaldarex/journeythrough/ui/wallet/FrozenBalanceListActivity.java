/*
 * Shows a paginated list of records of the "freeze" kind, loaded through GoldViewModel, with
 * pull-to-refresh, load-more when the footer scrolls into view, and two drop-down filters: one for
 * record type and one for a date range. loadPage sends the current working filter values, and the
 * observer registered in initViews either replaces or appends the rows and decides whether more
 * pages remain. On a successful response the observer copies the working filters into the saved*
 * fields. Each popup starts from those saved values, edits the working copies, and reloads only on
 * confirm and only if something changed. Dismissing a popup without confirming reverts the working
 * values.
 */
package com.zaldarex.journeythrough.ui.wallet;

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
import android.widget.FrameLayout;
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
import com.google.android.flexbox.FlexboxLayout;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.TypeInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.ui.activity.FrozenBalanceDetailActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 冻结金明细界面
 *
 */
@Route(path = "/wallet/frozen_balance_list")
public class FrozenBalanceListActivity extends BaseActivity {

    @BindView(R.id.iv_filter)
    ImageView mIvFilter;
    @BindView(R.id.iv_time)
    ImageView mIvTime;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.rl_no_item)
    RelativeLayout mRlNoItem;
    @BindView(R.id.srl_frozen_balance)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.list_frozen_balance)
    ListView mList;
    @BindView(R.id.v_shadow)
    View mVShadow;

    /**
     * Inflated once on first use and reused by later popups, so the tags added to its flex layout
     * persist between openings.
     */
    private ConstraintLayout filterView;
    private ConstraintLayout timeView;
    private PopupWindow popupWindow;
    private FrozenBalanceListAdapter adapter;
    View footerView;
    LinearLayout footerContent;

    /**
     * Number of the next page to request; it restarts at 1 for every refresh and moves forward
     * only after a successful response that still has rows left.
     */
    int page = 1;
    /**
     * Tells the observer whether the response in flight replaces the list (true) or is appended
     * (false); loadPage sets it just before each request.
     */
    boolean refreshing = false;
    /**
     * True from the moment a request is issued until shortly after its response; it blocks
     * scroll-triggered loads and prevents either filter popup from opening.
     */
    boolean loading = false;

    /**
     * Working date parts of the range being edited; -1 means unset, and months are 0-based as
     * delivered by DatePicker.
     */
    int startYear = -1, startMonth = -1, startDay = -1;
    int endYear = -1, endMonth = -1, endDay = -1;

    /**
     * Date parts of the last range that produced a successful response; popups reset the working
     * parts from these.
     */
    int savedStartYear = -1, savedStartMonth = -1, savedStartDay = -1;
    int savedEndYear = -1, savedEndMonth = -1, savedEndDay = -1;

    /**
     * Working range bounds as yyyy-MM-dd strings (null when unset); these, not the int parts, are
     * what loadPage sends.
     */
    String startTime;
    String endTime;
    String savedStartTime;
    String savedEndTime;
    /**
     * Working type code sent with each request; null means no type filter. savedTypeCode holds the
     * value from the last successful load.
     */
    String selectedTypeCode;
    String savedTypeCode;

    /**
     * Stays empty until the filter popup is first opened; its emptiness is what makes the popup
     * build its tag views.
     */
    ArrayList<TypeInfo> typeList = new ArrayList<>();

    /**
     * Rebound to the time popup's views each time that popup opens; the date-picker callbacks
     * write into these labels.
     */
    public TextView tvStartTime;
    public TextView tvEndTime;

    GoldViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupList wires the list and issues the first page request, so mRefreshLayout and mList
        // must already be bound at this point.
        setupList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_frozen_balance_list;
    }

    @Override
    public void initViews() {
        viewModel = obtainViewModel(GoldViewModel.class);
        // Every response, success or failure, ends the loading indicator and the pull-to-refresh
        // animation before its result is examined.
        viewModel.getBalances().observe(this, result -> {
            dismissLoading();
            finishRefresh();
            if (result.verify.sign.equals("success")) {
                // refreshing is read at response time, so it reflects the most recent loadPage
                // call.
                if (refreshing) adapter.setItems(result.data.getRows());
                else adapter.appendItems(result.data.getRows());
                adapter.notifyDataSetChanged();
                // Paging example with a total of 25 and pages of 10: counts 10 and 20 are below
                // 25, so page advances to 2 and then 3. At 25 the footer is hidden and no further
                // loads are triggered.
                if (adapter.getCount() < result.data.getTotal()) {
                    page++;
                    // loading is cleared only after this 300 ms delay, together with the footer
                    // visibility change, so the scroll listener cannot fire another request while
                    // the list is still settling.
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

                // The filters that produced this successful response become the saved baseline
                // that the popups reopen with and compare against.
                savedStartYear = startYear;
                savedStartMonth = startMonth;
                savedStartDay = startDay;
                savedEndYear = endYear;
                savedEndMonth = endMonth;
                savedEndDay = endDay;

                savedStartTime = startTime;
                savedEndTime = endTime;

                // The header shows the range as start~end, leaving either side empty when unset;
                // for example, a range with only an end date reads as "~" followed by that date.
                if (TextUtils.isEmpty(savedStartTime) && TextUtils.isEmpty(savedEndTime)) {
                    mTvTime.setText(R.string.goldccm_all);
                } else {
                    mTvTime.setText(new StringBuilder()
                            .append(TextUtils.isEmpty(savedStartTime) ? "" : savedStartTime)
                            .append("~")
                            .append(TextUtils.isEmpty(savedEndTime) ? "" : savedEndTime)
                            .toString());
                }

                savedTypeCode = selectedTypeCode;
            } else {
                // On failure the saved filters stay unchanged, and loading is cleared immediately
                // because no footer update is posted.
                ToastUtils.showToast(result.verify.desc);
                loading = false;
                PublicFunction.handleAuthFailure(result);
            }

            // The empty placeholder depends only on the adapter's contents, so after a failed
            // load-more the rows already shown stay visible.
            if (adapter.getCount() == 0) {
                mRlNoItem.setVisibility(View.VISIBLE);
            } else {
                mRlNoItem.setVisibility(View.GONE);
            }
        });
    }

    private void setupList() {
        // A pull gesture always restarts from page 1 and replaces the list.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadPage(page, 10, true);
            }
        });
        adapter = new FrozenBalanceListAdapter();
        mList.setAdapter(adapter);
        // The guard keeps a second footer from being added if the list already has one.
        if (mList.getFooterViewsCount() == 0) addFooterView(getLayoutInflater());
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // getCount includes the footer, so this fires when the footer row becomes the last
                // visible position.
                if (mList.getLastVisiblePosition() == mList.getCount() - 1) {
                    // The footer is visible only after a response reported more rows than the
                    // adapter holds, so a hidden footer means there is nothing further to fetch.
                    if (footerContent.getVisibility() != View.VISIBLE) return;
                    if (loading) return;
                    loadPage(page, 10, false);
                }
            }
        });
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer was added as non-selectable, so clicks reach this point only for data
                // rows and position indexes directly into the adapter's items.
                if (PublicFunction.isDoubleClick()) return;
                Intent intent = new Intent(FrozenBalanceListActivity.this, FrozenBalanceDetailActivity.class);
                // The clicked row itself is passed to the detail screen under the extra key
                // "info".
                intent.putExtra("info", adapter.getItems().get(position));
                startActivity(intent);
            }
        });
        page = 1;
        loadPage(page, 10, true);
    }

    private void addFooterView(LayoutInflater inflater) {
        // The footer content starts hidden so that scrolling cannot trigger a load before the
        // first response shows whether more pages exist.
        footerView = inflater.inflate(R.layout.footer_load_more, null);
        footerContent = (LinearLayout) footerView.findViewById(R.id.ll_footer_content);
        footerContent.setVisibility(View.GONE);
        // The footer is added with isSelectable false, which keeps it from generating item clicks.
        mList.addFooterView(footerView, null, false);
    }

    @Override
    public void onRefresh() {
        // Does the same reset as the swipe listener: back to page 1 and replace the list.
        page = 1;
        loadPage(page, 10, true);
    }

    @Override
    protected void handleMessage2(Message message) {

    }

    @OnClick({R.id.rl_top_left_icon, R.id.iv_time, R.id.tv_filter})
    public void onClick(View v) {
        // The double-click guard runs first, so a rapid second tap on any of the three views is
        // ignored.
        if (PublicFunction.isDoubleClick()) return;
        switch (v.getId()) {
            case R.id.tv_filter:
                // Filters cannot be opened while a request is in flight, since confirming would
                // start a second load and the observer tracks only one refreshing flag.
                if (!loading) showFilterPopup(v);
                break;
            case R.id.iv_time:
                if (!loading) showTimePopup(v);
                break;
            case R.id.rl_top_left_icon:
                finish();
                break;
            default:
                timber.log.Timber.d("unknown id: %s", v.getId());

        }
    }

    public void loadPage(int page, int pageSize, boolean refresh) {
        // mRefreshLayout is set uncontrolled for the duration of the request; finishRefresh
        // switches it back 300 ms after the response.
        mRefreshLayout.setControlled(false);
        refreshing = refresh;
        // The blocking indicator appears only for replacing loads that were not started by the
        // pull gesture, whose own animation is already running.
        if (!mRefreshLayout.isRefreshing() && refreshing) {
            showLoading();
        }
        loading = true;
        // On a refresh the footer is hidden after 100 ms so that it does not remain visible for
        // the replaced list; the observer decides afterwards whether to show it again.
        if (refresh) footerContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                footerContent.setVisibility(View.GONE);
            }
        }, 100);
        viewModel.loadBalances("freeze", page, pageSize, startTime, endTime, selectedTypeCode);
    }

    public void finishRefresh() {
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setControlled(true);
            }
        }, 300);
    }

    private void showFilterPopup(View anchor) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (filterView == null) filterView = (ConstraintLayout) inflater.inflate(R.layout.popup_filter, null);
        // Each opening begins from the type that produced the last successful load, discarding any
        // earlier unconfirmed choice.
        selectedTypeCode = savedTypeCode;

        FlexboxLayout flexLayout = (FlexboxLayout) filterView.findViewById(R.id.flex_tag);
        // Tags are created only on the first opening; later openings reuse the views already in
        // filterView and only resync which one is selected.
        if (typeList == null || typeList.size() == 0) {
            initFilterTypes();
            for (int i = 0; i < typeList.size(); i++) {
                TextView tagView = new TextView(this);
                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT);
                // Two tags fit per row. For example, if dpToPx(20) yields 60 px on a 1080 px wide
                // screen, each tag is (1080 - 60) / 2 = 510 px wide, and flex-shrink 0 keeps that
                // width fixed.
                lp.width = (PublicFunction.getScreenWidth(this) - PublicFunction.dpToPx(this, 20)) / 2;
                lp.height = PublicFunction.dpToPx(this, 35);
                lp.setFlexShrink(0f);
                tagView.setLayoutParams(lp);
                tagView.setTextSize(12);
                tagView.setSingleLine(true);
                tagView.setEllipsize(TextUtils.TruncateAt.END);
                tagView.setGravity(Gravity.CENTER);
                tagView.setText(typeList.get(i).getValue());
                // The tag stores the type code, which the click handler and the resync loop read
                // back.
                tagView.setTag(typeList.get(i).getCode());
                tagView.setTextColor(getResources().getColorStateList(R.color.goldccm_gray_text));
                tagView.setBackgroundResource(R.drawable.goldccm_tag_bg);
                if (typeList.get(i).getCode().equals(savedTypeCode)) tagView.setSelected(true);
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection is single-choice: the tapped tag toggles, and every other tag
                        // is deselected. Toggling the current tag off sets the working code to
                        // null, meaning no type filter.
                        for (int j = 0; j < flexLayout.getChildCount(); j++) {
                            TextView textView = (TextView) flexLayout.getChildAt(j);
                            if (tagView == textView) {
                                tagView.setSelected(!tagView.isSelected());
                                if (tagView.isSelected()) selectedTypeCode = (String) tagView.getTag();
                                else selectedTypeCode = null;
                            } else {
                                textView.setSelected(false);
                            }
                        }
                    }
                });
                flexLayout.addView(tagView);
            }
        } else {
            for (int i = 0; i < flexLayout.getChildCount(); i++) {
                TextView textView = (TextView) flexLayout.getChildAt(i);
                // savedTypeCode may be null; calling equals on the non-null tag string then simply
                // returns false, so every tag ends up deselected.
                if (textView.getTag().equals(savedTypeCode)) textView.setSelected(true);
                else textView.setSelected(false);
            }
        }

        // The bank card row in the popup layout is not used by this screen and is hidden.
        filterView.findViewById(R.id.tv_bankcard_no_tip).setVisibility(View.GONE);
        filterView.findViewById(R.id.tv_bankcard_no).setVisibility(View.GONE);

        Button btnReset = (Button) filterView.findViewById(R.id.btn_reset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset changes only the working selection; nothing reloads until confirm is
                // pressed.
                for (int j = 0; j < flexLayout.getChildCount(); j++) {
                    TextView textView = (TextView) flexLayout.getChildAt(j);
                    textView.setSelected(false);
                }
                selectedTypeCode = null;
            }
        });
        // A one-element array lets the anonymous click and dismiss listeners share a mutable flag;
        // a fresh flag is created for each opening.
        final boolean[] confirmed = {false};
        Button btnConfirm = (Button) filterView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed[0] = true;
                boolean shouldReload = false;
                // A null-aware comparison against the saved code. Saved null with selected "thaw"
                // triggers a reload, while both "thaw" only closes the popup.
                if (selectedTypeCode == null) {
                    if (savedTypeCode != null) shouldReload = true;
                } else {
                    if (savedTypeCode == null || !selectedTypeCode.equals(savedTypeCode)) {
                        shouldReload = true;
                    }
                }
                if (shouldReload) {
                    page = 1;
                    loadPage(page, 10, true);
                }

                popupWindow.dismiss();
            }
        });
        // A new PopupWindow is created on each opening and stored in the shared popupWindow field,
        // which the confirm handlers dismiss.
        popupWindow = new PopupWindow(filterView);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        popupWindow.setWidth(screenWidth);
        popupWindow.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        mVShadow.setVisibility(View.VISIBLE);
        popupWindow.showAsDropDown(anchor, 0, 0);
        mIvFilter.setImageResource(R.drawable.goldccm_icon_arrow_small_up);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mVShadow.setVisibility(View.GONE);
                mIvFilter.setImageResource(R.drawable.goldccm_icon_arrow_small_down);
                // A dismissal without confirming, such as tapping outside, restores the working
                // code so that the next load-more request is not sent with an unconfirmed filter.
                if (!confirmed[0]) selectedTypeCode = savedTypeCode;
            }
        });
    }

    private void showTimePopup(View anchor) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (timeView == null) timeView = (ConstraintLayout) inflater.inflate(R.layout.popup_time, null);
        tvStartTime = (TextView) timeView.findViewById(R.id.tv_starttime);
        tvEndTime = (TextView) timeView.findViewById(R.id.tv_endtime);

        // The working date parts are reset from the saved range so that edits left over from a
        // cancelled session do not carry over.
        startYear = savedStartYear;
        startMonth = savedStartMonth;
        startDay = savedStartDay;
        endYear = savedEndYear;
        endMonth = savedEndMonth;
        endDay = savedEndDay;

        if (startYear != -1 && startMonth != -1 && startDay != -1) {
            String year = String.valueOf(savedStartYear);
            // DatePicker months are 0-based, so 1 is added before padding. For example, month
            // index 8 becomes "09", and day 5 becomes "05".
            String month = savedStartMonth + 1 < 10 ? "0" + String.valueOf(savedStartMonth + 1) : String.valueOf(savedStartMonth + 1);
            String day = savedStartDay < 10 ? "0" + String.valueOf(savedStartDay) : String.valueOf(savedStartDay);
            tvStartTime.setText(year + "-" + month + "-" + day);
        } else {
            tvStartTime.setText("");
        }

        if (savedEndYear != -1 && savedEndMonth != -1 && savedEndDay != -1) {
            String year = String.valueOf(savedEndYear);
            String month = savedEndMonth + 1 < 10 ? "0" + String.valueOf(savedEndMonth + 1) : String.valueOf(savedEndMonth + 1);
            String day = savedEndDay < 10 ? "0" + String.valueOf(savedEndDay) : String.valueOf(savedEndDay);
            tvEndTime.setText(year + "-" + month + "-" + day);
        } else {
            tvEndTime.setText("");
        }

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartDatePicker();
            }
        });

        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndDatePicker();
            }
        });

        Button btnReset = (Button) timeView.findViewById(R.id.btn_reset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears only the working parts and labels; the request strings change when
                // confirm is pressed.
                startYear = startMonth = startDay = -1;
                endYear = endMonth = endDay = -1;
                tvStartTime.setText("");
                tvEndTime.setText("");
            }
        });
        final boolean[] confirmed = {false};
        Button btnConfirm = (Button) timeView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed[0] = true;
                // The confirmed range is read from the labels, so any label left empty becomes a
                // null bound.
                if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
                    startTime = tvStartTime.getText().toString();
                } else {
                    startTime = null;
                }
                if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
                    endTime = tvEndTime.getText().toString();
                } else {
                    endTime = null;
                }
                boolean shouldReload = false;
                // Each bound is compared against its saved value with null handling; a reload
                // happens if either bound differs.
                if (startTime == null) {
                    if (savedStartTime != null) shouldReload = true;
                } else {
                    if (savedStartTime == null || !startTime.equals(savedStartTime)) {
                        shouldReload = true;
                    }
                }
                if (endTime == null) {
                    if (savedEndTime != null) shouldReload = true;
                } else {
                    if (savedEndTime == null || !endTime.equals(savedEndTime)) {
                        shouldReload = true;
                    }
                }
                if (shouldReload) {
                    page = 1;
                    loadPage(page, 10, true);
                }

                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(timeView);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        popupWindow.setWidth(screenWidth);
        popupWindow.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        mVShadow.setVisibility(View.VISIBLE);
        // Unlike the filter popup, this one drops 6 dp below its anchor, and the time icon's
        // selected state is used in place of an image swap.
        popupWindow.showAsDropDown(anchor, 0, PublicFunction.dpToPx(FrozenBalanceListActivity.this, 6));
        mIvTime.setSelected(true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mVShadow.setVisibility(View.GONE);
                mIvTime.setSelected(false);
                // Only the int parts need reverting here, because startTime and endTime change
                // only when confirm is pressed.
                if (!confirmed[0]) {
                    startYear = savedStartYear;
                    startMonth = savedStartMonth;
                    startDay = savedStartDay;
                    endYear = savedEndYear;
                    endMonth = savedEndMonth;
                    endDay = savedEndDay;
                }
            }
        });
    }

    public void showStartDatePicker() {
        Calendar cal = Calendar.getInstance();
        int style;

        int currentapiVersion = Build.VERSION.SDK_INT;
        // The dialog theme is chosen by platform level: a Holo light theme below API 23 and a
        // Material light alert dialog theme from API 23 upward.
        if (currentapiVersion < 23) {
            style = AlertDialog.THEME_HOLO_LIGHT;
        } else {
            style = android.R.style.Theme_Material_Light_Dialog_Alert;
        }

        DatePickerDialog dialog = new DatePickerDialog(FrozenBalanceListActivity.this,
                style,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                        startYear = y;
                        startMonth = m;
                        startDay = d;
                        String year = String.valueOf(y);
                        String month = m + 1 < 10 ? "0" + String.valueOf(m + 1) : String.valueOf(m + 1);
                        String day = d < 10 ? "0" + String.valueOf(d) : String.valueOf(d);
                        tvStartTime.setText(year + "-" + month + "-" + day);
                        // Clear the end date when it falls before the new start date
                        if (endYear != -1 && endMonth != -1 && endDay != -1) {
                            // Dates are packed as year*10000 + month*100 + day, and because both
                            // sides use 0-based months the order is preserved. In the same year, a
                            // start of month index 4 day 10 packs to 410 and an end of month index
                            // 2 day 1 to 201; the difference of 209 is positive, so the end date
                            // is cleared.
                            if ((startYear * 10000 + startMonth * 100 + startDay) - (endYear * 10000 + endMonth * 100 + endDay) > 0) {
                                endYear = endMonth = endDay = -1;
                                tvEndTime.setText("");
                            }
                        }
                    }
                },
                startYear == -1 ? cal.get(Calendar.YEAR) : startYear,
                startMonth == -1 ? cal.get(Calendar.MONTH) : startMonth,
                startDay == -1 ? cal.get(Calendar.DAY_OF_MONTH) : startDay
        );
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the start picker clears the start date entirely instead of leaving
                // the previous choice in place.
                startYear = -1;
                startMonth = -1;
                startDay = -1;
                tvStartTime.setText("");
            }
        });
        dialog.show();
    }

    private void showEndDatePicker() {
        Calendar cal = Calendar.getInstance();
        int style;

        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion < 23) {
            style = AlertDialog.THEME_HOLO_LIGHT;
        } else {
            style = android.R.style.Theme_Material_Light_Dialog_Alert;
        }

        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                endYear = y;
                endMonth = m;
                endDay = d;
                String year = String.valueOf(y);
                String month = m + 1 < 10 ? "0" + String.valueOf(m + 1) : String.valueOf(m + 1);
                String day = d < 10 ? "0" + String.valueOf(d) : String.valueOf(d);
                tvEndTime.setText(year + "-" + month + "-" + day);
            }
        };

        DatePickerDialog dialog = new DatePickerDialog(FrozenBalanceListActivity.this,
                style,
                listener,
                endYear != -1 ? endYear : (startYear != -1 ? startYear : cal.get(Calendar.YEAR)),
                endMonth != -1 ? endMonth : (startMonth != -1 ? startMonth : cal.get(Calendar.MONTH)),
                endDay != -1 ? endDay : (startDay != -1 ? startDay : cal.get(Calendar.DAY_OF_MONTH))
        );
        // The end date cannot be earlier than the chosen start date
        if (startYear != -1 && startMonth != -1 && startDay != -1) {
            String year = String.valueOf(startYear);
            // A compact year-month-day string, for example year followed by "09" and "05", is
            // converted to millis and used as the minimum date; if parsing fails, the picker is
            // simply left without a minimum.
            String month = startMonth + 1 < 10 ? "0" + String.valueOf(startMonth + 1) : String.valueOf(startMonth + 1);
            String day = startDay < 10 ? "0" + String.valueOf(startDay) : String.valueOf(startDay);
            try {
                dialog.getDatePicker().setMinDate(PublicFunction.compactDateToMillis(year + month + day));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the end picker clears the end date, just as cancelling the start
                // picker clears the start date.
                endYear = -1;
                endMonth = -1;
                endDay = -1;
                tvEndTime.setText("");
            }
        });
        dialog.show();
    }

    public void initFilterTypes() {
        // Three fixed types, each pairing a display label with the code that is sent to
        // loadBalances as the type filter.
        typeList = new ArrayList<>();
        typeList.add(new TypeInfo("还款", "creditProxyPay"));
        typeList.add(new TypeInfo("还款消费", "consum"));
        typeList.add(new TypeInfo("解冻", "thaw"));
    }
}
