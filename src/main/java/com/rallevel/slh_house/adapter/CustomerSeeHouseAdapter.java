/*
 * Shows a list of houses, one row each, through a recycled-row BaseAdapter. Each row has a summary
 * line, a code/status line, three choice buttons and a delete icon. getView fills the text from
 * each NewHouse and highlights the button that matches its nextPlan code. A tap on a choice
 * rewrites that code on the same object and refreshes the whole list. A tap on delete hands the
 * row position to the listener set through setOnDeleteClickListener, and a constructor flag
 * switches between two button styles.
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
import com.rallevel.slh_house.bean.NewHouse;

import java.util.List;

public class CustomerSeeHouseAdapter extends BaseAdapter {

	/**
	 * The adapter keeps this list's reference and changes its NewHouse items in place when a
	 * choice is tapped.
	 */
	private List<NewHouse> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Chooses the style for every row: true uses icon_delete with red/black rounded buttons, false
	 * uses icon_item_del with green square buttons.
	 */
	private boolean isMApartment;
	/**
	 * Optional; when unset, the delete icon ignores taps.
	 */
	private OnDeleteClickListener onDeleteClickListener;

	public void setOnDeleteClickListener(
			OnDeleteClickListener onDeleteClickListener) {
		this.onDeleteClickListener = onDeleteClickListener;
	}

	public CustomerSeeHouseAdapter(Context ctx, List<NewHouse> list,boolean isMApartment) {
		this.context = ctx;
		this.list = list;
		inflater = LayoutInflater.from(ctx);
		this.isMApartment = isMApartment;
	}

	@Override
	public int getCount() {
		// Row count follows the list's current size, so the list must not be null.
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
		// The row layout is inflated and its views are looked up only for a new row. A reused row
		// gets its MyHolder back from the tag, so all state below is set again on each bind.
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

		final NewHouse house = list.get(position);
		// Parts are joined with spaces as returned, so a null part shows as the text "null".
		// Example: build "B", block "3", house "101", roomHall "2R" and area "88" give "B 3 101 2R
		// 88㎡".
		holder.tv_name.setText(house.getBuildName() + " " + house.getBlockName() + " " + house.getHouseName() + " " + house.getRoomHall() + " " + house.getBuildArea()+"㎡");
		// Unlike the apartment adapter, this one fills tv_number with the code and status instead
		// of hiding it.
		holder.tv_number.setText(house.getHousecode() + " "+  house.getStatus());
		// Maps "01", "02" and "03" to tv_choose1, tv_choose2 and tv_choose3, and any other code
		// shows none selected. All three buttons are restyled in every case so recycled rows drop
		// their old highlight. A null nextPlan would throw here.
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

		// Re-attached on each bind so the closure refers to this row's house. Setting the code and
		// calling notifyDataSetChanged makes the switch above redraw the highlight on every row.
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
		// Forwards only the position bound at this moment; the listener decides what deletion
		// means.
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
	 * Holds one row's views so findViewById runs once per inflated row.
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
