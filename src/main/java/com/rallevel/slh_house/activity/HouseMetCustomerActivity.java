/*
 * Lists customers matched to one house, page by page, using fields of the HouseDetail from the
 * intent as match criteria. initData shows the building name and status, then loads page 1.
 * Pull-to-refresh resets page to 1 and load-more increments it, and both go through getData. The
 * response handler clears the list only when page is 1, appends the new rows, and turns load-more
 * off once a page comes back shorter than Constants.PAGE_SIZE. The listeners and the handler share
 * the page field, so the handler acts on whichever page was set last.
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
import com.rallevel.slh_house.adapter.HouseMetCustomerAdapter;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.HouseDetail;
import com.rallevel.slh_house.bean.HouseMatchCustomer;
import com.rallevel.slh_house.manager.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房源匹配客源，条件与详情页的匹配预览相同
 */
public class HouseMetCustomerActivity extends BaseActivity {
    private HouseMetCustomerAdapter adapter;
    private UltimateRecyclerView ultimateRecyclerView;
    private List<HouseMatchCustomer> list = new ArrayList<>();
    /**
     * One-based page number; when it is 1, the next response replaces the list instead of
     * extending it.
     */
    private int page = 1;
    private TextView tv_buildName;
    private TextView tv_statusName;
    private HouseDetail houseDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_house_met_customer, true);
    }

    @Override
    protected void initView() {
        setTitle("匹配客源");
        tv_buildName = (TextView) findViewById(R.id.tv_buildName);
        tv_statusName = (TextView) findViewById(R.id.tv_statusName);
        ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);
        ScrollSmoothLineaerLayoutManager mLayoutManager = new ScrollSmoothLineaerLayoutManager(this, LinearLayoutManager.VERTICAL, false, 500);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // Advanced before requesting so getData sends the next page number, and the
                // handler, seeing page other than 1, appends.
                page++;
                getData();
            }
        });
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the handler clear the list before adding the fresh rows.
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initData() {
        houseDetail = (HouseDetail) getIntent().getSerializableExtra("houseDetail");
        tv_buildName.setText(getIntent().getStringExtra("buildName"));
        adapter = new HouseMetCustomerAdapter(this, list);
        ultimateRecyclerView.setAdapter(adapter);
        // Without a house detail there are no match criteria, so no request is made and the list
        // stays empty.
        if (houseDetail == null) {
            T.showShort("获取房源详情失败");
            return;
        }
        tv_statusName.setText(houseDetail.getStatusName());
        loading();
        getData();
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("status", houseDetail.getStatus());
        // The building code and person id come from the intent extras rather than the detail; the
        // code is read under the lower-case key "buildcode".
        params.put("buildCode", getIntent().getStringExtra("buildcode"));
        params.put("personId", getIntent().getStringExtra("personId"));
        params.put("houseFace", houseDetail.getFrontid());
        params.put("buildarea", houseDetail.getBuildarea());
        params.put("houseroom", houseDetail.getHouseroom());
        // 出租只按租价、出售只按售价匹配，其他状态两者都传
        if ("01".equals(houseDetail.getStatus())) {
            params.put("priceRentFloor", houseDetail.getEtRentMonPrice());
        } else if ("02".equals(houseDetail.getStatus())) {
            params.put("priceFloor", houseDetail.getEtSaleTotPrice());
        } else {
            params.put("priceRentFloor", houseDetail.getEtRentMonPrice());
            params.put("priceFloor", houseDetail.getEtSaleTotPrice());
        }
        params.put("regionId", houseDetail.getRegionId());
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
                    if (page == 1)
                        list.clear();
                    List<HouseMatchCustomer> rows = JSONArray.parseArray(jsonData.getString("rows"), HouseMatchCustomer.class);
                    // A short page means no more rows: if PAGE_SIZE is 10, a page of 10 rows keeps
                    // load-more on and a page of 7 turns it off.
                    if (rows.size() < Constants.PAGE_SIZE)
                        ultimateRecyclerView.disableLoadmore();
                    else
                        ultimateRecyclerView.reenableLoadmore();
                    list.addAll(rows);
                    // Checked after appending, so the empty view appears only when page 1 itself
                    // came back with no rows.
                    if (list.size() == 0)
                        ultimateRecyclerView.showEmptyView();
                    else
                        ultimateRecyclerView.hideEmptyView();
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.house_match_customer, params, handler, false, true, true, ultimateRecyclerView);
    }

    @Override
    protected void reLoad() {
        // Repeats the request for the current page rather than resetting to page 1.
        getData();
    }
}
