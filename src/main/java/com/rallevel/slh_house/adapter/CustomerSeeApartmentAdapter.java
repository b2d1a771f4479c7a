/*
 * Shows a list of apartments, one row each, through a recycled-row BaseAdapter. Each row has a
 * name line, three choice buttons and a delete icon. getView builds the name from the
 * NewApartment's location parts and highlights the button that matches the item's nextPlan code.
 * Tapping a choice writes the new code into the same NewApartment object and redraws the list.
 * Tapping delete passes the row position to a listener set through setOnDeleteClickListener. A
 * constructor flag picks one of two visual styles.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.NewApartment;

import java.util.List;

public class CustomerSeeApartmentAdapter extends BaseAdapter {

	/**
	 * Rows are read from this list by index. Its NewApartment objects are changed in place when a
	 * choice is tapped, so any holder of the same list sees the new nextPlan values.
	 */
	private List<NewApartment> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Fixed at construction and applied to every row. True gives the icon_delete image and
	 * red/black rounded buttons; false gives icon_item_del and green square buttons.
	 */
	private boolean isMApartment;
	/**
	 * Stays null until setOnDeleteClickListener is called; while it is null, taps on the delete
	 * icon do nothing.
	 */
	private OnDeleteClickListener onDeleteClickListener;

	public void setOnDeleteClickListener(
			OnDeleteClickListener onDeleteClickListener) {
		this.onDeleteClickListener = onDeleteClickListener;
	}

	public CustomerSeeApartmentAdapter(Context ctx, List<NewApartment> list,boolean isMApartment) {
		this.context = ctx;
		this.list = list;
		inflater = LayoutInflater.from(ctx);
		this.isMApartment = isMApartment;
	}

	@Override
	public int getCount() {
		// One row per list entry, read live from the list on each call; the list must not be null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are looked up only when a row is first inflated and are then cached in the row's
		// tag. Recycled rows reuse that tag, so every bind below must reset each view's text,
		// colours and listeners rather than rely on layout defaults.
		final MyHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_customer_see_house,
					null);
			holder = new MyHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_number = (TextView) convertView
					.findViewById(R.id.tv_number);
			holder.tv_choose1 = (TextView) convertView
					.findViewById(R.id.tv_choose1);
			holder.tv_choose2 = (TextView) convertView
					.findViewById(R.id.tv_choose2);
			holder.tv_choose3 = (TextView) convertView
					.findViewById(R.id.tv_choose3);
			holder.iv_del = (ImageView) convertView
					.findViewById(R.id.iv_del);
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}
		holder.iv_del.setImageResource(isMApartment ? R.drawable.icon_delete : R.drawable.icon_item_del);

		final NewApartment house = list.get(position);

		String status = house.getRentStatus();
		String countyName = house.getCountyName();
		String houseBlock = house.getBlockName();// 幢
		String houseUnit = house.getUnitName();// 单元
		String roomName = house.getRoomName();// 房间号
		String houseName = house.getHouseName();// 室
		String buildName = house.getBuildName();
		String houseType = house.getApartHouseType();// 呈现户型
		 // A missing part becomes a single space so the concatenation never prints "null", though
		 // it still adds a blank.
		 countyName = countyName == null ? " " : countyName;
		 houseBlock = houseBlock == null ? " " : houseBlock;
		 houseUnit = houseUnit == null ? " " : houseUnit;
		 houseType = houseType == null ? " " : houseType;
		 roomName = roomName == null ? " " : roomName;
		 houseName = houseName == null ? " " : houseName;
		 buildName = buildName == null ? " " : buildName;

		// rentStatus must be non-null here. Status "1" leaves roomName out and any other value
		// appends it. Example: county "A", build "B", block "3", unit "2", house "101" and type
		// null give "AB 32101 " for status "1", and "AB 32101 R" with room "R" otherwise.
		if (status.equals("1")) {// 全租
			holder.tv_name.setText(countyName+buildName +" "+ houseBlock + houseUnit + houseName + houseType);
		} else {
			holder.tv_name.setText(countyName+buildName + " "+houseBlock + houseUnit + houseName+ houseType + roomName);
		}
		// INVISIBLE rather than GONE, so the number line still takes up its space in the row.
		holder.tv_number.setVisibility(View.INVISIBLE);

		// Highlights the button matching nextPlan: "01" is tv_choose1, "02" is tv_choose2, "03" is
		// tv_choose3, and any other code leaves all three unselected. Every case sets both colour
		// and background on all three views, because a recycled row would otherwise keep the
		// previous item's highlight. nextPlan must not be null, since a switch on a null String
		// throws.
		switch (house.getNextPlan()) {
		case "01":
			if(isMApartment) {
				holder.tv_choose1.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_choose1.setBackgroundResource(R.drawable.bg_circle_cornor_red);
				holder.tv_choose2.setTextColor(context.getResources().getColor(R.color.black));
				holder.tv_choose2.setBackgroundResource(R.drawable.bg_circle_cornor_apartment_grad);
				holder.tv_choose3.setTextColor(context.getResources().getColor(R.color.black));
				holder.tv_choose3.setBackgroundResource(R.drawable.bg_circle_cornor_apartment_grad);
			} else {
				// In the green style the chosen button gets a plain colour background, while the
				// other two keep the square drawable.
				holder.tv_choose1.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_choose1.setBackgroundColor(context.getResources().getColor(R.color.text_green));
				holder.tv_choose2.setTextColor(context.getResources().getColor(R.color.text_green));
				holder.tv_choose2.setBackgroundResource(R.drawable.bg_square_green);
				holder.tv_choose3.setTextColor(context.getResources().getColor(R.color.text_green));
				holder.tv_choose3.setBackgroundResource(R.drawable.bg_square_green);
			}
			break;
		case "02":
			if(isMApartment) {
				holder.tv_choose2.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_choose2.setBackgroundResource(R.drawable.bg_circle_cornor_red);
				holder.tv_choose1.setTextColor(context.getResources().getColor(R.color.black));
				holder.tv_choose1.setBackgroundResource(R.drawable.bg_circle_cornor_apartment_grad);
				holder.tv_choose3.setTextColor(context.getResources().getColor(R.color.black));
				holder.tv_choose3.setBackgroundResource(R.drawable.bg_circle_cornor_apartment_grad);
			} else {
				holder.tv_choose2.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_choose2.setBackgroundColor(context.getResources().getColor(R.color.text_green));
				holder.tv_choose1.setTextColor(context.getResources().getColor(R.color.text_green));
				holder.tv_choose1.setBackgroundResource(R.drawable.bg_square_green);
				holder.tv_choose3.setTextColor(context.getResources().getColor(R.color.text_green));
				holder.tv_choose3.setBackgroundResource(R.drawable.bg_square_green);
			}
			break;
		case "03":
			if(isMApartment){
				holder.tv_choose3.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_choose3.setBackgroundResource(R.drawable.bg_circle_cornor_red);
				holder.tv_choose1.setTextColor(context.getResources().getColor(R.color.black));
				holder.tv_choose1.setBackgroundResource(R.drawable.bg_circle_cornor_apartment_grad);
				holder.tv_choose2.setTextColor(context.getResources().getColor(R.color.black));
				holder.tv_choose2.setBackgroundResource(R.drawable.bg_circle_cornor_apartment_grad);
			} else {
				holder.tv_choose3.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_choose3.setBackgroundColor(context.getResources().getColor(R.color.text_green));
				holder.tv_choose1.setTextColor(context.getResources().getColor(R.color.text_green));
				holder.tv_choose1.setBackgroundResource(R.drawable.bg_square_green);
				holder.tv_choose2.setTextColor(context.getResources().getColor(R.color.text_green));
				holder.tv_choose2.setBackgroundResource(R.drawable.bg_square_green);
			}
			break;
		default:
			if(isMApartment) {
				holder.tv_choose1.setTextColor(context.getResources().getColor(R.color.black));
				holder.tv_choose1.setBackgroundResource(R.drawable.bg_circle_cornor_apartment_grad);
				holder.tv_choose2.setTextColor(context.getResources().getColor(R.color.black));
				holder.tv_choose2.setBackgroundResource(R.drawable.bg_circle_cornor_apartment_grad);
				holder.tv_choose3.setTextColor(context.getResources().getColor(R.color.black));
				holder.tv_choose3.setBackgroundResource(R.drawable.bg_circle_cornor_apartment_grad);
			} else {
				holder.tv_choose1.setTextColor(context.getResources().getColor(R.color.text_green));
				holder.tv_choose1.setBackgroundResource(R.drawable.bg_square_green);
				holder.tv_choose2.setTextColor(context.getResources().getColor(R.color.text_green));
				holder.tv_choose2.setBackgroundResource(R.drawable.bg_square_green);
				holder.tv_choose3.setTextColor(context.getResources().getColor(R.color.text_green));
				holder.tv_choose3.setBackgroundResource(R.drawable.bg_square_green);
			}
			break;
		}

		// Listeners are replaced on every bind so a recycled row acts on the item it now shows. A
		// tap stores the code in the bean, and notifyDataSetChanged rebinds all rows, which moves
		// the highlight through the switch above.
		holder.tv_choose1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				house.setNextPlan("01");
				notifyDataSetChanged();
			}

		});
		holder.tv_choose2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				house.setNextPlan("02");
				notifyDataSetChanged();
			}

		});
		holder.tv_choose3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				house.setNextPlan("03");
				notifyDataSetChanged();
			}

		});
		// Only the row position is passed on; this adapter removes nothing from the list itself.
		holder.iv_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onDeleteClickListener != null) {
					onDeleteClickListener.onClick(position);
				}
			}
		});

		return convertView;
	}

	/**
	 * Cached view lookups for one row, kept as the row view's tag.
	 */
	class MyHolder {
		public TextView tv_name;
		public TextView tv_number;
		public TextView tv_choose1;
		public TextView tv_choose2;
		public TextView tv_choose3;
		public ImageView iv_del;
	}

}
