/*
 * Binds CustomerList beans into swipeable item_my_customer rows, with front actions for call,
 * follow and see, and a swipe-revealed panel holding an edit or transfer slot and a delete slot.
 * Each bind reads the bean's securityMap to decide whether call, delete and transfer act, and it
 * greys delete and transfer when they don't. isComm chooses between a transfer slot that reports
 * to onChangeClickListener and an edit slot that opens EditCustomerActivity. Row clicks, deletes
 * and transfers go to caller-set listeners, while follow, see and edit start activities directly
 * with the bean's ids.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.SwipeableUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.activity.EditCustomerActivity;
import com.rallevel.slh_house.activity.InputCustomerFollowActivity;
import com.rallevel.slh_house.activity.InputCustomerSeeActivity;
import com.rallevel.slh_house.bean.CustomerList;
import com.rallevel.slh_house.manager.ImageLoader;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.TaskUtil;
import com.rallevel.slh_house.utils.UIUtils;
import com.rallevel.slh_house.utils.photo.UpLoadUtils;

import java.util.List;

public class MyCustomerAdapter extends SwipeableUltimateViewAdapter<CustomerList> {


    private Context mContext;
    private List<CustomerList> mData;
    private int type = 1;
    /**
     * When true, the edit slot becomes the transfer action gated by CommonToPrivate; when false,
     * it opens the editor for every row.
     */
    private boolean isComm;
    /**
     * These three listeners may stay null; each click handler checks for null and then does
     * nothing.
     */
    private OnDeleteClickListener onDeleteClickListener;
    private OnChangeClickListener onChangeClickListener;
    private OnItemClickListener onItemClickListener;

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public void setOnChangeClickListener(OnChangeClickListener onChangeClickListener) {
        this.onChangeClickListener = onChangeClickListener;
    }

    /**
     * Keeps a single listener, so a second call replaces the first rather than adding to it.
     */
    public void addOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MyCustomerAdapter(Context context, List<CustomerList> data, int type, boolean isComm) {
        // mData is the same list reference passed to super, and withBindHolder compares positions
        // against its size.
        super(data);
        this.mData = data;
        this.type = type;
        this.isComm = isComm;
        mContext = context;
    }


    @Override
    protected void withBindHolder(final UltimateRecyclerviewViewHolder holder, final CustomerList data, final int position) {
        super.withBindHolder(holder, data, position);
        final SVHolder viewHolder = (SVHolder) holder;
        // iv_call_top is hidden at position 1 and iv_call_buttom at position mData.size(). With
        // three items at positions 1 to 3, row 1 shows only iv_call_buttom, row 3 only
        // iv_call_top, and row 2 both; with one item, both are hidden.
        if (position == 1) {
            viewHolder.iv_call_top.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.iv_call_top.setVisibility(View.VISIBLE);
        }
        if (position == mData.size()) {
            viewHolder.iv_call_buttom.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.iv_call_buttom.setVisibility(View.VISIBLE);
        }

        final CustomerList customerList = data;
        UIUtils.setTextByTag(viewHolder.ll_item, data);
        String str = "";
        // This empty check does nothing; the next line compares from the constant side, so a null
        // status falls to the else branch.
        if (MyUtils.isEmpty(data.getStatus())) {
        }
        // Statuses "01" and "03" get the per-month yuan label, and every other status gets the
        // ten-thousand-yuan label.
        if ("01".equals(data.getStatus()) || "03".equals(data.getStatus())) {
            str = "（元/月）";
        } else {
            str = "（万元）";
        }
        viewHolder.tv_unit.setText(str);
        viewHolder.tv_grade.setText(data.getGradeName());
        // Posting defers the image load until after this bind returns, on the looper of the thread
        // doing the bind.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (MyUtils.isNotEmpty(customerList.getHeadUrl())) {
                    // A non-empty head URL is converted to its small-picture form before loading;
                    // an empty one shows the default contact icon instead.
                    String url = UpLoadUtils.getSmallPicUrlFromType(customerList.getHeadUrl());
                    ImageLoader.loadNetImageHead(holder.getContext(), url, viewHolder.iv_head);

                } else {
                    viewHolder.iv_head.setImageResource(R.drawable.icon_contact_head);
                }
            }
        });


        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The item listener gets position minus one, while the delete and transfer
                    // listeners below get the position as bound.
                    onItemClickListener.onClick(position - 1);
                }
            }
        });
        viewHolder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an explicit "0" for QueryPrivateTelePhone blocks the call with a
                // no-permission toast. A null map or any other value goes on to
                // TaskUtil.getCustomPhone with the contact id, entrust id and phone.
                if (data.getSecurityMap() != null && "0".equals(data.getSecurityMap().get("QueryPrivateTelePhone"))) {
                    T.showShort("暂无权限");
                } else {
                    TaskUtil.getCustomPhone(mContext, data.getContactId(), data.getId(),  data.getTelePhone());
                }
            }
        });

        viewHolder.ll_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follow and see both pass the entrust id and contact id, but under different
                // extra keys: cusId here and contactId for the see screen.
                Intent intent = new Intent(viewHolder.getContext(), InputCustomerFollowActivity.class);
                intent.putExtra("contactEntrustId", data.getId());
                intent.putExtra("cusId", data.getContactId());
                intent.putExtra("cusName", data.getName());
                viewHolder.getContext().startActivity(intent);
            }
        });
        viewHolder.ll_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(viewHolder.getContext(), InputCustomerSeeActivity.class);
                intent.putExtra("contactEntrustId", data.getId());
                intent.putExtra("contactId", data.getContactId());
                intent.putExtra("phone", data.getTelePhone());
                viewHolder.getContext().startActivity(intent);
            }
        });
        // Delete is live only when DelContactEntrust is "3". Otherwise the panel is greyed and its
        // listener set to null, so a recycled holder does not keep an earlier row's delete
        // handler.
        if (data.getSecurityMap() != null && "3".equals(data.getSecurityMap().get("DelContactEntrust"))) {
            viewHolder.ll_delete.setBackgroundColor(viewHolder.getContext().getResources().getColor(R.color.red_e84c3d));
            viewHolder.ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteClickListener != null) {
                        // The row's SwipeLayout is handed over with the position, so the receiver
                        // has the open swipe view at hand.
                        onDeleteClickListener.onClick(position, viewHolder.swipeLayout);
                    }
                }
            });
        } else {
            viewHolder.ll_delete.setBackgroundColor(viewHolder.getContext().getResources().getColor(R.color.text_gray));
            viewHolder.ll_delete.setOnClickListener(null);
        }

        if (isComm) {
            Drawable drawable = viewHolder.getContext().getResources().getDrawable(R.drawable.icon_people_private);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size before it is placed above the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.tv_edit.setCompoundDrawables(null, drawable, null, null);
            viewHolder.tv_edit.setText("转私客");
            if (data.getSecurityMap() != null && "3".equals(data.getSecurityMap().get("CommonToPrivate"))) {
                viewHolder.ll_edit.setBackgroundColor(viewHolder.getContext().getResources().getColor(R.color.blue_7498bf));
                viewHolder.ll_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onChangeClickListener != null) {
                            onChangeClickListener.onClick(position, viewHolder.swipeLayout);
                        }
                    }
                });
            } else {
                // The listener is cleared here so a recycled row cannot keep a transfer listener
                // from an earlier bind.
                viewHolder.ll_edit.setBackgroundColor(viewHolder.getContext().getResources().getColor(R.color.text_gray));
                viewHolder.ll_edit.setOnClickListener(null);
            }
        } else {
            Drawable drawable = viewHolder.getContext().getResources().getDrawable(R.drawable.icon_people_edit);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.tv_edit.setCompoundDrawables(null, drawable, null, null);
            viewHolder.tv_edit.setText("编辑");
            // In edit mode this listener is set for every row with no permission check, and id and
            // contactId reach EditCustomerActivity through a Bundle.
            viewHolder.ll_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Bundle bundle = new Bundle();
                    bundle.putString("id", data.getId());
                    bundle.putString("contactId", data.getContactId());
                    Intent intent = new Intent(viewHolder.getContext(), EditCustomerActivity.class);
                    intent.putExtras(bundle);
                    viewHolder.getContext().startActivity(intent);


                }
            });
        }


    }

    @Override
    protected int getNormalLayoutResId() {
        return SVHolder.layout;
    }

    @Override
    protected UltimateRecyclerviewViewHolder newViewHolder(View view) {
        return new SVHolder(view, true);
    }

    @Override
    public SVHolder newFooterHolder(View view) {
        return new SVHolder(view, false);
    }

    @Override
    public SVHolder newHeaderHolder(View view) {
        return new SVHolder(view, false);
    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    /**
     * Ids equal positions, so an item's id changes when rows above it are removed.
     */
    @Override
    public long getItemId(int i) {

        return i;
    }

    /**
     * Superclass hook; here it only closes the swipe item at index i.
     */
    @Override
    protected void removeNotifyExternal(int i) {
        closeItem(i);
    }

    public interface OnDeleteClickListener {
        void onClick(int position, SwipeLayout swipeLayout);
    }

    public interface OnChangeClickListener {
        void onClick(int position, SwipeLayout swipeLayout);
    }

    /**
     * Header and footer holders are built with bind false and keep every view field null. Normal
     * holders look up all views and set the swipe layout to drag from the right edge in lay-down
     * mode.
     */
    public static class SVHolder extends UltimateRecyclerviewViewHolder {
        /**
         * Returned by getNormalLayoutResId as the layout inflated for normal rows.
         */
        public static final int layout = R.layout.item_my_customer;
        public ImageView iv_call_top;
        public ImageView iv_call;
        public ImageView iv_call_buttom;
        public ImageView iv_head;
        public LinearLayout ll_follow;
        public LinearLayout ll_see;
        public LinearLayout ll_edit;
        public TextView tv_edit;
        public LinearLayout ll_delete;
        public LinearLayout ll_item;
        public TextView tv_grade;
        public TextView tv_unit;
        public SwipeLayout swipeLayout;

        public SVHolder(View itemView, boolean bind) {
            super(itemView);
            if (bind) {
                iv_call_top = (ImageView) itemView.findViewById(R.id.iv_call_top);
                iv_call = (ImageView) itemView.findViewById(R.id.iv_call);
                iv_call_buttom = (ImageView) itemView.findViewById(R.id.iv_call_buttom);
                iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                ll_follow = (LinearLayout) itemView.findViewById(R.id.ll_follow);
                ll_see = (LinearLayout) itemView.findViewById(R.id.ll_see);
                ll_edit = (LinearLayout) itemView.findViewById(R.id.ll_edit);
                tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
                ll_delete = (LinearLayout) itemView.findViewById(R.id.ll_delete);
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
                tv_grade = (TextView) itemView.findViewById(R.id.tv_grade);
                tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
                swipeLayout = (SwipeLayout) itemView.findViewById(R.id.recyclerview_swipe);
                swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
                swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            }
        }
    }
}
