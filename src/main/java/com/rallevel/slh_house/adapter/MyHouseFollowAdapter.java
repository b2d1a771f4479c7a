/*
 * Shows MyFollow records in item_my_house_follow rows, in one of two modes chosen by followType.
 * With "01", rows describe a house by building, block, unit and house names; any other value makes
 * them describe a customer. In house mode, tapping the row opens the house details and the add
 * button opens house follow input; in customer mode, they open customer details and customer
 * follow input. In both modes, delete asks for confirmation through DialogManager and then reports
 * the position to onDeleteClickListener.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.activity.CustomerDetailsActivity;
import com.rallevel.slh_house.activity.InputCustomerFollowActivity;
import com.rallevel.slh_house.activity.InputHouseFollowActivity;
import com.rallevel.slh_house.activity.NewHouseDetialsActivity;
import com.rallevel.slh_house.bean.MyFollow;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.utils.UIUtils;

import java.util.List;

public class MyHouseFollowAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {


    private List<MyFollow> data;
    private Context context;
    /**
     * Compared with equals on every bind, so it must not be null; "01" selects house mode.
     */
    private String followType;
    private OnDeleteClickListener onDeleteClickListener;

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    /**
     * This context starts every activity launched from a row and shows the delete dialog.
     */
    public MyHouseFollowAdapter(List<MyFollow> data, Context context, String followType) {
        this.data = data;
        this.context = context;
        this.followType = followType;
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View v) {
        return new MyViewHolder(v, false);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View v) {
        return new MyViewHolder(v, false);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_my_house_follow, parent, false);
        MyViewHolder myHolder = new MyViewHolder(view, true);
        return myHolder;
    }


    @Override
    public int getAdapterItemCount() {
        // Counts only data rows, and the list is read by reference on every call.
        return data.size();
    }


    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        if (myViewHolder.bind) {
            final MyFollow follow = data.get(position);
            UIUtils.setTextByTag(myViewHolder.ll_content, follow);
            // Org name and user name are joined with one space, so "OrgA" and "User1" show as
            // "OrgA User1"; a null part appears as the text null.
            myViewHolder.tv_orgName.setText(follow.getOrgName() + " " + follow.getUserName());
            if (followType.equals("01")) {
                // A unit name of exactly "(无单元)" is left out of the label, so building "A", block
                // "1" and house "101" show as "A1101". Any other unit name is placed between block
                // and house.
                if (follow.getUnitName() != null && follow.getUnitName().equals("(无单元)")) {
                    myViewHolder.tv_build.setText(follow.getBuildName() + follow.getBlockName() + follow.getHouseName());
                } else {
                    myViewHolder.tv_build.setText(follow.getBuildName() + follow.getBlockName() + follow.getUnitName() + follow.getHouseName());
                }
                myViewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, NewHouseDetialsActivity.class);
                        intent.putExtra("id", follow.getHouseEntrustId());
                        intent.putExtra("useid", follow.getUseid());
                        context.startActivity(intent);
                    }
                });
                myViewHolder.ll_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, InputHouseFollowActivity.class);
                        intent.putExtra("id", follow.getHouseEntrustId());
                        // The buildName extra joins all four names without the unit check made for
                        // the label above.
                        intent.putExtra("buildName", follow.getBuildName() + follow.getBlockName() + follow.getUnitName() + follow.getHouseName());
                        intent.putExtra("status", follow.getTransTypeName());
                        context.startActivity(intent);
                    }
                });
            } else {
                // Customer mode shows only the customer name after the prefix, and it sends the
                // contact entrust id and customer id rather than house ids.
                myViewHolder.tv_build.setText("客户： " + follow.getCusName());
                myViewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CustomerDetailsActivity.class);
                        intent.putExtra("id", follow.getContactEntrustId());
                        intent.putExtra("contactId", follow.getCusId());
                        intent.putExtra("cusName", follow.getCusName());
                        intent.putExtra("statusName", follow.getTransTypeName());
                        context.startActivity(intent);
                    }
                });
                myViewHolder.ll_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, InputCustomerFollowActivity.class);
                        intent.putExtra("contactEntrustId", follow.getContactEntrustId());
                        intent.putExtra("cusId", follow.getCusId());
                        intent.putExtra("cusName", follow.getCusName());
                        context.startActivity(intent);
                    }
                });
            }
            myViewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Nothing is removed here; the position captured at bind time is passed on
                    // only from the dialog's callback, and only when a delete listener is set.
                    DialogManager.showDialog(context, "提示", "确定删除吗？", "删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (onDeleteClickListener != null) {
                                onDeleteClickListener.onDelete(position);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * False for header and footer holders, which onBindViewHolder then skips and whose view
         * fields stay null.
         */
        private boolean bind;
        private LinearLayout ll_add;
        private LinearLayout ll_del;
        private LinearLayout ll_content;
        private TextView tv_build;
        private TextView tv_orgName;

        public MyViewHolder(View itemView, boolean bind) {
            super(itemView);
            this.bind = bind;
            if (bind) {
                ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
                ll_add = (LinearLayout) itemView.findViewById(R.id.ll_add);
                ll_del = (LinearLayout) itemView.findViewById(R.id.ll_del);
                tv_build = (TextView) itemView.findViewById(R.id.tv_build);
                tv_orgName = (TextView) itemView.findViewById(R.id.tv_orgName);
            }

        }
    }

    /**
     * Receives the position handed on from the dialog callback in the delete flow.
     */
    public interface OnDeleteClickListener {
        void onDelete(int position);
    }
}
