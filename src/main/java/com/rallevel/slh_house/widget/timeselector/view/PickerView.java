package com.rallevel.slh_house.widget.timeselector.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll wheel of text values. The chosen value is drawn large in the middle with its neighbours
 * fading above and below; dragging moves the choice, and on release the wheel settles on the
 * nearest value and reports it.
 */
public class PickerView extends View {

    // Rows visible at once; each gets this share of the height.
    private static final int VISIBLE_ROWS = 5;

    /**
     * setData keeps the caller's list without copying it.
     */
    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private Paint mPaint;
    private float mMaxTextSize;
    private float mMinTextSize;
    private float mLastDownY;
    // Offset of the wheel from its resting place while dragging, in pixels.
    private float mMoveLen = 0;
    private boolean canScroll = true;
    private onSelectListener mSelectListener;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        float sp = getResources().getDisplayMetrics().scaledDensity;
        mMaxTextSize = 20 * sp;
        mMinTextSize = 14 * sp;
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        mDataList = datas;
        // New data always starts on the first value. Call setSelected afterwards to choose
        // another.
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        // Out-of-range indices are ignored and the current choice stays.
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            mMoveLen = 0;
            invalidate();
        }
    }

    /**
     * Chooses the value equal to the text, if the wheel has it.
     */
    public void setSelected(String mSelectItem) {
        int index = mDataList.indexOf(mSelectItem);
        if (index >= 0) {
            setSelected(index);
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    private float rowHeight() {
        // For example, 250 px of height gives 50 px rows. The value is 0 before the view is
        // measured.
        return getMeasuredHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float rowHeight = rowHeight();
        float centerY = getMeasuredHeight() / 2f;
        float x = getMeasuredWidth() / 2f;
        // Two rows show on each side of the centre. One more is drawn so a row sliding in during a
        // drag is already painted.
        int reach = VISIBLE_ROWS / 2 + 1;
        for (int i = Math.max(0, mCurrentSelected - reach); i <= Math.min(mDataList.size() - 1, mCurrentSelected + reach); i++) {
            float offset = (i - mCurrentSelected) * rowHeight + mMoveLen;
            // Scale is 1 at the centre and 0 at centreY plus half a row. With a height of 250 (row
            // 50, centre 125), a row 50 px away gets 1 - 50/150 = 0.67.
            float scale = Math.max(0f, 1f - Math.abs(offset) / (centerY + rowHeight / 2f));
            // Text size runs from 14sp at the edges to 20sp in the middle.
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            // Alpha runs from 80 at the edges to 255 in the middle.
            mPaint.setColor(Color.argb((int) (80 + 175 * scale), 0x33, 0x33, 0x33));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting the midpoint of top and bottom centres the glyphs on the row's line, not
            // their baseline.
            float baseline = centerY + offset - (fm.top + fm.bottom) / 2f;
            canvas.drawText(mDataList.get(i), x, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || mDataList.isEmpty()) {
            // Touches are consumed even when locked, so they never pass through to views beneath.
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This keeps a scrolling or paging parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                float rowHeight = rowHeight();
                // Dragging down brings earlier values to the middle, dragging up later ones.
                while (mMoveLen > rowHeight / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= rowHeight;
                }
                while (mMoveLen < -rowHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += rowHeight;
                }
                // At either end the wheel stops half a row past the last value.
                mMoveLen = Math.max(-rowHeight / 2, Math.min(rowHeight / 2, mMoveLen));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The choice already moved at each half row, so zeroing the offset settles on the
                // nearest value.
                mMoveLen = 0;
                invalidate();
                // The value is reported on every release or cancel, even when it did not change.
                performSelect();
                break;
            default:
                break;
        }
        return true;
    }

    private void performSelect() {
        if (mSelectListener != null && mCurrentSelected < mDataList.size()) {
            mSelectListener.onSelect(mDataList.get(mCurrentSelected));
        }
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
