/*
 * Lists earlier customer searches, one customer name per row, from the list the caller passes in.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.CustomerList;

import java.util.List;

/**
 * 客源搜索记录列表，每行显示一个曾选中客户的姓名
 */
public class MyCustomerQueryRecordAdapter extends BaseAdapter {
    private List<CustomerList> mList;
    private LayoutInflater inflater;

    public MyCustomerQueryRecordAdapter(Context context, List<CustomerList> list) {
        this.mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder rides on the view's tag, so only a newly inflated row looks its view up.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_mycustomer_query_record, parent, false);
            holder.tv_recode = (TextView) convertView.findViewById(R.id.tv_recode);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Set on every bind, so recycled rows show the name for their current position.
        holder.tv_recode.setText(mList.get(position).getName());
        return convertView;
    }
}
