package com.rallevel.slh_house.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.City;

import java.util.List;

/**
 * City list of ChooseCityActivity. Rows without a city id are the label rows the activity puts on
 * top ("当前城市", the current city's name, "所有城市"): they show greyed and take no taps; a tap on a
 * city row is reported by position.
 */
public class ChooseCityAdapter extends RecyclerView.Adapter<ChooseCityAdapter.ViewHolder> {
    private List<City> data;
    private OnItemClickListener onItemClickListener;

    /**
     * The list is held as given, not copied: the activity edits it and then calls
     * notifyDataSetChanged.
     */
    public ChooseCityAdapter(List<City> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_city, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        City city = data.get(position);
        holder.tv_city.setText(city.getCityname());
        // A null city id marks a label row. This is the only test, so a city with a missing id
        // also shows greyed and takes no taps.
        boolean isLabel = city.getCityid() == null;
        // Both colours are set on every bind, because a recycled holder may last have shown the
        // other kind of row.
        holder.tv_city.setBackgroundResource(isLabel ? R.color.app_bg : R.color.white);
        holder.tv_city.setTextColor(holder.tv_city.getResources().getColor(isLabel ? R.color.text_gray : R.color.text_black));
        // Label rows get a null listener, which removes any listener left from a city row this
        // holder showed before.
        holder.tv_city.setOnClickListener(isLabel ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on city rows are ignored.
                if (onItemClickListener != null)
                    onItemClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_city;

        ViewHolder(View itemView) {
            super(itemView);
            tv_city = (TextView) itemView.findViewById(R.id.tv_city);
        }
    }
}
