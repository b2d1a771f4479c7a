/*
 * Shows house search results in an UltimateRecyclerView list. Each data row shows the building
 * name, block, unit and room, and the house number. Rows marked chosen are shown in orange with a
 * tick. The library also asks for header and footer holders; they are built with bind set to
 * false, and the bind step skips them, so only rows from onCreateViewHolder read the data list.
 * The adapter reports taps by position and never changes a house's chosen flag itself, so the
 * caller marks the choice and refreshes.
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
import com.rallevel.slh_house.bean.NewHouse;
import com.rallevel.slh_house.utils.MyUtils;

import java.util.List;

/**
 * 搜索房源结果: building with block, unit and room, and the house number; chosen rows are ticked
 * and shown in orange.
 */
public class SearchHouseAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<NewHouse> data;
    private OnItemClickListener onItemClickListener;

    public SearchHouseAdapter(Context context, List<NewHouse> mData) {
        this.context = context;
        this.data = mData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        // Footer views are the library's own, so they get no lookups and are skipped when binding.
        return new MyViewHolder(view, false);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new MyViewHolder(view, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_house, parent, false);
        return new MyViewHolder(view, true);
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // A single constant id together with the null header holder below means this adapter draws
        // no sticky headers.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // Only holders built in onCreateViewHolder have their views looked up. Binding a header or
        // footer does nothing.
        if (viewHolder.bind) {
            NewHouse house = data.get(position);
            viewHolder.tv_name.setText(house.getBuildName());
            // The three parts are joined with no separator. A missing part drops out: a block "A",
            // no unit and a room "101" give "A101".
            viewHolder.tv_house.setText(text(house.getBlockName()) + text(house.getUnitName()) + text(house.getHouseName()));
            viewHolder.tv_number.setText(text(house.getHouseEtSerialNo()));
            // One colour serves the name and the location line. The number keeps the colour it has
            // in the layout.
            int color = context.getResources().getColor(house.isChoose() ? R.color.text_orange : R.color.text_black);
            // GONE rather than INVISIBLE, so unchosen rows do not keep space for the tick.
            viewHolder.iv_chose.setVisibility(house.isChoose() ? View.VISIBLE : View.GONE);
            viewHolder.tv_name.setTextColor(color);
            viewHolder.tv_house.setTextColor(color);
            viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        // Reports the position captured at bind. The caller looks the house up by
                        // it and changes its choose flag.
                        onItemClickListener.onClick(position);
                    }
                }
            });
        }
    }

    /**
     * Returns s only when MyUtils.isNotEmpty accepts it, otherwise an empty string, so a missing
     * part is joined as nothing.
     */
    private static String text(String s) {
        return MyUtils.isNotEmpty(s) ? s : "";
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_name;
        public TextView tv_house;
        public TextView tv_number;
        public LinearLayout ll_item;
        public ImageView iv_chose;
        /**
         * True only for data rows. Header and footer holders leave every view field null.
         */
        public boolean bind;

        public MyViewHolder(View itemView, boolean bind) {
            super(itemView);
            this.bind = bind;
            if (bind) {
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
                iv_chose = (ImageView) itemView.findViewById(R.id.iv_chose);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_house = (TextView) itemView.findViewById(R.id.tv_house);
                tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            }
        }
    }
}
