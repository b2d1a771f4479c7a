/*
 * Builds tabs from parallel text and image arrays into a caller's container, one weighted child
 * per text. It keeps the tab views in a list so that selectTab can restyle all of them.
 * initViewData clears the container and the list first, so calling it again replaces the tabs
 * instead of appending, and it ends by selecting tab 0. A tap selects the tab and then calls the
 * listener with its index.
 */
package com.rallevel.slh_house.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallevel.slh_house.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar of the main screen: one equal-width tab (icon over text) per entry, added to the
 * given container. A tapped tab becomes the selected one and is reported by index; the first tab
 * starts selected.
 */
public class TabBar {

    private Context mContext;
    /**
     * Kept in the same order as the texts array, so a list index equals a tab index. selectTab
     * relies on each entry holding the icon at child 0 and the text at child 1.
     */
    private List<View> mTabs = new ArrayList<>();
    private OnTabClickListener mOnTabClickListener;

    public TabBar(Context context) {
        mContext = context;
    }

    public void initViewData(String[] texts, int[] images, LinearLayout container) {
        container.removeAllViews();
        mTabs.clear();
        for (int i = 0; i < texts.length; i++) {
            LinearLayout tab = new LinearLayout(mContext);
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            int padding = dp(4);
            tab.setPadding(0, padding, 0, padding);

            ImageView icon = new ImageView(mContext);
            // The texts set the tab count. An image array shorter than texts leaves the later tabs
            // without an icon, and extra images are ignored.
            if (i < images.length) {
                // The images are state selectors, so the selected state switches the icon.
                icon.setImageResource(images[i]);
            }
            tab.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));

            TextView text = new TextView(mContext);
            text.setText(texts[i]);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            text.setGravity(Gravity.CENTER);
            tab.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection changes before the listener runs, so the listener already sees
                    // the new state.
                    selectTab(index);
                    if (mOnTabClickListener != null) {
                        mOnTabClickListener.OnTabClickListener(index);
                    }
                }
            });
            // A width of 0 with weight 1 splits the container's width equally; with four tabs,
            // each gets a quarter.
            container.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mTabs.add(tab);
        }
        selectTab(0);
    }

    private void selectTab(int index) {
        for (int i = 0; i < mTabs.size(); i++) {
            LinearLayout tab = (LinearLayout) mTabs.get(i);
            // Exactly one tab is selected when the index is in range; an out-of-range index leaves
            // every tab unselected and grey.
            boolean selected = i == index;
            tab.setSelected(selected);
            tab.getChildAt(0).setSelected(selected);
            ((TextView) tab.getChildAt(1)).setTextColor(mContext.getResources()
                    .getColor(selected ? R.color.red_d01645 : R.color.text_gray));
        }
    }

    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        mOnTabClickListener = onTabClickListener;
    }

    public interface OnTabClickListener {
        void OnTabClickListener(int tabIndex);
    }
}
