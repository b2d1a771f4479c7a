/*
 * Lets the user complete the facility details of an existing house (property fee, air-conditioning
 * fee, heating type, subway lines and appliances) and save them to the server. initData reads the
 * house id, city and an optional HouseMatInfo from the intent, and showData copies that info into
 * the views and into newParams. newParams is the request body that every handler shares: each
 * dialog choice overwrites its own key, and the save button adds the rest before sending it.
 * Subway lines are fetched only when choose_line is first tapped and are then reused from
 * trafficList.
 */
package com.rallevel.slh_house.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.umeng.analytics.MobclickAgent;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.CreateHouseFurnitureAdapter;
import com.rallevel.slh_house.adapter.DialogListAdapter;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.HouseMatInfo;
import com.rallevel.slh_house.bean.HouseTraffic;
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
import com.rallevel.slh_house.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 导入旧房源时补充配套
 */

public class ImportShopsFacilitiesActivity extends BaseActivity {

    /**
     * Kept in a field so the cancel and item listeners, which are created before showListDialog
     * returns, can dismiss the dialog later.
     */
    private Dialog gasflagDialog;
    /**
     * The adapter draws from the choosed flags on the ValueSet objects in electricsList, so the
     * selection lives on the items and not in the adapter.
     */
    private CreateHouseFurnitureAdapter furnitureAdapter;

    @BindView(R.id.ll_more)
    public LinearLayout ll_more;
    @BindView(R.id.gv_furniture)
    public MyGridView gv_furniture;
    @BindView(R.id.choose_gasflag)
    public ChooseView choose_gasflag;
    @BindView(R.id.choose_line)
    public ChooseView choose_line;
    @BindView(R.id.input_propertyfee)
    public InputView input_propertyfee;
    @BindView(R.id.input_air_conditioner)
    public InputView input_air_conditioner;


    private List<ValueSet> gasflagList;
    /**
     * Stays empty until getTrafficList appends the lines for the city; while it is empty, a tap on
     * choose_line triggers a fetch.
     */
    private List<ValueSet> trafficList;
    private List<ValueSet> electricsList;
    /**
     * The subway lines picked in this session, oldest first, never more than three; it starts
     * empty even when matInfo already lists lines.
     */
    private List<ValueSet> chosedTrafficList = new ArrayList<>();


    private Dialog trafficDialog;
    private String cityid;
    private String citycode;
    /**
     * Keys written here persist until save, and the last write to a key wins, so seeded values are
     * sent unchanged unless the user changes them.
     */
    private Map<String, Object> newParams = new HashMap<>();
    private String id;
    private HouseMatInfo matInfo;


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

        ll_more.setVisibility(View.GONE);
        // Both fee fields take a decimal keypad and at most 8 characters, so "12345.67" fits but
        // "123456.78" is cut off.
        input_propertyfee.getEditText().setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        input_propertyfee.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        input_air_conditioner.getEditText().setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        input_air_conditioner.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
    }

    @Override
    protected void initData() {
        // When this extra is absent, matInfo stays null and showData leaves both the views and
        // newParams unseeded.
        matInfo = (HouseMatInfo) getIntent().getSerializableExtra("houseFacilityDetail");

        id = getIntent().getStringExtra("id");
        cityid = getIntent().getStringExtra("cityid");
        citycode = getIntent().getStringExtra("citycode");
        gasflagList = new ArrayList<>();
        trafficList = new ArrayList<>();
        electricsList = new ArrayList<>();
        // addAll copies references into new lists, so the ValueSet objects are the same instances
        // that App returns.
        gasflagList.addAll(App.getValueSet("50037"));
        electricsList.addAll(App.getValueSet("50067"));
        // Clear marks left on the shared objects by an earlier opening of this screen.
        for (ValueSet valueSet : gasflagList) {
            valueSet.setChoosed(false);
        }
        for (ValueSet valueSet : electricsList) {
            valueSet.setChoosed(false);
        }

        furnitureAdapter = new CreateHouseFurnitureAdapter(act, electricsList);
        gv_furniture.setAdapter(furnitureAdapter);

        showData();
    }

    private void showData() {

        if (matInfo != null) {
            String propertyfee = matInfo.getPropertyfee();
            input_propertyfee.setContent(propertyfee);
            choose_gasflag.setContent(matInfo.getGasflagNameDemo());

            input_air_conditioner.setContent(matInfo.getConditioningFee());

            // Joins the names with a trailing comma and then strips the last one: names "L1" and
            // "L2" give "L1,L2," and then "L1,L2". An empty list gives "", which has no comma to
            // strip.
            String trafficStr = "";
            for (HouseTraffic traffic : matInfo.getHouseTrafficsList()) {
                trafficStr = trafficStr + traffic.getName() + ",";
            }
            if (trafficStr.endsWith(",")) {
                trafficStr = trafficStr.substring(0, trafficStr.length() - 1);
            }
            choose_line.setContent(trafficStr);

            // An appliance is marked when its type name contains a stored name, so one stored name
            // such as "TV" would mark both "TV" and "Smart TV".
            for (String str : matInfo.getElectricsListName()) {
                for (ValueSet valueSet : electricsList) {
                    if (valueSet.getTypeName().contains(str)) {
                        valueSet.setChoosed(true);
                    }
                }
            }
            furnitureAdapter.notifyDataSetInvalidated();


            // These seeded values are what save sends for gasflag and houseTrafficsList if the
            // user never opens those dialogs; the seeded houseElectricsList names are always
            // replaced at save.
            newParams.put("propertyfee", matInfo.getPropertyfee());
            newParams.put("gasflag", matInfo.getGasflag());
            newParams.put("conditioningFee", matInfo.getConditioningFee());
            newParams.put("houseTrafficsList", matInfo.getHouseTrafficsList());
            newParams.put("houseElectricsList", matInfo.getElectricsListName());
        }
    }


    @Override
    protected void reLoad() {

    }


    /**
     * btn_edit, btn_more and btn_back fall through to the default case, so this method does
     * nothing for them.
     */
    @OnClick({R.id.btn_edit, R.id.choose_line, R.id.choose_gasflag, R.id.btn_save, R.id.btn_more, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                MobclickAgent.onEvent(this, getString(R.string.UMCLICK_Save_EditShopSupport));
                newParams.put("id", id);
                // Rebuilds the appliance list from the current flags, sending each checked item's
                // type code under the key "name" and leaving unchecked items out.
                List<Map<String, String>> electricsParams = new ArrayList<>();
                for (ValueSet value : electricsList) {
                    if (value.isChoosed()) {
                        Map<String, String> map = new HashMap<>();
                        map.put("name",value.getTypeCode());
                        electricsParams.add(map);
                    }
                }
                newParams.put("houseElectricsList", electricsParams);  //家电
                // The typed fee text replaces the seeded value even when it is empty.
                newParams.put("propertyfee", input_propertyfee.getContent());
                newParams.put("conditioningFee", input_air_conditioner.getContent());

                // When a message reaches this handler it shows a toast, posts a detail refresh and
                // two list refreshes that differ only in their second argument, then closes the
                // screen.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        try {
                            T.showShort("编辑成功");
                            EventBus.getDefault().post(new HouseDetailEvent(4));//更新房源详情
                            EventBus.getDefault().post(new MoreHouseEvent(0, false, null, null, false));//更新房源列表
                            EventBus.getDefault().post(new MoreHouseEvent(0, true, null, null, false));//更新房源列表
                            act.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                sendRequest(Urls.save_house_step2, newParams, handler, true, false, true);
                break;
            case R.id.choose_line:
                // The first tap fetches the lines and opens the dialog once they arrive; later
                // taps reuse the cached list. An empty result leaves the list empty, so the next
                // tap fetches again.
                if (trafficList.size() == 0) {
                    getTrafficList(true);
                } else {
                    showTraficLise();
                }
                break;
            case R.id.choose_gasflag:

                // Single choice: the tapped item is the only one left marked.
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

                        // If the chosen code is empty, only the flags change, and both newParams
                        // and the label keep their previous value.
                        if (MyUtils.isNotEmpty(chooseBean.getTypeCode())) {
                            newParams.put("gasflag", chooseBean.getTypeCode());
                            choose_gasflag.setContent(chooseBean.getTypeName());
                        }

                        gasflagDialog.dismiss();
                    }
                });
                break;

            default:
                break;
        }
    }


    //交通
    private void getTrafficList(final boolean showProgress) {
        Map<String, Object> params = new HashMap<>();
        // The city id from the intent is sent under the key "cityId".
        params.put("cityId", cityid);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    // Each TrafficList parsed from msg.obj becomes a ValueSet of (trafficId,
                    // trafficName), appended to trafficList.
                    List<TrafficList> tempList = JSONArray.parseArray(data, TrafficList.class);
                    for (TrafficList traffic : tempList) {
                        trafficList.add(new ValueSet(traffic.getTrafficId(), traffic.getTrafficName()));
                    }
                    // showProgress is true only when the fetch comes from a user tap, and only
                    // then does the result open the dialog or show the empty-list toast.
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

    //显示地铁线路列表，最多选择3条
    private void showTraficLise() {
        trafficDialog = DialogManager.showListDialog(act, "地铁线路", trafficList, new DialogManager.OnCancleClickListener() {
            @Override
            public void onClick() {
                trafficDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, builds the label, joined by spaces, and the lineId/name maps in the
                // order the lines were picked; with A then B chosen the label is "A B". With
                // nothing picked, this sends an empty list and a blank label, replacing the seeded
                // lines.
                List<Map<String, String>> trfficParams = new ArrayList<>();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < chosedTrafficList.size(); i++) {
                    if (i == chosedTrafficList.size() - 1) {
                        sb.append(chosedTrafficList.get(i).getTypeName());
                    } else {
                        sb.append(chosedTrafficList.get(i).getTypeName() + " ");
                    }

                    Map<String, String> map = new HashMap<>();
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
                // Tapping a picked line unmarks it and removes it from chosedTrafficList.
                ValueSet chooseBean = trafficList.get(position);
                if (chooseBean.isChoosed()) {
                    chooseBean.setChoosed(false);
                    chosedTrafficList.remove(chooseBean);
                } else {
                    chooseBean.setChoosed(true);

                    // The cap is three: picking a fourth unmarks the oldest, found in trafficList
                    // by type code, and drops it. For example, [A,B,C] plus a tap on D gives
                    // [B,C,D], with A unchecked.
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
                // Redraws the list so the checkmarks match the flags just changed.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
