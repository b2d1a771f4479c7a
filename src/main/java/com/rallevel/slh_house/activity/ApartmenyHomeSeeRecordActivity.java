/*
 * Shows the paged list of viewing records for one rental unit, passed in as the houseDetail extra.
 * initData builds a title line from that detail, sets up the recycler and requests page 1.
 * Load-more and pull-to-refresh change page and call getData again. getData queries by houseId
 * when rentStatus is "1" and by roomId otherwise. Its handler appends the parsed rows, clearing
 * them first on page 1.
 */
package com.rallevel.slh_house.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.ApartmentSeeRecordAdapter;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.ApartmentDetail;
import com.rallevel.slh_house.bean.ApartmentSeeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公租房首页带看记录
 */

public class ApartmenyHomeSeeRecordActivity extends BaseActivity {

    private UltimateRecyclerView ultimateRecyclerView;
    private List<ApartmentSeeList> list = new ArrayList<>();
    private ApartmentSeeRecordAdapter adapter;
    private int page = 1;
    /**
     * Filled from houseDetail; houseCode and roomCode stay null when the extra is missing, and
     * getData then sends a null id.
     */
    private String houseCode;
    private String roomCode;
    /**
     * Rent status from the detail; it decides both the title format and which id getData sends.
     */
    private String status;
    private LinearLayout ll_bottom;
    private ApartmentDetail houseDetail;
    private String buildName;
    private TextView tv_buildName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_adaprtment_record, true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setTitle("带看记录");
        tv_buildName = (TextView) findViewById(R.id.tv_buildName);
        ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void initData() {

        houseDetail = (ApartmentDetail) getIntent().getSerializableExtra("houseDetail");
        if (houseDetail != null) {
            status = houseDetail.getRentStatus();
            String countyName = houseDetail.getCountyName();
            String houseBlock = houseDetail.getBlockName();
            String houseUnit = houseDetail.getUnitName();
            String roomName = houseDetail.getRoomName();
            String houseName = houseDetail.getHouseName();
            roomCode = houseDetail.getRoomCode();
            houseCode = houseDetail.getHouseCode();
            buildName = houseDetail.getBuildName();
            String houseType = houseDetail.getApartHouseType();
            // Each missing part becomes a single space, because Java string concatenation would
            // otherwise print the word null into the title.
            if (countyName == null) {
                countyName = " ";
            }
            if (houseBlock == null) {
                houseBlock = " ";
            }
            if (houseUnit == null) {
                houseUnit = " ";
            }
            if (houseType == null) {
                houseType = " ";
            }
            if (roomName == null) {
                roomName = " ";
            }
            if (houseName == null) {
                houseName = " ";

            }
            if (buildName == null) {
                buildName = " ";

            }


            // Status "1" leaves roomName out of the title, matching the house-level query in
            // getData. If buildName was missing, the title holds two spaces right after the county
            // name.
            if ("1".equals(status)) {
                tv_buildName.setText(countyName + buildName + " " + houseBlock + houseUnit + houseName + houseType);

            } else {
                tv_buildName.setText(countyName + buildName + " " + houseBlock + houseUnit + houseName + houseType + roomName);
            }
        }


        // loading() runs before the first request, and the handler calls loadSuccess() on every
        // reply it parses.
        loading();

        ScrollSmoothLineaerLayoutManager mLayoutManager = new ScrollSmoothLineaerLayoutManager(this, 1, false, 500);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        // Unlike the search screen, the empty view here is the no-data layout, which the handler
        // shows or hides.
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);

        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // Moves to the next page before fetching, and the handler appends because only
                // page 1 clears the list.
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

        adapter = new ApartmentSeeRecordAdapter(list);

        ultimateRecyclerView.setAdapter(adapter);

        getData();
    }

    private void getData() {
        // The id key and value follow status; page and pageSize are sent with every request.
        Map<String, Object> params = new HashMap<>();
        if ("1".equals(status)) {
            params.put("houseId", houseCode);
        } else {
            params.put("roomId", roomCode);
        }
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

                    // Page 1 replaces the list, which covers both the first load and
                    // pull-to-refresh; later pages append.
                    if (page == 1) {
                        list.clear();
                    }

                    String row = jsonData.getString("rows");

                    List<ApartmentSeeList> seeLists = JSONArray.parseArray(row, ApartmentSeeList.class);

                    // Fewer rows than PAGE_SIZE marks the last page and stops load-more; a full
                    // page re-enables it.
                    if (seeLists.size() < Constants.PAGE_SIZE) {
                        ultimateRecyclerView.disableLoadmore();
                    } else {
                        ultimateRecyclerView.reenableLoadmore();
                    }

                    list.addAll(seeLists);

                    // Checked after appending, so the empty view reflects the whole list rather
                    // than only this page.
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

        sendRequest(Urls.get_apartment_see_list, params, handler, false, true, true, ultimateRecyclerView);
    }

    @Override
    protected void reLoad() {
        // Requests the current page again without changing page, so a reload after a load-more
        // repeats that same page.
        getData();
    }


}
