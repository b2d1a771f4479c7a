/*
 * Binds HouseList records into swipeable list rows. Each row shows a thumbnail, a status tag,
 * price fields chosen by status code, area and layout text, a price-change arrow and a tag grid.
 * SVHolder looks up the row's views once when it is created. withBindHolder then fills those views
 * and installs handlers for follow-up, viewing, task check, delete and whole-row clicks. Delete
 * and row clicks go to listeners that are read at click time, so they can be registered after
 * binding. Holders are recycled, so each branch sets or clears the views it touches rather than
 * leaving an earlier row's values.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.SwipeableUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.activity.InputHouseFollowActivity;
import com.rallevel.slh_house.activity.InputHouseSeeActivity;
import com.rallevel.slh_house.bean.HouseList;
import com.rallevel.slh_house.manager.ImageLoader;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.TaskUtil;
import com.rallevel.slh_house.utils.UIUtils;
import com.rallevel.slh_house.utils.photo.UpLoadUtils;
import com.rallevel.slh_house.widget.MyGridView;

import java.util.List;

public class ValidHouseAdapter extends SwipeableUltimateViewAdapter<HouseList> {
    /**
     * Receives whole-row clicks; while it is null, row clicks do nothing.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Receives delete taps, but only for rows whose security map allows deletion; while it is
     * null, those taps do nothing.
     */
    private OnDeleteClickListener onDeleteClickListener;
    /**
     * Context from the constructor, used only by the task check; the other handlers use the
     * holder's context instead.
     */
    private Context mContext = null;

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    /**
     * mData is passed to the base adapter as the row list.
     */
    public ValidHouseAdapter(List<HouseList> mData, Context context) {
        super(mData);
        mContext = context;
    }

    /**
     * Replaces any earlier listener rather than adding a second one.
     */
    public void addOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Row holder. When bind is false, as for headers and footers, no child views are looked up and
     * every view field stays null.
     */
    public static class SVHolder extends UltimateRecyclerviewViewHolder {
        public static final int layout = R.layout.item_valid_house;

        public ImageView iv_house;
        public TextView tv_status;
        public TextView tv_totalPrice;
        public TextView tv_unitPrice;
        public TextView tv_room;
        public TextView tv_size;
        public MyGridView gv_house_tag;
        public RelativeLayout ll_item;
        public LinearLayout ll_follow;
        public LinearLayout ll_see;
        public LinearLayout ll_delete;
        public LinearLayout ll_phone;
        public SwipeLayout swipeLayout;

        public SVHolder(View itemView, boolean bind) {
            super(itemView);
            if (bind) {
                ll_follow = (LinearLayout) itemView.findViewById(R.id.ll_follow);
                ll_see = (LinearLayout) itemView.findViewById(R.id.ll_see);
                ll_phone = (LinearLayout) itemView.findViewById(R.id.ll_phone);
                ll_delete = (LinearLayout) itemView.findViewById(R.id.ll_delete);
                iv_house = (ImageView) itemView.findViewById(R.id.iv_house);
                ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
                tv_status = (TextView) itemView.findViewById(R.id.tv_status);
                tv_totalPrice = (TextView) itemView.findViewById(R.id.tv_totalPrice);
                tv_size = (TextView) itemView.findViewById(R.id.tv_size);
                tv_room = (TextView) itemView.findViewById(R.id.tv_room);
                tv_unitPrice = (TextView) itemView.findViewById(R.id.tv_unitPrice);
                gv_house_tag = (MyGridView) itemView.findViewById(R.id.gv_house_tag);
                swipeLayout = (SwipeLayout) itemView.findViewById(R.id.recyclerview_swipe);
                // The swipe menu opens from the right edge, and in LayDown mode it stays fixed
                // beneath the row as the row slides away.
                swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
                swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            }
        }
    }

    /**
     * Fills one row from data and wires its click handlers. Every value the handlers capture,
     * including position, is the one from this bind.
     */
    @Override
    protected void withBindHolder(UltimateRecyclerviewViewHolder holder, HouseList data, final int position) {
        super.withBindHolder(holder, data, position);
        final SVHolder svHolder = (SVHolder) holder;
        //房源图片
        if (MyUtils.isNotEmpty(data.getTitlePic())) {
            String imagePath = UpLoadUtils.getSmallPicUrlFromType(data.getTitlePic());
            ImageLoader.loadThumbnail(holder.getContext(), imagePath, svHolder.iv_house);
        } else {
            ImageLoader.loadThumbnailDefault(holder.getContext(), svHolder.iv_house);
        }

        //房源售卖信息和状态
        switch (data.getStatus()) {
            case "01": //出租
                svHolder.tv_status.setBackgroundResource(R.drawable.icon_tag_purple);
                String rentMoney = data.getEtRentMonPrice();
                // A null monthly rent becomes an empty string before formatting.
                if (rentMoney == null) {
                    rentMoney = "";
                }
                // For rent-only rows the large field holds the rent, and the small field holds
                // only the per-month unit.
                svHolder.tv_totalPrice.setText(MyUtils.getIntNumber(rentMoney));
                svHolder.tv_unitPrice.setText("元/月");
                break;
            case "02": //出售
                svHolder.tv_status.setBackgroundResource(R.drawable.icon_tag_blue);
                String totPrice = data.getEtSaleTotPrice();
                if (totPrice == null) {
                    totPrice = "";
                }
                // The sale total, formatted by getTenThousandMoney, goes in the large field; the
                // unit sale price with its per-square-metre suffix goes in the small field.
                svHolder.tv_totalPrice.setText(MyUtils.getTenThousandMoney(totPrice));
                svHolder.tv_unitPrice.setText(MyUtils.getIntNumber(data.getEtSaleSgPrice()) + "元/㎡");
                break;
            case "03": //出租/出售
                svHolder.tv_status.setBackgroundResource(R.drawable.icon_tag_orange);
                // For combined rent/sale, a sale total takes the large field; the small field then
                // prefers monthly rent over unit sale price, and is cleared when both are empty.
                if (MyUtils.isNotEmpty(data.getEtSaleTotPrice())) {
                    // Example: with both a sale total and a rent set, the large field shows the
                    // total and the small field shows the rent with 元/月, so the unit sale price is
                    // not shown.
                    svHolder.tv_totalPrice.setText(MyUtils.getTenThousandMoney(data.getEtSaleTotPrice()));
                    if (MyUtils.isNotEmpty(data.getEtRentMonPrice())) {
                        svHolder.tv_unitPrice.setText(MyUtils.getIntNumber(data.getEtRentMonPrice()) + "元/月");
                    } else if (MyUtils.isNotEmpty(data.getEtSaleSgPrice())) {
                        svHolder.tv_unitPrice.setText(MyUtils.getIntNumber(data.getEtSaleSgPrice()) + "元/㎡");
                    } else {
                        svHolder.tv_unitPrice.setText("");
                    }
                } else {
                    svHolder.tv_totalPrice.setText("");
                    if (MyUtils.isNotEmpty(data.getEtRentMonPrice())) {
                        svHolder.tv_unitPrice.setText(MyUtils.getIntNumber(data.getEtRentMonPrice()) + "元/月");
                    } else if (MyUtils.isNotEmpty(data.getEtSaleSgPrice())) {
                        svHolder.tv_unitPrice.setText(MyUtils.getIntNumber(data.getEtSaleSgPrice()) + "元/㎡");
                    } else {
                        svHolder.tv_unitPrice.setText("");
                    }
                }
                break;
            // Same as "03" except that without a sale total the monthly rent moves into the large
            // field, and with no prices at all both fields are cleared.
            case "04":
                svHolder.tv_status.setBackgroundResource(R.drawable.icon_tag_green);
                if (MyUtils.isNotEmpty(data.getEtSaleTotPrice())) {
                    svHolder.tv_totalPrice.setText(MyUtils.getTenThousandMoney(data.getEtSaleTotPrice()));
                    if (MyUtils.isNotEmpty(data.getEtRentMonPrice())) {
                        svHolder.tv_unitPrice.setText(MyUtils.getIntNumber(data.getEtRentMonPrice()) + "元/月");
                    } else if (MyUtils.isNotEmpty(data.getEtSaleSgPrice())) {
                        svHolder.tv_unitPrice.setText(MyUtils.getIntNumber(data.getEtSaleSgPrice()) + "元/㎡");
                    } else {
                        svHolder.tv_unitPrice.setText("");
                    }
                } else {
                    if (MyUtils.isNotEmpty(data.getEtRentMonPrice())) {
                        svHolder.tv_totalPrice.setText(MyUtils.getIntNumber(data.getEtRentMonPrice()));
                        svHolder.tv_unitPrice.setText("元/月");
                    } else {
                        svHolder.tv_totalPrice.setText("");
                        svHolder.tv_unitPrice.setText("");
                    }
                }
                break;
            // Status "06" decides the two fields independently. The large field holds only the
            // sale total, or is cleared. The small field prefers monthly rent, then unit sale
            // price. Example: with only a rent set, the large field is empty and the rent with 元/月
            // appears below it.
            case "06":
                svHolder.tv_status.setBackgroundResource(R.drawable.icon_tag_green);
                if (MyUtils.isNotEmpty(data.getEtSaleTotPrice())) {
                    svHolder.tv_totalPrice.setText(MyUtils.getTenThousandMoney(data.getEtSaleTotPrice()));
                } else {
                    svHolder.tv_totalPrice.setText("");
                }
                if (MyUtils.isNotEmpty(data.getEtRentMonPrice())) {
                    svHolder.tv_unitPrice.setText(MyUtils.getIntNumber(data.getEtRentMonPrice()) + "元/月");
                } else if (MyUtils.isNotEmpty(data.getEtSaleSgPrice())) {
                    svHolder.tv_unitPrice.setText(MyUtils.getIntNumber(data.getEtSaleSgPrice()) + "元/㎡");
                } else {
                    svHolder.tv_unitPrice.setText("");
                }
                break;
            // Unknown statuses show no tag background.
            default:
                // Resource 0 removes the background, so a recycled row doesn't keep another
                // status's tag colour.
                svHolder.tv_status.setBackgroundResource(0);
                // The prices follow the same rules as status "04".
                if (MyUtils.isNotEmpty(data.getEtSaleTotPrice())) {
                    svHolder.tv_totalPrice.setText(MyUtils.getTenThousandMoney(data.getEtSaleTotPrice()));
                    if (MyUtils.isNotEmpty(data.getEtRentMonPrice())) {
                        svHolder.tv_unitPrice.setText(MyUtils.getIntNumber(data.getEtRentMonPrice()) + "元/月");
                    } else if (MyUtils.isNotEmpty(data.getEtSaleSgPrice())) {
                        svHolder.tv_unitPrice.setText(MyUtils.getIntNumber(data.getEtSaleSgPrice()) + "元/㎡");
                    } else {
                        svHolder.tv_unitPrice.setText("");
                    }
                } else {
                    if (MyUtils.isNotEmpty(data.getEtRentMonPrice())) {
                        svHolder.tv_totalPrice.setText(MyUtils.getIntNumber(data.getEtRentMonPrice()));
                        svHolder.tv_unitPrice.setText("元/月");
                    } else {
                        svHolder.tv_totalPrice.setText("");
                        svHolder.tv_unitPrice.setText("");
                    }
                }
                break;
        }

        UIUtils.setTextByTag(svHolder.ll_item, data);

        //房源信息
        String bulidArea = data.getBuildarea();
        String houseRoom = data.getHouseroom();
        String houseHall = data.getHousehall();
        String frontRoom = data.getFrontName();
        // Each null part becomes a single space, so the concatenation below never prints "null".
        // Example: area "89", room "3", hall null and front "X" give "89 3室 厅 X".
        if (bulidArea == null) {
            bulidArea = " ";
        }
        if (houseRoom == null) {
            houseRoom = " ";
        }
        if (houseHall == null) {
            houseHall = " ";
        }
        if (frontRoom == null) {
            frontRoom = " ";
        }
        String usedType = data.getUseid();
        // Use types "04" and "08" show only the area and frontName, leaving out the room and hall
        // counts.
        if ("04".equals(usedType) || "08".equals(usedType)) {
            svHolder.tv_room.setText(bulidArea + " " + frontRoom);
        } else {
            svHolder.tv_room.setText(bulidArea + " " + houseRoom + "室" + houseHall + "厅 " + frontRoom);
        }

        //价格调整
        if (data.getPriceIncrease() < 0) {
            Drawable drawable = holder.getContext().getResources().getDrawable(R.drawable.icon_price_down);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first; otherwise they stay empty and the icon is not drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            svHolder.tv_totalPrice.setCompoundDrawables(null, null, drawable, null);
        } else if (data.getPriceIncrease() > 0) {
            Drawable drawable = holder.getContext().getResources().getDrawable(R.drawable.icon_price_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            svHolder.tv_totalPrice.setCompoundDrawables(null, null, drawable, null);
        } else {
            svHolder.tv_totalPrice.setCompoundDrawables(null, null, null, null);
        }

        //标签列表
        String[] tags = data.getNoteList();
        // A new tag adapter is built on each bind, so the grid always shows this record's tags.
        HouseListTagAdapter tagAdapter = new HouseListTagAdapter(svHolder.getContext(), tags);
        svHolder.gv_house_tag.setAdapter(tagAdapter);

        //跟进点击事件
        svHolder.ll_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras carry the house id, a building label made by joining the build,
                // block, unit and house names with no separator, and the status name.
                Intent intent = new Intent(svHolder.getContext(), InputHouseFollowActivity.class);
                intent.putExtra("id", data.getId());
                intent.putExtra("buildName", data.getBuildname()+data.getBlockname()+data.getUnitname()+data.getHousename());
                intent.putExtra("status", data.getStatusName());
                svHolder.getContext().startActivity(intent);
            }
        });
        //预约看房点击事件
        svHolder.ll_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(svHolder.getContext(), InputHouseSeeActivity.class);
                intent.putExtra("houseEtId", data.getId());
                intent.putExtra("houseEtSerialNo", data.getHouseEtSerialNo());
                svHolder.getContext().startActivity(intent);
            }
        });
        //检查任务点击事件
        svHolder.ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    // The label joins the serial number and the four name parts. The task check
                    // then runs with the adapter's constructor context.
                    String houseInfo = data.getHouseEtSerialNo() + data.getBuildname() + data.getBlockname()+ data.getUnitname() + data.getHousename();
                    TaskUtil.checkHaveTask(mContext, data.id,houseInfo);
                }
            }
        });
        // Deletion is offered only when the security map holds "3" under DelHouseEntrust. In that
        // case the button turns red and forwards the bound position and this row's SwipeLayout to
        // onDeleteClickListener.
        if(data.getSecurityMap()!=null && "3".equals((data.getSecurityMap().get("DelHouseEntrust")))){
            svHolder.ll_delete.setBackgroundColor(svHolder.getContext().getResources().getColor(R.color.red_e84c3d));
            svHolder.ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteClickListener != null) {
                        onDeleteClickListener.onClick(position, svHolder.swipeLayout);
                    }
                }
            });
        }else{
            // Otherwise the button turns grey and its listener is removed. The removal is needed
            // because a recycled holder may still carry the listener of an earlier deletable row.
            svHolder.ll_delete.setBackgroundColor(svHolder.getContext().getResources().getColor(R.color.text_gray));
            svHolder.ll_delete.setOnClickListener(null);
        }


        // Row clicks report the position captured at bind time.
        svHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });
    }

    /**
     * Normal rows inflate item_valid_house, the layout whose ids SVHolder looks up.
     */
    @Override
    protected int getNormalLayoutResId() {
        return SVHolder.layout;
    }

    /**
     * Only normal rows get holders with bound views; the header and footer holders below are
     * created with bind false.
     */
    @Override
    protected UltimateRecyclerviewViewHolder newViewHolder(View view) {
        SVHolder viewHolder = new SVHolder(view, true);
        return viewHolder;
    }

    @Override
    public SVHolder newFooterHolder(View view) {
        return new SVHolder(view, false);
    }

    @Override
    public SVHolder newHeaderHolder(View view) {
        return new SVHolder(view, false);
    }

    /**
     * Every position returns header id 0.
     */
    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    /**
     * Item ids equal positions, so an id belongs to a slot and not to a record; a record that
     * moves to another position gets a new id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Removal handling here only closes the swipe item at pos.
     */
    @Override
    protected void removeNotifyExternal(int pos) {
        closeItem(pos);
    }

    /**
     * Passes the row's SwipeLayout as well as its bound position, so the listener has both the
     * row's index and its swipe view.
     */
    public interface OnDeleteClickListener {
        void onClick(int position, SwipeLayout layout);
    }

}
