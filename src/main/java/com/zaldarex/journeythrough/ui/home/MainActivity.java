/*
 * Hosts the app's five bottom tabs and the dialogs shown over them. onCreate builds the tab groups
 * and then calls handleIntent, which shows login notices, sets up push when a user id is stored,
 * and asks FunctionViewModel for an update check; the observer in initViews turns that result into
 * the update dialog. Tab taps go through changeTab and selectTab, which swap fragments via
 * switchFragment and write the index to HomeViewModel's count. The count observer then toggles
 * each tab's normal and selected layouts. Event-bus codes 80, 83 and 84 finish the screen, redo
 * push setup, or show the verification-failure dialog.
 */
package com.zaldarex.journeythrough.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindViews;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.AppApplication;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.common.MessageEvent;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.LoginInfo;
import com.zaldarex.journeythrough.db.entity.NoticeInfo;
import com.zaldarex.journeythrough.db.entity.UpdateDataInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.ui.base.BaseFragment;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.viewmodels.FunctionViewModel;
import com.zaldarex.journeythrough.views.KeyboardHidingDialog;
import com.zaldarex.journeythrough.views.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zhy.com.highlight.HighLight;

@Route(path = "/home/main")
public class MainActivity extends BaseActivity {
    /**
     * Each tab has a two-entry list where index 0 is the normal layout and index 1 the selected
     * one; the count observer in setupTabs depends on this order.
     */
    @BindViews({R.id.ll_main_tab_homepage_normal, R.id.ll_main_tab_homepage_selected})
    List<LinearLayout> mListLlTabHomepage;
    @BindViews({R.id.ll_main_tab_classification_normal, R.id.ll_main_tab_classification_selected})
    List<LinearLayout> mListLlTabClassification;
    @BindViews({R.id.ll_main_tab_share_normal, R.id.ll_main_tab_share_selected})
    List<LinearLayout> mListLlTabShare;
    @BindViews({R.id.ll_main_tab_team_normal, R.id.ll_main_tab_team_selected})
    List<LinearLayout> mListLlTabTeam;
    @BindViews({R.id.ll_main_tab_profile_center_normal, R.id.ll_main_tab_profile_center_selected})
    List<LinearLayout> mListLlTabProfileCenter;
    /**
     * The five tab containers, in the same order as the indexes selectTab takes.
     */
    @BindViews({R.id.rl_main_tab_homepage, R.id.rl_main_tab_classification, R.id.rl_main_tab_share, R.id.rl_main_tab_team, R.id.rl_main_tab_profile_center})
    List<RelativeLayout> mRlTabs;

    /**
     * Filled from the "logininfo" intent extra on injection and may be null, which handleIntent
     * checks before showing notices.
     */
    @Autowired(name = "logininfo")
    LoginInfo loginInfo;

    /**
     * Each tab's fragment is created on first selection and then reused, so switching back shows
     * the same instance with its state.
     */
    HomepageFragment homepageFragment;
    PddGoodsFragment goodsFragment;
    ShareFragment shareFragment;
    TeamFragment teamFragment;
    ProfileCenterFragment profileCenterFragment;
    HomeViewModel homeViewModel;

    FunctionViewModel functionViewModel;

    /**
     * Holds the five normal/selected pairs in tab-index order, filled once in setupTabs; entry i
     * must belong to the tab that selectTab(i) shows.
     */
    public ArrayList<List<LinearLayout>> tabGroups = new ArrayList<>();
    /**
     * The fragment now on screen, or null before the first switch and after onDestroy;
     * switchFragment compares against it to skip a repeat selection.
     */
    public BaseFragment currentFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void closeActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFitStatusBar(false);
        super.onCreate(savedInstanceState);
        // setupTabs uses homeViewModel and the bound tab lists, so they must already be set when
        // super.onCreate returns; it runs before handleIntent so the tabs exist before any dialog
        // opens.
        setupTabs();
        handleIntent(getIntent(), true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent with an empty stored user id calls PublicFunction.logout before the rest of
        // handling runs.
        if (TextUtils.isEmpty(AppConfig.getUserId())) {
            PublicFunction.logout();
        }
        handleIntent(intent, false);
    }

    @Override
    public void initViews() {
        homeViewModel = obtainViewModel(HomeViewModel.class);
        functionViewModel = obtainViewModel(FunctionViewModel.class);
        // A verify.sign of "success" opens the update dialog with the returned data; any other
        // sign goes to PublicFunction.handleAuthFailure.
        functionViewModel.getCheckUpdateResult().observe(this, new Observer<JsonResult<UpdateDataInfo>>() {
            @Override
            public void onChanged(JsonResult<UpdateDataInfo> updateDataInfo) {
                if (updateDataInfo.verify.sign.equals("success")) {
                    showUpdateDialog(updateDataInfo.data);
                } else {
                    PublicFunction.handleAuthFailure(updateDataInfo);
                }
            }
        });

        homeViewModel.getLoadingLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
            }
        });
    }

    /**
     * Runs on launch and on every new intent, so notice and update dialogs can appear each time;
     * the notices come from loginInfo rather than from the intent passed in.
     */
    public void handleIntent(Intent intent, boolean appLaunch) {
        /**
         * 公告提醒
         */
        if (loginInfo != null) {
            // Only a non-empty notice list opens the dialog; a null or empty list shows nothing.
            if (loginInfo.getNotices() != null && loginInfo.getNotices().size() > 0) {

                showNoticeDialog(loginInfo.getNotices());
            }
        }

        // "release".equals("release") always holds, so push setup here depends only on a non-empty
        // user id.
        if (("debug".equals("release") || "release".equals("release")) && !TextUtils.isEmpty(AppConfig.getUserId())) {
            initPush();
        }

        // Requested on every call, whatever the login state; the answer arrives through the
        // observer set in initViews.
        requestUpdateCheck();
    }

    /**
     * 初始化底部tab
     */
    private void setupTabs() {
        if (TextUtils.isEmpty(AppConfig.getUserId())) {
            PublicFunction.logout();
        }
        // The order of adds fixes the tab indexes 0 to 4: homepage, classification, share, team,
        // profile center.
        tabGroups.add(mListLlTabHomepage);
        tabGroups.add(mListLlTabClassification);
        tabGroups.add(mListLlTabShare);
        tabGroups.add(mListLlTabTeam);
        tabGroups.add(mListLlTabProfileCenter);

        // When the count changes, tab i shows its selected layout if i equals the count and its
        // normal layout otherwise; for example, count 2 makes share selected and the other four
        // normal.
        homeViewModel.getCountLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                for (int i = 0; i < tabGroups.size(); i++) {
                    tabGroups.get(i).get(0).setVisibility(i == integer ? View.GONE : View.VISIBLE);
                    tabGroups.get(i).get(1).setVisibility(i == integer ? View.VISIBLE : View.GONE);
                }
            }
        });

        // Opening the homepage tab also sets the count, which drives the initial highlight.
        selectTab(0); //默认按钮
    }

    public void initPush() {
        // Binds the push alias to the current user id with sequence 0, then resumes push on the
        // application context.
        JPushInterface.setAlias(this, 0, AppConfig.getUserId());
        JPushInterface.resumePush(AppApplication.getAppContext());
    }

    /**
     * Reached from event code 83, and repeats the same user-id condition used in handleIntent.
     */
    @Override
    public void onRefresh() {
        if (("debug".equals("release") || "release".equals("release")) && !TextUtils.isEmpty(AppConfig.getUserId())) {
            initPush();
        }
    }


    @OnClick({R.id.rl_main_tab_homepage, R.id.rl_main_tab_classification, R.id.rl_main_tab_share, R.id.rl_main_tab_team, R.id.rl_main_tab_profile_center})
    public void changeTab(View view) {
        // Taps that PublicFunction.isDoubleClick reports as repeats are ignored.
        if (PublicFunction.isDoubleClick()) {
            return;
        }
        int id = view.getId();
        switch (id) {
            case R.id.rl_main_tab_homepage:
                selectTab(0);
                break;
            case R.id.rl_main_tab_classification:
                selectTab(1);
                break;
            case R.id.rl_main_tab_share:
                selectTab(2);
                break;
            case R.id.rl_main_tab_team:
                // The team tab is gated. With no user id the login route opens; a logged-in user
                // whose isAuth is "T" gets tab 3; any other value opens the "/auth/auth_first"
                // route. In both redirect cases the selected tab stays as it was.
                if (!TextUtils.isEmpty(AppConfig.getUserId())) {
                    if ("T".equals(UserInfoManager.getInstance().getLoggedInUser().getIsAuth())) {
                        //已认证
                        selectTab(3);
                    } else {
                        ARouter.getInstance().build("/auth/auth_first")
                                .navigation();
                    }

                } else {
                    ARouter.getInstance().build("/account/login_and_register")
                            .navigation();
                }

                break;
            case R.id.rl_main_tab_profile_center:
                selectTab(4);
                break;
            default:
                timber.log.Timber.d("unknown id: %s", id);
        }
    }

    /**
     * An index outside 0 to 4 shows no fragment but still reaches setCount; with 5, for example,
     * no tab matches, so all five show their normal layout.
     */
    public void selectTab(int index) {

        if (index == 0) {
            showHomepage();
        } else if (index == 1) {
            showGoodsTab();
        } else if (index == 2) {
            showShareTab();
        } else if (index == 3) {
            showTeamTab();
        } else if (index == 4) {
            showProfileTab();
        }
        homeViewModel.setCount(index);
    }

    /**
     * Hides the current fragment and shows the target in one transaction, adding it to
     * fl_fragmentcontent under its getFragmentName tag the first time. executePendingTransactions
     * applies the commit at once, so the visibility hints that follow act on an attached fragment.
     */
    public void switchFragment(BaseFragment baseFragment) {
        // Selecting the fragment already shown does nothing, so neither the transaction nor the
        // hints are repeated.
        if (baseFragment == currentFragment) {
            return;
        }

        // 切换Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // isAdded separates a reused instance, which only needs showing, from a new one that must
        // be added.
        if (baseFragment.isAdded()) {
            transaction.show(baseFragment);
        } else {
            transaction.add(R.id.fl_fragmentcontent, baseFragment, baseFragment.getFragmentName());
        }
        transaction.commit();
        fragmentManager.executePendingTransactions();

        // 设置UserVisible True或False
        if (currentFragment != null) {
            // The old fragment is told it is hidden before the new one is told it is visible.
            currentFragment.setUserVisibleHint(false);
        }
        baseFragment.setUserVisibleHint(true);

        // Updated last, so the early return above always compares against the fragment that the
        // finished transaction left on screen.
        currentFragment = baseFragment;
    }

    /**
     * Each show method creates its fragment on first use and passes it to switchFragment; the
     * other four tabs follow the same pattern.
     */
    public void showHomepage() {
        if (homepageFragment == null) {
            homepageFragment = new HomepageFragment();
        }

        switchFragment(homepageFragment);
    }

    public void showGoodsTab() {
        if (goodsFragment == null) {
            goodsFragment = new PddGoodsFragment();
        }

        switchFragment(goodsFragment);
    }


    public void showShareTab() {
        if (shareFragment == null) {
            shareFragment = new ShareFragment();
        }

        switchFragment(shareFragment);
    }

    public void showTeamTab() {
        if (teamFragment == null) {
            teamFragment = new TeamFragment();
        }

        switchFragment(teamFragment);
    }

    public void showProfileTab() {
        if (profileCenterFragment == null) {
            profileCenterFragment = new ProfileCenterFragment();
        }

        switchFragment(profileCenterFragment);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the fragment reference is not held after the activity is destroyed.
        currentFragment = null;

    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        // Back is handled on key release and consumed, so PublicFunction.handleBackPress replaces
        // the activity's default back handling.
        if (i == KeyEvent.KEYCODE_BACK) {
            PublicFunction.handleBackPress();
            return true;
        }
        return super.onKeyUp(i, keyEvent);
    }

    /**
     * 公告对话框
     *
     * @param notices
     */
    public void showNoticeDialog(ArrayList<NoticeInfo> notices) {
        // Builds a paged dialog with one page per notice. Pages move only through the previous and
        // next buttons, because touch paging is blocked.
        KeyboardHidingDialog dialog = new KeyboardHidingDialog(MainActivity.this,
                R.style.MainDialog);
        dialog.setTimeLimited(true);

        View view = getLayoutInflater().inflate(R.layout.dialog_show_notice, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim); // 添加动画
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // Height is 275dp, or 220dp when there is only one notice and the button row is hidden.
        // Width is 80% of the screen, for example 864px on a 1080px-wide display.
        p.height = PublicFunction.dpToPx(MainActivity.this, 275); // 高度
        if (notices.size() == 1) {
            p.height = PublicFunction.dpToPx(MainActivity.this, 220); // 高度
        }
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8

        dialog.getWindow().setAttributes(p); //设置生效

        dialog.setCanceledOnTouchOutside(true);

        RelativeLayout rlDelete = (RelativeLayout) view.findViewById(R.id.rl_back);
        ConstraintLayout mClButton = (ConstraintLayout) view.findViewById(R.id.cl_button);
        Button mBtnPreviousPage = (Button) view.findViewById(R.id.btn_previous_page);
        Button mBtnNextPage = (Button) view.findViewById(R.id.btn_next_page);
        // The dialog opens on the first page, so the previous button starts hidden; the next
        // button keeps its layout visibility until the page changes.
        mBtnPreviousPage.setVisibility(View.GONE);

        // The previous/next button row appears only when there is more than one notice.
        if (notices.size() > 1) {
            mClButton.setVisibility(View.VISIBLE);
        } else {
            mClButton.setVisibility(View.GONE);
        }
        final MyViewPager viewPager = (MyViewPager) view.findViewById(R.id.pager_notice);

        // Each notice dialog keeps its own page list, so a later dialog leaves the pages of an
        // earlier one untouched.
        final ArrayList<View> noticePages = new ArrayList<>();

        // Each notice inflates its own page with title, creation date and content, and the
        // NoticeInfo is kept as the content view's tag.
        for (int i = 0; i < notices.size(); ++i) {
            View noticeView = getLayoutInflater().inflate(R.layout.item_dialog_notice, null);
            TextView mTvTitle = (TextView) noticeView.findViewById(R.id.tv_title);
            TextView mTvTime = (TextView) noticeView.findViewById(R.id.tv_time);
            TextView mTvContent = (TextView) noticeView.findViewById(R.id.tv_content);

            mTvTitle.setText(notices.get(i).getNoticeTitle());
            mTvTime.setText(notices.get(i).getCreateDate());
            mTvContent.setText(notices.get(i).getContent());
            mTvContent.setTag(notices.get(i));
            noticePages.add(noticeView);
        }

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The pages are the views themselves, so instantiateItem returns each view as its
                // own key.
                return view == object;
            }

            @Override
            public int getCount() {
                return noticePages.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Wraps the position into range: with 3 pages, 4 becomes 1, and -1 stays -1 under
                // Java's % before becoming 3 + -1 = 2. A page still attached elsewhere is detached
                // first, because a view can have only one parent.
                position %= noticePages.size();
                if (position < 0) {
                    position = noticePages.size() + position;
                }

                View view = noticePages.get(position);
                ViewParent vp = view.getParent();
                if (vp != null) {
                    ViewGroup parent = (ViewGroup) vp;
                    parent.removeView(view);
                }
                container.addView(view);
                return view;
            }
        }); //添加适配器

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Buttons follow the current item: previous is hidden on the first page and next
                // on the last. With 3 notices, page 1 shows both buttons and page 2 shows only
                // previous.
                mBtnPreviousPage.setVisibility(View.GONE);
                mBtnNextPage.setVisibility(View.GONE);
                if (viewPager.getCurrentItem() != 0) {
                    mBtnPreviousPage.setVisibility(View.VISIBLE);
                }
                if (viewPager.getCurrentItem() != viewPager.getAdapter().getCount() - 1) {
                    mBtnNextPage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        }); // 添加页卡改变监听器

        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });//消费触摸事件，禁止手势翻页

        rlDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mBtnPreviousPage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each button moves one page and ignores rapid repeat taps; setCurrentItem then
                // fires onPageSelected, which updates the buttons.
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });

        mBtnNextPage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
        dialog.show();
    }

    public void requestUpdateCheck() {
        // Sends the manifest meta-data value "CHANNEL" and the app's version code; the answer
        // comes back through the observer set in initViews.
        functionViewModel.checkUpdate(PublicFunction.getMetaDataString(MainActivity.this, "CHANNEL"), PublicFunction.getVersionCode(MainActivity.this));
    }

    /**
     * Shows the latest and local versions with update and later buttons. A getIsImmediatelyUpdate
     * of "F" marks an optional update and "T" a forced one.
     */
    private void showUpdateDialog(UpdateDataInfo updateDataInfo) {
        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);

        View view = getLayoutInflater().inflate(R.layout.dialog_update, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8

        dialog.getWindow().setAttributes(p); //设置生效

        // Touches outside do not close this dialog, unlike the notice and failure dialogs.
        dialog.setCanceledOnTouchOutside(false);

        TextView mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView mTvUpdateInformation = (TextView) view.findViewById(R.id.tv_update_information);
        Button mBtnUpdate = (Button) view.findViewById(R.id.btn_update);
        Button mBtnDoLater = (Button) view.findViewById(R.id.btn_do_later);

        String versionName = updateDataInfo.getVersionName();
        String updateContent = updateDataInfo.getMemo();
        // Null version name or memo become empty strings, since string concatenation would
        // otherwise print "null".
        if (versionName == null) versionName = "";
        if (updateContent == null) updateContent = "";

        // Both branches build the same HTML: latest and local versions in large text, then the
        // update content. Any value other than "F" adds the forced-update line.
        if (updateDataInfo.getIsImmediatelyUpdate().equals("F")) {
            mTvUpdateInformation.setText(Html.fromHtml("<font>" + "<big>"
                    + getString(R.string.goldccm_latest_version) + versionName
                    + "<br>" + getString(R.string.goldccm_local_version) + PublicFunction.getVersionName(this)
                    + "<br>" + "<br>" + "</big>"
                    + "</font>"
                    + getString(R.string.goldccm_update_content) + "<br>" + updateContent));
        } else {
            mTvUpdateInformation.setText(Html.fromHtml("<font>" + "<big>"
                    + getString(R.string.goldccm_latest_version) + versionName
                    + "<br>" + getString(R.string.goldccm_local_version) + PublicFunction.getVersionName(this)
                    + "<br>" + "<br>" + getString(R.string.goldccm_version_force_update)
                    + "<br>" + "<br>" + "</big>"
                    + "</font>"
                    + getString(R.string.goldccm_update_content) + "<br>" + updateContent));
        }

        mBtnDoLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                PublicFunction.hideKeyboardFromActivity(MainActivity.this);
                // Uses cancel rather than dismiss, so the cancel listener below runs.
                dialog.cancel();
            }
        });

        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                PublicFunction.hideKeyboardFromActivity(MainActivity.this);
                // On the "zaldarex" JPush channel the URL is opened without an empty check. Other
                // channels open the market page for this package when the URL is empty.
                if ("zaldarex".equals(PublicFunction.getMetaDataString(MainActivity.this, "JPUSH_CHANNEL"))) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(updateDataInfo.getUpdateUrl());
                    intent.setData(content_url);
                    startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(updateDataInfo.getUpdateUrl())) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(updateDataInfo.getUpdateUrl());
                        intent.setData(content_url);
                        startActivity(intent);
                    } else {
                        PublicFunction.openMarket(MainActivity.this, "com.zaldarex.journeythrough", "");
                    }
                }
                // Only an optional update closes the dialog after the link opens; for a forced
                // update it stays on screen.
                if (updateDataInfo.getIsImmediatelyUpdate().equals("F")) {
                    dialog.dismiss();
                }
            }
        });

        // Also runs when the later button cancels the dialog; only a forced update ("T") calls
        // PublicFunction.postEvent80.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                PublicFunction.hideKeyboardFromActivity(MainActivity.this);
                if (updateDataInfo.getIsImmediatelyUpdate().equals("T"))
                    PublicFunction.postEvent80();
            }
        });

        dialog.show();
    }

    /**
     * Receives sticky event-bus events on the posting thread, so an event posted before
     * subscribing is still delivered. Code 80 finishes the activity, 83 reruns push setup through
     * onRefresh, 84 shows the verification-failure dialog, and other codes are only logged.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onMessageEvent(MessageEvent event) {
        switch (event.code) {
            case 80:
                finish();
                break;
            case 83:
                onRefresh();
                break;
            case 84:
                showVerifyFailDialog();
                break;
            default:
                timber.log.Timber.d("unknown EventBus event type %s", event.code);
        }
    }

    /**
     * 认证失败对话框
     */
    public void showVerifyFailDialog() {
        // Shows the logged-in user's failure reason, or a default hint when it is empty. The
        // confirm button is relabeled for re-verification and opens "/auth/auth_first" after
        // closing the dialog.
        KeyboardHidingDialog dialog = new KeyboardHidingDialog(MainActivity.this,
                R.style.MainDialog);

        View view = getLayoutInflater().inflate(R.layout.dialog_simple_hint, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim); // 添加动画
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8

        dialog.getWindow().setAttributes(p); //设置生效

        dialog.setCanceledOnTouchOutside(true);

        TextView mTvHintContent = (TextView) view.findViewById(R.id.tv_hint_content);
        Button mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);

        String reason = UserInfoManager.getInstance().getLoggedInUser().getFailReason();
        if (!TextUtils.isEmpty(reason)) {
            mTvHintContent.setText(reason);
        } else {
            mTvHintContent.setText(R.string.goldccm_verify_fail_reason_default_hint);
        }
        mBtnConfirm.setText(R.string.button_confirm_with_re_verify);

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ARouter.getInstance().build("/auth/auth_first")
                        .navigation();
            }
        });
        dialog.show();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger release, if the homepage is showing and the release falls inside its
        // highlighted view, HomeViewModel's loading flag is set to false. The event always
        // continues to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_UP) {

            if (currentFragment instanceof HomepageFragment) {
                HomepageFragment temp = (HomepageFragment) currentFragment;
                if (isTouchInsideHighlight(temp.getHighLight(), ev)) {
                    homeViewModel.setLoading(false);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the highlight, its view, the position info and the target view all
     * exist, the overlay is showing, and the touch lies strictly inside the view's window
     * rectangle. For example, a view at (100, 400) sized 200x80 accepts x in (100, 300) and y in
     * (400, 480), edges excluded.
     */
    private boolean isTouchInsideHighlight(HighLight highLight, MotionEvent ev) {
        if (highLight == null) {
            return false;
        }
        if (!highLight.isShowing()) {
            return false;
        }
        if (highLight.getHightLightView() == null) {
            return false;
        }
        if (highLight.getHightLightView().getCurentViewPosInfo() == null) {
            return false;
        }
        if (highLight.getHightLightView().getCurentViewPosInfo().view == null) {
            return false;
        }
        View view = highLight.getHightLightView().getCurentViewPosInfo().view;
        if (view != null) {
            int location[] = new int[]{0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                //点击的是目标区域
                return true;
            }
        }
        return false;
    }

    @Override
    protected void handleMessage2(Message msg) {

    }
}
