/*
 * Backs the home GridView. The cells are built from two parallel lists: a label and a drawable
 * resource id at each position.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.slh_house.R;

import java.util.List;

/**
 * Entries of the home grid: the label at a position goes with the icon at the same position.
 */
public class HomeGridViewAdpter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<String> texts;
    private List<Integer> images;

    public HomeGridViewAdpter(Context context, List<String> texts, List<Integer> images) {
        this.texts = texts;
        this.images = images;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count comes from texts alone, so images must be at least as long. Otherwise
        // images.get throws for the last cells.
        return texts.size();
    }

    @Override
    public Object getItem(int position) {
        // The item handed to click listeners is the label, not the icon.
        return texts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching, so the cell's layout params from XML
            // apply. A recycled view is reused as is.
            convertView = layoutInflater.inflate(R.layout.item_home_grid, parent, false);
        }
        ImageView iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        // Each entry is a drawable resource id, set on every bind so recycled cells show the right
        // icon.
        iv_icon.setImageResource(images.get(position));
        tv_name.setText(texts.get(position));
        return convertView;
    }
}
