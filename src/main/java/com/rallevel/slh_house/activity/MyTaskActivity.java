/*
 * Shows two task pages, follow-up and review, in a pager linked to a tab bar. Tabs are added for
 * both titles. MyTaskFragment and MyCheckFragment are then placed in a FragmentAdapter that
 * receives the same titles. Every page switch posts a FirstEvent carrying "取消" and the new page
 * index on the EventBus.
 */
package com.rallevel.slh_house.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.FragmentAdapter;
import com.rallevel.slh_house.bean.FirstEvent;
import com.rallevel.slh_house.fragment.MyCheckFragment;
import com.rallevel.slh_house.fragment.MyTaskFragment;
import com.rallevel.slh_house.widget.viewpager.DonotSlideViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的任务
 *
 */

public class MyTaskActivity extends BaseActivity {

    private TabLayout tabLayout;
    private DonotSlideViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_my_follow, true);
    }

    @Override
    protected void initView() {
        setTitle("待办任务");

        tabLayout = (TabLayout) findViewById(R.id.tab);
        viewpager = (DonotSlideViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void initData() {
        List<String> titles = new ArrayList<>();
        titles.add("跟进任务");
        titles.add("审核任务");

        // titles also goes to FragmentAdapter, so its order must match fragments: index 0 is 跟进任务
        // with MyTaskFragment, and index 1 is 审核任务 with MyCheckFragment.
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyTaskFragment());
        fragments.add(new MyCheckFragment());
        // A limit equal to the page count (2) keeps both fragments alive, so switching tabs does
        // not recreate them.
        viewpager.setOffscreenPageLimit(fragments.size());

        FragmentAdapter mFragmentAdapteradapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(mFragmentAdapteradapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Uses the same 取消 text that MyTaskActivity2 sends to leave edit mode, paired here
                // with the newly selected page index instead of -1.
                EventBus.getDefault().post(new FirstEvent("取消", position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabsFromPagerAdapter(mFragmentAdapteradapter);
    }

    @Override
    protected void reLoad() {

    }
}
