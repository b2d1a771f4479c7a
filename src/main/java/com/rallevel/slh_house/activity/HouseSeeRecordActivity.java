/*
 * Shows a paged list of viewing records for one house and lets the user add a new record or start
 * a call about it. The house id and display values come from the launching Intent. getData
 * requests one page at a time, and its Handler either replaces or extends the shared list,
 * depending on the current page. Pull-to-refresh and any HouseSeeEvent posted on the default
 * EventBus reset to page 1. Load-more moves to the next page.
 */
package com.rallevel.slh_house.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.HouseSeeRecordAdapter;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.HouseSeeList;
import com.rallevel.slh_house.bean.eventbus.HouseSeeEvent;
import com.rallevel.slh_house.utils.TaskUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 房源带看记录
 */
public class HouseSeeRecordActivity extends BaseActivity implements View.OnClickListener {
    private UltimateRecyclerView ultimateRecyclerView;
    /**
     * Backing list shared with the adapter by reference, so it is changed in place and then
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<HouseSeeList> list = new ArrayList<>();
    private HouseSeeRecordAdapter adapter;
    private LinearLayout ll_bottom;
    private String houseEtSerialNo;
    /**
     * One-based page number that the next request sends. Refresh and HouseSeeEvent set it back to
     * 1, and load-more increments it before fetching.
     */
    private int page = 1;
    private boolean isLook;//true-不可做带看
    private String buildName;
    private String phone;
    /**
     * Taken from the "houseEtId" extra; used as the request key and passed along when a call is
     * started.
     */
    private String houseId;
    private TextView tv_buildName;
    private TextView tv_statusName;
    private TextView tv_do_see;
    private TextView tv_do_call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onEvent receive HouseSeeEvent for as long as the activity lives;
        // it must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        setContent(R.layout.act_house_see_record, true);
    }

    @Subscribe
    public void onEvent(HouseSeeEvent event) {
        // Going back to page 1 makes the reply clear the list, so the records are rebuilt from
        // scratch instead of having the first page appended again.
        page = 1;
        getData();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches an activity that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setTitle("带看记录");
        isLook = getIntent().getBooleanExtra("isLook", false);
        houseId = getIntent().getStringExtra("houseEtId");
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        if (isLook) {
            ll_bottom.setVisibility(View.GONE);
        }
        tv_buildName = (TextView) findViewById(R.id.tv_buildName);
        tv_statusName = (TextView) findViewById(R.id.tv_statusName);
        tv_do_see = (TextView) findViewById(R.id.tv_do_see);
        tv_do_see.setOnClickListener(this);
        tv_do_call = (TextView) findViewById(R.id.tv_do_call);
        tv_do_call.setOnClickListener(this);
        ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void initData() {
        // Reads into tv_buildName and tv_statusName, so initView must already have run for these
        // views to be non-null.
        loading();
        phone = getIntent().getStringExtra("phone");
        buildName = getIntent().getStringExtra("buildName");
        tv_buildName.setText(buildName);
        tv_statusName.setText(getIntent().getStringExtra("status"));
        houseEtSerialNo = getIntent().getStringExtra("houseEtSerialNo");
        //设置并定制化recyclerView
        LinearLayoutManager mLayoutManager = new ScrollSmoothLineaerLayoutManager(this, LinearLayoutManager.VERTICAL, false, 500);

        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        // 定制：设置空view
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        //加载更多
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        // Each load-more callback advances page before fetching, so the reply is appended to the
        // rows already shown.
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // loadMore
                page++;
                getData();
            }
        });
        //刷新
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }
        });

        // The adapter is created with the same list instance that the Handler in getData fills.
        adapter = new HouseSeeRecordAdapter(list);
        ultimateRecyclerView.setAdapter(adapter);

        getData();
    }

    /**
     * Builds the request from houseId and the current page, then sends it. Parsing and UI updates
     * happen later in the Handler when the reply message arrives.
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("houseEtId", houseId);
        params.put("page", page);
        params.put("pageSize", Constants.PAGE_SIZE);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    loadSuccess();
                    String data = (String) msg.obj;
                    JSONObject jsonData = JSON.parseObject(data);
                    jsonData.getString("total");
                    // page is read when the reply is handled, not when the request was sent. On
                    // page 1 the old rows are dropped, so the reply replaces them.
                    if (page == 1)
                        list.clear();
                    String row = jsonData.getString("rows");
                    List<HouseSeeList> seeLists = JSONArray.parseArray(row, HouseSeeList.class);
                    // A short page means no more data. If a page returns fewer rows than
                    // Constants.PAGE_SIZE, load-more is switched off. A full page turns it back
                    // on, so a later refresh restores paging.
                    if (seeLists.size() < Constants.PAGE_SIZE)
                        ultimateRecyclerView.disableLoadmore();
                    else
                        ultimateRecyclerView.reenableLoadmore();
                    list.addAll(seeLists);

                    // The check uses the accumulated list, not only this page, so an empty later
                    // page still leaves earlier rows visible.
                    if (list.size() == 0) {
                        ultimateRecyclerView.showEmptyView();
                    } else {
                        ultimateRecyclerView.hideEmptyView();
                    }

                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.house_see_list, params, handler, false, true, true, ultimateRecyclerView);
    }

    @Override
    protected void reLoad() {
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_do_see://录入带看
                Bundle b = new Bundle();
                // The house id is read again from the Intent here rather than taken from houseId,
                // though both come from the same "houseEtId" extra.
                b.putString("houseEtId", getIntent().getStringExtra("houseEtId"));
                b.putString("houseEtSerialNo", houseEtSerialNo);//房源编号
                openActivity(InputHouseSeeActivity.class, b);
                break;
            case R.id.tv_do_call://呼叫
                // The call only gives up when both values are empty. If just one is empty, the
                // other alone forms houseInfo; for example, an empty serial number and a building
                // name of "B" gives "B".
                if (buildName.isEmpty() && houseEtSerialNo.isEmpty())
                    return;
                // The serial number comes first, with no separator, followed by the building name.
                String houseInfo = houseEtSerialNo + buildName;
                TaskUtil.checkHaveTask(this, houseId, houseInfo);
                break;
        }
    }
}
