/*
 * Shows the user's follow-up records in two tabs, "房源跟进" and "客源跟进". Each tab is a
 * MyHouseFollowFragment built with the code "01" or "02", and FragmentAdapter joins them to the
 * tab titles so the tab bar mirrors the pager.
 */
package com.rallevel.slh_house.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.FragmentAdapter;
import com.rallevel.slh_house.fragment.MyHouseFollowFragment;
import com.rallevel.slh_house.widget.viewpager.DonotSlideViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyFollowActivity extends BaseActivity {

    private DonotSlideViewPager viewpager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_my_follow, true);
    }

    @Override
    protected void initView() {
        setTitle("我的跟进");
        tabLayout = (TabLayout) findViewById(R.id.tab);
        viewpager = (DonotSlideViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void initData() {
        List<String> titles = new ArrayList<>();
        titles.add("房源跟进");
        titles.add("客源跟进");
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }

        List<Fragment> fragments = new ArrayList<>();
        // Both tabs use the same fragment class; only the code argument tells them apart.
        fragments.add(new MyHouseFollowFragment("01"));
        fragments.add(new MyHouseFollowFragment("02"));
        // The limit equals the page count, so neither page is destroyed when switching tabs.
        viewpager.setOffscreenPageLimit(fragments.size());
        FragmentAdapter mFragmentAdapteradapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(mFragmentAdapteradapter);
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabsFromPagerAdapter(mFragmentAdapteradapter);
    }

    @Override
    protected void reLoad() {

    }
}
