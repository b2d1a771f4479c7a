/*
 * Shows a list of house keys in a RecyclerView through the UltimateViewAdapter base, one row per
 * HouseKey with its serial number, end date, broker name and certificate picture. Data rows come
 * from onCreateViewHolder with bound views. Header and footer holders are made unbound, so
 * onBindViewHolder skips them. Taps on a row's edit and delete areas are forwarded as the row
 * position to listeners the caller registers. setKeyInfo swaps the whole list and redraws.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.HouseKey;
import com.rallevel.slh_house.bean.eventbus.TaskImageBean;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class HouseKeyListAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {
    /**
     * Passed to the image adapter built for each row.
     */
    private Context ctx;
    /**
     * Must be non-null before the list is shown, because getAdapterItemCount reads its size.
     */
    private List<HouseKey> list;

    private List<TaskImageBean> keyListBean = new ArrayList<>();

    private OnDeleteClickListener onDeleteClickListener;
    private OnEditOnclickListener onEditOnclickListener;

    public HouseKeyListAdapter(Context ctx,List<HouseKey> list) {
        this.ctx  = ctx;
        this.list = list;
    }

    /**
     * Replaces the backing list with the given reference, then has every visible row rebound.
     */
    public void setKeyInfo(List<HouseKey> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public void setOnEditOnclickListener(OnEditOnclickListener onEditOnclickListener) {
        this.onEditOnclickListener = onEditOnclickListener;
    }

    /**
     * Header and footer holders are built unbound, so the row ids are never looked up in their
     * views.
     */
    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return new ViewHolder(view,false);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new ViewHolder(view,false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_key, parent, false);
        ViewHolder holder = new ViewHolder(view,true);
        return holder;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Header and footer holders carry no bound views, so binding stops here for them.
        if (!viewHolder.bind)
            return;
        final HouseKey houseKey = list.get(position);
        // Each field is either set or cleared to an empty string. Holders are reused, and without
        // the clear a row with no value would keep the previous row's text.
        if (MyUtils.isNotEmpty(houseKey.getSerialno())) {
            viewHolder.chooseKey.setContent(houseKey.getSerialno());
        }else {
            viewHolder.chooseKey.setContent("");
        }
        if (MyUtils.isNotEmpty(houseKey.getKeyEndDate())) {
            viewHolder.chooseTime.setContent(houseKey.getKeyEndDate());
        }else {
            viewHolder.chooseTime.setContent("");
        }
        if (MyUtils.isNotEmpty(houseKey.getBrokername())) {
            viewHolder.chooseName.setContent(houseKey.getBrokername());
        }else {
            viewHolder.chooseName.setContent("");
        }
        // Holds at most one URL, the certificate picture. An empty list leaves the grid with
        // nothing to show.
        List<String>  imageList = new ArrayList<>();
        if (MyUtils.isNotEmpty(houseKey.getKeyCertPic())) {
            imageList.add(houseKey.getKeyCertPic());
        }
        // A fresh image adapter is built on every bind, so the grid shows only this row's
        // pictures, even in a reused holder.
        HouseImageLookAdapter adapter = new HouseImageLookAdapter(ctx,imageList);
        viewHolder.gvImage.setAdapter(adapter);
        for (int i = 0; i < imageList.size(); i++) {
            TaskImageBean taskImageBean = new TaskImageBean();
            taskImageBean.setImageUrl(imageList.get(i));
            keyListBean.add(taskImageBean);
        }

        // The listener captures position as it was at this bind, and a tap reports that index.
        // When no edit listener is set, the tap does nothing.
        viewHolder.llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEditOnclickListener != null) {
                    onEditOnclickListener.onEdit(position);
                }
            }
        });
        // Delete follows the same pattern: the bind-time position goes to
        // onDeleteClickListener.onClick, if one is set.
        viewHolder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteClickListener != null) {
                    onDeleteClickListener.onClick(position);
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
     * Row views, which ButterKnife fills only when bind is true.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.choose_key)
        ChooseView chooseKey;
        @BindView(R.id.choose_time)
        ChooseView chooseTime;
        @BindView(R.id.choose_name)
        ChooseView chooseName;
        @BindView(R.id.gv_image)
        MyGridView gvImage;
        @BindView(R.id.ll_edit)
        LinearLayout llEdit;
        @BindView(R.id.ll_delete)
        LinearLayout llDelete;

        /**
         * False for header and footer holders. onBindViewHolder returns early for them.
         */
        boolean bind;

        ViewHolder(View view, boolean isBind) {
            super(view);
            bind = isBind;
            // Header and footer views lack the row ids, and the required-view lookups would throw,
            // so they are not bound.
            if (isBind) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Receives the bind-time position of a row whose edit area was tapped.
     */
    public interface OnEditOnclickListener{
        void onEdit(int position);
    }



}
