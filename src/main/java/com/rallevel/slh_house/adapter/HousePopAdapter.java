/*
 * Feeds a list of text labels to a list-style popup, one row per string, each with a divider and
 * an icon. getView reuses rows through a ViewHolder kept in the view's tag, fixes each row's
 * height and hides the divider on the last row. It picks the icon by comparing the label with the
 * app's string resources, so a label must match one of those resources exactly to get an icon.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.slh_house.R;

import java.util.List;

public class HousePopAdapter extends BaseAdapter {
    /**
     * Read on every call and must be non-null.
     */
    List<String> mList;
    private Context mContext;
    private LayoutInflater inflater = null;

    public HousePopAdapter(List<String> list, Context context) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a row only while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // On first use, a row is inflated and its child views are cached in a ViewHolder stored as
        // the view's tag. Recycled rows take the holder back from that tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so layout attributes on the row's root that need a
            // parent are not applied.
            convertView = inflater.inflate(R.layout.act_house_pop_item, null);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.tv_recode = (TextView) convertView.findViewById(R.id.tv_recode);
            holder.view = convertView.findViewById(R.id.view);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // The cast requires ll to sit inside a RelativeLayout. The height is set to 120 raw
        // pixels, not dp, on every call.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.ll.getLayoutParams();
        params.height = 120;
        holder.ll.setLayoutParams(params);
        holder.tv_recode.setText(mList.get(position));
        // Only the last row hides its divider. With three labels, rows 0 and 1 show it and row 2
        // does not. Other rows set it back to VISIBLE because a recycled view may come from a
        // former last row.
        if (position == mList.size() - 1) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

        // Matching uses exact string equality against the localized resource text, checked in
        // order. The first match picks one of ten icons.
        if(mList.get(position).equals(mContext.getResources().getString(R.string.recode_house))) {
            holder.iv_icon.setImageResource(R.drawable.icon_add_btn1);
        } else if(mList.get(position).equals(mContext.getResources().getString(R.string.recode_office_building))) {
            holder.iv_icon.setImageResource(R.drawable.icon_add_btn2);
        } else if(mList.get(position).equals(mContext.getResources().getString(R.string.recode_shop_house))) {
            holder.iv_icon.setImageResource(R.drawable.icon_add_btn3);
        } else if(mList.get(position).equals(mContext.getResources().getString(R.string.recode_car))) {
            holder.iv_icon.setImageResource(R.drawable.icon_add_btn4);
        } else if(mList.get(position).equals(mContext.getResources().getString(R.string.recode_vaill))) {
            holder.iv_icon.setImageResource(R.drawable.icon_add_btn5);
        } else if(mList.get(position).equals(mContext.getResources().getString(R.string.recode_small_house))) {
            holder.iv_icon.setImageResource(R.drawable.icon_add_btn6);
        } else if(mList.get(position).equals(mContext.getResources().getString(R.string.recode_factory))) {
            holder.iv_icon.setImageResource(R.drawable.icon_add_btn7);
        } else if(mList.get(position).equals(mContext.getResources().getString(R.string.recode_shopping))) {
            holder.iv_icon.setImageResource(R.drawable.icon_add_btn8);
        } else if(mList.get(position).equals(mContext.getResources().getString(R.string.recode_dormitory))) {
            holder.iv_icon.setImageResource(R.drawable.icon_add_btn9);
        } else if(mList.get(position).equals(mContext.getResources().getString(R.string.recode_apartment))) {
            holder.iv_icon.setImageResource(R.drawable.icon_add_btn10);
        }

        return convertView;
    }
}
