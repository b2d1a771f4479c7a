/*
 * Binds ValueSet choices to dialog rows in a RecyclerView. Each row shows the name and shows or
 * hides a tick from the item's choosed flag. Taps go out through a listener that also gets this
 * adapter. The adapter never changes a flag itself, so single or multiple choice is up to the
 * caller, which updates the flags and then refreshes through the adapter it was handed.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.ValueSet;

import java.util.List;

/**
 * Rows of a choice dialog: each value's name, with a tick on the chosen ones. A tap reports the
 * position and this adapter; the caller marks the choice and refreshes.
 */
public class DialogListAdapter extends RecyclerView.Adapter<DialogListAdapter.MyViewHolder> {

    /**
     * Hands over the adapter with the position, so a listener shared by several dialogs can
     * refresh the right list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, RecyclerView.Adapter adapter);
    }

    private Context context;
    private List<ValueSet> data;
    private OnItemClickListener onItemClickListener;

    public DialogListAdapter(Context context, List<ValueSet> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the row's layout params from the
        // XML.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ValueSet valueSet = data.get(position);
        holder.tv_name.setText(valueSet.getTypeName());
        // INVISIBLE keeps the tick's space in the layout, so names stay aligned whether or not a
        // row is chosen.
        holder.iv_choose.setVisibility(valueSet.isChoosed() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, not captured at bind, so the position
                // is current even if rows moved since binding. RecyclerView returns NO_POSITION
                // (-1) for a row that is being removed.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), DialogListAdapter.this);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the dialog can be built before its data arrives.
        return data == null ? 0 : data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_choose;

        MyViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_choose = (ImageView) itemView.findViewById(R.id.iv_choose);
        }
    }
}
