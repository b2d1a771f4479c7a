package com.rallevel.slh_house.widget.selectview;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rallevel.slh_house.R;

import java.util.List;

/**
 * Single-choice text list of a filter panel. The chosen row gets the selected background and red
 * text, the others the normal background; a tapped row becomes the chosen one and is reported to
 * the listener.
 */
public class TextAdapter extends ArrayAdapter<String> {

    private Context mContext;
    private List<String> mListData;
    /**
     * -1 means no row is chosen, because no position equals it.
     */
    private int selectedPos = -1;
    private int selectedDrawble;
    private int normalDrawbleId;
    private float textSize = 15;
    private View.OnClickListener onClickListener;
    private OnItemClickListener mOnItemClickListener;

    public TextAdapter(Context context, List<String> listData, int sId, int nId) {
        super(context, R.layout.item_select_text, listData);
        mContext = context;
        mListData = listData;
        selectedDrawble = sId;
        normalDrawbleId = nId;
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the position getView last bound to this row view. It is stored
                // directly, so the listener gets it even if the range check below rejects it.
                selectedPos = (Integer) view.getTag();
                setSelectedPosition(selectedPos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, selectedPos);
                }
            }
        };
    }

    /**
     * Marks the row as chosen and redraws the list.
     */
    public void setSelectedPosition(int pos) {
        // Out-of-range positions are ignored and the earlier choice stays.
        if (pos >= 0 && mListData != null && pos < mListData.size()) {
            selectedPos = pos;
            notifyDataSetChanged();
        }
    }

    /**
     * Marks the row as chosen without redrawing; the next redraw shows it.
     */
    public void setSelectedPositionNoNotify(int pos) {
        // There is no range check here. A position outside the list leaves every row drawn as
        // normal.
        selectedPos = pos;
    }

    /**
     * Puts the choice back on the first row and redraws.
     */
    public void setDefaultGrady() {
        // Row 0 is chosen even for an empty list, where no row matches.
        selectedPos = 0;
        notifyDataSetChanged();
    }

    public void setTextSize(float tSize) {
        // The size is in sp and takes effect on the next getView.
        textSize = tSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        if (convertView == null) {
            view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_select_text, parent, false);
        } else {
            view = (TextView) convertView;
        }
        // Recycled views move between positions, so the tag is refreshed on every bind.
        view.setTag(position);
        // A position beyond the list shows empty text instead of failing.
        String text = mListData != null && position < mListData.size() ? mListData.get(position) : "";
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Both branches set the background, the selected state and the colour. Otherwise a
        // recycled view would keep the previous row's look.
        if (position == selectedPos) {
            view.setBackgroundResource(selectedDrawble);
            view.setSelected(true);
            view.setTextColor(mContext.getResources().getColor(R.color.red_d01645));
        } else {
            view.setBackgroundResource(normalDrawbleId);
            view.setSelected(false);
            view.setTextColor(mContext.getResources().getColor(R.color.text_black));
        }
        view.setOnClickListener(onClickListener);
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
