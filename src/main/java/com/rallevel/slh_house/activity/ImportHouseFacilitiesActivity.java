/*
 * Lets the user edit a house's supporting details (property fee, heating type, metro lines,
 * school-district status with its schools, and a grid of appliances) and saves them all in one
 * request. showData fills both the widgets and the newParams map from the HouseMatInfo passed in
 * the intent. Each later pick (heating dialog, traffic dialog, school-list screen result) writes
 * its key into newParams, so the map holds the latest value per key. On save, the remaining keys
 * are read from the widgets and the map is sent. The success handler posts refresh events and
 * closes the screen. Metro lines are fetched on the first tap and kept in trafficList for later
 * taps.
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
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.umeng.analytics.MobclickAgent;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.CreateHouseFurnitureAdapter;
import com.rallevel.slh_house.adapter.DialogListAdapter;
import com.rallevel.slh_house.adapter.HouseSchoolAdapter;
import com.rallevel.slh_house.adapter.OnDeleteClickListener;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.HouseMatInfo;
import com.rallevel.slh_house.bean.HouseSchool;
import com.rallevel.slh_house.bean.HouseTraffic;
import com.rallevel.slh_house.bean.School;
import com.rallevel.slh_house.bean.TrafficList;
import com.rallevel.slh_house.bean.ValueSet;
import com.rallevel.slh_house.bean.eventbus.HouseDetailEvent;
import com.rallevel.slh_house.bean.eventbus.MoreHouseEvent;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.NetUtils;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.InputView;
import com.rallevel.slh_house.widget.ListViewForScrollView;
import com.rallevel.slh_house.widget.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ImportHouseFacilitiesActivity extends BaseActivity {
    @BindView(R.id.input_propertyfee)
    public InputView input_propertyfee;
    @BindView(R.id.input_air_conditioner)
    public InputView input_air_conditioner;
    @BindView(R.id.view1)
    public View view1;
    @BindView(R.id.choose_gasflag)
    public ChooseView choose_gasflag;
    @BindView(R.id.choose_line)
    public ChooseView choose_line;
    @BindView(R.id.iv_isshcool)
    public ImageView iv_isshcool;
    @BindView(R.id.iv_isnoshcool)
    public ImageView iv_isnoshcool;
    @BindView(R.id.choose_school)
    public ChooseView choose_school;
    @BindView(R.id.gv_furniture)
    public MyGridView gv_furniture;
    @BindView(R.id.lv_school)
    public ListViewForScrollView lv_school;

    /**
     * Single-choice heating options; the dialog marks exactly one as choosed when an item is
     * tapped.
     */
    private List<ValueSet> gasflagList;
    /**
     * Stays empty until getTrafficList fills it, and choose_line uses that emptiness to decide
     * whether to fetch.
     */
    private List<ValueSet> trafficList;
    private List<ValueSet> electricsList;
    private Dialog gasflagDialog;
    private Dialog trafficDialog;
    /**
     * Metro lines picked in the traffic dialog, oldest first, capped at three by the item handler.
     */
    private List<ValueSet> chosedTrafficList = new ArrayList<>();
    private List<ValueSet> chosedSchoolList = new ArrayList<>();
    /**
     * Mirrors the yes/no toggle; at save it decides whether schools are sent and whether an empty
     * selection blocks the request.
     */
    private boolean isSchool = false; // 是否为学区
    private String id;
    private HouseSchoolAdapter houseSchoolAdapter;
    /**
     * Backs houseSchoolAdapter directly and is only changed in place (add, remove, clear, addAll),
     * so the adapter always sees the current contents; reassigning it would detach the list view.
     */
    private List<School> schools = new ArrayList<School>();
    private CreateHouseFurnitureAdapter furnitureAdapter;
    private HouseMatInfo matInfo;
    private String cityid;
    private String citycode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_import_house_facilities, true);
        initView();
        if (!NetUtils.isNetworkConnected(this)) {
            loadFailed("请检查网络连接");
        }
    }

    @Override
    protected void initView() {
        setTitle("完善配套信息");
        // This screen does not collect the air-conditioner input, so it and its divider are
        // hidden.
        input_air_conditioner.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        // Decimal numeric keyboard with an 8-character cap, so a value such as "12345.67" fits
        // exactly.
        input_propertyfee.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input_propertyfee.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
    }

    @Override
    protected void reLoad() {
    }

    @Override
    protected void initData() {
        // Null when the caller passed no existing facilities; showData then only disables the
        // school picker.
        matInfo = (HouseMatInfo) getIntent().getSerializableExtra("houseFacilityDetail");
        id = getIntent().getStringExtra("id");
        cityid = getIntent().getStringExtra("cityid");
        citycode = getIntent().getStringExtra("citycode");
        gasflagList = new ArrayList<>();
        trafficList = new ArrayList<>();
        electricsList = new ArrayList<>();
        gasflagList.addAll(App.getValueSet("50037"));
        electricsList.addAll(App.getValueSet("50067"));
        // Clear marks left on the shared objects by an earlier opening of this screen.
        for (ValueSet valueSet : gasflagList) {
            valueSet.setChoosed(false);
        }
        for (ValueSet valueSet : electricsList) {
            valueSet.setChoosed(false);
        }
        houseSchoolAdapter = new HouseSchoolAdapter(act, schools);
        lv_school.setAdapter(houseSchoolAdapter);
        // Position comes from the adapter that displays schools itself, so the index matches; save
        // rebuilds houseSchoolsList from schools, so newParams needs no update here.
        houseSchoolAdapter.setOnDeleteClickListener(new OnDeleteClickListener() {

            @Override
            public void onClick(int position) {
                schools.remove(position);
                houseSchoolAdapter.notifyDataSetChanged();
                if (schools.size() > 0) {
                    choose_school.setContent("已选择 " + schools.size() + " 所学校");
                } else {
                    choose_school.setContent("");
                }
            }
        });
        furnitureAdapter = new CreateHouseFurnitureAdapter(act, electricsList);
        gv_furniture.setAdapter(furnitureAdapter);
        showData();
    }

    private void showData() {
        // With nothing loaded, the school picker stays disabled until the user taps the "yes"
        // option.
        if (matInfo == null) {
            choose_school.setEnabled(false);
        } else {
            String propertyfee = matInfo.getPropertyfee();
            input_propertyfee.setContent(propertyfee);
            choose_gasflag.setContent(matInfo.getGasflagNameDemo());
            // Joins names with commas and trims the trailing one, e.g. lines A and B give "A,B,"
            // then "A,B".
            String trafficStr = "";
            for (HouseTraffic traffic : matInfo.getHouseTrafficsList()) {
                trafficStr = trafficStr + traffic.getName() + ",";
            }
            if (trafficStr.endsWith(",")) {
                trafficStr = trafficStr.substring(0, trafficStr.length() - 1);
            }
            choose_line.setContent(trafficStr);
            // Only the string "1" means school district; null or any other value takes the "no"
            // branch.
            if ("1".equals(matInfo.getIsSchoolestate())) {
                iv_isshcool.setImageResource(R.drawable.icon_house_choise_yes);
                iv_isnoshcool.setImageResource(R.drawable.icon_house_choise_no);
                isSchool = true;
                choose_school.setEnabled(true);
                lv_school.setVisibility(View.VISIBLE);
            } else {
                iv_isshcool.setImageResource(R.drawable.icon_house_choise_no);
                iv_isnoshcool.setImageResource(R.drawable.icon_house_choise_yes);
                isSchool = false;
                choose_school.setEnabled(false);
                lv_school.setVisibility(View.GONE);
                choose_school.setContent("未选择");
            }
            // Loaded schools are marked chosen so the school-list screen can show them as picked;
            // schools is empty here because showData runs once from initData.
            for (HouseSchool houseSchool : matInfo.getHouseSchoolsList()) {
                School school = new School();
                school.setEducationId(houseSchool.getSchoolId());
                school.setEducationName(houseSchool.getName());
                school.setChoose(true);
                schools.add(school);
            }
            houseSchoolAdapter.notifyDataSetChanged();
            if (schools.size() > 0) {
                choose_school.setContent("已选择 " + schools.size() + " 所学校");
            } else {
                choose_school.setContent("");
            }
            // Matching is by substring: an appliance whose typeName contains a saved name is
            // marked, e.g. saved "TV" marks both "TV" and any longer name containing "TV".
            for (String electricsName : matInfo.getElectricsListName()) {
                for (ValueSet valueSet : electricsList) {
                    if (valueSet.getTypeName().contains(electricsName)) {
                        valueSet.setChoosed(true);
                    }
                }
            }
            furnitureAdapter.notifyDataSetInvalidated();
            // Seeds the request with the loaded values so untouched fields are resent as they
            // were; the save click later overwrites propertyfee, houseElectricsList,
            // isSchoolestate and houseSchoolsList.
            newParams.put("propertyfee", matInfo.getPropertyfee());
            newParams.put("gasflag", matInfo.getGasflag());
            newParams.put("isSchoolestate", matInfo.getIsSchoolestate());
            newParams.put("houseTrafficsList", matInfo.getHouseTrafficsList());
            newParams.put("houseSchoolsList", matInfo.getHouseSchoolsList());
            newParams.put("houseElectricsList", matInfo.getElectricsListName());
        }
    }

    /**
     * Request body for the save call; keys accumulate across interactions. It is an instance
     * initializer, so it is non-null before onCreate and before showData uses it.
     */
    private Map<String, Object> newParams = new HashMap<String, Object>();

    @OnClick({R.id.choose_gasflag,
            R.id.choose_line, R.id.ll_isschool, R.id.ll_isnoschool,
            R.id.choose_school, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                MobclickAgent.onEvent(this, getString(R.string.UMCLICK_Save_EditHouseSupport));
                // Appliances are rebuilt from the grid's current marks; each chosen entry becomes
                // a map whose "name" key carries the typeCode, not the display name.
                newParams.put("id", id);
                List<Map<String, String>> electricsParams = new ArrayList<Map<String, String>>();
                for (ValueSet value : electricsList) {
                    if (value.isChoosed()) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("name", value.getTypeCode());
                        electricsParams.add(map);
                    }
                }
                newParams.put("houseElectricsList", electricsParams);
                newParams.put("propertyfee", input_propertyfee.getContent());
                // Schools are required in a district: with none picked, a prompt is shown and the
                // method returns before sending, though keys already put stay in newParams for the
                // next try.
                if (isSchool) {
                    newParams.put("isSchoolestate", "1");
                    List<Map<String, String>> schoolParams = new ArrayList<Map<String, String>>();
                    for (School school : schools) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("schoolId", school.getEducationId());
                        map.put("name", school.getEducationName());
                        schoolParams.add(map);
                    }
                    if (schoolParams.size() == 0) {
                        T.showLong("请选择学校信息");
                        return;
                    }
                    newParams.put("houseSchoolsList", schoolParams);
                } else {
                    // A non-district house sends "0" with an empty school list instead of the
                    // loaded schools, while schools itself is kept in case the user toggles back.
                    List<Map<String, String>> schoolParams = new ArrayList<Map<String, String>>();
                    schoolParams.clear();
                    newParams.put("isSchoolestate", "0");
                    newParams.put("houseSchoolsList", schoolParams);
                }
                // Runs when sendRequest delivers its reply: shows a toast, posts two
                // HouseDetailEvent and two MoreHouseEvent refresh events, then closes the screen.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        try {
                            T.showShort("编辑成功");
                            EventBus.getDefault().post(new HouseDetailEvent(4));
                            EventBus.getDefault().post(new HouseDetailEvent(1));
                            EventBus.getDefault().post(new MoreHouseEvent(0, false, null, null, false));
                            EventBus.getDefault().post(new MoreHouseEvent(0, true, null, null, false));
                            act.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                sendRequest(Urls.save_house_step2, newParams, handler, true, false, true);
                break;
            case R.id.choose_line:

                // The first tap fetches lines and opens the dialog once they load; if the fetch
                // returns none, the next tap fetches again.
                if (trafficList.size() == 0) {
                    getTrafficList(true);
                } else {
                    showTraficLise();
                }
                break;
            case R.id.choose_gasflag:
                // Single choice: only the tapped position stays marked. gasflag and the label
                // change only when the chosen code is non-empty, so an option with an empty code
                // moves the mark but keeps the previous value.
                gasflagDialog = DialogManager.showListDialog(act, "供暖", gasflagList, new DialogManager.OnCancleClickListener() {

                    @Override
                    public void onClick() {
                        gasflagDialog.dismiss();
                    }
                }, new DialogListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, RecyclerView.Adapter adapter) {
                        ValueSet chooseBean = null;
                        for (int i = 0; i < gasflagList.size(); i++) {
                            if (position == i) {
                                gasflagList.get(i).setChoosed(true);
                                chooseBean = gasflagList.get(i);
                            } else {
                                gasflagList.get(i).setChoosed(false);
                            }
                        }
                        if (MyUtils.isNotEmpty(chooseBean.getTypeCode())) {
                            newParams.put("gasflag", chooseBean.getTypeCode());
                            choose_gasflag.setContent(chooseBean.getTypeName());
                        }
                        gasflagDialog.dismiss();
                    }
                });
                break;
            case R.id.choose_school:
                // Sends the city id and the current schools to the picker screen; its answer comes
                // back through onActivityResult under request code 1001.
                Bundle schoolBundle = new Bundle();
                schoolBundle.putString("cityid", cityid);
                schoolBundle.putSerializable("school", (Serializable) schools);
                openActivityForResult(HouseSchoolListActivity.class, 1001, schoolBundle);
                break;
            // The count label is refreshed because the "no" branch overwrote it. Schools picked
            // earlier were kept, so switching back restores them.
            case R.id.ll_isschool:
                iv_isshcool.setImageResource(R.drawable.icon_house_choise_yes);
                iv_isnoshcool.setImageResource(R.drawable.icon_house_choise_no);
                isSchool = true;
                choose_school.setEnabled(true);
                lv_school.setVisibility(View.VISIBLE);
                // 切换学位状态之后，再次加载学位信息
                if (schools != null) {
                    if (schools.size() > 0) {
                        choose_school.setContent("已选择 " + schools.size() + " 所学校");
                    } else {
                        choose_school.setContent("");
                    }
                }
                break;

            case R.id.ll_isnoschool:
                iv_isshcool.setImageResource(R.drawable.icon_house_choise_no);
                iv_isnoshcool.setImageResource(R.drawable.icon_house_choise_yes);
                isSchool = false;
                choose_school.setEnabled(false);
                // The list is only hidden; schools keeps its entries and is not sent while
                // isSchool is false.
                lv_school.setVisibility(View.GONE);
                choose_school.setContent("未选择");
                break;
        }
    }

    /**
     * Multi-choice dialog for metro lines. Item taps only change marks and chosedTrafficList. The
     * confirm button builds the space-joined label and the houseTrafficsList entries ({lineId,
     * name}), e.g. picks L1, L2 give "L1 L2". Cancel dismisses without touching newParams.
     */
    private void showTraficLise() {
        trafficDialog = DialogManager.showListDialog(act, "地铁线路", trafficList,
                new DialogManager.OnCancleClickListener() {

                    @Override
                    public void onClick() {
                        trafficDialog.dismiss();
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        List<Map<String, String>> trfficParams = new ArrayList<Map<String, String>>();
                        StringBuffer sb = new StringBuffer();

                        for (int i = 0; i < chosedTrafficList.size(); i++) {
                            if (i == chosedTrafficList.size() - 1) {
                                sb.append(chosedTrafficList.get(i).getTypeName());
                            } else {
                                sb.append(chosedTrafficList.get(i).getTypeName() + " ");
                            }
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("lineId", chosedTrafficList.get(i).getTypeCode());
                            map.put("name", chosedTrafficList.get(i).getTypeName());
                            trfficParams.add(map);
                        }
                        choose_line.setContent(sb.toString());
                        trafficDialog.dismiss();
                        newParams.put("houseTrafficsList", trfficParams);
                    }
                }, new DialogListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, RecyclerView.Adapter adapter) {
                        ValueSet chooseBean = trafficList.get(position);
                        if (chooseBean.isChoosed()) {
                            chooseBean.setChoosed(false);
                            chosedTrafficList.remove(chooseBean);
                        } else {
                            chooseBean.setChoosed(true);
                            // With three already picked, the oldest (index 0) is unmarked by
                            // matching typeCode and dropped before the new one is added, e.g. [A,
                            // B, C] plus D gives [B, C, D].
                            if (chosedTrafficList.size() >= 3) {
                                for (ValueSet valueSet : trafficList) {
                                    if (chosedTrafficList.get(0).getTypeCode().equals(valueSet.getTypeCode())) {
                                        valueSet.setChoosed(false);
                                    }
                                }
                                chosedTrafficList.remove(0);
                            }
                            chosedTrafficList.add(chooseBean);
                        }
                        // Redraws the dialog list so the changed marks show at once.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Requests the city's metro lines and appends each as a ValueSet(id, name). It appends without
     * clearing, which is fine only because choose_line calls it while trafficList is empty. With
     * showProgress set, it also opens the dialog, or shows a prompt when no lines came back. A
     * parse failure is caught and printed, leaving the list unchanged.
     */
    private void getTrafficList(final boolean showProgress) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cityId", cityid);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    List<TrafficList> tempList = JSONArray.parseArray(data, TrafficList.class);
                    for (TrafficList traffic : tempList) {
                        trafficList.add(new ValueSet(traffic.getTrafficId(), traffic.getTrafficName()));
                    }
                    if (showProgress) {
                        if (trafficList.size() == 0) {
                            T.showShort("暂无地铁");
                        } else {
                            showTraficLise();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.traffic_list, params, handler, showProgress, false, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with request code 1001 is handled; a cancelled picker leaves
        // schools and newParams as they were.
        if (resultCode == act.RESULT_OK) {
            switch (requestCode) {
                case 1001://修改楼盘学位学校
                    if (data != null) {
                        List<School> tempSchools = (List<School>) data.getSerializableExtra("school");
                        // Replaces the contents in place so houseSchoolAdapter keeps the same
                        // list, then rebuilds houseSchoolsList in the same {schoolId, name} form
                        // the save click uses.
                        schools.clear();
                        schools.addAll(tempSchools);
                        List<Map<String, String>> schoolParams = new ArrayList<Map<String, String>>();
                        for (School school : schools) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("schoolId", school.getEducationId());
                            map.put("name", school.getEducationName());
                            schoolParams.add(map);
                        }
                        newParams.put("houseSchoolsList", schoolParams);
                        houseSchoolAdapter.notifyDataSetChanged();
                        if (schools.size() > 0) {
                            choose_school.setContent("已选择 " + schools.size() + " 所学校");
                        } else {
                            choose_school.setContent("");
                        }
                    }
                    break;
            }
        }

    }

}
