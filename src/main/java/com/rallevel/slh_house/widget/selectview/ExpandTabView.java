package com.rallevel.slh_house.widget.selectview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.rallevel.slh_house.R;

import java.util.ArrayList;

/**
 * Row of filter tabs. Each tab is a toggle button that opens its filter view in a pop-up under
 * the anchor view; tapping the open tab again, the dimmed area below the view, or onPressBack()
 * closes it. Opening a tab is reported by index.
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

    /**
     * The two lists share indices: button i opens container i.
     */
    private ArrayList<ToggleButton> mToggleButtons = new ArrayList<>();
    private ArrayList<FrameLayout> mViewArray = new ArrayList<>();
    private ToggleButton selectedButton;
    /**
     * This is the last tab opened. It keeps that value after the pop-up closes.
     */
    private int selectPosition = -1;
    private PopupWindow popupWindow;
    private View showView;
    private OnButtonClickListener mOnButtonClickListener;
    // set while the pop-up is closed only to swap in another tab's view
    private boolean switching;

    public ExpandTabView(Context context) {
        super(context);
        init(context);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        // Made at once, so callers may change its focus before any tab is opened.
        popupWindow = new PopupWindow(context);
        // MATCH_PARENT lets the dimmed frame fill the screen below the anchor.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The pop-up is neither focusable nor outside-touchable, so the tab row stays tappable
        // while a view is open. Back goes to the activity, which has to call onPressBack.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setOnDismissListener(this);
    }

    /**
     * Sets the tab titles and their filter views, at matching indices.
     */
    public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
        // This replaces any earlier tabs. viewArray sets the number of tabs, and missing titles
        // become empty.
        removeAllViews();
        mToggleButtons.clear();
        mViewArray.clear();
        for (int i = 0; i < viewArray.size(); i++) {
            // Each view sits at the top of a dimmed frame; a tap on the dimmed part closes it.
            FrameLayout container = new FrameLayout(getContext());
            container.setBackgroundColor(Color.parseColor("#80000000"));
            // Each filter view is moved into its own frame, so it must not already have a parent.
            container.addView(viewArray.get(i), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPressBack();
                }
            });
            // Taps on the filter view itself must not reach the dimmed frame.
            viewArray.get(i).setClickable(true);
            mViewArray.add(container);

            ToggleButton tButton = new ToggleButton(getContext());
            String text = i < textArray.size() ? textArray.get(i) : "";
            tButton.setBackgroundColor(Color.WHITE);
            tButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tButton.setSingleLine(true);
            tButton.setGravity(Gravity.CENTER);
            setButtonText(tButton, text);
            setArrow(tButton, false);
            tButton.setTextColor(getResources().getColor(R.color.text_black));
            final int position = i;
            tButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTabClick((ToggleButton) view, position);
                }
            });
            // The tabs get equal widths: three tabs in 1080 px are 360 px each.
            addView(tButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            mToggleButtons.add(tButton);
        }
    }

    private void onTabClick(ToggleButton tButton, int position) {
        // Opening another tab unchecks the previous one. Its content is swapped in showPopup.
        if (selectedButton != null && selectedButton != tButton) {
            selectedButton.setChecked(false);
            setArrow(selectedButton, false);
        }
        selectedButton = tButton;
        // A ToggleButton flips its checked state before the click handler runs, so checked means
        // the tab has just been opened.
        if (tButton.isChecked()) {
            selectPosition = position;
            showPopup(position);
            setArrow(tButton, true);
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onExpandTabItemClick(position);
            }
        } else {
            // A second tap on the open tab closes it.
            onPressBack();
        }
    }

    private void showPopup(int position) {
        // A showing pop-up ignores a new content view, so it is closed and shown again.
        if (popupWindow.isShowing()) {
            // switching keeps onDismiss from unchecking the newly chosen button while the old view
            // closes.
            switching = true;
            popupWindow.dismiss();
            switching = false;
        }
        FrameLayout container = mViewArray.get(position);
        // The frame is detached from any earlier parent so that setContentView can attach it
        // again.
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        popupWindow.setContentView(container);
        View child = container.getChildAt(0);
        // A filter view that implements ViewBaseAction is told before it appears, and again in
        // onDismiss after it closes.
        if (child instanceof ViewBaseAction) {
            ((ViewBaseAction) child).show();
        }
        // Opens under showView if one is set, otherwise under this tab row, with no offset.
        popupWindow.showAsDropDown(showView != null ? showView : this, 0, 0);
    }

    private void hideView(View contentView) {
        if (contentView instanceof FrameLayout && ((FrameLayout) contentView).getChildCount() > 0) {
            View child = ((FrameLayout) contentView).getChildAt(0);
            if (child instanceof ViewBaseAction) {
                ((ViewBaseAction) child).hide();
            }
        }
    }

    /**
     * Closes the open filter view, if any; returns whether one was open.
     */
    public boolean onPressBack() {
        // The tab is unchecked by onDismiss, not here.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        // With nothing showing, a tab that is still checked is cleared anyway.
        uncheckSelected();
        return false;
    }

    @Override
    public void onDismiss() {
        // This runs on every close, including a switch. The old content view is hidden before the
        // new one is set.
        hideView(popupWindow.getContentView());
        if (!switching) {
            uncheckSelected();
        }
    }

    private void uncheckSelected() {
        if (selectedButton != null) {
            selectedButton.setChecked(false);
            setArrow(selectedButton, false);
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * The view under which the filter views open.
     */
    public void setPopupWindowShowView(View view) {
        showView = view;
    }

    /**
     * An out-of-range position gives an empty string.
     */
    public String getTitle(int position) {
        if (position >= 0 && position < mToggleButtons.size()) {
            return mToggleButtons.get(position).getText().toString();
        }
        return "";
    }

    /**
     * Shows a chosen filter value on the tab.
     */
    public void setTitle(String valueText, int position) {
        // An out-of-range position is ignored, and the tab's arrow is left as it is.
        if (position >= 0 && position < mToggleButtons.size()) {
            ToggleButton tButton = mToggleButtons.get(position);
            setButtonText(tButton, valueText);
            tButton.setTextColor(getResources().getColor(R.color.text_black));
        }
    }

    /**
     * Shows a default (not chosen) value on the tab, in grey.
     */
    public void setGrayTitle(String valueText, int position) {
        if (position >= 0 && position < mToggleButtons.size()) {
            ToggleButton tButton = mToggleButtons.get(position);
            setButtonText(tButton, valueText);
            tButton.setTextColor(getResources().getColor(R.color.text_gray));
        }
    }

    private void setButtonText(ToggleButton tButton, String text) {
        // A ToggleButton shows textOn or textOff, so all three are kept the same.
        tButton.setTextOn(text);
        tButton.setTextOff(text);
        tButton.setText(text);
    }

    /**
     * Bounds are set here because setCompoundDrawables, unlike its WithIntrinsicBounds form, uses
     * them as given.
     */
    private void setArrow(ToggleButton tButton, boolean open) {
        Drawable arrow = getResources().getDrawable(open ? R.drawable.icon_term_arrow_up : R.drawable.icon_term_arrow_down);
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        tButton.setCompoundDrawables(null, null, arrow, null);
    }

    public void setOnButtonClickListener(OnButtonClickListener l) {
        mOnButtonClickListener = l;
    }

    public interface OnButtonClickListener {
        void onExpandTabItemClick(int position);
    }
}
