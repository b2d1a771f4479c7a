/*
 * Lets the user search rental housing by building name and shows up to five past picks kept in
 * shared preferences. Each edit of the search box sends a list request and swaps the history panel
 * for the results list, and an emptied box brings the history back. Picking a result updates the
 * stored history, posts a MoreApartmentEvent with the building name as searchKeywords, and closes
 * the screen. Cancel posts the same event without a keyword. isMy chooses which preference key
 * holds the history, and isApartmentHome chooses the event's first argument and the request's
 * projectType.
 */
package com.rallevel.slh_house.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.rallevel.slh_house.adapter.HouseQueryAdapter;
import com.rallevel.slh_house.adapter.HouseQueryRecordAdapter;
import com.rallevel.slh_house.adapter.OnItemClickListener;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.NewHouse;
import com.rallevel.slh_house.bean.eventbus.MoreApartmentEvent;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.SharedPrefsUtil;
import com.rallevel.slh_house.widget.ListViewForScrollView;
import com.rallevel.slh_house.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 公租房搜索页面
 */

public class ApartmentQueryActivity extends BaseActivity implements View.OnClickListener {

    private ListViewForScrollView record_listview;
    private TextView tv_clear_record;
    private FrameLayout fl_no_record;
    private FrameLayout fl_record_list;
    private UltimateRecyclerView ultimateRecyclerView;
    private EditText et_search;
    private TextView tv_cancle;
    /**
     * Current search results bound to adapter; replaced rather than extended on each response,
     * since page is only ever 1 here.
     */
    private List<NewHouse> list = new ArrayList<>();
    /**
     * Past picks kept oldest first in storage; initRecordList reverses them so the newest shows
     * first.
     */
    private List<NewHouse> recordList = new ArrayList<>();
    private int page = 1;
    private HouseQueryAdapter adapter;
    private FrameLayout fl_no_data;
    /**
     * Carries only searchKeywords, and only for the MoreApartmentEvent; getData builds its own
     * local map for the request.
     */
    private Map<String, Object> params = new HashMap<>();
    private String cityCode;
    private boolean isMy;//是否在人才房列表进行查询
    private int type;//申请页公租房为1，人才为2
    private boolean isApartmentHome;//公租房首页为true,住房列表为false

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_house_query, false);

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

        ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a fresh first-page query; an empty box returns to the history
                // panel instead of querying.
                if (MyUtils.isEmpty(s.toString())) {
                    initRecordList();
                } else {
                    page = 1;
                    getData();
                }
            }
        });


    }

    @Override
    protected void initData() {
        // The extras are read before initRecordList runs below, because isMy chooses which history
        // key is loaded.
        type = getIntent().getIntExtra("type", 1);
        isMy = getIntent().getBooleanExtra("isMy", false);
        cityCode = getIntent().getStringExtra("cityCode");

        isApartmentHome = getIntent().getBooleanExtra("isApartmentHome", false);


        ScrollSmoothLineaerLayoutManager mLayoutManager = new ScrollSmoothLineaerLayoutManager(this, 1, false, 500);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        // The recycler's own empty view is a loading layout; an empty result is shown through
        // fl_no_data from the response handler instead.
        ultimateRecyclerView.setEmptyView(R.layout.lay_loading, 2);
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        ultimateRecyclerView.addItemDecoration(new RecyclerViewDivider(act, 0, 1, act.getResources().getColor(R.color.divider_e8)));

        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                ultimateRecyclerView.disableLoadmore();

            }
        });
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the query for the text currently in the box.
                page = 1;
                getData();
            }
        });

        adapter = new HouseQueryAdapter(this, list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(final int position) {


                // History entries count as duplicates when their build name matches, so picking
                // the same building twice adds no second entry.
                // Restores the stored (oldest first) order that the history view reversed.
                Collections.reverse(recordList);
                boolean isSearch = true;
                for (NewHouse build : recordList) {
                    if (build.getBuildName().equals(list.get(position).getBuildName())) {
                        isSearch = false;
                    }
                }
                if (isSearch) {
                    recordList.add(list.get(position));
                    // Caps the history at five: with five stored, a new pick makes six, and index
                    // 0, the oldest, is dropped.
                    if (recordList.size() > 5) {
                        recordList.remove(0);
                    }
                }
                // Saved in oldest-first order so the next initRecordList can reverse it for
                // display.
                String record = JSONArray.toJSONString(recordList);
                if (isMy) {
                    SharedPrefsUtil.getInstance().saveSerializable("my_apartment_record", record);
                } else {
                    SharedPrefsUtil.getInstance().saveSerializable("apartment_record", record);
                }


                // The field params is what the event carries, and only the picked building name is
                // put in it.
                params.put("searchKeywords", list.get(position).getBuildName());
                // The event's first argument is 1 when opened from the rental home and 2
                // otherwise.
                if (isApartmentHome) {
                    EventBus.getDefault().post(new MoreApartmentEvent(1, isMy, null, params, false));
                } else {
                    EventBus.getDefault().post(new MoreApartmentEvent(2, isMy, null, params, false));
                }


                act.finish();
                act.overridePendingTransition(R.anim.fade, R.anim.hold);

            }
        });

        ultimateRecyclerView.setAdapter(adapter);

        initRecordList();


    }

    /**
     * Reloads the history from the key chosen by isMy and switches the panels: the no-record
     * placeholder when it is empty, otherwise the history list. The results recycler is hidden in
     * both cases. A read failure is printed and leaves str at its starting value, and the
     * isNotEmpty check then keeps the history empty when nothing usable was parsed.
     */
    private void initRecordList() {
        String str = "";
        try {
            if (isMy) {
                str = SharedPrefsUtil.getInstance().restoreSerializable("my_apartment_record");
            } else {
                str = SharedPrefsUtil.getInstance().restoreSerializable("apartment_record");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared before refilling so that repeated calls, such as each time the box is emptied,
        // do not pile up entries.
        recordList.clear();
        List<NewHouse> temp = JSONArray.parseArray(str, NewHouse.class);
        if (MyUtils.isNotEmpty(temp)) {
            recordList.addAll(temp);
        }

        if (recordList.size() == 0) {
            fl_no_record.setVisibility(View.VISIBLE);
            fl_record_list.setVisibility(View.GONE);
            ultimateRecyclerView.setVisibility(View.GONE);
        } else {
            fl_no_record.setVisibility(View.GONE);
            fl_record_list.setVisibility(View.VISIBLE);
            ultimateRecyclerView.setVisibility(View.GONE);
            record_listview = (ListViewForScrollView) findViewById(R.id.record_listview);
            // Stored order is the order items were added, so reversing puts the latest pick first.
            // recordList keeps this reversed order until a pick or the next reload.
            Collections.reverse(recordList);
            HouseQueryRecordAdapter recordAdapter = new HouseQueryRecordAdapter(this, recordList);
            record_listview.setAdapter(recordAdapter);
            record_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Filling the box fires the text watcher, which runs a query for this name;
                    // the cursor then moves to the end of the text.
                    et_search.setText(recordList.get(position).getBuildName());
                    et_search.setSelection(recordList.get(position).getBuildName().length());
                }
            });

        }


    }

    @Override
    protected void reLoad() {

    }

    private void getData() {
        // Results replace both history panels before the request is sent.
        ultimateRecyclerView.setVisibility(View.VISIBLE);
        fl_no_record.setVisibility(View.GONE);
        fl_record_list.setVisibility(View.GONE);

        Map<String, Object> params = new HashMap<>();
        params.put("searchKeywords", et_search.getText().toString());
        params.put("cityCode", cityCode);

        if (isApartmentHome) {
            params.put("projectType", "01");
        } else {
            params.put("projectType", "02");
        }


        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    JSONObject jsonData = JSON.parseObject(data);

                    // page is only ever set to 1 in this class, so every reply replaces the
                    // earlier results.
                    if (page == 1) {
                        list.clear();
                    }

                    String row = jsonData.getString("rows");

                    List<NewHouse> tempList = JSONArray.parseArray(row, NewHouse.class);

                    // A reply shorter than PAGE_SIZE turns load-more off, and a full page turns it
                    // back on.
                    if (tempList.size() < Constants.PAGE_SIZE) {
                        ultimateRecyclerView.disableLoadmore();
                    } else {
                        ultimateRecyclerView.reenableLoadmore();
                    }

                    list.addAll(tempList);

                    adapter.notifyDataSetChanged();
                    // fl_no_data is toggled here by hand because the recycler's empty view shows
                    // the loading layout.
                    if (list.size() == 0) {
                        fl_no_data.setVisibility(View.VISIBLE);
                    } else {
                        fl_no_data.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        };

        sendRequest(Urls.get_apartment_list, params, handler, false, false, true, ultimateRecyclerView);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_cancle:

                // params holds nothing but searchKeywords, so after this removal the event carries
                // an empty map and no keyword.
                params.remove("searchKeywords");
                if (isApartmentHome) {
                    EventBus.getDefault().post(new MoreApartmentEvent(1, isMy, null, params, false));
                } else {
                    EventBus.getDefault().post(new MoreApartmentEvent(2, isMy, null, params, false));
                }

                act.finish();
                act.overridePendingTransition(R.anim.fade, R.anim.hold);

                break;
            case R.id.tv_clear_record:
                // Stores an empty value under the key in use, then reloads the history panels from
                // that same key.
                SharedPrefsUtil.getInstance().saveSerializable(isMy ? "my_apartment_record" : "apartment_record", "");
                initRecordList();
                break;
        }
    }

}
