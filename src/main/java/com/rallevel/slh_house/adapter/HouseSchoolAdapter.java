/*
 * Lists the chosen schools, each row with a delete icon. The adapter only reports which position's
 * delete was tapped. The page must remove the school from the shared list and call
 * notifyDataSetChanged to change what is shown.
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
import com.rallevel.slh_house.bean.School;

import java.util.List;

/**
 * 已选学校列表，每行可删除
 */
public class HouseSchoolAdapter extends BaseAdapter {
    private List<School> list;
    private LayoutInflater inflater;
    private OnDeleteClickListener onDeleteClickListener;

    public HouseSchoolAdapter(Context context, List<School> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The view holder is stored as the view's tag, so the findViewById lookups run only when a
        // row is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_house_school, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(position).getEducationName());
        // The listener is set again on each bind so a recycled row reports its current position,
        // not the one it was built for.
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not remove anything: the listener owns the list change and the refresh.
                if (onDeleteClickListener != null) onDeleteClickListener.onClick(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        public TextView tv_name;
        public ImageView iv_del;
    }
}
