/*
 * Shows a house's notes as small coloured tags. A note's colour comes from its position and cycles
 * through three text and background pairs.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.slh_house.R;

/**
 * 房源列表标签: one small tag per note of a house; a null array shows no tags. Tags take turns of
 * three colours so neighbours stay apart.
 */
public class HouseListTagAdapter extends BaseAdapter {
    /**
     * Read together with BG_COLORS by the same index. Both have three entries, so the pairs stay
     * matched.
     */
    private static final int[] TEXT_COLORS = {R.color.text_green, R.color.text_orange, R.color.blue_5aacfd};
    private static final int[] BG_COLORS = {R.color.green_e1f6ec, R.color.yellow_fef2e1, R.color.blue_e6f2ff};

    private LayoutInflater layoutInflater;
    private String[] list;
    private Context mContext;

    public HouseListTagAdapter(Context context, String[] data) {
        this.list = data;
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null array gives zero tags, so getView is never called with it.
        return list == null ? 0 : list.length;
    }

    @Override
    public Object getItem(int position) {
        return list[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_tag;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_house_list_tag, parent, false);
        }
        tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
        tv_tag.setText(list[position]);
        // The position taken modulo 3 picks the pair. For example, position 4 gives 4 % 3 = 1:
        // orange text on the yellow background.
        tv_tag.setTextColor(mContext.getResources().getColor(TEXT_COLORS[position % TEXT_COLORS.length]));
        // Color resources can be used as background resources. Setting both colours on every bind
        // keeps recycled tags from showing an old pair.
        tv_tag.setBackgroundResource(BG_COLORS[position % BG_COLORS.length]);
        return convertView;
    }
}
