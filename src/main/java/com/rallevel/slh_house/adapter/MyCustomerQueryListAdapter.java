/*
 * Lists CustomerList beans as name-and-phone rows inflated from item_mycustomer_query_list and
 * reports a tapped row's position to the caller. Header and footer views get holders with bind
 * false, which onBindViewHolder skips. Normal rows bind the bean at their position and attach a
 * click listener that forwards that position to onItemClickListener when one is set.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.CustomerList;

import java.util.List;

public class MyCustomerQueryListAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {
    private List<CustomerList> data;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only the list reference is kept, so the caller's later changes to it show in the count and
     * binds after a notify.
     */
    public MyCustomerQueryListAdapter(Context context, List<CustomerList> data) {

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
                inflate(R.layout.item_mycustomer_query_list, parent, false);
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
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        if (myViewHolder.bind) {
            final CustomerList customer = data.get(position);
            myViewHolder.tv_name.setText(customer.getName());
            myViewHolder.tv_phone.setText(customer.getTelePhone());
            // The listener is replaced on every bind, so a recycled row reports the position from
            // its latest bind; with no listener set, taps do nothing.
            myViewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(position);
                    }
                }
            });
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

        private LinearLayout ll_item;
        /**
         * False for header and footer holders, whose view fields are then never looked up and stay
         * null.
         */
        private boolean bind;
        private TextView tv_name;
        private TextView tv_phone;

        public MyViewHolder(View itemView, boolean bind) {
            super(itemView);
            this.bind = bind;
            if (bind) {
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            }

        }
    }
}
