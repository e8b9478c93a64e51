package com.zaldarex.journeythrough.views.highlight;

import android.graphics.RectF;

public class BelowHighlightHelper extends zhy.com.highlight.position.OnBaseCallback {

    public BelowHighlightHelper() {
        super();
    }

    public BelowHighlightHelper(float strr) {
        super(strr);
    }
    @Override
    public void getPos(float strickWidth, float radius, RectF rectF, zhy.com.highlight.HighLight.MarginInfo shape) {
        super.getPos(strickWidth, radius, rectF, shape);
    }

    @Override
    public void posOffset(float strickWidth, float radius, RectF rectF, zhy.com.highlight.HighLight.MarginInfo shape) {
        super.posOffset(strickWidth, radius, rectF, shape);
    }

    /**
     * Sets shape.rightMargin to the stroke width and shape.topMargin to the rect's bottom, since top
     * plus height is bottom, plus the inherited offset.
     */
    @Override
    public void getPosition(float strickWidth, float radius, RectF rectF, zhy.com.highlight.HighLight.MarginInfo shape) {
        shape.rightMargin = strickWidth;
        shape.topMargin = rectF.top + rectF.height() + offset;
    }
}
