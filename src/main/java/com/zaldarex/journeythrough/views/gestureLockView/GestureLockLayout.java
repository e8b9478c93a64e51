package com.zaldarex.journeythrough.views.gestureLockView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Gesture pad: a square grid of dotCount × dotCount dots, numbered 0 to dotCount² - 1 row by row
 * from the top left. A finger drawn across the dots records them in order (each dot once) and the
 * pattern is drawn as lines between them.
 * <p>
 * Mode 0 sets a new pattern, drawn twice: the first drawing is kept and reported through
 * OnLockResetListener.onFirstSet, the second is compared with it and reported through
 * onSecondCheck. setAnswer() drops the kept first drawing, so the next one starts over.
 * Any other mode hands each drawing to OnLockVerifyListener.onGestureComplete to be checked
 * elsewhere; showVerifyResult then shows the outcome.
 * A drawing of fewer than minCount dots is reported as too short in both modes. A new touch clears
 * the previous drawing.
 */
public class GestureLockLayout extends View {

    private static final int RESET_MODE = 0;

    private static final int STATE_TOUCHED = 0;
    private static final int STATE_MATCHED = 1;
    private static final int STATE_UNMATCHED = 2;

    private int dotCount = 3;
    private int mode = RESET_MODE;
    private int minCount = 4;
    private GoldccmLockView lockView;
    private float pathWidth;
    private int touchedPathColor = Color.GRAY;
    private int matchedPathColor = Color.GRAY;
    private int unmatchedPathColor = Color.RED;
    private boolean touchable = true;

    private final ArrayList<Integer> selected = new ArrayList<>();
    private List<Integer> firstAnswer;
    private int state = STATE_TOUCHED;
    private boolean drawing;
    private float touchX;
    private float touchY;

    private OnLockResetListener onLockResetListener;
    private OnLockVerifyListener onLockVerifyListener;

    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GestureLockLayout(Context context) {
        this(context, null);
    }

    public GestureLockLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLockLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        setPathWidth(2);
        lockView = new GoldccmLockView(context);
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        resetGesture();
    }

    public void setMode(int mode) {
        this.mode = mode;
        firstAnswer = null;
        resetGesture();
    }

    public void setLockView(GoldccmLockView lockView) {
        this.lockView = lockView;
        invalidate();
    }

    /**
     * Width of the pattern's lines, in dp.
     */
    public void setPathWidth(int pathWidth) {
        this.pathWidth = pathWidth * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setTouchedPathColor(int color) {
        this.touchedPathColor = color;
        invalidate();
    }

    public void setMatchedPathColor(int color) {
        this.matchedPathColor = color;
        invalidate();
    }

    public void setUnmatchedPathColor(int color) {
        this.unmatchedPathColor = color;
        invalidate();
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setOnLockResetListener(OnLockResetListener listener) {
        this.onLockResetListener = listener;
    }

    public void setOnLockVerifyListener(OnLockVerifyListener listener) {
        this.onLockVerifyListener = listener;
    }

    /**
     * Drops the first drawing kept in mode 0, so the next drawing is a first one again.
     */
    public void setAnswer() {
        firstAnswer = null;
    }

    /**
     * Clears the drawing on the pad.
     */
    public void resetGesture() {
        selected.clear();
        drawing = false;
        state = STATE_TOUCHED;
        invalidate();
    }

    /**
     * Shows the drawn pattern as matched or not and reports the outcome to onVerifyFinished.
     */
    public void showVerifyResult(boolean matched) {
        state = matched ? STATE_MATCHED : STATE_UNMATCHED;
        drawing = false;
        invalidate();
        if (onLockVerifyListener != null) {
            onLockVerifyListener.onVerifyFinished(matched);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            return true;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetGesture();
                drawing = true;
                if (onLockVerifyListener != null) {
                    onLockVerifyListener.onGestureStart();
                }
                selectDotAt(touchX, touchY);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    selectDotAt(touchX, touchY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drawing) {
                    drawing = false;
                    finishGesture();
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }

    private void finishGesture() {
        if (selected.isEmpty()) {
            return;
        }
        int count = selected.size();
        if (count < minCount) {
            state = STATE_UNMATCHED;
            if (mode == RESET_MODE) {
                if (onLockResetListener != null) {
                    onLockResetListener.onPointsNotEnough(count, minCount);
                }
            } else if (onLockVerifyListener != null) {
                onLockVerifyListener.onNotEnoughPoints(minCount, count);
            }
            return;
        }
        if (mode == RESET_MODE) {
            if (firstAnswer == null) {
                firstAnswer = new ArrayList<>(selected);
                if (onLockResetListener != null) {
                    onLockResetListener.onFirstSet(new ArrayList<>(firstAnswer));
                }
            } else {
                boolean matched = firstAnswer.equals(selected);
                state = matched ? STATE_MATCHED : STATE_UNMATCHED;
                if (onLockResetListener != null) {
                    onLockResetListener.onSecondCheck(matched, new ArrayList<>(firstAnswer));
                }
            }
        } else if (onLockVerifyListener != null) {
            onLockVerifyListener.onGestureComplete(new ArrayList<>(selected));
        }
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / (float) dotCount;
    }

    private float centreX(int dot) {
        return (getWidth() - cellSize() * dotCount) / 2f + cellSize() * (dot % dotCount + 0.5f);
    }

    private float centreY(int dot) {
        return (getHeight() - cellSize() * dotCount) / 2f + cellSize() * (dot / dotCount + 0.5f);
    }

    private float dotRadius() {
        return cellSize() * 0.3f;
    }

    private void selectDotAt(float x, float y) {
        float radius = dotRadius();
        for (int dot = 0; dot < dotCount * dotCount; dot++) {
            float dx = x - centreX(dot);
            float dy = y - centreY(dot);
            if (dx * dx + dy * dy <= radius * radius && !selected.contains(dot)) {
                selected.add(dot);
                if (onLockVerifyListener != null) {
                    onLockVerifyListener.onDotSelected(dot);
                }
                return;
            }
        }
    }

    private int pathColor() {
        switch (state) {
            case STATE_MATCHED:
                return matchedPathColor;
            case STATE_UNMATCHED:
                return unmatchedPathColor;
            default:
                return touchedPathColor;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = pathColor();
        float radius = dotRadius();
        for (int dot = 0; dot < dotCount * dotCount; dot++) {
            lockView.draw(canvas, centreX(dot), centreY(dot), radius, selected.contains(dot), color);
        }
        if (selected.isEmpty()) {
            return;
        }
        pathPaint.setColor(color);
        pathPaint.setStrokeWidth(pathWidth);
        for (int i = 1; i < selected.size(); i++) {
            int from = selected.get(i - 1);
            int to = selected.get(i);
            canvas.drawLine(centreX(from), centreY(from), centreX(to), centreY(to), pathPaint);
        }
        if (drawing) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centreX(last), centreY(last), touchX, touchY, pathPaint);
        }
    }

    /**
     * Events of mode 0, setting a new pattern.
     */
    public interface OnLockResetListener {

        /** A drawing had realPointCount dots, fewer than minPointCount. */
        void onPointsNotEnough(int realPointCount, int minPointCount);

        /** The first drawing, kept to be confirmed by the second. */
        void onFirstSet(List<Integer> currentLockList);

        /** The second drawing was compared with the first; correctLock is the first. */
        void onSecondCheck(boolean checkPassed, List<Integer> correctLock);
    }

    /**
     * Events of the other modes, where a drawing is checked elsewhere.
     */
    public interface OnLockVerifyListener {

        void onGestureStart();

        void onDotSelected(int dotId);

        /** A drawing of at least minCount dots: the dot numbers in drawing order. */
        void onGestureComplete(ArrayList<Integer> pattern);

        /** The outcome given to showVerifyResult. */
        void onVerifyFinished(boolean result);

        /** A drawing had currentCount dots, fewer than minCount. */
        void onNotEnoughPoints(int minCount, int currentCount);
    }
}
