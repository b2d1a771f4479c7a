/*
 * Lists houses matched against one customer's requirements, one page at a time. The CustomerDetail
 * passed in the intent supplies the header text and the filters: project code, price, area and
 * room-count bounds, orientation, and a comma-joined list of region ids; the status extra is sent
 * unchanged. getData rebuilds these parameters on every call, and its Handler replaces the list on
 * page 1 or appends to it on later pages. Refresh resets page to 1, and load-more advances it.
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
import com.rallevel.slh_house.adapter.CustomerMetHouseAdapter;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.CustomerDetail;
import com.rallevel.slh_house.bean.CustomerDetailRegion;
import com.rallevel.slh_house.bean.CustomerMatchHouse;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户房源匹配
 */
public class CustomerMetHouseListActivity extends BaseActivity {
    private CustomerMetHouseAdapter adapter;
    private UltimateRecyclerView ultimateRecyclerView;
    private List<CustomerMatchHouse> list = new ArrayList<>();
    private int page = 1;
    private TextView tv_cusName;
    private TextView tv_status;
    /**
     * Read again from the intent on every getData call; when it is absent, no request is sent.
     */
    private CustomerDetail customerDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContent(R.layout.act_customer_met_house, true);
    }

    @Override
    protected void initView() {
        setTitle("房源匹配");

        tv_cusName = (TextView) findViewById(R.id.tv_cusName);
        tv_status = (TextView) findViewById(R.id.tv_status);

        ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);

        ScrollSmoothLineaerLayoutManager mLayoutManager = new ScrollSmoothLineaerLayoutManager(this, LinearLayoutManager.VERTICAL, false, 500);

        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        ultimateRecyclerView.addItemDecoration(new RecyclerViewDivider(act, 0, 1, act.getResources().getColor(R.color.divider_e8)));
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // Advanced before the request, so the reply handler appends rows instead of
                // replacing them.
                page++;
                getData();
            }
        });
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the handler clear the list when the reply arrives.
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initData() {
        loading();

        // The statusName extra goes only to the adapter; the header status text comes from
        // customerDetail in getData.
        adapter = new CustomerMetHouseAdapter(this, list, getIntent().getStringExtra("statusName"));
        ultimateRecyclerView.setAdapter(adapter);

        getData();
    }

    private void getData() {
        // Re-read from the intent each time, so the header and the filters always match the extra
        // passed at launch.
        customerDetail = (CustomerDetail) getIntent().getSerializableExtra("customerDetail");

        if (customerDetail == null) {
            // Without a customer there are no filters to send, so only a toast is shown; the list
            // and the loading state set in initData are left as they are.
            T.showShort("获取房源详情失败");
        } else {
            tv_cusName.setText(customerDetail.getName());
            tv_status.setText(customerDetail.getStatusName());

            Map<String, Object> params = new HashMap<>();
            params.put("status", getIntent().getStringExtra("status"));
            // Unlike the record screens, page and pageSize go in as Integer values rather than
            // strings.
            params.put("page", page);
            params.put("pageSize", Constants.PAGE_SIZE);
            // 楼盘
            params.put("buildCode", customerDetail.getProjectCodeStr());
            // 价格下限
            params.put("priceFloor", customerDetail.getPriceFloor());
            // 价格上限
            params.put("priceUpper", customerDetail.getPriceUpper());
            // 面积下限
            params.put("areaFloor", customerDetail.getAreaFloor());
            // 面积上限
            params.put("areaUpper", customerDetail.getAreaUpper());
            // 朝向
            params.put("houseFace", customerDetail.getOrientation());
            // 房间数下限
            params.put("roomFloor", customerDetail.getRoomFloor());
            // 房间数上限
            params.put("roomUpper", customerDetail.getRoomUpper());
            // 区域
            params.put("regionIds", customerDetail.getRegionIds());
            // 传多个区域,以逗号分隔
            String regionIs = "";
            // Joins the region ids into one string: regions 3, 5 and 8 build "3,5,8,", and the
            // trailing comma is then cut to give "3,5,8".
            for (CustomerDetailRegion region : customerDetail.getRegionList()) {
                regionIs = regionIs + region.getRegionId() + ",";
            }
            if (regionIs.endsWith(",")) {
                regionIs = regionIs.substring(0, regionIs.length() - 1);
            }
            // This put replaces the getRegionIds value added above, because the map keeps one
            // value per key, so the request carries the joined list.
            params.put("regionIds", regionIs);
            // Bound to the calling thread's looper. handleMessage reads page when the reply
            // arrives, so it sees any change made by refresh or load-more.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    try {
                        loadSuccess();
                        String data = (String) msg.obj;
                        JSONObject jsonData = JSON.parseObject(data);
                        // Rows are cleared only when the reply is handled, so the previous matches
                        // stay visible until then.
                        if (page == 1) {
                            list.clear();
                        }
                        String rows = jsonData.getString("rows");

                        List<CustomerMatchHouse> roomList = JSONArray.parseArray(rows, CustomerMatchHouse.class);
                        // A page shorter than PAGE_SIZE ends paging. A full page re-enables it,
                        // which matters when a refresh follows an earlier short page.
                        if (roomList.size() < Constants.PAGE_SIZE) {
                            ultimateRecyclerView.disableLoadmore();
                        } else {
                            ultimateRecyclerView.reenableLoadmore();
                        }
                        list.addAll(roomList);

                        // Checked against the whole list, so an empty later page keeps earlier
                        // matches on screen.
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
            sendRequest(Urls.customer_match_house, params, handler, false, true, true, ultimateRecyclerView);
        }
    }

    @Override
    protected void reLoad() {
        // Re-requests with the current page value; rows are replaced only if that value is 1.
        getData();
    }
}
