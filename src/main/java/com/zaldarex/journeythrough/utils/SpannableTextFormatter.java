/*
 * Rewrites inline markup into styled spans. Three passes run in order, for
 * [@action=type]text[/@action], [@blue]text[/@blue] and [@red]text[/@red]. Each pass replaces a
 * matched tag with its inner text carrying the spans, then moves its matcher's region past that
 * text. The agreement action opens a web page when clicked.
 */
package com.zaldarex.journeythrough.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.zaldarex.journeythrough.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableTextFormatter {

	/**
	 * Holds the context given on the first getInstance call; later contexts are ignored.
	 */
	private static SpannableTextFormatter instance;
	private Context context = null;

	public SpannableTextFormatter(Context context) {
		this.context = context;
	}

	public static SpannableTextFormatter getInstance(Context context) {
		if (instance == null)
			instance = new SpannableTextFormatter(context);
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public SpannableStringBuilder toSpannable(String text) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		return ssb;
	}

	public SpannableStringBuilder formatText(final CharSequence full_text, float p_view_width) throws Exception {
		// Null or empty input returns an empty builder, and a lone space is returned unchanged.
		if (full_text == null || full_text.equals(""))
			return new SpannableStringBuilder("");
		if (full_text.equals(" "))
			return new SpannableStringBuilder(" ");

		//处理整段的带有格式的全文
		//支持的标签
		//[@blue],支持[@action],[@red]
		SpannableStringBuilder ssb = toSpannable(full_text.toString());
		int length = 0;

		// Example: "[@action=agreement]Terms[/@action]" gives group 1 "agreement" and group 2
		// "Terms". Inner text cannot contain '[', so nested tags never match.
		final Pattern category_pattern_keyword_action = Pattern.compile("\\[@action=([^\\[]+)\\]([^\\[]+)\\[/@action\\]");
		Matcher matcher_keyword_action = category_pattern_keyword_action.matcher(ssb);
		while (matcher_keyword_action.find()) {
			String action_all = matcher_keyword_action.group(0);
			if (action_all.startsWith("[@action")) {
				String action_type = matcher_keyword_action.group(1);
				String catetgoryname = matcher_keyword_action.group(2);
				length = catetgoryname.length();
				SpannableStringBuilder category_name_spannable = toSpannable(catetgoryname);
				// Only the agreement type is rewritten; a match of any other type keeps its tag
				// text, and find moves past it.
				if (action_type.equals("agreement")) {
					View.OnClickListener listener = new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// The click opens a detail web view titled with the agreement string
							// at the base URL plus the page name.
							PublicFunction.openDetailWebView(context, context.getString(R.string.goldccm_title_goldccm_user_agreement), com.zaldarex.journeythrough.common.Environment2.getBaseUrl() + "xieyi.html");
						}
					};

					// replace copies these spans from the Spanned source into ssb, so the styling
					// survives the substitution.
					category_name_spannable.setSpan(
							new LinkClickSpan(
									getContext().getResources().getColor(R.color.goldccm_orange_text2),
									context, listener, false),
							0, category_name_spannable.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					category_name_spannable.setSpan(new BackgroundColorSpan(getContext().getResources().getColor(R.color.goldccm_translucent)), 0, category_name_spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// The matcher reads ssb as it is now, so its offsets need no shift; the next
					// search starts right after the replaced text.
					ssb.replace(matcher_keyword_action.start(), matcher_keyword_action.end(), category_name_spannable);
					// Example: in "ab[@action=agreement]Terms[/@action]cd" the match starts at 2.
					// After replace the text is "abTermscd", and the region begins at 2 + 5 = 7.
					// region also resets the matcher.
					matcher_keyword_action.region(matcher_keyword_action.start() + length, ssb.length());
				}
			}
		}

		// Runs on the output of the action pass.
		final Pattern category_pattern_blue = Pattern.compile("\\[@blue\\]([^\\[]+)\\[/@blue\\]");
		Matcher matcher_blue = category_pattern_blue.matcher(ssb);
		while (matcher_blue.find()) {
			String full_str = matcher_blue.group(0);
			if (full_str.startsWith("[@blue]")) {
				String catetgoryname = matcher_blue.group(1);
				length = catetgoryname.length();
				SpannableStringBuilder category_name_spannable = toSpannable(catetgoryname);
				category_name_spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.goldccm_blue_text)), 0, category_name_spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.replace(matcher_blue.start(), matcher_blue.end(), category_name_spannable);
				// Example: "[@blue]Hi[/@blue]!" becomes "Hi!" with the region from 0 + 2 = 2 to 3.
				matcher_blue.region(matcher_blue.start() + length, ssb.length());
			}
		}

		final Pattern category_pattern_red = Pattern.compile("\\[@red\\]([^\\[]+)\\[/@red\\]");
		Matcher matcher_red = category_pattern_red.matcher(ssb);
		while (matcher_red.find()) {
			String full_str = matcher_red.group(0);
			if (full_str.startsWith("[@red]")) {
				String catetgoryname = matcher_red.group(1);
				length = catetgoryname.length();
				SpannableStringBuilder category_name_spannable = toSpannable(catetgoryname);
				category_name_spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.goldccm_red_text2)), 0, category_name_spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.replace(matcher_red.start(), matcher_red.end(), category_name_spannable);
				// Same shift as the blue pass, so the red spans just inserted are not scanned
				// again.
				matcher_red.region(matcher_red.start() + length, ssb.length());
			}
		}


		return ssb;
	}

}
