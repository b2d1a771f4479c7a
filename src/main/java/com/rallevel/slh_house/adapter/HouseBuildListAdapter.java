/*
 * Shows BigDataBuild records as single-line text rows through an UltimateViewAdapter and reports
 * taps by position. Holders made for the library's header and footer views are built with bind
 * false. They skip the view lookup and are left alone in onBindViewHolder. Only holders from
 * onCreateViewHolder carry the tv_text view. An OnItemClickListener can be set to receive the
 * position of the tapped row.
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
import com.rallevel.slh_house.bean.BigDataBuild;

import java.util.List;

public class HouseBuildListAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<BigDataBuild> data;
    private OnItemClickListener onItemClickListener;

    public HouseBuildListAdapter(Context context, List<BigDataBuild> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * With bind false, tv_text stays null for footer and header views, which is why
     * onBindViewHolder checks the flag before touching it.
     */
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_build_list, parent, false);
        MyViewHolder myHolder = new MyViewHolder(view, true);
        return myHolder;
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    /**
     * The text colour is set again and the click listener replaced on every bind. Without this, a
     * recycled row could keep old styling or report the position it was first bound to. A tap with
     * no listener set does nothing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder viewholder = (MyViewHolder) holder;
        if (viewholder.bind) {
            viewholder.tv_text.setText(data.get(position).getBuildname());
            viewholder.tv_text.setTextColor(context.getResources().getColor(R.color.text_black));
            viewholder.tv_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onClick(position);
                }
            });
        }

    }

    /**
     * The bind flag marks holders whose item_house_build_list layout was inflated here. For every
     * other holder, tv_text stays null and must not be used.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public boolean bind;
        private TextView tv_text;

        public MyViewHolder(View itemView, boolean bind) {
            super(itemView);
            this.bind = bind;
            if (bind) {
                tv_text = (TextView) itemView.findViewById(R.id.tv_text);
            }
        }
    }
}
