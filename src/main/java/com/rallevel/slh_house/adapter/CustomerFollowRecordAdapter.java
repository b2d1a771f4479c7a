/*
 * Binds customer follow-up records into an UltimateRecyclerView list, one record per row. Header
 * and footer holders are built with bind false, so onBindViewHolder leaves them alone. Regular
 * rows get bind true and look up their child views once. Each bound row switches its top line and
 * spacer by position, fills its fields from the record, and shows the organisation and user name
 * together.
 */
package com.rallevel.slh_house.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.CustomerFollowList;
import com.rallevel.slh_house.utils.UIUtils;

import java.util.List;

public class CustomerFollowRecordAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {

    private List<CustomerFollowList> data;


    public CustomerFollowRecordAdapter(List<CustomerFollowList> data) {
        this.data = data;
    }


    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        // Footer and header holders skip the view lookups, so their view fields stay null and
        // binding skips them.
        return new MyViewHolder(view, false);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new MyViewHolder(view, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_follow_record, parent, false);
        MyViewHolder holder = new MyViewHolder(v, true);
        return holder;
    }


    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * True only for holders made in onCreateViewHolder; it decides whether onBindViewHolder
         * touches the row at all.
         */
        public boolean bind;
        public LinearLayout ll_item;              //内容布局
        public View v_head;                  //顶部虚拟头
        public TextView tv_orgName;           //公司,人员
        public ImageView iv_line_top;        //顶部一条线


        public MyViewHolder(View itemView, boolean bind) {
            super(itemView);
            this.bind = bind;

            if (bind) {
                iv_line_top = (ImageView) itemView.findViewById(R.id.iv_line_top);
                v_head = itemView.findViewById(R.id.v_head);
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
                tv_orgName = (TextView) itemView.findViewById(R.id.tv_orgName);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        if (myViewHolder.bind) {
            //顶部线条与虚拟头
            if (position == 0) {
                // The first row hides its top line and shows the spacer. Every later row shows the
                // line and removes the spacer, and both cases are set because holders are recycled
                // between positions.
                myViewHolder.iv_line_top.setVisibility(View.INVISIBLE);
                myViewHolder.v_head.setVisibility(View.VISIBLE);
            } else {
                if (myViewHolder.iv_line_top != null) {
                    myViewHolder.iv_line_top.setVisibility(View.VISIBLE);
                    myViewHolder.v_head.setVisibility(View.GONE);
                }
            }

            CustomerFollowList customerFollowList = data.get(position);
            // Hands the item layout and this record to UIUtils.setTextByTag, then sets tv_orgName
            // separately on the next line.
            UIUtils.setTextByTag(myViewHolder.ll_item,customerFollowList);
            // Joins the two parts with one space, so organisation A and user B show as "A B".
            // Through string concatenation, a null part appears as the text null.
            myViewHolder.tv_orgName.setText(customerFollowList.getOrgName()+" "+customerFollowList.getUserName());

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


}
