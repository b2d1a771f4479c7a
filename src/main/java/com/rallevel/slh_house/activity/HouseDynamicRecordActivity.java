/*
 * Shows the dynamic-record history of one house entrust as a paged list with pull-to-refresh and
 * load-more. initData reads the record id, build name and status from the intent, shows the last
 * two in the header, wires the list listeners and issues the first request. The shared page
 * counter decides what getData asks for and what its handler does with the answer. Page 1 replaces
 * the list, later pages append, and a page shorter than PAGE_SIZE turns load-more off.
 */
package com.rallevel.slh_house.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.HouseDynamicRecordAdapter;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.HouseDynamicInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseDynamicRecordActivity extends BaseActivity {

    private TextView tv_buildName;
    private TextView tv_statusName;
    private UltimateRecyclerView ultimateRecyclerView;
    private HouseDynamicRecordAdapter adapter;
    private String buildName;
    private String status;
    private String id;
    private List<HouseDynamicInfo> list = new ArrayList<>();
    /**
     * One-based page number sent with each request. Refresh resets it to 1, and load-more advances
     * it.
     */
    private int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_house_dynamic_record, true);

    }

    @Override
    protected void initView() {
        setTitle("动态记录");
        tv_buildName = (TextView) findViewById(R.id.tv_buildName);
        tv_statusName = (TextView) findViewById(R.id.tv_statusName);
        ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);


    }

    @Override
    protected void initData() {
        loading();
        id = getIntent().getStringExtra("id");
        buildName = getIntent().getStringExtra("buildName");
        status = getIntent().getStringExtra("status");

        tv_buildName.setText(buildName);
        tv_statusName.setText(status);

        ScrollSmoothLineaerLayoutManager mLayoutManager = new ScrollSmoothLineaerLayoutManager(this, LinearLayoutManager.VERTICAL, false, 500);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);

        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // page is bumped before the request and is rolled back if the response cannot
                // be read, so a failed load-more asks for the same page on the next try.
                page++;
                getData();
            }
        });

        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before the request makes the handler clear the list, so a refresh
                // replaces the rows rather than duplicating them.
                page = 1;
                getData();
            }
        });

        getData();
        // The adapter wraps the shared list, so rows added by later responses appear once
        // notifyDataSetChanged runs.
        adapter = new HouseDynamicRecordAdapter(list);
        ultimateRecyclerView.setAdapter(adapter);
    }

    private void getData() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The "id" extra is sent as houseEtId, which scopes the records to one house entrust.
        params.put("houseEtId", id);
        params.put("page", page);
        params.put("pageSize", Constants.PAGE_SIZE);

        Handler handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                try {

                    loadSuccess();
                    String data = (String) msg.obj;
                    JSONObject jsonData = JSON.parseObject(data);
                    jsonData.getString("total");

                    // Cleared only for the first page, because later pages append to the rows
                    // already shown.
                    if (page == 1) {
                        list.clear();
                    }

                    String row = jsonData.getString("rows");

                    List<HouseDynamicInfo> seeLists = JSONArray.parseArray(row, HouseDynamicInfo.class);


                    // A page shorter than PAGE_SIZE is taken as the last one. With a page size of
                    // 10, a response of 7 rows disables load-more. A response of exactly 10 keeps
                    // it on, so a final full page is followed by one more request that returns 0
                    // rows.
                    if (seeLists.size() < Constants.PAGE_SIZE) {
                        ultimateRecyclerView.disableLoadmore();
                    } else {
                        ultimateRecyclerView.reenableLoadmore();
                    }

                    list.addAll(seeLists);

                    // Checked against the combined list, so an empty later page does not hide rows
                    // that are already loaded.
                    if (list.size() == 0) {
                        ultimateRecyclerView.showEmptyView();
                    } else {
                        ultimateRecyclerView.hideEmptyView();
                    }


                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                    if (page > 1) {
                        page--;
                    }
                }
            }
        };
        sendRequest(Urls.house_dynamic_info, params, handler, false, true, true, ultimateRecyclerView);
    }

    @Override
    protected void reLoad() {

    }
}
