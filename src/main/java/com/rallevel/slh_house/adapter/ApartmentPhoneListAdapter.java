/*
 * Binds contact records to rows that show a masked phone number, a display name and a
 * type-dependent head icon. getView reuses views cached in MyHolder. It masks any 11-character
 * phone, and for type 0 it rewrites a two-part comma-separated name, while other types show the
 * raw name.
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
import com.rallevel.slh_house.bean.HouseContactBean;

import java.util.List;

public class ApartmentPhoneListAdapter extends BaseAdapter{
	private List<HouseContactBean> list;
	private LayoutInflater inflater;
	public ApartmentPhoneListAdapter(Context ctx,List<HouseContactBean> list){
		this.list=list;
		inflater=LayoutInflater.from(ctx);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder holder=null;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.dialog_adaprtment_phonelist_item, null);
			holder=new MyHolder();
			holder.tv_truename=(TextView) convertView.findViewById(R.id.tv_truename);
			holder.tv_userId=(TextView) convertView.findViewById(R.id.tv_userId);
			holder.tv_phone=(TextView) convertView.findViewById(R.id.tv_phone);
			// The icon holder field is resolved from the view with id iv_del.
			holder.iv_icon=(ImageView) convertView.findViewById(R.id.iv_del);
			convertView.setTag(holder);
		}else{
			holder=(MyHolder) convertView.getTag();
		}
		HouseContactBean bean=list.get(position);
		if(bean!=null){
			// An 11-character number keeps its first three and last four characters, so
			// "13812345678" becomes "138****5678". Any other length, or null, is shown as is.
			if(bean.getTphone() != null && bean.getTphone().length() == 11){
				holder.tv_phone.setText(bean.getTphone().substring(0,3)+"****"+bean.getTphone().substring(7,11));
			}else{
				holder.tv_phone.setText(bean.getTphone());
			}
			int type=bean.getType();
			//是否要做处理
            String name = bean.getName();
            // tempName stays "" unless the name is non-empty. A name that has a comma but does not
            // split into exactly two parts also ends as "".
            String tempName = "";
            //name 不为空且不是空字符串
            if( name != null && (!name.isEmpty() || name.length() > 0) ){
                if(name.contains(",")){
                    String[] s = name.split(",");
                    if(s != null && s.length == 2){
                        // Two parts are swapped, with the first in brackets: "A,B" becomes "B(A)".
                        tempName = s[1] + "(" +s[0] +")";
                    }
                } else {
                    tempName = name;
                }
            }
			// Type 0 rows use the rewritten name and one head icon; any other type shows the raw
			// name with a different icon.
			if(type == 0){
                holder.tv_truename.setText(tempName);
                holder.iv_icon.setImageResource(R.drawable.img_head_clf);
			}else{
                holder.tv_truename.setText(bean.getName());
                holder.iv_icon.setImageResource(R.drawable.img_head_hp);
			}
		}
		return convertView;
	}
	class MyHolder{
		//真实姓名（租房顾问）
		public TextView tv_truename;
		//用户编号（合作方员工）
		public TextView tv_userId;
		//电话
		public TextView tv_phone;
		//图标
		public ImageView iv_icon;
	}
}
