/*
 * Lists maintainers or publishers in an UltimateRecyclerView. Each row shows a person's full name
 * and user number; rows marked chosen are ticked and their name turns orange. The isApartment
 * flag, fixed at construction, picks which getter supplies the number. Header and footer holders
 * are built with bind false and skipped when binding. Taps are reported by position, and the
 * caller changes the choose flag.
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
import com.rallevel.slh_house.bean.CustomerMaintain;

import java.util.List;

/**
 * 维护人/发布人 list: name and user number of each person, chosen rows ticked in orange. The
 * publisher list (isApartment) carries the number as userId, the staff list as userid.
 */
public class SearchMaintainAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CustomerMaintain> data;
    /**
     * Fixed for the adapter's life. It decides between getUserId and getUserid for every row.
     */
    private boolean isApartment;
    private OnItemClickListener onItemClickListener;

    public SearchMaintainAdapter(Context context, List<CustomerMaintain> data, boolean isApartment) {
        this.context = context;
        this.data = data;
        this.isApartment = isApartment;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        // Library-supplied footer views get no lookups, and the bind step skips them.
        return new MyViewHolder(view, false);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new MyViewHolder(view, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Same row as the house search: name, number and the tick.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_house, parent, false);
        return new MyViewHolder(view, true);
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // A constant header id and the null header holder below mean no sticky headers are drawn.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // Header and footer holders have no view fields, so only data rows are bound.
        if (viewHolder.bind) {
            CustomerMaintain maintain = data.get(position);
            // Both getters exist on CustomerMaintain. Which one holds the number depends on the
            // list this adapter was built for.
            String number = isApartment ? maintain.getUserId() : maintain.getUserid();
            viewHolder.tv_name.setText(maintain.getFullName());
            // A missing number shows as an empty field rather than the text "null".
            viewHolder.tv_number.setText(number == null ? "" : number);
            viewHolder.iv_chose.setVisibility(maintain.isChoose() ? View.VISIBLE : View.GONE);
            // Only the name changes colour; the number keeps the colour it has in the layout.
            viewHolder.tv_name.setTextColor(context.getResources().getColor(maintain.isChoose() ? R.color.text_orange : R.color.text_black));
            viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        // The position is the one captured at bind. The caller uses it to change
                        // that person's choose flag and refresh.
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
        public TextView tv_number;
        public LinearLayout ll_item;
        public ImageView iv_chose;
        public boolean bind;

        public MyViewHolder(View itemView, boolean bind) {
            super(itemView);
            this.bind = bind;
            if (bind) {
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
                iv_chose = (ImageView) itemView.findViewById(R.id.iv_chose);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_number = (TextView) itemView.findViewById(R.id.tv_number);
                // The shared row layout also has the house line, which is hidden here. This
                // happens once per inflated row, since holders are reused.
                itemView.findViewById(R.id.tv_house).setVisibility(View.GONE);
            }
        }
    }
}
