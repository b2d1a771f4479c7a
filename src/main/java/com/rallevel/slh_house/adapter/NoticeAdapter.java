/*
 * Shows notice beans as rows whose text colours mark whether each notice has been read. Read state
 * is kept outside the adapter in TabNoticeSharePreUtils, keyed by notice id. Binding reads that
 * store to colour the row. A tap saves the id there, greys the row at once and then forwards the
 * tap to the caller's listener. As in the other adapters here, only holders made by
 * onCreateViewHolder have their views looked up and get bound.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.NoticeItemBean;
import com.rallevel.slh_house.bean.TaskItemBean;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.TabNoticeSharePreUtils;

import java.util.List;

public class NoticeAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {

    private List<NoticeItemBean> data;
    private Context context;
    private OnShowItemClickListener onShowItemClickListener;
    private View.OnClickListener mClickListener;

    /**
     * clickListener may be null; the row tap checks for that before forwarding.
     */
    public NoticeAdapter(List<NoticeItemBean> data, Context context,View.OnClickListener clickListener) {
        super();
        this.data = data;
        this.context = context;
        mClickListener = clickListener;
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

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frg_notice_item, parent, false);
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
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        if (myViewHolder.bind) {
            final NoticeItemBean bean = data.get(position);

            myViewHolder.tv_discrite.setText(bean.getTitle());
            // A zero publish date leaves the time view's text as it was; any other value is
            // formatted by MyUtils.convertTimeM.
            if (bean.getPublishDate() != 0)
                myViewHolder.tv_time.setText(MyUtils.convertTimeM(bean.getPublishDate()));

            myViewHolder.tv_user.setText(bean.getPublishUserName());
            // The id and the content are stored on the detail view under resource-id keys, so the
            // forwarded listener can read them from the clicked view.
            myViewHolder.rt_detail.setTag(R.id.notice_id,bean.getId());
            myViewHolder.rt_detail.setTag(R.id.notice_content,bean.getContent());

            myViewHolder.rt_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is saved first so the read state outlasts this row and the next bind
                    // colours it as read. Passing false to resetStateByState turns the row grey
                    // right away, whatever the store says.
                    TabNoticeSharePreUtils.saveId(bean.getId()) ;
                    resetStateByState(myViewHolder, bean, false);
                    if(null != mClickListener){
                        mClickListener.onClick(view);
                    }
                }
            });
            resetStateByState(myViewHolder, bean, true);


        }

    }

    /**
     * Title and time are grey when the notice id is already stored or when isInit is false, and
     * black only for an unread notice at bind time; the publisher name is grey in both branches.
     * Example: an unread notice binds with isInit true and shows a black title, then a tap calls
     * this with false and the title turns grey.
     */
    private void resetStateByState(MyViewHolder myViewHolder, NoticeItemBean bean, boolean isInit) {
        myViewHolder.tv_discrite.setTextColor(TabNoticeSharePreUtils.isExist(bean.getId()) || !isInit ? context.getResources().getColor(R.color.text_gray) : context.getResources().getColor(R.color.text_black));
        myViewHolder.tv_user.setTextColor(TabNoticeSharePreUtils.isExist(bean.getId()) || !isInit ? context.getResources().getColor(R.color.text_gray) : context.getResources().getColor(R.color.text_gray));
        myViewHolder.tv_time.setTextColor(TabNoticeSharePreUtils.isExist(bean.getId()) || !isInit ? context.getResources().getColor(R.color.text_gray) : context.getResources().getColor(R.color.text_black));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_discrite;
        private TextView tv_time;
        private RelativeLayout rt_detail;
        private boolean bind;
        private TextView tv_user;

        /**
         * When bind is false the view fields stay null and onBindViewHolder skips this holder.
         */
        public MyViewHolder(View itemView, boolean bind) {
            super(itemView);
            this.bind = bind;
            if (bind) {
                tv_discrite = (TextView) itemView.findViewById(R.id.tv_discrite);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                rt_detail = (RelativeLayout) itemView.findViewById(R.id.rt_detail);
                tv_user = (TextView) itemView.findViewById(R.id.tv_user);
            }
        }
    }


    public void setOnShowItemClickListener(OnShowItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }

    public static interface OnShowItemClickListener {
        public void onShowItemClick(TaskItemBean taskItemBean);
    }
}
