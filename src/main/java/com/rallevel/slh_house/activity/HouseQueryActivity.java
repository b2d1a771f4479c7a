/*
 * Runs the building search screen, which shows either saved search history or live results
 * depending on the search text. While the box is empty, initRecordList reads the history for the
 * current mode from shared preferences and lists it newest first. Any other text resets to page 1
 * and calls getData, whose handler refills the result list. Tapping a result adds it to the
 * history, saves the history, posts a MoreHouseEvent carrying the chosen building name and closes
 * the screen. Cancel posts the same event without a name, and clear-history overwrites the stored
 * history and reloads the panel.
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
import com.umeng.analytics.MobclickAgent;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.HouseQueryAdapter;
import com.rallevel.slh_house.adapter.HouseQueryRecordAdapter;
import com.rallevel.slh_house.adapter.OnItemClickListener;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.NewHouse;
import com.rallevel.slh_house.bean.eventbus.MoreHouseEvent;
import com.rallevel.slh_house.utils.KeyboardUtil;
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

public class HouseQueryActivity extends BaseActivity implements View.OnClickListener {

    private HouseQueryAdapter adapter;
    private EditText et_search;
    private TextView tv_cancle;
    private TextView tv_clear_record;
    private FrameLayout fl_no_data;
    private FrameLayout fl_no_record;
    private FrameLayout fl_record_list;
    private UltimateRecyclerView ultimateRecyclerView;
    private ListViewForScrollView record_listview;
    /**
     * Results shown by adapter; the response handler clears it before adding when page is 1, so a
     * new search replaces rather than appends.
     */
    private List<NewHouse> list = new ArrayList<>();
    /**
     * Saved history, oldest first while it is being edited, capped at 5 entries. initRecordList
     * shows a reversed copy of it.
     */
    private List<NewHouse> recordList = new ArrayList<>();

    /**
     * Every path that starts a request in this class sets this to 1 first.
     */
    private int page = 1;
    /**
     * Read from the intent with a default of 1 and only passed through to MoreHouseEvent.
     */
    private int type;
    /**
     * Picks the history key (my_house_record or house_record) and makes getData filter by the
     * user's maintainer id instead of a city.
     */
    private boolean isMy;

    /**
     * Used as the search city unless it is empty, in which case the user's own city id is sent.
     */
    private String cityId;

    /**
     * Only carries buildname into the posted MoreHouseEvent; getData builds its own local map with
     * the same name, so request filters never land here.
     */
    private Map<String, Object> params = new HashMap<>();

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
                // Clearing the text switches back to the history panel; every other edit sends a
                // fresh first-page query, so each keystroke triggers a request.
                if (MyUtils.isEmpty(s.toString())) {
                    initRecordList();
                } else {
                    page = 1;
                    getData();
                }
            }
        });
        // Opens the soft keyboard on entry so the user can type at once.
        KeyboardUtil.openKeybord(this, et_search);
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 1);
        isMy = getIntent().getBooleanExtra("isMy", false);
        cityId = getIntent().getStringExtra("cityId");
        ScrollSmoothLineaerLayoutManager mLayoutManager = new ScrollSmoothLineaerLayoutManager(this,
                LinearLayoutManager.VERTICAL, false, 500);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        ultimateRecyclerView.setEmptyView(R.layout.lay_loading, 2);
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        ultimateRecyclerView.addItemDecoration(new RecyclerViewDivider(act,
                LinearLayoutManager.HORIZONTAL, 1, act.getResources().getColor(R.color.divider_e8)));
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Load-more only switches the footer off; no next page is requested here.
                ultimateRecyclerView.disableLoadmore();
            }
        });
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the current query from the first page.
                page = 1;
                getData();
            }
        });
        adapter = new HouseQueryAdapter(this, list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The loop checks every saved entry, so a pick whose building name is already in
                // the history is not added again and the history order stays as it was. For
                // example, with A..E saved, picking F appends it, size becomes 6 and A at index 0
                // is dropped, leaving B..F; picking C instead leaves A..E unchanged.
                boolean isSearch = true;
                for (NewHouse build : recordList) {
                    if (build.getBuildName().equals(list.get(position).getBuildName())) {
                        isSearch = false;
                    }
                }
                if (isSearch) {
                    recordList.add(list.get(position));
                    if (recordList.size() > 5) {
                        recordList.remove(0);
                    }
                }
                // The history is written back even when nothing was added, under the key for the
                // current mode.
                String record = JSONArray.toJSONString(recordList);
                if (isMy) {
                    SharedPrefsUtil.getInstance().saveSerializable("my_house_record", record);
                } else {
                    SharedPrefsUtil.getInstance().saveSerializable("house_record", record);
                }

                // The name from the tapped row, not the typed text, is what the receiver of the
                // event gets.
                params.put("buildname", list.get(position).getBuildName());
                EventBus.getDefault().post(new MoreHouseEvent(type, isMy, params, null, false));
                act.finish();
                act.overridePendingTransition(R.anim.fade, R.anim.hold);
                MobclickAgent.onEvent(act, getString(R.string.UMCLICK_SearchFinsh));
            }
        });
        ultimateRecyclerView.setAdapter(adapter);
        initRecordList();
    }

    /**
     * Rebuilds recordList from storage and switches the panels: the no-record placeholder when
     * empty, otherwise the history list. If restoring throws, record stays empty and the history
     * shows as empty.
     */
    private void initRecordList() {
        String record = "";
        try {
            if (isMy) {
                record = SharedPrefsUtil.getInstance().restoreSerializable("my_house_record");
            } else {
                record = SharedPrefsUtil.getInstance().restoreSerializable("house_record");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        recordList.clear();
        List<NewHouse> temp = JSONArray.parseArray(record, NewHouse.class);
        // Guards against the parse yielding nothing, so recordList stays empty rather than failing
        // on addAll.
        if (MyUtils.isNotEmpty(temp)) {
            recordList.addAll(temp);
        }
        if (recordList.size() == 0) {
            fl_no_record.setVisibility(View.VISIBLE);
            fl_record_list.setVisibility(View.GONE);
            // The result list is hidden in both branches because this panel replaces search
            // results.
            ultimateRecyclerView.setVisibility(View.GONE);
        } else {
            fl_no_record.setVisibility(View.GONE);
            fl_record_list.setVisibility(View.VISIBLE);
            ultimateRecyclerView.setVisibility(View.GONE);

            record_listview = (ListViewForScrollView) findViewById(R.id.record_listview);
            // Reverses a copy only, so the newest pick shows at the top. recordList and the
            // stored order are not changed.
            final List<NewHouse> showList = new ArrayList<>(recordList);
            Collections.reverse(showList); // 倒序排列
            HouseQueryRecordAdapter recordAdapter = new HouseQueryRecordAdapter(this, showList);
            record_listview.setAdapter(recordAdapter);
            record_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Setting the text fires afterTextChanged, which runs getData for that
                    // building name; the cursor is then moved to the end.
                    et_search.setText(showList.get(position).getBuildName());
                    et_search.setSelection(showList.get(position).getBuildName().length());
                    //点击完成，友盟统计
                    MobclickAgent.onEvent(act, getString(R.string.UMCLICK_SearchFinsh));
                }
            });
        }
    }

    @Override
    protected void reLoad() {

    }

    /**
     * Hides the history panes and shows the result list before sending the query. The handler
     * expects the response body as a String in msg.obj and reads its rows array as NewHouse items.
     */
    private void getData() {
        ultimateRecyclerView.setVisibility(View.VISIBLE);
        fl_no_record.setVisibility(View.GONE);
        fl_record_list.setVisibility(View.GONE);

        Map<String, Object> params = new HashMap<>();
        params.put("buildname", et_search.getText().toString());
        params.put("orderParams", "buildname");
        // Exactly one scope filter is sent: maintainerid for the user's own buildings, otherwise
        // cityid.
        if (isMy) {
            params.put("maintainerid", App.user.getUserId());
        } else if (cityId.isEmpty()) {
            params.put("cityid", App.user.getCityId());
        } else {
            params.put("cityid", cityId);
        }

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    JSONObject jsonData = JSON.parseObject(data);
                    //加载数据
                    if (page == 1) {
                        list.clear();
                    }
                    String row = jsonData.getString("rows");
                    List<NewHouse> tempList = JSONArray.parseArray(row, NewHouse.class);
                    // A page shorter than Constants.PAGE_SIZE means no more rows, so the load-more
                    // footer is turned off; a full page turns it back on.
                    if (tempList.size() < Constants.PAGE_SIZE) {
                        ultimateRecyclerView.disableLoadmore();
                    } else {
                        ultimateRecyclerView.reenableLoadmore();
                    }
                    list.addAll(tempList);
                    adapter.notifyDataSetChanged();

                    // The no-data panel follows the size of the whole list after this page is
                    // merged.
                    if (list.size() == 0) {
                        fl_no_data.setVisibility(View.VISIBLE);
                    } else {
                        fl_no_data.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A malformed response is only logged, leaving the list as it was after any
                    // page-1 clear.
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.new_house_list, params, handler, false, false, true, ultimateRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                // Drops any name left by an earlier step so the receiver gets the event with no
                // building filter.
                params.remove("buildname");
                EventBus.getDefault().post(new MoreHouseEvent(type, isMy, params, null, false));
                act.finish();
                act.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            case R.id.tv_clear_record:
                // Overwrites the stored history for the current mode, then reloads the panel from
                // storage.
                SharedPrefsUtil.getInstance().saveSerializable(isMy ? "my_house_record" : "house_record", "");
                initRecordList();
                break;
        }
    }

    @Override
    protected void onPause() {
        try {
            // Guards against a pause arriving before initView has looked up the view.
            if (et_search != null)
                KeyboardUtil.hideKeyboard(this, et_search);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }
}
