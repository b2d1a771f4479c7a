/*
 * Shows the paged viewing records for one customer entrustment, with actions to add a viewing or
 * place a call. initData reads the customer extras, fills the header and starts getData. The reply
 * Handler replaces the shared list on page 1 and appends to it on later pages. Pull-to-refresh and
 * CustomerSeeEvent reset page to 1, load-more advances it, and the EventBus registration from
 * onCreate is removed in onDestroy.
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
import com.rallevel.slh_house.adapter.CustomerSeeRecordAdapter;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.CustomerSeeList;
import com.rallevel.slh_house.bean.eventbus.CustomerSeeEvent;
import com.rallevel.slh_house.utils.TaskUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 带看记录
 */
public class CustomerSeeRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set from the isLook intent extra; when true, initView hides the bottom bar.
     */
    private boolean isLook;
    private TextView tv_name;
    private TextView tv_status;
    private TextView tv_do_call;
    private TextView tv_do_see;
    /**
     * Entrustment id: sent as cusEntrustId in every list request and passed on as contactEntrustId
     * to the viewing input screen.
     */
    private String id;
    private String cusName;
    private String statusName;
    private LinearLayout ll_bottom;
    /**
     * contactId and phone go both to the viewing input screen and to the call helper; entrusId is
     * used only for the call.
     */
    private String contactId;
    private String entrusId;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().register(this);
        setContent(R.layout.act_customer_see_record, true);
    }

    /**
     * Reloads from page 1, so earlier rows are cleared.
     */
    @Subscribe
    public void onEvent(CustomerSeeEvent customerSeeEvent) {
        page = 1;
        getData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private CustomerSeeRecordAdapter adapter;
    private UltimateRecyclerView ultimateRecyclerView;
    private List<CustomerSeeList> list = new ArrayList<>();
    /**
     * 1-based page number shared with the reply handler, which reads it on arrival to decide
     * whether to clear the list first.
     */
    private int page = 1;

    @Override
    protected void initView() {
        setTitle("带看记录");

        // The extra defaults to false, so the bottom bar stays visible unless the caller sets it.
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
                // Advanced before the request, so the reply handler appends the new rows instead
                // of replacing them.
                page++;
                getData();
            }
        });
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the reply handler clear the list before adding rows, so the old
                // rows stay visible until the reply arrives.
                page = 1;
                getData();
            }
        });
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_do_see = (TextView) findViewById(R.id.tv_do_see);
        tv_do_see.setOnClickListener(this);
        tv_do_call = (TextView) findViewById(R.id.tv_do_call);
        tv_do_call.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loading();

        // The views filled from these extras must already have been bound by initView.
        id = getIntent().getStringExtra("id");
        cusName = getIntent().getStringExtra("cusName");
        statusName = getIntent().getStringExtra("statusName");
        contactId = getIntent().getStringExtra("contactId");
        phone = getIntent().getStringExtra("phone");
        entrusId = getIntent().getStringExtra("entrusId");

        tv_name.setText(cusName);
        tv_status.setText(statusName);

        getData();

        // The adapter wraps the same list object the reply handler clears and fills, so
        // notifyDataSetChanged shows each new page.
        adapter = new CustomerSeeRecordAdapter(this, list);
        ultimateRecyclerView.setAdapter(adapter);
    }

    /**
     * Requests one page of viewing records for id, with page and pageSize sent as strings. The
     * Handler is bound to the calling thread's looper and reads the reply body from msg.obj.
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
                    // Clearing waits for the reply, so a refresh keeps the old rows on screen
                    // while it is in flight.
                    if (page == 1) {
                        list.clear();
                    }
                    String rows = jsonData.getString("rows");
                    List<CustomerSeeList> roomList = JSONArray.parseArray(rows, CustomerSeeList.class);
                    // A short page ends paging. With a page size of 10, a reply of 4 rows disables
                    // load-more, while a full 10 re-enables it, for example after a refresh that
                    // follows an earlier short page.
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
                    // A parse or cast failure is printed, and the rest of the update, including
                    // notifyDataSetChanged, is skipped for that reply.
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.customer_see_list, params, handler, false, true, true, ultimateRecyclerView);
    }

    @Override
    protected void reLoad() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_do_see: {
                // Unlike the follow-up screen, this passes the phone number as well and sends the
                // customer id under the key contactId.
                Bundle inputSeeBundle = new Bundle();
                inputSeeBundle.putString("contactEntrustId", id);
                inputSeeBundle.putString("contactId", contactId);
                inputSeeBundle.putString("phone", phone);
                openActivity(InputCustomerSeeActivity.class, inputSeeBundle);
            }
            break;
            case R.id.tv_do_call: {
                TaskUtil.getCustomPhone(this, contactId, entrusId, phone);
            }
            break;
        }
    }
}
