/*
 * Text view built on MTextView that shows text formatted by SpannableTextFormatter at its current
 * text size and can let touches that hit no link pass on to its parent.
 */
package com.zaldarex.journeythrough.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zaldarex.journeythrough.utils.SpannableTextFormatter;

public class EmojiMTextView extends MTextView {

    boolean dontConsumeNonUrlClicks = false;
    boolean linkHit;

    public EmojiMTextView(Context context) {
        super(context);
    }

    public EmojiMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDontConsumeNonUrlClicks(boolean b) {
        dontConsumeNonUrlClicks = b;
    }

    public void setLinkHit(boolean b) {
        linkHit = b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reset for every event; only a setLinkHit(true) call made during super.onTouchEvent makes
        // it true.
        linkHit = false;
        boolean res = super.onTouchEvent(event);

        // With the option on, the event counts as consumed only when a link was hit.
        if (dontConsumeNonUrlClicks)
            return linkHit;

        return res;
    }
    @Override
    public boolean hasFocusable() {
        return false;
    }
    /**
     * If formatting throws, the stack trace is printed and the text is left unchanged.
     */
    public void setEmojiText(String message) {
        try {
            super.setMText(SpannableTextFormatter.getInstance(getContext()).formatText(message,getTextSize()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setEmojiText(int id) {
        try {
            super.setMText(SpannableTextFormatter.getInstance(getContext()).formatText(getContext().getString(id),getTextSize()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
