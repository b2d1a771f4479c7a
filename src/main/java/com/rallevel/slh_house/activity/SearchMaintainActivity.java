/*
 * Searches maintainers, or publishers when the isApartment extra is true, and lets the user keep a
 * single pick to return. isApartment sets the title, adds priviType=user to the request, chooses
 * the endpoint, and decides which id getter the tap listener compares. getData posts keyWord, page
 * and pageSize. Its Handler clears list on page 1, appends the parsed rows, and turns load-more on
 * or off depending on whether a full page arrived. Scrolling to the end increments page and
 * fetches the next page, and save returns chosedList with RESULT_OK.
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
import com.rallevel.slh_house.widget.RecyclerViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索维护人
 */
public class SearchMaintainActivity extends BaseActivity implements View.OnClickListener {

    private UltimateRecyclerView ultimateRecyclerView;

    private EditText et_search;
    private Button btn_search;
    /**
     * Set once in initView. The maintainer mode matches rows by getUserid, the publisher mode by
     * getUserId.
     */
    private boolean isApartment;
    private Button btn_save;

    /**
     * Rows on screen. The adapter shares this list, and it grows in place across pages.
     */
    private List<CustomerMaintain> list = new ArrayList();
    /**
     * Starts empty because nothing is read from the intent, so earlier picks are never shown as
     * selected when the screen opens.
     */
    private List<CustomerMaintain> chosedList = new ArrayList();
    // 适配器
    private SearchMaintainAdapter adapter;

    /**
     * Search and refresh reset this to 1, and load-more increments it.
     */
    private int page = 1;// 页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_search_wither, true);
    }

    @Override
    protected void initView() {
        // A missing extra gives false, which means maintainer mode.
        isApartment = getIntent().getBooleanExtra("isApartment", false);
        if (isApartment)
            setTitle("搜索发布人");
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
                // Returned under chooseMaintain; the list is empty if nothing was picked.
                intent.putExtra("chooseMaintain", (Serializable) chosedList);
                setResult(RESULT_OK, intent);
                act.finish();
                break;
            case R.id.btn_search:
                // Resetting to 1 makes the Handler replace the rows instead of appending them.
                page = 1;
                getData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // The loading state is shown before the list is wired. The first response ends it through
        // loadSuccess.
        loading();
        ScrollSmoothLineaerLayoutManager mLayoutManager =
                new ScrollSmoothLineaerLayoutManager(this, LinearLayoutManager.VERTICAL, false, 500);
        ultimateRecyclerView.setHasFixedSize(true);
        // 定义列表的样式
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        ultimateRecyclerView.addItemDecoration(new RecyclerViewDivider(act,
                0, 1, act.getResources().getColor(R.color.divider_e8)));
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Example: after pages 1 and 2, page becomes 3 and the Handler appends because
                // page is not 1. Any response with fewer than PAGE_SIZE rows disables load-more,
                // and that stops further increments.
                page++;
                getData();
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

        // The adapter gets the mode flag along with the shared list.
        adapter = new SearchMaintainAdapter(this, list, isApartment);
        // 设置列表的监听器
        adapter.setOnItemClickListener(new OnItemClickListener() {
            // 点击列表项
            @Override
            public void onClick(int position) {
                CustomerMaintain wither = list.get(position);
                // A selected row is deselected and removed by equals, which matches the instance
                // added by an earlier tap.
                if (wither.isChoose()) {
                    wither.setChoose(false);
                    chosedList.remove(wither);
                    adapter.notifyDataSetChanged();
                    return;
                }
                // 如果未选中，则判断选中数量，大于设定数量，取消选中第一个选中按钮
                // Single selection: a new pick evicts the one already held, so chosedList never
                // grows past one entry.
                if (chosedList.size() >= 1) {
                    // The two modes read differently named id getters, so the same eviction loop
                    // is written once for each.
                    if (isApartment) {
                        for (CustomerMaintain customerWither : list) {
                            if (chosedList.get(0).getUserId().equals(customerWither.getUserId()))
                                customerWither.setChoose(false);
                        }
                    } else {
                        for (CustomerMaintain customerWither : list) {
                            if (chosedList.get(0).getUserid().equals(customerWither.getUserid()))
                                customerWither.setChoose(false);
                        }
                    }
                    // Index 0 is the held pick being replaced.
                    chosedList.remove(0);
                }
                // Set after the eviction: after a reload the held pick's id matches this new row.
                wither.setChoose(true);
                chosedList.add(wither);
                adapter.notifyDataSetChanged();
            }
        });
        ultimateRecyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        // Publisher searches add priviType=user; maintainer searches send no such key.
        if (isApartment)
            params.put("priviType", "user");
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
                    // Page 1 replaces the rows; pages fetched by load-more are appended.
                    if (page == 1)
                        list.clear();
                    // A response shorter than PAGE_SIZE is treated as the last page. A full page
                    // keeps load-more on so the next scroll to the end asks for page + 1.
                    List<CustomerMaintain> tempList = JSONArray.parseArray(data, CustomerMaintain.class);
                    // 如果小于页大小一般为请求不到数据了
                    if (tempList.size() < Constants.PAGE_SIZE)
                        ultimateRecyclerView.disableLoadmore();
                    else
                        // 设置可以加载更多
                        ultimateRecyclerView.reenableLoadmore();
                    list.addAll(tempList);
                    // The empty view follows the whole list, so a short later page keeps the
                    // earlier rows visible.
                    if (list.size() == 0)
                        ultimateRecyclerView.showEmptyView();
                    else
                        ultimateRecyclerView.hideEmptyView();
                    // Rows are not re-marked from chosedList here. After a page-1 reload the held
                    // pick keeps its entry, but its fresh row shows as unselected.
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    // A failure is only printed and the adapter is not notified.
                    e.printStackTrace();
                }
            }
        };
        // The endpoint depends on the mode. Both endpoints share the Handler above and parse into
        // CustomerMaintain.
        if (isApartment)
            sendRequest(Urls.get_publish_list, params, handler, false, true, true, ultimateRecyclerView);
        else
            sendRequest(Urls.customer_maintain_list, params, handler, false, true, true, ultimateRecyclerView);
    }

    /**
     * Empty, so a reload request does nothing on this screen.
     */
    @Override
    protected void reLoad() {
    }
}
