/*
 * Shows the private-apartment layout from act_apartment, with no view setup, data loading or
 * reload behaviour.
 */
package com.rallevel.slh_house.activity;

import android.os.Bundle;
import android.view.View;

import com.rallevel.slh_house.R;

/**
 * @describe: 私寓相关展示.
 */

public class ApartmentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_apartment, true);
        // The base toolbar is hidden after setContent, so the layout appears without it.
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
