/*
 * Turns touches on a TextView's text into clicks on ClickableSpans. A DOWN over a span selects
 * that span's text and records the time, and an UP over a span within 500 ms of that DOWN calls
 * the span's onClick. Touches that miss a span clear the selection and go to Touch. One lazily
 * created instance is returned by getInstance.
 */
package com.zaldarex.journeythrough.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zaldarex.journeythrough.views.EmojiTextView;

public class ClickableLinkMovementMethod extends LinkMovementMethod {

	/**
	 * Wall-clock time in milliseconds of the last DOWN that landed on a span; the UP branch
	 * measures against it.
	 */
	private long lastClickTime;
	static ClickableLinkMovementMethod instance;

	public static ClickableLinkMovementMethod getInstance() {
		if (instance == null)
			instance = new ClickableLinkMovementMethod();
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();

		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			int x = (int)event.getX();
			int y = (int)event.getY();

			// Converts view coordinates to layout coordinates by removing padding and adding
			// scroll, so the offset lookup matches the scrolled text.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);
			ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

			if (link.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					// Example: DOWN at t and UP at t+300 gives a click; UP at t+600 gives none,
					// but the event is still consumed.
					if (System.currentTimeMillis() - lastClickTime < 500) {
						link[0].onClick(widget);
					}
				} else if (action == MotionEvent.ACTION_DOWN) {
					Selection.setSelection(buffer,buffer.getSpanStart(link[0]),buffer.getSpanEnd(link[0]));
					lastClickTime = System.currentTimeMillis();
				}
				if (widget instanceof EmojiTextView)
					((EmojiTextView)widget).setLinkHit(true);
				return true;
			} else {
				Selection.removeSelection(buffer);
				Touch.onTouchEvent(widget, buffer, event);
				// Touch still gets the event, but false tells the caller it was not consumed.
				return false;
			}
		}
		// Other actions, such as MOVE, go straight to Touch for scrolling.
		return Touch.onTouchEvent(widget, buffer, event);
	}
}
