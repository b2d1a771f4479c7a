/*
 * Collects a city, an optional county and a keyword, then opens SearchApartment2Activity with
 * those filters and the current apartment selection. Whatever that screen returns as "chooseHouse"
 * is passed straight back to this activity's own caller. Cities are fetched once at start and
 * converted into ValueSet entries for the city dialog. Picking a city clears the county and
 * requests that city's counties for the county dialog. The search button reads the picked city and
 * county from chooseCityBean and chooseCountyBean.
 */
package com.rallevel.slh_house.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.DialogListAdapter;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.City;
import com.rallevel.slh_house.bean.County;
import com.rallevel.slh_house.bean.NewApartment;
import com.rallevel.slh_house.bean.ValueSet;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.InputView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchApartmentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.choose_city)
    ChooseView choose_city;
    @BindView(R.id.choose_county)
    ChooseView choose_county;
    @BindView(R.id.input_keyword)
    InputView input_keyword;

    /**
     * Selection received from the caller; it is only forwarded to the search results screen and is
     * never edited here.
     */
    private List<NewApartment> chosedHouse = new ArrayList<NewApartment>();
    /**
     * Raw city records from the server; getCityValue turns them into cityList, the form the list
     * dialog shows.
     */
    private List<City> list = new ArrayList<City>();
    private List<ValueSet> cityList = new ArrayList<ValueSet>();
    private Map<String, Object> newParams = new HashMap<String, Object>();
    /**
     * County entries for the current city, rebuilt from each county response.
     */
    private List<ValueSet> mAreaTypeList = new ArrayList<ValueSet>();
    private Dialog cityDialog, countyDialog;
    private ValueSet value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_adaprtment_select_1, true);
    }

    @Override
    protected void initView() {
        setTitle("搜索公寓");
    }

    @Override
    protected void initData() {
        getCityData();
        // The caller must supply the "house" extra, because addAll on a missing (null) extra
        // throws NullPointerException.
        chosedHouse.addAll((List<NewApartment>) getIntent().getSerializableExtra("house"));
    }

    @Override
    protected void reLoad() {

    }
    private void getCityData() {
        Map<String, Object> params = new HashMap<String, Object>();
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    List<City> tempList = JSONArray.parseArray(
                            data, City.class);
                    // Entries are appended rather than replaced; getCityData is called only from
                    // initData, so this runs once per activity.
                    list.addAll(tempList);
                    getCityValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        HttpManager.sendRequest(act, Urls.city_list, params, handler, false, true);
    }


    ValueSet chooseCityBean = null;
    ValueSet chooseCountyBean = null;

    /**
     * Maps name, code and id into ValueSet fields; typeCode becomes the cityCode filter and typeId
     * is later sent as cityid to fetch counties.
     */
    private void getCityValue() {
        for (City city : list) {
            value = new ValueSet();
            value.setTypeName(city.getCityname());
            value.setTypeCode(city.getCitycode());
            value.setTypeId(city.getCityid());
            cityList.add(value);
        }
    }

    @OnClick({R.id.choose_city, R.id.choose_county, R.id.btn_search})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_city:
                cityDialog = DialogManager.showListDialog(act, "选择城市", cityList, new DialogManager.OnCancleClickListener() {
                    @Override
                    public void onClick() {
                        cityDialog.dismiss();
                    }
                }, new DialogListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, RecyclerView.Adapter adapter) {
                        // Single choice: only the tapped entry keeps its flag set, so reopening
                        // the dialog shows just that city as selected.
                        for (int i = 0; i < cityList.size(); i++) {
                            if (position == i) {
                                cityList.get(i).setChoosed(true);
                                chooseCityBean = cityList.get(i);
                            } else {
                                cityList.get(i).setChoosed(false);
                            }
                        }
                        if (MyUtils.isNotEmpty(chooseCityBean.getTypeCode())) {
                            newParams.put("cityCode", chooseCityBean.getTypeCode());
                            choose_city.setContent(chooseCityBean.getTypeName());
                        }
                        // The county is reset whenever a city is picked. mAreaTypeList keeps the
                        // previous city's counties until getCounty's response arrives and clears
                        // it.
                        chooseCountyBean = null;
                        newParams.remove("countyCode");
                        choose_county.setContent("");
                        cityDialog.dismiss();
                        // The county list is requested by city id, not by city code.
                        getCounty(chooseCityBean.getTypeId());
                    }
                });
                break;
            case R.id.choose_county:
                String city = choose_city.getContent();
                // The city label is used as the "has a city been chosen" test, so the county
                // dialog never opens empty before any city is picked.
                if (city.isEmpty()) {
                    T.showShort("请先选择城市");
                    return;
                }
                countyDialog = DialogManager.showListDialog(act, "选择区域", mAreaTypeList, new DialogManager.OnCancleClickListener() {
                    @Override
                    public void onClick() {
                        countyDialog.dismiss();
                    }
                }, new DialogListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, RecyclerView.Adapter adapter) {
                        for (int i = 0; i < mAreaTypeList.size(); i++) {
                            if (position == i) {
                                mAreaTypeList.get(i).setChoosed(true);
                                chooseCountyBean = mAreaTypeList.get(i);
                            } else {
                                mAreaTypeList.get(i).setChoosed(false);
                            }
                        }
                        // The county is optional. Choosing a new city clears chooseCountyBean,
                        // so an earlier county is not sent with the next search.
                        if (MyUtils.isNotEmpty(chooseCountyBean.getTypeCode())) {
                            newParams.put("countyCode", chooseCountyBean.getTypeCode());
                            choose_county.setContent(chooseCountyBean.getTypeName());
                        }
                        countyDialog.dismiss();
                    }
                });
                break;
            case R.id.btn_search:
                // The guard checks the label text; chooseCityBean is still null-checked below
                // before its code is read.
                if (choose_city.getContent().toString().trim().isEmpty()) {
                    T.showShort("请选择城市");
                    return;
                }
                // Empty strings stand for "no filter"; SearchApartment2Activity only adds a filter
                // to its request when the value is non-empty.
                String citycode = "";
                String countyCode = "";
                if (chooseCityBean != null) {
                    citycode = chooseCityBean.getTypeCode();
                }
                if (chooseCountyBean != null) {
                    countyCode = chooseCountyBean.getTypeCode();
                }
                Bundle bundle = new Bundle();
                bundle.putString("cityCode", citycode);
                bundle.putString("countyCode", countyCode);
                bundle.putString("keyWord", input_keyword.getContent().toString().trim());
                bundle.putSerializable("house", (Serializable) chosedHouse);
                // Request code 1 is the one onActivityResult handles to forward the selection.
                openActivityForResult(SearchApartment2Activity.class, 1, bundle);
                break;
        }
    }

    private void getCounty(String mCityId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cityid", mCityId);
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    List<County> tempList = JSONArray.parseArray(data, County.class);
                    // Clearing happens only after parsing succeeds, so a bad response leaves the
                    // previous counties in place.
                    mAreaTypeList.clear();
                    for (County county : tempList) {
                        ValueSet bean = new ValueSet();
                        bean.setTypeName(county.getCountyname());
                        bean.setTypeCode(county.getCountycode());
                        bean.setTypeId(county.getCountyid());
                        mAreaTypeList.add(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        HttpManager.sendRequest(act, Urls.county_list, params, handler, false, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return is forwarded; if the results screen is left without saving,
        // this screen stays open so the user can search again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        // The returned list is passed on unchanged, ending both search screens in
                        // one step.
                        List<NewApartment> temp = (List<NewApartment>) data.getSerializableExtra("chooseHouse");
                        Intent intent = new Intent();
                        intent.putExtra("chooseHouse", (Serializable) temp);
                        setResult(RESULT_OK, intent);
                        act.finish();
                    }
                    break;
            }
        }
    }
}
