/*
 * Shows a paged list of follow-up records for the apartment house or room passed in the intent.
 * initView sets up the recycler view with pull-to-refresh and load-more, and both adjust page and
 * call getData. initData reads the ApartmentDetail extra, builds the header text, attaches the
 * adapter and requests page 1. getData sends the query through sendRequest, and its Handler parses
 * the reply: it replaces list on page 1, appends on later pages, and turns load-more on or off by
 * whether the page came back full. The list listeners and the handler share list, adapter and
 * page.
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
import com.rallevel.slh_house.adapter.ApartmentFollowRecordAdapter;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.ApartmentDetail;
import com.rallevel.slh_house.bean.ApartmentFollowList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApartmentHomeFollowRecordActivity extends BaseActivity {

    private UltimateRecyclerView ultimateRecyclerView;
    /**
     * The adapter is built over this same instance, so it is only cleared and appended to, never
     * reassigned.
     */
    private List<ApartmentFollowList> list = new ArrayList<>();
    private ApartmentFollowRecordAdapter adapter;
    private ApartmentDetail houseDetail;
    private TextView tv_buildName;
    private String status;
    private String roomCode;
    private String houseCode;
    private String buildName;

    /**
     * One-based page number sent with each request; refresh resets it to 1 and load-more
     * increments it before fetching.
     */
    private int page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_adaprtment_follow,true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void initView() {
        setTitle("跟进记录");
        tv_buildName = (TextView) findViewById(R.id.tv_buildName);
        ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);
        ScrollSmoothLineaerLayoutManager mLayoutManager = new ScrollSmoothLineaerLayoutManager(this,
                LinearLayoutManager.VERTICAL, false, 500);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {

            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // The counter is advanced before the request, so the handler sees a page above 1
                // and appends instead of clearing.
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
    }

    @Override
    protected void initData() {
        // Without this extra, status, houseCode and roomCode stay null, so getData takes the room
        // branch with null ids.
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
            // Each null part becomes a single space so the concatenation below never prints
            // "null"; for example, a null countyName yields a header that starts with a space.
            countyName=countyName == null?" ":countyName;
            houseBlock=houseBlock == null?" ":houseBlock;
            houseUnit=houseUnit == null?" ":houseUnit;
            houseType=houseType == null?" ":houseType;
            roomName=roomName == null?" ":roomName;
            houseName=houseName == null?" ":houseName;
            buildName=buildName == null?" ":buildName;
            // When rentStatus is "1", the room name is left out, matching getData, which then
            // sends only houseId.
            if ("1".equals(status))
                tv_buildName.setText(countyName + buildName + " " + houseBlock + houseUnit + houseName +  houseType);
            else
                tv_buildName.setText(countyName + buildName + " " + houseBlock + houseUnit + houseName+  houseType + roomName);
        }
        // The adapter is set before the first getData so the handler's notifyDataSetChanged has a
        // target; initView must already have assigned tv_buildName and ultimateRecyclerView.
        adapter = new ApartmentFollowRecordAdapter(list);
        ultimateRecyclerView.setAdapter(adapter);
        loading();
        getData();
    }

    private void getData(){
        Map<String, Object> params = new HashMap<>();
        if ("1".equals(status))
            params.put("houseId", houseCode);
        else {
            params.put("houseId", houseCode);
            params.put("roomId", roomCode);
        }
        params.put("page",page);
        params.put("pageSize",Constants.PAGE_SIZE);
        // Created without a Looper argument, so replies are handled on the thread that called
        // getData.
        Handler handler=new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    loadSuccess();
                    String data = (String) msg.obj;
                    JSONObject jsonData = JSON.parseObject(data);
                    // Cleared only once a reply arrives, so the old rows stay visible while a
                    // refresh is in flight.
                    if (page == 1) {
                        list.clear();
                    }
                    String row = jsonData.getString("rows");
                    List<ApartmentFollowList> followLists = JSONArray.parseArray(row, ApartmentFollowList.class);
                    // A short page means no more rows. With a page size of 10, a reply of 7 rows
                    // disables load-more, while exactly 10 rows keeps it on, and a later empty
                    // page then disables it.
                    if (followLists.size() < Constants.PAGE_SIZE) {
                        ultimateRecyclerView.disableLoadmore();
                    } else {
                        ultimateRecyclerView.reenableLoadmore();
                    }
                    list.addAll(followLists);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.get_apartment_follow_list,params,handler, false, true, true, ultimateRecyclerView);
    }

    @Override
    protected void reLoad() {

    }
}
