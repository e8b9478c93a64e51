/*
 * Lays out TextView children left to right in rows, wrapping to a new row when the next child
 * would pass the width, with a gap of 20 between children and between rows. onMeasure and onLayout
 * repeat the same pass, giving each child fixed padding, centred gravity and an unconstrained
 * measure. The reported height is where the last child's row ends, computed from that child's
 * height, and is 0 with no children.
 */
package com.zaldarex.journeythrough.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class TagTextViewLayout extends ViewGroup {


	public TagTextViewLayout(Context context) {
		super(context);
	}

	public TagTextViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagTextViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int count = getChildCount();

		int paddingY = 20;//上下左右的间距

		int tempX = 0;
		int tempY = 1;//控制换行
		for (int i = 0; i < count; i++) {
			// Every child must be a TextView; the cast throws otherwise.
			TextView child = (TextView) this.getChildAt(i);
			child.setPadding(30,15,30,15);
			// measure(0, 0) passes UNSPECIFIED specs, so each child takes its natural size.
			child.measure(0, 0);
			child.setGravity(Gravity.CENTER);

			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			tempX += (width+paddingY);//左边距起始点位
			// Example at width 300 with three children 100 wide and 50 high: tempX runs 120, 240,
			// then 360 wraps to 120 on row 2, whose child spans x 0..100 and y 70..120.
			if (tempX > right-left) {//换行
				tempX = (0+width+paddingY);
				tempY += 1;
			}
			int h= tempY*(height+paddingY)- paddingY;
			child.layout(tempX-width-paddingY,h-height,tempX-paddingY,h);

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int margin = 0;
		int mWidth = MeasureSpec.getSize(widthMeasureSpec);

		int width= mWidth - margin;

		int count = getChildCount();
		int tempX = 0;
		int tempY = 1;//控制换行
		int v=0;
		int paddingY = 20;//上下左右的间距
		for (int i = 0; i < count; i++) {
			TextView child = (TextView) this.getChildAt(i);

			child.setPadding(30,15,30,15);
			child.measure(0, 0);
			child.setGravity(Gravity.CENTER);

			int cWidth = child.getMeasuredWidth();
			int cHeight = child.getMeasuredHeight();

			tempX += (cWidth+paddingY);
			if (tempX > width) {
				tempX = cWidth+paddingY;
				tempY += 1;
			}
			v= tempY*(cHeight+paddingY)-paddingY;
		}
		setMeasuredDimension(width,v);
	}

}
