/*
 * Lets the user pick a room number within one unit and returns it to the caller. initData reads
 * citycode and unitcode from the intent and sends the first query; each later edit of the search
 * box re-sends it with the trimmed text as keyword. The response's floorHouse array of floors is
 * flattened into one room list, copying each floor's code, name, number and max floor onto its
 * rooms so the sticky header decoration can group them. Tapping a room puts it in the result
 * intent under room with RESULT_OK and finishes.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.HouseRoomListAdapter;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.Floor;
import com.rallevel.slh_house.bean.Room;
import com.rallevel.slh_house.widget.RecyclerViewDivider;
import com.rallevel.slh_house.widget.contacts.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersDecoration;
import com.rallevel.slh_house.widget.contacts.widget.TouchableRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseRoomListActivity extends BaseActivity {

    private List<Room> list = new ArrayList<>();
    private HouseRoomListAdapter adapter;
    private EditText et_search;
    private TouchableRecyclerView recycler_view;
    private FrameLayout fl_no_data;
    private TextView tv_no_data;

    private String citycode;
    private String unitcode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_house_unit_list, true);
    }

    @Override
    protected void initView() {
        setTitle("房号");
        // Shows the loading state until the first response arrives; the handler calls loadSuccess
        // before parsing.
        loading();

        fl_no_data = (FrameLayout) findViewById(R.id.fl_no_data);
        // Hidden until a response shows that no floors matched.
        fl_no_data.setVisibility(View.GONE);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        tv_no_data.setText("暂无匹配数据");

        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setHint("搜索房号");
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getData();
            }
        });
        recycler_view = (TouchableRecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        adapter = new HouseRoomListAdapter(this, list);
        // Headers are drawn from the adapter's data, so the observer below clears the cached
        // headers on every notifyDataSetChanged; without it the headers would stay grouped as in
        // the old list.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recycler_view.addItemDecoration(headersDecor);
        recycler_view.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray_e8eaec), 30));
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
        adapter.setOnItemClickListener(new HouseRoomListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // The room goes into the intent as a Serializable, so Room must implement
                // Serializable at runtime or this cast throws.
                intent.putExtra("room", (Serializable) list.get(position));
                setResult(RESULT_OK, intent);
                act.finish();
            }
        });
        recycler_view.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        citycode = getIntent().getStringExtra("citycode");
        unitcode = getIntent().getStringExtra("unitcode");
        // getData reads et_search, so initView must have run before this.
        getData();
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("citycode", citycode);
        params.put("unitcode", unitcode);
        params.put("keyword", et_search.getText().toString().trim());


        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    loadSuccess();
                    String data = (String) msg.obj;
                    // Expects a JSON object whose floorHouse field is an array of floors, each
                    // holding its rooms in house.
                    String floorStr = JSONObject.parseObject(data).getString("floorHouse");
                    List<Floor> floorList = JSONArray.parseArray(floorStr, Floor.class);
                    // The old rooms are cleared before the empty check, so a query with no floors
                    // leaves the list empty.
                    list.clear();
                    if(floorList != null && floorList.size() > 0) {
                        for (Floor floor : floorList) {
                            for (Room room : floor.getHouse()) {
                                room.setFloorCode(floor.getFloorCode());
                                room.setFloorName(floor.getFloorName());
                                room.setFloorNum(floor.getFloorNum());
                                // Each room is stamped with its floor's data so rows and headers
                                // can show floor information without holding a reference to the
                                // Floor.
                                room.setMaxFloor(floor.getMaxFloor());
                                list.add(room);
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                    // The placeholder follows the floor list from the response, not the flattened
                    // room count.
                    if (floorList == null || floorList.size() == 0) {
                        fl_no_data.setVisibility(View.VISIBLE);
                    }else {
                        fl_no_data.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.room_list, params, handler, false,
                true, true);
    }

    @Override
    protected void reLoad() {

    }
}
