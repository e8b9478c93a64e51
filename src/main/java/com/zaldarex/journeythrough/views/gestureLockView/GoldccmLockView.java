package com.zaldarex.journeythrough.views.gestureLockView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Look of one dot of the gesture pad, drawn by GestureLockLayout at each grid position: a grey
 * ring when free; a ring in the pattern's colour around a filled centre once it is part of the
 * pattern.
 */
public class GoldccmLockView {

    private static final int NORMAL_COLOR = 0xFFCCCCCC;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centrePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GoldccmLockView(Context context) {
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        centrePaint.setStyle(Paint.Style.FILL);
    }

    void draw(Canvas canvas, float cx, float cy, float radius, boolean selected, int color) {
        ringPaint.setColor(selected ? color : NORMAL_COLOR);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        if (selected) {
            centrePaint.setColor(color);
            canvas.drawCircle(cx, cy, radius / 3f, centrePaint);
        }
    }
}
