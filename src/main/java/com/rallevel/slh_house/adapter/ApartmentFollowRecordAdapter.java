/*
 * Shows a follow-up record timeline in which each ApartmentFollowList entry becomes a row with its
 * description, the user's name, a formatted follow date and a divider line. Header and footer
 * holders are built with bind false and skipped when binding, so only data rows are filled.
 */
package com.rallevel.slh_house.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.ApartmentFollowList;
import com.rallevel.slh_house.utils.MyUtils;

import java.util.List;

public class ApartmentFollowRecordAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; both the item count and the last-row check read this list.
     */
    private List<ApartmentFollowList> data;

    public ApartmentFollowRecordAdapter(List<ApartmentFollowList> list) {
        this.data = list;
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_adaprtment_follow_item, parent, false);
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
        MyViewHolder viewHolder = (MyViewHolder) holder;
        if (viewHolder.bind) {
            ApartmentFollowList see = data.get(position);

            viewHolder.tv_info.setText(see.getDescInfo());
            viewHolder.tv_orgName.setText(see.getUserName());

            // A follow date of 0 is treated as unset and shows an empty time instead of being
            // converted.
            if (see.getFollowDate() != 0) {
                viewHolder.tv_time.setText(MyUtils.convertTime(see.getFollowDate()));
            } else {
                viewHolder.tv_time.setText("");
            }

            // Only the final row hides its divider; with 5 records, position 4 has none.
            // Visibility is set in both branches because a recycled view may still carry the other
            // state.
            if (position == data.size() - 1) {
                viewHolder.iv_line.setVisibility(View.GONE);
            } else {
                viewHolder.iv_line.setVisibility(View.VISIBLE);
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
         * False for header and footer holders, whose view fields stay null.
         */
        private boolean bind;
        private ImageView iv_line;//分隔线
        private TextView tv_time;//  时间
        private TextView tv_orgName;//姓名
        private TextView tv_info;//信息

        public MyViewHolder(View itemView, boolean bind) {
            super(itemView);
            this.bind = bind;
            if (bind) {
                iv_line = (ImageView) itemView.findViewById(R.id.iv_line);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_orgName = (TextView) itemView.findViewById(R.id.tv_orgName);
                tv_info = (TextView) itemView.findViewById(R.id.tv_info);
            }
        }
    }

}
