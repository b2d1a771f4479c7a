/*
 * Reserves space after each item in getItemOffsets and paints a filled rectangle of the same
 * thickness into that space in onDraw, so the two methods must agree on orientation and size. The
 * HORIZONTAL branch reserves space below each item and draws across the parent's width between its
 * paddings. Any other orientation value reserves space to the right and draws down the parent's
 * height. Each attached child, the last one included, gets a divider.
 */
package com.rallevel.slh_house.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider for RecyclerView rows. With LinearLayoutManager.HORIZONTAL (the callers' choice for
 * vertical lists) a horizontal line of the given height is drawn under each row; with VERTICAL a
 * vertical line is drawn to the right of each item. marginLeft indents horizontal lines by that
 * many pixels.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final Paint mPaint;
    private final int mOrientation;
    /**
     * Used both as the reserved offset and as the drawn thickness, in pixels.
     */
    private final int mDividerHeight;
    private final int mMarginLeft;

    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation, dividerHeight, dividerColor, 0);
    }

    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor, int marginLeft) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mMarginLeft = marginLeft;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // Adds a bottom offset only; for example, a height of 1 adds one pixel under every
            // row.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // The indent applies only to the left end; the right end always stops at the parent's
            // right padding.
            int left = parent.getPaddingLeft() + mMarginLeft;
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Starts at the child's bottom plus its bottom margin plus its rounded
                // translation, so lines move with their rows during item animations.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + mDividerHeight, mPaint);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Same placement rule as the horizontal case, taken on the x axis from the child's
                // right edge.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, top, left + mDividerHeight, bottom, mPaint);
            }
        }
    }
}
