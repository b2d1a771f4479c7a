/*
 * Shows a grid of ValueSet options as text cells that a tap switches on or off. The selection is
 * not kept in the adapter: it is the choosed flag on each item of the caller's list, which the
 * adapter changes in place. A tap flips that flag and refreshes the grid, and getView then paints
 * the cell from the flag.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.ValueSet;

import java.util.List;

/**
 * 家具家电多选网格：点击一项切换它的选中标记（ValueSet.choosed），保存时由页面读取
 */
public class CreateHouseFurnitureAdapter extends BaseAdapter {
    private Context context;
    private List<ValueSet> list;
    private LayoutInflater inflater;

    public CreateHouseFurnitureAdapter(Context context, List<ValueSet> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_create_house_furniture, null);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        // Final so the click listener below acts on this row's item, whichever cell view is being
        // reused.
        final ValueSet value = list.get(position);
        tv_name.setText(value.getTypeName());
        // Both branches set text and background colour, so a recycled cell never keeps the colours
        // of the item it showed before.
        if (value.isChoosed()) {
            tv_name.setTextColor(context.getResources().getColor(R.color.white));
            tv_name.setBackgroundColor(context.getResources().getColor(R.color.red_d01645));
        } else {
            tv_name.setTextColor(context.getResources().getColor(R.color.text_black));
            tv_name.setBackgroundColor(context.getResources().getColor(R.color.gray_e8eaec));
        }
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes straight into the caller's ValueSet. notifyDataSetChanged makes the grid
                // call getView again, which repaints the cell.
                value.setChoosed(!value.isChoosed());
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
