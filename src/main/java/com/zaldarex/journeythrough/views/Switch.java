/*
 * A two-state toggle drawn from four resource bitmaps: a wide bottom strip is shown through a
 * frame-sized window, the frame is drawn over it, a mask trims both with DST_IN inside a saved
 * layer, and the pressed button image is drawn on top. checked holds the state, while slideOffset
 * is a temporary shift of the window during a drag or click animation that goes back to 0 once the
 * switch settles. A drag toggles when released past half of slideRange. A plain tap reaches
 * onClick, which steps the offset every 20 ms until it reaches the far end. setFlag sets the state
 * without notifying. onMeasure may lower scale and rerun init, which re-decodes and rescales all
 * bitmaps.
 */
package com.zaldarex.journeythrough.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaldarex.journeythrough.R;

public class Switch extends View implements View.OnClickListener {

    private Bitmap bottomBitmap;
    private Bitmap pressedButtonBitmap;
    private Bitmap frameBitmap;
    private Bitmap maskBitmap;
    private float touchX = 0;

    private boolean checked = false;
    private float downX = 0;

    private Rect frameRect = null;
    private Rect clipRect = null;

    /**
     * Width of bottomBitmap minus width of frameBitmap, which is how far the window can move;
     * recomputed on each init.
     */
    private int slideRange;
    /**
     * Positive values move the window left from the unchecked rest position, negative values move
     * it right from the checked one; it is non-zero only mid-drag or mid-animation.
     */
    private int slideOffset = 0;
    private Paint maskPaint = null;
    private OnChangeListener changeListener = null;
    /**
     * Set when a move pushes toward the side the switch is already on, so that the following
     * ACTION_UP is swallowed instead of becoming a click.
     */
    private boolean dragged = false;
    /**
     * False while the click animation runs, so onTouchEvent hands every event to the base View
     * handling.
     */
    private boolean interactive = true;

    /**
     * Lowered only by onMeasure; init scales freshly decoded bitmaps by it, so reductions do not
     * compound.
     */
    private float scale = 1.0f;

    public interface OnChangeListener {
        void onCheckedChanged(boolean checked);
    }

    public Switch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public Switch(Context context) {
        this(context, null);
    }

    public Switch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void init() {
        bottomBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.switch_bottom);
        pressedButtonBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.switch_btn_pressed);
        frameBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.switch_frame);
        maskBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.switch_mask);


        bottomBitmap = scaleBitmap(bottomBitmap, scale);
        pressedButtonBitmap = scaleBitmap(pressedButtonBitmap, scale);
        frameBitmap = scaleBitmap(frameBitmap, scale);
        maskBitmap = scaleBitmap(maskBitmap, scale);

        setOnClickListener(this);
        // A listener returning false leaves each event to onTouchEvent.
        setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        slideRange = bottomBitmap.getWidth() - frameBitmap.getWidth();
        frameRect = new Rect(0, 0, frameBitmap.getWidth(),
                frameBitmap.getHeight());
        clipRect = new Rect();

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setAlpha(255);
        // DST_IN keeps what is already in the layer only where the mask is opaque, weighted by the
        // mask's alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        float WidthScale = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Float.MAX_VALUE : width / (float) frameBitmap.getWidth();
        float HeightScale = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Float.MAX_VALUE : height / (float) frameBitmap.getHeight();

        // The axis allowing the smaller ratio wins; UNSPECIFIED gives Float.MAX_VALUE so the other
        // axis decides, and with both axes unspecified nothing changes.
        boolean widthMode = WidthScale > HeightScale;
        if (widthMode) {
            //高度受限，按高度缩放
            if (HeightScale < scale) {
                scale = HeightScale;
                init();
            }
        } else {
            // Example from scale 1 with a 100x40 frame: an exact width of 80 and height of 60 give
            // ratios of 0.8 and 1.5, so scale becomes 0.8 and init rebuilds the bitmaps with the
            // frame at 80x32.
            if (WidthScale < scale) {
                scale = WidthScale;
                init();
            }
        }

        // The view always takes the scaled frame size, whatever the specs offer.
        setMeasuredDimension(frameBitmap.getWidth(), frameBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Picks a frame-wide source window into bottomBitmap. With slideRange 60 and bottom 100,
        // offset +20 gives x 40..80 and offset -20 gives 20..60. At rest, off shows x 60..100 and
        // on shows 0..40.
        if (slideOffset >= 0 && (slideOffset != 0 || !checked)) {
            if ((slideOffset > 0 || (slideOffset == 0 && !checked))) {
                if (clipRect != null) {
                    clipRect.set(slideRange - slideOffset, 0,
                            bottomBitmap.getWidth() - slideOffset,
                            frameBitmap.getHeight());
                }
            }
        } else {
            if (clipRect != null) {
                clipRect.set(-slideOffset, 0, frameBitmap.getWidth()
                        - slideOffset, frameBitmap.getHeight());
            }
        }

        // A separate layer is needed so the DST_IN mask trims only the strip and frame drawn into
        // it, not whatever lies beneath the view; restoreToCount then composites the result.
        int sc = 0;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            sc = canvas.saveLayer(new RectF(frameRect), null);
        } else {
            sc = canvas.saveLayer(new RectF(frameRect), null, Canvas.MATRIX_SAVE_FLAG
                    | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                    | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        }

        // Source and destination rectangles are both frame-sized, so the strip is copied without
        // stretching.
        canvas.drawBitmap(bottomBitmap, clipRect, frameRect, null);
        canvas.drawBitmap(frameBitmap, 0, 0, null);

        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);

        // Drawn after the mask, so the button image is not trimmed by it; it uses the same window
        // as the strip and so slides with it.
        canvas.drawBitmap(pressedButtonBitmap, clipRect, frameRect, null);

        canvas.restoreToCount(sc);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!interactive) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:

                // Offsets are measured from the ACTION_DOWN x, so only the drag distance matters.
                touchX = event.getX();
                slideOffset = (int) (touchX - downX);
                // A drag toward the current side has nowhere to go, so it is pinned to 0 and
                // flagged.
                if ((checked && slideOffset > 0)
                        || (!checked && slideOffset < 0)) {
                    // 拖至对方储存区
                    slideOffset = 0;
                    dragged = true;
                }
                // With slideRange 60, a drag of -75 is clamped to -60.
                if (Math.abs(slideOffset) > slideRange) {
                    // 拖至边界外
                    slideOffset = (slideOffset <= 0 ? -slideRange : slideRange);
                }
                invalidate();

                return true;

            case MotionEvent.ACTION_DOWN:

                downX = event.getX();
                dragged = false;
                // Falls through to invalidate and the base handler, which the click detection
                // behind onClick relies on.
                break;

            case MotionEvent.ACTION_UP:
                // 1.未拖至边界，回退
                if (Math.abs(slideOffset) > 0
                        && Math.abs(slideOffset) < slideRange / 2) {
                    slideOffset = 0;
                    invalidate();
                    return true;
                }
                // 2.拖至对方区域
                if (Math.abs(slideOffset) > slideRange / 2
                        && Math.abs(slideOffset) <= slideRange) {
                    slideOffset = (slideOffset <= 0 ? -slideRange : slideRange);
                    checked = !checked;
                    if (changeListener != null) {
                        changeListener.onCheckedChanged(checked);
                    }
                    // The redraw that invalidate schedules runs after slideOffset is reset below,
                    // so it shows the resting window for the new checked value.
                    invalidate();
                    slideOffset = 0;
                    return true;
                }
                // 3.点击事件
                if (slideOffset == 0 && dragged) {
                    slideOffset = 0;
                    dragged = false;
                    return true;
                }
                // An untouched tap (offset 0, never pinned) goes to the base handler, which can
                // fire onClick.
                return super.onTouchEvent(event);
        }
        invalidate();
        return super.onTouchEvent(event);
    }

    public void setOnChangeListener(OnChangeListener listencer) {
        changeListener = listencer;
    }

    /**
     * Changes state without calling the listener; as on release, the scheduled redraw sees
     * slideOffset back at 0 and draws the rest position.
     */
    public void setFlag(boolean isChecked) {
        checked = isChecked;
        if (checked) {
            slideOffset = slideRange;
            invalidate();
            slideOffset = 0;
        } else {
            slideOffset = -slideRange;
            invalidate();
            slideOffset = 0;
        }
    }

    public boolean getFlag() {
        return checked;
    }

    @Override
    public void onClick(View arg0) {
        // Disabling the view and clearing interactive keep further touches and clicks from acting
        // while the animation runs.
        setEnabled(false);
        interactive = false;

        // A checked switch animates toward -slideRange, an unchecked one toward +slideRange.
        int target = checked ? -slideRange : slideRange;
        if (target < 0) {
            postDelayed(new Runnable() {

                public void run() {
                    if (slideOffset > target) {
                        // Steps are slideRange/5 and the last step lands exactly on target: with
                        // slideRange 60 the offset goes 0, -12, -24, -36, -48, -60, and the next
                        // run toggles.
                        if (slideOffset - target >= slideRange / 5) {
                            slideOffset = slideOffset - slideRange / 5;
                        } else {
                            slideOffset = slideOffset
                                    - (slideOffset - target);
                        }

                        invalidate();
                        Switch.this.postDelayed(this, 20);
                    } else {
                        // Reached one tick after the target is hit: toggle, notify, reset the
                        // offset and re-enable touch.
                        checked = !checked;
                        if (changeListener != null) {
                            changeListener.onCheckedChanged(checked);
                        }
                        slideOffset = 0;
                        Switch.this.setEnabled(true);
                        interactive = true;
                    }
                }

            }, 20);

        } else if (target > 0) {
            postDelayed(new Runnable() {

                public void run() {
                    if (slideOffset < target) {
                        if (target - slideOffset >= slideRange / 5) {
                            slideOffset = slideOffset + slideRange / 5;
                        } else {
                            slideOffset = slideOffset
                                    + (target - slideOffset);
                        }

                        invalidate();
                        Switch.this.postDelayed(this, 20);
                    } else {
                        checked = !checked;
                        if (changeListener != null) {
                            changeListener.onCheckedChanged(checked);
                        }
                        slideOffset = 0;
                        Switch.this.setEnabled(true);
                        interactive = true;
                    }
                }

            }, 20);
        }

    }

    /**
     * Builds a new bitmap scaled by ratio on both axes, with filtering.
     */
    private static Bitmap scaleBitmap(Bitmap origin, float ratio) {
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }
}
