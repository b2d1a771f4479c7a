/*
 * Shows TaskImageBean entries as image cells with an optional type caption. Each cell is inflated
 * from item_house_image_check only when no recycled view is given, and its views are kept in a
 * ViewHolder stored as the view's tag. When noType is true, the caption comes from the entry's
 * huxingFlag and imageType; when it is false, the caption is hidden. Entries with a non-empty URL
 * load their image from the network, and all others get the default placeholder.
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
import com.rallevel.slh_house.bean.eventbus.TaskImageBean;
import com.rallevel.slh_house.manager.ImageLoader;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.photo.UpLoadUtils;

import java.util.List;

/**房源图片列表的适配器
 * 
 */
public class HouseImageCheckAdapter extends BaseAdapter {
	private Context context;
	private List<TaskImageBean> images;
	private LayoutInflater layoutInflater;
	private boolean noType;
	public HouseImageCheckAdapter(Context context, List<TaskImageBean> images, boolean noType) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.images = images;
		this.noType = noType;
	}
	@Override
	public int getCount() {
		return images.size();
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
		if (convertView == null) {
			
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_house_image_check, null);
			
			holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			
			convertView.setTag(holder);//绑定ViewHolder对象
			
		} else {
			holder = (ViewHolder) convertView.getTag();//取出ViewHolder对象
		}

		// huxingFlag "1" wins and shows "户型图" whatever imageType is. Otherwise a null imageType
		// hides the caption, and "1" to "5" map in order to 客厅, 卧室, 厨房, 阳台 and 卫生间. For example,
		// huxingFlag "0" with imageType "3" shows "厨房".
		if (noType) {
			holder.tv_type.setVisibility(View.VISIBLE);
			if (images.size() > 0 && MyUtils.isNotEmpty(images.get(position).getImageUrl())) {
				String type = images.get(position).getImageType();
				String huxingFlag = images.get(position).getHuxingFlag();
				if (huxingFlag != null && huxingFlag.equals("1")) {
					holder.tv_type.setText("户型图");
				} else {
					if (type == null) {
						holder.tv_type.setVisibility(View.GONE);
					} else {
						holder.tv_type.setVisibility(View.VISIBLE);
						if (type.equals("1")) {
							holder.tv_type.setText("客厅");
						} else if (type.equals("2")) {
							holder.tv_type.setText("卧室");
						} else if (type.equals("3")) {
							holder.tv_type.setText("厨房");
						} else if (type.equals("4")) {
							holder.tv_type.setText("阳台");
						} else if (type.equals("5")) {
							holder.tv_type.setText("卫生间");
						}
					}
				}
			}
		} else {
			holder.tv_type.setVisibility(View.GONE);
		}
		// The stored URL first goes through UpLoadUtils.getSmallPicUrlFromType, and the URL it
		// returns, not the stored one, is what ImageLoader.loadNetImage loads into iv_image.
		if (images.size() > 0 && MyUtils.isNotEmpty(images.get(position).getImageUrl())) {
			String imageUrl = UpLoadUtils.getSmallPicUrlFromType(images.get(position).getImageUrl());
			ImageLoader.loadNetImage(context, imageUrl, holder.iv_image);
		} else {
			// An entry with an empty URL still gets a cell; this call fills it with the default
			// picture instead of leaving a recycled image in place.
			ImageLoader.loadChenckDefault(context, holder.iv_image);
		}
		return convertView;
	}
	class ViewHolder {
		ImageView iv_image;
		TextView tv_type;
	}
}
