/*
 * Shows the paged follow-up records for one customer entrustment and lets the user add a follow-up
 * or place a call. initData reads the customer extras, fills the header and attaches the adapter
 * to the shared list before the first getData call. getData sends the current page number, and its
 * Handler replaces the list when page is 1 and appends to it otherwise. Pull-to-refresh and a
 * CustomerFollowEvent both reset page to 1, load-more advances it, and the EventBus registration
 * made in onCreate is dropped in onDestroy.
 */
package com.rallevel.slh_house.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.CustomerFollowRecordAdapter;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.CustomerFollowList;
import com.rallevel.slh_house.bean.eventbus.CustomerFollowEvent;
import com.rallevel.slh_house.utils.TaskUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 跟进记录
 */
public class CustomerFollowRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set from the isLook intent extra; when true, initView hides the bottom bar.
     */
    private boolean isLook;
    private TextView tv_name;
    private TextView tv_status;
    private TextView tv_do_call;
    private TextView tv_do_follow;
    /**
     * Entrustment id: sent as cusEntrustId in every list request and passed on as contactEntrustId
     * to the follow-up input screen.
     */
    private String id;
    private String cusName;
    private String statusName;
    private LinearLayout ll_bottom;
    /**
     * contactId, entrusId and phone are only forwarded from here: contactId goes to the input
     * screen as cusId, and all three go to the call helper.
     */
    private String contactId;
    private String entrusId;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the bus stops delivering events to
        // this activity once it is destroyed.
        EventBus.getDefault().register(this);
        setContent(R.layout.act_customer_follow_record, true);
    }

    /**
     * Reloads from page 1, so the list is cleared and the newest records are shown at the top.
     */
    @Subscribe
    public void onEvent(CustomerFollowEvent customerFollowEvent) {
        page = 1;
        getData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private CustomerFollowRecordAdapter adapter;
    private UltimateRecyclerView ultimateRecyclerView;
    private List<CustomerFollowList> list = new ArrayList<>();
    /**
     * 1-based page number shared by getData and its reply handler; the handler reads it when the
     * reply arrives to choose between replacing and appending rows.
     */
    private int page = 1;

    @Override
    protected void initView() {
        setTitle("跟进记录");

        isLook = getIntent().getBooleanExtra("isLook", false);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        if (isLook) {
            ll_bottom.setVisibility(View.GONE);
        }

        ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);

        ScrollSmoothLineaerLayoutManager mLayoutManager = new ScrollSmoothLineaerLayoutManager(this, LinearLayoutManager.VERTICAL, false, 500);

        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // The page is advanced before the request, so the reply handler sees a value above
                // 1 and appends the new rows.
                page++;
                getData();
            }
        });
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the reply handler clear the list before adding rows, so the old
                // rows stay on screen until the reply arrives.
                page = 1;
                getData();
            }
        });

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_do_follow = (TextView) findViewById(R.id.tv_do_follow);
        tv_do_follow.setOnClickListener(this);
        tv_do_call = (TextView) findViewById(R.id.tv_do_call);
        tv_do_call.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // loading() here is followed by loadSuccess() once the reply handler runs.
        loading();
        // Extras are read here, but the views they fill (tv_name, tv_status, ultimateRecyclerView)
        // must already have been bound by initView.
        id = getIntent().getStringExtra("id");
        cusName = getIntent().getStringExtra("cusName");
        statusName = getIntent().getStringExtra("statusName");
        contactId = getIntent().getStringExtra("contactId");
        phone = getIntent().getStringExtra("phone");
        entrusId = getIntent().getStringExtra("entrusId");

        tv_name.setText(cusName);
        tv_status.setText(statusName);

        // The adapter wraps the same list object that the reply handler clears and fills, so
        // notifyDataSetChanged is enough to show new rows.
        adapter = new CustomerFollowRecordAdapter(list);
        ultimateRecyclerView.setAdapter(adapter);

        getData();
    }

    /**
     * Requests one page of follow-up records for id, with page and pageSize sent as strings. The
     * Handler is bound to the looper of the calling thread, and its handleMessage reads the reply
     * body from msg.obj.
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("cusEntrustId", id);
        params.put("followType", "02");
        params.put("page", page + "");
        params.put("pageSize", Constants.PAGE_SIZE + "");
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    loadSuccess();
                    String data = (String) msg.obj;
                    JSONObject jsonData = JSON.parseObject(data);
                    // Clearing happens only when the reply is handled, not when page is reset, so
                    // a refresh keeps the old rows visible while it is in flight.
                    if (page == 1) {
                        list.clear();
                    }
                    String rows = jsonData.getString("rows");
                    List<CustomerFollowList> roomList = JSONArray.parseArray(rows, CustomerFollowList.class);
                    // A short page means no more rows. With a page size of 10, a reply of 7 rows
                    // disables load-more, while 10 rows keeps it on. A full page also turns it
                    // back on after a refresh that follows an earlier short page.
                    if (roomList.size() < Constants.PAGE_SIZE) {
                        ultimateRecyclerView.disableLoadmore();
                    } else {
                        ultimateRecyclerView.reenableLoadmore();
                    }
                    list.addAll(roomList);

                    // The check uses the combined list, so an empty later page does not hide rows
                    // already shown.
                    if (list.size() == 0) {
                        ultimateRecyclerView.showEmptyView();
                    } else {
                        ultimateRecyclerView.hideEmptyView();
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.customer_follow_list, params, handler, false, true, true, ultimateRecyclerView);
    }

    @Override
    protected void reLoad() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The input screen gets the entrustment id as contactEntrustId and the contact id
            // under the key cusId.
            case R.id.tv_do_follow: {
                Bundle bundle = new Bundle();
                bundle.putString("contactEntrustId", id);
                bundle.putString("cusId", contactId);
                bundle.putString("cusName", cusName);
                openActivity(InputCustomerFollowActivity.class, bundle);
            }
            break;
            case R.id.tv_do_call: {
                TaskUtil.getCustomPhone(this, contactId, entrusId, phone);
            }
            break;
        }
    }
}
