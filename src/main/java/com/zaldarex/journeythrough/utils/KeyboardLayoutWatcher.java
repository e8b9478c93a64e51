/*
 * Detects the soft keyboard by comparing the window's visible frame with the display height on
 * every global layout pass. Builder collects the Activity, and build registers the layout listener
 * on the content view at once. Each pass reports to an optional listener. removeLayoutListener
 * unregisters from the same content view.
 */
package com.zaldarex.journeythrough.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class KeyboardLayoutWatcher {
	private Activity activity;
	private boolean keyboardVisible = false;
	private int keyboardHeight = 0;
	/**
	 * Used only by Builder as a holder for settings; this instance never registers a listener.
	 */
	private KeyboardLayoutWatcher(){
	}
	/**
	 * Registers right away, so setActivity must be called before build or this throws
	 * NullPointerException. layoutListener is already set because field initializers run before
	 * this body.
	 */
	private KeyboardLayoutWatcher(KeyboardLayoutWatcher param){
		this.activity = param.activity;
		activity.findViewById(android.R.id.content).getViewTreeObserver()
				.addOnGlobalLayoutListener(layoutListener);
	}
	
	/**
	 * remove keyboard layout watcher when necessary
	 */
	public void removeLayoutListener(){
		View content = activity.findViewById(android.R.id.content);
		// Below API 16 only the older removeGlobalOnLayoutListener exists; the catch covers
		// runtimes that lack the newer method.
		if (Build.VERSION.SDK_INT < 16) {
			// noinspection deprecation
			content.getViewTreeObserver().removeGlobalOnLayoutListener(
					layoutListener);
		} else {
			try {
				content.getViewTreeObserver().removeOnGlobalLayoutListener(
						layoutListener);
			} catch (NoSuchMethodError e) {
				content.getViewTreeObserver().removeGlobalOnLayoutListener(
						layoutListener);
			}

		}
	}
	
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        // Display height read once on first use and reused on later layout passes.
        int cachedScreenHeight = 0;
        private int resolveScreenHeight() {
            if (cachedScreenHeight > 0) {
                return cachedScreenHeight;
            } else {
                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                cachedScreenHeight = display.getHeight();
                return cachedScreenHeight;
            }
        }

        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            activity
                    .getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(rect);
            int screenHeight = resolveScreenHeight();
            // Example: height 1920 and visible bottom 1100 give 820; that is more than 1920/5 =
            // 384, so the keyboard counts as visible with height 820.
            int heightDifference = screenHeight - (rect.bottom);
            keyboardVisible = false;
            if (Math.abs(heightDifference) > (screenHeight / 5)) {
                keyboardVisible = true;
                // keyboardHeight keeps the last visible value after the keyboard hides; the
                // listener receives the raw difference either way.
                keyboardHeight = heightDifference;
            }

            // Called on every layout pass, even when visibility has not changed.
            if (listener != null) {
                listener.onKeyboardLayoutChanged(keyboardVisible,
                        heightDifference);
            }
        }
    };
    private OnKeyboardLayoutListener listener;

    /**
	 * set the keyboard layout changed watcher when necessary
	 * @param listener
	 */
    public void setOnKeyboardLayoutListener(OnKeyboardLayoutListener listener) {
        // May be set before or after build; null means no callback.
        this.listener = listener;
    }
    
    public static class Builder{
    	private KeyboardLayoutWatcher param;
    	public Builder(){
    		param = new KeyboardLayoutWatcher();
    	}
    	public Builder setActivity(Activity activity){
    		param.activity = activity;
    		return this;
    	}
    	public KeyboardLayoutWatcher build(){
    		return new KeyboardLayoutWatcher(param);
    	}
    }

    public interface OnKeyboardLayoutListener {

    	/**
    	 * listener of keyboard layout changing
    	 * @param keyboardVisible
    	 * @param keyboardHeight
    	 */
        public void onKeyboardLayoutChanged(boolean keyboardVisible,
                                            int keyboardHeight);
    }
}
