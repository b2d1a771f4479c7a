/*
 * Turns a list of CustomerTourist records into list rows, each with a name line, an optional code
 * line and a delete icon. getView inflates item_customer_take_see only for a new row, keeps its
 * views in a MyHolder stored as the view's tag, and fills them according to the isMApartment flag
 * given at construction. A tap on the delete icon sends the row position to an
 * OnDeleteClickListener, which can be set at any time.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.CustomerTourist;

import java.util.List;

/**
 * 带看客户列表
 */
public class CustomerTakeSeeAdapter extends BaseAdapter{
    /**
     * This is the caller's own list, so the row count follows it. It must not be null, because
     * getCount calls size() on it.
     */
    private List<CustomerTourist> list;
    private LayoutInflater inflater;
    private boolean isMApartment;
    /**
     * Optional: if no listener is set, a delete tap does nothing.
     */
    private OnDeleteClickListener onDeleteClickListener;
    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }
    public CustomerTakeSeeAdapter(Context context, List<CustomerTourist> data, boolean isMApartment) {
        this.list = data;
        inflater = LayoutInflater.from(context);
        this.isMApartment = isMApartment;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The flag is fixed for the adapter's lifetime, so every row takes the same branch. In the
     * non-apartment branch, status "01" with name N and rent price 3000 shows "N  3000", and any
     * other status shows the sale price instead. In the apartment branch the name line is "N(id)"
     * and the code line is hidden.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyHolder holder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_customer_take_see, null);

            holder = new MyHolder();
            holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }

        CustomerTourist with = list.get(position);
        if(isMApartment){
            holder.iv_del.setImageResource(R.drawable.icon_item_del);
            holder.tv_name.setText(with.getName() + "("+with.getCusId()+")");
            holder.tv_code.setVisibility(View.GONE);

        }else{
            holder.iv_del.setImageResource(R.drawable.icon_item_del);
            if("01".equals(with.getStatus())){
                holder.tv_name.setText(with.getName() + "  " + with.getRentPrice());
            }else {
                holder.tv_name.setText(with.getName() + "  "+ with.getSalePrice());
            }

            holder.tv_code.setText(with.getCusCode()+"  " + with.getStatusName());
        }
        // A new listener is set on each bind, so a recycled row reports the position it now shows,
        // not the one it was first inflated for.
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDeleteClickListener != null) onDeleteClickListener.onClick(position);
            }
        });
        return convertView;
    }
    class MyHolder{
        public ImageView iv_del;
        public TextView tv_name;
        public TextView tv_code;

    }
}
