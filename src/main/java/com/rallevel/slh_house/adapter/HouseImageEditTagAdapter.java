/*
 * Shows picture tags as a grid in which at most one tag, matched by its type code, is highlighted.
 * The highlighted code is the single piece of state. The page sets it through setChosed, which
 * redraws the grid. getView compares each item's code with it and paints the match red on white
 * and every other tag black on grey.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.ValueSet;

import java.util.List;

/**
 * 图片标签网格，只高亮 setChosed 给出的标签编码；点击由页面的 OnItemClickListener 处理
 */
public class HouseImageEditTagAdapter extends BaseAdapter {
    private Context context;
    private List<ValueSet> list;
    private LayoutInflater inflater;
    /**
     * Holds one type code, so choosing another tag replaces the highlight rather than adding to
     * it.
     */
    private String chosed = "";

    public HouseImageEditTagAdapter(Context context, List<ValueSet> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Passing null highlights nothing, since String.equals(null) is false for every tag.
     * notifyDataSetChanged then repaints every cell against the new code.
     */
    public void setChosed(String typeCode) {
        chosed = typeCode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_house_image_tag, null);
        TextView tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
        ValueSet value = list.get(position);
        tv_tag.setText(value.getTypeName());
        // The null check comes first so that items without a code are simply not highlighted.
        if (value.getTypeCode() != null && value.getTypeCode().equals(chosed)) {
            tv_tag.setTextColor(context.getResources().getColor(R.color.white));
            tv_tag.setBackgroundColor(context.getResources().getColor(R.color.red_d01645));
        } else {
            tv_tag.setTextColor(context.getResources().getColor(R.color.text_black));
            tv_tag.setBackgroundColor(context.getResources().getColor(R.color.gray_e8eaec));
        }
        return convertView;
    }
}
