/*
 * Lists the follow-up records of one house in a pull-to-refresh, load-more list and offers writing
 * a new record or calling. Paging state lives in the page field: refresh and HouseFollowEvent
 * reset it to 1, load-more increments it, and getData always requests the current page. The
 * response handler clears the list only for page 1, appends the rows, and turns load-more off when
 * a page comes back shorter than Constants.PAGE_SIZE. The EventBus registration spans onCreate to
 * onDestroy.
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
import com.rallevel.slh_house.adapter.HouseFollowRecordAdapter;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.HouseFollowList;
import com.rallevel.slh_house.bean.eventbus.HouseFollowEvent;
import com.rallevel.slh_house.utils.TaskUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 房源跟进记录
 */
public class HouseFollowRecordActivity extends BaseActivity implements View.OnClickListener {

    private UltimateRecyclerView ultimateRecyclerView;
    private List<HouseFollowList> list = new ArrayList<>();
    private HouseFollowRecordAdapter adapter;
    private LinearLayout ll_bottom;
    private TextView tv_buildName;
    private TextView tv_statusName;
    private String id;
    private String buildName;
    private String status;
    private String houseEtSerialNo;
    private boolean isLook;//true-只看，不可写跟进和打电话
    /**
     * Page to request next; it is 1-based and shared by load-more, refresh and the event handler.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events are received for the activity's whole
        // life.
        EventBus.getDefault().register(this);
        setContent(R.layout.act_house_follow_record, true);
    }

    /**
     * 录入跟进后从第一页重新加载
     */
    @Subscribe
    public void onEvent(HouseFollowEvent event) {
        page = 1;
        getData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setTitle("跟进记录");
        isLook = getIntent().getBooleanExtra("isLook", false);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // Only the bottom bar is hidden; the follow and call listeners below are still attached to
        // their views.
        if (isLook) {
            ll_bottom.setVisibility(View.GONE);
        }
        tv_buildName = (TextView) findViewById(R.id.tv_buildName);
        tv_statusName = (TextView) findViewById(R.id.tv_statusName);
        findViewById(R.id.tv_do_follow).setOnClickListener(this);
        findViewById(R.id.tv_do_call).setOnClickListener(this);
        ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void initData() {
        // The loading state stays up until a response handler calls loadSuccess.
        loading();
        id = getIntent().getStringExtra("id");
        buildName = getIntent().getStringExtra("buildName");
        status = getIntent().getStringExtra("status");
        houseEtSerialNo = getIntent().getStringExtra("houseEtSerialNo");
        tv_buildName.setText(buildName);
        tv_statusName.setText(status);

        LinearLayoutManager mLayoutManager = new ScrollSmoothLineaerLayoutManager(this, LinearLayoutManager.VERTICAL, false, 500);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // Incremented before the request, so the handler sees a page above 1 and appends
                // instead of clearing.
                page++;
                getData();
            }
        });
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }
        });
        adapter = new HouseFollowRecordAdapter(list);
        ultimateRecyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("houseEtId", id);
        params.put("page", page);
        params.put("pageSize", Constants.PAGE_SIZE);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // Called first, so the loading state ends even when the parsing below throws.
                    loadSuccess();
                    String data = (String) msg.obj;
                    JSONObject jsonData = JSON.parseObject(data);
                    // Clearing only for page 1 lets refresh and the event replace the list, while
                    // later pages add to it.
                    if (page == 1)
                        list.clear();
                    List<HouseFollowList> followLists = JSONArray.parseArray(jsonData.getString("rows"), HouseFollowList.class);
                    // A full page keeps load-more on, since more may follow; a shorter one,
                    // including zero rows, ends paging.
                    if (followLists.size() < Constants.PAGE_SIZE)
                        ultimateRecyclerView.disableLoadmore();
                    else
                        ultimateRecyclerView.reenableLoadmore();
                    list.addAll(followLists);
                    // Checked after appending, so the empty view appears only when no loaded page
                    // has returned any record.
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
        sendRequest(Urls.house_follow_list, params, handler, false, true, true, ultimateRecyclerView);
    }

    @Override
    protected void reLoad() {
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_do_follow://写跟进
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("buildName", buildName);
                bundle.putString("status", status);
                openActivity(InputHouseFollowActivity.class, bundle);
                break;
            case R.id.tv_do_call://打电话
                // Passes the house id and a label made of the serial number followed directly by
                // the building name.
                TaskUtil.checkHaveTask(this, id, houseEtSerialNo + buildName);
                break;
        }
    }
}
