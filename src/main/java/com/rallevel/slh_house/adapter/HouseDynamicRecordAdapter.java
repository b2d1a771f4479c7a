/*
 * Lists HouseDynamicInfo records as rows built from each record's getOpFileds, getOpSummary,
 * getCreatedName and getOpTimeS values. Holders for the UltimateViewAdapter header and footer
 * views are built with bind false, so they skip both view lookup and binding. Item holders from
 * onCreateViewHolder carry the row views. The v_head view is shown only on the first data row.
 */
package com.rallevel.slh_house.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.HouseDynamicInfo;

import java.util.List;

public class HouseDynamicRecordAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {

    private List<HouseDynamicInfo> data;

    public HouseDynamicRecordAdapter(List<HouseDynamicInfo> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return new MyViewHolder(view, false);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new MyViewHolder(view, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_dynamic_record, parent, false);
        MyViewHolder myHolder = new MyViewHolder(view, true);
        return myHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    /**
     * Holders are recycled, so v_head is hidden on every row after the first, not only shown on
     * row 0. For example, a record with getOpFileds "price" and getOpSummary "A to B" shows
     * "price: A to B", and the person line always starts with "修改人: ".
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewholder = (MyViewHolder) holder;
        if (viewholder.bind) {
            if (position == 0) viewholder.v_head.setVisibility(View.VISIBLE);
            else if (viewholder.v_head != null) viewholder.v_head.setVisibility(View.GONE);
            HouseDynamicInfo record = data.get(position);
            viewholder.tv_dynamic_option.setText(record.getOpFileds() + ": " + record.getOpSummary());
            viewholder.tv_dynamic_person.setText("修改人: " + record.getCreatedName());
            viewholder.tv_dynamic_time.setText(record.getOpTimeS());
        }
    }

    /**
     * bind is true only for holders inflated from item_house_dynamic_record. For header and footer
     * holders, every view field stays null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View v_head;
        private boolean bind;
        private TextView tv_dynamic_person;

        private TextView tv_dynamic_option;
        private TextView tv_dynamic_time;

        public MyViewHolder(View itemView, boolean bind) {
            super(itemView);
            this.bind = bind;
            if (bind) {
                v_head = itemView.findViewById(R.id.v_head);
                tv_dynamic_option = (TextView) itemView.findViewById(R.id.tv_dynamic_option);
                tv_dynamic_person = (TextView) itemView.findViewById(R.id.tv_dynamic_person);
                tv_dynamic_time = (TextView) itemView.findViewById(R.id.tv_dynamic_time);
            }
        }
    }
}
