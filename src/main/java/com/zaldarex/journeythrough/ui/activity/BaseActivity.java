/*
 * Base screen that the app's activities extend. onCreate installs a shared frame with a status-bar
 * spacer, a content frame and a loading overlay, then puts the subclass layout into the frame,
 * registers a broadcast receiver and an EventBus subscriber, and binds views. onDestroy undoes
 * those registrations and clears pending handler work. Broadcast actions and EventBus codes both
 * route to overridable hooks, some of which finish the activity by default. It also hides the
 * keyboard on outside touches and provides a loading overlay, a loading dialog and a message
 * handler that toasts or forwards to onHandleMessage.
 */
package com.zaldarex.journeythrough.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.common.MessageEvent;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.views.KeyboardHidingDialog;
import com.zaldarex.journeythrough.views.MaterialishProgressBar;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * 基础activity
 */
public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener, HttpOnNextListener {


    private Unbinder unbinder;

    /**
     * 触摸在输入框外抬起时收起键盘
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // ACTION_DOWN stores its time and ACTION_UP compares against it in isClickAllowed, so the
        // throttle measures how long the finger stayed down.
        final int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            lastTouchTime = PublicFunction.currentTimeMillis();
        } else if (action == MotionEvent.ACTION_UP) {
            final View v = getCurrentFocus();
            // isTouchOutsideView returns true only for a non-null focused EditText, which
            // guarantees v is non-null when clearFocus is reached.
            if (hideKeyboardOnTouch && isTouchOutsideView(v, ev)) {
                if (isClickAllowed(lastTouchTime)) {
                    PublicFunction.hideKeyboard(v);

                    if (clearFocusOnTouch)
                        v.clearFocus();
                }
            }
        }
        // The event always continues to normal dispatch, so hiding the keyboard never swallows the
        // tap itself.
        return super.dispatchTouchEvent(ev);
    }
    // press some view but not in EditText, hide the keyboard
    boolean hideKeyboardOnTouch = true;
    // when true, only touches released within 300ms hide the keyboard
    boolean throttleClicks = false;
    /**
     * When true, the focused EditText also loses focus after the keyboard is hidden.
     */
    boolean clearFocusOnTouch = false;
    /**
     * Written on ACTION_DOWN and read on the following ACTION_UP.
     */
    long lastTouchTime;

    /**
     * 布局加载条
     */
    private RelativeLayout loadingLayout;
    /**
     * 布局加载进度条
     */
    private MaterialishProgressBar loadingProgressBar;
    /**
     * 布局加载文字
     */
    private TextView loadingText;

    /**
     * @返回内容view的id
     */
    public int getContentLayoutId() {
        // -1 means no layout, and onCreate then leaves the content frame empty for
        // setContentLayout or setContent. This is called during the base onCreate, so an override
        // cannot rely on fields the subclass sets after super.onCreate.
        return -1;
    }

    /**
     * 是否沉浸状态栏
     */
    boolean statusBarTranslucent = false;
    /**
     * 是否对齐状态栏高度
     */
    boolean adjustStatusBarHeight = true;

    /**
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        PublicFunction.clearFullScreen(this);
        // API 19 falls below KITKAT_WATCH yet still enters the status-bar block below, so the
        // pre-KitKat layout must also contain v_status_bar_bg.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
           setContentView(R.layout.activity_base);
        } else {
           setContentView(R.layout.activity_base_for_pre_kitkat);
        }


        /**
         * 沉浸式状态栏
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This is forced true on KitKat and later, so the test below depends only on
            // adjustStatusBarHeight. A subclass must set that field before calling super.onCreate
            // for it to count.
            statusBarTranslucent = true;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 透明状态栏
            if (statusBarTranslucent && adjustStatusBarHeight) {
                // 不给状态栏添加背景，只调整View的高度
                View statusBarBgView = findViewById(R.id.v_status_bar_bg);
                ViewGroup.LayoutParams params = statusBarBgView
                        .getLayoutParams();
                // The spacer takes the status bar's height, so content starts below the
                // translucent bar instead of under it.
                params.height = PublicFunction.getStatusBarHeight(this);
                statusBarBgView.setLayoutParams(params);
            }
        }

        if (getContentLayoutId() != -1) {
            setContentLayout(getContentLayoutId());
        }

        /**
         * 加载动画
         */
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_base_loading);
        loadingProgressBar = (MaterialishProgressBar) findViewById(R.id.pb_base_loading);
        loadingText = (TextView) findViewById(R.id.tv_base_loading);

        /**
         * 注册广播
         */
        IntentFilter filter = new IntentFilter();
        // Each action here maps to a hook in actionReceiver. This registration is paired with
        // unregisterReceiver in onDestroy.
        filter.addAction(PublicFunction.closeActivityAction);
        filter.addAction(PublicFunction.updateViewAction);
        filter.addAction(PublicFunction.closeAccountActivityAction);
        filter.addAction(PublicFunction.closeExceptLoginActivityAction);
        filter.addAction(PublicFunction.closeAddPlanActivityAction);
        registerReceiver(actionReceiver, filter);

        //注册event bus
        EventBus.getDefault().register(this);
        // Binding runs after the content layout is in place, so only views present now are found.
        // Views added later through setContentLayout are not bound here.
        unbinder = ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

    }

    /**
     * The close action finishes the activity directly, and the other actions call onLoginRequired,
     * onUpdateEvent, onFinishAction or onRefreshEvent. A null or unlisted action is ignored.
     */
    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(PublicFunction.closeActivityAction)) {
                    finish();
                } else if (action.equals(PublicFunction.updateViewAction)) {
                    onLoginRequired();
                } else if (action.equals(PublicFunction.closeAccountActivityAction)) {
                    onUpdateEvent();
                } else if (action.equals(PublicFunction.closeExceptLoginActivityAction)) {
                    onFinishAction();
                } else if (action.equals(PublicFunction.closeAddPlanActivityAction)) {
                    onRefreshEvent();
                }
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent() calls return this newest intent rather than the one that started the
        // activity.
        setIntent(intent);//get intent in onNewIntent
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * POSTING runs the handler on the thread that posted the event. Code 80 finishes directly,
     * codes 81 to 83 go to hooks, and any other code is only logged.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.code) {
            case 80:
                finish();
                break;
            case 81:
                onUpdateEvent();
                break;
            case 82:
                onFinishEvent();
                break;
            case 83:
                onLoginRequired();
                break;
            default:
                Timber.d("unknown EventBus event type %s", messageEvent.code);
                break;
        }
    }

    /**
     * 隐藏加载进度条
     *
     * @param delay
     */
    public void hideLoadingDelayed(int delay) {
        // The delay is in milliseconds and is posted on the overlay view. The overlay is only
        // hidden, and showLoading makes it visible again.
        loadingLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingLayout.setVisibility(View.GONE);
            }
        }, delay);
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * These hooks are empty by default, while onFinishAction and onFinishEvent below finish the
     * activity unless overridden.
     */
    public void onLoginRequired() {
    }

    public void onUpdateEvent() {
    }

    public void onFinishAction() {
        finish();
    }

    public void onFinishEvent() {
        finish();
    }

    public void onRefreshEvent() {
    }

    /**
     * 设置主体布局
     *
     * @param l
     */
    public void setContentLayout(int l) {
        FrameLayout frameLayout = (FrameLayout) this
                .findViewById(R.id.fl_content);
        // Inflating with a null parent drops the root's layout_ attributes, and addView then gives
        // it the frame's default params. removeAllViews means each call replaces the previous
        // content.
        View v = this.getLayoutInflater().inflate(l, null);
        frameLayout.removeAllViews();
        frameLayout.addView(v);
        frameLayout.invalidate();
    }

    /**
     * 设置主体
     *
     * @param v
     */
    public void setContent(View v) {
        FrameLayout frameLayout = (FrameLayout) this
                .findViewById(R.id.fl_content);
        // The passed view must not already have a parent, or addView throws.
        frameLayout.removeAllViews();
        frameLayout.addView(v);
        frameLayout.invalidate();
    }

    /**
     * 指定消息码弹出文本toast，其余消息交给onHandleMessage处理
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages whose what equals requestCodeTwoHundred must carry a String in obj, which
            // is toasted. Every other message goes to the subclass.
            if (msg.what == PublicFunction.requestCodeTwoHundred) {
                ToastUtils.showToast((String) msg.obj);
            } else {
                BaseActivity.this.onHandleMessage(msg);
            }
        }
    };

    /**
     * Every subclass must implement this, even with an empty body.
     */
    protected abstract void onHandleMessage(Message msg);

    /**
     * @param r
     * @param delayMillis
     */
    public void postDelayed(Runnable r, long delayMillis) {
        // Runnables posted here are dropped by onDestroy, so none run after destruction.
        messageHandler.postDelayed(r, delayMillis);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler.
        messageHandler.removeCallbacksAndMessages(null);
        dismissLoadingDialog();
        unregisterReceiver(actionReceiver);

        //取消event bus
        EventBus.getDefault().unregister(this);
    }

    /**
     * 判断触摸点是否在输入框外部
     *
     * @param view
     * @param ev
     * @return
     */
    private boolean isTouchOutsideView(View view, MotionEvent ev) {
        // Example: an EditText at window position (100, 200) sized 300x50 counts as touched only
        // for 100 < x < 400 and 200 < y < 250. Because the comparisons are strict, the exact edges
        // count as outside.
        if (view != null && view instanceof EditText) {
            int[] leftTop = {0, 0};

            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);

            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();

            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                //点击位置如果是EditText的区域，忽略它，不收起键盘。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 是否允许处理本次点击：开启throttleClicks时，按下到抬起不超过300ms才允许
     *
     * @param lastClickTime
     * @return
     */
    public boolean isClickAllowed(long lastClickTime) {
        // Example with throttling on: a press at 1000 ms released at 1250 gives 250, which is at
        // most 300, so it is allowed. A release at 1400 gives 400, so it is refused.
        if (throttleClicks) {
            long now = PublicFunction.currentTimeMillis();
            if (now - lastClickTime <= 300)
                return true;
            else
                return false;
        } else
            return true;
    }


    @Override
    public Resources getResources() {
        // Each call resets the configuration to defaults, including a font scale of 1.0, before
        // returning. As a result, text sizes ignore the system font-size setting.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /************************************************
     ********** 加载样式dialog ******************
     **********************************************/
    private KeyboardHidingDialog loadingDialog;

    /**
     * 显示自定义加载dialog
     */
    public void showLoadingDialog() {
        // The dialog object is created once and reused, but its content view is inflated again on
        // every call.
        if (loadingDialog == null) {
            loadingDialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_loading, null);
        loadingDialog.setContentView(view);
        // 设置宽度
        Window dialogWindow = loadingDialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Point size = new Point();
        d.getSize(size);
        // Example: a 1080 px wide screen gives 864 px.
        lp.width = (int) (size.x * 0.8); // 宽度为屏幕宽度的80%
        dialogWindow.setAttributes(lp);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {


            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is consumed, and outside touches don't cancel, so the dialog closes
                // only through dismissLoadingDialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {//禁止回退键
                    return true;
                }

                return false;
            }
        });
        loadingDialog.show();
    }

    /**
     * 隐藏加载dialog
     */
    public void dismissLoadingDialog() {
        // This does nothing if the dialog was never created, which lets onDestroy call it
        // unconditionally.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
