/*
 * Binds houses matched to a customer into an UltimateRecyclerView list and opens a detail screen
 * when a row is tapped. Header and footer holders are built with bind false and are not bound,
 * while regular rows keep their views in MyViewHolder. For each row, onBindViewHolder loads the
 * thumbnail and picks the tag colour and price texts from the status code. It then adds a
 * price-change arrow, builds the size line from area, layout and orientation, and attaches a new
 * tag grid adapter.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.activity.NewHouseDetialsActivity;
import com.rallevel.slh_house.bean.CustomerMatchHouse;
import com.rallevel.slh_house.manager.ImageLoader;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.photo.UpLoadUtils;
import com.rallevel.slh_house.widget.MyGridView;

import java.util.List;

public class CustomerMetHouseAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {

    private List<CustomerMatchHouse> data;
    private Context context;
    private String statusName;



    public CustomerMetHouseAdapter(Context context,List<CustomerMatchHouse> data,String statusName) {
        this.context = context;
        this.data = data;
        this.statusName = statusName;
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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_met_house, parent, false);
        MyViewHolder holder = new MyViewHolder(v, true);
        return holder;
    }


    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }


    /**
     * Holds a row's views, looked up once. When bind is false, every view field stays null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public boolean bind;
        public LinearLayout ll_item;                 //单个item总布局
        public View v_head;                         //顶部虚拟头
        public ImageView iv_house;                     //房源图
        public TextView tv_status;                      //状态
        public TextView tv_builName;                    //房源标题
        public TextView tv_matchNumber;                //匹配度
        public TextView tv_total;                       //价格
        public TextView tv_size;                        //(平米数 户型 朝向)
        public TextView tv_unit_price;                  //平均价格
        public MyGridView gv_house_tag;                  //标签数组


        public MyViewHolder(View itemView, boolean bind) {
            super(itemView);
            this.bind = bind;

            if (bind) {
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
                v_head = itemView.findViewById(R.id.v_head);
                iv_house = (ImageView) itemView.findViewById(R.id.iv_house);
                tv_status = (TextView) itemView.findViewById(R.id.tv_status);
                tv_builName = (TextView) itemView.findViewById(R.id.tv_builName);
                tv_matchNumber = (TextView) itemView.findViewById(R.id.tv_matchNumber);
                tv_total = (TextView) itemView.findViewById(R.id.tv_total);
                tv_size = (TextView) itemView.findViewById(R.id.tv_size);
                tv_unit_price = (TextView) itemView.findViewById(R.id.tv_unit_price);
                gv_house_tag = (MyGridView) itemView.findViewById(R.id.gv_house_tag);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        if (myHolder.bind) {
            //顶部虚拟头
            if (position == 0) {
                // Only the first row shows the spacer, and later rows hide it. Both are set
                // because a recycled holder may have been at position 0 before.
                myHolder.v_head.setVisibility(View.VISIBLE);
            } else {
                if (myHolder.v_head != null) {
                    myHolder.v_head.setVisibility(View.GONE);
                }
            }

            // Declared final so the click listener below captures the house of this row.
            final CustomerMatchHouse house = data.get(position);

            //房源图片
            String temp = house.getTitlePic();
            if (MyUtils.isNotEmpty(temp)) {
                // The stored picture reference is turned into the small-size URL. With no picture,
                // a default thumbnail is loaded instead, so the image view is set in both cases.
                String houseUrl = UpLoadUtils.getSmallPicUrlFromType(temp);
                ImageLoader.loadThumbnail(context, houseUrl, myHolder.iv_house);
            } else {
                ImageLoader.loadThumbnailDefault(context, myHolder.iv_house);
            }

            //状态
            myHolder.tv_status.setText(house.getStatusName());
            //房源标题
            myHolder.tv_builName.setText(house.getBuilName());
            //匹配度
            myHolder.tv_matchNumber.setText(house.getNum() + "% 匹配度");
            // Status 01 shows the monthly rent as the main price. Status 03 shows the sale price
            // in units of ten thousand, with the monthly rent in the unit field. Any other status
            // shows the sale price with the price per square metre, or a blank unit field when the
            // average price is empty. Every branch sets the tag background, tv_total and
            // tv_unit_price, so no value is left over from a recycled row.
            if (house.getStatus().equals("01")) {
                // 租赁
                myHolder.tv_status.setBackgroundResource(R.drawable.icon_tag_purple);
                myHolder.tv_total.setText(MyUtils.getIntNumber(house.getRentPrice()));
                myHolder.tv_unit_price.setText("元/月");
            } else if (house.getStatus().equals("03")) {
                myHolder.tv_status.setBackgroundResource(R.drawable.icon_tag_orange);
                //总价: 万元
                myHolder.tv_total.setText(MyUtils.getTenThousandMoney(house.getSalePrice()));
                //租金
                myHolder.tv_unit_price.setText(MyUtils.getIntNumber(house.getRentPrice()) + "元/月");

            } else {
                myHolder.tv_status.setBackgroundResource(R.drawable.icon_tag_blue);
                //总价: 万元
                myHolder.tv_total.setText(MyUtils.getTenThousandMoney(house.getSalePrice()));
                //平米价
                if (MyUtils.isNotEmpty(house.getAverPrice())) {
                    myHolder.tv_unit_price.setText(MyUtils.getIntNumber(house.getAverPrice()) + "元/㎡");
                } else {
                    myHolder.tv_unit_price.setText("");
                }
            }

            //价钱涨幅
            if (house.getPriceInCrease() < 0) {
                // A negative change puts the down arrow to the right of the price, and a positive
                // one puts the up arrow there. Zero clears the drawable so a recycled row loses
                // any earlier arrow.
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_price_down);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                myHolder.tv_total.setCompoundDrawables(null, null, drawable, null);

            } else if (house.getPriceInCrease() > 0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_price_up);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                myHolder.tv_total.setCompoundDrawables(null, null, drawable, null);
            } else {
                //不显示任何
                myHolder.tv_total.setCompoundDrawables(null, null, null, null);
            }

            //房源其他信息
            String houseRoom = house.getHouseRoom();//几室
            String houseHall = house.getHouseHall();//几厅
            String front = house.getFrontIdName();           //朝向
            String usedId = house.getUseid(); //用途

            // Null parts become empty strings so the size line never shows the text null; the
            // build area is appended as it comes.
            if (houseRoom == null) {
                houseRoom = "";
            }
            if (houseHall == null) {
                houseHall = "";
            }
            if (front == null) {
                front = "";
            }
            // Use ids 04 and 08 leave out rooms and halls. Area 89, room 3, hall 2 and orientation
            // 南 give "89㎡ 3室2厅 南", while use id 04 gives "89㎡ 南".
            if ("04".equals(usedId) || "08".equals(usedId)) {
                myHolder.tv_size.setText(house.getBuildArea() + "㎡ " + front);
            } else {
                myHolder.tv_size.setText(house.getBuildArea() + "㎡ " + houseRoom + "室" + houseHall + "厅 " + front);
            }

            //房源标签
            String[] tagStr = new String[house.getNoteList().size()];
            // Copies the note list into an array for HouseListTagAdapter. A new adapter is set on
            // every bind, so the grid always matches this house's notes.
            for (int i = 0; i < house.getNoteList().size(); i++) {
                tagStr[i] = house.getNoteList().get(i);
            }
            HouseListTagAdapter tagAdapter = new HouseListTagAdapter(context, tagStr);
            myHolder.gv_house_tag.setAdapter(tagAdapter);


            //跳转详情
            myHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the house's entrust id and use id, plus isLook set to true, to
                    // NewHouseDetialsActivity, started through the adapter's context.
                    Intent intent = new Intent(context,NewHouseDetialsActivity.class);    //新盘
                    intent.putExtra("id",house.getHouseEntrustId());
                    intent.putExtra("useid",house.getUseid());
                    intent.putExtra("isLook",true);
                    context.startActivity(intent);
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


}
