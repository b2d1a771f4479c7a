/*
 * Records a viewing with a date, accompanying staff, viewed apartments (each with a next-plan
 * note), chosen customers and free-text feedback, and submits it. The three selections live in the
 * chosedWither, chosedHouse and chosedTourist lists. Each list is shown through its own adapter
 * and mirrored by a count label in a ChooseView. The lists change in three places: the adapters'
 * delete callbacks, onActivityResult after a picker screen returns, and getData, which seeds
 * chosedHouse with the apartment passed in "houseDetail". The save button checks the selections in
 * order, turns them into JSON arrays and request fields, and on reply broadcasts an
 * ApartmentDetailEvent and closes.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.CustomerSeeApartmentAdapter;
import com.rallevel.slh_house.adapter.CustomerTakeSeeAdapter;
import com.rallevel.slh_house.adapter.CustomerWithSeeAdapter;
import com.rallevel.slh_house.adapter.OnDeleteClickListener;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.ApartmentDetail;
import com.rallevel.slh_house.bean.CustomerTourist;
import com.rallevel.slh_house.bean.CustomerWither;
import com.rallevel.slh_house.bean.NewApartment;
import com.rallevel.slh_house.bean.eventbus.ApartmentDetailEvent;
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

public class InputApartmentHomeSeeActivity extends BaseActivity implements View.OnClickListener {
    private ChooseView choose_date, choose_wither, choos_house, choos_customer;
    private EditText et_feedback;
    private Button btn_save;
    private ListViewForScrollView lv_with_watcher, lv_watch_house, lv_take_watcher;
    private CustomerWithSeeAdapter withSeeAdapter;// 带看人员适配器
    private CustomerSeeApartmentAdapter seeHouseAdapter;// 带看房源适配器
    private CustomerTakeSeeAdapter takeSeeAdapter;// 客源适配器

    private List<CustomerWither> chosedWither = new ArrayList<>();// 选中的带看人
    private List<CustomerTourist> chosedTourist = new ArrayList<>();// 选中的客源
    private List<NewApartment> chosedHouse = new ArrayList<>();// 选中的房源

    /**
     * This is the apartment the screen was opened for. getData and the save step read it directly,
     * so callers must pass the "houseDetail" extra.
     */
    private ApartmentDetail houseDetail;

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
        et_feedback.setHint("请输入客户意见反馈，最多120字");

        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

        lv_with_watcher = (ListViewForScrollView) findViewById(R.id.lv_with_watcher);
        lv_watch_house = (ListViewForScrollView) findViewById(R.id.lv_watch_house);
        lv_take_watcher = (ListViewForScrollView) findViewById(R.id.lv_take_watcher);

    }

    @Override
    protected void initData() {
        // The delete callback removes the row at the given position from the list in place. It
        // then rewrites the label to the new count, or clears it when the list empties, and
        // notifies the adapter. The house and customer adapters below follow the same pattern.
        withSeeAdapter = new CustomerWithSeeAdapter(this, chosedWither, false);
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


        seeHouseAdapter = new CustomerSeeApartmentAdapter(this, chosedHouse, false);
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

        takeSeeAdapter = new CustomerTakeSeeAdapter(this, chosedTourist, true);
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

        // Must run after seeHouseAdapter exists, since getData notifies it after adding the passed
        // apartment.
        getData();
    }

    @Override
    protected void reLoad() {

    }


    /**
     * 获取passed数据
     */
    private void getData() {
        // The passed apartment is copied field by field into a NewApartment so it can sit in
        // chosedHouse alongside picker results. No next plan is set on it here.
        houseDetail = (ApartmentDetail) getIntent().getSerializableExtra("houseDetail");
        NewApartment house = new NewApartment();
        house.setBuildName(houseDetail.getBuildName());
        house.setHouseName(houseDetail.getHouseName());
        house.setRoomName(houseDetail.getRoomName());
        house.setHouseCode(houseDetail.getHouseCode());
        house.setRoomCode(houseDetail.getRoomCode());
        house.setProjectName(houseDetail.getProjectName());
        house.setUnitName(houseDetail.getUnitName());
        house.setBlockName(houseDetail.getBlockName());
        house.setRentStatus(houseDetail.getRentStatus());
        house.setCountyName(houseDetail.getCountyName());
        house.setApartHouseType(houseDetail.getApartHouseType());
        // On a fresh screen this makes it the first selected apartment, so the house label starts
        // at a count of one.
        chosedHouse.add(house);
        choos_house.setContent("已选择" + chosedHouse.size() + "条房源");
        seeHouseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_date:// 录带入时间
                // The picker is limited to 2000-01-01 00:00:00 through 2050-12-31 23:59:59. The
                // chosen string is stored in the ChooseView and read back with getContent on save.
                TimeSelector beginSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        choose_date.setContent(time);
                    }
                }, "2000-1-1 00:00:00", "2050-12-31 23:59:59");
                beginSelector.show();
                break;
            case R.id.choose_wither:// 带看人员
                // Each picker receives the current selection in a bundle. It is started with its
                // own request code (1 staff, 2 apartments, 3 customers), and onActivityResult
                // switches on that code.
                Bundle withBundle = new Bundle();
                withBundle.putSerializable("wither", (Serializable) chosedWither);
                openActivityForResult(SearchWitherActivity.class, 1, withBundle);
                break;
            case R.id.choos_house:// 客户带看房源
                Bundle houseBundle = new Bundle();
                houseBundle.putSerializable("house", (Serializable) chosedHouse);
                openActivityForResult(SearchApartmentActivity.class, 2, houseBundle);
                break;
            case R.id.choos_customer:// 选择带看的客源
                Bundle seeBundle = new Bundle();
                seeBundle.putSerializable("see", (Serializable) chosedTourist);
                openActivityForResult(SearchCustomerActivity.class, 3, seeBundle);
                break;
            case R.id.btn_save: //点击保存
                // Checks run in order: date, apartments present, every apartment has a next plan,
                // customers present. Each failure shows a toast and breaks out of the switch
                // before anything is sent. Accompanying staff are optional.
                Map<String, Object> params = new HashMap<>();
                String s_time = choose_date.getContent();
                if (MyUtils.isEmpty(s_time)) {
                    T.showShort("请选择带看时间");
                    break;
                }
                // Each staff member becomes a map with accompanyId and accompanyName. The array is
                // added to params only when at least one was chosen, so an empty selection leaves
                // out takeLookAccompanyList entirely.
                List<Map<String, String>> witherList = new ArrayList<>();
                Map<String, String> map;
                for (CustomerWither wither : chosedWither) {
                    map = new HashMap<>();
                    map.put("accompanyId", wither.getUserId());
                    map.put("accompanyName", wither.getTruename());
                    witherList.add(map);
                }

                if (witherList.size() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.addAll(witherList);
                    jsonArray.listIterator();
                    params.put("takeLookAccompanyList", jsonArray);
                }

                if (0 == chosedHouse.size()) {
                    T.showShort("请选择带看房源");
                    break;
                }
                // isJudge counts apartments with a non-empty next plan. Example: 3 apartments of
                // which 2 have a plan gives isJudge 2, which is less than 3, so the save stops
                // with a toast.
                int isJudge = 0;
                List<Map<String, String>> houseList = new ArrayList<>();
                Map<String, String> houseMap;
                for (NewApartment house : chosedHouse) {
                    houseMap = new HashMap<>();
                    // Per apartment, houseId is always sent and roomId only when its rent status
                    // is not "1". The plan goes under the key "nexPlan".
                    String rentStatu = house.getRentStatus();
                    if ("1".equals(rentStatu)) {
                        houseMap.put("houseId", house.getHouseCode());
                    } else {
                        houseMap.put("roomId", house.getRoomCode());
                        houseMap.put("houseId", house.getHouseCode());
                    }
                    houseMap.put("nexPlan", house.getNextPlan());
                    houseList.add(houseMap);
                    if (MyUtils.isNotEmpty(house.getNextPlan())) {
                        isJudge += 1;
                    }
                }
                if (isJudge < chosedHouse.size()) {
                    T.showShort("请评价带看房源");
                    break;
                }
                if (houseList.size() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.addAll(houseList);
                    jsonArray.listIterator();
                    params.put("takeLookHouseList", jsonArray);
                }
                if (0 == chosedTourist.size()) {
                    T.showShort("请选择带看客源");
                    break;
                }

                // The top-level houseId and roomId come from the apartment passed in houseDetail,
                // not from the selected list, and follow the same rent-status rule.
                String rentStu = houseDetail.getRentStatus();
                if ("1".equals(rentStu)) {
                    params.put("houseId", houseDetail.getHouseCode());
                } else {
                    params.put("roomId", houseDetail.getRoomCode());
                    params.put("houseId", houseDetail.getHouseCode());
                }
                // Only the first chosen customer is sent; any further entries in chosedTourist do
                // not reach the request.
                params.put("entrustId", chosedTourist.get(0).getId());
                params.put("cusId", chosedTourist.get(0).getCusId());
                params.put("cusName", chosedTourist.get(0).getName());
                params.put("startDate", s_time);
                params.put("personId", App.user.getUserId());
                params.put("personName", App.user.getFullName());
                params.put("orgId", App.user.getDepartmentId());
                // Feedback is not checked and may be sent as an empty string.
                params.put("cusFeedback", et_feedback.getText().toString());

                // Any message to this handler is treated as success. It posts ApartmentDetailEvent
                // with code 2, where the follow-up screen posts 3, then toasts and finishes.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        try {
                            EventBus.getDefault().post(new ApartmentDetailEvent(2));
                            T.showShort("录入成功");
                            act.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                sendRequest(Urls.input_apartmnent_see, params, handler, true, false, true);
                break;
            default:
                break;
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers leave the current selections untouched.
        if (resultCode != RESULT_OK) return;
        List<?> temp;
        switch (requestCode) {
            case 1:// 带看人员
                if (null == data) return;
                // The list object is cleared and refilled rather than reassigned, keeping the same
                // instance that was handed to the adapter. The returned list fully replaces the
                // previous selection, and the label shows the returned count.
                chosedWither.clear();
                temp = (List<?>) data.getSerializableExtra("chooseWither");
                if (temp.size() > 0) {
                    choose_wither.setContent("已选择" + temp.size() + "人");
                } else {
                    choose_wither.setContent("");
                }
                chosedWither.addAll((List<CustomerWither>) temp);
                withSeeAdapter.notifyDataSetChanged();
                break;
            // Same replace-and-relabel steps for customers, read from the "chooseTourist" extra.
            case 3:// 选择的客源
                if (null == data) return;
                chosedTourist.clear();
                temp = (List<?>) data.getSerializableExtra("chooseTourist");
                if (temp.size() > 0) {
                    choos_customer.setContent("已选择" + temp.size() + "条客源");
                } else {
                    choos_customer.setContent("");
                }
                chosedTourist.addAll((List<CustomerTourist>) temp);
                takeSeeAdapter.notifyDataSetChanged();
                break;
            // Same replace-and-relabel steps for apartments, read from "chooseHouse". This can
            // drop the apartment that getData seeded if the picker returns without it.
            case 2: // 带看房源
                if (null == data) return;
                chosedHouse.clear();
                temp = (List<?>) data.getSerializableExtra("chooseHouse");
                if (temp.size() > 0) {
                    choos_house.setContent("已选择" + temp.size() + "条房源");
                } else {
                    choos_house.setContent("");
                }
                chosedHouse.addAll((List<NewApartment>) temp);
                seeHouseAdapter.notifyDataSetChanged();
                break;
        }
    }
}
