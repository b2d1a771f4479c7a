/*
 * Lists apartments as selectable search results and reuses the customer search row layout. Each
 * bound row shows the building and house names and a status line that depends on rent status. A
 * chosen apartment is drawn with orange text and a visible check mark. Tapping a row hands its
 * position to an optional OnItemClickListener. The adapter itself never changes the chosen flag,
 * so the caller updates the beans and refreshes the list.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.NewApartment;

import java.util.List;

/**
 * <p>
 * 公寓列表
 * </p>
 *
 **/

public class SearchApartmentAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference; getAdapterItemCount returns its size, and the positions passed to the
     * listener index into it.
     */
    private List<NewApartment> data;
    private OnItemClickListener onItemClickListener;

    public SearchApartmentAdapter(Context context, List<NewApartment> mData) {
        this.context = context;
        this.data = mData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        // Header and footer holders are built with bind false, so their views are never looked up
        // or bound.
        return new MyViewHolder(view, false);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new MyViewHolder(view, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates the same layout as SearchCustomerAdapter, so the view ids looked up in
        // MyViewHolder come from that shared layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_customer, parent, false);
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
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        if (viewHolder.bind) {
            final NewApartment house = data.get(position);
            viewHolder.tv_name.setText(house.getBuildName());
            // The house name goes into the view named tv_telePhone, because the row layout is
            // shared with the customer list.
            viewHolder.tv_telePhone.setText(house.getHouseName());
            String rentStute = house.getRentStatus();
            // Rent status "1" blanks the status text; any other value, null included, shows the
            // room name. Putting the constant first keeps a null status from throwing.
            if ("1".equals(rentStute)) {
                viewHolder.tv_statusName.setText("");
            } else {
                viewHolder.tv_statusName.setText(house.getRoomName());
            }

            // Both branches set the marker visibility and all three text colours, so a recycled
            // row never keeps the previous item's chosen look.
            if (house.isChoose()) {
                viewHolder.iv_chose.setVisibility(View.VISIBLE);
                viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.text_orange));
                viewHolder.tv_telePhone.setTextColor(context.getResources().getColor(R.color.text_orange));
                viewHolder.tv_statusName.setTextColor(context.getResources().getColor(R.color.text_orange));
            } else {
                viewHolder.iv_chose.setVisibility(View.GONE);
                viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.text_black));
                viewHolder.tv_telePhone.setTextColor(context.getResources().getColor(R.color.text_black));
                viewHolder.tv_statusName.setTextColor(context.getResources().getColor(R.color.text_black));
            }

            // The listener receives the position captured at this bind, and nothing happens if no
            // listener has been set.
            viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onClick(position);
                    }
                }
            });
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_name;
        public TextView tv_telePhone;
        public LinearLayout ll_item;
        public TextView tv_statusName;
        public ImageView iv_chose;
        public boolean bind;

        /**
         * bind false leaves every view field null, and onBindViewHolder then skips this holder.
         */
        public MyViewHolder(View itemView, boolean bind) {
            super(itemView);
            this.bind = bind;
            if (bind) {
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
                iv_chose = (ImageView) itemView.findViewById(R.id.iv_chose);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_telePhone = (TextView) itemView.findViewById(R.id.tv_telePhone);
                tv_statusName = (TextView) itemView.findViewById(R.id.tv_statusName);
            }
        }
    }
}
