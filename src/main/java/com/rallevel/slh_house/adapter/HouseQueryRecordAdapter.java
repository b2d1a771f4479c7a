/*
 * Lists earlier house searches, one building name per row.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.NewHouse;

import java.util.List;

/**
 * Search history of the query screens: one building name a row, in the order of the given list.
 */
public class HouseQueryRecordAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<NewHouse> data;

    public HouseQueryRecordAdapter(Context context, List<NewHouse> data) {
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count is read from the list on each call, so the caller can add records and call
        // notifyDataSetChanged without building a new adapter.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_house_query, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        // Only the building name is shown. The whole NewHouse is still returned by getItem for the
        // click handler.
        tv_name.setText(data.get(position).getBuildName());
        return convertView;
    }
}
