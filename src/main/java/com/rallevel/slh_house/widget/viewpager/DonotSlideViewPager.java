package com.rallevel.slh_house.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores swipes, so its pages change only through setCurrentItem (tabs).
 */
public class DonotSlideViewPager extends ViewPager {

    public DonotSlideViewPager(Context context) {
        super(context);
    }

    public DonotSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches go to the page content, never to paging.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches are not consumed, so a drag never moves the page; setCurrentItem still does.
        return false;
    }
}
