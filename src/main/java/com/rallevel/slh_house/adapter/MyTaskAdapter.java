/*
 * Binds a list of task beans into task rows for an UltimateViewAdapter-based list.
 * onCreateViewHolder inflates a row and builds a holder that looks up its child views, while
 * header and footer views get holders that skip the lookup, and onBindViewHolder fills only the
 * holders built the first way. Each bound row takes its type, status, address, time and selection
 * marker from its bean. The row body and its action text share one click listener, which reads the
 * bean back from a view tag. The optional show-item listener is told about each bean as it is
 * bound, not when it is clicked.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.TaskItemBean;

import java.util.List;

public class MyTaskAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so changes the caller makes to the list show up on the next bind; its
     * size is the adapter's item count.
     */
    private List<TaskItemBean> data;
    private Context context;
    private OnShowItemClickListener onShowItemClickListener;
    /**
     * Shared by the row body and the action text of every row; the listener tells rows apart
     * through the bean stored under the my_task_item_info tag at bind time.
     */
    private View.OnClickListener mClickListener;
    private String mTaskType;


    public MyTaskAdapter(List<TaskItemBean> data , Context context , String taskType,View.OnClickListener clickListener) {
        super();
        this.data = data;
        this.context = context ;
        this.mTaskType = taskType;
        this.mClickListener = clickListener;
    }


    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        // Header and footer views are wrapped with bind false, so none of their child views are
        // looked up and onBindViewHolder leaves them untouched.
        return new MyViewHolder(view,false);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new MyViewHolder(view,false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_task, parent, false);
        MyViewHolder myHolder = new MyViewHolder(view,true);

        return myHolder;
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position gets the same header id, 0.
        return 0 ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast assumes every holder came from this adapter's own factory methods, which all
        // create MyViewHolder.
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        if(myViewHolder.bind){
            final TaskItemBean follow = data.get(position);
            // Task type "1" is shown as a follow-up task with the bean's own title and its
            // follow-up user. Any other type builds both its label and its description from the
            // check type name and shows the applicant. The type and status strings must be
            // non-null, since equals is called on them.
            if (follow.getTaskType().equals("1")) {
                myViewHolder.tv_task_type.setText("跟进任务");
                myViewHolder.tv_discrite.setText(follow.getTitle());
                myViewHolder.tv_op_user.setText("跟进人："+follow.getOpUserName());
            } else {
                myViewHolder.tv_task_type.setText(follow.getChecktypeName()+"任务");
                myViewHolder.tv_discrite.setText("您有一条"+follow.getChecktypeName()+"任务，请及时处理");
                myViewHolder.tv_op_user.setText("申请人：" + follow.getOpUserName());
            }


            String taskStatu = follow.getTaskStatus();
            // The checks run in order and the first match wins. "1" and "0" are exact matches,
            // while the other two are substring tests, so a status such as "未审核通过" contains both
            // phrases and lands in the pending branch. A status matching none of them falls to the
            // not-passed branch. Finished states hide the description and offer the details
            // action; open states show it and offer the complete-task action.
            if (taskStatu.equals("1")) {
                myViewHolder.tv_task_statu.setText("已完成");
                myViewHolder.tv_discrite.setVisibility(View.GONE);
                myViewHolder.tv_task_statu.setBackgroundResource(R.drawable.bg_circle_cornor_green);
                myViewHolder.tv_finish_task.setText("查看详情");
            } else if (taskStatu.equals("0")) {
                myViewHolder.tv_task_statu.setText("未完成");
                myViewHolder.tv_discrite.setVisibility(View.VISIBLE);
                myViewHolder.tv_task_statu.setBackgroundResource(R.drawable.bg_circle_cornor_orange);
                myViewHolder.tv_finish_task.setText("去完成任务");
            } else if ((taskStatu.contains("未审核"))) {
                myViewHolder.tv_task_statu.setText("未审核");
                myViewHolder.tv_discrite.setVisibility(View.VISIBLE);
                myViewHolder.tv_task_statu.setBackgroundResource(R.drawable.bg_circle_cornor_blue_light);
                myViewHolder.tv_finish_task.setText("去完成任务");
            } else if (taskStatu.contains("审核通过")) {
                myViewHolder.tv_task_statu.setText("已通过");
                myViewHolder.tv_discrite.setVisibility(View.GONE);
                myViewHolder.tv_task_statu.setBackgroundResource(R.drawable.bg_circle_cornor_green);
                myViewHolder.tv_finish_task.setText("查看详情");
            } else {
                myViewHolder.tv_task_statu.setText("未通过");
                myViewHolder.tv_discrite.setVisibility(View.GONE);
                myViewHolder.tv_task_statu.setBackgroundResource(R.drawable.bg_circle_cornor_orange);
                myViewHolder.tv_finish_task.setText("查看详情");
            }


            // A null address or time still sets the label prefix, so a recycled row shows an empty
            // value rather than the previous item's text.
            String address = follow.getTaskTypeDescribe();
            if (address != null) {
                myViewHolder.tv_address.setText("房源："+address);
            } else {
                myViewHolder.tv_address.setText("房源：");
            }

            String time = follow.getTime();
            if (time != null) {
                myViewHolder.tv_time.setText("申请时间："+time);
            } else {
                myViewHolder.tv_time.setText("申请时间：");
            }

            boolean isShow = follow.isShow() ;
            boolean isCheck =follow.isChecked() ;

            // Checked wins over shown: a bean with isChecked true and isShow false still displays
            // the marker with the selected icon. The marker is removed from layout only when both
            // flags are false.
            if (isCheck) {
                myViewHolder.cb_select.setVisibility(View.VISIBLE);
                myViewHolder.cb_select.setBackgroundResource(R.drawable.icon_choise_yes);
            } else if (isShow) {
                myViewHolder.cb_select.setVisibility(View.VISIBLE);
                myViewHolder.cb_select.setBackgroundResource(R.drawable.icon_choise_no);
            } else {
                myViewHolder.cb_select.setVisibility(View.GONE);
            }

            myViewHolder.ll_content.setOnClickListener(mClickListener);
            // The bean is stored under a resource-id key on both clickable views, which is how the
            // shared click listener finds out which task was tapped.
            myViewHolder.ll_content.setTag(R.id.my_task_item_info,follow);
            myViewHolder.tv_finish_task.setOnClickListener(mClickListener);
            myViewHolder.tv_finish_task.setTag(R.id.my_task_item_info,follow);

            // Runs on every bind, so the callback can fire several times for the same bean as its
            // row scrolls back into view.
            if(null != onShowItemClickListener){
                onShowItemClickListener.onShowItemClick(follow);
            }
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_task_type;
        private TextView tv_address;
        private TextView tv_task_statu;
        private CheckBox cb_select;
        private TextView tv_op_user;
        private TextView tv_discrite;
        private TextView tv_time;
        private TextView tv_finish_task;
        private LinearLayout ll_content ;
        private boolean bind;

        /**
         * When bind is false the view fields stay null; only rows created by onCreateViewHolder
         * pass true.
         */
        public MyViewHolder(View itemView, boolean bind) {
            super(itemView);
            this.bind = bind;
            if(bind){
                ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
                tv_task_statu = (TextView) itemView.findViewById(R.id.tv_task_statu);
                tv_task_type = (TextView) itemView.findViewById(R.id.tv_task_type);
                tv_discrite = (TextView) itemView.findViewById(R.id.tv_discrite);
                tv_op_user = (TextView) itemView.findViewById(R.id.tv_op_user);
                tv_address = (TextView) itemView.findViewById(R.id.tv_address);
                tv_finish_task = (TextView) itemView.findViewById(R.id.tv_finish_task);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                cb_select = (CheckBox) itemView.findViewById(R.id.cb_select);
            }
        }
    }


    /**
     * May be set at any time after construction; while it is null, binding skips the callback.
     */
    public void setOnShowItemClickListener(OnShowItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }

    public static interface OnShowItemClickListener{
        public void onShowItemClick(TaskItemBean taskItemBean);
    }

}
