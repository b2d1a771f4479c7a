/*
 * Shows a paged, pull-to-refresh list of the user's follow records of one followType and lets the
 * user delete them. getData sends a fresh request for the current page, and its handler replaces
 * or extends list, which the adapter shows. A MyFollowDelEvent with the same type reloads from
 * page 1. A delete calls the server, removes the row locally and posts a MessageEvent.
 * onCreateView registers with EventBus and restores followType, and onActivityCreated builds the
 * views and sends the first request.
 */
package com.rallevel.slh_house.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.MyHouseFollowAdapter;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.MyFollow;
import com.rallevel.slh_house.bean.eventbus.MessageEvent;
import com.rallevel.slh_house.bean.eventbus.MyFollowDelEvent;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.manager.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.frakbot.jumpingbeans.JumpingBeans;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lint is silenced because of the non-default constructor, whose value is also stored in the
 * arguments.
 */
@SuppressLint("ValidFragment")
public class MyHouseFollowFragment extends BaseFragment {
    private View mView;
    private UltimateRecyclerView ultimateRecyclerView;
    private MyHouseFollowAdapter myHouseFollowAdapter;
    /**
     * Shared with the adapter; edited in place and followed by notifyDataSetChanged.
     */
    private List<MyFollow> list = new ArrayList<>();
    private int page = 1;
    private JumpingBeans.Builder jumpingBeans;
    private FrameLayout fl_loading;
    private TextView tv_loading;

    /**
     * Sent with every list and delete request; the value "01" also selects the house-follow delete
     * URL.
     */
    private String followType;

    public MyHouseFollowFragment() {
    }

    /**
     * followType must not be null: onEvent and the delete listener call equals on it. It is also
     * kept in the arguments, so a fragment the system rebuilds reads it back in onCreateView.
     */
    public MyHouseFollowFragment(String followType) {
        this.followType = followType;
        Bundle args = new Bundle();
        args.putString("followType", followType);
        setArguments(args);
    }

    @Subscribe
    public void onEvent(MyFollowDelEvent event) {
        // Only the fragment whose followType equals the event's type reloads, starting again from
        // page 1.
        if (followType.equals(event.getType())) {
            page = 1;
            getData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Restores followType from the arguments, which also covers a fragment rebuilt through the
        // no-argument constructor.
        if (getArguments() != null)
            followType = getArguments().getString("followType");
        mView = inflater.inflate(R.layout.frag_my_house_follow, container, false);
        // Unregistered in onDestroy.
        EventBus.getDefault().register(this);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        fl_loading = (FrameLayout) mView.findViewById(R.id.fl_loading);
        fl_loading.setVisibility(View.VISIBLE);
        tv_loading = (TextView) mView.findViewById(R.id.tv_loading);
        jumpingBeans = JumpingBeans.with(tv_loading);
        jumpingBeans.makeTextJump(5, 8).setIsWave(true).setLoopDuration(1000).build();


        ultimateRecyclerView = (UltimateRecyclerView) mView.findViewById(R.id.recycler_view);
        ScrollSmoothLineaerLayoutManager mLayoutManager =
                new ScrollSmoothLineaerLayoutManager(act, LinearLayoutManager.VERTICAL, false, 500);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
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
        myHouseFollowAdapter = new MyHouseFollowAdapter(list, act, followType);
        myHouseFollowAdapter.setOnDeleteClickListener(new MyHouseFollowAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(final int position) {
                Map<String, Object> params = new HashMap<String, Object>();
                // This list has no header row, so the adapter position is used directly as the
                // index.
                params.put("followId", list.get(position).getId());
                params.put("followType", followType);
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what != 200)
                            return;
                        try {
                            T.showLong("删除成功");
                            // Removes by object, which takes out the first entry equal to the item
                            // at position.
                            list.remove(list.get(position));
                            myHouseFollowAdapter.notifyDataSetChanged();
                            // Posts a MessageEvent after the local removal; the list itself is not
                            // reloaded.
                            EventBus.getDefault().post(new MessageEvent());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // "01" goes to the house-follow delete URL; every other type goes to the general
                // follow delete URL.
                if (followType.equals("01"))
                    HttpManager.sendRequest(act, Urls.del_house_follow, params, handler, false, true);
                else
                    HttpManager.sendRequest(act, Urls.del_follow, params, handler, false, true);
            }
        });
        ultimateRecyclerView.setAdapter(myHouseFollowAdapter);

        getData();
    }

    private void getData() {
        // A new map for each call, so no filter carries over between requests.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("followType", followType);
        params.put("userId", App.user.getUserId());
        params.put("page", "" + page);
        params.put("pageSize", "" + Constants.PAGE_SIZE);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200:
                        try {
                            String data = (String) msg.obj;
                            JSONObject jsonData = JSON.parseObject(data);
                            String row = jsonData.getString("rows");


                            // The list is cleared only on a successful first-page reply, so a
                            // failed refresh keeps the current rows.
                            if (page == 1)
                                list.clear();

                            List<MyFollow> myFollows = JSONArray.parseArray(row, MyFollow.class);
                            // Fewer rows than PAGE_SIZE marks the last page and turns load more
                            // off; a full page turns it back on.
                            if (myFollows.size() < Constants.PAGE_SIZE)
                                ultimateRecyclerView.disableLoadmore();
                            else
                                ultimateRecyclerView.reenableLoadmore();
                            list.addAll(myFollows);
                            fl_loading.setVisibility(View.GONE);
                            if (list.size() == 0)
                                ultimateRecyclerView.showEmptyView();
                            else
                                ultimateRecyclerView.hideEmptyView();
                            myHouseFollowAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        fl_loading.setVisibility(View.GONE);
                        ultimateRecyclerView.setRefreshing(false);
                        // Moves back to the page that last loaded, so the next load more asks for
                        // the failed page again.
                        if (page > 1)
                            page--;
                        if (list.size() == 0)
                            ultimateRecyclerView.showEmptyView();
                        break;
                }
            }
        };
        HttpManager.sendRequest(act, Urls.my_follow, params, handler, false, true);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy.
        EventBus.getDefault().unregister(this);
        jumpingBeans.build().stopJumping();
        super.onDestroy();
    }
}
