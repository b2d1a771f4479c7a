/*
 * Searches customers by name as the user types, loading pages from Urls.customer_list into a
 * recycler view. When the box is empty it shows a local history of up to five opened customers.
 * The history is stored in shared preferences as a JSON array under "customer_record":
 * initRecordList reads it and shows it newest first, and a tap on a result appends to it, then
 * opens CustomerDetailsActivity. Text changes, pull-to-refresh and load-more all call getData,
 * which refills one shared params map and uses a generation counter so only replies to the latest
 * search are applied. The intent extras isComm, isMy and status fix the filters for the whole
 * screen.
 */
package com.rallevel.slh_house.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.MyCustomerQueryListAdapter;
import com.rallevel.slh_house.adapter.MyCustomerQueryRecordAdapter;
import com.rallevel.slh_house.adapter.OnItemClickListener;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.CustomerList;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.SharedPrefsUtil;
import com.rallevel.slh_house.widget.ListViewForScrollView;
import com.rallevel.slh_house.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCustomerQueryActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout fl_no_data;
    private UltimateRecyclerView ultimateRecyclerView;
    private FrameLayout fl_no_record;
    private FrameLayout fl_record_list;
    private MyCustomerQueryListAdapter queryListAdapter;
    private TextView tv_cancle;
    private TextView tv_clear_record;
    private EditText et_search;
    private List<CustomerList> datas = new ArrayList<>();
    /**
     * After initRecordList this holds the history in display order, newest first.
     */
    private List<CustomerList> recordList = new ArrayList<>();
    /**
     * Reused for every request; each call overwrites its keys, and "status" and "personId" stay
     * once put.
     */
    private Map<String, Object> params = new HashMap<>();
    private ListViewForScrollView record_listview;
    /**
     * One-based page of the next request; a new text or a refresh resets it to 1, and load-more
     * raises it.
     */
    private int page = 1;
    /**
     * Raised on every page-1 request; each reply carries the value of its own request and is
     * dropped once this has moved on.
     */
    private int searchGen;
    private String status;
    private boolean isComm;
    private boolean isMy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_mycustomer_query, false);
    }

    @Override
    protected void initView() {

        et_search = (EditText) findViewById(R.id.et_search);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(this);
        tv_clear_record = (TextView) findViewById(R.id.tv_clear_record);
        tv_clear_record.setOnClickListener(this);
        fl_no_record = (FrameLayout) findViewById(R.id.fl_no_record);
        fl_record_list = (FrameLayout) findViewById(R.id.fl_record_list);
        fl_no_data = (FrameLayout) findViewById(R.id.fl_no_data);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text returns to the history view; any other text starts a new search at
                // page 1, so every keystroke sends a request.
                if (MyUtils.isEmpty(s.toString()))
                    initRecordList();
                else {
                    page = 1;
                    getData();
                }
            }
        });
    }

    @Override
    protected void initData() {

        isComm = getIntent().getBooleanExtra("isComm", false);
        isMy = getIntent().getBooleanExtra("isMy", false);
        status = getIntent().getStringExtra("status");
        ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);

        final ScrollSmoothLineaerLayoutManager mLayoutManager = new ScrollSmoothLineaerLayoutManager(this, LinearLayoutManager.VERTICAL, false, 500);

        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);

        ultimateRecyclerView.setEmptyView(R.layout.lay_loading, 2);
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);

        ultimateRecyclerView.addItemDecoration(new RecyclerViewDivider(act, LinearLayoutManager.HORIZONTAL, 1, act.getResources().getColor(R.color.divider_e8)));
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // Next page of the same search: page is above 1, so searchGen is kept and the
                // reply is appended.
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
        queryListAdapter = new MyCustomerQueryListAdapter(this, datas);
        queryListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                boolean isSearch = true;
                // initRecordList left the list newest first; reversing restores the stored order,
                // oldest first, so the add below puts the newest at the end and remove(0) drops
                // the oldest.
                Collections.reverse(recordList);
                for (CustomerList customer : recordList) {
                    // Matching is by name only, so two customers with the same name share one
                    // record.
                    if (customer.getName().equals(datas.get(position).getName())) {
                        isSearch = false;
                    }
                }
                // keep at most 5 search records
                if (isSearch) {
                    // Example: with five records and a new name, the add makes six and remove(0)
                    // drops the oldest, leaving five.
                    recordList.add(datas.get(position));
                    if (recordList.size() > 5)
                        recordList.remove(0);
                }
                // The whole list, oldest first, is written back even when nothing was added.
                String record = JSONArray.toJSONString(recordList);
                SharedPrefsUtil.getInstance().saveSerializable("customer_record", record);

                Bundle bundle = new Bundle();
                bundle.putString("id", datas.get(position).getId());
                bundle.putString("contactId", datas.get(position).getContactId());
                bundle.putString("cusName", datas.get(position).getName());
                bundle.putString("status", datas.get(position).getStatus());
                bundle.putString("statusName", datas.get(position).getStatusName());
                openActivity(CustomerDetailsActivity.class, bundle);
                // This screen closes once the details screen is opened.
                act.finish();
            }
        });
        ultimateRecyclerView.setAdapter(queryListAdapter);
        initRecordList();
    }

    private void initRecordList() {
        // If reading the preference throws, str keeps its initial value and parsing still runs.
        String str = "";
        try {
            str = SharedPrefsUtil.getInstance().restoreSerializable("customer_record");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared before refilling, so repeated calls, such as each time the box is emptied, don't
        // duplicate entries.
        recordList.clear();
        List<CustomerList> temp = JSONArray.parseArray(str, CustomerList.class);
        // Records are added only when the parse gave a non-empty list.
        if (MyUtils.isNotEmpty(temp))
            recordList.addAll(temp);
        // Either the no-history panel or the record list is shown; search results stay hidden in
        // both cases.
        if (recordList.size() == 0) {
            fl_no_record.setVisibility(View.VISIBLE);
            fl_record_list.setVisibility(View.GONE);
            ultimateRecyclerView.setVisibility(View.GONE);
        } else {
            fl_no_record.setVisibility(View.GONE);
            fl_record_list.setVisibility(View.VISIBLE);
            ultimateRecyclerView.setVisibility(View.GONE);
            record_listview = (ListViewForScrollView) findViewById(R.id.record_listview);
            // The stored order is oldest first, so reversing puts the newest on top; the tap
            // handler below indexes this reversed order.
            Collections.reverse(recordList);
            MyCustomerQueryRecordAdapter recordAdapter = new MyCustomerQueryRecordAdapter(this, recordList);
            record_listview.setAdapter(recordAdapter);
            record_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a record fills the box. setText fires afterTextChanged, which
                    // searches for that name, and the cursor moves to the end.
                    et_search.setText(recordList.get(position).getName());
                    et_search.setSelection(recordList.get(position).getName().length());
                }
            });
        }

    }

    private void getData() {
        // Switches from the history view to the results view.
        ultimateRecyclerView.setVisibility(View.VISIBLE);
        fl_no_record.setVisibility(View.GONE);
        fl_record_list.setVisibility(View.GONE);
        if (MyUtils.isNotEmpty(status))
            params.put("status", status);
        params.put("name", et_search.getText().toString());
        // personId limits results to the user's own customers, except in the public-pool case
        // where isComm is true and isMy is false.
        if (isMy || !isComm)
            params.put("personId", App.user.getUserId());
        if (isComm)
            params.put("isComm", "1");
        else
            params.put("isComm", "0");
        params.put("page", "" + page);
        params.put("pageSize", "" + Constants.PAGE_SIZE);
        // Example: typing "a" then "ab" sends two page-1 requests with gen 1 and gen 2; if the
        // first reply arrives last, gen 1 no longer equals searchGen 2 and it is ignored.
        if (page == 1)
            searchGen++;
        final int gen = searchGen;
        final int reqPage = page;

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    JSONObject jsonData = JSON.parseObject(data);

                    if (gen != searchGen)
                        return;
                    // Only a page-1 reply replaces the list; later pages append to it.
                    if (reqPage == 1)
                        datas.clear();
                    String row = jsonData.getString("rows");
                    List<CustomerList> customerLists = JSONArray.parseArray(row, CustomerList.class);
                    // A page shorter than PAGE_SIZE is taken as the last one, so load-more is
                    // turned off; a full page turns it back on.
                    if (customerLists.size() < Constants.PAGE_SIZE)
                        ultimateRecyclerView.disableLoadmore();
                    else
                        ultimateRecyclerView.reenableLoadmore();
                    datas.addAll(customerLists);
                    queryListAdapter.notifyDataSetChanged();
                    // The no-data panel reflects the whole list, not just this page.
                    if (datas.size() == 0)
                        fl_no_data.setVisibility(View.VISIBLE);
                    else
                        fl_no_data.setVisibility(View.GONE);

                } catch (Exception e) {
                    // A reply that fails to parse is only printed, and the rest of the update is
                    // skipped.
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.customer_list, params, handler, false, false, true);
    }

    @Override
    protected void reLoad() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        act.finish();
        // Applies the fade transition when leaving, the same one the cancel button uses.
        act.overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                finish();
                act.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            case R.id.tv_clear_record:
                // Overwrites the stored history, then reloads the panel from it.
                SharedPrefsUtil.getInstance().saveSerializable("customer_record", "");
                initRecordList();
                break;
        }
    }
}
