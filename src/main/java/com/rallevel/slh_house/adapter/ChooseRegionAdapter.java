/*
 * Gives Region items the same chip selection as the county chooser, labelled with getRegionname.
 * The click handler counts the selected regions across the list. It then either toggles within a
 * cap of three when isChild is true, or keeps one selection and reports it to
 * OnRegionChooseListener, and finally refreshes the whole list.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.Region;

import java.util.List;

public class ChooseRegionAdapter extends BaseAdapter{
	/**
	 * Selection state lives in each Region's choosed flag inside this list, not in the adapter, so
	 * the same objects hold the choices after clicks.
	 */
	private List<Region> data;
	private Context ctx;
	private LayoutInflater layoutInflater;
	/**
	 * Fixed at construction: true means capped multiple selection, false means single selection
	 * with listener callback.
	 */
	private boolean isChild;
	//已选中item的数量
	private int choosedNum;
	private OnRegionChooseListener onRegionChooseListener;

	public void setOnRegionChooseListener(OnRegionChooseListener onRegionChooseListener) {
		this.onRegionChooseListener = onRegionChooseListener;
	}

	public ChooseRegionAdapter(Context ctx, List<Region> data, boolean isChild) {
		this.ctx = ctx;
		layoutInflater = LayoutInflater.from(ctx);
		this.data = data;
		this.isChild = isChild;
	}
	@Override
	public int getCount() {
		return data.size();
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
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_region, null);
			holder.tv_region = (TextView)convertView.findViewById(R.id.tv_region);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final Region areaBean = data.get(position);
		holder.tv_region.setText(areaBean.getRegionname());
		// Chosen items get the filled background and white text; the rest get the plain background
		// and black text.
		if (areaBean.isChoosed()){
			holder.tv_region.setBackgroundResource(R.drawable.bg_fillet_area_choose);
			holder.tv_region.setTextColor(ctx.getResources().getColor(R.color.white));

		}
		else{
			holder.tv_region.setBackgroundResource(R.drawable.bg_fillet_area_unchoose);
			holder.tv_region.setTextColor(ctx.getResources().getColor(R.color.text_black));
		}
		final ViewHolder clickHolder = holder;
		holder.tv_region.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				// Recounted from the flags on every click, so the count always matches the list at
				// tap time.
				choosedNum = 0;
				for(Region bean : data){
					if(bean.isChoosed()){
						choosedNum ++;
					}
				}
				/**
				 * 区域装修多选处理
				 */
				if(isChild){
					// Trace: with A and B selected, tapping C sees a count of 2 and selects C.
					// Tapping D then sees 3 and changes nothing, and tapping A clears A.
					if(choosedNum > 2){
						if(areaBean.isChoosed()){
							clickHolder.tv_region.setBackgroundResource(R.drawable.bg_fillet_area_unchoose);
							clickHolder.tv_region.setTextColor(ctx.getResources().getColor(R.color.text_black));
							areaBean.setChoosed(areaBean.isChoosed() ? false : true);
						}
					}else{
						if(areaBean.isChoosed()){
							clickHolder.tv_region.setBackgroundResource(R.drawable.bg_fillet_area_unchoose);
							clickHolder.tv_region.setTextColor(ctx.getResources().getColor(R.color.text_black));
						}else{	
							clickHolder.tv_region.setBackgroundResource(R.drawable.bg_fillet_area_choose);
							clickHolder.tv_region.setTextColor(ctx.getResources().getColor(R.color.white));
						}
						areaBean.setChoosed(areaBean.isChoosed() ? false : true);
					}
				}else{
					/**
					 * region,county单选处理
					 */
                    if(areaBean.isChoosed()){
						clickHolder.tv_region.setBackgroundResource(R.drawable.bg_fillet_area_unchoose);
						clickHolder.tv_region.setTextColor(ctx.getResources().getColor(R.color.text_black));
                    }else{
						// Runs only when another item is selected, and deselects all of them so
						// the tapped region becomes the sole choice.
						if(choosedNum>0){
							for(Region bean : data){
								if(bean.isChoosed()){
									bean.setChoosed(false);
								}
							}
						}
						clickHolder.tv_region.setBackgroundResource(R.drawable.bg_fillet_area_choose);
						clickHolder.tv_region.setTextColor(ctx.getResources().getColor(R.color.white));
                    }
					// Flipped after the clearing loop, so the tapped region's flag is its final
					// state when the listener is called.
					areaBean.setChoosed(areaBean.isChoosed() ? false : true);
					if (onRegionChooseListener != null) {
						// The listener fires only in single-select mode, and only if one was set.
						onRegionChooseListener.onChoose(position, areaBean.isChoosed());
					}
				}
				// The full rebind repaints every chip from its flag, including those reset in the
				// loop.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * 条目选择功能需要告诉页面那个item被选中
	 */
	public interface OnRegionChooseListener {
		/**
		 * Receives the tapped index in the data list and whether that region is now selected.
		 */
		public void onChoose(int position, boolean isChoosed);
	}

	class ViewHolder{
		/**
		 * The single chip view per row, reused through the convertView tag.
		 */
		public TextView tv_region;

	}
}
