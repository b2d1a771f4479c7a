/*
 * Lists HouseFollowList records in rows inflated from item_house_follow_record. Header and footer
 * holders from UltimateViewAdapter are built with bind false and are never looked up or bound;
 * item holders carry the row views. The first item row hides iv_line_top and shows v_head, and
 * later rows do the opposite. Each record reaches the screen by passing the ll_item layout and the
 * record to UIUtils.setTextByTag.
 */
package com.rallevel.slh_house.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.HouseFollowList;
import com.rallevel.slh_house.utils.UIUtils;

import java.util.List;

public class HouseFollowRecordAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {

    private List<HouseFollowList> data;

    public HouseFollowRecordAdapter(List<HouseFollowList> data) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_follow_record, parent, false);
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
     * Both branches set both views. So when a holder that once showed position 0 is reused further
     * down, iv_line_top appears again and v_head is hidden. Row 0 makes the line INVISIBLE rather
     * than GONE, so it keeps its space in the layout and the row does not shift.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewholder = (MyViewHolder) holder;
        if (viewholder.bind) {
            if (position == 0) {
                viewholder.iv_line_top.setVisibility(View.INVISIBLE);
                viewholder.v_head.setVisibility(View.VISIBLE);
            } else if (viewholder.iv_line_top != null) {
                viewholder.iv_line_top.setVisibility(View.VISIBLE);
                viewholder.v_head.setVisibility(View.GONE);
            }

            // This helper call is the only step in the bind that takes data from the record.
            HouseFollowList follow = data.get(position);
            UIUtils.setTextByTag(viewholder.ll_item, follow);
        }
    }

    /**
     * Holder fields are filled only when bind is true. Header and footer holders leave every view
     * null, which is why binding checks the flag first.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public boolean bind;
        public ImageView iv_line_top;
        public View v_head;
        public LinearLayout ll_item;
        public TextView tv_time;
        public TextView tv_orgName;

        public MyViewHolder(View itemView, boolean bind) {
            super(itemView);
            this.bind = bind;
            if (bind) {
                iv_line_top = (ImageView) itemView.findViewById(R.id.iv_line_top);
                v_head = itemView.findViewById(R.id.v_head);
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_orgName = (TextView) itemView.findViewById(R.id.tv_orgName);
            }
        }
    }
}
