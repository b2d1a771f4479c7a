/*
 * Hosts one ValidHouseFragment in a pager and lets the user re-sort it and change city. The title
 * text follows App.user's city name and is refreshed on each CityEvent while the activity is
 * registered with EventBus, from initView to onDestroy. A sort pick marks that option as chosen
 * and puts its sort string under orderParams. It then posts a MoreHouseEvent carrying type and the
 * params map. The fragment is reached only through that event and is never called directly.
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
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.bean.ValueSet;
import com.rallevel.slh_house.bean.eventbus.CityEvent;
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
import org.greenrobot.eventbus.Subscribe;

/**
 * 二手房: the houses of the user's city, hosted like MyHouseActivity but with a list that is not
 * limited to the user's own houses (isMy false).
 */
public class HomeSecondHouseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set when the sort sheet is shown; the item callback dismisses it, which relies on
     * showListDialog having returned before a tap.
     */
    private Dialog mSweetSheet;
    /**
     * Sort options; each ValueSet pairs a "field direction" string, sent as orderParams, with its
     * label.
     */
    private List<ValueSet> list = new ArrayList<>();
    /** List type of the hosted fragment; the sort is posted for it. */
    private int type = 1;
    /**
     * One map is reused for every sort pick, so a new pick overwrites orderParams instead of
     * adding a key.
     */
    private Map<String, Object> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_my_house, false);
    }

    @Override
    protected void initView() {
        setTitle("二手房");
        // The title names the list's city; a tap chooses another in ChooseCityActivity, which
        // tells the choice through CityEvent and reloads the list through MoreHouseEvent(-1).
        tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_term_arrow_down, 0);
        tv_title.setOnClickListener(this);
        // Calling the handler directly fills the title once, before any CityEvent arrives.
        onEvent(new CityEvent());
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(CityEvent event) {
        tv_title.setText(App.user.getCityName() + "二手房");
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops CityEvent handling from touching the title
        // while the activity is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        TextView tv_sort = (TextView) findViewById(R.id.house_sort);
        tv_sort.setOnClickListener(this);
        DonotSlideViewPager mViewPager = (DonotSlideViewPager) findViewById(R.id.house_viewpager);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ValidHouseFragment(type, false));
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, new ArrayList<String>()));
        // The options are added once, when data is initialised, and the same list is reused for
        // every sheet.
        getSortData();
    }

    @Override
    protected void reLoad() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.house_sort:
                showSort();
                break;
            case R.id.tv_title:
                openActivity(ChooseCityActivity.class);
                overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
        }
    }

    private void getSortData() {
        list.add(new ValueSet("id desc", "默认排序"));
        list.add(new ValueSet("etSaleTotPrice asc", "委托售价从低到高"));
        list.add(new ValueSet("etSaleTotPrice desc", "委托售价从高到低"));
        list.add(new ValueSet("etRentMonPrice asc", "委托租价从低到高"));
        list.add(new ValueSet("etRentMonPrice desc", "委托租价从高到低"));
        list.add(new ValueSet("buildarea asc", "面积从小到大"));
        list.add(new ValueSet("buildarea desc", "面积从大到小"));
        list.add(new ValueSet("priceIncrease asc", "涨幅从低到高"));
        list.add(new ValueSet("priceIncrease desc", "涨幅从高到低"));
        list.add(new ValueSet("etSaleSgPrice asc", "单价从低到高"));
        list.add(new ValueSet("etSaleSgPrice desc", "单价从高到低"));
    }

    private void showSort() {
        mSweetSheet = DialogManager.showListDialog(act, null, list, new DialogManager.OnCancleClickListener() {
            @Override
            public void onClick() {

            }
        }, new DialogListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RecyclerView.Adapter adapter) {
                ValueSet sortBean = null;
                // Exactly one option ends up chosen, the tapped one, and the flags stay in list
                // for the next sheet; e.g. tapping row 2 marks "etSaleTotPrice desc" and clears
                // the rest.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChoosed(position == i);
                    if (position == i)
                        sortBean = list.get(i);
                }
                mSweetSheet.dismiss();
                // The event is posted only when the tap matched an option with a non-empty sort
                // string.
                if (sortBean != null && MyUtils.isNotEmpty(sortBean.getTypeCode())) {
                    params.put("orderParams", sortBean.getTypeCode());
                    EventBus.getDefault().post(new MoreHouseEvent(type, false, params, null, false));
                }
            }
        });
    }
}
