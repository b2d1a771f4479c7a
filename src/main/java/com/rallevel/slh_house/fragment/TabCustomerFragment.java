/*
 * Builds a customer search screen with seven tabs and a sort dialog. onActivityCreated wires the
 * toolbar and the sort label, and initViewPager pairs titles with pages by index and fills the
 * sort option list. Tab 3 never shows its page: selecting it opens another activity and sets
 * chooseComm, and onResume then reselects the tab remembered in befoerCommPosition. For every
 * other tab, type holds the position plus one. It picks the map that stores that tab's sort code
 * and the page number posted on the event bus when a sort is chosen.
 */
package com.rallevel.slh_house.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.activity.CommCustomerActivity;
import com.rallevel.slh_house.activity.CreateCustomerActivity;
import com.rallevel.slh_house.adapter.DialogListAdapter;
import com.rallevel.slh_house.adapter.FragmentAdapter;
import com.rallevel.slh_house.bean.ValueSet;
import com.rallevel.slh_house.bean.eventbus.MyCustomerEvent;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.widget.viewpager.DonotSlideViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TabCustomerFragment extends BaseFragment implements View.OnClickListener  {
    private View mView;
    private DonotSlideViewPager mViewPager;
    private TextView tv_sort;
    private TabLayout tabLayout;
    /**
     * Index of the last selected tab other than 3. onResume restores it after returning from the
     * activity that tab 3 opens. It starts at the first tab.
     */
    private int befoerCommPosition=0;
    /**
     * True from the moment tab 3 is selected until the next onResume, which reads it and clears
     * it.
     */
    private boolean chooseComm;
    /**
     * Holds the dialog from showSort so the item listener can dismiss it.
     */
    private Dialog mSweetSheet;
    /**
     * The sort option chosen for the visible tab, or null when that tab has no stored option that
     * matches.
     */
    private ValueSet sortBean;
    /**
     * Sort options shared by all tabs. Their chosen flags are reset on each tab switch so that the
     * dialog shows the current tab's own choice.
     */
    private List<ValueSet> list = new ArrayList<>();
    /**
     * One more than the selected tab index. Tab 3 never sets it, so only 1, 2, 3, 5, 6 and 7
     * occur.
     */
    private int type = 1;
    private NestedScrollView nsv_scrollview;

    /**
     * Each tab keeps its own map holding its orderParams code: params is for type 1, and params2
     * to params6 are for types 2, 3, 5, 6 and 7 in that order. The same map object is posted each
     * time a sort is picked.
     */
    private Map<String, Object> params = new HashMap<>();
    private Map<String, Object> params2 = new HashMap<>();
    private Map<String, Object> params3 = new HashMap<>();
    private Map<String, Object> params4 = new HashMap<>();
    private Map<String, Object> params5 = new HashMap<>();
    private Map<String, Object> params6 = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frag_tab_customer, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toolBar = (Toolbar) mView.findViewById(R.id.toolbar);
        act.setSupportActionBar(toolBar);
        tv_title = (TextView) mView.findViewById(R.id.tv_title);
        tv_back = (TextView) mView.findViewById(R.id.tv_back);
        tv_menu = (TextView) mView.findViewById(R.id.tv_menu);
        nsv_scrollview=(NestedScrollView)mView.findViewById(R.id.customer_scrollview);
        nsv_scrollview.setFillViewport(true);
        // Tapping the sort label opens the sort dialog through onClick.
        tv_sort = (TextView) mView.findViewById(R.id.house_sort);
        tv_sort.setOnClickListener(this);
        initViewPager();
        setTitle("客源查询");
        setMenu(R.drawable.icon_new_customer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(CreateCustomerActivity.class);
            }
        });
        setBack(R.drawable.icon_back_new, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                act.finish();
            }
        });
    }

    private void initViewPager() {
        mViewPager = (DonotSlideViewPager) mView.findViewById(R.id.customer_viewpager);

        tabLayout = (TabLayout) mView.findViewById(R.id.tab);
        // Scrollable mode lets the seven tabs run past the screen width instead of being squeezed.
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
        List<Fragment> fragments = new ArrayList<>();

        // Each MyCustomerFragment gets the number that MyCustomerEvent later carries for its page:
        // 1 to 3 for tabs 0 to 2, and 4 to 6 for tabs 4 to 6.
        fragments.add(new MyCustomerFragment(1,false,false));
        fragments.add(new MyCustomerFragment(2,false,false));
        fragments.add(new MyCustomerFragment(3,false,false));
        // A plain ListFragment fills index 3 so that page indices keep matching tab indices, even
        // though that tab opens an activity instead of showing a page.
        fragments.add(new ListFragment());
        fragments.add(new MyCustomerFragment(4,false,false));
        fragments.add(new MyCustomerFragment(5,false,false));
        fragments.add(new MyCustomerFragment(6,false,false));

        // A limit equal to the page count keeps all seven page fragments attached, so switching
        // tabs never rebuilds them.
        mViewPager.setOffscreenPageLimit(fragments.size());

        FragmentAdapter mFragmentAdapteradapter = new FragmentAdapter(act.getSupportFragmentManager(), fragments, titles);

        mViewPager.setAdapter(mFragmentAdapteradapter);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabsFromPagerAdapter(mFragmentAdapteradapter);


        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 3 leaves the pager on its previous page and opens CommCustomerActivity with
                // isMy set to false. chooseComm tells onResume to move the tab highlight back.
                if(tab.getPosition()==3){
                    chooseComm=true;
                    Bundle bundle=new Bundle();
                    bundle.putBoolean("isMy",false);
                    openActivity(CommCustomerActivity.class,bundle);
                }else {
                    chooseComm=false;
                    // For example, selecting tab 4 stores 4 as the return position and sets type
                    // to 5, which reads params4 below.
                    befoerCommPosition=tab.getPosition();
                    mViewPager.setCurrentItem(tab.getPosition());
                    type=tab.getPosition()+1;

                    // The tab's stored sort is looked up again from scratch: the current choice
                    // and every option's flag are cleared, then the option whose code matches this
                    // tab's orderParams is marked.
                    sortBean = null;

                    for (ValueSet commTypeBean2 : list) {
                        commTypeBean2.setChoosed(false);
                    }
                    // choseStr becomes null when the tab's map has no orderParams yet, and then no
                    // option's code equals it. After the default sort is picked, the map holds the
                    // empty code, so the default option is marked.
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
                    // The loop stops at the first match, so sortBean ends up as that option.
                    for (ValueSet commTypeBean : list) {
                        if (commTypeBean.getTypeCode().equals(choseStr)) {
                            commTypeBean.setChoosed(true);
                            sortBean = commTypeBean;
                            break;
                        }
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

        // Fills the option list that both the tab listener and the sort dialog read.
        getSortData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Consumes the flag set when tab 3 opened its activity. Selecting the earlier tab runs the
        // listener's else branch again, which moves the pager and re-reads that tab's sort.
        if(chooseComm){
            chooseComm=false;
            mViewPager.setCurrentItem(befoerCommPosition);
            tabLayout.getTabAt(befoerCommPosition).select();
        }
    }

    private void getSortData() {
        // Each option pairs the code stored as orderParams with its label, and the empty code
        // stands for the default order.
        list.add(new ValueSet("", "默认排序"));
        list.add(new ValueSet("PRICE_FLOOR", "委托价从低到高"));
        list.add(new ValueSet("PRICE_FLOOR DESC", "委托价从高到低"));
        list.add(new ValueSet("AREA_FLOOR", "面积从小到大"));
        list.add(new ValueSet("AREA_FLOOR DESC", "面积从大到小"));
        list.add(new ValueSet("C_GRADE", "级别从A到C"));
        list.add(new ValueSet("C_GRADE DESC", "级别从C到A"));
    }

    private void showSort() {

        // The dialog lists the shared options with their current chosen flags, and cancelling
        // leaves everything as it was.
        mSweetSheet = DialogManager.showListDialog(act, null, list, new DialogManager.OnCancleClickListener() {
            @Override
            public void onClick() {

            }
        }, null, new DialogListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RecyclerView.Adapter adapter) {
                // Only the tapped option stays marked and becomes sortBean, so the next time the
                // dialog opens it shows that option checked.
                for (int i = 0; i < list.size(); i++) {
                    if (position == i) {
                        list.get(i).setChoosed(true);
                        sortBean = list.get(i);
                    } else {
                        list.get(i).setChoosed(false);
                    }
                }
                mSweetSheet.dismiss();
                if (sortBean != null) {

                    // The tapped code is stored in the current type's map, and that map is posted
                    // with the page's own number. For example, type 5 writes to params4 and posts
                    // page 4.
                    switch (type) {
                        case 1:
                            params.put("orderParams", sortBean.getTypeCode());
                            EventBus.getDefault().post(new MyCustomerEvent(1, false,false, params));
                            break;
                        case 2:
                            params2.put("orderParams", sortBean.getTypeCode());
                            EventBus.getDefault().post(new MyCustomerEvent(2, false,false, params2));
                            break;
                        case 3:
                            params3.put("orderParams", sortBean.getTypeCode());
                            EventBus.getDefault().post(new MyCustomerEvent(3, false,false, params3));
                            break;
                        case 5:
                            params4.put("orderParams", sortBean.getTypeCode());
                            EventBus.getDefault().post(new MyCustomerEvent(4, false,false, params4));
                            break;
                        case 6:
                            params5.put("orderParams", sortBean.getTypeCode());
                            EventBus.getDefault().post(new MyCustomerEvent(5, false,false, params5));
                            break;
                        case 7:
                            params6.put("orderParams", sortBean.getTypeCode());
                            EventBus.getDefault().post(new MyCustomerEvent(6, false,false, params6));
                            break;
                    }

                }
            }
        });


    }



    @Override
    public void onClick(View v) {
        // Only the sort label reacts, and all other clicks are ignored.
        switch (v.getId()) {
            case R.id.house_sort:
                showSort();
                break;
            default:
                break;
        }
    }
}
