/*
 * Shows a searchable list of building projects for one city and hands the one the user taps back
 * to the calling screen. The city code comes from an intent extra in initData. Each edit of the
 * search box, and each swipe-to-refresh, reruns getData, which sends the city code and the trimmed
 * search text. The response rows replace the contents of the shared list, and the empty view is
 * shown or hidden to match. A tap puts the chosen BigDataBuild into the result intent with
 * RESULT_OK and finishes the screen.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.HouseBuildListAdapter;
import com.rallevel.slh_house.adapter.OnItemClickListener;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.BigDataBuild;
import com.rallevel.slh_house.widget.RecyclerViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseBuildListActivity extends BaseActivity {

    private EditText et_search;
    private UltimateRecyclerView ultimateRecyclerView;
    /**
     * Backing list shared with the adapter. getData clears and refills this same instance rather
     * than replacing it, so notifyDataSetChanged picks up the new rows.
     */
    private List<BigDataBuild> list = new ArrayList<>();
    private HouseBuildListAdapter adapter;
    /**
     * City filter read from the caller's "citycode" extra and sent unchanged with every search; a
     * missing extra goes into the request map as null.
     */
    private String citycode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_house_build, true);
    }

    @Override
    protected void initView() {

        setTitle("楼盘");
        loading();
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs a full search on every text change, including deleting back to an empty
                // box, which sends an empty buildname.
                getData();
            }
        });

        ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);
        ScrollSmoothLineaerLayoutManager mLayoutManager = new ScrollSmoothLineaerLayoutManager(this, LinearLayoutManager.VERTICAL, false, 500);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.addItemDecoration(new RecyclerViewDivider(act, LinearLayoutManager.HORIZONTAL, 1, act.getResources().getColor(R.color.divider_e8)));

        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        adapter = new HouseBuildListAdapter(this, list);
        ultimateRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {

                Intent intent = new Intent();
                // The chosen item is looked up in the shared list by adapter position and returned
                // under the "build" key.
                intent.putExtra("build", (Serializable) list.get(position));
                setResult(RESULT_OK, intent);
                act.finish();


            }
        });
    }

    @Override
    protected void initData() {

        citycode = getIntent().getStringExtra("citycode");
        getData();

    }

    private void getData() {

        // Built fresh on each call from the current search text, trimmed so leading or trailing
        // spaces do not change the query.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("citycode", citycode);
        params.put("buildname", et_search.getText().toString().trim());
        Handler handler = new Handler() {

            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                try {
                    loadSuccess();


                    String data = (String) msg.obj;
                    // The response must be a JSON object whose "rows" field holds an array. Any
                    // parse failure goes to the catch below before the list is cleared, so the
                    // previous results stay on screen.
                    String row = JSON.parseObject(data).getString("rows");

                    List<BigDataBuild> tempList = JSONArray.parseArray(row, BigDataBuild.class);

                    // Clear-then-add replaces the results instead of appending, because each
                    // request is a new search rather than a further page.
                    list.clear();
                    list.addAll(tempList);
                    adapter.notifyDataSetChanged();
                    // Example: a search that matches nothing yields an empty rows array, so the
                    // list is emptied and the no-data layout is shown.
                    if (list.size() == 0) {
                        ultimateRecyclerView.showEmptyView();
                    } else {
                        ultimateRecyclerView.hideEmptyView();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.buid_list, params, handler, false, true, true);

    }

    @Override
    protected void reLoad() {

    }
}
