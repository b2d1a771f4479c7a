package com.rallevel.slh_house.activity;

import android.os.Bundle;

import com.rallevel.slh_house.R;

/**
 * 代办任务
 *
 */

public class MyTaskActivity2 extends BaseActivity {

    /**
     * Task screen built wholly from its layout; it sets no data and has nothing to reload.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_my_task_new, true);
    }

    @Override
    protected void initView() {
        setTitle("待办任务");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void reLoad() {

    }
}
