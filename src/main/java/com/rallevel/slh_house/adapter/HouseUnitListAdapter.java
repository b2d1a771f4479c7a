/*
 * Lists a building's units in a RecyclerView and adds sticky headers by block name from the
 * sticky-headers library. Each row shows a unit name and reports taps by position. getHeaderId
 * gives a run of neighbouring rows with the same block name one header id, the position of the
 * run's first row. The header shows that block name, so the list must be ordered by block for each
 * block to get a single header.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.Unit;

import java.util.List;

/**
 * 栋/单元列表，按栋名分组显示吸顶标题
 */
public class HouseUnitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<Unit> list;
    private OnItemClickListener onItemClickListener;

    public HouseUnitListAdapter(Context context, List<Unit> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows reuse the room list's row layout. TextHolder gets the row's text view id, and the
        // header a different one.
        return new TextHolder(inflater.inflate(R.layout.item_house_unit_list, parent, false), R.id.tv_text);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((TextHolder) holder).tv.setText(list.get(position).getUnitName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind, so this holds only while rows are not moved
                // without a rebind.
                if (onItemClickListener != null) onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 同一栋的单元共用一个标题：标题 id 取该栋第一行的位置
     */
    @Override
    public long getHeaderId(int position) {
        // Through String.valueOf a null block name compares as "null", so rows with no block group
        // under one header instead of failing.
        String name = list.get(position).getBlockname();
        int first = position;
        // Steps back while the previous row has the same block. For blocks [A,A,B], position 2
        // gives id 2 and positions 0 and 1 give id 0. A block that shows up again after another
        // one gets a new header.
        while (first > 0 && String.valueOf(name).equals(String.valueOf(list.get(first - 1).getBlockname())))
            first--;
        return first;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new TextHolder(inflater.inflate(R.layout.item_house_unit_header, parent, false), R.id.tv_header);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextHolder) holder).tv.setText(list.get(position).getBlockname());
    }

    /**
     * Shared by rows and headers. The caller picks the text view id, tv_text or tv_header.
     */
    static class TextHolder extends RecyclerView.ViewHolder {
        TextView tv;

        TextHolder(View itemView, int textId) {
            super(itemView);
            tv = (TextView) itemView.findViewById(textId);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
