/*
 * Shows each house contact as a row titled by its relation code and carrying the contact's name.
 * With updates allowed the row is black and shows the name; otherwise it is gray and the name view
 * is hidden.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.HouseContact;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.ChooseView;

import java.util.List;

public class CreateHousePersonAdapter extends BaseAdapter {
    private Context ctx;
    private List<HouseContact> list;
    /**
     * Defaults to true. getView reads it each time it builds a row, so a change only affects rows
     * built afterwards.
     */
    private boolean updateContact = true;

    public CreateHousePersonAdapter(Context ctx, List<HouseContact> list) {
        this.ctx = ctx;
        this.list = list;
    }

    public void isUpdateContact(boolean updateContact) {
        this.updateContact = updateContact;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh ChooseView is built on every call and convertView is ignored, so colours and
        // visibility never carry over from another row.
        ChooseView chooseView = new ChooseView(ctx);
        if (updateContact) {
            chooseView.tvTitle.setTextColor(ctx.getResources().getColor(R.color.text_black));
            chooseView.tvContent.setTextColor(ctx.getResources().getColor(R.color.text_black));
            chooseView.tvContent.setVisibility(View.VISIBLE);
        } else {
            chooseView.tvTitle.setTextColor(ctx.getResources().getColor(R.color.text_gray));
            chooseView.tvContent.setTextColor(ctx.getResources().getColor(R.color.text_gray));
            chooseView.tvContent.setVisibility(View.GONE);
        }

        // Codes 01 to 04 each map to a fixed title. Any other code, and an empty one, get a
        // single-space title.
        String relationCode = list.get(position).getRelationCode();
        if (!MyUtils.isEmpty(relationCode)) {
            if ("01".equals(relationCode)) {
                chooseView.setTitle("业主");
            } else if ("02".equals(relationCode)) {
                chooseView.setTitle("业主亲属");
            } else if ("03".equals(relationCode)) {
                chooseView.setTitle("代理人");
            } else if ("04".equals(relationCode)) {
                chooseView.setTitle("中介");
            }else{
                chooseView.setTitle(" ");
            }
        }else{
            chooseView.setTitle(" ");
        }
        // The name is set in both modes; with updates off it is still present, but its view is
        // gone.
        chooseView.setContent(list.get(position).getName());
        return chooseView;

    }

}
