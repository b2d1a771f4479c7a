/*
 * Records a property-viewing entry: the screen gathers a viewing time, optional accompanying
 * staff, one or more houses and customers, then posts them all in one request. Three lists
 * (chosedWither, chosedHouse, chosedTourist) hold the shared state. In initData each list is bound
 * to an adapter and a list view; it is then filled by a picker activity through onActivityResult
 * and shrunk by the adapters' delete callbacks. getData preloads the house named by the launching
 * intent into chosedHouse. On save, onClick checks the lists in a fixed order, turns them into
 * JSON arrays and request fields, and on success posts three EventBus events and closes the
 * screen.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.umeng.analytics.MobclickAgent;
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
import com.rallevel.slh_house.bean.eventbus.HouseDetailEvent;
import com.rallevel.slh_house.bean.eventbus.HouseSeeEvent;
import com.rallevel.slh_house.bean.eventbus.MessageEvent;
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

//录带看
public class InputHouseSeeActivity extends BaseActivity implements View.OnClickListener{
    private ChooseView choose_date;
    private ChooseView choose_wither;
    private ChooseView choos_house;
    private ChooseView choos_customer;
    private EditText et_feedback;
    private Button btn_save;
    /**
     * The three selection lists are handed by reference to the adapters in initData, so every
     * update must change them in place (clear, addAll, remove) rather than assign a new list; a
     * new list would leave the adapters showing the old contents.
     */
    private List<CustomerWither> chosedWither = new ArrayList<>();
    private List<CustomerTourist> chosedTourist = new ArrayList<>();
    private List<NewHouse> chosedHouse = new ArrayList<>();

    private ListViewForScrollView lv_with_watcher;
    private ListViewForScrollView lv_watch_house;
    private ListViewForScrollView lv_take_watcher;
    private CustomerWithSeeAdapter withSeeAdapter;
    private CustomerTakeSeeAdapter takeSeeAdapter;
    private CustomerSeeHouseAdapter seeHouseAdapter;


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
        btn_save = (Button)findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        lv_with_watcher = (ListViewForScrollView)findViewById(R.id.lv_with_watcher);
        lv_watch_house = (ListViewForScrollView)findViewById(R.id.lv_watch_house);
        lv_take_watcher = (ListViewForScrollView)findViewById(R.id.lv_take_watcher);
    }

    @Override
    protected void initData() {
        // Each adapter receives the live selection list. Its delete callback removes the row at
        // the given position, rewrites the matching chooser's count label (blank once the list is
        // empty) and refreshes the list; removing one of three staff, for example, leaves the
        // label reading 已选择2人.
        withSeeAdapter = new CustomerWithSeeAdapter(this,chosedWither,false);
        withSeeAdapter.setOnDeleteClickListener(new OnDeleteClickListener() {
            @Override
            public void onClick(int position) {
                chosedWither.remove(position);
                if(chosedWither.size() > 0){
                    choose_wither.setContent("已选择"+chosedWither.size()+"人");
                }else{
                    choose_wither.setContent("");
                }
                withSeeAdapter.notifyDataSetChanged();
            }
        });
        // The adapters are attached to the list views looked up in initView, so initView must have
        // run before this method.
        lv_with_watcher.setAdapter(withSeeAdapter);
        seeHouseAdapter = new CustomerSeeHouseAdapter(this,chosedHouse,false);
        seeHouseAdapter.setOnDeleteClickListener(new OnDeleteClickListener() {
            @Override
            public void onClick(int position) {
                chosedHouse.remove(position);
                if(chosedHouse.size() > 0){
                    choos_house.setContent("已选择"+chosedHouse.size()+"条房源");
                }else{
                    choos_house.setContent("");
                }
                seeHouseAdapter.notifyDataSetChanged();
            }
        });
        lv_watch_house.setAdapter(seeHouseAdapter);
        takeSeeAdapter = new CustomerTakeSeeAdapter(this,chosedTourist,false);
        takeSeeAdapter.setOnDeleteClickListener(new OnDeleteClickListener() {
            @Override
            public void onClick(int position) {
                chosedTourist.remove(position);
                if(chosedTourist.size() > 0){
                    choos_customer.setContent("已选择"+chosedTourist.size()+"条客源");
                }else{
                    choos_customer.setContent("");
                }
                takeSeeAdapter.notifyDataSetChanged();
            }
        });
        lv_take_watcher.setAdapter(takeSeeAdapter);
        // The preload starts only after seeHouseAdapter exists, since the response handler
        // notifies it.
        getData();
    }

    @Override
    protected void reLoad() {

    }

    /**
     * Fetches the house identified by the intent extra houseEtSerialNo, asking for page 1 with
     * page size 1, so at most one row is expected; the response's "rows" array is parsed into
     * NewHouse objects, appended to chosedHouse and counted on the house label.
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("houseEtSerialNo",getIntent().getStringExtra("houseEtSerialNo"));
        params.put("page",1);
        params.put("pageSize",1);
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // loadSuccess is called before parsing, so it runs even when the body then
                    // fails to parse; any parse failure is caught and only logged, leaving the
                    // house list unchanged.
                    loadSuccess();
                    String data = (String) msg.obj;
                    String row = JSON.parseObject(data).getString("rows");
                    List<NewHouse> tempList = JSONArray.parseArray(row,NewHouse.class);
                    choos_house.setContent("已选择"+tempList.size()+"条房源");
                    // Appends rather than replaces, so anything already in chosedHouse stays.
                    chosedHouse.addAll(tempList);
                    seeHouseAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.new_house_list, params, handler,
                false, false, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.choos_house:
                // Each chooser passes its current list to the picker under its own key (house,
                // wither, see) with a request code (2, 1, 3); onActivityResult uses that code to
                // route the returned list.
                Bundle houseBundle = new Bundle();
                houseBundle.putSerializable("house",( Serializable)chosedHouse);
                openActivityForResult(SearchHouseActivity.class,2,houseBundle);
                break;
            case R.id.btn_save:
                // The analytics event is recorded before validation, so it fires even for a save
                // that is then rejected.
                MobclickAgent.onEvent(this,getString(R.string.UMCLICK_Save_AddTakeLook));
                final Map<String, Object> params = new HashMap<>();
                // Each failed check breaks out of the switch before any request is sent, in this
                // order: time, then houses, then the plan for each house, then customers; staff
                // are optional.
                if(MyUtils.isEmpty(choose_date.getContent())){
                    T.showShort("请选择带看时间");
                    break;
                }
                // Accompanying staff become objects with acPersonId and acPersonName, and
                // acPersonList is left out entirely when none are chosen.
                List<Map<String,String>> witherList = new ArrayList<>();
                for(CustomerWither wither: chosedWither){
                    Map<String,String > map = new HashMap<>();
                    map.put("acPersonId",wither.getUserId());
                    map.put("acPersonName",wither.getTruename());
                    witherList.add(map);
                }
                if (witherList.size() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.addAll(witherList);
                    jsonArray.listIterator();
                    params.put("acPersonList",jsonArray);
                }
                if(chosedHouse.size() == 0){
                    T.showShort("请选择带看房源");
                    break;
                }
                // isJudge counts houses with a non-empty nextPlan, and every house must have one;
                // with three houses of which two are filled, 2 < 3 and the save is refused.
                int isJudge = 0;
                List<Map<String,String>> houseList = new ArrayList<>();
                for(NewHouse house: chosedHouse){
                    Map<String,String > map = new HashMap<>();
                    map.put("houseEtId",house.getId());
                    map.put("nextPlan",house.getNextPlan());
                    houseList.add(map);
                    if(MyUtils.isNotEmpty(house.getNextPlan())){
                        isJudge++;
                    }
                }
                if(isJudge < chosedHouse.size()){
                    T.showShort("请评价带看房源");
                    break;
                }
                if (houseList.size() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.addAll(houseList);
                    jsonArray.listIterator();
                    params.put("lookHouseList",jsonArray);
                }
                if(chosedTourist.size() == 0){
                    T.showShort("请选择带看客源");
                    break;
                }
                // Only the first chosen customer is sent: its id fills both contactEntrustId and
                // newContactEntrustId and its cusId fills cid, so further entries in chosedTourist
                // are not included.
                params.put("houseEtId",getIntent().getStringExtra("houseEtId"));
                params.put("contactEntrustId",chosedTourist.get(0).getId());
                params.put("newContactEntrustId",chosedTourist.get(0).getId());
                params.put("cid",chosedTourist.get(0).getCusId());
                params.put("orgId", App.user.getDepartmentId());
                // startDate is the string the TimeSelector returned, sent unchanged.
                params.put("startDate", choose_date.getContent());
                params.put("userid", App.user.getUserId());
                params.put("orgId", App.user.getDepartmentId());
                params.put("cusFeedback", et_feedback.getText().toString());
                Handler handler = new Handler() {
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        try {
                            // The handler does not inspect the response body; it notifies
                            // subscribers of HouseDetailEvent, HouseSeeEvent and MessageEvent
                            // before this screen finishes.
                            EventBus.getDefault().post(new HouseDetailEvent(2));
                            EventBus.getDefault().post(new HouseSeeEvent());
                            EventBus.getDefault().post(new MessageEvent());
                            T.showShort("录入成功");
                            act.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                sendRequest(Urls.house_input_see, params, handler,
                        true, false, true);
                break;
            case R.id.choose_date:
                // The selectable range runs from 2000-01-01 00:00:00 to 2050-12-31 23:59:59. The
                // chosen time string becomes the date chooser's content, which the save step
                // requires to be non-empty.
                TimeSelector beginSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        choose_date.setContent(time);
                    }
                }, "2000-1-1 00:00:00", "2050-12-31 23:59:59");
                beginSelector.show();
                break;

            case R.id.choose_wither:
                Bundle withBundle = new Bundle();
                withBundle.putSerializable("wither",( Serializable)chosedWither);
                openActivityForResult(SearchWitherActivity.class,1,withBundle);
                break;

            case R.id.choos_customer:
                Bundle seeBundle = new Bundle();
                seeBundle.putSerializable("see",( Serializable)chosedTourist);
                openActivityForResult(SearchCustomerActivity.class,3,seeBundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, or ones without intent data, leave the current selection
        // untouched.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 1:
                    if(data != null){
                        // Each case's request code matches the one used in onClick. The returned
                        // list replaces the old selection in place, and an empty list clears the
                        // label.
                        chosedWither.clear();
                        List<CustomerWither> temp = (List<CustomerWither>) data.getSerializableExtra("chooseWither");
                        if(temp.size() > 0){
                            choose_wither.setContent("已选择"+temp.size()+"人");
                        }else{
                            choose_wither.setContent("");
                        }
                        chosedWither.addAll(temp);
                        withSeeAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    if(data != null){
                        chosedHouse.clear();
                        List<NewHouse> temp = (List<NewHouse>) data.getSerializableExtra("chooseHouse");
                        if(temp.size() > 0){
                            choos_house.setContent("已选择"+temp.size()+"条房源");
                        }else{
                            choos_house.setContent("");
                        }
                        chosedHouse.addAll(temp);
                        seeHouseAdapter.notifyDataSetChanged();
                    }
                    break;
                case 3:
                    if(data != null){
                        chosedTourist.clear();
                        List<CustomerTourist> temp = (List<CustomerTourist>) data.getSerializableExtra("chooseTourist");
                        if(temp.size() > 0){
                            choos_customer.setContent("已选择"+temp.size()+"条客源");
                        }else{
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
