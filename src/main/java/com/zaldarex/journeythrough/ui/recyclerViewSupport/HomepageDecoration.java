/*
 * Reserves space around the first item of a RecyclerView and paints an inflated layout beneath it.
 * getItemOffsets pulls item 0 out by 10dp on its left, top and right sides. When the adapter holds
 * more than one item, it also adds a 30dp gap below item 0. onDraw checks that same more-than-one
 * condition, inflates the decoration layout, sizes it to the parent's width through
 * measureAndLayout, and draws it 6dp below item 0's bottom edge, inside that gap. Every other
 * position keeps the default zero offsets.
 */
package com.zaldarex.journeythrough.ui.recyclerViewSupport;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.utils.PublicFunction;

/**
 * Title: 包 com.zaldarex.journeythrough.ui.recyclerViewSupport<br>
 * <p>
 * Description: RecyclerViewDecoration for recyclerView of Homepage<br>
 * </p>
 */

public class HomepageDecoration extends RecyclerView.ItemDecoration {

    /**
     * The context argument is not stored; dp values are converted later with the parent's own
     * context.
     */
    public HomepageDecoration(Context context) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // This is RecyclerView.NO_POSITION for a view being removed, which matches no case and
        // leaves the offsets at zero.
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getLayoutManager().getItemCount();

        switch (position) {
            case 0:
                // Negative dp values make the first item overlap the parent's edges. The 30dp
                // bottom gap only appears with more than one item, matching the condition under
                // which onDraw paints the footer into it.
                if (itemCount > 1) {
                    outRect.left = PublicFunction.dpToPx(parent.getContext(), -10.0F);
                    outRect.top = PublicFunction.dpToPx(parent.getContext(), -10.0F);
                    outRect.right = PublicFunction.dpToPx(parent.getContext(), -10.0F);
                    outRect.bottom = PublicFunction.dpToPx(parent.getContext(), 30.0F);
                } else {
                    outRect.left = PublicFunction.dpToPx(parent.getContext(), -10.0F);
                    outRect.top = PublicFunction.dpToPx(parent.getContext(), -10.0F);
                    outRect.right = PublicFunction.dpToPx(parent.getContext(), -10.0F);
                    outRect.bottom = 0;
                }
                break;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Runs on every draw of the parent. findViewByPosition returns null once item 0 is
        // scrolled out of the laid-out views, so the footer is skipped then.
        if (parent.getLayoutManager().getItemCount() > 1) {
            final View v = parent.getLayoutManager().findViewByPosition(0);

            if (v != null) {
                View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_decoration, parent, false);

                measureAndLayout(footer, parent);

                // save and restore keep the translation from shifting anything drawn later on the
                // same canvas.
                c.save();

                int top = v.getBottom() + PublicFunction.dpToPx(parent.getContext(), 6.0F);

                c.translate(0, top);

                footer.draw(c);

                c.restore();
            }
        }
    }

    /**
     * Width is forced to the parent's width and height is left unspecified, each reduced by the
     * parent's padding through getChildMeasureSpec, so the view takes its natural height. Laying
     * it out at the origin lets onDraw's translate alone decide its position. getLayoutParams is
     * non-null because the view was inflated against the parent.
     */
    private void measureAndLayout(View v, ViewGroup parent) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        v.measure(ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), v.getLayoutParams().width),
                ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), v.getLayoutParams().height));

        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }
}
