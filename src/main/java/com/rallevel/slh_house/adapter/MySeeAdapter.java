/*
 * Shows the user's house-viewing records: each MySee becomes an item_my_see row with a thumbnail,
 * plan tag, building, room, customer, agent, feedback, accompanying people and creation time. The
 * list is held by reference and read by position on bind. Tapping delete opens a confirmation
 * dialog, and confirming passes the bound position to the OnDeleteClickListener; the adapter
 * itself does not change data there. The customer and house sections start CustomerDetailsActivity
 * and NewHouseDetialsActivity directly, with ids taken from the record.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.activity.CustomerDetailsActivity;
import com.rallevel.slh_house.activity.NewHouseDetialsActivity;
import com.rallevel.slh_house.bean.AcPersonList;
import com.rallevel.slh_house.bean.MySee;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.manager.ImageLoader;
import com.rallevel.slh_house.utils.MyUtils;

import java.util.List;

/**
 * 我的看房适配器
 *
 */

public class MySeeAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {
    /**
     * Used for image loading, the delete dialog and starting both detail activities; startActivity
     * is called without FLAG_ACTIVITY_NEW_TASK, so an Activity context is expected.
     */
    private Context context;
    private List<MySee> data;

    public MySeeAdapter(Context context, List<MySee> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Only one listener is kept; without one, confirming the dialog does nothing.
     */
    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_see, parent, false);
        MyViewHolder myHolder = new MyViewHolder(view, true);
        return myHolder;
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        // Header and footer holders have bind false and no child views, so they are skipped.
        if (myViewHolder.bind) {
            final MySee see = data.get(position);
            // A non-empty title picture is loaded as given; otherwise the default thumbnail
            // replaces any image left from a recycled row.
            if (MyUtils.isNotEmpty(see.getTitlePic())) {
                ImageLoader.loadThumbnail(context, see.getTitlePic(), myViewHolder.iv_house_img);
            } else {
                ImageLoader.loadThumbnailDefault(context, myViewHolder.iv_house_img);
            }
            myViewHolder.tv_tag.setText(see.getNextPlanName());
            myViewHolder.tv_addr.setText(see.getBuildName());
            myViewHolder.tv_room.setText(see.getRoomStr());
            myViewHolder.tv_customer.setText(see.getCusName());
            myViewHolder.tv_taker.setText(see.getUserName());
            myViewHolder.tv_feedback.setText("带看反馈：" + see.getFeedBack());

            // Joins the accompanying people's names one per line with no trailing newline, so X, Y
            // and Z become three lines and an empty list gives empty text. Each element is cast to
            // AcPersonList to read its name.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < see.getAcPersonList().size(); i++) {
                if (i == see.getAcPersonList().size() - 1) {
                    sb.append(((AcPersonList) see.getAcPersonList().get(i)).getAcPersonName());
                } else {
                    sb.append(((AcPersonList) see.getAcPersonList().get(i)).getAcPersonName() + "\n");
                }

            }

            myViewHolder.tv_wither.setText(sb.toString());
            myViewHolder.tv_time.setText(see.getCreateDate());
            myViewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion is reported only from the dialog's 删除 button, using the position
                    // captured at bind time.
                    DialogManager.showDialog(context, "提示", "确定删除吗？", "删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (null != onDeleteClickListener) {
                                onDeleteClickListener.onDelete(position);
                            }
                        }
                    });
                }
            });
            myViewHolder.ll_cus_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The customer screen gets the entrust id as "id", the customer id as
                    // "contactId", the name as "cusName", and getStatus() under both "status" and
                    // "statusName".
                    Intent intent = new Intent(context, CustomerDetailsActivity.class);
                    intent.putExtra("id", see.getCusEntrustId());
                    intent.putExtra("contactId", see.getCusId());
                    intent.putExtra("cusName", see.getCusName());
                    intent.putExtra("status", see.getStatus());
                    intent.putExtra("statusName", see.getStatus());
                    context.startActivity(intent);
                }
            });
            myViewHolder.ll_house_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The house screen gets the house entrust id as "id" and getUseid() as
                    // "useid".
                    Intent intent = new Intent(context, NewHouseDetialsActivity.class);
                    intent.putExtra("id", see.getHouseEntrustId());
                    intent.putExtra("useid", see.getUseid());
                    context.startActivity(intent);
                }
            });


        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int i) {
    }

    /**
     * ind is the adapter position, captured at bind time, of the row whose deletion was confirmed.
     */
    public interface OnDeleteClickListener {
        public void onDelete(int ind);
    }

    private OnDeleteClickListener onDeleteClickListener;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_house_img;//房源图片
        public TextView tv_tag;
        public TextView tv_addr;//房源地址
        public TextView tv_room;//房型
        public TextView tv_customer;//客户
        public TextView tv_taker;//带看人员
        public TextView tv_feedback;//带看反馈
        public TextView tv_wither;//随行人员
        public TextView tv_time;
        public LinearLayout ll_cus_detail;//客户详情
        public LinearLayout ll_house_detail;//房源详情
        public LinearLayout ll_del;//删除
        /**
         * False for header and footer holders, which leave every view field null.
         */
        public boolean bind;

        public MyViewHolder(View itemView, boolean bind) {
            super(itemView);
            this.bind = bind;
            if (bind) {
                iv_house_img = (ImageView) itemView.findViewById(R.id.iv_house_img);
                tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
                tv_addr = (TextView) itemView.findViewById(R.id.tv_addr);
                tv_room = (TextView) itemView.findViewById(R.id.tv_room);
                tv_customer = (TextView) itemView.findViewById(R.id.tv_customer);
                tv_taker = (TextView) itemView.findViewById(R.id.tv_taker);
                tv_feedback = (TextView) itemView.findViewById(R.id.tv_feedback);
                tv_wither = (TextView) itemView.findViewById(R.id.tv_wither);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                ll_cus_detail = (LinearLayout) itemView.findViewById(R.id.ll_cus_detail);//客户详情
                ll_house_detail = (LinearLayout) itemView.findViewById(R.id.ll_house_detail);//房源详情
                ll_del = (LinearLayout) itemView.findViewById(R.id.ll_del);//删除
            }
        }
    }
}
