/*
 * Shows the user's own house listings in a single-page pager and lets the user pick a sort order
 * from a list dialog. getSortData fills the option list once. When the user taps an option, it is
 * marked as the only chosen one. Its order code is then written into the parameter map for the
 * current type and posted on EventBus as a MoreHouseEvent, which receivers use to reload.
 */
package com.rallevel.slh_house.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.DialogListAdapter;
import com.rallevel.slh_house.adapter.FragmentAdapter;
import com.rallevel.slh_house.bean.ValueSet;
import com.rallevel.slh_house.bean.eventbus.MoreHouseEvent;
import com.rallevel.slh_house.fragment.ValidHouseFragment;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.viewpager.DonotSlideViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的房源
 */

public class MyHouseActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_sort;
    private DonotSlideViewPager mViewPager;
    private Dialog mSweetSheet;
    /**
     * Sort options shown in the dialog. Each option's chosen flag is changed in place, so the
     * dialog reflects the last pick when reopened.
     */
    private List<ValueSet> list = new ArrayList<>();
    /**
     * Most recently picked sort option. It is null until the first pick, which is why the item
     * click handler checks it before use.
     */
    private ValueSet sortBean;
    /**
     * Selects which params map and event type a sort pick uses. It is never reassigned in the
     * shown code, so only case 1 of the switch runs.
     */
    private int type = 1;
    /**
     * One parameter map per type. The same map instance is posted every time, and its
     * "orderParams" entry is overwritten on each pick instead of accumulating.
     */
    private Map<String,Object> params = new HashMap<>();
    private Map<String,Object> params2 = new HashMap<>();
    private Map<String,Object> params3 = new HashMap<>();
    private Map<String,Object> params4 = new HashMap<>();
    private Map<String,Object> params5 = new HashMap<>();
    private Map<String,Object> params6 = new HashMap<>();
    private Map<String,Object> params7 = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_my_house,false);
    }

    @Override
    protected void initView() {
        setTitle("我的房源");
    }

    @Override
    protected void initData() {
        tv_sort=(TextView) findViewById(R.id.house_sort);
        tv_sort.setOnClickListener(this);
        initViewPager();
    }

    private void initViewPager() {
        mViewPager=(DonotSlideViewPager) findViewById(R.id.house_viewpager);
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ValidHouseFragment(1,true));
        // The offscreen limit equals the fragment count (one), so every page stays alive.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // The titles list is passed empty because the pager has a single fragment.
        FragmentAdapter mFragmentAdapteradapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(mFragmentAdapteradapter);
        // getSortData appends to the list, so calling it more than once would duplicate every
        // option in the dialog.
        getSortData();
    }

    @Override
    protected void reLoad() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.house_sort:
                showSort();
                break;
        }
    }

    private void getSortData() {
        // The first argument is the order code sent as "orderParams" and the second is the label
        // shown. For example, picking index 2 sends "etSaleTotPrice desc".
        list.add(new ValueSet("id desc","默认排序"));
        list.add(new ValueSet("etSaleTotPrice asc","委托售价从低到高"));
        list.add(new ValueSet("etSaleTotPrice desc","委托售价从高到低"));
        list.add(new ValueSet("etRentMonPrice asc","委托租价从低到高"));
        list.add(new ValueSet("etRentMonPrice desc","委托租价从高到低"));
        list.add(new ValueSet("buildarea asc","面积从小到大"));
        list.add(new ValueSet("buildarea desc","面积从大到小"));
        list.add(new ValueSet("priceIncrease asc","涨幅从低到高"));
        list.add(new ValueSet("priceIncrease desc","涨幅从高到低"));
        list.add(new ValueSet("etSaleSgPrice asc","单价从低到高"));
        list.add(new ValueSet("etSaleSgPrice desc","单价从高到低"));
    }

    private void showSort() {
        mSweetSheet= DialogManager.showListDialog(act, null, list, new DialogManager.OnCancleClickListener() {
            @Override
            public void onClick() {

            }
        }, new DialogListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RecyclerView.Adapter adapter) {
                // Marks only the tapped position as chosen and clears all the others, so at most
                // one option carries the chosen flag.
                for(int i=0;i<list.size();i++){
                    if(position==i){
                        list.get(i).setChoosed(true);
                        sortBean=list.get(i);
                    }else{
                        list.get(i).setChoosed(false);
                    }
                }
                mSweetSheet.dismiss();
                if(sortBean==null) return;
                // An option with an empty order code dismisses the dialog but posts no event.
                if(MyUtils.isNotEmpty(sortBean.getTypeCode())){
                    switch (type){
                        case 1:
                            params.put("orderParams", sortBean.getTypeCode());
                            // This posts the same map object that is kept in params, so the order
                            // entry persists into later posts for this type.
                            EventBus.getDefault().post(new MoreHouseEvent(type,true,params,null,false));
                            break;
                        case 2:
                            params2.put("orderParams", sortBean.getTypeCode());
                            EventBus.getDefault().post(new MoreHouseEvent(type,true,params2,null,false));
                            break;
                        case 3:
                            params3.put("orderParams",  sortBean.getTypeCode());
                            EventBus.getDefault().post(new MoreHouseEvent(type,true,params3,null,false));
                            break;
                        case 4:
                            params4.put("orderParams", sortBean.getTypeCode());
                            EventBus.getDefault().post(new MoreHouseEvent(type,true,params4,null,false));
                            break;
                        case 5:
                            params5.put("orderParams", sortBean.getTypeCode());
                            EventBus.getDefault().post(new MoreHouseEvent(type,true,params5,null,false));
                            break;
                        case 6:
                            params6.put("orderParams", sortBean.getTypeCode());
                            EventBus.getDefault().post(new MoreHouseEvent(type,true,params6,null,false));
                            break;
                        case 7:
                            params7.put("orderParams", sortBean.getTypeCode());
                            EventBus.getDefault().post(new MoreHouseEvent(type,true,params7,null,false));
                            break;
                    }
                }
            }
        });
    }

}
