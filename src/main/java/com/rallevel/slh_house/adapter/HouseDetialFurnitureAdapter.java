/*
 * Shows an array of tag strings as styled labels, one per row. Each row is inflated from
 * item_furniture and its view kept in a ViewHolder stored as the view's tag. When isMApartment is
 * set, every label gets black text on a drawable background. Otherwise the label text picks a text
 * and background colour pair: five known tags are matched exactly, and any other string gets a
 * default pair.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.slh_house.R;

/**房源标签列表的适配器
 */
public class HouseDetialFurnitureAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private String[] list;
    private boolean isMApartment;
    private Context mContext;
    /**
     * The array is stored as given. getCount reads its length, so it must not be null, and an
     * empty array gives no rows.
     */
    public HouseDetialFurnitureAdapter(Context context, String[] data, boolean isMApartment) {
        this.list = data;
        mContext = context;
        this.isMApartment = isMApartment;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.length;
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
     * Every branch sets both the text colour and the background. This matters because a recycled
     * row would otherwise keep the style of the tag it showed before. Each comparison calls equals
     * on the literal, so a null entry matches none of the five tags and gets the default colours.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_furniture, null);

            holder.tv_furniture = (TextView) convertView.findViewById(R.id.tv_furniture);

            convertView.setTag(holder);//绑定ViewHolder对象

        } else {
            holder = (ViewHolder) convertView.getTag();//取出ViewHolder对象
        }
        if(isMApartment){
            holder.tv_furniture.setText(list[position]);
            holder.tv_furniture.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tv_furniture.setBackgroundResource(R.drawable.bg_circle_cornor_apartment_grad);
        }else{
            holder.tv_furniture.setText(list[position]);
            // For example, "学位" gets yellow_f1981b text on a yellow_fef2e1 background, while any
            // unlisted string gets zip_ff7f61 on zip_ffece8.
            if("不限购".equals(list[position])){
                holder.tv_furniture.setTextColor(mContext.getResources().getColor(R.color.ping_fe8292));
                holder.tv_furniture.setBackgroundColor(mContext.getResources().getColor(R.color.ping_ffe9e9));
            }else if("独家".equals(list[position])){
                holder.tv_furniture.setTextColor(mContext.getResources().getColor(R.color.zi_768aff));
                holder.tv_furniture.setBackgroundColor(mContext.getResources().getColor(R.color.zi_e4e9ff));
            }else if("钥匙".equals(list[position])){
                holder.tv_furniture.setTextColor(mContext.getResources().getColor(R.color.blue_5aacfd));
                holder.tv_furniture.setBackgroundColor(mContext.getResources().getColor(R.color.blue_e6f2ff));
            }else if("学位".equals(list[position])){
                holder.tv_furniture.setTextColor(mContext.getResources().getColor(R.color.yellow_f1981b));
                holder.tv_furniture.setBackgroundColor(mContext.getResources().getColor(R.color.yellow_fef2e1));
            }else if("唯一".equals(list[position])){
                holder.tv_furniture.setTextColor(mContext.getResources().getColor(R.color.green_2abb7f));
                holder.tv_furniture.setBackgroundColor(mContext.getResources().getColor(R.color.green_e1f6ec));
            }else{
                holder.tv_furniture.setTextColor(mContext.getResources().getColor(R.color.zip_ff7f61));
                holder.tv_furniture.setBackgroundColor(mContext.getResources().getColor(R.color.zip_ffece8));
            }
        }

        return convertView;
    }

    class ViewHolder {
        public TextView tv_furniture;
    }

}
