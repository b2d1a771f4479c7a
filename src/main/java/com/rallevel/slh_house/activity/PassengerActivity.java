/*
 * Only shows the act_passenger layout with the toolbar hidden; the initView, initData and reLoad
 * hooks are left empty.
 */
package com.rallevel.slh_house.activity;

import android.os.Bundle;
import android.view.View;

import com.rallevel.slh_house.R;

/**
 * @describe: 客源相关展示，页面内容由布局中的TabCustomerFragment提供.
 */

public class PassengerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_passenger, true);
        toolBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void reLoad() {

    }
}
