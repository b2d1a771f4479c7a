/*
 * Lets the user pick a unit of a building, with a search box that refines the list, and returns
 * the chosen unit to the caller. The building code comes from the Intent. Every text change
 * re-sends the request with the trimmed keyword. The reply's first building is flattened into a
 * list of units under sticky headers. Tapping a row sets RESULT_OK with the Unit in the "unit"
 * extra and finishes.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.HouseUnitListAdapter;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.Block;
import com.rallevel.slh_house.bean.BuilBlock;
import com.rallevel.slh_house.bean.Unit;
import com.rallevel.slh_house.widget.RecyclerViewDivider;
import com.rallevel.slh_house.widget.contacts.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersDecoration;
import com.rallevel.slh_house.widget.contacts.widget.TouchableRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 栋/单元
 */
public class HouseUnitListActivity extends BaseActivity {

    private TouchableRecyclerView recycler_view;
    private EditText et_search;

    private FrameLayout fl_no_data;
    private TextView tv_no_data;

    /**
     * Flat list of units across all blocks, shared with the adapter by reference and rebuilt in
     * full on every reply.
     */
    private List<Unit> list = new ArrayList<>();
    private HouseUnitListAdapter adapter;
    private String buildcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_house_unit_list, true);
    }

    @Override
    protected void initView() {
        setTitle("栋/单元");
        loading();
        fl_no_data = (FrameLayout) findViewById(R.id.fl_no_data);
        fl_no_data.setVisibility(View.GONE);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        tv_no_data.setText("暂无匹配数据");
        et_search = (EditText) findViewById(R.id.et_search);
        // Only afterTextChanged acts, so every edit, including deletions, sends a fresh request
        // with the current keyword.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                getData();
            }
        });
        recycler_view = (TouchableRecyclerView) findViewById(R.id.recycler_view);
        //recyclerview处理
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        adapter = new HouseUnitListAdapter(this, list);
        //头部间隔
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recycler_view.addItemDecoration(headersDecor);
        //分割线
        recycler_view.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL,
                1, getResources().getColor(R.color.gray_e8eaec), 30));

        //用于重新计算headers
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Sticky headers are cached by the decoration, so they are invalidated whenever
                // the adapter reports a full data change. Without this, headers from the previous
                // result could stay on screen.
                headersDecor.invalidateHeaders();
            }
        });
        adapter.setOnItemClickListener(new HouseUnitListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // The cast requires Unit to be Serializable. Position indexes the same list the
                // adapter shows.
                intent.putExtra("unit", (Serializable) list.get(position));
                // The caller reads the selection from the "unit" extra of a RESULT_OK result.
                setResult(RESULT_OK, intent);
                act.finish();
            }
        });
        recycler_view.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Set before the first getData, which sends it as "buildcode".
        buildcode = getIntent().getStringExtra("buildcode");
        getData();
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("buildcode", buildcode);
        // The keyword is trimmed, so leading or trailing spaces alone do not change what is
        // searched.
        params.put("keyword", et_search.getText().toString().trim());
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    loadSuccess();
                    String data = (String) msg.obj;
                    List<BuilBlock> buildList = JSONArray.parseArray(data, BuilBlock.class);
                    // There is no paging here, so every reply fully replaces the previous result.
                    list.clear();
                    if (buildList.size() > 0) {
                        // Only the first building in the reply is used. Each unit is stamped with
                        // its block name and appended in order. For example, block A with units 1
                        // and 2 plus block B with unit 3 gives rows A1, A2, B3.
                        for (Block block : buildList.get(0).getBlock()) {
                            for (Unit unit : block.getUnit()) {
                                unit.setBlockname(block.getBlockname());
                                list.add(unit);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The no-data panel depends on whether the building array is empty, not on the
                    // flattened list. So a building whose blocks contain no units leaves the panel
                    // hidden.
                    if (buildList.size() == 0) {
                        fl_no_data.setVisibility(View.VISIBLE);
                    } else {
                        fl_no_data.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.unit_list, params, handler, false, true, true);
    }

    @Override
    protected void reLoad() {

    }

}
