/*
 * Lets the user select up to three schools in a city and returns them to the caller. initData
 * seeds chosedList from the school extra and sends the first query; each edit of the search box or
 * a pull-to-refresh re-sends it with the trimmed text as educationName. Each response replaces the
 * visible list and marks any school whose name is in chosedList as chosen, since the parsed
 * objects are new. Taps toggle a school, and the save button returns chosedList under school with
 * RESULT_OK.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.HouseSchoolListAdapter;
import com.rallevel.slh_house.adapter.OnItemClickListener;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.School;
import com.rallevel.slh_house.widget.RecyclerViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseSchoolListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Current search results; the choose flags on these objects drive the adapter's display.
     */
    private List<School> list = new ArrayList<>();
    /**
     * Selections kept oldest first across searches and matched to results by education name. A tap
     * that adds a school first drops the oldest one when three or more are held.
     */
    private List<School> chosedList = new ArrayList<>();
    private HouseSchoolListAdapter adapter;
    private EditText et_search;
    private UltimateRecyclerView ultimateRecyclerView;
    private Button btn_save;

    private String cityid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_house_school, true);
    }


    @Override
    protected void initView() {
        setTitle("学校");
        et_search = (EditText) findViewById(R.id.et_search);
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
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);
        ScrollSmoothLineaerLayoutManager mLayoutManager = new ScrollSmoothLineaerLayoutManager(this,
                LinearLayoutManager.VERTICAL, false, 500);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        // The no-data layout is shown or hidden by the response handler depending on whether any
        // rows came back.
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.addItemDecoration(new RecyclerViewDivider(act,
                LinearLayoutManager.HORIZONTAL, 1, act.getResources().getColor(R.color.divider_e8)));
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        adapter = new HouseSchoolListAdapter(this, list);
        ultimateRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                School school = list.get(position);
                // Deselecting removes only the first saved entry with the same name; the break
                // right after remove ends the loop so the iterator is not advanced after the list
                // changed.
                if (school.isChoose()) {
                    school.setChoose(false);
                    for (School chosedSchool : chosedList) {
                        if (school.getEducationName().equals(chosedSchool.getEducationName())) {
                            chosedList.remove(chosedSchool);
                            break;
                        }
                    }
                } else {
                    school.setChoose(true);
                    // For example, with A, B, C chosen, tapping D unflags A in the visible list,
                    // removes A and appends D, leaving B, C, D.
                    if (chosedList.size() >= 3) {
                        // The oldest school is unflagged by name, since the object in chosedList
                        // may come from an earlier search or the intent rather than from list.
                        for (School schoolc : list) {
                            if (chosedList.get(0).getEducationName().equals(schoolc.getEducationName())) {
                                schoolc.setChoose(false);
                            }
                        }
                        chosedList.remove(0);
                    }
                    chosedList.add(school);
                }
                adapter.notifyDataSetChanged();
            }
        });

    }


    @Override
    protected void initData() {
        loading();
        cityid = getIntent().getStringExtra("cityid");
        List<School> schools = (List<School>) getIntent().getSerializableExtra("school");
        // The caller must pass a list under school; it is added as is, so its order decides which
        // entry is dropped first.
        chosedList.addAll(schools);
        getData();
    }

    private void getData() {

        Map<String, Object> params = new HashMap<>();
        params.put("cityId", cityid);
        params.put("educationName", et_search.getText().toString().trim());


        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    loadSuccess();
                    String data = (String) msg.obj;
                    // Expects a JSON object with a rows array of schools; each response replaces
                    // the whole list.
                    String row = JSON.parseObject(data).getString("rows");
                    List<School> tempList = JSONArray.parseArray(row, School.class);
                    list.clear();
                    list.addAll(tempList);

                    if (list.size() == 0) {
                        ultimateRecyclerView.showEmptyView();
                    } else {
                        ultimateRecyclerView.hideEmptyView();
                    }
                    // New objects from each response start unchosen, so the flags are restored
                    // from chosedList by matching education names; only the first match per saved
                    // school is flagged.
                    for (School chosedSchool : chosedList) {
                        for (School school : list) {
                            if (school.getEducationName().equals(chosedSchool.getEducationName())) {
                                school.setChoose(true);
                                break;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.school_list, params, handler, false, true, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                Intent intent = new Intent();
                // chosedList is an ArrayList, which is Serializable, so the whole selection goes
                // back in one extra.
                intent.putExtra("school", (Serializable) chosedList);
                setResult(RESULT_OK, intent);
                act.finish();
                break;
        }
    }

    @Override
    protected void reLoad() {

    }
}
