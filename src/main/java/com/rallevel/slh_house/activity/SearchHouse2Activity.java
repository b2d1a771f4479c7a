/*
 * Lists houses matching the building, unit, house name and serial number handed over in the
 * intent, and lets the user pick up to three to return. initData reads those criteria and the
 * houses already chosen (extra "house"), wires paging and item clicks, then calls getData. getData
 * sends only the non-empty criteria, plus page and page size. The response handler replaces or
 * appends rows and re-marks chosen ones by id, and the save button returns chosedHouse under
 * "chooseHouse".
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
import com.rallevel.slh_house.adapter.SearchHouseAdapter;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.NewHouse;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.RecyclerViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/****
 * 搜索房源
 */
public class SearchHouse2Activity extends BaseActivity {

    private UltimateRecyclerView ultimateRecyclerView;
    private SearchHouseAdapter adapter;

    /**
     * Rows shown, shared with the adapter and changed in place.
     */
    private List<NewHouse> list = new ArrayList<>();

    /**
     * Chosen houses, kept across pages and returned on save.
     */
    private List<NewHouse> chosedHouse = new ArrayList<>();

    /**
     * 1-based page index: refresh resets it to 1 and load-more increments it.
     */
    private int page = 1;

    private Button btn_save;


    /**
     * Search criteria read once from the intent and reused for every page.
     */
    private String buildName, unitName, houseName, houseEtSerialNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContent(R.layout.act_search_house2, true);

    }


    @Override
    protected void initView() {

        setTitle("搜索房源");

        ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);

        btn_save = (Button) findViewById(R.id.btn_save);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns the chosen list even if the user changed nothing, including entries
                // passed in that never appeared on screen.
                intent.putExtra("chooseHouse", (Serializable) chosedHouse);
                setResult(RESULT_OK, intent);
                act.finish();
            }
        });

    }

    @Override
    protected void initData() {

        loading();

        // These keys must match the ones the sending screen puts in its bundle, including the
        // lowercase "buildname".
        buildName = getIntent().getStringExtra("buildname");
        unitName = getIntent().getStringExtra("unitName");
        houseName = getIntent().getStringExtra("houseName");
        houseEtSerialNo = getIntent().getStringExtra("houseEtSerialNo");
        // The caller must pass a list under "house", because addAll throws on a missing extra.
        chosedHouse.addAll((List<NewHouse>) getIntent().getSerializableExtra("house"));

        LinearLayoutManager mLayoutManager = new ScrollSmoothLineaerLayoutManager(this, LinearLayoutManager.VERTICAL, false, 500);

        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        ultimateRecyclerView.addItemDecoration(new RecyclerViewDivider(act, LinearLayoutManager.HORIZONTAL, 1, act.getResources().getColor(R.color.divider_e8)));

        //自定义加载loadmore
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // The page advances before the request, so the handler appends instead of
                // clearing.
                page++;
                getData();
            }
        });

        //自定义刷新的监听
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the handler clear the list before adding the fresh rows.
                page = 1;
                getData();
            }


        });

        adapter = new SearchHouseAdapter(this, list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                NewHouse temp = list.get(position);
                if (temp.isChoose()) {
                    temp.setChoose(false);

                    // Removes the row by equality, then the first remaining entry with the same
                    // id, for chosen houses that are distinct objects from this row.
                    chosedHouse.remove(temp);

                    for (NewHouse t : chosedHouse) {
                        if (temp.getId().equals(t.getId())) {
                            chosedHouse.remove(t);
                            break;
                        }
                    }


                    adapter.notifyDataSetChanged();
                    return;

                } else {
                    temp.setChoose(true);
                }

                // at most three houses can be chosen: drop the oldest choice
                if (chosedHouse.size() >= 3) {

                    // At three chosen, a fourth pick unticks and drops the earliest. For example,
                    // A, B, C plus D leaves B, C, D.
                    for (NewHouse t : list) {

                        if (chosedHouse.get(0).getId().equals(t.getId())) {
                            t.setChoose(false);

                        }
                    }
                    chosedHouse.remove(0);
                }

                chosedHouse.add(temp);
                adapter.notifyDataSetChanged();

            }
        });
        ultimateRecyclerView.setAdapter(adapter);
        getData();

    }


    /**
     * Builds the request from the stored criteria and the current page, so callers set page first.
     */
    private void getData() {

        Map<String, Object> params = new HashMap<>();


        // Only criteria that MyUtils.isNotEmpty accepts are sent, so a blank form field puts no
        // constraint on the search.
        if (MyUtils.isNotEmpty(buildName)) {

            params.put("buildname", buildName);
        }
        if (MyUtils.isNotEmpty(unitName)) {

            params.put("unitName", unitName);
        }
        if (MyUtils.isNotEmpty(houseName)) {

            params.put("houseName", houseName);
        }
        if (MyUtils.isNotEmpty(houseEtSerialNo)) {

            params.put("houseEtSerialNo", houseEtSerialNo);
        }


        params.put("page", page + "");
        params.put("pageSize", Constants.PAGE_SIZE + "");
        // Expects msg.obj to be a JSON string with a "rows" array of houses. Exceptions are
        // printed, and the list stays as far as processing got.
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    loadSuccess();
                    String value = (String) msg.obj;
                    JSONObject jsonObject = JSON.parseObject(value);
                    if (page == 1) {
                        list.clear();
                    }
                    String row = jsonObject.getString("rows");
                    List<NewHouse> temp = JSONArray.parseArray(row, NewHouse.class);
                    // A page shorter than the page size means no more results, so load-more is
                    // turned off; a full page turns it back on.
                    if (temp.size() < Constants.PAGE_SIZE) {
                        ultimateRecyclerView.disableLoadmore();

                    } else {
                        ultimateRecyclerView.reenableLoadmore();
                    }
                    list.addAll(temp);


                    if (list.size() == 0) {

                        ultimateRecyclerView.showEmptyView();
                    } else {
                        ultimateRecyclerView.hideEmptyView();
                    }

                    // Re-marks rows whose id matches a chosen house, since freshly parsed rows
                    // carry no choice flag.
                    for (NewHouse temp2 : chosedHouse) {

                        for (NewHouse t : list) {

                            if (t.getId().equals(temp2.getId())) {

                                t.setChoose(true);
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
        sendRequest(Urls.new_house_list, params, handler, false, true, true, ultimateRecyclerView);

    }


    @Override
    protected void reLoad() {

    }
}
