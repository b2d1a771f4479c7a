/*
 * Lists customers matched to a house as RecyclerView rows on the UltimateViewAdapter base. Each
 * row shows a name, match percentage, follow-up and viewing counts, area, status and grade. It
 * also shows a budget whose unit depends on whether the customer rents or buys, plus a head
 * picture that is loaded after the bind. The connector lines above and below the call icon are
 * hidden at the ends of the list. A tap on the call icon asks TaskUtil for the customer's phone,
 * and a tap on the row opens CustomerDetailsActivity. Header and footer holders are created
 * unbound and skipped when binding.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.activity.CustomerDetailsActivity;
import com.rallevel.slh_house.bean.HouseMatchCustomer;
import com.rallevel.slh_house.manager.ImageLoader;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.TaskUtil;
import com.rallevel.slh_house.utils.photo.UpLoadUtils;

import java.util.List;

public class HouseMetCustomerAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {
    /**
     * Used for image loading, the phone lookup and starting the details screen. startActivity is
     * called without FLAG_ACTIVITY_NEW_TASK, so this is expected to be an Activity.
     */
    private Context context;
    /**
     * Must be non-null. Its size drives both the row count and the last-row check.
     */
    private List<HouseMatchCustomer> data ;

    public HouseMetCustomerAdapter(Context context, List<HouseMatchCustomer> data){
        this.context = context;
        this.data = data;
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_met_customer, parent, false);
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
        final MyViewHolder myViewHolder = (MyViewHolder)holder;
        if(!myViewHolder.bind)
            return;
        // The first row shows v_head and hides the line above the call icon, later rows do the
        // reverse, and the last row hides the line below. With three rows, row 0 hides the top
        // line and row 2 hides the bottom line. A single row hides both. INVISIBLE keeps the
        // line's space in the layout, while GONE removes v_head entirely.
        if (position == 0) {
            myViewHolder.v_head.setVisibility(View.VISIBLE);
            myViewHolder.iv_call_top.setVisibility(View.INVISIBLE);
        } else {
            if (myViewHolder.v_head != null) {
                myViewHolder.iv_call_top.setVisibility(View.VISIBLE);
                myViewHolder.v_head.setVisibility(View.GONE);
            }
        }

        if (myViewHolder.iv_call_buttom != null) {
            if (position == data.size()-1) {
                myViewHolder.iv_call_buttom.setVisibility(View.INVISIBLE);
            } else {
                myViewHolder.iv_call_buttom.setVisibility(View.VISIBLE);
            }
        }

        final HouseMatchCustomer matchCustomer = data.get(position);
        // new Handler() attaches to the current thread's looper. So the head image is set on a
        // later pass of that thread's message queue, not during this bind.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if(MyUtils.isNotEmpty(matchCustomer.getHeadUrl())){
                    String headUrl = UpLoadUtils.getSmallPicUrlFromType(matchCustomer.getHeadUrl());
                    ImageLoader.loadNetImageHead(context,headUrl, myViewHolder.iv_head);
                }else {
                    // A default head is set when there is no URL, because the reused ImageView
                    // could still show another customer's picture.
                    myViewHolder.iv_head.setImageResource(R.drawable.icon_contact_head);
                }
            }
        });
        myViewHolder.tv_name.setText(matchCustomer.getContactName());
        // Appends a fixed suffix to the number: a value of 85 becomes "85%匹配度".
        myViewHolder.tv_num.setText(matchCustomer.getNum()+"%匹配度");

        myViewHolder.tv_follow_num.setText(matchCustomer.getFollowNum());
        myViewHolder.tv_see_num.setText(matchCustomer.getRecNum());

        // Type "01" shows the rent price with a per-month unit. Any other type, including null,
        // shows the sale price in units of ten thousand yuan.
        if("01".equals(matchCustomer.getType())){
            myViewHolder.tv_price_unit.setText("（元/月）");
            myViewHolder.tv_price.setText(matchCustomer.getRentPrice());
        }else {
            myViewHolder.tv_price_unit.setText("（万元）");
            myViewHolder.tv_price.setText(matchCustomer.getSalePrice());
        }

        myViewHolder.tv_area.setText(matchCustomer.getSize());
        myViewHolder.tv_status.setText(matchCustomer.getTypeName());
        myViewHolder.tv_grade.setText(matchCustomer.getGradeName());

        // matchCustomer is captured at bind time, so the tap uses this row's customer id, entrust
        // id and telephone.
        myViewHolder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskUtil.getCustomPhone(context, matchCustomer.getCusId(),matchCustomer.getContactEntrustId() ,matchCustomer.getTelephone());
            }
        });

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details screen receives the entrust id under the key "id", not the customer
                // id.
                Intent intent = new Intent(context, CustomerDetailsActivity.class);
                intent.putExtra("id",matchCustomer.getContactEntrustId());
                intent.putExtra("isLook",true);
                context.startActivity(intent);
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
     * Holds the row's views. Every view field stays null for unbound header and footer holders.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Refers to the same view as the inherited itemView, kept here as a public field.
         */
        public View itemView;
        public boolean bind;
        public View v_head;
        public View iv_call_top;
        public View iv_call_buttom;
        public ImageView iv_call;
        public ImageView iv_head;
        private TextView tv_name;//姓名
        private TextView tv_num;//匹配度
        private TextView tv_follow_num;//跟进数量
        private TextView tv_see_num;//带看数量
        private TextView tv_price_unit;
        private TextView tv_price;//预算
        private TextView tv_area;//面积
        private TextView tv_status;
        private TextView tv_grade;//客户等级

        public MyViewHolder(View itemView, boolean bind) {
            super(itemView);
            this.itemView = itemView;
            this.bind = bind;
            if (bind){
                v_head = itemView.findViewById(R.id.v_head);
                iv_call_top = itemView.findViewById(R.id.iv_call_top);
                iv_call_buttom = itemView.findViewById(R.id.iv_call_buttom);
                iv_call = (ImageView)itemView.findViewById(R.id.iv_call);
                iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_num = (TextView) itemView.findViewById(R.id.tv_num);
                tv_follow_num = (TextView) itemView.findViewById(R.id.tv_follow_num);
                tv_see_num = (TextView) itemView.findViewById(R.id.tv_see_num);
                tv_price_unit = (TextView) itemView.findViewById(R.id.tv_price_unit);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                tv_area = (TextView) itemView.findViewById(R.id.tv_area);
                tv_status = (TextView) itemView.findViewById(R.id.tv_status);
                tv_grade = (TextView) itemView.findViewById(R.id.tv_grade);
            }
        }
    }

}
