/*
 * Fills a list or grid of condition labels, one TextView per ConditionTypeBean, and styles each by
 * its isSelected flag. Selected items get white text on the red rounded background, and the rest
 * get black text on the grey rounded one. All rows share the one click listener passed in, and
 * each label carries its position as a tag so that listener can tell which item was clicked.
 */
package com.rallevel.slh_house.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.ConditionTypeBean;

import java.util.List;

public class ApartmentConditionAdapter extends BaseAdapter {
	private List<ConditionTypeBean> mOrderTypeNames;
	private LayoutInflater inflater;
	private Activity mAct;
	 
	 private View.OnClickListener mOnClickListenter;

	public ApartmentConditionAdapter(Context context,
			List<ConditionTypeBean> orderTypeBeans,View.OnClickListener onClickListener) {

		mOrderTypeNames = orderTypeBeans;
		// The context is cast to Activity, so passing any other Context type throws
		// ClassCastException here.
		mAct = (Activity) context;
		inflater = ((Activity) context).getLayoutInflater();
		this.mOnClickListenter=onClickListener;
	}

	/**
	 * Swaps in the new list reference without copying it and asks the view to rebind every row,
	 * which is how a change of selection appears on screen.
	 */
	public void reflashData(List<ConditionTypeBean> aeraList) {
		mOrderTypeNames = aeraList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mOrderTypeNames.size();
	}

	@Override
	public Object getItem(int position) {
		return mOrderTypeNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TypeHolder holder = null;
		// A row is inflated only when no recycled view is offered; its TextView is cached in a
		// holder stored as the view's tag, and reused rows read that holder back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.apartment_condition_item, parent, false);
			holder = new TypeHolder();
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(holder);
		} else {
			holder = (TypeHolder) convertView.getTag();
		}

		String orderLabelName = mOrderTypeNames.get(position).TypeName;
		if (!TextUtils.isEmpty(orderLabelName)) {
			holder.tv_type.setText(orderLabelName);
			if(!mOrderTypeNames.get(position).isSelected){
				holder.tv_type.setTextColor(mAct.getResources().getColor(R.color.black));
				holder.tv_type.setBackgroundResource(R.drawable.bg_circle_cornor_apartment_grad);
				}else{
					holder.tv_type.setTextColor(mAct.getResources().getColor(R.color.white));
					holder.tv_type.setBackgroundResource(R.drawable.bg_circle_cornor_red);
				}
		}
		 if (mOnClickListenter != null) {
			 holder.tv_type.setOnClickListener(mOnClickListenter);
			 // The position tag is set again on every bind because recycled views move between
			 // positions.
			 holder.tv_type.setTag(position);
		}
		return convertView;
	}
	 class TypeHolder {
		public TextView tv_type;
	}
}
