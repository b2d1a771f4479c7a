/*
 * Lists apartments of one project type from the server page by page, keeping every filter in the
 * shared params map. getData adds type, city, page and page size to that map and sends it; its
 * handler replaces the list on page 1 or appends later pages, and switches load-more and the empty
 * view. Filters arrive from three places: the search screen (reported back as MoreApartmentEvent
 * type 2), the city popup (onCompressFinish posts type -1, which reloads the list and the county
 * list) and the condition popup (onFinishSelect sets county and price). Each filter change sets
 * page back to 1 before getData. EventBus registration starts in onCreateView and ends in
 * onDestroy.
 */
package com.rallevel.slh_house.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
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
import com.rallevel.slh_house.activity.ApartmentFlatDetialActivity;
import com.rallevel.slh_house.activity.ApartmentQueryActivity;
import com.rallevel.slh_house.adapter.ApartmentFlatAdapter;
import com.rallevel.slh_house.adapter.OnItemClickListener;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.ApartmentList;
import com.rallevel.slh_house.bean.City;
import com.rallevel.slh_house.bean.ConditionTypeBean;
import com.rallevel.slh_house.bean.County;
import com.rallevel.slh_house.bean.eventbus.MoreApartmentEvent;
import com.rallevel.slh_house.manager.HttpManager;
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
 * The type and isMy constructor is kept for its caller, which is what this lint check flags; both
 * values also go into the arguments, so a fragment the system recreates reads them back.
 */
@SuppressLint("ValidFragment")
public class ApartmentFragment extends BaseFragment implements CityPopWindow.SearchCityListener, ConditionSelectPopWindow.SearchConditionListener {
    private FrameLayout fl_loading;
    private TextView tv_loading;
    private JumpingBeans.Builder jumpingBeans;
    /**
     * Filters stay in this map across requests until they are removed or the map is cleared;
     * getData overwrites only its own four keys.
     */
    private Map<String, Object> params = new HashMap<>();
    private EditText et_search;
    private RelativeLayout rl_searchContent;
    private ImageView iv_content_del;
    private TextView tv_seach_city;
    private View mView;
    private CityPopWindow popWindow;
    private ConditionSelectPopWindow selectPopWindow;
    private ImageView btn_more;
    private List<String> moreConditions = new ArrayList<>();
    /**
     * The same list the adapter shows, so clearing or appending here followed by
     * notifyDataSetChanged updates the screen.
     */
    private List<ApartmentList> houseList = new ArrayList<>();
    private UltimateRecyclerView ultimateRecyclerView;
    private ScrollSmoothLineaerLayoutManager mLayoutManager;
    /**
     * One-based page number: load-more raises it before a request and a failed reply lowers it
     * again.
     */
    private int page = 1;
    private ApartmentFlatAdapter adapter;
    /**
     * Matched against each type-2 event's isMy, so only the fragment instance that opened the
     * search reacts to the result.
     */
    private boolean isMy = false;
    /**
     * Starts out separate from the city label set in onActivityCreated; city events replace both
     * together.
     */
    private String cityCode = "440100";
    private String type;

    public ApartmentFragment() {
        // Required empty public constructor
    }

    public ApartmentFragment(String type, boolean isMy) {
        this.type = type;
        this.isMy = isMy;
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putBoolean("isMy", isMy);
        setArguments(args);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments win over the constructor fields, so a fragment rebuilt through the empty
        // constructor gets the same type and isMy.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            isMy = getArguments().getBoolean("isMy");
        }
        mView = inflater.inflate(R.layout.frag_apartment_home, container, false);
        EventBus.getDefault().register(this);
        return mView;
    }

    @Subscribe
    public void onEvent(MoreApartmentEvent event) {
        // Type -1 means a new city: all filters, including keywords, county and price, are dropped
        // and the list and county list are loaded again from page 1.
        if (event.getType() == -1) {
            City cityInfo = event.getParams();
            if (cityInfo != null) {
                cityCode = cityInfo.getCitycode();
                tv_seach_city.setText(cityInfo.getCityname());
                // A city without a code still changes the label but loads nothing.
                if (cityCode != null) {
                    page = 1;
                    params.clear();
                    getData(cityCode);
                    getCounty();
                }

            }
        } else if (event.getType() == 2 && event.isMy() == isMy) {
            // No keyword removes the filter and hides the clear row; any keyword is set into the
            // search box and sent with the next request.
            Object keywords = event.getMoreConditions().get("searchKeywords");
            et_search.setText(keywords == null ? "" : keywords.toString());
            rl_searchContent.setVisibility(keywords == null ? View.GONE : View.VISIBLE);
            if (keywords == null) {
                params.remove("searchKeywords");
            } else {
                params.put("searchKeywords", keywords);
            }
            page = 1;
            getData(cityCode);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both requests start before the views below are looked up, and the list handler uses
        // fl_loading, the recycler view and the adapter, so the replies must arrive after this
        // method has finished.
        getData(cityCode);
        getCounty();
        fl_loading = (FrameLayout) mView.findViewById(R.id.fl_loading);
        fl_loading.setVisibility(View.VISIBLE);
        tv_loading = (TextView) mView.findViewById(R.id.tv_loading);
        view = (View) mView.findViewById(R.id.view);
        jumpingBeans = JumpingBeans.with(tv_loading);
        // JumpingBeans animates characters 5 to 8 of the loading text as a wave for as long as the
        // overlay shows.
        jumpingBeans.makeTextJump(5, 8)
                .setIsWave(true)
                .setLoopDuration(1000)
                .build();

        ultimateRecyclerView = (UltimateRecyclerView) mView.findViewById(R.id.house_recycler_view);
        mLayoutManager = new ScrollSmoothLineaerLayoutManager(act, OrientationHelper.VERTICAL, false, 500);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        ultimateRecyclerView.setRefreshing(false);
        rl_searchContent = (RelativeLayout) mView.findViewById(R.id.rl_searchContent);
        iv_content_del = (ImageView) mView.findViewById(R.id.iv_content_del);
        tv_seach_city = (TextView) mView.findViewById(R.id.tv_seach_city);
        et_search = (EditText) mView.findViewById(R.id.et_search);
        tv_seach_city.setText("广州市");
        // Clearing the search drops the keyword filter and reloads from page 1 with the other
        // filters kept.
        iv_content_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setText("");
                rl_searchContent.setVisibility(View.GONE);
                params.remove("searchKeywords");
                page = 1;
                KeyboardUtil.hideKeyboard(getActivity(), et_search);
                getData(cityCode);
            }
        });
        tv_seach_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city popup is made on first tap and reused; its listener and current city
                // are set on every tap.
                if (popWindow == null) {
                    popWindow = new CityPopWindow(getActivity());
                }
                popWindow.showPopupWindow(tv_seach_city);
                popWindow.setmListener(ApartmentFragment.this);
                String tempCity = tv_seach_city.getText().toString().trim();
                popWindow.setCity(tempCity);
            }
        });
        btn_more = (ImageView) mView.findViewById(R.id.iv_select_condition);
        btn_more = (ImageView) mView.findViewById(R.id.iv_select_condition);
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectPopWindow == null) {
                    selectPopWindow = new ConditionSelectPopWindow(getActivity(), false);
                }
                // The county list is handed over on every tap, so counties that getCounty loaded
                // after the popup was made still appear.
                selectPopWindow.setmCityInfo(mAreaTypeList);
                selectPopWindow.showPopupWindow(view);
                selectPopWindow.setSelectListener(ApartmentFragment.this);
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing only ever shows the clear row; hiding it is left to the clear button and
                // search events.
                if (!charSequence.toString().isEmpty()) {
                    rl_searchContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The search box opens ApartmentQueryActivity; its pick (or cancel) comes back as
        // MoreApartmentEvent type 2.
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isMy", isMy);
                bundle.putString("cityCode", cityCode);
                bundle.putBoolean("isApartmentHome", false);
                openActivity(ApartmentQueryActivity.class, bundle);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // An IME search action, or an Enter key event, sends the typed text; keyEvent is
                // null for plain IME actions, hence the check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Even an empty box is stored, so the request carries an empty keyword rather
                    // than none.
                    params.put("searchKeywords", et_search.getText().toString());
                    page = 1;
                    getData(cityCode);
                    return true;
                }
                return false;
            }
        });
        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // The page is raised before the request; the failure branch of getData lowers it
                // again, so the next load-more asks for the same page.
                page++;
                getData(cityCode);
            }
        });
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh keeps the filters and only goes back to page 1.
                page = 1;
                getData(cityCode);
            }
        });
        adapter = new ApartmentFlatAdapter(houseList, getActivity());
        ultimateRecyclerView.setAdapter(adapter);
        adapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The position indexes houseList, the list the adapter draws from.
                ApartmentList house = houseList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("blockcode", house.getBlockCode());
                bundle.putString("cityCode", house.getCityCode());
                bundle.putString("countyCode", house.getCountyCode());
                openActivity(ApartmentFlatDetialActivity.class, bundle);
            }
        });
    }

    private void getData(final String cityCode) {
        // Each call writes type, city, page and page size into the shared map, leaving any
        // keyword, county and price filters in place.
        params.put("projectType", type);
        params.put("cityCode", cityCode);
        params.put("page", page + "");
        params.put("pageSize", Constants.PAGE_SIZE + "");
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200:
                        try {
                            String data = (String) msg.obj;
                            JSONObject jsonData = JSON.parseObject(data);
                            // page is read when the reply arrives, so page 1 replaces the list and
                            // later pages are appended.
                            if (page == 1) {
                                houseList.clear();
                            }
                            String row = jsonData.getString("rows");
                            List<ApartmentList> tempList = JSONArray.parseArray(row, ApartmentList.class);

                            // A short page is taken as the last one: with a page size of 10, a
                            // reply of 7 rows turns load-more off while 10 rows keeps it on.
                            if (tempList.size() < Constants.PAGE_SIZE) {
                                ultimateRecyclerView.disableLoadmore();
                            } else {
                                ultimateRecyclerView.reenableLoadmore();
                            }
                            houseList.addAll(tempList);
                            fl_loading.setVisibility(View.GONE);
                            // The empty view follows the whole list, not the last page, so an
                            // empty page 3 still shows the rows already loaded.
                            if (houseList.size() == 0) {
                                ultimateRecyclerView.showEmptyView();
                            }else{
                                ultimateRecyclerView.hideEmptyView();
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    // Any result other than 200 hides the loading overlay, stops refreshing and
                    // steps page back: a failed page 3 leaves page at 2.
                    default:
                        fl_loading.setVisibility(View.GONE);
                        ultimateRecyclerView.setRefreshing(false);
                        if (page > 1) {
                            page--;
                        }
                        if (houseList.size() == 0) {
                            ultimateRecyclerView.showEmptyView();
                        }
                        break;
                }
            }
        };
        HttpManager.sendRequest(act, Urls.get_apartment_list, params, handler, false, true);
    }

    @Override
    public void onDestroy() {
        // Stops the loading animation and ends the EventBus registration made in onCreateView,
        // also for the condition popup when one was made.
        jumpingBeans.build().stopJumping();
        EventBus.getDefault().unregister(this);
        if (selectPopWindow != null) {
            EventBus.getDefault().unregister(selectPopWindow);
        }
        super.onDestroy();
    }

    @Override
    public void onCompressFinish(City city) {
        tv_seach_city.setText(city.getCityname());
        popWindow.dismiss();
        EventBus.getDefault().post(new MoreApartmentEvent(-1, false, city, null,false));
    }

    /**
     * First entry is always the "不限" option with no county code, followed by the counties of the
     * current city.
     */
    private List<ConditionTypeBean> mAreaTypeList = new ArrayList<>();

    /**
     * Uses its own map with the key "citycode", so county lookups never carry the list filters.
     */
    private void getCounty() {
        Map<String, Object> params = new HashMap<>();
        params.put("citycode", cityCode);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    List<County> tempList = JSONArray.parseArray(data, County.class);
                    // Parsing comes before the clear, so a reply that fails to parse leaves the
                    // previous county list in place.
                    mAreaTypeList.clear();
                    ConditionTypeBean beanLim = new ConditionTypeBean();
                    beanLim.TypeName = "不限";
                    mAreaTypeList.add(beanLim);
                    if (tempList != null) {
                        for (County county : tempList) {
                            ConditionTypeBean bean = new ConditionTypeBean();
                            bean.TypeName = county.getCountyname();
                            bean.countyCode = county.getCountycode();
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

    private View view;
    /**
     * Comma-joined county codes of the last selection, sent as the countyCode filter.
     */
    private String countyCode = "";

    @Override
    public void onFinishSelect(List<ConditionTypeBean> allTypeList, ArrayList<ConditionTypeBean> mSelectedOrderTypeList) {
        // Selected codes are joined with commas and the trailing comma is cut: counties 101 and
        // 102 give "101,102".
        if (mSelectedOrderTypeList.size() > 0) {
            countyCode = "";
            for (ConditionTypeBean city : mSelectedOrderTypeList) {
                countyCode = countyCode + city.countyCode + ",";
            }
            if (countyCode.length() > 0) {
                countyCode = countyCode.substring(0, countyCode.length() - 1);
            }
            // Picking only "不限" yields the text "null" from its missing code, which is sent as an
            // empty county filter.
            if (countyCode.equals("null")) {
                params.put("countyCode", "");
            } else {
                params.put("countyCode", countyCode);
            }
        } else {
            params.put("countyCode", "");
        }

        // Only type-2 entries set the price range; labels not listed below leave the previous
        // price values unchanged.
        if (allTypeList.size() > 0) {
            for (ConditionTypeBean bean : allTypeList) {
                switch (bean.type) {
                    case 2:
                        String money = bean.TypeName;
                        switch (money) {
                            case "不限":
                                params.put("minPrice", "");
                                params.put("maxPrice", "");
                                break;
                            // One-sided ranges clear the other bound, so none is left over from an
                            // earlier pick.
                            case "1500以下":
                                params.put("maxPrice", "1500");
                                params.put("minPrice", "");
                                break;
                            case "1500-2500":
                                params.put("minPrice", "1500");
                                params.put("maxPrice", "2500");
                                break;
                            case "2500-3500":
                                params.put("minPrice", "2500");
                                params.put("maxPrice", "3500");
                                break;
                            case "3500以上":
                                params.put("minPrice", "3500");
                                params.put("maxPrice", "");
                                break;

                        }
                        break;
                }
            }
        } else {
            // With nothing selected both price bounds are cleared.
            params.put("minPrice", "");
            params.put("maxPrice", "");


        }
        // Any filter change reloads from the first page.
        page = 1;
        getData(cityCode);
    }
}
