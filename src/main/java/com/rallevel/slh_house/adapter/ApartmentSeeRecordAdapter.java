/*
 * Feeds viewing records to an UltimateViewAdapter, filling each row with the viewer, customer,
 * feedback, first accompanying person and start date. Holders carry a bind flag. Data rows are
 * created with the flag set and look up their views, while header and footer holders are created
 * without it, so onBindViewHolder leaves them alone. getAdapterItemCount reports only the number
 * of records.
 */
package com.rallevel.slh_house.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.ApartmentSeeList;
import com.rallevel.slh_house.widget.ChooseView;

import java.util.List;

public class ApartmentSeeRecordAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {
    private List<ApartmentSeeList> data;
    public ApartmentSeeRecordAdapter(List<ApartmentSeeList> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        // Footer and header views get holders with bind false, so none of their child views is
        // looked up and binding skips them.
        return new MyViewHolder(view, false);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new MyViewHolder(view, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row is inflated against the parent with attachToRoot false, so its layout params
        // come from the RecyclerView while adding the view is left to the RecyclerView.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_apartment_houseleaderrecord, parent, false);
        final MyViewHolder myHolder = new MyViewHolder(view, true);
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // Only holders from onCreateViewHolder have their TextViews resolved; without this check a
        // header or footer holder would reach null fields.
        if(viewHolder.bind){
            ApartmentSeeList see = data.get(position);
            viewHolder.tv_see_user.setText(see.getPersonName());
            viewHolder.tv_consumer_user.setText(see.getCusName());
            viewHolder.tv_consumer_faceback.setText(see.getCusFeedback());
            List<ApartmentSeeList.TakeLookAccompanyListBean> acPersonList = see.getTakeLookAccompanyList();
            // Only the first accompanying person is shown; with no list or an empty list, the
            // accompany field is cleared.
            if( acPersonList != null && acPersonList.size() > 0){
                String accompanyName = acPersonList.get(0).getAccompanyName();
                if(acPersonList.size() > 0){
                    viewHolder.tv_accompany_user.setText(accompanyName);
                }
            } else {
                viewHolder.tv_accompany_user.setText("");
            }
            // Start date text is shown exactly as the record holds it.
            viewHolder.tv_time.setText(see.getStartDate());
            // The choose widget in this row layout is always hidden for these records.
            viewHolder.ch_leard.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        /**
         * True only for data rows; it decides whether the constructor resolves the child views and
         * whether onBindViewHolder fills them.
         */
        private boolean bind;
        private ChooseView ch_leard;
        //带看人
        private TextView tv_see_user;
        //陪同人
        private TextView tv_accompany_user;
        //客户
        private TextView tv_consumer_user;
        //客户反馈
        private TextView tv_consumer_faceback;
        //时间
        private TextView tv_time;

        public MyViewHolder(View itemView, boolean b) {
            super(itemView);
            this.bind=b;
            if(b){
                ch_leard=(ChooseView) itemView.findViewById(R.id.ch_leard);
                tv_see_user=(TextView) itemView.findViewById(R.id.tv_see_user);
                tv_accompany_user=(TextView) itemView.findViewById(R.id.tv_accompany_user);
                tv_consumer_user=(TextView) itemView.findViewById(R.id.tv_consumer_user);
                tv_consumer_faceback=(TextView) itemView.findViewById(R.id.tv_consumer_faceback);
                tv_time=(TextView) itemView.findViewById(R.id.tv_time);
            }
        }
    }
}
