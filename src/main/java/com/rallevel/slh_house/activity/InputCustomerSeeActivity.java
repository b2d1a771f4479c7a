/*
 * Records one house viewing for a customer: the time, the accompanying agents, the houses viewed
 * with a next plan for each, the customer, and feedback text, all sent in one save request.
 * initData binds three adapters to the three chosen lists and preloads the customer list from the
 * server. Picker screens opened with request codes 1 to 3 replace those lists in onActivityResult,
 * and each row's delete callback removes entries from them. Save checks its inputs in a fixed
 * order, builds JSON arrays, and on a response posts refresh events and closes the screen.
 */
package com.rallevel.slh_house.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.CustomerSeeHouseAdapter;
import com.rallevel.slh_house.adapter.CustomerTakeSeeAdapter;
import com.rallevel.slh_house.adapter.CustomerWithSeeAdapter;
import com.rallevel.slh_house.adapter.OnDeleteClickListener;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.CustomerTourist;
import com.rallevel.slh_house.bean.CustomerWither;
import com.rallevel.slh_house.bean.NewHouse;
import com.rallevel.slh_house.bean.eventbus.CustomerDetailEvent;
import com.rallevel.slh_house.bean.eventbus.CustomerSeeEvent;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.ListViewForScrollView;
import com.rallevel.slh_house.widget.timeselector.TimeSelector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 录入看房
 */
public class InputCustomerSeeActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Holds the picked time string, which save sends unchanged as startDate; save is refused while
     * it is empty.
     */
    private ChooseView choose_date; //选择看房时间
    private ChooseView choose_wither; //选择带看人
    private ChooseView choos_house; //选择带看房源
    private ChooseView choos_customer; //选择看房客源
    private EditText et_feedback;
    private Button btn_save;

    private ListViewForScrollView lv_with_watcher;
    private CustomerWithSeeAdapter withSeeAdapter;

    private ListViewForScrollView lv_watch_house;
    private CustomerSeeHouseAdapter seeHouseAdapter;

    private ListViewForScrollView lv_take_watcher;
    private CustomerTakeSeeAdapter takeSeeAdapter;

    /**
     * Each list is handed by reference to its adapter, so it is changed in place with remove,
     * clear and addAll. Assigning a new list to the field would leave the adapter showing the old
     * one.
     */
    private List<CustomerWither> chosedWither = new ArrayList<>();
    private List<CustomerTourist> chosedTourist = new ArrayList<>();
    private List<NewHouse> chosedHouse = new ArrayList<>();

    /**
     * contactEntrustId is the id for the preload request and is sent again as contactEntrustId on
     * save; contactId only appears in the save branch that copies the first chosen customer.
     */
    private String contactEntrustId, contactId;

    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_input_customer_see, true);
    }

    @Override
    protected void initView() {
        setTitle("录带看");

        choose_date = (ChooseView) findViewById(R.id.choose_date);
        choose_date.setOnClickListener(this);

        choose_wither = (ChooseView) findViewById(R.id.choose_wither);
        choose_wither.setOnClickListener(this);

        choos_house = (ChooseView) findViewById(R.id.choos_house);
        choos_house.setOnClickListener(this);

        choos_customer = (ChooseView) findViewById(R.id.choos_customer);
        choos_customer.setOnClickListener(this);

        et_feedback = (EditText) findViewById(R.id.et_feedback);

        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

        lv_with_watcher = (ListViewForScrollView) findViewById(R.id.lv_with_watcher);


        lv_watch_house = (ListViewForScrollView) findViewById(R.id.lv_watch_house);

        lv_take_watcher = (ListViewForScrollView) findViewById(R.id.lv_take_watcher);

    }

    @Override
    protected void initData() {
        contactEntrustId = getIntent().getStringExtra("contactEntrustId");
        contactId = getIntent().getStringExtra("contactId");
        phone = getIntent().getStringExtra("phone");

        withSeeAdapter = new CustomerWithSeeAdapter(this, chosedWither, false);
        // Removes the row at the tapped position and rewrites the count label from the new size,
        // so deleting one of 3 agents shows 2. An emptied list blanks the label before the adapter
        // is notified.
        withSeeAdapter.setOnDeleteClickListener(new OnDeleteClickListener() {
            @Override
            public void onClick(int position) {
                chosedWither.remove(position);
                if (chosedWither.size() > 0) {
                    choose_wither.setContent("已选择" + chosedWither.size() + "人");
                } else {
                    choose_wither.setContent("");
                }
                withSeeAdapter.notifyDataSetChanged();
            }
        });
        lv_with_watcher.setAdapter(withSeeAdapter);

        seeHouseAdapter = new CustomerSeeHouseAdapter(this, chosedHouse, false);
        // Same pattern for houses; the label counts the remaining listings.
        seeHouseAdapter.setOnDeleteClickListener(new OnDeleteClickListener() {
            @Override
            public void onClick(int position) {
                chosedHouse.remove(position);
                if (chosedHouse.size() > 0) {
                    choos_house.setContent("已选择" + chosedHouse.size() + "条房源");
                } else {
                    choos_house.setContent("");
                }
                seeHouseAdapter.notifyDataSetChanged();
            }
        });
        lv_watch_house.setAdapter(seeHouseAdapter);

        takeSeeAdapter = new CustomerTakeSeeAdapter(this, chosedTourist, false);
        // Same pattern for customers; the label counts the remaining customer entries.
        takeSeeAdapter.setOnDeleteClickListener(new OnDeleteClickListener() {
            @Override
            public void onClick(int position) {
                chosedTourist.remove(position);
                if (chosedTourist.size() > 0) {
                    choos_customer.setContent("已选择" + chosedTourist.size() + "条客源");
                } else {
                    choos_customer.setContent("");
                }
                takeSeeAdapter.notifyDataSetChanged();
            }
        });
        lv_take_watcher.setAdapter(takeSeeAdapter);
        // Runs after all three adapters are attached, so the preloaded customers can be shown
        // straight away.
        getData();
    }

    @Override
    protected void reLoad() {

    }


    /**
     * Asks for page 1 with a page size of 1 of the customer list for contactEntrustId, then parses
     * the "rows" array of the response into CustomerTourist objects.
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", contactEntrustId);
        params.put("page", 1);
        params.put("pageSize", 1);

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // Called before parsing, so the loading state ends even when the response has
                    // no usable "rows" and the catch only prints the error.
                    loadSuccess();
                    String data = (String) msg.obj;
                    String row = JSON.parseObject(data).getString("rows");

                    List<CustomerTourist> tempList = JSONArray.parseArray(row, CustomerTourist.class);
                    choos_customer.setContent("已选择" + tempList.size() + "条客源");
                    // Appends to the list rather than replacing it, so customers picked before
                    // this response arrives stay alongside the loaded ones.
                    chosedTourist.addAll(tempList);
                    takeSeeAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.customer_tourist_list, params, handler, false, false, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Fields are added to params as the checks pass. Any failed check shows a toast
                // and returns before a request is made.
                Map<String, Object> params = new HashMap<>();
                params.put("contactEntrustId", contactEntrustId);
                params.put("orgId", App.user.getDepartmentId());

                if (MyUtils.isEmpty(choose_date.getContent())) {
                    T.showShort("请选择带看时间");
                    return;
                }
                params.put("startDate", choose_date.getContent());
                params.put("userid", App.user.getUserId());
                params.put("cusFeedback", et_feedback.getText().toString());

                // Agents are optional: acPersonList is added only when at least one is chosen,
                // each entry carrying acPersonId and acPersonName.
                List<Map<String, String>> witherList = new ArrayList<>();
                for (CustomerWither wither : chosedWither) {
                    Map<String, String> map = new HashMap<>();
                    map.put("acPersonId", wither.getUserId());
                    map.put("acPersonName", wither.getTruename());
                    witherList.add(map);
                }
                if (witherList.size() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.addAll(witherList);
                    jsonArray.listIterator();
                    params.put("acPersonList", jsonArray);
                }


                // Houses are required and are checked before customers, so a form missing both
                // reports the missing houses first.
                if (chosedHouse.size() == 0) {
                    T.showShort("请选择带看房源");
                    return;
                }
                List<Map<String, String>> houseList = new ArrayList<>();
                // Counts houses with a non-empty next plan. Save goes ahead only when every house
                // has one: with 3 houses and 2 plans, 2 < 3 and the user is asked to rate the
                // houses.
                int isJudge = 0;
                for (NewHouse house : chosedHouse) {
                    Map<String, String> map = new HashMap<>();
                    map.put("houseEtId", house.getId());
                    map.put("nextPlan", house.getNextPlan());
                    houseList.add(map);

                    if (MyUtils.isNotEmpty(house.getNextPlan())) {
                        isJudge++;
                    }
                }

                if (isJudge < chosedHouse.size()) {
                    T.showShort("请评价带看房源");
                    return;
                }


                if (chosedTourist.size() == 0) {
                    T.showShort("请选择带看客源");
                    return;
                }

                // Only the first chosen customer supplies newContactEntrustId and cid; any further
                // chosen customers are not sent.
                if (chosedTourist.size() != 0) {
                    params.put("newContactEntrustId", chosedTourist.get(0).getId());
                    params.put("cid", chosedTourist.get(0).getCusId());
                } else {
                    params.put("newContactEntrustId", contactEntrustId);
                    params.put("cid", contactId);
                }


                // The empty-house case has already returned, so lookHouseList is always attached
                // at this point.
                if (houseList.size() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.addAll(houseList);
                    jsonArray.listIterator();
                    params.put("lookHouseList", jsonArray);
                }

                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        try {
                            // Posts events 1 and 2 for the customer detail screen and a
                            // CustomerSeeEvent, so screens that subscribe can refresh before this
                            // one finishes.
                            EventBus.getDefault().post(new CustomerDetailEvent(1));
                            EventBus.getDefault().post(new CustomerDetailEvent(2));
                            EventBus.getDefault().post(new CustomerSeeEvent());
                            T.showShort("录入成功");
                            act.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                sendRequest(Urls.customer_input_see, params, handler, true, false, true);
                break;
            case R.id.choose_date:

                // The picker's range is fixed between its start and end strings, and the chosen
                // time is written straight into the date field's content.
                TimeSelector beginSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        choose_date.setContent(time);
                    }
                }, "2000-1-1 00:00:00", "2050-12-31 23:59:59");
                beginSelector.show();

                break;
            case R.id.choose_wither:
                // The current selection goes to the picker under "wither"; the cast works because
                // the field holds an ArrayList. Request code 1 must match case 1 in
                // onActivityResult.
                Bundle witherBundle = new Bundle();
                witherBundle.putSerializable("wither", (Serializable) chosedWither);
                openActivityForResult(SearchWitherActivity.class, 1, witherBundle);
                break;
            case R.id.choos_house:
                // Houses use extra key "house" and request code 2.
                Bundle houseBundle = new Bundle();
                houseBundle.putSerializable("house", (Serializable) chosedHouse);
                openActivityForResult(SearchHouseActivity.class, 2, houseBundle);
                break;
            case R.id.choos_customer:
                // Customers use extra key "see" and request code 3.
                Bundle seeBundle = new Bundle();
                seeBundle.putSerializable("see", (Serializable) chosedTourist);
                openActivityForResult(SearchCustomerActivity.class, 3, seeBundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no Intent, leaves the lists unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        // Each case replaces its list wholesale with the returned extra
                        // ("chooseWither", "chooseHouse" or "chooseTourist"), sets the count label
                        // or blanks it for an empty result, then refreshes the adapter.
                        chosedWither.clear();
                        List<CustomerWither> temp = (List<CustomerWither>) data.getSerializableExtra("chooseWither");

                        if (temp.size() > 0) {
                            choose_wither.setContent("已选择" + temp.size() + "人");
                        } else {
                            choose_wither.setContent("");
                        }
                        chosedWither.addAll(temp);
                        withSeeAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    if (data != null) {
                        chosedHouse.clear();
                        List<NewHouse> temp = (List<NewHouse>) data.getSerializableExtra("chooseHouse");
                        if (temp.size() > 0) {
                            choos_house.setContent("已选择" + temp.size() + "条房源");
                        } else {
                            choos_house.setContent("");
                        }
                        chosedHouse.addAll(temp);
                        seeHouseAdapter.notifyDataSetChanged();
                    }
                    break;
                case 3:
                    if (data != null) {
                        chosedTourist.clear();
                        List<CustomerTourist> temp = (List<CustomerTourist>) data.getSerializableExtra("chooseTourist");
                        if (temp.size() > 0) {
                            choos_customer.setContent("已选择" + temp.size() + "条客源");
                        } else {
                            choos_customer.setContent("");
                        }
                        chosedTourist.addAll(temp);
                        takeSeeAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}
