/*
 * Shows building names from a list of NewHouse items as RecyclerView rows on the
 * UltimateViewAdapter base. Row taps are reported by position to an optional listener. Header and
 * footer holders are created without view lookups and are skipped when binding.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.NewHouse;

import java.util.List;

public class HouseQueryAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Must be non-null, because its size is the row count.
     */
    private List<NewHouse> data ;
    private OnItemClickListener onItemClickListener;

    public HouseQueryAdapter(Context context, List<NewHouse> data){
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_query, parent, false);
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
        final MyViewHolder viewHolder = (MyViewHolder)holder;
        // Unbound header and footer holders have no tv_name, so they are left untouched.
        if(!viewHolder.bind)
            return;
        viewHolder.tv_name.setText(data.get(position).getBuildName());
        // The click reports the position captured at this bind. With no listener set, taps do
        // nothing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.onClick(position);
                }
            }
        });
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
         * True only for holders made by onCreateViewHolder.
         */
        public boolean bind;
        /**
         * Refers to the same view as the inherited itemView.
         */
        public View itemView;
        public TextView tv_name;

        public MyViewHolder(View itemView,boolean b) {
            super(itemView);
            this.bind = b;
            this.itemView = itemView;
            if(bind){
                tv_name = (TextView)itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
