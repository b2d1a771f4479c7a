/*
 * Hosts a two-tab screen. onCreateView inflates the layout and keeps its root, then
 * onActivityCreated finds the toolbar views, builds the pager, sets the title and makes the back
 * button finish the host activity. initViewPager pairs each tab title with a child fragment by
 * index and passes both lists to one adapter, so the two lists must keep the same length and
 * order.
 */
package com.rallevel.slh_house.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.FragmentAdapter;
import com.rallevel.slh_house.widget.viewpager.DonotSlideViewPager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TabApartmentFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private DonotSlideViewPager mViewPager;
    private NestedScrollView nsv_scrollview;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in mView because onActivityCreated and initViewPager look up all
        // their child views from it, so onActivityCreated must run after this.
        mView = inflater.inflate(R.layout.frag_tab_adprtment, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar becomes the host activity's action bar before the title and back button are
        // set on the text views found next.
        toolBar = (Toolbar) mView.findViewById(R.id.toolbar);
        act.setSupportActionBar(toolBar);
        tv_title = (TextView) mView.findViewById(R.id.tv_title);
        tv_back = (TextView) mView.findViewById(R.id.tv_back);
        tv_menu = (TextView) mView.findViewById(R.id.tv_menu);

        nsv_scrollview = (NestedScrollView) mView.findViewById(R.id.adpart_scrollview);
        // Fill-viewport stretches the scroll view's content to the view's height, so the pager
        // below it gets the full height even when its pages are short.
        nsv_scrollview.setFillViewport(true);
        initViewPager();
        setTitle("红玺公寓");
        setBack(R.drawable.icon_back_new, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finish();
            }
        });
    }

    private void initViewPager() {
        mViewPager = (DonotSlideViewPager) mView.findViewById(R.id.adpart_viewpager);

        TabLayout tabLayout = (TabLayout) mView.findViewById(R.id.tab);

        List<String> titles = new ArrayList<>();
        titles.add("红玺·寓");
        titles.add("红玺·家");

        for (int i = 0; i < titles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }
        List<Fragment> fragments = new ArrayList<>();

        // Fragments are added in the same order as titles: index 0 goes with the first title and
        // index 1 with the second.
        fragments.add(new ApartmentFragment("02", false));
        fragments.add(new ApartmentFragmentHome("01", false));

        // A limit equal to the page count keeps both page fragments attached when tabs switch, so
        // neither is rebuilt.
        mViewPager.setOffscreenPageLimit(fragments.size());

        FragmentAdapter mFragmentAdapteradapter = new FragmentAdapter(act.getSupportFragmentManager(), fragments, titles);

        mViewPager.setAdapter(mFragmentAdapteradapter);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabsFromPagerAdapter(mFragmentAdapteradapter);


        // Selecting a tab moves the pager to the page at the same index, which relies on tabs and
        // fragments sharing one order.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
