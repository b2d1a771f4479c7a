/*
 * Shows each ValueSet as a text cell, red when chosen and gray otherwise, in an adapter-backed
 * view. Rows are inflated once and recycled through a TypeHolder in the row tag. reflashData swaps
 * the list and redraws, and one optional click listener serves every cell.
 */
package com.rallevel.slh_house.widget.selectview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.ValueSet;

import java.util.List;

public class ConditionAdapter extends BaseAdapter{

	private Activity mAct;
	private LayoutInflater inflater;
	private List<ValueSet> mOrderTypeNames;
	private View.OnClickListener mOnClickListenter;

	
	public ConditionAdapter(Context context, List<ValueSet> orderTypeBeans, View.OnClickListener onClickListener) {
		this.mOrderTypeNames = orderTypeBeans;
		// The context must be an Activity, since any other Context makes this cast throw.
		this.mAct = (Activity) context;
		this.inflater = ((Activity)context).getLayoutInflater();
		mOnClickListenter = onClickListener;
	}
	
	/**
	 * Keeps the given list itself and tells the attached view to re-query its count and rows.
	 */
	public void reflashData(List<ValueSet> aeraList){
		this.mOrderTypeNames = aeraList;
		this.notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		TypeHolder holder;
		// A new row is inflated only when no recycled one is offered; otherwise its cached holder
		// is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.apartment_condition_item,parent,false);
			holder = new TypeHolder();
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(holder);
		}else {
			holder = (TypeHolder) convertView.getTag();
		}
		String orderLabelName =mOrderTypeNames.get(position).getTypeName();
		// When the name is empty, the cell keeps whatever text and colors a recycled row last had.
		if(!TextUtils.isEmpty(orderLabelName)){
			holder.tv_type.setText(orderLabelName);

			// chosen items are drawn red, the rest gray
			if(!mOrderTypeNames.get(position).isChoosed()){
				holder.tv_type.setTextColor(mAct.getResources().getColor(R.color.text_gray));
				holder.tv_type.setBackgroundResource(R.drawable.home_select_more_condition);
			}else {
				holder.tv_type.setTextColor(mAct.getResources().getColor(R.color.red_ff2d4b));
				holder.tv_type.setBackgroundResource(R.drawable.bg_apartment_red);
			}
		}
		// The position tag sits on the text view, apart from the holder tag on the row view.
		if(mOnClickListenter!=null){
			holder.tv_type.setOnClickListener(mOnClickListenter);
			// the listener reads the clicked position from the tag
			holder.tv_type.setTag(position);
		}
		return convertView;
	}
	
	class TypeHolder{

		public TextView tv_type;
	}

}
