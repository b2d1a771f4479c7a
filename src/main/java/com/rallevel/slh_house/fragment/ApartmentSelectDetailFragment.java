/*
 * Shows a paged apartment list narrowed by city, county and block codes held in fields, filled by
 * the constructor or by reflashData. getData sends projectType "02", the three codes and the page
 * to the apartment list service, then replaces or extends mHouseList. onActivityCreated only sets
 * up the list, so data is loaded by pull-to-refresh, load-more, ApartmentDetailEvent type 1 or
 * reflashData. The event subscription lasts from onCreateView to onDestroy.
 */
package com.rallevel.slh_house.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.activity.ApartmentHomeDetialActivity;
import com.rallevel.slh_house.adapter.ApartmentHouseAdapter;
import com.rallevel.slh_house.adapter.OnItemClickListener;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.ApartmentDetail;
import com.rallevel.slh_house.bean.ApartmentList;
import com.rallevel.slh_house.bean.eventbus.ApartmentDetailEvent;
import com.rallevel.slh_house.manager.HttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @describe 按城市、区域和板块筛选的公寓房源列表
 */
@SuppressLint("ValidFragment")
public class ApartmentSelectDetailFragment extends BaseFragment {

    private View mView;
    private UltimateRecyclerView ultimateRecyclerView;

    private ApartmentHouseAdapter adapter;
    private List<ApartmentList> mHouseList = new ArrayList<>();

    private ScrollSmoothLineaerLayoutManager mLayoutManager;

    /**
     * 1-based page sent to the server, raised by load-more and lowered again on a failed response.
     */
    private int page = 1;
    /**
     * Every request rewrites all six keys, so nothing from an earlier request remains.
     */
    private Map<String, Object> params = new HashMap<>();
    private String mCityCode;
    private String mCountyCode;
    private String mBlockcode;

    public ApartmentSelectDetailFragment() {
    }

    /**
     * The codes are stored only in fields and are not saved in the arguments.
     */
    public ApartmentSelectDetailFragment(String cityCode, String countyCode, String blockcode) {
        mCityCode = cityCode;
        mCountyCode = countyCode;
        mBlockcode = blockcode;
    }

    @Subscribe
    public void onEvent(ApartmentDetailEvent event) {
        // Only type 1 reloads, starting again from the first page; other types are ignored.
        switch (event.getType()) {
            case 1:
                page = 1;
                getData();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frg_apartment_select_detail, container, false);
        EventBus.getDefault().register(this);
        return mView;

    }

    /**
     * Replaces the city and county from the given detail and reloads page 1. The block code is
     * kept from before.
     */
    public void reflashData(ApartmentDetail mApartmentDetail) {
        mCityCode = mApartmentDetail.getCityCode();
        mCountyCode = mApartmentDetail.getCountyCode();
        page = 1;
        getData();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ultimateRecyclerView = (UltimateRecyclerView) mView.findViewById(R.id.house_recycler_view);
        mLayoutManager = new ScrollSmoothLineaerLayoutManager(act, ScrollSmoothLineaerLayoutManager.VERTICAL, false, 500);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        ultimateRecyclerView.setRefreshing(false);
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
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
        // The adapter keeps mHouseList, which getData's handler changes in place.
        adapter = new ApartmentHouseAdapter(mHouseList, getActivity(), true);
        ultimateRecyclerView.setAdapter(adapter);
        adapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                ApartmentList house = mHouseList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("houseCode", house.getHouseCode());
                bundle.putString("roomCode", house.getRoomCode());
                bundle.putString("rentStatus", house.getRentStatus());
                // Unlike the rent list, this adds isApartment so the detail screen can tell it was
                // opened from here.
                bundle.putBoolean("isApartment", true);
                openActivity(ApartmentHomeDetialActivity.class, bundle);
            }
        });

    }

    /**
     * On code 200 the "rows" array of the response is parsed. Page 1 replaces the list, and a page
     * with fewer rows than Constants.PAGE_SIZE turns load-more off.
     */
    private void getData() {
        params.put("projectType", "02");
        params.put("cityCode", mCityCode);
        params.put("countyCode", mCountyCode);
        params.put("blockCode", mBlockcode);
        params.put("page", "" + page);
        params.put("pageSize", "" + Constants.PAGE_SIZE);
        // The handler reads page when the response arrives, so a page change made after sending
        // affects how the result is merged.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200:
                        try {
                            String data = (String) msg.obj;
                            JSONObject jsonData = JSON.parseObject(data);
                            if (page == 1) {
                                mHouseList.clear();
                            }
                            String row = jsonData.getString("rows");
                            List<ApartmentList> tempList = JSONArray.parseArray(row, ApartmentList.class);
                            if (tempList.size() < Constants.PAGE_SIZE) {
                                ultimateRecyclerView.disableLoadmore();
                            } else {
                                ultimateRecyclerView.reenableLoadmore();
                            }
                            mHouseList.addAll(tempList);
                            adapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            // Parse errors are only printed, leaving the list as it was.
                            e.printStackTrace();
                        }
                        break;
                    // On failure a raised page is rolled back; the refresh indicator and the
                    // existing list are left as they are.
                    default:
                        if (page > 1)
                            page--;
                        break;
                }

            }
        };
        // Uses a different service URL from the rent list, with the same paging keys.
        HttpManager.sendRequest(act, Urls.get_my_apartment_list, params, handler, false, true);
    }

    @Override
    public void onDestroy() {
        // Ends the subscription started in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

}
