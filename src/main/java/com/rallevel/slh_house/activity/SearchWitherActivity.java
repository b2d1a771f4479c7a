/*
 * Searches people by name from customer_wither_list and lets the user pick up to three, or one
 * when the single extra is true, then returns the picks to the caller. initView reads the title
 * and single. initData fills chosedList from the wither extra, wires the list and calls getData.
 * getData sends fullName and paging, plus App.user's id when the title contains 陪看人. The Handler
 * rebuilds list and re-marks rows whose userId matches a held pick. Taps toggle picks, and a pick
 * made at the cap evicts the oldest; save returns chosedList with RESULT_OK.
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
import com.rallevel.slh_house.adapter.SearchWitherAdapter;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.CustomerWither;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.RecyclerViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索陪看人
 */
public class SearchWitherActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The list widget supplies the empty view, the load-more footer and pull-to-refresh, and is
     * also passed to sendRequest.
     */
    private UltimateRecyclerView ultimateRecyclerView;

    private EditText et_search;
    private Button btn_search;
    private Button btn_save;

    /**
     * After initView this holds either the extra, when isNotEmpty accepts it, or the default
     * heading. getData tests it with contains on every request.
     */
    private String title;
    /**
     * Rows on screen. The adapter shares this list, so it is only mutated in place.
     */
    private List<CustomerWither> list = new ArrayList();
    /**
     * Held picks, seeded from the intent and returned on save. Matching against rows uses userId
     * because seeded entries are separate objects.
     */
    private List<CustomerWither> chosedList = new ArrayList();
    // 适配器
    private SearchWitherAdapter adapter;
    // 是否单选
    private boolean single;

    /**
     * Every fetch path here sets this to 1 first and nothing increments it, so each request asks
     * for page 1.
     */
    private int page = 1;// 页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_search_wither, true);
    }

    @Override
    protected void initView() {
        title = getIntent().getStringExtra("title");
        // Single mode caps new picks at one instead of three. A missing extra gives false, which
        // means multi mode.
        single = getIntent().getBooleanExtra("single", false);
        if (MyUtils.isNotEmpty(title))
            setTitle(title);
        else {
            setTitle("搜索陪看人");
            title = "搜索陪看人";
        }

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
                // Returned under chooseWither. The cast holds because the ArrayList field is
                // Serializable.
                intent.putExtra("chooseWither", (Serializable) chosedList);
                setResult(RESULT_OK, intent);
                act.finish();
                break;
            case R.id.btn_search:
                // Page 1 makes the Handler replace the rows with the new search results.
                page = 1;
                getData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        loading();
        // This must run before getData so the first response can mark these picks. The caller has
        // to pass a list under wither, because addAll needs a non-null collection.
        chosedList.addAll((List<CustomerWither>) getIntent().getSerializableExtra("wither"));
        ScrollSmoothLineaerLayoutManager mLayoutManager =
                new ScrollSmoothLineaerLayoutManager(this, LinearLayoutManager.VERTICAL, false, 500);
        ultimateRecyclerView.setHasFixedSize(true);
        // 定义列表的样式
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        ultimateRecyclerView.addItemDecoration(new RecyclerViewDivider(act,
                0, 1, act.getResources().getColor(R.color.divider_e8)));
        // 陪看人不分页
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Reaching the end never fetches more; it only turns the footer off.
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

        adapter = new SearchWitherAdapter(this, list);
        // 设置列表的监听器
        adapter.setOnItemClickListener(new OnItemClickListener() {
            // 点击列表项
            @Override
            public void onClick(int position) {
                // position indexes list, the same list the adapter draws from.
                CustomerWither wither = list.get(position);
                if (wither.isChoose()) {
                    wither.setChoose(false);
                    // remove(Object) drops an equal entry, such as the instance added by an
                    // earlier tap.
                    chosedList.remove(wither);
                    // 由于有可能传进来的已经选中的用户不在列表中，所以这种情况要手动移除
                    for (CustomerWither chose : chosedList) {
                        if (wither.getUserId().equals(chose.getUserId())) {
                            // The loop breaks right after remove, because continuing a for-each
                            // over a list just modified can throw ConcurrentModificationException.
                            chosedList.remove(chose);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }
                // 如果未选中，则选中该项；达到上限时取消最早选中的一项
                wither.setChoose(true);
                // Example in multi mode: with [A,B,C] held, tapping D marks D, unmarks rows with
                // A's userId, drops A and appends D, giving [B,C,D]. In single mode [A] becomes
                // [D]. Larger seeded lists lose only their oldest entry per tap.
                if (chosedList.size() >= (single ? 1 : 3)) {
                    for (CustomerWither customerWither : list) {
                        if (customerWither.getUserId().equals(chosedList.get(0).getUserId()))
                            customerWither.setChoose(false);
                    }
                    chosedList.remove(0);
                }
                chosedList.add(wither);
                adapter.notifyDataSetChanged();
            }
        });
        ultimateRecyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();

        // The default title contains 陪看人, so the plain screen filters by App.user's id. A caller
        // title without that word sends no userId.
        if (title.contains("陪看人")) {
            params.put("userId", App.user.getUserId());
        }
        // The search text is sent as fullName, not keyWord.
        params.put("fullName", et_search.getText().toString());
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
                    // msg.obj is expected to be a JSON array string. A failed cast or parse jumps
                    // to the catch below.
                    List<CustomerWither> tempList = JSONArray.parseArray(data, CustomerWither.class);
                    // 如果小于页大小一般为请求不到数据了
                    if (tempList.size() < Constants.PAGE_SIZE)
                        ultimateRecyclerView.disableLoadmore();
                    else
                        // 设置可以加载更多
                        ultimateRecyclerView.reenableLoadmore();
                    list.addAll(tempList);
                    // The empty view follows the whole list after this response is added.
                    if (list.size() == 0)
                        ultimateRecyclerView.showEmptyView();
                    else
                        ultimateRecyclerView.hideEmptyView();
                    // The parsed rows are fresh objects, so picks are restored by matching userId.
                    // Each held pick marks at most one row because of the break.
                    for (CustomerWither choseWither : chosedList) {
                        for (CustomerWither wither : list) {
                            if (wither.getUserId().equals(choseWither.getUserId())) {
                                wither.setChoose(true);
                                break;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    // A failure is only printed. The adapter is not notified, and on page 1 list
                    // has already been cleared.
                    e.printStackTrace();
                }
            }
        };
        // The response reaches the Handler above. The list view goes along with the request.
        sendRequest(Urls.customer_wither_list, params, handler, false, true, true, ultimateRecyclerView);
    }

    /**
     * Empty, so a reload request does nothing on this screen.
     */
    @Override
    protected void reLoad() {
    }
}
