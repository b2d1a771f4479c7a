/*
 * Shows counties as tappable chips. Each chip's look comes from its County's choosed flag, and
 * clicks change those flags. Every click recounts the selected items across the whole list, then
 * follows one of two rules fixed at construction. With isChild, several chips may be selected up
 * to a cap; without it, selection is single and the listener learns the tapped position and its
 * new state. Each click ends with notifyDataSetChanged, so every row is repainted from the flags.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.County;

import java.util.List;

public class ChooseCountyAdapter extends BaseAdapter {
    private List<County> data;
    private Context ctx;
    private LayoutInflater layoutInflater;
    /**
     * Chooses the click rule: true allows multiple selection up to three, false keeps a single
     * selection and reports it to the listener.
     */
    private boolean isChild;
    //已选中item的数量
    private int choosedNum;
    /**
     * Called only in single-select mode, and may be null.
     */
    private OnRegionChooseListener onRegionChooseListener;

    public void setOnRegionChooseListener(OnRegionChooseListener onRegionChooseListener) {
        this.onRegionChooseListener = onRegionChooseListener;
    }

    public ChooseCountyAdapter(Context ctx, List<County> data, boolean isChild) {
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
        final County areaBean = data.get(position);
        holder.tv_region.setText(areaBean.getCountyname());
        // The row style follows only the flag, so the repaint after a click also reflects flags
        // the handler cleared on other items.
        if (areaBean.isChoosed()) {
            holder.tv_region.setBackgroundResource(R.drawable.bg_fillet_area_choose);
            holder.tv_region.setTextColor(ctx.getResources().getColor(R.color.white));
        } else {
            holder.tv_region.setBackgroundResource(R.drawable.bg_fillet_area_unchoose);
            holder.tv_region.setTextColor(ctx.getResources().getColor(R.color.text_black));
        }
        // Final copy of the holder so the anonymous listener can restyle this row directly.
        final ViewHolder clickHolder = holder;
        holder.tv_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is rebuilt from the list on every click rather than tracked, so flag
                // changes made anywhere in the list are counted.
                choosedNum = 0;
                for(County bean : data){
                    if(bean.isChoosed()){
                        choosedNum ++;
                    }
                }
                /**
                 * 区域装修多选处理
                 */
                if(isChild){
                    // choosedNum is the count before this click. With three or more selected, only
                    // deselecting works. For example, with two selected a third tap selects a
                    // third item, after which taps on unselected items do nothing.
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
                        // Clears every selected item before the tapped one is set, which keeps at
                        // most one chosen in this mode. Tapping the already chosen item just
                        // clears it, leaving none selected.
                        if(choosedNum>0){
                            for(County bean : data){
                                if(bean.isChoosed()){
                                    bean.setChoosed(false);
                                }
                            }
                        }
                        clickHolder.tv_region.setBackgroundResource(R.drawable.bg_fillet_area_choose);
                        clickHolder.tv_region.setTextColor(ctx.getResources().getColor(R.color.white));
                    }
                    // The toggle runs after the clearing loop, so the tapped item ends selected,
                    // or deselected if it was already chosen, and the listener receives that final
                    // state.
                    areaBean.setChoosed(areaBean.isChoosed() ? false : true);
                    if (onRegionChooseListener != null) {
                        onRegionChooseListener.onChoose(position, areaBean.isChoosed());
                    }
                }
                // Rebinds the visible rows, repainting chips whose flags were cleared in the loop
                // above.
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
         * position is the tapped index in the data list; isChoosed is that item's flag after the
         * toggle.
         */
        public void onChoose(int position, boolean isChoosed);
    }

    class ViewHolder{
        public TextView tv_region;

    }
}
