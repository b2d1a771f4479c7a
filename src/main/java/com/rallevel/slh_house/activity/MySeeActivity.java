/*
 * Shows the user's paginated list of viewing records, with pull-to-refresh, load-more and delete
 * for each item. getData requests the current page for App.user, and its handler merges the rows
 * into the shared list: page 1 replaces the list and later pages append. Load-more increments page
 * before fetching and refresh resets it to 1. A failed response rolls page back, so the next
 * load-more asks for the same page again. Deleting sends the item's three ids to the server, and
 * on reply removes the item from list and posts a MessageEvent.
 */
package com.rallevel.slh_house.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.MySeeAdapter;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.MySee;
import com.rallevel.slh_house.bean.eventbus.MessageEvent;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的带看
 *
 */

public class MySeeActivity extends BaseActivity {

    private UltimateRecyclerView ultimateRecyclerView;

    /**
     * Backing list shared with MySeeAdapter. The handlers change it on the UI thread, each time
     * followed by notifyDataSetChanged.
     */
    private List<MySee> list = new ArrayList<>();

    private MySeeAdapter mySeeAdapter;

    /**
     * 1-based index of the page requested. It is changed before getData runs so that the handler
     * can tell a first page (clear) from a later one (append).
     */
    private int page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_my_see, true);
    }

    @Override
    protected void initView() {
        setTitle("我的带看");

        ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void initData() {
        // Paired with loadSuccess() in getData's handler, which runs before the switch on every
        // response code.
        loading();

        ScrollSmoothLineaerLayoutManager mLayoutManager = new ScrollSmoothLineaerLayoutManager(act, LinearLayoutManager.VERTICAL, false, 500);

        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        ultimateRecyclerView.enableDefaultSwipeRefresh(true);
        ultimateRecyclerView.addItemDecoration(new RecyclerViewDivider(act, LinearLayoutManager.HORIZONTAL, MyUtils.dp2px(getResources(), 6), act.getResources().getColor(R.color.app_bg)));
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Example: with page 2 loaded, scrolling to the end requests page 3; if that
                // request fails, the handler steps page back to 2.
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

        mySeeAdapter = new MySeeAdapter(this, list);
        mySeeAdapter.setOnDeleteClickListener(new MySeeAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(final int position) {
                Map<String, Object> params = new HashMap<>();
                params.put("takeLookId", list.get(position).getTakeLookId());
                params.put("takeLookHouseId", list.get(position).getTakeLookHouseId());
                params.put("contactEntrustId", list.get(position).getCusEntrustId());

                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        try{
                            T.showLong("删除成功");
                            list.remove(list.get(position));
                            mySeeAdapter.notifyDataSetChanged();
                            // Lets EventBus subscribers elsewhere react to the deletion.
                            EventBus.getDefault().post(new MessageEvent());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                };
                sendRequest(Urls.del_see,params,handler,false,false, true);
            }
        });

        ultimateRecyclerView.setAdapter(mySeeAdapter);

        getData();

    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", App.user.getUserId());
        params.put("page", page + "");
        params.put("pageSize", Constants.PAGE_SIZE + "");

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                loadSuccess();
                switch (msg.what) {
                    case 200:
                        try {
                            final String str = (String) msg.obj;
                            // The response body is a JSON object whose "rows" field holds the
                            // array of records for this page.
                            String row = JSON.parseObject(str).getString("rows");
                            // The list is cleared only after a 200 reply, so a failed refresh
                            // keeps the old rows on screen.
                            if (page == 1) {
                                list.clear();
                            }
                            List<MySee> myFollows = JSONArray.parseArray(row, MySee.class);
                            // A short page marks the end. If PAGE_SIZE were 10, a page of 7 rows
                            // disables load-more, while exactly 10 rows re-enables it; if nothing
                            // follows, the next page comes back empty and disables it then.
                            if (myFollows.size() < Constants.PAGE_SIZE) {
                                ultimateRecyclerView.disableLoadmore();
                            } else {
                                ultimateRecyclerView.reenableLoadmore();
                            }
                            list.addAll(myFollows);
                            // The empty view depends on the whole list, not on this page, so an
                            // empty later page leaves the existing rows visible.
                            if (list.size()==0){
                                ultimateRecyclerView.showEmptyView();
                            }else {
                                ultimateRecyclerView.hideEmptyView();
                            }
                            mySeeAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        // Of the two branches, only this one calls setRefreshing(false).
                        ultimateRecyclerView.setRefreshing(false);
                        // Page 1 is never decremented, so after a failed first load or refresh the
                        // next request is page 1 again.
                        if (page > 1) {
                            page--;
                        }
                        if (list.size()==0){
                            ultimateRecyclerView.showEmptyView();
                        }
                        break;
                }
            }
        };
        HttpManager.sendRequest(act, Urls.my_see, params, handler, false, true);
    }

    @Override
    protected void reLoad() {
        // Fetches whatever page is current rather than resetting to page 1.
        getData();
    }
}
