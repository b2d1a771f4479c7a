package com.rallevel.slh_house.widget.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallevel.slh_house.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture carousel: shows the given image views as pages and, once started, moves to the next
 * page every few seconds (back to the first after the last) while it is on screen and not being
 * touched. The dot views follow the current page; a tapped page is reported.
 */
public class RollViewPager extends ViewPager {

    /**
     * This is the gap between automatic page changes, in milliseconds.
     */
    private static final long ROLL_DELAY = 3000;

    /**
     * Empty by default, so the constructors without dots still work.
     */
    private List<View> dotList = new ArrayList<>();
    private List<ImageView> imageList = new ArrayList<>();
    private OnPageClick onPageClick;
    private boolean rolling;

    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            int count = imageList.size();
            // With zero or one image the chain ends and nothing is reposted.
            if (count > 1) {
                // The page index wraps around. For example, page 3 of 4 goes to 0.
                setCurrentItem((getCurrentItem() + 1) % count);
                // The task reposts itself. Callers remove it before posting, so only one chain
                // runs.
                postDelayed(this, ROLL_DELAY);
            }
        }
    };

    public RollViewPager(Context context) {
        super(context);
        init();
    }

    public RollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RollViewPager(Context context, List<View> dotList, OnPageClick onPageClick) {
        super(context);
        this.dotList = dotList;
        this.onPageClick = onPageClick;
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dotList.size(); i++) {
                    // A dot's index matches its page; a page without a matching dot shows no
                    // focus.
                    dotList.get(i).setBackgroundResource(i == position ? R.drawable.dot_focus : R.drawable.dot_normal);
                }
            }
        });
    }

    public void setImageUrlList(List<ImageView> imageList) {
        this.imageList = imageList;
        for (int i = 0; i < imageList.size(); i++) {
            // Each listener reports its own image's page index.
            final int position = i;
            imageList.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPageClick != null) {
                        onPageClick.onPageClick(position);
                    }
                }
            });
        }
        // A new adapter makes the page count follow the new list.
        setAdapter(new ImagePagerAdapter());
    }

    /**
     * Starts the automatic paging; it runs only while the pager is attached to a window.
     */
    public void startRoll() {
        if (getAdapter() == null) {
            setAdapter(new ImagePagerAdapter());
        }
        rolling = true;
        // Removing first keeps repeated starts from running two chains.
        removeCallbacks(rollTask);
        // Before the pager is attached the post waits in its queue until it is.
        postDelayed(rollTask, ROLL_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the task, so paging resumes when the pager is shown again.
        if (rolling) {
            removeCallbacks(rollTask);
            postDelayed(rollTask, ROLL_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Paging stops while the pager is off screen.
        removeCallbacks(rollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the pager holds the paging; it goes on after the finger lifts.
        if (rolling) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(rollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(rollTask);
                postDelayed(rollTask, ROLL_DELAY);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = imageList.get(position);
            // A view can have only one parent. It is taken out of any earlier container before
            // being added, or addView would throw.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnPageClick {
        void onPageClick(int position);
    }
}
