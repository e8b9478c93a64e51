package com.zaldarex.journeythrough.views.highlight;

import android.graphics.RectF;

public class BelowHighlightHelper extends zhy.com.highlight.b.a_2 {

    public BelowHighlightHelper() {
        super();
    }

    public BelowHighlightHelper(float strr) {
        super(strr);
    }
    @Override
    public void a(float strickWidth, float radius, RectF rectF, zhy.com.highlight.a_2.c_2 shape) {
        super.a(strickWidth, radius, rectF, shape);
    }

    @Override
    public void b(float strickWidth, float radius, RectF rectF, zhy.com.highlight.a_2.c_2 shape) {
        super.b(strickWidth, radius, rectF, shape);
    }

    /**
     * Sets shape.c to the stroke width and shape.a to the rect's bottom, since top plus height is
     * bottom, plus the inherited a.
     */
    @Override
    public void c(float strickWidth, float radius, RectF rectF, zhy.com.highlight.a_2.c_2 shape) {
        shape.c = strickWidth;
        shape.a = rectF.top + rectF.height() + a;
    }
}
