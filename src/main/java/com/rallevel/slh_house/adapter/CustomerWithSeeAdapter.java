/*
 * Turns a list of CustomerWither records into rows showing a true name, a username in parentheses
 * and a delete icon. Each row is inflated from item_customer_with_see once, and its views are kept
 * in a MyHolder stored as the view's tag. The isMApartment flag, fixed at construction, only picks
 * which delete icon is drawn. Delete taps send the row position to an optional
 * OnDeleteClickListener.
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
import com.rallevel.slh_house.bean.CustomerWither;

import java.util.List;

/** 带看列表
 * 
 */
public class CustomerWithSeeAdapter extends BaseAdapter{
	private List<CustomerWither> list;
	private LayoutInflater inflater;
	private boolean isMApartment;
	private OnDeleteClickListener onDeleteClickListener;
	public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
		this.onDeleteClickListener = onDeleteClickListener;
	}
	
	public CustomerWithSeeAdapter(Context context, List<CustomerWither> data, boolean isMApartment) {
		this.list = data;
		inflater = LayoutInflater.from(context);
		this.isMApartment = isMApartment;
	}
	@Override
	public int getCount() {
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

	/**
	 * Each bind sets the icon and both texts again, so a recycled row keeps nothing from its last
	 * record. For example, a username of "u1" is shown as "(u1)".
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		MyHolder holder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_customer_with_see, null);

			holder = new MyHolder();
			holder.tv_truename = (TextView) convertView.findViewById(R.id.tv_truename);
			holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
			holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}
		if(isMApartment){
			holder.iv_del.setImageResource(R.drawable.icon_delete);
		}else{
			holder.iv_del.setImageResource(R.drawable.icon_item_del);
		}
		holder.tv_truename.setText(list.get(position).getTruename());
		holder.tv_username.setText("(" + list.get(position).getUsername() + ")");
		// The listener is replaced on every bind so that the captured position matches the record
		// now shown. If no listener is set, the tap is ignored.
		holder.iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onDeleteClickListener != null) onDeleteClickListener.onClick(position);
			}
		});
		return convertView;
	}
	class MyHolder{
		public TextView tv_truename;
		public TextView tv_username;
		public ImageView iv_del;
	}
}
