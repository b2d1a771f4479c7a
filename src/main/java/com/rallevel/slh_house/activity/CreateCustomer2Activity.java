/*
 * Collects a customer's housing needs (need type, city, region, builds, price, area, rooms, floor
 * type, orientation and maintaining agent) on top of a request that an earlier screen has already
 * started, then posts it to Urls.new_customer. Two maps carry all state: newParams is the request
 * body of codes and numeric bounds, and chosedParams holds display labels plus the picked city so
 * the earlier screen can pass them back when it reopens this one. Both arrive as intent extras and
 * are updated by each picker's callback and by onActivityResult. Going back returns both maps with
 * finish=false, while a successful save returns finish=true. The city must be picked before the
 * region, and the region before the build list is loaded and shown.
 */
package com.rallevel.slh_house.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONArray;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.DialogListAdapter;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.Build;
import com.rallevel.slh_house.bean.City;
import com.rallevel.slh_house.bean.County;
import com.rallevel.slh_house.bean.CustomerMaintain;
import com.rallevel.slh_house.bean.Region;
import com.rallevel.slh_house.bean.ValueSet;
import com.rallevel.slh_house.bean.eventbus.MyCustomerEvent;
import com.rallevel.slh_house.bean.eventbus.UserCenterEvent;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.InputView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles every row click itself through onClick, switching on the view id; each picker writes
 * both the request value and the label.
 */
public class CreateCustomer2Activity extends BaseActivity implements View.OnClickListener {

    // 需求类型
    private ChooseView choose_needs_type;
    // 城市
    private ChooseView choose_city;
    // 区域
    private ChooseView choose_area;
    // 楼盘
    private ChooseView choose_build;
    // 买卖意向价
    private ChooseView choose_sale_price;
    // 租赁意向价
    private ChooseView choose_rent_price;
    // 面积
    private ChooseView choose_size;
    // 居室
    private ChooseView choose_room;
    // 首付能力
    private InputView input_ability;
    // 贷款金额
    private InputView input_fund;
    // 维护置业顾问
    private ChooseView choose_maintain;
    // 楼层类型
    private ChooseView choose_floor_type;
    // 朝向
    private ChooseView choose_dir;
    // 保存
    private Button btn_save;

    /**
     * Dialogs are kept in fields so the anonymous cancel and item listeners created alongside them
     * can dismiss them later.
     */
    private Dialog needsSheet;
    private Dialog citySheet;
    private Dialog buildSheet;
    private Dialog saleSheet;
    private Dialog rentSheet;
    private Dialog sizeSheet;
    private Dialog roomSheet;
    private Dialog floorTypeSheet;
    private Dialog dirSheet;

    /**
     * Request body sent on save; starts from the "params" extra and gains codes, bounds and nested
     * lists as the pickers fire.
     */
    private Map<String, Object> newParams = new HashMap<>();
    /**
     * Display-side state keyed by names such as "status", "cityName" and "salePrice", mostly label
     * strings; "choseCity" holds the picked ValueSet. initChosed reads it back and goFirst returns
     * it.
     */
    private Map<String, Object> chosedParams = new HashMap<>();

    /**
     * Option lists for the single-choice pickers; setChoosed flags on their entries mark the
     * current row in the dialogs.
     */
    private List<ValueSet> needsList;
    /**
     * Filled once by getCity from the server response; it is appended to, not cleared, so it
     * relies on getCity running only from initData.
     */
    private List<ValueSet> cityList;
    // 已选城市
    private ValueSet chosedCity;
    // 县
    private County chosedCounty;
    // 已选区域
    private String chosedRegionStr;
    /**
     * Builds for the chosen city and region, rebuilt by getBuild; when empty, tapping the build
     * row triggers a load instead of opening the dialog.
     */
    private List<ValueSet> buildList;

    /**
     * Last handle positions of each range dialog, passed back in so a reopened dialog starts where
     * the user left it; the defaults equal the outer range values passed next to them in
     * showSectionDialog.
     */
    private Number saleMin = 0;
    private Number saleMax = 200;
    private Number rentMin = 0;
    private Number rentMax = 500;
    private Number sizeMin = 0;
    private Number sizeMax = 50;
    private Number roomMin = 1;
    private Number roomMax = 10;

    /**
     * Picked builds in selection order, oldest first; the build item listener keeps at most three
     * entries.
     */
    private List<ValueSet> floorTypeList;
    private List<ValueSet> dirList;
    private List<ValueSet> chosedBuild = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout through the base class; initView and initData below are BaseActivity
        // hooks that wire and fill it.
        setContent(R.layout.act_create_customer2, true);
    }

    /**
     * Looks up each row, routes its clicks to onClick, and limits the two amount inputs to digits.
     */
    @Override
    protected void initView() {
        setTitle("新增客源");
        // The toolbar back arrow takes the same path as the hardware back key, so both return the
        // collected state through goFirst.
        setBack(R.drawable.icon_back_new, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goFirst();
            }
        });

        choose_needs_type = (ChooseView) findViewById(R.id.choose_needs_type);
        choose_needs_type.setOnClickListener(this);
        choose_city = (ChooseView) findViewById(R.id.choose_city);
        choose_city.setOnClickListener(this);
        choose_area = (ChooseView) findViewById(R.id.choose_area);
        choose_area.setOnClickListener(this);
        choose_build = (ChooseView) findViewById(R.id.choose_build);
        choose_build.setOnClickListener(this);
        choose_sale_price = (ChooseView) findViewById(R.id.choose_sale_price);
        choose_sale_price.setOnClickListener(this);
        choose_rent_price = (ChooseView) findViewById(R.id.choose_rent_price);
        choose_rent_price.setOnClickListener(this);
        choose_size = (ChooseView) findViewById(R.id.choose_size);
        choose_size.setOnClickListener(this);
        choose_room = (ChooseView) findViewById(R.id.choose_room);
        choose_room.setOnClickListener(this);
        choose_maintain = (ChooseView) findViewById(R.id.choose_maintain);
        choose_maintain.setOnClickListener(this);
        choose_floor_type = (ChooseView) findViewById(R.id.choose_floor_type);
        choose_floor_type.setOnClickListener(this);
        choose_dir = (ChooseView) findViewById(R.id.choose_dir);
        choose_dir.setOnClickListener(this);
        input_ability = (InputView) findViewById(R.id.input_ability);
        // Digits only, at most 6 characters, so Integer.parseInt on save cannot overflow an int;
        // the value is later scaled by appending "0000".
        input_ability.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        input_ability.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        input_fund = (InputView) findViewById(R.id.input_fund);
        input_fund.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // The loan amount allows at most 4 digits and is scaled the same way on save.
        input_fund.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Fresh lists are created here rather than at declaration, so initData must run before any
        // picker is opened.
        needsList = new ArrayList<>();
        cityList = new ArrayList<>();
        buildList = new ArrayList<>();
        floorTypeList = new ArrayList<>();
        dirList = new ArrayList<>();

        // The three fixed pickers take their options from App.getValueSet, looked up by the codes
        // shown.
        needsList.addAll(App.getValueSet("50000"));
        floorTypeList.addAll(App.getValueSet("04"));
        dirList.addAll(App.getValueSet("03"));

        // Both extras must be present: HashMap.putAll throws a NullPointerException when the extra
        // is missing.
        newParams.putAll((Map<String, Object>) getIntent().getSerializableExtra("params"));
        chosedParams.putAll((Map<String, Object>) getIntent().getSerializableExtra("chosedParams"));

        // Defaults the maintaining agent to the logged-in user, overwriting any person fields from
        // the incoming params because it runs after putAll; a 1002 result can replace them again.
        choose_maintain.setContent(App.user.getFullName());
        newParams.put("personId", App.user.getUserId());
        newParams.put("personName", App.user.getFullName());
        newParams.put("orgId", App.user.getDepartmentId());
        newParams.put("personCity", App.cityId);

        // The city request is asynchronous and only fills cityList; initChosed runs right away and
        // restores labels from chosedParams without waiting for it.
        getCity();
        initChosed();
    }

    /**
     * Restores each row's label from chosedParams so reopening this screen shows earlier picks;
     * missing keys give null labels.
     */
    private void initChosed() {
        choose_needs_type.setContent((String) chosedParams.get("status"));
        choose_city.setContent((String) chosedParams.get("cityName"));
        chosedCity = (ValueSet) chosedParams.get("choseCity");
        choose_area.setContent((String) chosedParams.get("chosedRegion"));
        chosedRegionStr = (String) chosedParams.get("chosedRegionStr");
        choose_build.setContent((String) chosedParams.get("buildName"));
        choose_sale_price.setContent((String) chosedParams.get("salePrice"));
        choose_rent_price.setContent((String) chosedParams.get("rentPrice"));
        choose_size.setContent((String) chosedParams.get("size"));
        choose_room.setContent((String) chosedParams.get("room"));
        input_ability.setContent((String) chosedParams.get("ability"));
        input_fund.setContent((String) chosedParams.get("fund"));
        choose_floor_type.setContent((String) chosedParams.get("storeyType"));
        choose_dir.setContent((String) chosedParams.get("orientation"));

        // When a city was restored, the build list is reloaded quietly (no empty-result toast) so
        // the build row can open without a second tap.
        if (chosedCity != null)
            getBuild(false);
    }

    @Override
    public void onBackPressed() {
        goFirst();
    }

    /**
     * Copies the two typed amounts into chosedParams first, because unlike the pickers they are
     * not written on each change.
     */
    private void goFirst() {
        chosedParams.put("ability", input_ability.getContent());
        chosedParams.put("fund", input_fund.getContent());

        Intent intent = new Intent();
        intent.putExtra("chosedParams", (Serializable) chosedParams);
        intent.putExtra("newParams", (Serializable) newParams);
        // finish=false lets the caller tell a plain return from the successful save, which sends
        // finish=true.
        intent.putExtra("finish", false);
        setResult(RESULT_OK, intent);
        // Finishes with a fade transition instead of the default animation.
        act.finish();
        act.overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    /**
     * Loads the city list for the city picker; the response is handled on the Handler below.
     */
    private void getCity() {
        Map<String, Object> params = new HashMap<>();
        // A Handler created with no Looper argument binds to the creating thread's looper, so
        // handleMessage runs there.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                try {
                    String data = (String) msg.obj;
                    // msg.obj is expected to be the JSON array text; each City becomes a ValueSet
                    // of id, code and name, the same slots the city picker reads back with
                    // getTypeId, getTypeCode and getTypeName.
                    List<City> tempList = JSONArray.parseArray(data, City.class);
                    for (City city : tempList)
                        cityList.add(new ValueSet(city.getCityid(), city.getCitycode(), city.getCityname()));
                } catch (Exception e) {
                    // A parse failure is only printed, which leaves cityList as it was and the
                    // picker without options.
                    e.printStackTrace();
                }
            }
        };

        sendRequest(Urls.city_list, params, handler, false, false, true);
    }

    /**
     * Requests builds for the chosen city code and comma-joined region codes; isToast is true only
     * for a tap on the build row, so reloads after a restore or a region change stay silent.
     */
    private void getBuild(final boolean isToast) {
        if (MyUtils.isEmpty(choose_city)) {
            T.showShort("请先选择城市");
        } else {
            Map<String, Object> params = new HashMap<>();
            // chosedCity must be non-null here; both callers reach this only after a city has been
            // picked or restored.
            params.put("cityCode", chosedCity.getTypeCode());
            params.put("regionCode", chosedRegionStr);
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    try {
                        loadSuccess();

                        // Clearing before parsing makes each load replace the list; if parsing
                        // then fails, the list stays empty and the next tap on the row requests
                        // again.
                        buildList.clear();

                        String data = (String) msg.obj;
                        List<Build> tempList = JSONArray.parseArray(data, Build.class);
                        if (isToast && tempList.size() == 0)
                            T.showShort("暂无楼盘");
                        for (Build build : tempList)
                            buildList.add(new ValueSet(build.getRegionCode(), build.getBuildCode(), build.getBuildname()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            sendRequest(Urls.region_buid_list, params, handler, isToast, false, true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Save checks the rows in a fixed order and shows only the first missing one: need
            // type, city, area, then the price that matches the need type, then size, then rooms.
            case R.id.btn_save: // 保存
                if (MyUtils.isEmpty(choose_needs_type.getContent())) {
                    T.showShort("请选择需求类型");
                } else if (MyUtils.isEmpty(choose_city.getContent())) {
                    T.showShort("请选择城市");
                } else if (MyUtils.isEmpty(choose_area.getContent())) {
                    T.showShort("请选择区域");
                } else {
                    // The status comes from newParams, either picked below or carried in the
                    // incoming params; any value other than "01", including null, takes the sale
                    // branch.
                    String status = (String) newParams.get("status");
                    if ("01".equals(status)) { // 租赁
                        if (MyUtils.isEmpty(choose_rent_price.getContent())) {
                            T.showShort("请选择租赁意向价");
                            return;
                        }
                    } else { // 买卖
                        if (MyUtils.isEmpty(choose_sale_price.getContent())) {
                            T.showShort("请选择买卖意向价");
                            return;
                        }
                    }

                    if (MyUtils.isEmpty(choose_size.getContent())) {
                        T.showShort("请选择面积");
                    } else if (MyUtils.isEmpty(choose_room.getContent())) {
                        T.showShort("请选择居室");
                    } else {
                        // The amount is typed in units of ten thousand and sent as digits with
                        // "0000" appended: "35" becomes 35 + "0000" = "350000". parseInt also
                        // drops leading zeros, so "007" becomes "70000".
                        if (MyUtils.isNotEmpty(input_ability.getContent()))
                            newParams.put("firstAmount", Integer.parseInt(input_ability.getContent()) + "0000");

                        if (MyUtils.isNotEmpty(input_fund.getContent()))
                            newParams.put("houseLoan", Integer.parseInt(input_fund.getContent()) + "0000");

                        // Runs only when the create request succeeds as far as sendRequest is
                        // concerned.
                        Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);

                                try {
                                    T.showShort("新增成功");
                                    // Posts refresh events for any subscribers of these two event
                                    // types before closing.
                                    EventBus.getDefault().post(new MyCustomerEvent(0, false, false, null));
                                    EventBus.getDefault().post(new UserCenterEvent());

                                    // Returns finish=true, unlike goFirst, so the caller can close
                                    // its own step as well.
                                    Intent intent = new Intent();
                                    intent.putExtra("finish", true);
                                    setResult(RESULT_OK, intent);
                                    act.finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };

                        // newParams is sent as the body; it holds every value the pickers and
                        // results have written so far.
                        sendRequest(Urls.new_customer, newParams, handler, true, false, true);
                    }
                }
                break;
            case R.id.choose_city: // 城市
                citySheet = DialogManager.showListDialog(act, "选择城市", cityList,
                        new DialogManager.OnCancleClickListener() {
                            @Override
                            public void onClick() {
                                citySheet.dismiss();
                            }
                        }, new DialogListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, RecyclerView.Adapter adapter) {
                                // Marks only the tapped row as chosen. When the city differs from
                                // the current one, or none is set yet, the county, region string,
                                // area label and build label are cleared, because they belong to
                                // the old city.
                                for (int i = 0; i < cityList.size(); i++) {
                                    if (position == i) {
                                        cityList.get(i).setChoosed(true);
                                        if (chosedCity == null || !chosedCity.getTypeId().equals(cityList.get(i).getTypeId())) {
                                            chosedCounty = null;
                                            chosedRegionStr = "";
                                            choose_area.setContent("");
                                            choose_build.setContent("");
                                            chosedCity = cityList.get(i);
                                        }
                                    } else {
                                        cityList.get(i).setChoosed(false);
                                    }
                                }

                                // chosedCity is set by the loop above; the request fields and
                                // labels change only when its code is non-empty.
                                if (MyUtils.isNotEmpty(chosedCity.getTypeCode())) {
                                    newParams.put("cityId", chosedCity.getTypeId());
                                    newParams.put("cityName", chosedCity.getTypeName());
                                    choose_city.setContent(chosedCity.getTypeName());
                                    chosedParams.put("choseCity", chosedCity);
                                    chosedParams.put("cityName", chosedCity.getTypeName());
                                }
                                citySheet.dismiss();
                            }
                        });
                break;
            case R.id.choose_needs_type: // 需求类型
                needsSheet = DialogManager.showListDialog(act, "需求类型", needsList,
                        new DialogManager.OnCancleClickListener() {
                            @Override
                            public void onClick() {
                                needsSheet.dismiss();
                            }
                        }, new DialogListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, RecyclerView.Adapter adapter) {
                                // chooseBean ends as the tapped entry, the one row the loop marks
                                // chosen.
                                ValueSet chooseBean = null;
                                for (int i = 0; i < needsList.size(); i++) {
                                    if (position == i) {
                                        needsList.get(i).setChoosed(true);
                                        chooseBean = needsList.get(i);
                                    } else {
                                        needsList.get(i).setChoosed(false);
                                    }
                                }

                                if (MyUtils.isNotEmpty(chooseBean.getTypeCode())) {
                                    // The need code is written under both "status" and "type";
                                    // save reads "status" to pick the price check.
                                    newParams.put("status", chooseBean.getTypeCode());
                                    newParams.put("type", chooseBean.getTypeCode());
                                    choose_needs_type.setContent(chooseBean.getTypeName());
                                    chosedParams.put("status", chooseBean.getTypeName());

                                    // "01" takes the rental layout: sale price and both amount
                                    // inputs are disabled and cleared. Any other code enables them
                                    // and disables and clears the rent price row.
                                    if ("01".equals(chooseBean.getTypeCode())) {
                                        choose_sale_price.setEnabled(false);
                                        choose_sale_price.setContent("");
                                        choose_rent_price.setEnabled(true);
                                        input_fund.setEtEnable(false, 2);
                                        input_ability.setEtEnable(false, 2);
                                        input_fund.setContent("");
                                        input_ability.setContent("");
                                    } else {
                                        choose_sale_price.setEnabled(true);
                                        choose_rent_price.setEnabled(false);
                                        choose_rent_price.setContent("");
                                        input_fund.setEtEnable(true, 2);
                                        input_ability.setEtEnable(true, 2);
                                    }

                                    // Price bounds are dropped because they were written by
                                    // whichever price dialog ran before, and their units may not
                                    // fit the new type.
                                    newParams.remove("priceFloor");
                                    newParams.remove("priceUpper");
                                }
                                needsSheet.dismiss();
                            }
                        });
                break;
            case R.id.choose_area: // 区域
                // The region screen needs the city id, so it opens only after a city is picked;
                // its answer comes back as request 1001.
                if (MyUtils.isEmpty(chosedCity)) {
                    T.showShort("请先选择城市");
                } else {
                    Bundle cityBundle = new Bundle();
                    cityBundle.putString("cityid", chosedCity.getTypeId());
                    openActivityForResult(ChooseRegionActivity.class, 1001, cityBundle);
                }
                break;
            case R.id.choose_build: // 楼盘
                if (MyUtils.isEmpty(chosedCity)) {
                    T.showShort("请先选择城市");
                } else if (chosedRegionStr == null) {
                    T.showShort("请先选择区域");
                } else if (buildList.size() == 0) {
                    getBuild(true);
                } else {
                    buildSheet = DialogManager.showListDialog(act, "楼盘名称", buildList,
                            new DialogManager.OnCancleClickListener() {
                                @Override
                                public void onClick() {
                                    // Cancel clears the label and the request list but keeps
                                    // chosedBuild, so the checked rows remain for the next
                                    // opening.
                                    choose_build.setContent("");
                                    newParams.remove("housePurchaseProjectList");
                                    buildSheet.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Confirm turns chosedBuild into a space-separated label and
                                    // one map per build: for picks X and Y the label is "X Y" and
                                    // two maps are added.
                                    List<Map<String, String>> buildListParams = new ArrayList<>();
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < chosedBuild.size(); i++) {
                                        if (i == chosedBuild.size() - 1)
                                            sb.append(chosedBuild.get(i).getTypeName());
                                        else
                                            sb.append(chosedBuild.get(i).getTypeName() + " ");


                                        Map<String, String> map = new HashMap<>();
                                        map.put("projectCode", chosedBuild.get(i).getTypeCode());
                                        map.put("projectName", chosedBuild.get(i).getTypeName());
                                        map.put("regionCode", chosedBuild.get(i).getTypeId());
                                        buildListParams.add(map);
                                    }
                                    choose_build.setContent(sb.toString());
                                    chosedParams.put("buildName", sb.toString());

                                    buildSheet.dismiss();
                                    // The request list is replaced as a whole on each confirm, so
                                    // it always matches the label set just above.
                                    newParams.put("housePurchaseProjectList", buildListParams);
                                }
                            }, new DialogListAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, RecyclerView.Adapter adapter) {
                                    // Tapping a chosen build unchecks it and removes it from
                                    // chosedBuild. Tapping an unchosen one adds it, and with three
                                    // already picked the oldest is evicted first: picks A, B, C
                                    // and a tap on D leave B, C, D, with A unchecked by matching
                                    // its type code.
                                    ValueSet chooseBean = buildList.get(position);
                                    if (chooseBean.isChoosed()) {
                                        chooseBean.setChoosed(false);
                                        chosedBuild.remove(chooseBean);
                                    } else {
                                        chooseBean.setChoosed(true);
                                        if (chosedBuild.size() >= 3) {
                                            for (ValueSet valueSet : buildList) {
                                                if (chosedBuild.get(0).getTypeCode().equals(valueSet.getTypeCode())) {
                                                    valueSet.setChoosed(false);
                                                }
                                            }
                                            chosedBuild.remove(0);
                                        }
                                        chosedBuild.add(chooseBean);
                                    }
                                    // Redraws the list so the changed check marks show while the
                                    // dialog stays open.
                                    adapter.notifyDataSetChanged();
                                }
                            });
                }
                break;
            case R.id.choose_sale_price: // 买卖意向价
                // Both price rows require a need type first, since the need type decides which one
                // is enabled.
                if (MyUtils.isEmpty(choose_needs_type.getContent())) {
                    T.showShort("请先选择需求类型");
                } else {
                    saleSheet = DialogManager.showSectionDialog(this, "买卖意向价", true, "万元", 5, 0, 200, saleMin, saleMax,
                            new DialogManager.OnCancleClickListener() {
                                @Override
                                public void onClick() {
                                    choose_sale_price.setContent("");
                                }
                            }, new DialogManager.SectionOnClickListener() {
                                @Override
                                public void onClick(String content, Number leftIndex, Number rightIndex) {
                                    choose_sale_price.setContent(content);
                                    chosedParams.put("salePrice", content);
                                    saleMin = leftIndex;
                                    saleMax = rightIndex;
                                    if (rightIndex.intValue() != 200) {
                                        newParams.put("priceFloor", 10 * saleMin.intValue() / 2 + "0000");
                                        newParams.put("priceUpper", 10 * saleMax.intValue() / 2 + "0000");
                                    }
                                }
                            });
                }
                break;
            case R.id.choose_rent_price: // 租赁意向价
                if (MyUtils.isEmpty(choose_needs_type.getContent())) {
                    T.showShort("请先选择需求类型");
                } else {
                    rentSheet = DialogManager.showSectionDialog(this, "租赁意向价", true, "元/月", 100, 0, 500, rentMin, rentMax,
                            new DialogManager.OnCancleClickListener() {
                                @Override
                                public void onClick() {
                                    choose_rent_price.setContent("");
                                }
                            }, new DialogManager.SectionOnClickListener() {
                                @Override
                                public void onClick(String content, Number leftIndex, Number rightIndex) {
                                    choose_rent_price.setContent(content);
                                    chosedParams.put("rentPrice", content);
                                    rentMin = leftIndex;
                                    rentMax = rightIndex;
                                    if (leftIndex.intValue() != 500) {
                                        newParams.put("priceFloor", String.valueOf(rentMin) + "00");
                                        newParams.put("priceUpper", String.valueOf(rentMax) + "00");
                                    }
                                }
                            });
                }
                break;
            case R.id.choose_size: // 面积
                sizeSheet = DialogManager.showSectionDialog(this, "选择面积", true, "㎡", 10, 0, 50, sizeMin, sizeMax,
                        new DialogManager.OnCancleClickListener() {
                            @Override
                            public void onClick() {
                                choose_size.setContent("");
                            }
                        }, new DialogManager.SectionOnClickListener() {
                            @Override
                            public void onClick(String content, Number leftIndex, Number rightIndex) {
                                choose_size.setContent(content);
                                chosedParams.put("size", content);
                                sizeMin = leftIndex;
                                sizeMax = rightIndex;
                                if (leftIndex.intValue() != 50) {
                                    newParams.put("areaFloor", String.valueOf(sizeMin) + "0");
                                    newParams.put("areaUpper", String.valueOf(sizeMax) + "0");
                                }
                            }
                        });
                break;
            case R.id.choose_room: // 居室
                roomSheet = DialogManager.showSectionDialog(this, "选择居室", false, "室", 1, 1, 10, roomMin, roomMax,
                        new DialogManager.OnCancleClickListener() {
                            @Override
                            public void onClick() {
                                choose_room.setContent("");
                            }
                        }, new DialogManager.SectionOnClickListener() {
                            @Override
                            public void onClick(String content, Number leftIndex, Number rightIndex) {
                                choose_room.setContent(content);
                                chosedParams.put("room", content);
                                roomMin = leftIndex;
                                roomMax = rightIndex;
                                newParams.put("roomFloor", roomMin);
                                newParams.put("roomUpper", roomMax);
                            }
                        });
                break;
            case R.id.choose_maintain: // 维护置业顾问
                // The search screen returns the chosen agent as request 1002.
                openActivityForResult(SearchMaintainActivity.class, 1002);
                break;
            case R.id.choose_floor_type: // 楼层类型
                floorTypeSheet = DialogManager.showListDialog(act, "楼层类型", floorTypeList,
                        new DialogManager.OnCancleClickListener() {
                            @Override
                            public void onClick() {
                                // Cancel acts as clearing the optional floor type: the row,
                                // request field and saved label are all removed.
                                floorTypeSheet.dismiss();
                                choose_floor_type.setContent("");
                                newParams.remove("storeyType");
                                chosedParams.remove("storeyType");
                            }
                        }, new DialogListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, RecyclerView.Adapter adapter) {
                                ValueSet chooseBean = null;
                                for (int i = 0; i < floorTypeList.size(); i++) {
                                    if (position == i) {
                                        floorTypeList.get(i).setChoosed(true);
                                        chooseBean = floorTypeList.get(i);
                                    } else {
                                        floorTypeList.get(i).setChoosed(false);
                                    }
                                }

                                // The code goes to the request and the name to the label; save
                                // does not require a floor type.
                                if (MyUtils.isNotEmpty(chooseBean.getTypeCode())) {
                                    newParams.put("storeyType", chooseBean.getTypeCode());
                                    choose_floor_type.setContent(chooseBean.getTypeName());
                                    chosedParams.put("storeyType", chooseBean.getTypeName());
                                }
                                floorTypeSheet.dismiss();
                            }
                        });
                break;
            case R.id.choose_dir: // 朝向
                dirSheet = DialogManager.showListDialog(act, "朝向", dirList,
                        new DialogManager.OnCancleClickListener() {
                            @Override
                            public void onClick() {
                                // Cancel clears the optional orientation from the row, the request
                                // and chosedParams.
                                dirSheet.dismiss();
                                choose_dir.setContent("");
                                newParams.remove("orientation");
                                chosedParams.remove("orientation");
                            }
                        }, new DialogListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, RecyclerView.Adapter adapter) {
                                ValueSet chooseBean = null;
                                for (int i = 0; i < dirList.size(); i++) {
                                    if (position == i) {
                                        dirList.get(i).setChoosed(true);
                                        chooseBean = dirList.get(i);
                                    } else {
                                        dirList.get(i).setChoosed(false);
                                    }
                                }

                                if (MyUtils.isNotEmpty(chooseBean.getTypeCode())) {
                                    newParams.put("orientation", chooseBean.getTypeCode());
                                    choose_dir.setContent(chooseBean.getTypeName());
                                    chosedParams.put("orientation", chooseBean.getTypeName());
                                }
                                dirSheet.dismiss();
                            }
                        });
                break;
        }
    }

    @Override
    protected void reLoad() {

    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and a null data intent, leave all state as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    if (data != null) {
                        String name = data.getStringExtra("name");
                        // The region screen returns a display name, a county and a list of
                        // regions.
                        chosedCounty = (County) data.getSerializableExtra("county");
                        List<Region> chosedRegion = (List<Region>) data.getSerializableExtra("region");

                        choose_area.setContent(name);

                        // A missing county is replaced by an empty County so the map below can
                        // still be built from its getters.
                        if (chosedCounty == null)
                            chosedCounty = new County();

                        Map<String, String> countryMap = new HashMap<>();
                        countryMap.put("countyId", chosedCounty.getCountyid());
                        countryMap.put("countyName", chosedCounty.getCountyname());
                        newParams.put("housePurchaseCounty", countryMap);

                        List<Map<String, String>> chosedRegion2 = new ArrayList<>();
                        // Reset before the loop so an empty or null region list yields "" rather
                        // than the old codes.
                        chosedRegionStr = "";
                        if (chosedRegion != null) {
                            for (Region region : chosedRegion) {
                                Map<String, String> regionMap = new HashMap<>();
                                regionMap.put("regionId", region.getRegionid());
                                regionMap.put("countyId", region.getCountyid());
                                regionMap.put("regionName", region.getRegionname());
                                chosedRegion2.add(regionMap);
                                // Each region adds its code and a comma, so codes A and B give
                                // "A,B,", and the trailing comma is cut just below to make "A,B".
                                chosedRegionStr += region.getRegionCode() + ",";
                            }
                        }
                        newParams.put("housePurchaseRegionList", chosedRegion2);

                        if (chosedRegionStr.endsWith(","))
                            chosedRegionStr = chosedRegionStr.substring(0, chosedRegionStr.length() - 1);

                        // A new region invalidates the shown builds, so they are cleared from the
                        // label, the request and chosedBuild, and the list is reloaded quietly.
                        chosedBuild.clear();
                        choose_build.setContent("");
                        newParams.remove("housePurchaseProjectList");
                        chosedParams.put("chosedRegion", name);
                        chosedParams.put("chosedRegionStr", chosedRegionStr);
                        getBuild(false);
                    }
                    break;
                case 1002: // 维护人员
                    if (data != null) {
                        // Only the first returned agent is used; its id, name, department and city
                        // replace the defaults set in initData.
                        List<CustomerMaintain> chosedMaintain = (List<CustomerMaintain>) data.getSerializableExtra("chooseMaintain");
                        if (chosedMaintain != null && chosedMaintain.size() > 0) {
                            CustomerMaintain maintain = chosedMaintain.get(0);
                            newParams.put("personId", maintain.getUserid());
                            newParams.put("personName", maintain.getFullName());
                            newParams.put("orgId", maintain.getDeptId());
                            newParams.put("personCity", maintain.getCityId());
                            choose_maintain.setContent(maintain.getFullName());
                        }
                    }
                    break;
            }
        }
    }
}
