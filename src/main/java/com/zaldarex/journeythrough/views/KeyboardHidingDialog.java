/*
 * A dialog that, when a tap is released outside the focused EditText, passes that EditText to
 * PublicFunction.hideKeyboard, and can be limited to short taps. dispatchTouchEvent records the
 * down time and tests the up event against the EditText's bounds and the tap window. It then
 * forwards every event to the optional touch listener and to the normal dispatch. dismiss notifies
 * its own listener before closing.
 */
package com.zaldarex.journeythrough.views;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zaldarex.journeythrough.utils.PublicFunction;

public class KeyboardHidingDialog extends Dialog{
	boolean hideKeyboardOnTap = true;
	/**
	 * When false, isWithinTapWindow accepts any press length.
	 */
	boolean timeLimited = false;
	private OnMyDialogDismissListener dismissListener;
	private OnDispatchTouchEventListener dispatchTouchListener;
	public KeyboardHidingDialog(Context context,int themeResId) {
		super(context,themeResId);
	}

	/**
	 * 添加自定义监听事件
	 *
	 * @param dismissListener
	 */
	public void setOnMyDialogDismissListener(OnMyDialogDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	public void setOnMyDialogDispatchTouchEventListener(OnDispatchTouchEventListener dispatchTouchListener) {
		this.dispatchTouchListener = dispatchTouchListener;
	}

	/**
	 * 关闭事件调用自定义监听事件
	 */
	@Override
	public void dismiss() {
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
		super.dismiss();
	}

	public void setTimeLimited(boolean timeLimited) {
		this.timeLimited = timeLimited;
	}

	/**
	 * Set on each ACTION_DOWN and read on the following ACTION_UP.
	 */
	long downTime;
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downTime = PublicFunction.currentTimeMillis();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			View view = getCurrentFocus();
			if (hideKeyboardOnTap && isOutsideEditText(view, event)
					&& isWithinTapWindow(downTime)) {
				PublicFunction.hideKeyboard(view);
			}
		}
		if (dispatchTouchListener != null) {
			dispatchTouchListener.onDispatchTouchEvent(event);
		}
		return super.dispatchTouchEvent(event);
	}
	public boolean isWithinTapWindow(long touchDownTime) {
		// With timeLimited on, a down at 1000 and an up at 1250 gives 250, which is within the
		// limit; an up at 1400 gives 400 and fails.
		return !timeLimited || (PublicFunction.currentTimeMillis() - touchDownTime) <= 300;
	}
	private boolean isOutsideEditText(View v, MotionEvent event) {
		// A null focus, or a focused view that is not an EditText, yields false, so no keyboard
		// call is made.
		if (v != null && v instanceof EditText) {
			int location[] = { 0, 0 };
			v.getLocationInWindow(location);
			int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			// Bounds are exclusive, so a touch landing exactly on the border counts as outside.
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// click event was inside the focused EditText
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	public interface OnMyDialogDismissListener {
		public void onDismiss();
	}
	public interface OnDispatchTouchEventListener {
		public void onDispatchTouchEvent(MotionEvent event);
	}
}
