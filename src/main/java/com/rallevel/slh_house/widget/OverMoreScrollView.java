package com.rallevel.slh_house.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll to an OverListener, with the content's top and bottom and
 * the visible window, so a screen can fade its toolbar in as the header scrolls away.
 */
public class OverMoreScrollView extends ScrollView {

    private OverListener overListener;

    public OverMoreScrollView(Context context) {
        super(context);
    }

    public OverMoreScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverMoreScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOverListener(OverListener overListener) {
        this.overListener = overListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        // Nothing is reported until a listener is set and the view has a child. The visible bottom
        // is in content coordinates: t = 120 in an 800 px view gives 920.
        if (overListener != null && child != null) {
            // scroll offset, content top, visible bottom, visible top, content bottom
            overListener.over(t, child.getTop(), t + getHeight(), t, child.getBottom());
        }
    }

    public interface OverListener {
        void over(int scollY, int top, int scollYBottom, int visitTopY, int bottom);
    }
}
