/*
 * Edits an existing customer demand record. The CustomerDetail and a params map from the launching
 * Intent seed both the form labels and newParams, which is the map finally sent as the edit
 * request. After the form is filled, requests run in a fixed chain: city list, then region codes,
 * then buildings. Each request is started from the previous reply handler, so chosedCity's code
 * and chosedRegionStr exist before buildings are fetched. List dialogs, range dialogs and two
 * child screens (request codes 1001 for area and 1002 for maintainer) update labels and newParams
 * together. Saving checks the required labels and sends the public/private request; only from its
 * reply does it send newParams to the edit endpoint, then post refresh events and close.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.DialogListAdapter;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.Build;
import com.rallevel.slh_house.bean.City;
import com.rallevel.slh_house.bean.County;
import com.rallevel.slh_house.bean.CustomerDetail;
import com.rallevel.slh_house.bean.CustomerDetailBuild;
import com.rallevel.slh_house.bean.CustomerDetailRegion;
import com.rallevel.slh_house.bean.CustomerMaintain;
import com.rallevel.slh_house.bean.Region;
import com.rallevel.slh_house.bean.ValueSet;
import com.rallevel.slh_house.bean.eventbus.CustomerDetailEvent;
import com.rallevel.slh_house.bean.eventbus.MyCustomerEvent;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.InputView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Form state is split between the ChooseView labels, which the save checks read, and newParams,
 * which the request sends. Most pick handlers below write both. A change that updates only one
 * lets validation pass while the sent data differs, or the reverse.
 */
public class EditCustomer2Activity extends BaseActivity implements View.OnClickListener {

    private ChooseView choose_needs_type;
    private ChooseView choose_city;
    private ChooseView choose_area;
    private ChooseView choose_build;
    private ChooseView choose_sale_price;
    private ChooseView choose_rent_price;
    private ChooseView choose_size;
    private ChooseView choose_room;
    private ChooseView choose_maintain;
    private Dialog citySheet;
    private Dialog roomSheet;
    private Dialog needsSheet; //需求类型
    private Dialog saleSheet;
    private Dialog rentSheet;
    private Dialog sizeSheet;
    private Dialog buildSheet; //楼盘
    private ChooseView choose_floor_type;
    private Dialog floorTypeSheet;
    private ChooseView choose_dir;
    private Dialog dirSheet;
    /**
     * Backing list for the floor-type dialog. Like the city, needs and orientation lists, each
     * ValueSet's choosed flag marks the current pick, and the item handler clears every other
     * entry so one stays marked.
     */
    private List<ValueSet> floorTypeList;
    private List<ValueSet> dirList;
    /**
     * Filled by the getCity reply by appending, never cleared; getCity runs only once, from
     * getData.
     */
    private List<ValueSet> cityList;
    private List<ValueSet> needsList;
    private CustomerDetail customerDetail;
    /**
     * Request body for the edit call. It starts as a copy of the Intent's "params" map, getData
     * overwrites keys from customerDetail, and the dialog and result handlers then add, replace or
     * remove keys until save sends it as it stands.
     */
    private Map<String,Object> newParams = new HashMap<>();
    /**
     * Last chosen indices of the sale-price dialog, passed back in so it reopens at the previous
     * range. They are indices, not prices: the confirm handler multiplies by five and appends four
     * zeros, so index 4 becomes "200000".
     */
    private Number saleMin = 0;
    private Number saleMax = 200;

    /**
     * Rent and size indices work the same way, but rent appends two zeros to the index text and
     * size one zero. So rent 15 gives "1500" and size 8 gives "80".
     */
    private Number rentMin = 0;
    private Number rentMax = 500;
    private Number sizeMin = 0;
    private Number sizeMax = 50;
    /**
     * Room counts are sent as the indices themselves, within the dialog's 1 to 10.
     */
    private Number roomMin = 1;
    private Number roomMax = 10;

    private Button btn_save;
    private InputView input_ability;
    private InputView input_fund;

    private ValueSet chosedCity; //选择的市
    private County chosedCounty; //选中的区
    /**
     * Comma-joined region codes sent as regionCode when buildings are loaded. This stays null
     * until the getRegion reply or an area result sets it, and the building picker will not open
     * while it is null.
     */
    private String chosedRegionStr; //选中的板块

    /**
     * Buildings for the current city and regions, rebuilt by each getBuild reply. typeId holds the
     * region code and typeCode the building code; the building confirm handler maps these to
     * regionCode and projectCode.
     */
    private List<ValueSet> buildList;
    /**
     * Buildings picked in the building dialog, in pick order and capped at three. It is not filled
     * from customerDetail's saved projects and is cleared on each area result.
     */
    private List<ValueSet> chosedBuild = new ArrayList<>();

    private Map<String,Object> chosedParams = new HashMap<>();
    private ImageView iv_public_to_private;
    /**
     * Toggle state for the public-to-private row. It starts false, so the first tap puts isComm 0
     * into newParams.
     */
    private boolean isComm;
    private LinearLayout ll_public_to_private;
    private TextView tv_com_private;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_create_customer2,true);
    }

    @Override
    protected void initView() {
        setTitle("编辑客源");
        // The toolbar arrow leaves with the same fade transition used by onBackPressed.
        setBack(R.drawable.icon_back_new, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finish();
                act.overridePendingTransition(R.anim.fade, R.anim.hold);
            }
        });

        ll_public_to_private = ((LinearLayout)findViewById(R.id.ll_public_to_private));
        iv_public_to_private = ((ImageView)findViewById(R.id.iv_public_to_private));
        tv_com_private = ((TextView)findViewById(R.id.tv_com_private));

        choose_needs_type = ((ChooseView)findViewById(R.id.choose_needs_type));
        choose_needs_type.setOnClickListener(this);
        choose_city = ((ChooseView)findViewById(R.id.choose_city));
        choose_city.setOnClickListener(this);
        choose_area = ((ChooseView)findViewById(R.id.choose_area));
        choose_area.setOnClickListener(this);
        choose_build = ((ChooseView)findViewById(R.id.choose_build));
        choose_build.setOnClickListener(this);
        choose_sale_price = ((ChooseView)findViewById(R.id.choose_sale_price));
        choose_sale_price.setOnClickListener(this);
        choose_rent_price = ((ChooseView)findViewById(R.id.choose_rent_price));
        choose_rent_price.setOnClickListener(this);
        choose_size = ((ChooseView)findViewById(R.id.choose_size));
        choose_size.setOnClickListener(this);
        choose_room = ((ChooseView)findViewById(R.id.choose_room));
        choose_room.setOnClickListener(this);
        choose_maintain = ((ChooseView)findViewById(R.id.choose_maintain));
        choose_maintain.setOnClickListener(this);
        choose_floor_type = ((ChooseView)findViewById(R.id.choose_floor_type));
        choose_floor_type.setOnClickListener(this);
        choose_dir = ((ChooseView)findViewById(R.id.choose_dir));
        choose_dir.setOnClickListener(this);

        input_ability = ((InputView)findViewById(R.id.input_ability));
        // Both amount fields accept digits only and are entered in units of ten thousand, because
        // save appends four zeros after parsing. The six- and four-digit caps keep
        // Integer.parseInt within int range.
        input_ability.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        input_ability.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        input_fund = ((InputView)findViewById(R.id.input_fund));
        input_fund.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        input_fund.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

        btn_save = ((Button)findViewById(R.id.btn_save));
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // finish and the transition run after super, so leaving by the back key uses the same fade
        // as the toolbar arrow.
        super.onBackPressed();
        act.finish();
        act.overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    @Override
    protected void initData() {
        // getData reads customerDetail without a null check, so the caller must supply
        // "customerDetail". The putAll below also needs a non-null "params" extra, since
        // HashMap.putAll throws on null.
        customerDetail = (CustomerDetail) getIntent().getSerializableExtra("customerDetail");
        needsList = new ArrayList<>();
        cityList = new ArrayList<>();
        buildList = new ArrayList<>();
        floorTypeList = new ArrayList<>();
        dirList = new ArrayList<>();

        // Dialog lists are filled from App's value sets for these codes; the needs list's type
        // codes become the status values that steer the price widgets.
        needsList.addAll(App.getValueSet("50113"));
        floorTypeList.addAll(App.getValueSet("04"));
        dirList.addAll(App.getValueSet("03"));

        newParams.putAll((Map<String, Object>) getIntent().getSerializableExtra("params"));

        // Default label only; getData replaces it when the detail names a responsible person.
        choose_maintain.setContent(App.user.getUserName());

        // getData fills every widget first and then starts the network chain through getCity.
        getData();
    }

    private void getData() {
        // The detail's isComm is sent back unchanged unless the row is tapped. "0" hides the row,
        // and any other non-empty value shows it.
        if(MyUtils.isNotEmpty(customerDetail.getIsComm())){//设置是否是公共客源
            newParams.put("isComm",customerDetail.getIsComm());
            if("0".equals(customerDetail.getIsComm())){//不是公共客源则隐藏公转私
                ll_public_to_private.setVisibility(View.GONE);
            }else{
                ll_public_to_private.setVisibility(View.VISIBLE);
                // Only a CommonToPrivate entry equal to "3" attaches the click listener. Otherwise
                // the row is grayed and taps do nothing, so isComm cannot be flipped.
                if(customerDetail.getSrcurityMap() == null || !"3".equals(customerDetail.getSrcurityMap().get("CommonToPrivate"))){ //没有公转私权限
                    tv_com_private.setTextColor(getResources().getColor(R.color.text_gray));
                }else{//有公转私权限
                    tv_com_private.setTextColor(getResources().getColor(R.color.text_black));
                    ll_public_to_private.setOnClickListener(this);
                }
            }
        }
        if(MyUtils.isNotEmpty(customerDetail.getStatus())){//设置需求类型
            newParams.put("status",customerDetail.getStatus()); //放入选择需求类型
            choose_needs_type.setContent(customerDetail.getStatusName());

            // Per the inline comments, codes 01 and 03 are rent types and 02 and 04 are sale
            // types. The sale branch leaves the two amount inputs as the layout set them; the
            // other two branches disable them.
            if("01".equals(customerDetail.getStatus()) || "03".equals(customerDetail.getStatus())){//租赁意向价
                choose_sale_price.setEnabled(false);
                choose_rent_price.setEnabled(true);
                input_fund.setEtEnable(false,2);
                input_ability.setEtEnable(false,2);
            }else if("02".equals(customerDetail.getStatus()) || "04".equals(customerDetail.getStatus())){//买卖意向价
                choose_sale_price.setEnabled(true);
                choose_rent_price.setEnabled(false);

            }else{//不可选意向价
                choose_sale_price.setEnabled(false);
                choose_rent_price.setEnabled(false);
                input_fund.setEtEnable(false,2);
                input_ability.setEtEnable(false,2);
            }
        }
        if(MyUtils.isNotEmpty(customerDetail.getCityId())){ //放入选择城市
            newParams.put("cityId",customerDetail.getCityId());
            newParams.put("cityName",customerDetail.getCityNames());

            choose_city.setContent(customerDetail.getCityNames());

            // chosedCity takes its id from getCityIds, while newParams uses getCityId. getCity
            // later matches this id against the fetched list to fill in the typeCode that getBuild
            // sends.
            chosedCity = new ValueSet();
            chosedCity.setTypeId(customerDetail.getCityIds());
            chosedCity.setTypeName(customerDetail.getCityNames());
        }

        if(MyUtils.isNotEmpty(customerDetail.getCountyName())){ //放入选择区域
            // Label is the county name, a space, then the region name string.
            choose_area.setContent(customerDetail.getCountyName() + " " + customerDetail.getRegionNameStr());

            Map<String,String> countryMap = new HashMap<>(); //区
            countryMap.put("countyId",customerDetail.getCountyId());
            countryMap.put("countyName",customerDetail.getCountyName());
            // The county map and region list use the same keys as those built in the 1001 result
            // handler, so the request has the same shape whether the area is kept or re-picked.
            newParams.put("housePurchaseCounty",countryMap);

            List<Map<String,String>> chosedRegion = new ArrayList<>(); //板块
            for(CustomerDetailRegion region : customerDetail.getRegionList()){
                Map<String,String> regionMap = new HashMap<>(); //板块
                regionMap.put("regionId",region.getRegionId());
                regionMap.put("countyId",region.getCounty());
                regionMap.put("regionName",region.getRegionName());
                chosedRegion.add(regionMap);
            }
            newParams.put("housePurchaseRegionList",chosedRegion);
        }

        // Saved projects go only to the label and the request; the building dialog's chosedBuild
        // and flags are left untouched.
        if(MyUtils.isNotEmpty(customerDetail.getProjectList())){
            choose_build.setContent(customerDetail.getProjectNameStr());
            List<Map<String,String>> buildListParams = new ArrayList<>();
            for(CustomerDetailBuild build : customerDetail.getProjectList()){
                Map<String,String> map = new HashMap<>();
                map.put("projectCode",build.getProjectCode());
                map.put("projectName",build.getProjectName());
                map.put("regionCode",build.getRegionCode());
                buildListParams.add(map);
            }

            newParams.put("housePurchaseProjectList",buildListParams);
        }

        // priceFloor and priceUpper are copied for any non-empty status, even one with both price
        // pickers disabled. The price label is set only for rent or sale codes that carry a price
        // string.
        if(MyUtils.isNotEmpty(customerDetail.getStatus())) { //意向价
            if ("01".equals(customerDetail.getStatus()) || "03".equals(customerDetail.getStatus())) { //租赁意向价
                if (MyUtils.isNotEmpty(customerDetail.getPriceStr()))
                    choose_rent_price.setContent(customerDetail.getPriceStr());
            } else if ("02".equals(customerDetail.getStatus()) || "04".equals(customerDetail.getStatus())) { //买卖意向价
                if (MyUtils.isNotEmpty(customerDetail.getPriceStr()))
                    choose_sale_price.setContent(customerDetail.getPriceStr());
            }
            newParams.put("priceFloor", customerDetail.getPriceFloor());
            newParams.put("priceUpper", customerDetail.getPriceUpper());
        }
        if(MyUtils.isNotEmpty(customerDetail.getAreaStr())) {
            choose_size.setContent(customerDetail.getAreaStr());
            newParams.put("areaFloor", customerDetail.getAreaFloor());
            newParams.put("areaUpper", customerDetail.getAreaUpper());
        }

        if(MyUtils.isNotEmpty(customerDetail.getRoomFloor())) {
            // Label reads like "2 - 3室" for floor 2 and upper 3.
            choose_room.setContent(customerDetail.getRoomFloor() + " - " + customerDetail.getRoomUpper() + "室");
            newParams.put("roomFloor", customerDetail.getRoomFloor());
            newParams.put("roomUpper", customerDetail.getRoomUpper());
        }

        if(MyUtils.isNotEmpty(customerDetail.getPersonId())) {
            newParams.put("personId", customerDetail.getPersonId()); //责任人ID
            newParams.put("personName", customerDetail.getPersonName());
            newParams.put("orgId", customerDetail.getDeptId());
            newParams.put("personCity", customerDetail.getCityId());
            choose_maintain.setContent(customerDetail.getPersonName());
            // A personId security entry of "1" disables the maintainer picker, so the saved person
            // stays.
            if(customerDetail.getSrcurityMap() != null){
                if("1".equals(customerDetail.getSrcurityMap().get("personId"))){
                    choose_maintain.setEnabled(false);
                }
            }
        }
        if(MyUtils.isNotEmpty(customerDetail.getFirstAmount())){
            // The amounts only fill the inputs here. They are written to newParams at save, from
            // whatever the inputs then hold.
            input_ability.setContent(MyUtils.getTenThousandMoney2(customerDetail.getFirstAmount()));
        }
        if(MyUtils.isNotEmpty(customerDetail.getHouseLoan())){
            input_fund.setContent(MyUtils.getTenThousandMoney2(customerDetail.getHouseLoan()));
        }
        if(MyUtils.isNotEmpty(customerDetail.getStoreyType())) {
            choose_floor_type.setContent(customerDetail.getStoreyTypeName());
            newParams.put("storeyType", customerDetail.getStoreyType());
        }
        if(MyUtils.isNotEmpty(customerDetail.getOrientation())) {
            choose_dir.setContent(customerDetail.getOrientationName());
            newParams.put("orientation", customerDetail.getOrientation());
        }
        // When the detail has no person, the request carries the logged-in user, App.cityId and
        // that user's department. A pick from SearchMaintainActivity (result 1002) replaces these
        // values.
        if(!MyUtils.isNotEmpty(customerDetail.getPersonId())) {
            newParams.put("personId", App.user.getUserId()); //责任人ID
            newParams.put("personName", App.user.getFullName());
            newParams.put("orgId", App.user.getDepartmentId());
            newParams.put("personCity", App.cityId);
        }


        // The request chain starts only after the fields above are set, because its handlers read
        // chosedCity and customerDetail.
        getCity();
    }

    /**
     * Fetches the city list with no parameters and appends it to cityList. The reply fills
     * chosedCity's code by id and then calls getRegion. A parse failure is only printed, which
     * stops the chain and leaves buildList empty.
     */
    private void getCity() {
        Map<String,Object> params = new HashMap<>();

        // A no-argument Handler binds to the current thread's looper; here that is the UI thread,
        // so reply code may update views.
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String)msg.obj;
                    List<City> tempList = JSONArray.parseArray(data, City.class);
                    for(City city : tempList){
                        cityList.add(new ValueSet(city.getCityid(),city.getCitycode(),city.getCityname()));
                        // Without this code, getBuild falls back to a blank city code for the
                        // saved city.
                        if(chosedCity != null && chosedCity.getTypeId().equals(city.getCityid())){
                            chosedCity.setTypeCode(city.getCitycode());
                        }
                    }
                    getRegion();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.city_list, params, handler, false, false, true);
    }

    /**
     * Loads buildings for chosedCity's code and the comma-joined chosedRegionStr into buildList.
     * It is called at the end of getRegion and after each area result.
     */
    private void getBuild() {
        if(MyUtils.isEmpty(choose_city)){
            T.showShort("请先选择城市");
            return;
        }
        // Placeholder of a single space, sent when chosedCity has no code, for example when
        // getCity found no city with its id.
        String cityCode = " ";

        Map<String,Object> params = new HashMap<>();

        if(chosedCity.getTypeCode() != null){
            cityCode = chosedCity.getTypeCode();
        }
        params.put("cityCode",cityCode);
        params.put("regionCode",chosedRegionStr);

        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // loadSuccess runs at the start of each reply. buildList is cleared before
                    // refilling, so buildings from an earlier region set are not mixed in.
                    loadSuccess();
                    String data = (String)msg.obj;
                    buildList.clear();
                    List<Build> tempList = JSONArray.parseArray(data, Build.class);
                    for(Build build : tempList){
                        // Constructor order is region code, building code, name. The building
                        // confirm handler depends on this when it builds projectCode and
                        // regionCode.
                        buildList.add(new ValueSet(build.getRegionCode(), build.getBuildCode(), build.getBuildname()));
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.region_buid_list, params, handler, false, false, true);
    }

    /**
     * Requests the regions of the saved county and turns the saved region ids into region codes
     * for getBuild, which it then calls.
     */
    private void getRegion() {

        Map<String,Object> params = new HashMap<>();
        params.put("countyid", customerDetail.getCountyId());

        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String)msg.obj;
                    List<Region> tempList = JSONArray.parseArray(data, Region.class);
                    // Reset to "" rather than null, so once this reply arrives the building
                    // picker's null check passes even when nothing matched.
                    chosedRegionStr = "";
                    for(Region region : tempList){
                        // Each fetched region is compared by id with every saved region, and each
                        // match appends its code and a comma.
                        for(CustomerDetailRegion customerDetailRegion : customerDetail.getRegionList()){
                            if(customerDetailRegion.getRegionId().equals(region.getRegionid())){
                                chosedRegionStr = chosedRegionStr + region.getRegionCode() + ",";
                            }
                        }
                    }
                    // Drops the final comma: "A,B," becomes "A,B"; an empty string is left as is.
                    if(chosedRegionStr.endsWith(",")){
                        chosedRegionStr = chosedRegionStr.substring(0,chosedRegionStr.length() - 1);
                    }
                    getBuild();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.region_list, params, handler, false, false, true);
    }

    @Override
    protected void reLoad() {

    }

    /**
     * One listener serves every clickable view and dispatches by id. Each case opens a picker,
     * flips the public/private switch or saves.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_save:
                // Required checks read the labels, not newParams, in this order: needs type, city,
                // area, the price for the current status, size, rooms. The first empty one shows a
                // toast and stops the save.
                if(MyUtils.isEmpty(choose_needs_type.getContent())){
                    T.showShort("请选择需求类型");
                    return;
                }
                if(MyUtils.isEmpty(choose_city.getContent())){
                    T.showShort("请选择城市");
                    return;
                }
                if(MyUtils.isEmpty(choose_area.getContent())){
                    T.showShort("请选择区域");
                    return;
                }
                // status comes from newParams, which holds the detail's code or the last
                // needs-dialog pick. Codes other than 01 to 04 need no price.
                String status = (String) newParams.get("status");
                if("01".equals(status) || "03".equals(status)){ //租赁意向价
                    if(MyUtils.isEmpty(choose_rent_price.getContent())){
                        T.showShort("请选择租赁意向价");
                        return;
                    }
                }else if("02".equals(status) || "04".equals(status)){ //买卖意向价
                    if(MyUtils.isEmpty(choose_sale_price.getContent())){
                        T.showShort("请选择买卖意向价");
                        return;
                    }
                }
                if(MyUtils.isEmpty(choose_size.getContent())){
                    T.showShort("请选择面积");
                    return;
                }
                if(MyUtils.isEmpty(choose_room.getContent())){
                    T.showShort("请选择居室");
                    return;
                }
                if(MyUtils.isNotEmpty(input_ability.getContent())){
                    // Entered in ten-thousands: "35" becomes "350000". parseInt drops leading
                    // zeros, so "035" also gives "350000".
                    newParams.put("firstAmount",Integer.parseInt(input_ability.getContent())+"0000");
                }
                if(MyUtils.isNotEmpty(input_fund.getContent())){
                    newParams.put("houseLoan",Integer.parseInt(input_fund.getContent())+"0000");
                }

                // The first request carries only the record id, the current user as editor, and
                // the isComm value set by getData or the switch.
                Map<String,Object> params = new HashMap<>();
                params.put("id",customerDetail.getId());
                params.put("lastUpdatedBy",App.user.getUserId());
                params.put("isComm",newParams.get("isComm"));
                // The edit request is sent only inside this reply handler, so it always follows
                // the public-to-private request and is never sent if that request delivers no
                // message.
                Handler mHandler = new Handler() {
                    @Override
                    public void handleMessage(android.os.Message msg) {
                        super.handleMessage(msg);
                        try {
                            Handler handler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    try {
                                        T.showShort("编辑成功");
                                        // Posts one CustomerDetailEvent and two MyCustomerEvents
                                        // that differ only in their second argument. It then sets
                                        // RESULT_OK for the caller before finishing.
                                        EventBus.getDefault().post(new CustomerDetailEvent(1));
                                        EventBus.getDefault().post(new MyCustomerEvent(0, true,false,null));
                                        EventBus.getDefault().post(new MyCustomerEvent(0, false,false,null));
                                        setResult(RESULT_OK);
                                        act.finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            // newParams is sent whole, including keys copied from the Intent that
                            // no handler touched.
                            sendRequest(Urls.edit_customer, newParams, handler, true, false, true);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                HttpManager.sendRequest(act, Urls.comm_to_private, params, mHandler, true, true);
                break;
            case R.id.choose_city:
                // Opens the city list; the cancel button only closes it.
                citySheet = DialogManager.showListDialog(act, "选择城市", cityList,
                        new DialogManager.OnCancleClickListener() {
                            @Override
                            public void onClick() {
                                citySheet.dismiss();
                            }
                        }, new DialogListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, RecyclerView.Adapter adapter) {
                                for(int i = 0; i < cityList.size(); i++){
                                    if(position == i){
                                        cityList.get(i).setChoosed(true);
                                        // A different city clears the county, region codes, and
                                        // the area and building labels, since they belong to the
                                        // old city. Re-tapping the current city keeps them.
                                        if(chosedCity == null || !chosedCity.getTypeId().equals(cityList.get(i).getTypeId())){
                                            //城市发生变化
                                            chosedCounty = null;
                                            chosedRegionStr = "";
                                            choose_area.setContent("");
                                            choose_build.setContent("");
                                            chosedCity = cityList.get(i);
                                        }
                                    }else{
                                        cityList.get(i).setChoosed(false);
                                    }
                                }
                                // cityId, cityName and the label change only when the chosen city
                                // has a code; the marks and chosedCity have already moved by then.
                                if(MyUtils.isNotEmpty(chosedCity.getTypeCode())){
                                    newParams.put("cityId",chosedCity.getTypeId()); //放入选择城市
                                    newParams.put("cityName",chosedCity.getTypeName());
                                    choose_city.setContent(chosedCity.getTypeName());
                                }
                                citySheet.dismiss();
                            }
                        });
                break;
            case R.id.choose_needs_type:
                needsSheet = DialogManager.showListDialog(act, "需求类型", needsList,
                        new DialogManager.OnCancleClickListener() {
                            @Override
                            public void onClick() {
                                needsSheet.dismiss();
                            }
                        }, new DialogListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, RecyclerView.Adapter adapter) {
                                // Single choice like the city dialog, but the chosen bean is kept.
                                // Both status and type receive its code.
                                ValueSet chooseBean = null;
                                for(int i = 0; i < needsList.size(); i++){
                                    if(position == i){
                                        needsList.get(i).setChoosed(true);
                                        chooseBean = needsList.get(i);
                                    }else{
                                        needsList.get(i).setChoosed(false);
                                    }
                                }
                                if(MyUtils.isNotEmpty(chooseBean.getTypeCode())){
                                    newParams.put("status",chooseBean.getTypeCode()); //放入选择需求类型
                                    newParams.put("type",chooseBean.getTypeCode());
                                    choose_needs_type.setContent(chooseBean.getTypeName());
                                    // Rent types clear the sale label, price bounds and both
                                    // amounts, and disable the amounts. Sale types clear the rent
                                    // label and bounds and enable the amounts. Any other code
                                    // disables both pickers and empties the amounts but keeps the
                                    // old bounds.
                                    if("01".equals(chooseBean.getTypeCode()) || "03".equals(chooseBean.getTypeCode())){//租赁意向价
                                        choose_sale_price.setEnabled(false);
                                        choose_sale_price.setContent("");
                                        choose_rent_price.setEnabled(true);
                                        newParams.remove("priceFloor");
                                        newParams.remove("priceUpper");
                                        input_fund.setEtEnable(false,2);
                                        input_ability.setEtEnable(false,2);
                                        input_fund.setContent("");
                                        input_ability.setContent("");
                                    }else if("02".equals(chooseBean.getTypeCode()) || "04".equals(chooseBean.getTypeCode())){//买卖意向价
                                        choose_sale_price.setEnabled(true);
                                        choose_rent_price.setEnabled(false);
                                        choose_rent_price.setContent("");
                                        newParams.remove("priceFloor");
                                        newParams.remove("priceUpper");
                                        input_fund.setEtEnable(true,2);
                                        input_ability.setEtEnable(true,2);
                                    }else{
                                        choose_sale_price.setEnabled(false);
                                        choose_rent_price.setEnabled(false);
                                        input_fund.setEtEnable(false,2);
                                        input_ability.setEtEnable(false,2);
                                        input_fund.setContent("");
                                        input_ability.setContent("");
                                    }
                                }
                                needsSheet.dismiss();
                            }
                        });
                break;
            case R.id.ll_public_to_private:
                // Each tap flips the icon and the sent value. Starting from false, the first tap
                // shows icon_del_yes and puts 0, and the second shows icon_del_no and puts 1.
                if(isComm){
                    iv_public_to_private.setImageResource(R.drawable.icon_del_no);
                    newParams.put("isComm",1);
                }else{
                    iv_public_to_private.setImageResource(R.drawable.icon_del_yes);
                    newParams.put("isComm",0);
                }
                isComm = !isComm;
                break;
            case R.id.choose_area:
                // Area picking needs a city because its id is passed as "cityid". The chosen
                // county and regions come back to onActivityResult under code 1001.
                if(MyUtils.isEmpty(chosedCity)){
                    T.showShort("请先选择城市");
                    return;
                }
                Bundle cityBundle = new Bundle();
                cityBundle.putString("cityid", chosedCity.getTypeId());
                openActivityForResult(ChooseRegionActivity.class, 1001, cityBundle);
                break;
            case R.id.choose_build:
                if(MyUtils.isEmpty(chosedCity)){
                    T.showShort("请先选择城市");
                    return;
                }else if(chosedRegionStr == null){
                    T.showShort("请先选择区域");
                    return;
                }
                // Takes three listeners: cancel clears the label and the project list, confirm
                // writes chosedBuild to the label and request, and item taps toggle entries.
                buildSheet = DialogManager.showListDialog(act, "楼盘名称", buildList,
                        new DialogManager.OnCancleClickListener() {
                            @Override
                            public void onClick() {
                                choose_build.setContent("");
                                newParams.remove("housePurchaseProjectList");
                                buildSheet.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The label joins names with single spaces and no trailing space.
                                // Each map takes typeCode as projectCode and typeId as regionCode.
                                List<Map<String,String>> buildListParams = new ArrayList<>();
                                StringBuffer sb = new StringBuffer();
                                for(int i = 0; i < chosedBuild.size(); i++){
                                    if(i == chosedBuild.size() - 1){
                                        sb.append(chosedBuild.get(i).getTypeName());
                                    }else{
                                        sb.append(chosedBuild.get(i).getTypeName() + " ");
                                    }
                                    Map<String,String> map = new HashMap<>();
                                    map.put("projectCode",chosedBuild.get(i).getTypeCode());
                                    map.put("projectName",chosedBuild.get(i).getTypeName());
                                    map.put("regionCode",chosedBuild.get(i).getTypeId());
                                    buildListParams.add(map);
                                }
                                choose_build.setContent(sb.toString());
                                buildSheet.dismiss();
                                newParams.put("housePurchaseProjectList",buildListParams);
                            }
                        }, new DialogListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, RecyclerView.Adapter adapter) {
                                ValueSet chooseBean = buildList.get(position);
                                // Tapping a marked building unmarks and removes it. Tapping an
                                // unmarked one adds it; when three are already held, the oldest is
                                // dropped and unmarked by building code. Picking A, B, C then D
                                // leaves B, C, D.
                                if(chooseBean.isChoosed()) { //取消选择
                                    chooseBean.setChoosed(false);
                                    chosedBuild.remove(chooseBean);
                                }else{
                                    chooseBean.setChoosed(true);
                                    if(chosedBuild.size() >= 3){
                                        for(ValueSet valueSet : buildList){
                                            if(chosedBuild.get(0).getTypeCode().equals(valueSet.getTypeCode())){
                                                valueSet.setChoosed(false);
                                            }
                                        }
                                        chosedBuild.remove(0);
                                    }
                                    chosedBuild.add(chooseBean);
                                }
                                // Redraws the list so the changed marks, including an evicted
                                // oldest pick, show at once.
                                adapter.notifyDataSetChanged();
                            }
                        });
                break;
            case R.id.choose_sale_price:
                // The sale picker needs a needs-type label first. Whether it opens at all for rent
                // types is governed by the setEnabled calls made when the type is set.
                if(MyUtils.isEmpty(choose_needs_type.getContent())){
                    T.showShort("请先选择需求类型");
                    return;
                }
                // The last indices are passed back so the dialog reopens at the previous range.
                // The range 0 to 200 here sets the index values the confirm handler converts.
                saleSheet = DialogManager.showSectionDialog(this, "买卖意向价", true, "万元", 5, 0, 200, saleMin, saleMax,
                        new DialogManager.OnCancleClickListener() {
                            @Override
                            public void onClick() {
                                // Cancel clears only the label. saleMin, saleMax and any
                                // priceFloor and priceUpper already in newParams stay, but save
                                // then stops on the empty label.
                                choose_sale_price.setContent("");
                            }
                        }, new DialogManager.SectionOnClickListener() {
                            @Override
                            public void onClick(String content, Number leftIndex, Number rightIndex) {
                                choose_sale_price.setContent(content);
                                saleMin = leftIndex;
                                saleMax = rightIndex;
                                // A left index of 200, the range top passed above, writes no
                                // bounds and keeps the previous ones. Otherwise bounds are index
                                // times five plus four zeros, so 4 and 10 give "200000" and
                                // "500000".
                                if(leftIndex.intValue() != 200){
                                    newParams.put("priceFloor",saleMin.intValue() * 5 + "0000");
                                    newParams.put("priceUpper",saleMax.intValue() * 5 + "0000");
                                }
                            }
                        });
                break;
            case R.id.choose_rent_price:
                if(MyUtils.isEmpty(choose_needs_type.getContent())){
                    T.showShort("请先选择需求类型");
                    return;
                }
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
                                rentMin = leftIndex;
                                rentMax = rightIndex;
                                // Same rule with 500 as the top. Rent bounds are the index text
                                // plus "00", so 15 and 30 give "1500" and "3000". Sale and rent
                                // share the priceFloor and priceUpper keys.
                                if(leftIndex.intValue() != 500){
                                    newParams.put("priceFloor",rentMin + "00");
                                    newParams.put("priceUpper",rentMax + "00");
                                }
                            }
                        });
                break;
            case R.id.choose_size:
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
                                sizeMin = leftIndex;
                                sizeMax = rightIndex;
                                // A left index of 50 writes nothing. Otherwise the index text
                                // gains one zero, so 8 and 12 give "80" and "120".
                                if(leftIndex.intValue() != 50){
                                    newParams.put("areaFloor",sizeMin + "0");
                                    newParams.put("areaUpper",sizeMax + "0");
                                }
                            }
                        });
                break;
            case R.id.choose_room:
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
                                roomMin = leftIndex;
                                roomMax = rightIndex;
                                // Rooms have no top-of-range skip; the Number values are stored
                                // directly, for example 2 and 3.
                                newParams.put("roomFloor", roomMin);
                                newParams.put("roomUpper", roomMax);
                            }
                        });
                break;
            case R.id.choose_maintain:
                // The chosen maintainer returns to onActivityResult under code 1002.
                openActivityForResult(SearchMaintainActivity.class, 1002);
                break;
            case R.id.choose_floor_type:
                floorTypeSheet = DialogManager.showListDialog(act, "楼层类型", floorTypeList,
                        new DialogManager.OnCancleClickListener() {
                            @Override
                            public void onClick() {
                                // Cancel clears both the label and storeyType, so the request then
                                // carries no floor type.
                                floorTypeSheet.dismiss();
                                choose_floor_type.setContent("");
                                newParams.remove("storeyType");
                            }
                        }, new DialogListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, RecyclerView.Adapter adapter) {
                                ValueSet chooseBean = null;
                                for(int i = 0; i < floorTypeList.size(); i++){
                                    if(position == i){
                                        floorTypeList.get(i).setChoosed(true);
                                        chooseBean = floorTypeList.get(i);
                                    }else{
                                        floorTypeList.get(i).setChoosed(false);
                                    }
                                }
                                // Only a bean with a non-empty code updates the request and label;
                                // the dialog closes either way.
                                if(MyUtils.isNotEmpty(chooseBean.getTypeCode())){
                                    newParams.put("storeyType", chooseBean.getTypeCode()); //放入选择楼层类型
                                    choose_floor_type.setContent(chooseBean.getTypeName());
                                }
                                floorTypeSheet.dismiss();
                            }
                        });
                break;
            case R.id.choose_dir:
                dirSheet = DialogManager.showListDialog(act, "朝向", dirList,
                        new DialogManager.OnCancleClickListener() {
                            @Override
                            public void onClick() {
                                // Cancel clears both the label and orientation, so the request
                                // then carries no orientation.
                                dirSheet.dismiss();
                                choose_dir.setContent("");
                                newParams.remove("orientation");
                            }
                        }, new DialogListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, RecyclerView.Adapter adapter) {
                                ValueSet chooseBean = null;
                                for(int i = 0; i < dirList.size(); i++){
                                    if(position == i){
                                        dirList.get(i).setChoosed(true);
                                        chooseBean = dirList.get(i);
                                    }else{
                                        dirList.get(i).setChoosed(false);
                                    }
                                }
                                // Only a bean with a non-empty code updates the request and label;
                                // the dialog closes either way.
                                if(MyUtils.isNotEmpty(chooseBean.getTypeCode())){
                                    newParams.put("orientation", chooseBean.getTypeCode()); //放入选择朝向
                                    choose_dir.setContent(chooseBean.getTypeName());
                                }
                                dirSheet.dismiss();
                            }
                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled child screens leave the form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case 1001:
                    if (data != null) {
                        String name = data.getStringExtra("name");
                        // The county extra may be absent. An empty County is then substituted so
                        // the county map is still built, holding whatever its getters return.
                        chosedCounty = (County) data.getSerializableExtra("county");
                        List<Region> chosedRegion = (List<Region>) data.getSerializableExtra("region");
                        choose_area.setContent(name);

                        if(chosedCounty == null){
                            chosedCounty = new County();
                        }

                        Map<String,String> countryMap = new HashMap<>(); //区
                        countryMap.put("countyId",chosedCounty.getCountyid());
                        countryMap.put("countyName",chosedCounty.getCountyname());
                        newParams.put("housePurchaseCounty",countryMap);

                        List<Map<String,String>> chosedRegion2 = new ArrayList<>(); //板块
                        // Region maps and codes are rebuilt from scratch. A missing region extra
                        // gives an empty list and "" codes, which still lets the building picker
                        // open.
                        chosedRegionStr = "";
                        if(chosedRegion != null){
                            for(Region region : chosedRegion){
                                Map<String,String> regionMap = new HashMap<>(); //板块
                                regionMap.put("regionId",region.getRegionid());
                                regionMap.put("countyId",region.getCountyid());
                                regionMap.put("regionName",region.getRegionname());
                                chosedRegion2.add(regionMap);
                                chosedRegionStr = chosedRegionStr + region.getRegionCode() + ",";
                            }
                        }
                        newParams.put("housePurchaseRegionList",chosedRegion2); //放入选择板块

                        // Drops the final comma so getBuild receives "A,B" rather than "A,B,".
                        if(chosedRegionStr.endsWith(",")){
                            chosedRegionStr = chosedRegionStr.substring(0, chosedRegionStr.length() - 1);
                        }
                        // A new area makes the chosen buildings stale. They are cleared from the
                        // label, the request and chosedBuild, then reloaded for the new region codes.
                        chosedBuild.clear();
                        choose_build.setContent("");
                        newParams.remove("housePurchaseProjectList");

                        // Reloads buildList for the newly chosen regions under the current city
                        // code.
                        getBuild();
                    }
                    break;
                case 1002:
                    if (data != null) {
                        List<CustomerMaintain> chosedMaintain = (List<CustomerMaintain>) data.getSerializableExtra("chooseMaintain");
                        // Only the first maintainer in the list is used. A missing or empty list
                        // keeps the person set earlier by getData or a previous pick.
                        if(chosedMaintain != null && chosedMaintain.size() > 0) {
                            CustomerMaintain maintain = chosedMaintain.get(0);
                            newParams.put("personId", maintain.getUserid()); //责任人ID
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
