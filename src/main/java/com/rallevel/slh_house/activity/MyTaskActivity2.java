/*
 * Hosts the to-do task layout and adds a title-bar button that toggles between 编辑 and 取消. Each tap
 * flips the button text and posts the new mode as a FirstEvent with position -1.
 */
package com.rallevel.slh_house.activity;

import android.os.Bundle;
import android.view.View;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.bean.FirstEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 代办任务
 *
 */

public class MyTaskActivity2 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_my_task_new, true);
    }

    @Override
    protected void initView() {
        setTitle("待办任务");
        // 编辑 puts the task lists into select-and-delete mode (FirstEvent "编辑", -1); 取消 leaves it.
        setMenu(0, "编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current text is the only record of the mode. While 编辑 is showing,
                // edit mode is off, so a tap turns it on and relabels the button 取消.
                boolean edit = "编辑".equals(tv_menu.getText().toString());
                tv_menu.setText(edit ? "取消" : "编辑");
                EventBus.getDefault().post(new FirstEvent(edit ? "编辑" : "取消", -1));
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void reLoad() {

    }
}
