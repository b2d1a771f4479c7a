/*
 * Binds a check-box list: the constructor sets the shared map to false for positions 0 to length -
 * 1, and getView draws each row's text and box from it. Code holding getIsSelected changes
 * entries, and a row shows a change only when it is bound again.
 */
package com.rallevel.slh_house.widget.selectview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rallevel.slh_house.R;

import java.util.HashMap;

/**
 * Multi-choice list: each row is an item text with a check box. The check state of each position
 * is kept in a static map that the owning view reads and changes; a new adapter starts with every
 * row unchecked.
 */
public class MyAdapter extends BaseAdapter {

    /**
     * Static, so every adapter shares one map, and building a new adapter wipes the checks of the
     * last one; keys are positions, not texts.
     */
    private static HashMap<Integer, Boolean> isSelected = new HashMap<>();
    private String[] list;
    private LayoutInflater inflater;

    public MyAdapter(String[] list, Context context) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        // Without this, keys from a longer earlier list would stay: after a list of 5, a list of 3
        // would keep keys 3 and 4.
        isSelected.clear();
        for (int i = 0; i < list.length; i++) {
            isSelected.put(i, false);
        }
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    @Override
    public int getCount() {
        return list.length;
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
        ViewHolder holder;
        // A recycled row carries its holder in its tag, so the view lookups run once per inflated
        // row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_check_text, parent, false);
            holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.item_tv);
            holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv.setText(list[position]);
        Boolean checked = isSelected.get(position);
        // A missing key counts as unchecked rather than unboxing null.
        holder.cb.setChecked(checked != null && checked);
        return convertView;
    }

    static class ViewHolder {
        TextView tv;
        CheckBox cb;
    }
}
