/*
 * Lists apartments from a paged request filtered by the city code, county code and keyword passed
 * in the Intent, and lets the user pick up to three of them. The starting selection comes from the
 * "house" extra and is matched against loaded rows by room code. The save button returns it to the
 * caller as "chooseHouse". Pull-to-refresh sets page to 1 and load-more increments it. Both then
 * call getData, whose handler replaces the list on page 1, appends on later pages, and re-marks
 * chosen rows after every load. Selection state is kept twice: in each row's choose flag and in
 * chosedHouse.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.OnItemClickListener;
import com.rallevel.slh_house.adapter.SearchApartmentAdapter;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.NewApartment;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.RecyclerViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchApartment2Activity extends BaseActivity {
    private UltimateRecyclerView ultimateRecyclerView;
    private SearchApartmentAdapter adapter;
    /**
     * Rows backing the adapter; the same instance is handed to SearchApartmentAdapter, so handlers
     * mutate it in place and then call notifyDataSetChanged.
     */
    private List<NewApartment> list = new ArrayList<NewApartment>();
    /**
     * Chosen apartments in pick order, oldest at index 0; it outlives page loads and refreshes, so
     * choices made on earlier pages persist.
     */
    private List<NewApartment> chosedHouse = new ArrayList<>();
    private Button btn_save;
    /**
     * 1-based page number shared by both listeners and the response handler, which treats page ==
     * 1 as a fresh load.
     */
    private int page = 1;
    private String citycode, countyCode, keyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_search_house2, true);
    }

    @Override
    protected void initView() {
        setTitle("搜索公寓");
        ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);

        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // ArrayList is Serializable, so the cast lets the whole selection travel in one
                // extra.
                intent.putExtra("chooseHouse", (Serializable) chosedHouse);
                setResult(RESULT_OK, intent);
                act.finish();
            }
        });

    }

    @Override
    protected void initData() {
        loading();
        citycode = getIntent().getStringExtra("cityCode");
        countyCode = getIntent().getStringExtra("countyCode");
        keyWord = getIntent().getStringExtra("keyWord");

        // The caller must supply the "house" extra; addAll on a missing (null) extra throws
        // NullPointerException.
        chosedHouse.addAll((List<NewApartment>) getIntent().getSerializableExtra("house"));

        ScrollSmoothLineaerLayoutManager mLayoutManager = new ScrollSmoothLineaerLayoutManager(this, LinearLayoutManager.VERTICAL, false, 500);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        ultimateRecyclerView.addItemDecoration(new RecyclerViewDivider(act, LinearLayoutManager.HORIZONTAL, 1, act.getResources().getColor(R.color.divider_e8)));

        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // The page is advanced before the request, so the handler sees the new value and
                // appends instead of clearing.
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

        adapter = new SearchApartmentAdapter(this, list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                NewApartment customerApartment = list.get(position);
                if (customerApartment.isChoose()) {
                    customerApartment.setChoose(false);
                    // The loop below also removes the first entry with the same room code, which
                    // covers chosen items that are separate objects from this row, such as ones
                    // deserialized from the "house" extra; break stops iterating right after the
                    // list is modified.
                    chosedHouse.remove(customerApartment);
                    for (NewApartment customerApartment1 : chosedHouse) {
                        if (customerApartment.getRoomCode().equals(customerApartment1.getRoomCode())) {
                            chosedHouse.remove(customerApartment1);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    customerApartment.setChoose(true);
                    // at most three selections: drop the oldest one
                    if (chosedHouse.size() >= 3) {
                        for (NewApartment customerApartment1 : list) {
                            if (chosedHouse.get(0).getRoomCode().equals(customerApartment1.getRoomCode())) {
                                customerApartment1.setChoose(false);
                            }
                        }
                        chosedHouse.remove(0);
                    }
                    chosedHouse.add(customerApartment);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        ultimateRecyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        if (MyUtils.isNotEmpty(citycode)) {
            params.put("cityCode", citycode);
        }
        if (MyUtils.isNotEmpty(countyCode)) {
            params.put("countyCode", countyCode);
        }
        if (MyUtils.isNotEmpty(keyWord)) {
            params.put("searchKeywords", keyWord);
        }
        // Paging values are sent as strings; an empty city, county or keyword is simply left out
        // of the request.
        params.put("page", "" + page);
        params.put("pageSize", "" + Constants.PAGE_SIZE);

        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    loadSuccess();
                    String data = (String) msg.obj;
                    JSONObject jsonData = JSON.parseObject(data);
                    // Only a fresh load discards earlier rows; load-more pages are appended to
                    // what is shown.
                    if (page == 1) {
                        list.clear();
                    }
                    String row = jsonData.getString("rows");
                    List<NewApartment> tempList = JSONArray.parseArray(row, NewApartment.class);
                    // A page shorter than PAGE_SIZE is taken as the last one, so load-more is
                    // turned off; a full page turns it back on.
                    if (tempList.size() < Constants.PAGE_SIZE) {
                        ultimateRecyclerView.disableLoadmore();
                    } else
                        ultimateRecyclerView.reenableLoadmore();
                    list.addAll(tempList);
                    if (list.size() == 0) {
                        ultimateRecyclerView.showEmptyView();
                    } else {
                        ultimateRecyclerView.hideEmptyView();
                    }
                    // mark already chosen apartments in the loaded list
                    for (NewApartment customerApartment : chosedHouse) {
                        for (NewApartment customerApartment1 : list) {
                            // Matching is by room code rather than object identity, because chosen
                            // items may be different instances from the freshly parsed rows; break
                            // stops at the first match.
                            if (customerApartment1.getRoomCode().equals(customerApartment.getRoomCode())) {
                                customerApartment1.setChoose(true);
                                break;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        sendRequest(Urls.get_my_apartment_list, params, handler, false, true, true, ultimateRecyclerView);
    }

    @Override
    protected void reLoad() {

    }
}
