/*
 * Feeds a RecyclerView-based list from the UltimateRecyclerView library with viewing records, one
 * CustomerSeeList per row. Content rows are built in onCreateViewHolder with bind set to true.
 * Header and footer holders wrap the given view with bind false, so onBindViewHolder leaves them
 * untouched. Each content row shows a thumbnail, the room, the guide, the first companion, the
 * feedback and the start date.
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

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.AcPersonList;
import com.rallevel.slh_house.bean.CustomerSeeList;
import com.rallevel.slh_house.manager.ImageLoader;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.UIUtils;
import com.rallevel.slh_house.utils.photo.UpLoadUtils;

import java.util.List;

public class CustomerSeeRecordAdapter extends
		UltimateViewAdapter<RecyclerView.ViewHolder> {

	/**
	 * Content rows come from this list by position, and its size gives the item count.
	 */
	private List<CustomerSeeList> data;
	private Context context;

	public CustomerSeeRecordAdapter(Context context, List<CustomerSeeList> data) {
		this.data = data;
		this.context = context;
	}

	/**
	 * Only content holders look up their child views; header and footer holders are built with b
	 * false and keep every view field null.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout ll_item;
		public ImageView iv_img;
		public TextView tv_room;
		public TextView tv_seeer;
		public TextView tv_wither;
		public TextView tv_info;
		public TextView tv_date;
		public boolean bind;

		public MyViewHolder(View itemView, boolean b) {
			super(itemView);
			bind = b;
			if (b) {
				ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
				iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
				tv_room = (TextView) itemView.findViewById(R.id.tv_room);
				tv_seeer = (TextView) itemView.findViewById(R.id.tv_seeer);
				tv_wither = (TextView) itemView.findViewById(R.id.tv_wither);
				tv_info = (TextView) itemView.findViewById(R.id.tv_info);
				tv_date = (TextView) itemView.findViewById(R.id.tv_date);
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
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_customer_see_record, parent, false);
		MyViewHolder myHolder = new MyViewHolder(view, true);
		return myHolder;
	}

	@Override
	public int getAdapterItemCount() {
		return data.size();
	}

	@Override
	public long generateHeaderId(int position) {
		return 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MyViewHolder myHolder = (MyViewHolder) holder;
		// The guard keeps binding off header and footer holders, whose view fields were never
		// looked up.
		if(myHolder.bind){
			CustomerSeeList customerSee = data.get(position);
			UIUtils.setTextByTag(myHolder.ll_item, customerSee);
			// A non-empty title picture is turned into its small-size URL and loaded from the
			// network. Otherwise the default thumbnail is shown, so a recycled row never keeps the
			// previous row's image.
			if(MyUtils.isNotEmpty(customerSee.getTitlePic())){
				String houseUrl = UpLoadUtils.getSmallPicUrlFromType(customerSee.getTitlePic());
				ImageLoader.loadNetImage(context, houseUrl, myHolder.iv_img);
			}else {
				ImageLoader.loadThumbnailDefault(context, myHolder.iv_img);
			}
			myHolder.tv_room.setText(customerSee.getRoom());
			myHolder.tv_seeer.setText("带看人："+customerSee.getTkName());
			// Only the first companion is shown, and a null or empty list leaves just the label.
			// The cast reads that element as AcPersonList.
			if(customerSee.getAcPersonList() != null && customerSee.getAcPersonList().size()>0)
				myHolder.tv_wither.setText("陪看人："+((AcPersonList) customerSee.getAcPersonList().get(0)).getAcPersonName());
			else 
				myHolder.tv_wither.setText("陪看人：");
			myHolder.tv_info.setText("带看反馈："+customerSee.getCusFeedback());
			myHolder.tv_date.setText(customerSee.getStartDate());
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
