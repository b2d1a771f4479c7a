/*
 * Feeds a ViewPager from a fixed list of fragments, with page titles taken from a parallel list of
 * strings.
 */
package com.rallevel.slh_house.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments; page i is titled titles[i] (for the TabLayout).
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With fewer titles than fragments, the extra pages get a null title. For example, 3
        // fragments with 2 titles leave page 2 untitled, with no exception.
        return position < titles.size() ? titles.get(position) : null;
    }
}
