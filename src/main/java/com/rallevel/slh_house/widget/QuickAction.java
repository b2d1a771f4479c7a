/*
 * Builds a pop-up menu whose content is one LinearLayout track inside a focusable PopupWindow.
 * Each addActionItem call appends a row made from the item's icon and title, and show() drops the
 * window below an anchor. A row tap passes the row's position and action id to the click listener
 * and then dismisses the window. The window's own dismiss event is in turn forwarded to the
 * dismiss listener, so every way of closing the menu reaches that listener.
 */
package com.rallevel.slh_house.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pop-up action menu shown under an anchor view. Its entries are ActionItems laid out vertically
 * (VERTICAL) or in a row (HORIZONTAL); a tap reports the entry's position and action id and closes
 * the menu.
 */
public class QuickAction {

    /**
     * Any orientation value other than HORIZONTAL, including VERTICAL, lays the rows out
     * vertically.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Context mContext;
    private PopupWindow mWindow;
    private LinearLayout mTrack;
    private List<ActionItem> actionItems = new ArrayList<>();
    private OnActionItemClickListener mItemClickListener;
    private OnDismissListener mDismissListener;
    private int mAnimStyle;

    public QuickAction(Context context, int orientation) {
        mContext = context;
        mTrack = new LinearLayout(context);
        mTrack.setOrientation(orientation == HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        mTrack.setBackgroundColor(Color.WHITE);
        mWindow = new PopupWindow(mTrack, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
        // A background is needed for a touch outside the window to close it.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Whether the menu closes by a row tap, by dismiss(), or by an outside touch, the listener
        // held at that moment is called, so setOnDismissListener may be called at any time before
        // closing.
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mDismissListener != null) {
                    mDismissListener.onDismiss();
                }
            }
        });
    }

    public void addActionItem(ActionItem action) {
        // The position is the list size before the add, so the first item is 0 and the second is
        // 1. It is captured per row and never renumbered.
        final int pos = actionItems.size();
        actionItems.add(action);

        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(dp(16), dp(10), dp(16), dp(10));
        // An image resource of 0 means no icon, so the row holds the title alone.
        if (action.getImgRes() != 0) {
            ImageView icon = new ImageView(mContext);
            icon.setImageResource(action.getImgRes());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(20), dp(20));
            lp.rightMargin = dp(8);
            item.addView(icon, lp);
        }
        TextView title = new TextView(mContext);
        title.setText(action.getTitle());
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        item.addView(title);

        final int actionId = action.getActionId();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(QuickAction.this, pos, actionId);
                }
                // Dismissal comes after the listener call, so the listener runs while the menu is
                // still showing.
                dismiss();
            }
        });
        // The icon is read here, so setImgRes must come before addActionItem.
        mTrack.addView(item);
    }

    public void setAnimStyle(int animStyle) {
        mAnimStyle = animStyle;
    }

    public void show(View anchor) {
        // Any non-zero style fades the menu in and out; 0 shows it without animation.
        mWindow.setAnimationStyle(mAnimStyle != 0 ? android.R.style.Animation_Dialog : 0);
        mWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        mWindow.dismiss();
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mDismissListener = listener;
    }

    private int dp(int value) {
        // Rounds dp to whole pixels. At density 2.75, 16dp gives 16*2.75+0.5 = 44.5, which is
        // truncated to 44.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
