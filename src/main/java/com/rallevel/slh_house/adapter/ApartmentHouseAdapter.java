/*
 * Shows a list of rentable houses and rooms, one card per ApartmentList entry. The rent status
 * picks the mode. The value "1" shows a whole house with its area, price, house status and house
 * publish flag. Any other non-null value shows a single room with its room name, room area, room
 * price, room status and room publish flag. Null text fields are blanked before being joined, and
 * two-digit status codes are mapped to Chinese labels. Header and footer holders are built with
 * bind false and skipped when binding, and row clicks go to one listener as the row position.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.ApartmentList;
import com.rallevel.slh_house.manager.ImageLoader;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.photo.UpLoadUtils;

import java.util.List;

/**
 * 楼栋
 */
public class ApartmentHouseAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private boolean isMApartmentFlat;
    /**
     * Held by reference, not copied.
     */
    private List<ApartmentList> mHouseList;
    private OnItemClickListener onItemClickListener;

    public ApartmentHouseAdapter(List<ApartmentList> houseList, Context activity, boolean isApartmentFlat) {
        mHouseList = houseList;
        mContext = activity;
        isMApartmentFlat = isApartmentFlat;
    }

    /**
     * Replaces any earlier listener; only one is held.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apartment_house, parent, false);
        MyViewHolder myHolder = new MyViewHolder(view, true);
        return myHolder;
    }

    @Override
    public int getAdapterItemCount() {
        return mHouseList.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder svHolder = (MyViewHolder) holder;
        if (svHolder.bind) {
            ApartmentList data = mHouseList.get(position);

            // Uses the small-size picture URL; a blank picture field shows the default thumbnail
            // instead.
            if (MyUtils.isNotEmpty(data.getTitlePic())) {
                String imagePath = UpLoadUtils.getSmallPicUrlFromType(data.getTitlePic());
                ImageLoader.loadNetApartImage(mContext,imagePath,svHolder.iv_house);
            } else {
                ImageLoader.loadThumbApartmentDefault(mContext, svHolder.iv_house);
            }

            String countyName = data.getCountyName();
            String houseBlock = data.getBlockName();
            String houseUnit = data.getUnitName();
            String houseType = data.getApartHouseType();
            String roomName = data.getRoomName();
            String houseName = data.getHouseName();
            String buildName = data.getBuildName();
            String rentStute = data.getRentStatus();
            String bulidRoomArea = data.getRoomArea();
            String bulidArea = data.getArea();

            // Name parts default to a single space, but the two areas default to "", so a missing
            // area shows only "㎡".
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
            if (bulidRoomArea == null) {
                bulidRoomArea = "";
            }

            if (bulidArea == null) {
                bulidArea = "";
            }

            // With a null rent status, none of the name, room or area texts are set during this
            // bind.
            if (rentStute != null) {
                // Whole-house case: county "A", building "B", block "C", unit "D", house "E" and
                // type "F" give "AB CD EF". The room text is cleared, and the whole-house area is
                // shown.
                if ("1".equals(rentStute)) {
                    svHolder.tv_buildname.setText(countyName + buildName + " " + houseBlock + houseUnit + " " + houseName + houseType);
                    svHolder.tv_room.setText("");
                    svHolder.tv_aear.setText(bulidArea + "㎡"); //整栋面积
                } else {
                    // Room case: the house type is left out of the name, and the room name and
                    // room area are shown instead.
                    svHolder.tv_buildname.setText(countyName + buildName + " " + houseBlock + houseUnit + " " + houseName);
                    svHolder.tv_room.setText(roomName);
                    svHolder.tv_aear.setText(bulidRoomArea + "㎡"); //房间面积
                }

            }

            String allFloor = data.getTopFloor();
            String currentFloor = data.getCurrentFloor();

            // If either floor is missing, both are blanked and the label reads just "/"; floor "5"
            // of "18" reads "5/18".
            if (allFloor == null || currentFloor == null) {
                allFloor = "";
                currentFloor = "";
            }
            svHolder.tv_floor.setText(currentFloor + "/" + allFloor);
            svHolder.tv_discrite.setText(data.getDistanceInfo());


            // Reads the same rent status again, so the price and status branches below follow the
            // same mode as the name branch above.
            String rentType = data.getRentStatus();
            if (rentType != null) {
                if ("1".equals(rentType)) {
                    // A null whole-house price shows "￥" alone.
                    if (data.getRentPrice() != null) {
                        svHolder.tv_money.setText("￥" + data.getRentPrice());
                    } else {
                        svHolder.tv_money.setText("￥");
                    }

                    String publishType = data.getHpHouseStatus();
                    // Publish flag: "0" or null shows 未发布 (not published), and any other value
                    // shows 已发布 (published).
                    if (publishType != null) {
                        if ("0".equals(publishType)) {
                            svHolder.tv_is_publish.setText("未发布");
                        } else {
                            svHolder.tv_is_publish.setText("已发布");
                        }
                    } else {
                        svHolder.tv_is_publish.setText("未发布");
                    }

                    String houseStatu = data.getHouseStatus();
                    // A non-null status makes the label visible, and codes "00" to "04" map to
                    // configuring, not rented, reserved, booked and rented. Other codes match no
                    // case and set no text, while a null status hides the label.
                    if (houseStatu != null) {
                        svHolder.tv_is_rent.setVisibility(View.VISIBLE);
                        switch (houseStatu) {
                            case "00":
                                svHolder.tv_is_rent.setText("配置中");
                                break;
                            case "01":
                                svHolder.tv_is_rent.setText("未出租");
                                break;
                            case "02":
                                svHolder.tv_is_rent.setText("已保留");
                                break;
                            case "03":
                                svHolder.tv_is_rent.setText("已预订");
                                break;
                            case "04":
                                svHolder.tv_is_rent.setText("已出租");
                                break;

                        }
                    } else {
                        svHolder.tv_is_rent.setVisibility(View.GONE);
                    }
                } else {
                    // Room mode reads the room's own status, price and publish flag, using the
                    // same mappings as the whole-house branch.
                    String roomStatu = data.getRoomStatus();
                    if (roomStatu != null) {
                        svHolder.tv_is_rent.setVisibility(View.VISIBLE);
                        switch (roomStatu) {
                            case "00":
                                svHolder.tv_is_rent.setText("配置中");
                                break;
                            case "01":
                                svHolder.tv_is_rent.setText("未出租");
                                break;
                            case "02":
                                svHolder.tv_is_rent.setText("已保留");
                                break;
                            case "03":
                                svHolder.tv_is_rent.setText("已预订");
                                break;
                            case "04":
                                svHolder.tv_is_rent.setText("已出租");
                                break;
                        }
                    } else {
                        svHolder.tv_is_rent.setVisibility(View.GONE);
                    }
                    if (data.getRoomRentPrice() != null) {
                        svHolder.tv_money.setText("￥" + data.getRoomRentPrice());
                    } else {
                        svHolder.tv_money.setText("￥");
                    }

                    String publishType = data.getHpRoomStatus();
                    if (publishType != null) {
                        if ("0".equals(publishType)) {
                            svHolder.tv_is_publish.setText("未发布");
                        } else {
                            svHolder.tv_is_publish.setText("已发布");
                        }
                    } else {
                        svHolder.tv_is_publish.setText("未发布");
                    }
                }
            }

            // The listener is rebuilt on each bind so it reports this row's current position.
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
     * Data-row holder; header and footer holders are created with bind false and keep every view
     * field null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public boolean bind;
        public RoundedImageView iv_house;  //楼栋头像
        public ImageView iv_top_icon; //楼栋头像左下角顶部icon
        public TextView tv_buildname; //楼栋名字
        public TextView tv_room;  //房间名字
        public TextView tv_aear;   //房间面积
        public TextView tv_floor;    //房间楼层
        public TextView tv_discrite;   //距离信息
        public TextView tv_money;      //房间价格
        public TextView tv_is_publish; //是否已经发布
        public TextView tv_is_rent;//是否租出
        public LinearLayout ll_item;

        public MyViewHolder(View itemView, boolean bind) {
            super(itemView);
            this.bind = bind;
            if (bind) {
                iv_house = (RoundedImageView) itemView.findViewById(R.id.iv_house);
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
                tv_is_publish = (TextView) itemView.findViewById(R.id.tv_is_publish);
                tv_room = (TextView) itemView.findViewById(R.id.tv_room);
                tv_discrite = (TextView) itemView.findViewById(R.id.tv_discrite);
                tv_money = (TextView) itemView.findViewById(R.id.tv_money);
                iv_top_icon = (ImageView) itemView.findViewById(R.id.iv_top_icon);
                tv_buildname = (TextView) itemView.findViewById(R.id.tv_buildname);
                tv_aear = (TextView) itemView.findViewById(R.id.tv_aear);
                tv_floor = (TextView) itemView.findViewById(R.id.tv_floor);
                tv_is_rent = (TextView) itemView.findViewById(R.id.tv_is_rent);
            }
        }
    }
}
