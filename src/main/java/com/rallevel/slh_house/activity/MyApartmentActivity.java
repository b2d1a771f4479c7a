/*
 * Lists the rooms the current user has published, page by page, with pull-to-refresh and
 * load-more. Every fetch goes through getData, which reuses the params map and the page field:
 * refresh and an ApartmentDetailEvent of type 1 reset page to 1, load-more increments it, and the
 * reply handler clears the list only for page 1. Tapping a row opens the detail screen. The delete
 * and republish buttons check a per-item permission value before opening a dialog or the republish
 * screen. EventBus registration in onCreate is paired with unregistering in onDestroy.
 */
package com.rallevel.slh_house.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.MyPublishApartmentAdapter;
import com.rallevel.slh_house.adapter.OnItemClickListener;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.ApartmentList;
import com.rallevel.slh_house.bean.eventbus.ApartmentDetailEvent;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.RecyclerViewDivider;
import com.rallevel.slh_house.widget.sweetalert.DelectPublishApartmentDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyApartmentActivity extends BaseActivity implements View.OnClickListener {

    private MyPublishApartmentAdapter myAdapter;
    private UltimateRecyclerView ultimateRecyclerView;

    /**
     * Reused across requests; each getData call overwrites the same three keys before sending.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * Holds every loaded page in order; positions from the adapter's click listener index into
     * this list.
     */
    private List<ApartmentList> houseList = new ArrayList<>();

    private int page = 1;              //默认加载第一页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive ApartmentDetailEvent while the activity exists.
        EventBus.getDefault().register(this);
        setContent(R.layout.act_my_publish_adaprtment, true);
    }

    @Subscribe
    public void onEvent(ApartmentDetailEvent event) {
        // Only type 1 triggers a reload from the first page; other types are ignored.
        switch (event.getType()) {
            case 1:
                page = 1;
                getData();
                break;
        }
    }

    @Override
    protected void initView() {
        setTitle("我发布的房间");
        ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);

    }

    @Override
    protected void initData() {
        loading();
        ScrollSmoothLineaerLayoutManager mLayoutManager = new ScrollSmoothLineaerLayoutManager(act, LinearLayoutManager.VERTICAL, false, 500);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        // The empty layout is shown or hidden by getData depending on the total item count.
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        ultimateRecyclerView.enableDefaultSwipeRefresh(true);
        ultimateRecyclerView.addItemDecoration(new RecyclerViewDivider(act, 0, MyUtils.dp2px(getResources(), 6), act.getResources().getColor(R.color.app_bg)));

        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Example: after page 1 has loaded, scrolling to the end requests page 2, and its
                // rows are appended because only page 1 clears the list.
                page += 1;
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
        myAdapter = new MyPublishApartmentAdapter(houseList, this, this);
        myAdapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The position comes from the adapter and indexes houseList directly.
                ApartmentList house = houseList.get(position);
                if (house != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("houseCode", house.getHouseCode());
                    bundle.putString("roomCode", house.getRoomCode());
                    bundle.putString("rentStatus", house.getRentStatus());
                    openActivity(ApartmentHomeDetialActivity.class, bundle);
                }
            }
        });
        ultimateRecyclerView.setAdapter(myAdapter);
        getData();
    }

    private void getData() {
        // App.user must be set, since its user id is read on every request.
        params.put("publishId",App.user.getUserId());
        params.put("page", page + "");
        params.put("pageSize", Constants.PAGE_SIZE + "");
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200:
                        try {
                            loadSuccess();
                            String str = (String) msg.obj;
                            JSONObject jsonData = JSON.parseObject(str);
                            // Clearing happens only when the reply arrives, so the old rows stay
                            // visible during a refresh.
                            if (page == 1) {
                                houseList.clear();
                            }
                            String row = jsonData.getString("rows");
                            List<ApartmentList> tempList = JSONArray.parseArray(row, ApartmentList.class);
                            // With a page size of 10, a reply of 7 rows disables load-more, while
                            // exactly 10 keeps it enabled for another page.
                            if (tempList.size() < Constants.PAGE_SIZE) {
                                ultimateRecyclerView.disableLoadmore();
                            } else {
                                ultimateRecyclerView.reenableLoadmore();
                            }
                            houseList.addAll(tempList);
                            // The check uses the combined list, so the empty view appears only
                            // when no page has returned any row.
                            if (houseList.size() == 0) {
                                ultimateRecyclerView.showEmptyView();
                            } else {
                                ultimateRecyclerView.hideEmptyView();
                            }
                            myAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        break;
                }
            }
        };
        HttpManager.sendRequest(act, Urls.get_my_apartment_list, params, mHandler, false, true);
    }

    @Override
    protected void reLoad() {
        // Refetches the current value of page rather than starting from page 1.
        getData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delect:
                // Reads the item stored on the clicked view under the my_apartment_info tag; a
                // null tag makes the click do nothing.
                ApartmentList bean = (ApartmentList) view.getTag(R.id.my_apartment_info);
                if (bean != null) {
                    String isEdit = bean.getSecurityMap().getCancelPublish();
                    // Only the value "3" permits deleting; anything else, including null or empty,
                    // shows the no-permission toast.
                    if (isEdit != null && MyUtils.isNotEmpty(isEdit) && "3".equals(isEdit)) {
                        // the dialog carries the clicked item's data, so build it for each click
                        dialog = new DelectPublishApartmentDialog(this, bean.getRentStatus(), bean.getHouseCode(), bean.getRoomCode());
                        dialog.show();
                    } else {
                        Toast.makeText(this, "您没有操作权限", Toast.LENGTH_LONG).show();
                    }
                }

                break;
            case R.id.tv_reply:
                ApartmentList info = (ApartmentList) view.getTag(R.id.my_apartment_info);
                if (info != null) {
                    String isReEdit = info.getSecurityMap().getReFleshPublish();
                    // Republishing uses the same rule with the reFleshPublish value: only "3"
                    // opens the republish screen.
                    if (isReEdit != null && MyUtils.isNotEmpty(isReEdit) && "3".equals(isReEdit)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("rentStatu", info.getRentStatus());
                        bundle.putString("houseCode", info.getHouseCode());
                        bundle.putString("roomCode", info.getRoomCode());
                        openActivity(ReplishApartmentActivity.class,bundle);
                    } else {
                        Toast.makeText(this, "您没有操作权限", Toast.LENGTH_LONG).show();
                    }
                }

                break;
        }
    }

    /**
     * Holds the most recently opened delete dialog; each delete click replaces it.
     */
    private DelectPublishApartmentDialog dialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
