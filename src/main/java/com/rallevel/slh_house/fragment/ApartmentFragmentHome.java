/*
 * Shows a paged rental listing for one city, with keyword search, county and condition filters,
 * pull-to-refresh and load-more. Every list query goes through the shared params map. Search,
 * filter, city and event handlers write or remove keys in it, set page to 1 and call getData.
 * getData adds the type, city and paging keys, sends the request, and its handler replaces the
 * list on page 1 or appends to it otherwise. getCounty feeds county names to the condition pop-up,
 * whose selection returns through onFinishSelect. City changes and keyword picks arrive as
 * MoreApartmentEvent over EventBus, registered in onCreateView and unregistered in onDestroy.
 */
package com.rallevel.slh_house.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.activity.ApartmentHomeDetialActivity;
import com.rallevel.slh_house.activity.ApartmentQueryActivity;
import com.rallevel.slh_house.adapter.ApartmentHouseAdapter;
import com.rallevel.slh_house.adapter.OnItemClickListener;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.ApartmentList;
import com.rallevel.slh_house.bean.City;
import com.rallevel.slh_house.bean.ConditionTypeBean;
import com.rallevel.slh_house.bean.County;
import com.rallevel.slh_house.bean.eventbus.MoreApartmentEvent;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.manager.L;
import com.rallevel.slh_house.utils.KeyboardUtil;
import com.rallevel.slh_house.widget.CityPopWindow;
import com.rallevel.slh_house.widget.ConditionSelectPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.frakbot.jumpingbeans.JumpingBeans;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @describe 租房列表页面
 */
@SuppressLint("ValidFragment")
public class ApartmentFragmentHome extends BaseFragment implements CityPopWindow.SearchCityListener, ConditionSelectPopWindow.SearchConditionListener {

    private EditText et_search;
    private ImageView iv_content_del;
    private RelativeLayout rl_searchContent;
    /**
     * Query keys for the list request. Keys persist across requests, so a keyword or filter stays
     * in force until it is removed, overwritten, or cleared by a city change.
     */
    private Map<String, Object> params = new HashMap<>();
    private View mView;
    private UltimateRecyclerView ultimateRecyclerView;

    private ApartmentHouseAdapter adapter;
    private List<ApartmentList> houseList = new ArrayList<>();

    private ScrollSmoothLineaerLayoutManager mLayoutManager;
    /**
     * 1-based page sent to the server. Load-more raises it before the request and a failed
     * response lowers it again.
     */
    private int page = 1;
    /**
     * Compared with the isMy flag of each MoreApartmentEvent, so that only the matching fragment
     * reacts.
     */
    private boolean isMy = false;
    private CityPopWindow popWindow;
    private TextView tv_seach_city;
    /**
     * Default city sent as cityCode. The label is set separately to "广州市" in onActivityCreated, so
     * the two defaults must be changed together.
     */
    private String citycode = "440100";
    /**
     * Sent unchanged as projectType on every list request.
     */
    private String type;

    private FrameLayout fl_loading;
    private TextView tv_loading;
    private JumpingBeans.Builder jumpingBeans;
    private ImageView btn_more;
    private ConditionSelectPopWindow selectPopWindow;
    /**
     * Options for the county part of the condition pop-up. getCounty rebuilds it, and its first
     * entry is always "不限", which has no county code.
     */
    private List<ConditionTypeBean> mAreaTypeList = new ArrayList<>();
    private View view;
    /**
     * Comma-joined county codes from the last condition pick.
     */
    private String countyCode = "";
    /**
     * Rent status code from the last type-1 condition. It outlives the call, and the type-4 branch
     * of onFinishSelect reads it to choose which key to set.
     */
    private String rentStatuscode;

    /**
     * Used when the system recreates the fragment; type and isMy then come only from the arguments
     * read in onCreateView.
     */
    public ApartmentFragmentHome() {
    }

    /**
     * Both fields are also written to the arguments, so a fragment rebuilt by the system through
     * the empty constructor reads them back in onCreateView.
     */
    public ApartmentFragmentHome(String type, boolean isMy) {
        this.type = type;
        this.isMy = isMy;
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putBoolean("isMy", isMy);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments override the fields, so both construction paths end with the same type and
        // isMy.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            isMy = getArguments().getBoolean("isMy");
        }
        mView = inflater.inflate(R.layout.frag_apartment_home, container, false);
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        return mView;
    }

    /**
     * Both list screens receive the same event, so it only applies when its isMy flag matches this
     * fragment. Type 0 reloads the first page. Type -1 switches to the city carried in the event,
     * drops every search and filter key, and reloads the county list. Type 1 applies the keyword
     * picked in ApartmentQueryActivity, or drops it when that screen was cancelled.
     */
    @Subscribe
    public void onEvent(MoreApartmentEvent event) {
        if (isMy == event.isMy()) {
            if (event.getType() == 0) {
                page = 1;
                getData(citycode);
            } else if (event.getType() == -1) {
                City cityInfo = event.getParams();
                if (cityInfo != null) {
                    citycode = cityInfo.getCitycode();
                    tv_seach_city.setText(cityInfo.getCityname());
                    // A city without a code only updates the label; the query and county list stay
                    // unchanged.
                    if (citycode != null) {
                        page = 1;
                        // Only search and filter keys are lost here, because getData puts
                        // projectType, cityCode, page and pageSize back.
                        params.clear();
                        getData(citycode);
                        getCounty();
                    }
                }
            } else if (event.getType() == 1) {
                // A null keyword means the query screen was closed without a pick.
                Object keywords = event.getMoreConditions().get("searchKeywords");
                et_search.setText(keywords == null ? "" : keywords.toString());
                rl_searchContent.setVisibility(keywords == null ? View.GONE : View.VISIBLE);
                if (keywords == null) {
                    params.remove("searchKeywords");
                } else {
                    params.put("searchKeywords", keywords);
                }
                page = 1;
                getData(citycode);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page and the county list are requested before any view or listener below is
        // set up.
        getData(citycode);
        getCounty();
        fl_loading = (FrameLayout) mView.findViewById(R.id.fl_loading);
        // The loading overlay stays up until a list response is handled, in either branch of
        // getData's handler.
        fl_loading.setVisibility(View.VISIBLE);
        tv_loading = (TextView) mView.findViewById(R.id.tv_loading);
        jumpingBeans = JumpingBeans.with(tv_loading);
        // Animates the characters of the loading text from index 5 up to 8 as a looping one-second
        // wave.
        jumpingBeans.makeTextJump(5, 8)
                .setIsWave(true)
                .setLoopDuration(1000)
                .build();
        ultimateRecyclerView = (UltimateRecyclerView) mView.findViewById(R.id.house_recycler_view);
        tv_seach_city = (TextView) mView.findViewById(R.id.tv_seach_city);
        tv_seach_city.setText("广州市");
        mLayoutManager = new ScrollSmoothLineaerLayoutManager(act, ScrollSmoothLineaerLayoutManager.VERTICAL, false, 500);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        ultimateRecyclerView.setRefreshing(false);
        view = mView.findViewById(R.id.view);
        rl_searchContent = (RelativeLayout) mView.findViewById(R.id.rl_searchContent);
        iv_content_del = (ImageView) mView.findViewById(R.id.iv_content_del);
        et_search = (EditText) mView.findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only shows the clear row; it is hidden again by the delete button or by a
                // cancelled query event.
                if (!charSequence.toString().isEmpty()) {
                    rl_searchContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The search box opens ApartmentQueryActivity; its pick (or cancel) comes back as
        // MoreApartmentEvent type 1.
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isMy", isMy);
                bundle.putString("cityCode", citycode);
                bundle.putBoolean("isApartmentHome", true);
                openActivity(ApartmentQueryActivity.class, bundle);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event check covers keyboards that send the search action with a null
                // KeyEvent, as well as hardware Enter.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null &&
                                KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    // The typed text becomes the keyword directly, without going through
                    // ApartmentQueryActivity.
                    params.put("searchKeywords", et_search.getText().toString());
                    KeyboardUtil.hideKeyboard(getActivity(), et_search);
                    // 点击搜索的时候隐藏软键盘
                    // 搜索
                    page=1;
                    getData(citycode);
                    return true;
                }
                return false;
            }
        });
        iv_content_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the box removes the keyword from the query and reloads page 1 with the
                // remaining filters.
                et_search.setText("");
                rl_searchContent.setVisibility(View.GONE);
                params.remove("searchKeywords");
                page=1;
                getData(citycode);
            }
        });
        btn_more = (ImageView) mView.findViewById(R.id.iv_select_condition);
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pop-up is created once and reused. The county list is passed on each open,
                // so names loaded later by getCounty still appear.
                if (selectPopWindow == null) {
                    selectPopWindow = new ConditionSelectPopWindow(getActivity(),true);
                }
                selectPopWindow.setmCityInfo(mAreaTypeList);
                selectPopWindow.showPopupWindow(view);
                selectPopWindow.setSelectListener(ApartmentFragmentHome.this);
            }
        });
        tv_seach_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same lazy, reused pop-up pattern for city selection. The label currently shown
                // is passed in as the starting city.
                if (popWindow == null) {
                    popWindow = new CityPopWindow(getActivity());
                }
                popWindow.showPopupWindow(tv_seach_city);
                popWindow.setmListener(ApartmentFragmentHome.this);
                String tempCity = tv_seach_city.getText().toString().trim();
                popWindow.setCity(tempCity);
            }
        });
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // The page is raised before the request; on a failed response getData's handler
                // lowers it, so the same page is asked for again next time.
                page++;
                getData(citycode);
            }
        });
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(citycode);
            }
        });
        // The adapter keeps this list instance, so getData's handler changes it in place and calls
        // notifyDataSetChanged instead of replacing it.
        adapter = new ApartmentHouseAdapter(houseList, getActivity(), false);
        ultimateRecyclerView.setAdapter(adapter);
        adapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The adapter position indexes houseList directly, so detail opens for the row as
                // currently loaded.
                ApartmentList house = houseList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("houseCode", house.getHouseCode());
                bundle.putString("roomCode", house.getRoomCode());
                bundle.putString("rentStatus", house.getRentStatus());
                openActivity(ApartmentHomeDetialActivity.class, bundle);
            }
        });

    }

    /**
     * Sends the shared params, with the current city and page, to the apartment list service. On
     * code 200 it parses the "rows" array of the response into ApartmentList items. A page with
     * fewer rows than Constants.PAGE_SIZE turns load-more off; a full page turns it back on.
     */
    private void getData(String citycode) {
        L.e("获取数据开始的时间" + System.currentTimeMillis());
        params.put("projectType", type);
        params.put("cityCode", citycode);
        params.put("page", "" + page);
        params.put("pageSize", "" + Constants.PAGE_SIZE);
        // A new handler per request. It reads the page field when the response is handled, not the
        // value that was sent.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200:
                        try {
                            L.e("获取数据结束的时间" + System.currentTimeMillis());
                            String data = (String) msg.obj;
                            JSONObject jsonData = JSON.parseObject(data);
                            // Page 1 replaces the list; later pages are appended to it.
                            if (page == 1) {
                                houseList.clear();
                            }
                            String row = jsonData.getString("rows");
                            List<ApartmentList> tempList = JSONArray.parseArray(row, ApartmentList.class);
                            if (tempList.size() < Constants.PAGE_SIZE) {
                                ultimateRecyclerView.disableLoadmore();
                            } else {
                                ultimateRecyclerView.reenableLoadmore();
                            }
                            houseList.addAll(tempList);
                            fl_loading.setVisibility(View.GONE);
                            // The empty view depends on the whole list, not on the page just
                            // received, so an empty later page keeps the rows already shown.
                            if (houseList.size()==0){
                                ultimateRecyclerView.showEmptyView();
                            }else {
                                ultimateRecyclerView.hideEmptyView();
                            }
                            adapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            // Parse errors are only printed; the list and views are not updated.
                            e.printStackTrace();
                        }
                        break;
                    // Any code other than 200 counts as a failure. For example, a failed page 3
                    // sets page back to 2, so the next load-more asks for 3 again. Page 1 is never
                    // lowered.
                    default:
                        fl_loading.setVisibility(View.GONE);
                        ultimateRecyclerView.setRefreshing(false);
                        if (page > 1) {
                            page--;
                        }
                        if (houseList.size()==0){
                            ultimateRecyclerView.showEmptyView();
                        }

                        break;
                }

            }
        };
        HttpManager.sendRequest(act, Urls.get_apartment_list, params, handler, false, true);
    }
    /**
     * Uses its own map holding only citycode, separate from the shared list query. The response
     * body is parsed directly as an array of County.
     */
    private void getCounty() {
        Map<String ,Object> params=new HashMap<>();
        params.put("citycode",citycode);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    List<County> tempList = JSONArray.parseArray(data,County.class);
                    // The options are rebuilt on each response, so the list holds only the last
                    // city's counties, always after the "不限" entry.
                    mAreaTypeList.clear();
                    ConditionTypeBean beanLim = new ConditionTypeBean();
                    beanLim.TypeName = "不限";
                    mAreaTypeList.add(beanLim);
                    if (tempList != null) {
                        for (County s : tempList) {
                            ConditionTypeBean bean = new ConditionTypeBean();
                            bean.TypeName = s.getCountyname();
                            bean.countyCode = s.getCountycode();
                            mAreaTypeList.add(bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        HttpManager.sendRequest(act, Urls.county_list, params, handler, false, true);


    }

    @Override
    public void onDestroy() {
        // Stops the loading-text animation before the fragment goes.
        jumpingBeans.build().stopJumping();
        EventBus.getDefault().unregister(this);
        // The condition pop-up is unregistered from EventBus along with the fragment, but only
        // when it was ever created.
        if (selectPopWindow != null) {
            EventBus.getDefault().unregister(selectPopWindow);
        }
        super.onDestroy();
    }

    /**
     * Called from CityPopWindow with the chosen city. It posts a type -1 event with isMy false, so
     * only a fragment whose isMy is false runs the city change in onEvent, including this one.
     */
    @Override
    public void onCompressFinish(City cityInfo) {
        tv_seach_city.setText(cityInfo.getCityname());
        popWindow.dismiss();
        EventBus.getDefault().post(new MoreApartmentEvent(-1, false, cityInfo, null, false));
    }

    @Override
    public void onFinishSelect(List<ConditionTypeBean> allTypeList, ArrayList<ConditionTypeBean> mSelectedOrderTypeList) {
        // Selected counties become one comma-joined string. For example, codes A and B give
        // "A,B,", and the trailing comma is then cut to give "A,B". Picking only "不限", whose code
        // is null, gives "null," and then "null", which is sent as an empty countyCode.
        if (mSelectedOrderTypeList.size()>0){
            countyCode="";
            for (ConditionTypeBean city : mSelectedOrderTypeList) {
                countyCode=countyCode+city.countyCode+",";
            }
            if (countyCode.length()>0){
                countyCode = countyCode.substring(0, countyCode.length()-1);
            }
            if ("null".equals(countyCode)){
                params.put("countyCode","");
            }else {
                params.put("countyCode",countyCode);
            }
        }else {
            params.put("countyCode","");
        }
        // This pass runs before the switch, so the type-4 branch sees this pick's rent status
        // whatever order the conditions come in.
        if (allTypeList.size()>0){
            for (ConditionTypeBean bean : allTypeList) {
                if (bean.type==1){//出租状态
                    rentStatuscode = bean.TypeCode;
                }
            }
        }
        if (allTypeList.size()>0){
            for (ConditionTypeBean bean : allTypeList) {
                switch (bean.type) {
                    case 1:
                        params.put("rentStatus",rentStatuscode);
                        break;
                    case 2://租金范围
                        String money = bean.TypeName;
                        // Maps each price label to a min/max pair, with "" for an open end. A
                        // label not listed here leaves the earlier prices in params.
                        switch (money) {
                            case "不限":
                                params.put("minPrice","");
                                params.put("maxPrice","");
                                break;
                            case "1500以下":
                                params.put("maxPrice","1500");
                                params.put("minPrice","");
                                break;
                            case "1500-2500":
                                params.put("minPrice","1500");
                                params.put("maxPrice","2500");
                                break;
                            case "2500-3500":
                                params.put("minPrice","2500");
                                params.put("maxPrice","3500");
                                break;
                            case "3500以上":
                                params.put("maxPrice","");
                                params.put("minPrice","3500");
                                break;
                        }
                        break;
                    case 3:
                        params.put("hpRoomStatus",bean.TypeCode);
                        break;
                    case 4://整租&合租
                       // Rent status "1" sets only houseStatus and "2" sets only roomStatus; any
                       // other value sets both. The key that is not written keeps its earlier
                       // value.
                       if ("1".equals(rentStatuscode)){
                           params.put("houseStatus",bean.TypeCode);
                       }else if ("2".equals(rentStatuscode)){
                           params.put("roomStatus",bean.TypeCode);
                       }else{
                           params.put("houseStatus",bean.TypeCode);
                           params.put("roomStatus",bean.TypeCode);
                       }
                        break;
                    case 5:
                        params.put("shelfFlag",bean.TypeCode);
                        break;

                }
            }

        }else {
            // No conditions resets every condition key to "". countyCode was already handled
            // above.
            params.put("rentStatus","");
            params.put("shelfFlag","");
            params.put("hpRoomStatus","");
            params.put("houseStatus","");
            params.put("roomStatus","");
            params.put("minPrice","");
            params.put("maxPrice","");
        }
       // Any new filter set starts again from page 1.
       page=1;
        getData(citycode);
    }
}
