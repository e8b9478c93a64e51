/*
 * Clickable text span that hands taps to an optional click listener, or else starts the intent
 * field if it is set, and draws its text in the given color or the paint's link color, underlined
 * only when asked.
 */
package com.zaldarex.journeythrough.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkClickSpan extends ClickableSpan {
	int color = -1;
	private View.OnClickListener listener;
	private boolean underline = false;
	private Intent intent;
	private Context context;

	public LinkClickSpan(int color, Context context, View.OnClickListener listener, boolean underline) {
		if (color != -1) {
			this.color = color;
		}

		this.context = context;

		this.listener = listener;

		this.underline = underline;
	}

	@Override
	public void onClick(View widget) {
		// 方式1
		if (listener != null) {
			listener.onClick(widget);
			return;
		}

		// 方式2
		if (intent != null) {
			context.startActivity(intent);
			return;
		}

	}

	@Override
	public void updateDrawState(TextPaint ds) {

		// -1 marks "use the link color"; it is also the int for opaque white, so white falls back
		// to the link color.
		if (color == -1) {
			ds.setColor(ds.linkColor);
		} else {
			ds.setColor(color);
		}

		ds.setUnderlineText(underline);
	}

}
