/*
 * Lists companion search results, one row per CustomerWither in the caller's list, and reports
 * taps by row position. Content holders look up their row views, while header and footer holders
 * are made with bind false and onBindViewHolder skips them. A row's look depends only on the
 * item's isChoose flag. The adapter reads that flag but never changes it, so the listener's owner
 * must update the item and have the rows rebound for the look to change.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.CustomerWither;

import java.util.List;

/**
 * 陪看人搜索结果，选中的行显示对勾和橙色文字
 */
public class SearchWitherAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's own list, not a copy; edits to it show once the rows are bound again.
     */
    private List<CustomerWither> data;
    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public SearchWitherAdapter(Context context, List<CustomerWither> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        // bind false leaves the holder's four view fields null and makes onBindViewHolder return
        // at once for it; the header holder below does the same.
        return new MyViewHolder(view, false);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new MyViewHolder(view, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_wither, parent, false);
        return new MyViewHolder(view, true);
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // Without this return, the setText calls below would throw on a header or footer holder,
        // whose view fields are null.
        if (!viewHolder.bind)
            return;
        CustomerWither wither = data.get(position);
        viewHolder.tv_truename.setText(wither.getTruename());
        viewHolder.tv_username.setText("(" + wither.getUsername() + ")");
        // One color serves both texts. A chosen item gets text_orange on its name and on its
        // bracketed username, plus a visible check; any other item gets text_black and no check.
        int color = context.getResources().getColor(wither.isChoose() ? R.color.text_orange : R.color.text_black);
        viewHolder.iv_chose.setVisibility(wither.isChoose() ? View.VISIBLE : View.GONE);
        viewHolder.tv_truename.setTextColor(color);
        viewHolder.tv_username.setTextColor(color);
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position this row had when it was bound, captured as a final
                // parameter, not one looked up at tap time.
                if (onItemClickListener != null)
                    onItemClickListener.onClick(position);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public boolean bind;
        public LinearLayout ll_item;
        public TextView tv_truename;
        public TextView tv_username;
        public ImageView iv_chose;

        public MyViewHolder(View itemView, boolean bind) {
            super(itemView);
            this.bind = bind;
            if (bind) {
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
                tv_truename = (TextView) itemView.findViewById(R.id.tv_truename);
                tv_username = (TextView) itemView.findViewById(R.id.tv_username);
                iv_chose = (ImageView) itemView.findViewById(R.id.iv_chose);
            }
        }
    }
}
