/*
 * Shows the user's customers in seven tabs on a non-swiping pager, with a sort dialog whose choice
 * is remembered per tab and sent to the list fragments over EventBus. Tab position 3 does not show
 * a page: selecting it opens CommCustomerActivity, and onResume then selects the previous list tab
 * again. For the other tabs, type is the position plus one, and each type has its own params map
 * holding that tab's "orderParams". onTabSelected re-marks a tab's stored sort in the shared list,
 * and showSort stores a new choice and posts it.
 */
package com.rallevel.slh_house.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.DialogListAdapter;
import com.rallevel.slh_house.adapter.FragmentAdapter;
import com.rallevel.slh_house.bean.ValueSet;
import com.rallevel.slh_house.bean.eventbus.MyCustomerEvent;
import com.rallevel.slh_house.fragment.MyCustomerFragment;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.viewpager.DonotSlideViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyCustomerActivity extends BaseActivity implements View.OnClickListener {
    private Dialog mSweetSheet;
    private List<ValueSet> list = new ArrayList<>();
    private ValueSet sortBean;
    private TextView tv_sort;
    private DonotSlideViewPager mViewPager;
    private TabLayout tabLayout;
    /**
     * Sort target of the current list tab, set to tab position plus one, so positions 0, 1, 2, 4,
     * 5, 6 give 1, 2, 3, 5, 6, 7; selecting tab 3 leaves it unchanged, so it still names the last
     * list tab.
     */
    private int type = 1;
    /**
     * Set only when tab 3 opened the other screen, so onResume knows it must switch back.
     */
    private boolean chooseComm;
    /**
     * Last list tab chosen; onResume returns to it.
     */
    private int befoerCommPosition = 0;
    /**
     * One map per list tab, for types 1, 2, 3, 5, 6, 7 in that order; each holds that tab's chosen
     * sort code under "orderParams" and is posted whole with the event.
     */
    private Map<String, Object> params = new HashMap<>();
    private Map<String, Object> params2 = new HashMap<>();
    private Map<String, Object> params3 = new HashMap<>();
    private Map<String, Object> params4 = new HashMap<>();
    private Map<String, Object> params5 = new HashMap<>();
    private Map<String, Object> params6 = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_my_customer, false);
    }

    @Override
    protected void initView() {
        setTitle("我的客源");
        setMenu(R.drawable.icon_new_customer, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                openActivity(CreateCustomerActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {

        tv_sort = (TextView) findViewById(R.id.house_sort);
        tv_sort.setOnClickListener(this);
        mViewPager = (DonotSlideViewPager) findViewById(R.id.house_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tab);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        List<String> titles = new ArrayList<>();
        titles.add("我的客源");
        titles.add("求购");
        titles.add("求租");
        titles.add("公客池");
        titles.add("已购");
        titles.add("已租");
        titles.add("暂缓");
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }

        // The constructor arguments match the event posts in showSort: numbers 1 to 6 with the
        // same two flags, and false for the last page only. Position 3 holds a ListFragment that
        // the tab listener never shows.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyCustomerFragment(1, false, true));
        fragments.add(new MyCustomerFragment(2, false, true));
        fragments.add(new MyCustomerFragment(3, false, true));
        fragments.add(new ListFragment());
        fragments.add(new MyCustomerFragment(4, false, true));
        fragments.add(new MyCustomerFragment(5, false, true));
        fragments.add(new MyCustomerFragment(6, false, false));
        // The limit equals the page count, so every page stays created while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        FragmentAdapter mFragmentAdapteradapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(mFragmentAdapteradapter);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabsFromPagerAdapter(mFragmentAdapteradapter);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 3 (public pool) opens its own screen; onResume switches back to the previous tab
                if (tab.getPosition() != 3) {
                    // For a list tab, record it for onResume, clear all sort marks, then re-mark
                    // the entry whose code this tab last stored.
                    chooseComm = false;
                    befoerCommPosition = tab.getPosition();
                    mViewPager.setCurrentItem(tab.getPosition());
                    type = tab.getPosition() + 1;
                    sortBean = null;
                    for (ValueSet set : list) {
                        set.setChoosed(false);
                    }
                    String choseStr = "";

                    // There is no case for type 4. Example: if the third tab earlier stored
                    // "AREA_FLOOR", params3 returns it here and that entry is marked again. A tab
                    // never sorted gets null from get, so no entry matches and nothing is marked.
                    switch (type) {
                        case 1:
                            choseStr = (String) params.get("orderParams");
                            break;
                        case 2:
                            choseStr = (String) params2.get("orderParams");
                            break;
                        case 3:
                            choseStr = (String) params3.get("orderParams");
                            break;
                        case 5:
                            choseStr = (String) params4.get("orderParams");
                            break;
                        case 6:
                            choseStr = (String) params5.get("orderParams");
                            break;
                        case 7:
                            choseStr = (String) params6.get("orderParams");
                            break;
                    }
                    for (ValueSet set : list) {
                        if (set.getTypeCode().equals(choseStr)) {
                            set.setChoosed(true);
                            sortBean = set;
                            // Stops at the first match; the codes in the list are distinct.
                            return;
                        }
                    }
                } else {
                    // type and sortBean are not touched here, so the sort state still belongs to
                    // the last list tab.
                    chooseComm = true;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMy", true);
                    openActivity(CommCustomerActivity.class, bundle);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Fills the shared sort list that both the tab listener and the dialog read.
        getSortData();
    }

    @Override
    protected void reLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after tab 3 opened the other screen. The flag is cleared first, then pager and
        // tab bar go back to the last list tab; select() runs onTabSelected, which restores that
        // tab's sort mark.
        if (chooseComm) {
            chooseComm = false;
            mViewPager.setCurrentItem(befoerCommPosition);
            tabLayout.getTabAt(befoerCommPosition).select();
        }

    }

    private void getSortData() {
        // Default entry has an empty code; picking it stores that empty code and posts an event
        // for it.
        list.add(new ValueSet("", "默认排序"));
        // Each code ending in " DESC" is the descending form of the code above it.
        list.add(new ValueSet("PRICE_FLOOR", "委托价从低到高"));
        list.add(new ValueSet("PRICE_FLOOR DESC", "委托价从高到低"));
        list.add(new ValueSet("AREA_FLOOR", "面积从小到大"));
        list.add(new ValueSet("AREA_FLOOR DESC", "面积从大到小"));
        list.add(new ValueSet("C_GRADE", "级别从A到C"));
        list.add(new ValueSet("C_GRADE DESC", "级别从C到A"));
    }

    private void showSort() {
        // Shows the sort list in a dialog. Cancel does nothing; tapping an item applies that sort
        // to the current list tab.
        mSweetSheet = DialogManager.showListDialog(act, null, list, new DialogManager.OnCancleClickListener() {
            @Override
            public void onClick() {

            }
        }, null, new DialogListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RecyclerView.Adapter adapter) {
                // Single choice: only the tapped entry is marked, and it becomes sortBean.
                for (int i = 0; i < list.size(); i++) {
                    if (position == i) {
                        list.get(i).setChoosed(true);
                        sortBean = list.get(i);
                    } else {
                        list.get(i).setChoosed(false);
                    }
                }
                mSweetSheet.dismiss();
                // Posts for every picked entry, the default included; the event carries the fragment
                // number, not the tab type (type 5 posts 4).
                if (sortBean != null) {
                    // Example: on the fifth tab (position 4) type is 5, so tapping "面积从小到大" puts
                    // "AREA_FLOOR" into params4 and posts it. type is never 4 here because
                    // selecting tab 3 leaves type alone.
                    switch (type) {
                        case 1:
                            params.put("orderParams", sortBean.getTypeCode());
                            EventBus.getDefault().post(new MyCustomerEvent(1, false, true, params));
                            break;
                        case 2:
                            params2.put("orderParams", sortBean.getTypeCode());
                            EventBus.getDefault().post(new MyCustomerEvent(2, false, true, params2));
                            break;
                        case 3:
                            params3.put("orderParams", sortBean.getTypeCode());
                            EventBus.getDefault().post(new MyCustomerEvent(3, false, true, params3));
                            break;
                        case 5:
                            params4.put("orderParams", sortBean.getTypeCode());
                            EventBus.getDefault().post(new MyCustomerEvent(4, false, true, params4));
                            break;
                        case 6:
                            params5.put("orderParams", sortBean.getTypeCode());
                            EventBus.getDefault().post(new MyCustomerEvent(5, false, true, params5));
                            break;
                        case 7:
                            params6.put("orderParams", sortBean.getTypeCode());
                            EventBus.getDefault().post(new MyCustomerEvent(6, false, false, params6));
                            break;
                    }

                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the sort label is wired to this listener.
        switch (v.getId()) {
            case R.id.house_sort:
                showSort();
                break;
            default:
                break;
        }
    }
}
