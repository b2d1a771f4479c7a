/*
 * Lists schools as selectable RecyclerView rows on the UltimateViewAdapter base. A chosen School
 * gets a check icon and orange text, and any other gets black text and no icon. The selection
 * lives in each School's own flag, which the adapter only reads. A tap on the text reports the
 * position to an optional listener, so the caller must update the flag and rebind before the
 * change shows. Header and footer holders skip the view lookups and are ignored when binding.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.School;

import java.util.List;

public class HouseSchoolListAdapter  extends UltimateViewAdapter<RecyclerView.ViewHolder> {
    /**
     * Used to read the text colors.
     */
    private Context context;
    /**
     * Must be non-null, because its size is the row count.
     */
    private List<School> data ;
    private OnItemClickListener onItemClickListener;

    public HouseSchoolListAdapter(Context context, List<School> data){
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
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
        // The row layout must contain iv_chose and tv_text, because binding calls methods on both.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_build_list, parent, false);
        MyViewHolder myHolder = new MyViewHolder(view, true);
        return myHolder;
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder)holder;
        if(!viewHolder.bind)
            return;
        School school = data.get(position);
        // Both branches set the icon's visibility and the text color, because reused holders keep
        // the previous row's state. GONE also removes the icon's space in the layout.
        if(school.isChoose()){
            viewHolder.iv_chose.setVisibility(View.VISIBLE);
            viewHolder.tv_text.setTextColor(context.getResources().getColor(R.color.text_orange));
        }else {
            viewHolder.iv_chose.setVisibility(View.GONE);
            viewHolder.tv_text.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        viewHolder.tv_text.setText(school.getEducationName());
        // Only the text view is clickable, not the whole row. The reported position is the one
        // from this bind.
        viewHolder.tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Both views stay null for unbound holders, and onBindViewHolder returns before touching them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public boolean bind;
        private ImageView iv_chose;
        private TextView tv_text;

        public MyViewHolder(View itemView,boolean b) {
            super(itemView);
            this.bind = b;
            if(bind){
                iv_chose = (ImageView) itemView.findViewById(R.id.iv_chose);
                tv_text = (TextView)itemView.findViewById(R.id.tv_text);
            }
        }
    }
}
