/*
 * Renders message-center rows from a list of MessageItemBean into item_my_message_center views for
 * an UltimateRecyclerView. The list passed to the constructor is held by reference, so its size
 * drives getAdapterItemCount and each bind reads the entry at the bound position. Every row's
 * click goes to the one View.OnClickListener given at construction, which can find the row's bean
 * through the view tag keyed R.id.my_message_item_info. An optional OnShowItemClickListener
 * receives each bean as it is bound. Header and footer holders are built without child-view
 * lookups.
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
import com.rallevel.slh_house.bean.MessageItemBean;
import com.rallevel.slh_house.utils.MyUtils;

import java.util.List;

public class MyMessageCenterAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<MessageItemBean> data;

    /**
     * The click listener is stored once here and attached to each row's ll_all_content in
     * onBindViewHolder, so all rows share it.
     */
    public MyMessageCenterAdapter(Context context, List<MessageItemBean> data, View.OnClickListener onClickListener) {
        this.context = context;
        this.data = data;
        this.mClickListener = onClickListener;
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_message_center, parent, false);
        // Passing true makes the holder look up its child views; header and footer holders are
        // built with false and keep those fields null.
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
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) viewHolder;

        // A position at or past the end of data leaves the holder exactly as it was, with no views
        // or listeners updated.
        if (data.size() > position) {
            MessageItemBean message = data.get(position);
            String title = message.getTitle();
            // The reviewer line shows only for a non-empty title containing 审核, as 审核人： followed
            // by the receive name; an empty title hides it.
            if (MyUtils.isNotEmpty(title)) {
                if (title.contains("审核")) {
                    myViewHolder.tv_check_user_id.setText("审核人：" + message.getReceiveName());
                    myViewHolder.tv_check_user_id.setVisibility(View.VISIBLE);
                }else{
                    // Hidden here; the branch above sets it visible again when a recycled row is
                    // rebound.
                    myViewHolder.tv_check_user_id.setVisibility(View.GONE);

                }
            }else{
                myViewHolder.tv_check_user_id.setVisibility(View.GONE);

            }
            String isRead = message.getIsRead();
            String content = message.getContent();
            // Every occurrence of the substring null is removed, even inside other text, e.g. "abc
            // null" becomes "abc ".
            if(content.contains("null")){
                content = content.replace("null","");
            }
            // Read state is a string: only "1" counts as read, giving grey text and a hidden
            // tv_isRead; any other value shows tv_isRead and black text, with five spaces before
            // the content.
            if(isRead.equals("1")){
                myViewHolder.tv_isRead.setVisibility(View.GONE);
                myViewHolder.tv_message_content.setText(content);
                myViewHolder.tv_message_content.setTextColor(context.getResources().getColor(R.color.text_grays));
            }else{
                myViewHolder.tv_isRead.setVisibility(View.VISIBLE);
                myViewHolder.tv_message_content.setText("     " + content);
                myViewHolder.tv_message_content.setTextColor(context.getResources().getColor(R.color.text_black));
            }
            String time = message.getCreateDateStr();
            if(MyUtils.isNotEmpty(time)){
                // Drops the seconds only when the time has exactly two colons, e.g. "12:30:45"
                // splits into three parts and shows "12:30"; any other shape is shown unchanged,
                // and an empty time leaves tv_time as it was.
                String[] strArray = time.split(":");
                if(strArray.length == 3){
                    String showTime = strArray[0] + ":" + strArray[1];
                    myViewHolder.tv_time.setText(showTime);
                }else{
                    myViewHolder.tv_time.setText(time);
                }
            }

            boolean isShow = message.isShow();
            boolean isCheck = message.isChecked();
            // Checked takes precedence over shown: a checked item shows the box with
            // icon_choise_yes, an unchecked but shown one uses icon_choise_no, and otherwise the
            // box is gone. Only the background is changed, never the CheckBox's own checked state.
            if(isCheck){
                myViewHolder.cb_select.setVisibility(View.VISIBLE);
                myViewHolder.cb_select.setBackgroundResource(R.drawable.icon_choise_yes);
            }else{
                if(isShow){
                    myViewHolder.cb_select.setVisibility(View.VISIBLE);
                    myViewHolder.cb_select.setBackgroundResource(R.drawable.icon_choise_no);
                }else{
                    myViewHolder.cb_select.setVisibility(View.GONE);
                }
            }
            myViewHolder.ll_all_content.setOnClickListener(mClickListener);
            // The tag carries the bean so the shared listener can tell which message was tapped.
            myViewHolder.ll_all_content.setTag(R.id.my_message_item_info, message);
            if (null != onShowItemClickListener) {
                onShowItemClickListener.onShowItemClick(message);
            }
        }
    }

    // Called for each item as it is bound
    public interface OnShowItemClickListener {
        public void onShowItemClick(MessageItemBean bean);
    }

    /**
     * Optional; while null, binding makes no callback.
     */
    private OnShowItemClickListener onShowItemClickListener;


    //加监听的方法
    public void setOnShowItemClickListener(OnShowItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        // This adapter builds no header view, and generateHeaderId gives 0 for every position.
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_message_content;
        public TextView tv_check_user_id;
        public TextView tv_time;
        public TextView tv_isRead;
        public CheckBox cb_select;
        public LinearLayout ll_all_content;
        /**
         * False for header and footer holders, whose view fields stay null.
         */
        public boolean bind;

        public MyViewHolder(View itemView, boolean bind) {
            super(itemView);
            this.bind = bind;
            if (bind) {
                tv_message_content = (TextView) itemView.findViewById(R.id.tv_message_content);
                tv_check_user_id = (TextView) itemView.findViewById(R.id.tv_check_user_id);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_isRead = (TextView) itemView.findViewById(R.id.tv_isRead);
                cb_select = (CheckBox) itemView.findViewById(R.id.cb_select);
                ll_all_content = (LinearLayout) itemView.findViewById(R.id.ll_all_content);
            }
        }
    }

    private View.OnClickListener mClickListener;
}
