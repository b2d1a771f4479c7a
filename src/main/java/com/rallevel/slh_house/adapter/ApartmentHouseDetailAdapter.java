/*
 * Binds room records to list rows that show the room type, a price or occupied label, a unit and a
 * location tag. The room whose code equals the stored room code gets the "本房源" tag. getView
 * inflates each row once and caches its four TextViews in a ViewHolder. For every record it then
 * picks a row state from two inputs: whether the code matches mRoomCode, and the status string.
 * Statuses "00" to "03" show the rent in red with a per-month unit, and "04" shows an occupied
 * label in black.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.ApartmentHouseRoomList;

import java.util.List;

public class ApartmentHouseDetailAdapter extends BaseAdapter {
	/**
	 * getCount reads this list's size directly, so the list must not be null, and changes to it
	 * show only after the list rebinds.
	 */
	private List<ApartmentHouseRoomList> mHouseList;
	/**
	 * Code of the room treated as the current listing. The row whose getRoomCode equals it is
	 * tagged "本房源"; other rows show "查看房间" or hide the tag.
	 */
	private String mRoomCode;
	private LayoutInflater layoutInflater;
	private Context mContext;

	public ApartmentHouseDetailAdapter(Context context, List<ApartmentHouseRoomList> houseList, String roomCode) {
		mHouseList = houseList;
		mRoomCode = roomCode;
		mContext = context;
		layoutInflater=LayoutInflater.from(context);
	}
	
	/**
	 * Only stores the code. Rows already on screen keep their old tags until getView runs for them
	 * again.
	 */
	public void setRoomCode(String roomCode){
		mRoomCode = roomCode;
	}

	@Override
	public int getCount() {
		return mHouseList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is built only for a freshly inflated row; a recycled row reuses the holder kept
		// in its tag.
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.act_aparment_detail_house_item, null);
			holder.tv_house_type = (TextView) convertView.findViewById(R.id.tv_house_type);
			holder.tv_house_money = (TextView) convertView.findViewById(R.id.tv_house_money);
			holder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
			holder.tv_house_location = (TextView) convertView.findViewById(R.id.tv_house_location);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		ApartmentHouseRoomList bean = mHouseList.get(position);
		holder.tv_house_type.setText(bean.getRoomType());
		if (bean != null) {
            String roomStatu = bean.getRoomStatus();
			String code = bean.getRoomCode();
            String money = bean.getRoomRentPrice();
            // A missing price and the literal text "null" both become "", so a room with no price
            // shows just "￥" before the unit.
            if(money == null || "null".equals(money)) {
                money = "";
            }
			// With a null code, a null status or a status outside "00" to "04", none of the price,
			// unit or tag widgets is set, so a recycled row keeps what the previous record left
			// there.
			if(code != null){
				if(code.equals(mRoomCode)){
                    if(roomStatu != null){
                        switch (roomStatu){
                            case "00":
                            case "01" :
                            case "02":
                            case "03":
                                holder.tv_house_money.setText("￥"+money);
                                holder.tv_house_money.setTextColor(mContext.getResources().getColor(R.color.red));
                                holder.tv_unit.setText("/月");
                                holder.tv_house_location.setVisibility(View.VISIBLE);
                                holder.tv_house_location.setText("本房源");
                                break ;
                            case "04" :
                                // For an occupied room the unit slot carries the sex field instead
                                // of "/月". A null value becomes "", which clears the unit text a
                                // reused row may still hold.
                                String isComsex = bean.getInComeSex();
                                if (isComsex == null){
                                    isComsex = "";
                                }
                                holder.tv_unit.setText(isComsex);
                                holder.tv_house_location.setVisibility(View.VISIBLE);
                                holder.tv_house_location.setText("本房源");
                                holder.tv_house_money.setTextColor(mContext.getResources().getColor(R.color.black));
                                holder.tv_house_money.setText("已入住");
                                break ;
                            default:
                                break ;
                        }
                    }
				} else {
                    // Branch for every room other than the current one. Statuses "00" to "03"
                    // match the current-room state except that the tag reads "查看房间".
                    if(roomStatu != null){
                        switch (roomStatu){
                            case "00":
                            case "01" :
                            case "02":
                            case "03":
                                holder.tv_house_money.setText("￥"+money);
                                holder.tv_house_money.setTextColor(mContext.getResources().getColor(R.color.red));
                                holder.tv_unit.setText("/月");
                                holder.tv_house_location.setVisibility(View.VISIBLE);
                                holder.tv_house_location.setText("查看房间");
                                break ;
                            case "04" :
                                String isComsex = bean.getInComeSex();
                                if (isComsex == null){
                                    isComsex = "";
                                }
                                holder.tv_unit.setText(isComsex);
                                holder.tv_house_money.setText("已入住");
                                // An occupied room here hides the tag with GONE, so it takes no
                                // space, while the current room keeps its tag visible.
                                holder.tv_house_location.setVisibility(View.GONE);
                                holder.tv_house_money.setTextColor(mContext.getResources().getColor(R.color.black));
                                break ;
                            default:
                                break ;
                        }
                    }
                }
            }
		}
		return convertView;
	}
	
	/**
	 * Holds the four TextViews found once per inflated row, so rebinding skips findViewById.
	 */
	class ViewHolder{
		public TextView tv_house_type;
		public TextView tv_house_money;
		public TextView tv_unit;
		public TextView tv_house_location;
	}
}
