/*
 * Lists a house's contacts and dials the landline number of the tapped row straight away, with no
 * confirmation step. The same list instance feeds both the adapter and the click lookup, so a row
 * position maps directly to its contact.
 */
package com.rallevel.slh_house.widget.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.ApartmentPhoneListAdapter;
import com.rallevel.slh_house.bean.HouseContactBean;
import com.rallevel.slh_house.utils.UIUtils;
import com.rallevel.slh_house.widget.ListViewForScrollView;

import java.util.List;

/**
 * 房源联系人选择拨打号码
 */
public class PhoneListDialog extends Dialog {



    private List<HouseContactBean> mContactList;
    private Context mContext;
    private ListViewForScrollView lv_phone_list;
    private ApartmentPhoneListAdapter adapter;


    public PhoneListDialog(Context context, List<HouseContactBean> contactList) {
        super(context, R.style.myDialogTheme);
        this.mContactList = contactList;
        this.mContext = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phone_listview);
        lv_phone_list = (ListViewForScrollView) findViewById(R.id.lv_phone_list);
        adapter = new ApartmentPhoneListAdapter(mContext, mContactList);
        lv_phone_list.setAdapter(adapter);
        lv_phone_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position i indexes the same list the adapter was built from, so it points to
                // the tapped contact.
                HouseContactBean bean = mContactList.get(i);
                getNameNum(bean);
            }
        });
    }


    private void getNameNum(HouseContactBean bean) {
        // Only the landline number is used. A contact whose landline is null or empty does nothing
        // when tapped.
        String phone = bean.getTphone();
        String name = bean.getName();
        if (phone != null && !phone.isEmpty()) {
            callPhone(phone, name);
        }
    }




    /**
     * The name is accepted but not used; only the number is passed on to dial.
     */
    private void callPhone(final String phone,final String mName) {
        UIUtils.callPhone(mContext, phone);
    }
}
