/*
 * Shows a scrolling list of apartment blocks in an UltimateRecyclerView, one card per
 * ApartmentList entry with a cover image, a location name, distance info and the lowest rent.
 * Header and footer views are wrapped in holders built with bind false. onBindViewHolder only
 * fills holders built with bind true, so those extra rows pass through untouched. Row clicks are
 * forwarded as the row position to the single listener set through addOnItemClickListener.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.ApartmentList;
import com.rallevel.slh_house.manager.ImageLoader;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.photo.UpLoadUtils;

import java.util.List;

/**
 * 楼盘
 */
public class ApartmentFlatAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied, so later changes to the caller's list appear after a notify
     * call.
     */
    private List<ApartmentList> mHouseList;
    private OnItemClickListener onItemClickListener;

    public ApartmentFlatAdapter(List<ApartmentList> houseList, Context activity) {
        mHouseList = houseList;
        mContext = activity;
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void addOnItemClickListener(OnItemClickListener onItemClickListener) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apartment_flat, parent, false);
        MyViewHolder myHolder = new MyViewHolder(view, true);
        return myHolder;
    }

    @Override
    public int getAdapterItemCount() {
        return mHouseList.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Gives every position the same header id, 0.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder svHolder = (MyViewHolder) holder;
        if (svHolder.bind) {
            ApartmentList data = mHouseList.get(position);


            // A blank picture field falls back to the bundled default thumbnail; otherwise the
            // stored value is turned into a middle-size image URL before loading.
            if (MyUtils.isNotEmpty(data.getBlockTitlePic())) {
                String imagePath = UpLoadUtils.getMiddlePicUrlFromType(data.getBlockTitlePic());
                ImageLoader.loadNetApartImage(mContext,imagePath,svHolder.iv_house);
            } else {
                ImageLoader.loadThumbApartmentDefault(mContext, svHolder.iv_house);
            }

            String countyName = data.getCountyName();
            String buildName = data.getBuildName();
            String blockName = data.getBlockName();

            // Null parts become a single space so the joined name never prints "null"; for example
            // county "A", building null and block "3" give "A" + " " + " " + "3" = "A  3".
            if (countyName == null) {
                countyName = " ";
            }
            if (buildName == null) {
                buildName = " ";
            }
            if (blockName == null) {
                blockName = " ";
            }

            svHolder.tv_buildname.setText(countyName + buildName + " " + blockName);
            svHolder.tv_tafic.setText(data.getDistanceInfo());
            // Both a Java null and the literal text "null" count as a missing price; "1200" shows
            // as "￥1200起", and a missing price shows as just "￥".
            if (data.getRentAmountLow() != null && !"null".equals(data.getRentAmountLow())){
                svHolder.tv_money.setText("￥" + data.getRentAmountLow() +"起");
            } else {
                svHolder.tv_money.setText("￥");
            }

            // A new listener is set on each bind, capturing the position at bind time, so a
            // recycled row reports the position it now shows.
            svHolder.ll_item.setOnClickListener(new View.OnClickListener() {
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


    /**
     * bind marks a data row whose child views were looked up; header and footer holders leave
     * every view field null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public boolean bind;
        public RoundedImageView iv_house;
        public LinearLayout ll_item;
        public TextView tv_buildname;
        public TextView tv_tafic;
        public TextView tv_money;

        public MyViewHolder(View itemView, boolean bind) {
            super(itemView);
            this.bind = bind;
            if (bind) {
                iv_house = (RoundedImageView) itemView.findViewById(R.id.iv_house);
                ll_item= (LinearLayout) itemView.findViewById(R.id.ll_item);
                tv_buildname = (TextView) itemView.findViewById(R.id.tv_buildname);
                tv_tafic = (TextView) itemView.findViewById(R.id.tv_tafic);
                tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            }
        }
    }
}
