/*
 * Base for activities that share one host layout. onCreate inflates a common frame, sizes the
 * status-bar background and places the subclass layout from getLayoutId into its content area. It
 * then registers with EventBus, binds ButterKnife and ARouter fields, and finally calls initViews.
 * Subclasses supply the layout, view setup, a refresh hook and a handler for messages other than
 * toast requests. It also hides the keyboard when a tap ends outside the focused EditText, pins
 * resources to the default configuration, and offers a modal loading dialog plus a Handler for
 * posting work.
 */
package com.zaldarex.journeythrough.ui.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.common.MessageEvent;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.views.KeyboardHidingDialog;
import com.zaldarex.journeythrough.views.MaterialishProgressBar;
import com.weasel.mvvm.base.viewModel.BaseViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;

    /**
     * Set on each ACTION_DOWN and checked by isClickAllowed on the following ACTION_UP.
     */
    long touchDownTime;
    boolean hideKeyboardOnTouch = true;
    /**
     * While false, isClickAllowed passes every touch; while true, only a press released within 300
     * of its down time lets the keyboard be hidden.
     */
    boolean debounceEnabled = false; // 防抖
    boolean clearFocusOnHide = false;
    boolean statusBarTranslucent = false;
    /**
     * Read only inside onCreate, so setFitStatusBar has effect only when called before
     * super.onCreate.
     */
    boolean fitStatusBar = true;
    private KeyboardHidingDialog loadingDialog;

    private RelativeLayout loadingLayout;
    private MaterialishProgressBar loadingProgressBar;
    private TextView loadingText;

    /**
     * Returning -1 skips inflating any subclass layout into the content frame.
     */
    public abstract int getLayoutId();
    public abstract void initViews();
    public abstract void onRefresh();
    /**
     * Gets every handler message except those whose what equals
     * PublicFunction.requestCodeTwoHundred, which are shown as toasts.
     */
    protected abstract void handleMessage2(Message msg);

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        PublicFunction.clearFullScreen(this);
        // The host layout is chosen by API level; the rest of onCreate looks up its ids in
        // whichever layout is set here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
            setContentView(R.layout.activity_base);
        else
            setContentView(R.layout.activity_base_for_pre_kitkat);

        // On KITKAT and later the status bar turns translucent so content draws beneath it;
        // resizing v_status_bar_bg to the status-bar height keeps the content below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarTranslucent = true;
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (fitStatusBar) {
                View statusBarBgView = findViewById(R.id.v_status_bar_bg);
                ViewGroup.LayoutParams layoutParams = statusBarBgView.getLayoutParams();
                layoutParams.height = PublicFunction.getStatusBarHeight(this);
                statusBarBgView.setLayoutParams(layoutParams);
            }
        }
        // Must follow setContentView because setContentLayout looks up fl_content in the host
        // layout.
        if (getLayoutId() != -1)
            setContentLayout(getLayoutId());

        loadingLayout = findViewById(R.id.rl_base_loading);
        loadingProgressBar = findViewById(R.id.pb_base_loading);
        loadingText = findViewById(R.id.tv_base_loading);

        // Registration comes before view binding and initViews and is undone in onDestroy; events
        // arrive in onMessageEvent.
        EventBus.getDefault().register(this);
        // Binding after the subclass layout is in place lets ButterKnife find the subclass's views
        // inside fl_content.
        unbinder = ButterKnife.bind(this);
        // Fills @Autowired fields from the intent before initViews, so initViews can already read
        // them.
        ARouter.getInstance().inject(this);
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest extras.
        setIntent(intent);
    }

    /**
     * The ViewModel is scoped to this activity, given this activity as its lifecycle owner and
     * added as a lifecycle observer, so it receives this activity's lifecycle events.
     */
    public <T extends BaseViewModel> T obtainViewModel(Class<T> viewModel) {
        T model = ViewModelProviders.of(this).get(viewModel);
        model.setLifecycleOwner(this);
        getLifecycle().addObserver(model);

        return model;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume checks the stored user id; a null or empty one triggers
        // PublicFunction.logout.
        if (TextUtils.isEmpty(AppConfig.getUserId())) {
            PublicFunction.logout();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * POSTING runs this on the thread that posted the event. Codes 80 and 82 both end the
     * activity, 82 through the overridable closeActivity; 81 calls onCustomEvent and 83 calls
     * onRefresh; any other code is only logged.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(MessageEvent event) {
        switch (event.code) {
            case 80:
                finish();
                break;
            case 81:
                onCustomEvent();
                break;
            case 82:
                closeActivity();
                break;
            case 83:
                onRefresh();
                break;
            default:
                Timber.d("unknown EventBus event type %s", event.code);
                break;
        }
    }

    /**
     * Empty hook run for event code 81; subclasses override it.
     */
    public void onCustomEvent() {
    }

    public void setFitStatusBar(boolean fitStatusBar) {
        this.fitStatusBar = fitStatusBar;
    }

    /**
     * Looks the view up on each call, so it works only after onCreate has set the host layout.
     */
    public void setStatusBarBackground(int res) {
        View statusBarBgView = findViewById(R.id.v_status_bar_bg);
        statusBarBgView.setBackgroundResource(res);
    }

    public void closeActivity() {
        finish();
    }

    /**
     * Inflated without a parent, so the root's layout_ attributes are not used; addView gives the
     * view the FrameLayout's default parameters.
     */
    public void setContentLayout(int layoutId) {
        FrameLayout contentView = findViewById(R.id.fl_content);
        View view = getLayoutInflater().inflate(layoutId, null);
        // Replaces whatever content was there instead of stacking views.
        contentView.removeAllViews();
        contentView.addView(view);
        contentView.invalidate();
    }

    public void setContent(View view) {
        FrameLayout contentView = findViewById(R.id.fl_content);
        contentView.removeAllViews();
        contentView.addView(view);
        contentView.invalidate();
    }

    /**
     * Created with the looper of the thread that builds the activity, so posted runnables and
     * messages run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages with this what must carry a String in obj for the toast; the cast fails for
            // any other type.
            if (msg.what == PublicFunction.requestCodeTwoHundred) {
                ToastUtils.showToast((String) msg.obj);
            } else {
                handleMessage2(msg);
            }
        }
    };

    public void postRunnable(Runnable runnable) {
        handler.post(runnable);
    }

    public void postRunnableDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void removeRunnable(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops every pending runnable and message so none runs after destruction; dismissLoading
        // then closes the loading dialog if one was ever created.
        handler.removeCallbacksAndMessages(null);
        dismissLoading();
    }

    public void setDebounceEnabled(boolean enabled) {
        debounceEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // ACTION_DOWN only records the time. On ACTION_UP the keyboard is hidden when hiding is
        // on, the focused view is an EditText, the touch lies outside it and isClickAllowed
        // agrees. The event always goes on to super, so hiding the keyboard never consumes the
        // touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownTime = PublicFunction.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (hideKeyboardOnTouch && isTouchOutsideEditText(v, event) && isClickAllowed(touchDownTime)) {
                PublicFunction.hideKeyboard(v);
                // v is non-null here because isTouchOutsideEditText returns false for a null view.
                if (clearFocusOnHide) {
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 是否允许响应事件, 防抖
     */
    public boolean isClickAllowed(long touchDownTime) {
        // With debouncing on, the check passes only when the up event comes at most 300 after
        // touchDownTime; for example, down at 1000 and up at 1250 passes, but up at 1400 fails.
        if (!debounceEnabled) return true;
        long now = PublicFunction.currentTimeMillis();
        return (now - touchDownTime) <= 300;
    }

    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // A null focus or a focused view that is not an EditText gives false, so the keyboard is
        // left alone.
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //get EditText's location in window
            v.getLocationInWindow(leftTop);
            //get size of EditText
            int left = leftTop[0];
            // Bounds are strict: for an EditText at left 10, top 100, 200 wide and 50 high, a
            // touch at (50, 120) is inside, while one exactly at x 10 or y 150 counts as outside.
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        //v not is EditText
        return false;
    }

    /**
     * 禁止改变字体大小
     */
    @Override
    public Resources getResources() {
        // Each call resets the configuration to its defaults, including a font scale of 1, so text
        // sizes ignore the system font-size setting; this work repeats on every getResources call.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public void showLoading() {
        // The dialog is built on the first call and reused; later calls only show it again.
        if (loadingDialog == null) {
            loadingDialog = new KeyboardHidingDialog(this, R.style.MainDialog);
            View contentView = getLayoutInflater().inflate(R.layout.dialog_loading, null);
            loadingDialog.setContentView(contentView);

            //调整dialog背景大小
            Window dialogWindow = loadingDialog.getWindow();
            Display d = getWindowManager().getDefaultDisplay();  //获取屏幕宽、高用
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // Width is 0.8 of the default display width; for example, a display 1080 pixels wide
            // gives a dialog 864 pixels wide.
            p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕0.8
            dialogWindow.setAttributes(p);

            //点击外部不可取消
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                    // Returning true for the back key consumes it, so back cannot dismiss the
                    // dialog; other keys pass through.
                    return keyCode == KeyEvent.KEYCODE_BACK;//监听返回键
                }
            });
        }
        loadingDialog.show();

    }

    public void dismissLoading() {
        // Does nothing when showLoading was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
