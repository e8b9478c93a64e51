/*
 * Edit text that refuses any insertion of two or more characters holding a character outside a
 * plain-text set, restoring the earlier text with a toast, and runs other growing insertions
 * through SpannableTextFormatter at the current text size. One internal watcher does the work:
 * beforeTextChanged records the old text and where the change starts, onTextChanged checks the
 * inserted characters, and afterTextChanged swaps the inserted range for its formatted form. Each
 * callback then forwards to the single watcher set through setTextChangedListener. The flags
 * skipNextChange and settingEmoji let the view's own setText calls pass without being checked or
 * formatted again.
 */
package com.zaldarex.journeythrough.views;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.utils.SpannableTextFormatter;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;

public class EmojiEditText extends AppCompatEditText {
    /**
     * Text before the latest change; it is not overwritten while skipNextChange is set, so a
     * restore keeps the value it is putting back.
     */
    private String previousText;
    // Set while the text is being restored, so the resulting change is not checked again
    private boolean skipNextChange;
    private int selectionEnd;
    /**
     * Called after the internal handling in each callback, so it also sees changes this view makes
     * itself.
     */
    TextWatcher userWatcher = null;

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addEmojiWatcher();
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmojiWatcher();
    }

    public EmojiEditText(Context context) {
        super(context);
        addEmojiWatcher();
    }
    /**
     * The whole message is formatted at once, so settingEmoji stops afterTextChanged from
     * formatting it again, and afterTextChanged clears the flag. If formatting throws, the text
     * stays as it was and the flag stays set until the next change finishes.
     */
    public void setEmojiText(String message) {
        try {
            settingEmoji = true;
            super.setText(SpannableTextFormatter.getInstance(getContext()).formatText(message,getTextSize()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier watcher; null stops forwarding.
     */
    public void setTextChangedListener(TextWatcher w){
        userWatcher = w;
    }


    /**
     * Written in beforeTextChanged and read in afterTextChanged of the same change: old length,
     * start of the change and number of inserted characters.
     */
    int previousLength = 0;
    int selectionStart = 0;
    int insertedCount = 0;
    // Set while the whole text is replaced, so the inserted part is not formatted again
    boolean settingEmoji = false;
    private void addEmojiWatcher() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!skipNextChange) {
                    // A character above U+FFFF is stored as a surrogate pair, so typing a single
                    // one gives count 2 and is checked.
                    if (count >= 2) {
                        if (containsEmoji(s.subSequence(start, start + count).toString())) {
                            // Unsupported input: restore the text from before the change
                            skipNextChange = true;
                            ToastUtils.showToast(R.string.toast_not_support_input_emoji);
                            SpannableStringBuilder strBuilder = null;
                            try {
                                strBuilder = SpannableTextFormatter.getInstance(getContext()).formatText(previousText,getTextSize());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setText(strBuilder);
                            CharSequence text = getText();
                            if (text != null) {
                                Selection.setSelection((Spannable)text,text.length());
                            }
                        }
                    }
                } else {
                    skipNextChange = false;
                }
                if (userWatcher != null) {
                    userWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                selectionStart = start;
                previousLength = s.toString().length();
                insertedCount = after;
                if (!skipNextChange) {
                    selectionEnd = getSelectionEnd();
                    previousText = s.toString();
                }
                if (userWatcher != null) {
                    userWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                int newLength = content.length();
                int instLength = insertedCount;
                // Formatting runs only when the text grew; for "ab" with "xyz" inserted at 1,
                // previousLength is 2, newLength is 5 and substring(1, 4) gives "xyz".
                if (!settingEmoji && newLength > previousLength) {
                    // Format only the newly inserted part
                    String instText = content.substring(selectionStart,selectionStart + instLength);
                    SpannableStringBuilder str = null;
                    try {
                        str = SpannableTextFormatter.getInstance(getContext()).formatText(instText, getTextSize());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (str != null) {
                        s.replace(selectionStart,selectionStart + instLength,str);
                    }
                }
                // Cleared after every change, so a flag set by setEmojiText covers only one
                // change.
                settingEmoji = false;
                if (userWatcher != null) {
                    userWatcher.afterTextChanged(s);
                }
            }
        });
    }

    /**
     * Returns true at the first char that isAllowedChar rejects; an empty string gives false.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int j = 0; j < len; j++) {
            char codePoint = source.charAt(j);
            if (!isAllowedChar(codePoint)) {
                return true;
            }
        }
        return false;
    }

    // Characters accepted as plain text; any other character counts as emoji
    private static boolean isAllowedChar(char codePoint) {
        // Surrogate halves (0xD800 to 0xDFFF) fall outside every range, so a character above
        // U+FFFF is rejected at its first half; 0xFFFE, 0xFFFF and control characters other than
        // 0, tab, LF and CR are rejected as well.
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
