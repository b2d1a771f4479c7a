/*
 * Shows the public customer pool as three tabs (pool, buy requests, rent requests), each backed by
 * a MyCustomerFragment of type 1, 2 or 3, with one shared sort menu. Each tab keeps its own order
 * under orderParams in params, params2 or params3. Switching tabs sets type and re-marks the sort
 * list from that tab's map. Picking a sort entry updates the current tab's map and posts a
 * MyCustomerEvent on EventBus that carries type, isMy and the map. The sort list is built once, by
 * getSortData at the end of initViewPager.
 */
package com.rallevel.slh_house.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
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

/**
 * 公客池页面
 *
 */
public class CommCustomerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Held so the item click can dismiss the dialog it came from.
     */
    private Dialog mSweetSheet;
    private TextView tv_sort;
    /**
     * Sort entry marked for the current tab; null when that tab has no stored order.
     */
    private ValueSet sortBean;
    private DonotSlideViewPager mViewPager;
    private List<ValueSet> list = new ArrayList<>();
    private int type = 1;   //当前状态 1公客池 2求购 3求租
    /**
     * One map per tab, chosen by type 1 to 3; each map is sent in events, and only its orderParams
     * key is written here.
     */
    private Map<String, Object> params = new HashMap<>();
    private Map<String, Object> params2 = new HashMap<>();
    private Map<String, Object> params3 = new HashMap<>();
    /**
     * Read from the intent and passed unchanged to every fragment and event.
     */
    private boolean isMy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_my_customer, false);
    }

    @Override
    protected void initView() {
        setTitle("公客池");
    }

    @Override
    protected void initData() {
        isMy = getIntent().getBooleanExtra("isMy", false);
        tv_sort = (TextView) findViewById(R.id.house_sort);
        tv_sort.setOnClickListener(this);
        initViewPager();
    }

    @Override
    protected void reLoad() {

    }

    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        mViewPager = (DonotSlideViewPager) findViewById(R.id.house_viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        List<String> titles = new ArrayList<>();
        titles.add("公客池");
        titles.add("求购");
        titles.add("求租");
        // 添加tab选项卡
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }
        List<Fragment> fragments = new ArrayList<>();
        // Fragment order must match tab order, because type is the tab position plus one.
        fragments.add(new MyCustomerFragment(1, true, isMy));
        fragments.add(new MyCustomerFragment(2, true, isMy));
        fragments.add(new MyCustomerFragment(3, true, isMy));
        // A limit equal to the page count keeps all three fragments alive, so none is destroyed
        // when the user switches tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        FragmentAdapter mFragmentAdapteradapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(mFragmentAdapteradapter);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabsFromPagerAdapter(mFragmentAdapteradapter);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The pager is moved here explicitly, which keeps tab and page in step.
                mViewPager.setCurrentItem(tab.getPosition());
                // Maps tab index 0 to 2 onto type 1 to 3; for example, the 求租 tab at index 2 gives
                // type 3.
                type = tab.getPosition() + 1;
                sortBean = null;
                for (ValueSet set : list) {
                    set.setChoosed(false);
                }
                // When the tab has no stored order, get returns null, equals(null) is false for
                // every entry, and no entry is marked, not even 默认排序.
                String choseStr = "";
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
                }
                for (ValueSet set : list) {
                    if (set.getTypeCode().equals(choseStr)) {
                        set.setChoosed(true);
                        sortBean = set;
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // getSortData appends to list, so calling it again would add every entry a second time.
        getSortData();
    }

    /**
     * 获取排序信息
     */
    private void getSortData() {
        // An empty type code means default order. Picking it clears the stored order and posts an
        // event, so the list goes back to default order.
        list.add(new ValueSet("", "默认排序"));
        // The codes take the form of a column name with an optional DESC, and putOrder stores them
        // unchanged as orderParams.
        list.add(new ValueSet("PRICE_FLOOR", "委托价从低到高"));
        list.add(new ValueSet("PRICE_FLOOR DESC", "委托价从高到低"));
        list.add(new ValueSet("AREA_FLOOR", "面积从小到大"));
        list.add(new ValueSet("AREA_FLOOR DESC", "面积从大到小"));
        list.add(new ValueSet("C_GRADE", "级别从A到C"));
        list.add(new ValueSet("C_GRADE DESC", "级别从C到A"));
    }

    /**
     * 显示排序列表
     */
    private void showSort() {
        // The cancel callback does nothing, so the marked entry and the stored orders stay as they
        // were.
        mSweetSheet = DialogManager.showListDialog(act, null, list, new DialogManager.OnCancleClickListener() {
            @Override
            public void onClick() {
            }
        }, null, new DialogListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, RecyclerView.Adapter adapter) {
                // Marks only the tapped entry and clears the others, so at most one entry is
                // marked.
                for (int i = 0; i < list.size(); i++) {
                    if (pos == i) {
                        list.get(i).setChoosed(true);
                        sortBean = list.get(i);
                    } else {
                        list.get(i).setChoosed(false);
                    }
                }
                mSweetSheet.dismiss();
                // An empty code removes the stored order, so the tab goes back to the default.
                if (sortBean != null) {
                    // type selects the map of the visible tab, and the event carries the same map
                    // object that was just updated.
                    switch (type) {
                        case 1:
                            putOrder(params, sortBean.getTypeCode());
                            EventBus.getDefault().post(new MyCustomerEvent(type, true, isMy, params));
                            break;
                        case 2:
                            putOrder(params2, sortBean.getTypeCode());
                            EventBus.getDefault().post(new MyCustomerEvent(type, true, isMy, params2));
                            break;
                        case 3:
                            putOrder(params3, sortBean.getTypeCode());
                            EventBus.getDefault().post(new MyCustomerEvent(type, true, isMy, params3));
                            break;
                    }
                }
            }
        });
    }

    /**
     * When MyUtils.isNotEmpty accepts the code it becomes orderParams; otherwise the key is
     * removed, which is how the default entry clears the order.
     */
    private void putOrder(Map<String, Object> map, String code) {
        if (MyUtils.isNotEmpty(code)) {
            map.put("orderParams", code);
        } else {
            map.remove("orderParams");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.house_sort:
                showSort();
                break;
        }
    }
}
