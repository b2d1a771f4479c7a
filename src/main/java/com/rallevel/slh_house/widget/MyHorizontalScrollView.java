/*
 * Extends HorizontalScrollView so that one listener hears about every horizontal scroll change.
 * After each change it runs an end check: onLeft fires once the offset reaches zero or less, and
 * otherwise onRight fires once the visible right edge meets the first child's measured width. With
 * no listener set, nothing is reported.
 */
package com.rallevel.slh_house.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports every scroll, and when its left or right end is reached.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    /**
     * Null until setOnScrollListener is called; while it is null, onScrollChanged does only the
     * base work.
     */
    private OnScrollListener1 onScrollListener;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener1 onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener == null) {
            return;
        }
        onScrollListener.onScroll();
        View child = getChildAt(0);
        if (l <= 0) {
            onScrollListener.onLeft();
        } else if (child != null && l + getWidth() >= child.getMeasuredWidth()) {
            onScrollListener.onRight();
        }
    }

    public interface OnScrollListener1 {
        void onScroll();

        void onRight();

        void onLeft();
    }
}
