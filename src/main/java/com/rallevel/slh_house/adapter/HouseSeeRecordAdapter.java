/*
 * Feeds a list of HouseSeeList beans into an UltimateViewAdapter list, one row per bean inflated
 * from item_house_see_record. Normal rows are built with bind set to true and header or footer
 * views with false, and onBindViewHolder uses that flag to skip the extra views. Each bound row is
 * first handed to UIUtils.setTextByTag with its bean, and then the customer name is shortened to
 * its first character.
 */
package com.rallevel.slh_house.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.HouseSeeList;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.UIUtils;

import java.util.List;

public class HouseSeeRecordAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference and not copied, so the caller's later changes show up in the count and
     * binds once the adapter is notified.
     */
    private List<HouseSeeList> data;

    public HouseSeeRecordAdapter(List<HouseSeeList> data) {

        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View v) {
        return new MyViewHolder(v, false);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View v) {
        return new MyViewHolder(v, false);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_house_see_record, parent, false);
        MyViewHolder myHolder = new MyViewHolder(view, true);
        return myHolder;
    }


    @Override
    public int getAdapterItemCount() {
        return data.size();
    }


    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        // Only holders made by onCreateViewHolder carry bind true; header and footer holders have
        // no looked-up views and are left untouched.
        if (viewHolder.bind) {
            final HouseSeeList see = data.get(position);
            UIUtils.setTextByTag(viewHolder.ll_item, see);
            if (MyUtils.isNotEmpty(see.getCusName())) {
                // Masks the name to its first character plus an asterisk, so "Chen" is shown as
                // "C*"; an empty name skips this, and tv_cusName is not set here.
                viewHolder.tv_cusName.setText(see.getCusName().substring(0, 1) + "*");
            }


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {


        /**
         * True only for normal rows; it decides whether the child views below are looked up and
         * later bound.
         */
        private boolean bind;
        private LinearLayout ll_item;
        private TextView tv_cusName;

        public MyViewHolder(View itemView, boolean bind) {
            super(itemView);
            this.bind = bind;
            if (bind) {
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
                tv_cusName = (TextView) itemView.findViewById(R.id.tv_cusName);
            }

        }
    }
}
