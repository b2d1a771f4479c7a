/*
 * Shows each house key as a row titled with a running number and carrying the key's serial number.
 * Rows are drawn black or gray depending on the flag set through isUpdateContact.
 */
package com.rallevel.slh_house.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.HouseKey;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.ChooseView;

import java.util.List;

public class CreateHouseKeyAdapter extends BaseAdapter {
    private Context ctx;
    private List<HouseKey> list;
    /**
     * Defaults to true. getView reads it each time it builds a row, so a change only affects rows
     * built afterwards.
     */
    private boolean updateContact = true;

    public CreateHouseKeyAdapter(Context ctx, List<HouseKey> list) {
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
        // A new ChooseView is built on every call and convertView is ignored, so each row starts
        // from fresh colours and text.
        ChooseView chooseView = new ChooseView(ctx);
        if (updateContact) {
            chooseView.tvTitle.setTextColor(ctx.getResources().getColor(R.color.text_black));
            chooseView.tvContent.setTextColor(ctx.getResources().getColor(R.color.text_black));
        } else {
            chooseView.tvTitle.setTextColor(ctx.getResources().getColor(R.color.text_gray));
            chooseView.tvContent.setTextColor(ctx.getResources().getColor(R.color.text_gray));
        }
        // Numbering starts at one: position 0 gets the title 钥匙信息1 and position 1 gets 钥匙信息2.
        chooseView.setTitle("钥匙信息" + (position + 1));
        if (MyUtils.isNotEmpty(list.get(position).getSerialno())) {
            chooseView.setContent(list.get(position).getSerialno());
        }
        else{
            // An empty serial number leaves the content blank instead of showing the raw value.
            chooseView.setContent("");
        }
        return chooseView;

    }

}
