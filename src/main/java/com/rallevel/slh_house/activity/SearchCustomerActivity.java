/*
 * Lets the user search customers by keyword, split by the title menu into private (isComm "0") and
 * public (isComm "1") sets, and pick one to return to the caller. Every load goes through getData,
 * which sends keyword, page, page size and isComm, and its handler replaces or appends rows.
 * Refresh, search and the menu reset page to 1, while load-more advances it. chosedList is shared
 * by the click handler, the response handler and the save button: it starts from the list passed
 * in under "see", is reapplied to each loaded page by id, and is returned under "chooseTourist".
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.OnItemClickListener;
import com.rallevel.slh_house.adapter.SearchCustomerAdapter;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.CustomerTourist;
import com.rallevel.slh_house.widget.RecyclerViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/****
 * 搜索客源
 */
public class SearchCustomerActivity extends BaseActivity implements View.OnClickListener {


    private UltimateRecyclerView ultimateRecyclerView;
    private SearchCustomerAdapter adapter;

    /**
     * Rows currently shown. The adapter holds this same list, so it is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<CustomerTourist> list = new ArrayList<>();
    /**
     * Chosen customers, kept across pages and filter changes. Each new pick evicts the first entry
     * before adding itself.
     */
    private List<CustomerTourist> chosedList = new ArrayList<>();

    /**
     * 1-based page index sent to the server.
     */
    private int page = 1;
    private EditText et_search;
    private Button btn_search, btn_save;
    /**
     * isComm is the filter value sent to the server, "0" for 私客 and "1" for 公客. isCommType holds
     * the menu text it is derived from.
     */
    private String isComm, isCommType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContent(R.layout.act_search_customer, true);

    }


    @Override
    protected void initView() {


        // The caller must pass a list under "see", because addAll throws on a missing extra. It
        // holds the customers chosen before this screen opened.
        chosedList.addAll((List<CustomerTourist>) getIntent().getSerializableExtra("see"));


        ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);
        et_search = (EditText) findViewById(R.id.et_search);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

        setTitle("搜索客源");

        setMenuRight(R.drawable.icon_arrow_dow, "私客", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // switching between private and public customers starts again from the first page
                page = 1;
                // The menu text is the toggle state and isComm follows it. For example, tapping
                // while it shows 私客 switches it to 公客 and loads page 1 with isComm "1".
                if (tv_menu.getText().toString().equals("私客")) {
                    tv_menu.setText("公客");
                    isComm = "1";
                    getData();
                } else {
                    tv_menu.setText("私客");
                    isComm = "0";
                    getData();
                }
            }
        });
    }

    @Override
    protected void initData() {
        loading();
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
                // Advances the page before the request, so the handler appends rather than clears;
                // it clears only when page is 1.
                page++;
                // Re-derives isComm from the menu text so the next page uses the same filter as
                // the rows already shown. Empty text keeps the previous isComm.
                isCommType = tv_menu.getText().toString();

                if (!isCommType.isEmpty()) {
                    if (isCommType.equals("公客")) {
                        isComm = "1";
                    } else {
                        isComm = "0";
                    }

                }

                getData();
            }
        });

        //自定义刷新的监听
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isCommType = tv_menu.getText().toString();

                if (!isCommType.isEmpty()) {
                    if (isCommType.equals("公客")) {
                        isComm = "1";
                    } else {
                        isComm = "0";
                    }

                }

                getData();
            }


        });

        adapter = new SearchCustomerAdapter(this, list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {

                // position indexes list, the same list the adapter displays.
                CustomerTourist temp = list.get(position);
                if (temp.isChoose()) {
                    temp.setChoose(false);

                    // Deselecting removes the row by equality first, then the first remaining
                    // entry with the same id. This covers a chosen entry that is a different
                    // object from this row, such as one restored from the intent or from an
                    // earlier page load.
                    chosedList.remove(temp);

                    for (CustomerTourist t : chosedList) {
                        if (temp.getId().equals(t.getId())) {
                            chosedList.remove(t);
                            break;
                        }
                    }


                    adapter.notifyDataSetChanged();

                    // Returns here so the deselect path never reaches the add below.
                    return;
                } else {
                    temp.setChoose(true);
                }

                // only one customer can be chosen: drop the previous choice
                if (chosedList.size() >= 1) {

                    // Clears the tick on the row whose id matches the choice about to be evicted,
                    // so it is unticked on screen as it leaves chosedList.
                    for (CustomerTourist t : list) {

                        if (chosedList.get(0).getId().equals(t.getId())) {
                            t.setChoose(false);

                        }
                    }
                    chosedList.remove(0);
                }

                chosedList.add(temp);
                adapter.notifyDataSetChanged();
            }
        });
        ultimateRecyclerView.setAdapter(adapter);
        isComm = "0";
        getData();

    }


    /**
     * Builds the request from the current keyword text, page, page size and isComm, so callers set
     * page and isComm first. The handler merges the response into list.
     */
    private void getData() {

        Map<String, Object> params = new HashMap<>();
        params.put("keyWord", et_search.getText().toString());
        params.put("page", page + "");
        params.put("pageSize", Constants.PAGE_SIZE + "");
        params.put("isComm", isComm);

        // handleMessage expects msg.obj to be a JSON string whose "rows" field holds one page of
        // customers. Any exception, such as an unparsable body, is printed, and the list stays as
        // far as processing got.
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    loadSuccess();
                    String value = (String) msg.obj;
                    JSONObject jsonObject = JSON.parseObject(value);
                    // Page 1 replaces the rows and later pages append.
                    if (page == 1) {
                        list.clear();
                    }
                    String row = jsonObject.getString("rows");
                    List<CustomerTourist> temp = JSONArray.parseArray(row, CustomerTourist.class);
                    // A short page means no more results. With a page size of 10, a page of 7 rows
                    // turns load-more off, while a full 10 keeps it on.
                    if (temp.size() < Constants.PAGE_SIZE) {
                        ultimateRecyclerView.disableLoadmore();

                    } else {
                        ultimateRecyclerView.reenableLoadmore();
                    }
                    list.addAll(temp);
                    // The empty view depends on the total loaded, so an empty later page still
                    // leaves earlier rows visible.
                    if (list.size() == 0) {

                        ultimateRecyclerView.showEmptyView();
                    } else {
                        ultimateRecyclerView.hideEmptyView();
                    }

                    // Re-marks rows whose id matches a chosen customer, because rows parsed from
                    // the response are new objects without the flag. This keeps ticks across
                    // refresh, paging and filter switches.
                    if (chosedList.size() > 0 && chosedList != null) {

                        for (CustomerTourist temp2 : chosedList) {

                            for (CustomerTourist t : list) {

                                if (t.getId().equals(temp2.getId())) {

                                    t.setChoose(true);
                                    break;
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        sendRequest(Urls.customer_tourist_list, params, handler, false, true, true, ultimateRecyclerView);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                Intent intent = new Intent();
                // Returns the whole chosen list, which may include entries passed in that never
                // appeared in a result page.
                intent.putExtra("chooseTourist", (Serializable) chosedList);
                setResult(RESULT_OK, intent);
                act.finish();

                break;
            case R.id.btn_search:

                // A new keyword search starts at page 1 and keeps the filter currently shown in
                // the menu.
                page = 1;
                isCommType = tv_menu.getText().toString();

                if (!isCommType.isEmpty()) {
                    if (isCommType.equals("公客")) {
                        isComm = "1";
                    } else {
                        isComm = "0";
                    }

                }

                getData();

                break;
        }
    }

    @Override
    protected void reLoad() {

    }
}
