/*
 * Fills the my-publish apartment list: each ApartmentList entry becomes an
 * act_my_publish_adaprtment_item row with a thumbnail, a composed location title, address, room,
 * area, floor and distance. The list passed in is held by reference and read by position on each
 * bind. Row taps go to an OnItemClickListener registered with addOnItemClickListener, receiving
 * the bound position. The delete and reply buttons share the View.OnClickListener given at
 * construction and carry their row's ApartmentList as the tag keyed R.id.my_apartment_info. Header
 * and footer holders are created without view lookups and skipped during binding.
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
 * 我的发布,公寓房源适配器
 *
 */
public class MyPublishApartmentAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ApartmentList> mHouseList;
    /**
     * Optional; it is read when a row is tapped, not when it is bound, so a listener registered
     * later also serves rows already on screen.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Shared by tv_delect and tv_reply on every row; the view tag, not the listener, identifies
     * the row.
     */
    private View.OnClickListener cMlickListener;

    public MyPublishApartmentAdapter(List<ApartmentList> houseList, Context activity, View.OnClickListener cMlickListener) {
        super();
        this.mHouseList = houseList;
        this.mContext = activity;
        this.cMlickListener = cMlickListener;
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void addOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView iv_house;
        public LinearLayout ll_item;
        public TextView tv_buildname;
        public TextView tv_room_name;
        public TextView tv_room;
        public TextView tv_aear;
        public TextView tv_floor;
        public TextView tv_discrite;
        public TextView tv_delect;
        public TextView tv_reply;
        public boolean bind;

        public MyViewHolder(View itemView, boolean bind) {
            super(itemView);
            // Header and footer holders pass false, so their layouts need not contain these ids.
            this.bind = bind;
            if (bind) {
                iv_house = (RoundedImageView) itemView.findViewById(R.id.iv_house);
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
                tv_buildname = (TextView) itemView.findViewById(R.id.tv_buildname);
                tv_room_name = (TextView) itemView.findViewById(R.id.tv_room_name);
                tv_room = (TextView) itemView.findViewById(R.id.tv_room);
                tv_aear = (TextView) itemView.findViewById(R.id.tv_aear);
                tv_floor = (TextView) itemView.findViewById(R.id.tv_floor);
                tv_discrite = (TextView) itemView.findViewById(R.id.tv_discrite);
                tv_delect = (TextView) itemView.findViewById(R.id.tv_delect);
                tv_reply = (TextView) itemView.findViewById(R.id.tv_reply);
            }
        }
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_my_publish_adaprtment_item, parent, false);
        MyViewHolder myHolder = new MyViewHolder(view, true);
        return myHolder;
    }

    @Override
    public int getAdapterItemCount() {
        return mHouseList.size();
    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final MyViewHolder svHolder = (MyViewHolder) viewHolder;
        // Only holders from onCreateViewHolder have bind set, so header and footer holders are
        // left untouched.
        if (svHolder.bind) {
            final ApartmentList data = mHouseList.get(position);
            // A non-empty title picture goes through UpLoadUtils.getSmallPicUrlFromType before
            // loading; otherwise the apartment default is loaded into the same view, which also
            // replaces a recycled row's old image.
            if (MyUtils.isNotEmpty(data.getTitlePic())) {
                String imagePath = UpLoadUtils.getSmallPicUrlFromType(data.getTitlePic());
                ImageLoader.loadThumbnail(mContext, imagePath, svHolder.iv_house);
            } else {
                ImageLoader.loadThumbApartmentDefault(mContext, svHolder.iv_house);
            }
            String countyName = data.getCountyName();
            String houseBlock = data.getBlockName();
            String houseUnit = data.getUnitName();
            String houseType = data.getApartHouseType();
            String roomName = data.getRoomName();//室
            String houseName = data.getHouseName();//房号
            String buildName = data.getBuildName();
            String rentStute = data.getRentStatus();
            String address = data.getLocationAddress();
            String bulidArea = data.getRoomArea();
            String area = data.getArea();
            // Null parts are replaced so the concatenations below never print the word null: areas
            // become empty, text parts a single space.
            if( bulidArea == null){
                bulidArea = "";
            }
            if( area == null){
                area = "";
            }
            if (countyName == null) {
                countyName = " ";
            }

            if (houseBlock == null) {
                houseBlock = " ";
            }

            if (houseUnit == null) {
                houseUnit = " ";
            }
            if (houseType == null) {
                houseType = " ";
            }
            if (roomName == null) {
                roomName = " ";
            }
            if (houseName == null) {
                houseName = " ";
            }
            if (buildName == null) {
                buildName = " ";
            }
            if(address == null){
                address = " ";
            }
            // Status "1" builds the title with the house type and uses getArea with an empty room
            // field; any other non-null status omits the type, shows the room name and uses
            // getRoomArea. E.g. county A, build B, block C, unit D, house E and type F give "AB CD
            // EF" for "1" and "AB CD E" otherwise. A null status leaves these four views
            // unchanged.
            if(rentStute != null){
                if (rentStute.equals("1")) {
                    svHolder.tv_buildname.setText("" + countyName + buildName + " " + houseBlock + houseUnit + " " + houseName + houseType);
                    svHolder.tv_room_name.setText(address);
                    svHolder.tv_room.setText("");
                    svHolder.tv_aear.setText(area + "㎡");
                }else {
                    svHolder.tv_buildname.setText("" + countyName + buildName + " " + houseBlock + houseUnit + " " + houseName);
                    svHolder.tv_room_name.setText(address);
                    svHolder.tv_room.setText(roomName);
                    svHolder.tv_aear.setText(bulidArea + "㎡");
                }
            }
            String allFloor = data.getTopFloor();
            String currentFloor = data.getCurrentFloor();
            // If either floor is missing both are blanked, so the text is "/" rather than half a
            // value; e.g. current 5 and top 18 show "5/18".
            if(allFloor == null || currentFloor == null){
                allFloor = "";
                currentFloor = "";
            }
            svHolder.tv_floor.setText(currentFloor + "/" + allFloor);
            svHolder.tv_discrite.setText(data.getDistanceInfo());

            // The click reports the position captured at bind time, not the holder's current
            // adapter position.
            svHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onClick(position);
                    }
                }
            });
            svHolder.tv_delect.setOnClickListener(cMlickListener);
            // Both buttons carry the same bean, so the shared listener can act on the right
            // listing.
            svHolder.tv_delect.setTag(R.id.my_apartment_info, data);
            svHolder.tv_reply.setOnClickListener(cMlickListener);
            svHolder.tv_reply.setTag(R.id.my_apartment_info, data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    }

}
