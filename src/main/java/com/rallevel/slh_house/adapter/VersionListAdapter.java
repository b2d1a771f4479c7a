/*
 * Shows a list of VersionList records, one item_version_list row each. Each row's texts are filled
 * through UIUtils.setTextByTag, and row clicks are reported by position to an optional listener.
 * Header and footer holders are created unbound and skipped during binding. This adapter creates
 * no header view holder.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.VersionList;
import com.rallevel.slh_house.utils.UIUtils;

import java.util.List;

public class VersionListAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    private Context context;
    /**
     * Backing list. Its size is the item count, and it is indexed directly by the bound position.
     */
    private List<VersionList> data;

    public VersionListAdapter(Context context, List<VersionList> data){
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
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
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_version_list, parent, false);
        MyViewHolder myHolder = new MyViewHolder(v, true);
        return myHolder;
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Returns null, so this adapter makes no header view.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // Header and footer holders have bind false and no rl_version, so binding them does
        // nothing.
        if(viewHolder.bind) {
            UIUtils.setTextByTag(viewHolder.rl_version, data.get(position));
            viewHolder.rl_version.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it can be set after binding; while it
                    // is null, clicks are ignored.
                    if(onItemClickListener!=null)
                        onItemClickListener.onClick(position);
                }
            });
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position shares header id 0.
        return 0;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * True only for holders made by onCreateViewHolder, and rl_version is looked up only in
         * that case.
         */
        public boolean bind;
        private RelativeLayout rl_version;

        public MyViewHolder(View itemView, boolean bind) {
            super(itemView);
            this.bind = bind;

            if (bind) {
                rl_version = (RelativeLayout) itemView.findViewById(R.id.rl_version);
            }
        }

    }

}
