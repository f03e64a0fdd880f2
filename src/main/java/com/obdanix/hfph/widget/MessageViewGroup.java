/*
 * Lays children out left to right in rows, wrapping to a new row when the next child would pass
 * the right padding edge, with the same pixel gap between children and between rows. onMeasure and
 * onLayout apply the same wrapping rule to the children's measured sizes, so the layout pass
 * places children exactly where the measure pass counted them. GONE children are skipped by both
 * passes.
 */
package com.obdanix.hfph.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签容器：子控件从左到右排列，一行放不下时换行
 */
public class MessageViewGroup extends ViewGroup {

	/**
	 * 标签之间的间距(dp)
	 */
	private static final int SPACING_DP = 6;
	private int spacing;

	public MessageViewGroup(Context context) {
		this(context, null);
	}

	public MessageViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Adding 0.5 before the int cast rounds to the nearest pixel: density 2 gives 12 and
		// density 1.5 gives 9.
		spacing = (int) (SPACING_DP * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With no width limit every child stays on one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int lineWidth = 0, lineHeight = 0, usedWidth = 0, height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// The lineWidth > 0 check puts a child wider than the row on a row of its own instead
			// of leaving an empty row; with maxWidth 300, spacing 12 and three 100-wide children,
			// 212 + 12 + 100 = 324 moves the third to a new row.
			if (lineWidth > 0 && lineWidth + spacing + w > maxWidth) {
				height += lineHeight + spacing;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += (lineWidth > 0 ? spacing : 0) + w;
			lineHeight = Math.max(lineHeight, h);
			usedWidth = Math.max(usedWidth, lineWidth);
		}
		height += lineHeight;
		// An EXACTLY width is kept as given; otherwise the widest row plus padding is reported,
		// and resolveSize caps it at an AT_MOST limit.
		int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
				: usedWidth + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// Because x already includes the trailing gap, x + w > maxRight is the same test as
			// lineWidth + spacing + w > maxWidth in onMeasure, so both passes wrap at the same
			// child.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + spacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
