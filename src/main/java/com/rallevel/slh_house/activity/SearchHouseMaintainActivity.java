/*
 * Lets the user search maintainers by keyword and pick one, then hands the pick back to the
 * caller. initData fills chosedList from the caller's intent, wires the list view and adapter, and
 * calls getData. getData posts keyWord, page and pageSize, and its Handler rebuilds list and
 * re-marks rows whose userid matches a held pick. Row taps toggle the choose flag, and a new pick
 * replaces the oldest held entry. list and chosedList are shared by the adapter, the tap listener
 * and the Handler, so each change to them is followed by notifyDataSetChanged, and the save button
 * returns chosedList with RESULT_OK.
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
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.OnItemClickListener;
import com.rallevel.slh_house.adapter.SearchMaintainAdapter;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.CustomerMaintain;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.RecyclerViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索维护人
 */
public class SearchHouseMaintainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The list widget supplies the empty view, the load-more footer and pull-to-refresh used
     * below, and is also passed to sendRequest.
     */
    private UltimateRecyclerView ultimateRecyclerView;

    private EditText et_search;
    private Button btn_search;
    private Button btn_save;

    /**
     * Rows on screen. The adapter is built on this same list, so it is mutated in place and never
     * reassigned.
     */
    private List<CustomerMaintain> list = new ArrayList();
    /**
     * Selected maintainers, returned on save. Entries passed in by the caller are not row objects
     * from list, so selection is matched by userid.
     */
    private List<CustomerMaintain> chosedList = new ArrayList();
    // 适配器
    private SearchMaintainAdapter adapter;

    /**
     * Every fetch path here sets this to 1 first and nothing increments it, so each request asks
     * for page 1 and the Handler clears list before adding rows.
     */
    private int page = 1;// 页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_search_wither, true);
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        if (MyUtils.isNotEmpty(title))
            setTitle(title);
        else
            setTitle("搜索维护人");

        ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);

        et_search = (EditText) findViewById(R.id.et_search);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                Intent intent = new Intent();
                // chosedList goes back under the key chooseMaintain. The cast holds because the
                // ArrayList field is Serializable.
                intent.putExtra("chooseMaintain", (Serializable) chosedList);
                setResult(RESULT_OK, intent);
                act.finish();
                break;
            case R.id.btn_search:
                // A new search restarts at page 1, so the Handler replaces the rows instead of
                // appending them.
                page = 1;
                getData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // This must run before getData so the first response can mark the preselected rows. The
        // caller has to supply a list under chosedMaintain, because addAll needs a non-null
        // collection.
        chosedList.addAll((List<CustomerMaintain>) getIntent().getSerializableExtra("chosedMaintain"));
        ScrollSmoothLineaerLayoutManager mLayoutManager =
                new ScrollSmoothLineaerLayoutManager(this, LinearLayoutManager.VERTICAL, false, 500);
        ultimateRecyclerView.setHasFixedSize(true);
        // 定义列表的样式
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        ultimateRecyclerView.addItemDecoration(new RecyclerViewDivider(act,
                0, 1, act.getResources().getColor(R.color.divider_e8)));
        // 不分页，加载更多时直接关闭
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Pages after the first are never requested; reaching the end only turns the
                // footer off.
                ultimateRecyclerView.disableLoadmore();
            }
        });
        // 设置松开刷新的监听
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }
        });

        adapter = new SearchMaintainAdapter(this, list, false);
        // 设置列表的监听器
        adapter.setOnItemClickListener(new OnItemClickListener() {
            // 点击列表项
            @Override
            public void onClick(int position) {
                // position indexes list, the same list the adapter draws from.
                CustomerMaintain wither = list.get(position);
                if (wither.isChoose()) {
                    wither.setChoose(false);
                    // remove(Object) drops an entry equal to this row, such as one added by an
                    // earlier tap in this session.
                    chosedList.remove(wither);
                    // 由于有可能传进来的已经选中的用户不在列表中，所以这种情况要手动移除
                    for (CustomerMaintain chose : chosedList) {
                        if (wither.getUserid().equals(chose.getUserid())) {
                            // The loop breaks right after remove, because continuing a for-each
                            // over a list just modified can throw ConcurrentModificationException.
                            chosedList.remove(chose);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }
                // 如果未选中，则选中该项；已有选中项时取消最早选中的一项
                wither.setChoose(true);
                // Example: chosedList holds A and row B is tapped. B is marked, every row with A's
                // userid is unmarked, A is dropped and B is appended, leaving [B]. If the caller
                // passed several entries, each tap drops only the oldest one.
                if (chosedList.size() >= 1) {
                    for (CustomerMaintain customerWither : list) {
                        if (customerWither.getUserid().equals(chosedList.get(0).getUserid()))
                            customerWither.setChoose(false);
                    }
                    chosedList.remove(0);
                }
                chosedList.add(wither);
                adapter.notifyDataSetChanged();
            }
        });
        ultimateRecyclerView.setAdapter(adapter);
        loading();
        getData();
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("keyWord", et_search.getText().toString());
        params.put("page", page + "");
        params.put("pageSize", Constants.PAGE_SIZE + "");

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    loadSuccess();
                    String data = (String) msg.obj;
                    // The page-1 check decides between replacing and appending rows; here it
                    // always replaces.
                    if (page == 1)
                        list.clear();
                    // msg.obj is expected to be a JSON array string of maintainers. A failed cast
                    // or parse jumps to the catch below.
                    List<CustomerMaintain> tempList = JSONArray.parseArray(data, CustomerMaintain.class);
                    // 如果小于页大小一般为请求不到数据了
                    if (tempList.size() < Constants.PAGE_SIZE)
                        ultimateRecyclerView.disableLoadmore();
                    else
                        // 设置可以加载更多
                        ultimateRecyclerView.reenableLoadmore();
                    // For a full page, reenableLoadmore shows the footer again, but its listener
                    // only disables it once more.
                    list.addAll(tempList);
                    // The empty view follows the whole list, not just this response.
                    if (list.size() == 0)
                        ultimateRecyclerView.showEmptyView();
                    else
                        ultimateRecyclerView.hideEmptyView();
                    // The parsed rows are fresh objects, so selection is restored by matching
                    // userid. The break stops at the first matching row for each held pick.
                    for (CustomerMaintain choseWither : chosedList) {
                        for (CustomerMaintain wither : list) {
                            if (wither.getUserid().equals(choseWither.getUserid())) {
                                wither.setChoose(true);
                                break;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    // A failure is only printed. The adapter is not notified on this path, and on
                    // page 1 list has already been cleared.
                    e.printStackTrace();
                }
            }
        };
        // The response is delivered to the Handler above. The list view goes along with the
        // request.
        sendRequest(Urls.house_maintain_list, params, handler, false, true, true, ultimateRecyclerView);
    }

    // 重新加载
    @Override
    protected void reLoad() {
        // A reload restarts at page 1 with the current search text.
        page = 1;
        getData();
    }
}
