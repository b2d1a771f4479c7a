/*
 * Shows a paged list of house listings under a four-tab filter bar: area, subway or city; price;
 * room type; and more. Filter choices build up in a HouseResSelect. Each call to getData rebuilds
 * the request map from scratch, in this order: the list type, descParams, the user, and then
 * houseResSelect. Page 1 replaces the rows and each later page appends. Area, subway and city
 * lists come first from in-memory maps, then from the server, and from greenDAO tables when a
 * request fails. EventBus events from other screens reload or reset the conditions; registration
 * happens in onCreateView and unregistration in onDestroy.
 */
package com.rallevel.slh_house.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afa.tourism.greendao.gen.AreaJsonDao;
import com.afa.tourism.greendao.gen.CityDao;
import com.afa.tourism.greendao.gen.CitySubwayJsonDao;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeItemManagerInterface;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;
import com.umeng.analytics.MobclickAgent;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.activity.HouseQueryActivity;
import com.rallevel.slh_house.activity.NewHouseDetialsActivity;
import com.rallevel.slh_house.adapter.OnItemClickListener;
import com.rallevel.slh_house.adapter.ValidHouseAdapter;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.CityIdCode;
import com.rallevel.slh_house.app.Constants;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.AreaCounty;
import com.rallevel.slh_house.bean.AreaJson;
import com.rallevel.slh_house.bean.AreaRegion;
import com.rallevel.slh_house.bean.AreaResult;
import com.rallevel.slh_house.bean.City;
import com.rallevel.slh_house.bean.CitySubwayJson;
import com.rallevel.slh_house.bean.CitySubwayResult;
import com.rallevel.slh_house.bean.HouseList;
import com.rallevel.slh_house.bean.HouseResSelect;
import com.rallevel.slh_house.bean.TrafficLine;
import com.rallevel.slh_house.bean.ValueSet;
import com.rallevel.slh_house.bean.eventbus.KeybordStateEvent;
import com.rallevel.slh_house.bean.eventbus.MoreHouseEvent;
import com.rallevel.slh_house.bean.eventbus.UserCenterEvent;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.RecyclerViewDivider;
import com.rallevel.slh_house.widget.selectview.ExpandTabView;
import com.rallevel.slh_house.widget.selectview.ViewFour;
import com.rallevel.slh_house.widget.selectview.ViewLeft;
import com.rallevel.slh_house.widget.selectview.ViewMiddle;
import com.rallevel.slh_house.widget.selectview.ViewRight;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.frakbot.jumpingbeans.JumpingBeans;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 有效房源列表
 */
@SuppressLint("ValidFragment")
public class ValidHouseFragment extends BaseFragment implements ViewMiddle.loadActionClickListener, ViewLeft.firstItemClick, ExpandTabView.OnButtonClickListener, ViewLeft.editClickListener, ViewLeft.subitmClickListener {

    /**
     * Root of the inflated layout. Every findViewById call in onActivityCreated and initView goes
     * through it, so it must be set by onCreateView before those run.
     */
    private View mView;

    /**
     * The tab bar and its popup. The popup's focusable flag is switched on and off so the price
     * panel's text field can receive keyboard input only while it is being edited.
     */
    private ExpandTabView expandTabView;
    /**
     * First tab, at index 0 of mViewArray. Its first column switches the second column between
     * county areas (0), subway lines (1) and cities (2); see loadType and getSelectResult.
     */
    private ViewMiddle viewArea;
    /**
     * Second tab. Its first column picks sale price, rent price or no limit (onItemClick), and its
     * second column shows that price type's ranges or a custom min/max.
     */
    private ViewLeft viewPirce;
    private ViewRight viewHouseType;
    private ViewFour viewMore;
    /**
     * Request body for the house list. getData clears it and refills it on every call, so nothing
     * put here elsewhere survives into the next request.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * Extra conditions merged in from MoreHouseEvent. They are cleared together with params on a
     * clear event and on a city-change event.
     */
    private Map<String, Object> moreConditions = new HashMap<>();
    private UltimateRecyclerView ultimateRecyclerView;
    private ValidHouseAdapter adapter;
    /**
     * Rows shown by the adapter, which receives this list at construction. getData clears it on
     * page 1 and appends later pages. Item clicks and deletes index into it by adapter position.
     */
    private List<HouseList> houseList = new ArrayList<>();
    /**
     * One-based page number sent as a string. Every filter change resets it to 1, load-more
     * increments it, and a failed request steps a raised value back down.
     */
    private int page = 1;
    /**
     * List kind. Type 1 makes getData start from the status set {"01","02","03"}. A MoreHouseEvent
     * whose type is neither 0 nor -1 is handled only when it equals this value.
     */
    private int type = 1;

    /**
     * No-argument constructor for the framework to re-create the fragment. The fields are then
     * restored from the arguments bundle in onCreateView.
     */
    public ValidHouseFragment() {
    }

    /**
     * Stores type and isMy both in fields and in the arguments bundle, so the values survive when
     * the system re-creates the fragment through the empty constructor.
     */
    public ValidHouseFragment(int type, boolean isMy) {
        this.type = type;
        this.isMy = isMy;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("isMy", isMy);
        setArguments(args);
    }

    private ScrollSmoothLineaerLayoutManager mLayoutManager;
    private boolean isMy = false;
    /**
     * Tab panels in display order. getPositon searches it by identity to turn a panel into its tab
     * index for title changes, so its order must match the title list built in initVaule.
     */
    private ArrayList<View> mViewArray = new ArrayList<>();
    /**
     * greenDAO access objects. They are filled in initDB and used for the offline copies of the
     * city list and of each city's area and subway JSON.
     */
    private CityDao cityDao;
    private AreaJsonDao areaJsonDao;
    private CitySubwayJsonDao citySubwayJsonDao;

    //是否获取到城市数据
    private boolean isGetCitySucc = false;
    /**
     * Index of the first column of the area tab whose data was last loaded. It starts at 999 to
     * match no column, so the first loadType call always runs. Setting it back to 999 forces a
     * reload of the same column.
     */
    private int currentPosition = 999;
    /**
     * County and region tree of the selected city. Second-column row n maps to getCountys().get(n
     * - 1), because row 0 is the "no limit" entry.
     */
    private AreaResult currentAreaResult;
    /**
     * Subway lines of the selected city. Second-column row n maps to getTrafficLines().get(n - 1),
     * with row 0 being "no limit".
     */
    private CitySubwayResult currentCitySubwayResult;
    /**
     * Cities shown in column 2 of the area tab. Row n maps to currentCities.get(n - 1).
     */
    private List<City> currentCities;
    /**
     * Parsed area results keyed by city id. An entry is added only after a successful network
     * load, and it lasts for the fragment's lifetime so that switching back to a city skips the
     * request.
     */
    private Map<String, AreaResult> areaResultMap;
    /**
     * Parsed subway results keyed by city id. An entry is added only after a successful network
     * load while citySubwayJsonDao is set.
     */
    private Map<String, CitySubwayResult> citySubwayResultMap;

    /**
     * Conditions coming from the search screen through MoreHouseEvent, such as buildname and
     * orderParams. getData copies all of them into params on every request. Only buildname is
     * removed explicitly, by the search bar's delete button.
     */
    private Map<String, Object> descParams = new HashMap<>();
    /**
     * City whose area, subway and city data the first tab shows, and whose id decides which price
     * tables apply (isTopCity). It starts as the user's city.
     */
    private City selectCity;

    //其它条件
    private HouseResSelect houseResSelect;

    // fl_loading
    private FrameLayout fl_loading;
    /**
     * Loading text animated by jumpingBeans inside the fl_loading overlay. The overlay is hidden
     * by the first response of getData, whether it succeeds or fails.
     */
    private TextView tv_loading;
    private JumpingBeans.Builder jumpingBeans;
    /**
     * Search-bar state. When a buildname condition is active, rl_searchContent shows it with a
     * delete icon and tv_searchText is hidden. Otherwise the reverse holds, so exactly one of them
     * is visible.
     */
    private RelativeLayout rl_searchContent;
    private ImageView iv_content_del;
    private TextView tv_searchContent;
    private TextView tv_searchText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments win over the fields, so a fragment re-created through the empty constructor
        // gets back the type and isMy it was built with.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            isMy = getArguments().getBoolean("isMy");
        }
        mView = inflater.inflate(R.layout.frag_valid_house, container, false);
        // Registering here pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        return mView;
    }

    /**
     * Reacts only to events with the same isMy flag. Type 0 refreshes from page 1. Type -1 (the
     * user's city was changed) clears params and moreConditions first. Any other type must equal this fragment's type, and it may
     * merge new search conditions before reloading.
     */
    @Subscribe
    public void onEvent(MoreHouseEvent moreHouseEvent) {
        // The "my houses" list and the general list each ignore events meant for the other.
        if (isMy != moreHouseEvent.isMy()) return;
        if (moreHouseEvent.getType() == 0) {//刷新数据
            page = 1;
            // Type 0 reloads page 1 and keeps every current condition. The delete handler in this
            // class posts this type after a successful delete.
            getData();
        } else if (moreHouseEvent.getType() == -1) {//清空条件并刷新数据
            params.clear();
            moreConditions.clear();
            // The user's city was changed: the list and the area tab follow the new city, and the
            // old city's area and line filters go.
            selectCity = new City();
            // The new city is read from App.user, and houseResSelect is pointed at it. County,
            // region and line ids belong to the old city, so they are dropped.
            selectCity.setCityid(App.user.getCityId());
            houseResSelect.setCityId(App.user.getCityId());
            houseResSelect.setCountyId(null);
            houseResSelect.setRegionId(null);
            houseResSelect.setLineId(null);
            // Puts the area tab title back to its default label and resets the panel's selection.
            onRefresh(viewArea, getString(R.string.city_area));
            viewArea.setDefaultSelect();
            // Resets the sentinel so that loadType(0) does not return early when column 0 was
            // already loaded. It then fetches the county list for the new city.
            currentPosition = 999;
            loadType(0);
            page = 1;
            getData();
        } else {
            // Conditions from the search screen are applied only to the list of the matching type.
            if (type != moreHouseEvent.getType()) return;

            // A clearing event empties params and moreConditions but leaves descParams alone. A
            // buildname chosen earlier therefore stays unless this event replaces it.
            if (moreHouseEvent.isClear()) {
                params.clear();
                moreConditions.clear();
            }

            if (MyUtils.isNotEmpty(moreHouseEvent.getParams())) {
                // The merge overwrites keys that the event carries and keeps all other keys. For
                // example, a new orderParams replaces the old one while buildname stays.
                descParams.putAll(moreHouseEvent.getParams());
            }

            if (MyUtils.isNotEmpty(moreHouseEvent.getMoreConditions())) {
                moreConditions.putAll(moreHouseEvent.getMoreConditions());
            }

            // The search bar reflects the merged descParams. A non-null buildname is shown with
            // the delete icon; otherwise the placeholder comes back.
            if (descParams.get("buildname") != null) {
                tv_searchContent.setText((String) descParams.get("buildname"));
                rl_searchContent.setVisibility(View.VISIBLE);
                tv_searchText.setVisibility(View.GONE);
            } else {
                tv_searchContent.setText("");
                rl_searchContent.setVisibility(View.GONE);
                tv_searchText.setVisibility(View.VISIBLE);
            }
            page = 1;
            getData();

        }

    }

    @Subscribe
    public void onEvent(KeybordStateEvent keybordStateEvent) {
        // When the keyboard opens, the popup is made focusable so the price panel's text fields
        // can take input. When it closes, the popup is made non-focusable again. update() applies
        // the flag to a popup that is already showing.
        if (keybordStateEvent.isOpen()) {
            if (expandTabView != null) {
                expandTabView.getPopupWindow().setFocusable(true);
                expandTabView.getPopupWindow().update();
            }
        } else {
            if (expandTabView != null) {
                expandTabView.getPopupWindow().setFocusable(false);
                expandTabView.getPopupWindow().update();
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order matters. initView creates the panels, initVaule registers them in mViewArray
        // (which getPositon needs for titles), initListener attaches listeners to those panels,
        // and initDB must run before initCityDataFromDB further down.
        super.onActivityCreated(savedInstanceState);

        initView();
        initVaule();
        initListener();
        initDB();

        currentCities = new ArrayList<>();
        // The filter state below must exist before the first getData, because
        // initParamsByHouseResult reads houseResSelect.
        selectCity = new City();
        selectCity.setCityid(App.user.getCityId());
        //初始化城市缓存数据
        areaResultMap = new HashMap<>(); //用于缓存各城市二三级数据
        citySubwayResultMap = new HashMap<>();//用于缓存各城市二三级数据

        //其他条件
        houseResSelect = new HouseResSelect();
        houseResSelect.setCityId(App.user.getCityId());


        // 正在加载提示
        fl_loading = (FrameLayout) mView.findViewById(R.id.fl_loading);
        // The overlay stays visible until getData's handler hides it in either the success or the
        // failure branch.
        fl_loading.setVisibility(View.VISIBLE);
        tv_loading = (TextView) mView.findViewById(R.id.tv_loading);
        jumpingBeans = JumpingBeans.with(tv_loading);
        // Animates characters 5 to 8 of the loading text as a wave with a one-second loop.
        jumpingBeans
                .makeTextJump(5, 8)
                .setIsWave(true)
                .setLoopDuration(1000)  // ms
                .build();

        ultimateRecyclerView = (UltimateRecyclerView) mView.findViewById(R.id.house_recycler_view);

        // Vertical, not reversed. Later calls to scrollVerticallyTo(0) go through this manager.
        mLayoutManager = new ScrollSmoothLineaerLayoutManager(act, LinearLayoutManager.VERTICAL, false, 500);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setLayoutManager(mLayoutManager);
        ultimateRecyclerView.setRefreshing(false);
        //添加分隔线
        ultimateRecyclerView.addItemDecoration(new RecyclerViewDivider(act, LinearLayoutManager.HORIZONTAL, 1, act.getResources().getColor(R.color.divider_e8)));

        LinearLayout ll_search = (LinearLayout) mView.findViewById(R.id.ll_search);
        // Opens the query screen with the same type and isMy values that onEvent filters on, plus
        // the city currently selected in the area tab.
        ll_search.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), getString(R.string.UMCLICK_SearchHouse));
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putBoolean("isMy", isMy);
                bundle.putString("cityId", selectCity.getCityid());
                /* 查询房源列表用 */
                openActivity(HouseQueryActivity.class, bundle);
                act.overridePendingTransition(R.anim.fade, R.anim.hold);

            }
        });

        tv_searchText = (TextView) mView.findViewById(R.id.tv_searchText);
        tv_searchText.setText("搜索楼盘名/编号");
        rl_searchContent = (RelativeLayout) mView.findViewById(R.id.rl_searchContent);
        iv_content_del = (ImageView) mView.findViewById(R.id.iv_content_del);
        tv_searchContent = (TextView) mView.findViewById(R.id.tv_searchContent);
        // Clearing the search drops only buildname from descParams. Any other descParams entries,
        // such as orderParams, keep applying when page 1 is reloaded.
        iv_content_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_searchContent.setText("");
                rl_searchContent.setVisibility(View.GONE);
                tv_searchText.setVisibility(View.VISIBLE);
                descParams.remove("buildname");
                page = 1;
                getData();
            }
        });


        ultimateRecyclerView.setLoadMoreView(R.layout.lay_load_more);
        // Layout shown by showEmptyView when a load leaves houseList empty.
        ultimateRecyclerView.setEmptyView(R.layout.lay_no_data, 2);
        // Moves to the next page. If the request fails, getData's failure branch steps page back
        // down so the same page is asked for again next time.
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                page++;
                getData();
            }
        });


        // Pull-to-refresh always reloads from page 1 with the current conditions.
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }
        });


        adapter = new ValidHouseAdapter(houseList, getActivity());
        // Single mode lets only one row's swipe menu be open at a time.
        adapter.setMode(SwipeItemManagerInterface.Mode.Single);
        ultimateRecyclerView.setAdapter(adapter);
        adapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The position indexes houseList directly. The detail screen receives the house id
                // and its useid.
                HouseList house = houseList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", house.getId());
                bundle.putString("useid", house.getUseid());
                openActivity(NewHouseDetialsActivity.class, bundle);
            }
        });


        adapter.setOnDeleteClickListener(new ValidHouseAdapter.OnDeleteClickListener() {
            @Override
            public void onClick(final int position, final SwipeLayout swipeLayout) {

                // Asks for confirmation first. The row's id, serial number and house code are read
                // at confirmation time from the row at that position.
                DialogManager.showDialog(act, "确定删除该房源吗？", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Map<String, Object> para = new HashMap<>();
                        para.put("id", houseList.get(position).getId());
                        para.put("houseEtSerialNo", houseList.get(position).getHouseEtSerialNo());
                        para.put("housecode", houseList.get(position).getHousecode());
                        // Only a 200 result from HttpManager is treated as a successful delete.
                        Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if (msg.what != 200) return;
                                try {
                                    T.showShort("删除成功");
                                    // The row is removed locally so the list updates at once. The
                                    // MoreHouseEvent of type 0 posted below then reloads page 1 in
                                    // every list with the same isMy value, this one included, and
                                    // UserCenterEvent tells other listeners that the user's counts
                                    // changed.
                                    houseList.remove(position);
                                    swipeLayout.close();
                                    adapter.notifyDataSetChanged();
                                    EventBus.getDefault().post(new UserCenterEvent());
                                    EventBus.getDefault().post(new MoreHouseEvent(0, isMy, null, null, false));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };

                        HttpManager.sendRequest(act, Urls.del_house, para, handler, true, true);

                    }
                });

            }
        });

        // The first request runs before any city data is loaded. It uses the city id already
        // placed in houseResSelect.
        getData();

        //从数据库初始化城市数据
        initCityDataFromDB();

        //初始化城市地区数据： 先读取城市数据
        loadType(0);
        // Sets the area tab's default selection, then onItemClick(0) fills the price tab with the
        // sale-price ranges for the selected city's class.
        viewArea.setDefaultSelect();
        onItemClick(0);


        // Sale price is the default type. initHouseResData below then replaces the status set
        // {"02","03"}, which onItemClick(0) had set, with all three statuses.
        houseResSelect.setQueryPriceType("01");
        viewPirce.setDefaultSelect();

        initHouseResData();


    }


    private void initHouseResData() {

        // Starting status filter for houseResSelect. initParamsByHouseResult copies it over
        // whatever statusS getData had chosen earlier.
        houseResSelect.setStatusS(new String[]{"01", "02", "03"});
    }

    private void initDB() {
        // All three DAOs come from the application-wide greenDAO session.
        cityDao = App.getInstance().getDaoSession().getCityDao();
        areaJsonDao = App.getInstance().getDaoSession().getAreaJsonDao();
        citySubwayJsonDao = App.getInstance().getDaoSession().getCitySubwayJsonDao();
    }


    /**
     * Fills currentCities from the table but leaves isGetCitySucc false. The city column (loadType
     * case 2) therefore still fetches a fresh list the first time it opens. An empty table leaves
     * both the list and selectCity unchanged.
     */
    private void initCityDataFromDB() {
        if (cityDao == null) return;
        List<City> cities = cityDao.loadAll();
        if (cities == null || cities.size() < 1) return; //数据库没有数据
        currentCities = cities;
        //默认城市信息： 城市id为空时取第一个名为深圳的城市
        if (selectCity.getCityid() == null) {
            for (City city : currentCities) {
                // Takes the first city whose name equals R.string.city_sz.
                if (city.getCityname().equals(getString(R.string.city_sz))) {
                    selectCity.setCityid(city.getCityid());
                    break;
                }
            }
        }
    }

    /**
     * Fetches the county and region tree for one city. On a 200 result it parses the tree, caches
     * it in memory and in the AreaJson table, and fills the second column. On any other result it
     * rebuilds the column from the table row instead.
     */
    private void loadCityArea(final String cityId) {
        Map<String, Object> params = new HashMap<>();
        params.put("cityid", cityId);

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200:

                        try {

                            // The response body is a JSON array, and only its first element is
                            // used as the city's tree.
                            final String data = (String) msg.obj;
                            //将城市区域缓存
                            Observable.just(currentAreaResult)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .map(new Func1<AreaResult, List<String>>() {
                                        @Override
                                        public List<String> call(AreaResult areaResult) {
                                            List<String> items = null;
                                            List<AreaResult> tempList = JSONArray.parseArray(data, AreaResult.class);
                                            if (tempList != null && tempList.size() != 0) {
                                                currentAreaResult = tempList.get(0);
                                                // The memory cache is keyed by the cityId argument.
                                                // The table below is keyed by selectCity, which is
                                                // what loadType passes in.
                                                areaResultMap.put(cityId, currentAreaResult);
                                                //更新到db
                                                if (areaJsonDao != null) {
                                                    // Deletes any earlier row for this city before
                                                    // inserting, so each city keeps one stored JSON
                                                    // copy. The row id is the numeric form of the city
                                                    // id.
                                                    areaJsonDao.queryBuilder().where(AreaJsonDao.Properties.CityId.eq(selectCity.getCityid())).
                                                            buildDelete().executeDeleteWithoutDetachingEntities();
                                                    AreaJson areaJson = new AreaJson(Long.parseLong(selectCity.getCityid()), selectCity.getCityid(), data);
                                                    areaJsonDao.insert(areaJson);

                                                    // The column list is built only when the DAO exists.
                                                    // With a null DAO, items stays null and the
                                                    // subscriber leaves the panel unchanged.
                                                    items = new ArrayList<>();
                                                    // "No limit" is placed first, which is why later
                                                    // code reads county n - 1 for row n.
                                                    items.add(getString(R.string.no_limt));
                                                    for (AreaCounty areaCounty : currentAreaResult.getCountys()) {
                                                        items.add(areaCounty.getCountyname());
                                                    }
                                                }
                                            }
                                            return items;
                                        }
                                    })
                                    .subscribe(new Action1<List<String>>() {
                                        @Override
                                        public void call(List<String> areas) {
                                            if (areas != null && viewArea != null) {
                                                List<String> strList = new ArrayList<String>();
                                                strList.addAll(areas);
                                                if (viewArea != null) {
                                                    viewArea.refreshSecondItem(strList);
                                                    // Only the first successful network load of the
                                                    // areas calls setSecondFristTime on the panel. Later
                                                    // loads just replace the items.
                                                    if (isAreaFirstTime) {
                                                        isAreaFirstTime = false;
                                                        viewArea.setSecondFristTime();
                                                    }
                                                }
                                            }

                                        }
                                    });


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Any non-200 result falls back to the stored JSON for selectCity. A missing
                    // row, a null parse or any exception returns null, which leaves the panel as
                    // it was.
                    default:

                        /* 从缓存获取二三级区域数据 */
                        Observable.just(currentAreaResult)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new Func1<AreaResult, List<String>>() {
                                    @Override
                                    public List<String> call(AreaResult areaResult) {
                                        List<String> items;
                                        try {
                                            // Reads rows by the selected city's id. If several
                                            // rows exist, the first one is used.
                                            List<AreaJson> areaJsons = areaJsonDao.queryBuilder().where(AreaJsonDao.Properties.CityId.eq(selectCity.getCityid())).list();
                                            if (areaJsons != null && areaJsons.size() >= 1) {
                                                AreaJson areaJson = areaJsons.get(0);
                                                List<AreaResult> tempList = JSONArray.parseArray(areaJson.getResultJson(), AreaResult.class);
                                                if (tempList == null) { /* 缓存数据解析为空 */
                                                    items = null;
                                                } else {
                                                    currentAreaResult = tempList.get(0);
                                                    items = new ArrayList<>();
                                                    items.add(getString(R.string.no_limt));
                                                    for (AreaCounty areaCounty : currentAreaResult.getCountys()) {

                                                        items.add(areaCounty.getCountyname());
                                                    }
                                                }
                                            } else {
                                                items = null;
                                            }
                                        } catch (Exception e) {
                                            items = null;
                                        }
                                        return items;
                                    }
                                })
                                .subscribe(new Action1<List<String>>() {
                                    @Override
                                    public void call(List<String> areas) {
                                        if (areas != null && viewArea != null) {
                                            if (viewArea != null) {
                                                viewArea.refreshSecondItem(areas);
                                            }
                                        }
                                    }
                                });

                }

            }

        };
        HttpManager.sendRequest(getActivity(), Urls.city_area, params, handler, false, false);
    }


    /**
     * Same flow as loadCityArea, but for subway lines: on 200 it parses a single object, caches it
     * in memory and in the CitySubwayJson table, and lists the line names after "no limit". On any
     * other result it reads the table.
     */
    private void loadCitySubway(final String cityId) {
        Map<String, Object> params = new HashMap<>();
        params.put("cityid", cityId);

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200:

                        try {
                            final String data = (String) msg.obj;
                            //将城市地铁缓存
                            Observable.just(currentCitySubwayResult)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .map(new Func1<CitySubwayResult, List<String>>() {
                                        @Override
                                        public List<String> call(CitySubwayResult citySubwayResult) {
                                            List<String> items = null;
                                            CitySubwayResult temp = JSON.parseObject(data, CitySubwayResult.class);
                                            if (temp != null) {
                                                currentCitySubwayResult = temp;
                                                if (citySubwayJsonDao != null) {
                                                    // The memory cache entry is written only when the
                                                    // DAO exists. Without the DAO, the parsed result is
                                                    // kept only in currentCitySubwayResult.
                                                    citySubwayResultMap.put(cityId, currentCitySubwayResult);
                                                    //更新到db
                                                    citySubwayJsonDao.queryBuilder().where(CitySubwayJsonDao.Properties.CityId.eq(selectCity.getCityid())).
                                                            buildDelete().executeDeleteWithoutDetachingEntities();
                                                    // Both the row id and the cityId column are the city
                                                    // id parsed as a long. The previous row for the city
                                                    // is deleted first, so at most one row per city
                                                    // remains.
                                                    CitySubwayJson areaJson = new CitySubwayJson(Long.parseLong(selectCity.getCityid()), Long.parseLong(selectCity.getCityid()), data);
                                                    citySubwayJsonDao.insert(areaJson);

                                                    items = new ArrayList<>();
                                                    items.add(getString(R.string.no_limt));
                                                    for (TrafficLine trafficLine : currentCitySubwayResult.getTrafficLines()) {
                                                        items.add(trafficLine.getTrafficName());
                                                    }
                                                }
                                            }
                                            return items;
                                        }
                                    })
                                    .subscribe(new Action1<List<String>>() {
                                        @Override
                                        public void call(List<String> subwayStrItems) {
                                            if (subwayStrItems != null && viewArea != null) {
                                                viewArea.refreshSecondItem(subwayStrItems);
                                            }
                                        }
                                    });


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Fallback to the stored JSON for selectCity. A missing row or a null parse
                    // yields null, and the panel then keeps its items.
                    default:

                        /* 从缓存获取地铁数据 */
                        Observable.just(currentCitySubwayResult)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new Func1<CitySubwayResult, List<String>>() {
                                    @Override
                                    public List<String> call(CitySubwayResult citySubwayResult) {
                                        List<String> items = null;
                                        List<CitySubwayJson> citySubwayJson = citySubwayJsonDao.queryBuilder().where(CitySubwayJsonDao.Properties.CityId.eq(selectCity.getCityid())).list();
                                        if (citySubwayJson != null && citySubwayJson.size() >= 1) {
                                            CitySubwayJson citySubwayJsonBean = citySubwayJson.get(0);
                                            CitySubwayResult temp = JSON.parseObject(citySubwayJsonBean.getJsonStr(), CitySubwayResult.class);
                                            if (temp != null) {
                                                currentCitySubwayResult = temp;
                                                items = new ArrayList<>();
                                                items.add(getString(R.string.no_limt));
                                                for (TrafficLine trafficLine : currentCitySubwayResult.getTrafficLines()) {
                                                    items.add(trafficLine.getTrafficName());
                                                }
                                            }
                                        }
                                        return items;
                                    }
                                })
                                .subscribe(new Action1<List<String>>() {
                                    @Override
                                    public void call(List<String> items) {
                                        if (items != null && viewArea != null) {
                                            List<String> strList = new ArrayList<String>();
                                            strList.addAll(items);
                                            viewArea.refreshSecondItem(strList);
                                        }
                                    }
                                });

                }

            }

        };
        HttpManager.sendRequest(getActivity(), Urls.city_subway, params, handler, false, false);
    }


    /**
     * Fetches the full city list. There is no check on the response code: whatever string arrives
     * is parsed, and when parsing yields null the stored table is used instead. A non-null result
     * replaces the whole table.
     */
    private void loadCityList() {
        Map<String, Object> params = new HashMap<>();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String data = (String) msg.obj;
                    Observable.just(data)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(new Func1<String, List<City>>() {
                                @Override
                                public List<City> call(String s) {
                                    List<City> tempList = JSONArray.parseArray(s, City.class);

                                    if (tempList == null) { /* 解析结果为空 */
                                        tempList = cityDao.loadAll(); //读取数据表
                                    } else {
                                        if (cityDao != null) { //更新到数据库
                                            // Full replace: all stored cities are deleted, then
                                            // the new list is inserted one city at a time.
                                            cityDao.deleteAll();
                                            for (City city : tempList) {
                                                cityDao.insert(city);
                                            }
                                        }
                                    }
                                    return tempList;

                                }
                            })
                            .subscribe(new Action1<List<City>>() {
                                @Override
                                public void call(List<City> cities) {
                                    // The flag is set once a list was delivered from either the
                                    // network or the table. From then on loadType case 2 uses
                                    // currentCities without another request.
                                    if (!isGetCitySucc) {
                                        isGetCitySucc = !isGetCitySucc;
                                    }
                                    currentCities = cities;
                                    if (viewArea != null) {
                                        List<String> strList = new ArrayList<String>();
                                        // "No limit" comes first, so row n selects
                                        // currentCities.get(n - 1) in getSelectResult.
                                        strList.add(getString(R.string.no_limt));
                                        for (City city : cities) {
                                            strList.add(city.getCityname());
                                        }
                                        viewArea.refreshSecondItem(strList);
                                    }
                                }

                            });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        HttpManager.sendRequest(getActivity(), Urls.city_list, params, handler, false, false);
    }


    /**
     * Creates the four panels and anchors the popup to R.id.view. The fragment itself receives the
     * area panel's second-column callbacks and the price panel's first-item, edit and custom-range
     * callbacks.
     */
    private void initView() {

        expandTabView = (ExpandTabView) mView.findViewById(R.id.expandtab_view);
        //设置弹出的POPOWiND 依赖的view
        expandTabView.setPopupWindowShowView(mView.findViewById(R.id.view));
        expandTabView.setOnButtonClickListener(this);

        viewPirce = new ViewLeft(getActivity());
        viewArea = new ViewMiddle(getActivity());
        viewHouseType = new ViewRight(getActivity());
        viewMore = new ViewFour(getActivity());

        //二级联动列表设置
        viewArea.setLoadActionClickListener(this);
        viewPirce.setFirstItemClick(this);
        viewPirce.setEditListener(this);
        viewPirce.setsubitmClickListener(this);
    }


    /**
     * Builds the panel list and the title list in the same order: area, price, room type, more.
     * The tab index numbers in onExpandTabItemClick and getPositon depend on this order.
     */
    private void initVaule() {
        mViewArray.add(viewArea);
        mViewArray.add(viewPirce);
        mViewArray.add(viewHouseType);
        mViewArray.add(viewMore);
        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add(getString(R.string.city_area));
        mTextArray.add(getString(R.string.price_item));
        mTextArray.add(getString(R.string.house_type));
        mTextArray.add(getString(R.string.more));

        expandTabView.setValue(mTextArray, mViewArray);
        //默认城市名称
        setGrayTitle(viewArea, App.user.getCityName() != null ? App.user.getCityName() : getString(R.string.city_sz));

    }

    /**
     * Builds the request in layers, and later layers overwrite earlier keys. First come the
     * type-based status and descParams; then the owner (maintainerId when isMy, otherwise cityId),
     * page and pageSize; and last the non-null houseResSelect fields. For example, a non-null
     * houseResSelect statusS or cityId replaces the value set earlier.
     */
    private void getData() {
        if (params != null) {
            params.clear();
        }

        switch (type) {
            case 1:
                params.put("statusS", new String[]{"01", "02", "03"});
                break;
            default:
                break;


        }


        //描述变化的筛选条件
        if (descParams == null || descParams.size() <= 0) {
        } else {

            // A sort on sale price narrows the status set to {"02","03"}, and a sort on rent price
            // narrows it to {"01","03"}. Any other sort sets all three. The sort string itself is
            // also sent, because descParams is merged below.
            String orderType = (String) descParams.get("orderParams");
            if (orderType != null) {
                if (orderType.contains("etSaleTotPrice")) { /* 不包含 01 */
                    params.put("statusS", new String[]{"02", "03"});
                } else if (orderType.contains("etRentMonPrice")) {/* 不包含 02 */
                    params.put("statusS", new String[]{"01", "03"});
                } else {
                    params.put("statusS", new String[]{"01", "02", "03"});
                }

            }
        }


        // Copies all descParams keys, including buildname and orderParams, into the request as
        // they are.
        params.putAll(descParams);
        if (isMy) {
            params.put("maintainerId", App.user.getUserId());
        } else {
            params.put("cityId", App.user.getCityId());
        }
        // Page numbers are sent as strings; the check further down compares against "1" for that
        // reason.
        params.put("page", page + "");
        params.put("pageSize", Constants.PAGE_SIZE + "");

        // Must come after the steps above so that the filter tabs' values take precedence.
        initParamsByHouseResult();

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200:
                        try {
                            String data = (String) msg.obj;
                            // A success response is an object with total and rows fields. On page
                            // 1 the old rows are dropped before the new ones are added.
                            JSONObject jsonData = JSON.parseObject(data);
                            String total = jsonData.getString("total");
                            if (page == 1) {
                                houseList.clear();
                                if (Integer.parseInt(total) != 0) {
                                    // Scrolls back to the top only when results exist and a
                                    // laid-out first row is on screen.
                                    View firstVisibleChild = ultimateRecyclerView.getChildAt(0);
                                    if (firstVisibleChild != null) {
                                        int baseHeight = firstVisibleChild.getHeight();
                                        if (baseHeight != 0) {
                                            ultimateRecyclerView.scrollVerticallyTo(0);
                                        }
                                    }
                                }
                            }
                            String row = jsonData.getString("rows");
                            List<HouseList> tempList = JSONArray.parseArray(row, HouseList.class);
                            // A short page means there is nothing more to load. A full page keeps
                            // load-more on. For example, when the last page holds exactly
                            // PAGE_SIZE rows, one more request is made, returns fewer rows, and
                            // then disables it.
                            if (tempList.size() < Constants.PAGE_SIZE) {
                                ultimateRecyclerView.disableLoadmore(); //不足一页时停止加载更多
                            } else {
                                ultimateRecyclerView.reenableLoadmore();
                            }
                            houseList.addAll(tempList);


                            fl_loading.setVisibility(View.GONE);
                            // The empty view follows the whole accumulated list, not just the
                            // newly fetched page.
                            if (houseList.size() == 0) {
                                //显示emptyView
                                ultimateRecyclerView.showEmptyView();
                            } else {
                                ultimateRecyclerView.hideEmptyView();
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    // On a non-200 result, refreshing stops and the list keeps its rows. The empty
                    // view is shown only if nothing was loaded before. A raised page is rolled back.
                    default:
                        fl_loading.setVisibility(View.GONE);
                        ultimateRecyclerView.setRefreshing(false);
                        if (page > 1) {
                            page--;
                        }
                        if (houseList.size() == 0) {
                            //显示emptyView
                            ultimateRecyclerView.showEmptyView();

                        }
                        break;

                }

            }
        };

        // Only page 1 requests show the pull-to-refresh spinner.
        if (params.get("page").equals("1")) {
            ultimateRecyclerView.setRefreshing(true);
        }
        HttpManager.sendRequest(act, Urls.house_list, params, handler, false, true);
    }

    /**
     * Copies every non-null HouseResSelect field into params, renaming houseroom to houseRooms.
     * queryPriceType is always sent: a null value, set by the price tab's "no limit", goes out as
     * "01".
     */
    private void initParamsByHouseResult() {
        if (houseResSelect == null) return;
        if (params == null) return;

        if (houseResSelect.getCityId() != null) params.put("cityId", houseResSelect.getCityId());
        if (houseResSelect.getCountyId() != null) params.put("countyId", houseResSelect.getCountyId());
        if (houseResSelect.getLineId() != null) params.put("lineId", houseResSelect.getLineId());
        if (houseResSelect.getDateEnd() != null) params.put("dateEnd", houseResSelect.getDateEnd());
        if (houseResSelect.getDateStart() != null) params.put("dateStart", houseResSelect.getDateStart());
        if (houseResSelect.getQueryPriceType() != null) {
            params.put("queryPriceType", houseResSelect.getQueryPriceType());
        }else{
            params.put("queryPriceType", "01"); //默认价格类型
        }
        if (houseResSelect.getPriceMax() != null) params.put("priceMax", houseResSelect.getPriceMax());
        if (houseResSelect.getPriceMin() != null) params.put("priceMin", houseResSelect.getPriceMin());
        if (houseResSelect.getOwYearsS() != null) params.put("owYearsS", houseResSelect.getOwYearsS());
        if (houseResSelect.getStatusS() != null) params.put("statusS", houseResSelect.getStatusS());
        if (houseResSelect.getBuildAreas() != null) params.put("buildAreas", houseResSelect.getBuildAreas());
        if (houseResSelect.getUseid() != null) params.put("useid", houseResSelect.getUseid());
        if (houseResSelect.getFrontid() != null) params.put("frontid", houseResSelect.getFrontid());
        if (houseResSelect.getBuildType() != null) params.put("buildType", houseResSelect.getBuildType());
        if (houseResSelect.getFishBuildDates() != null) params.put("fishBuildDates", houseResSelect.getFishBuildDates());
        if (houseResSelect.getPriceRange() != null) params.put("priceRange", houseResSelect.getPriceRange());
        if (houseResSelect.getQueryDateType() != null) params.put("queryDateType", houseResSelect.getQueryDateType());
        if (houseResSelect.getRegionId() != null) params.put("regionId", houseResSelect.getRegionId());
        if (houseResSelect.getHavekeyFlag() != null) params.put("havekeyFlag", houseResSelect.getHavekeyFlag());
        if (houseResSelect.getIsNotXiangou() != null) params.put("isNotXiangou", houseResSelect.getIsNotXiangou());
        if (houseResSelect.getIsOnly1owner() != null) params.put("isOnly1owner", houseResSelect.getIsOnly1owner());
        if (houseResSelect.getIsSchoolestate() != null) params.put("isSchoolestate", houseResSelect.getIsSchoolestate());
        if (houseResSelect.getHouseroom() != null) params.put("houseRooms", houseResSelect.getHouseroom());

    }

    @Override
    public void onDestroy() {
        // Stops the loading-text animation. Unregistering here pairs with the register call in
        // onCreateView.
        jumpingBeans.build().stopJumping();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initListener() {

        // Price range picked from the second column. Row 0 is "no limit" and clears the range. Row
        // n takes entry n - 1 of the same value set that onItemClick listed for this price type
        // and city class. For example, row 3 uses values.get(2), whose type code becomes
        // priceRange while min and max are cleared.
        viewPirce.setOnSelectListener(new ViewLeft.OnSelectListener() {
            @Override
            public void getValue(String showText, int postion) {
                expandTabView.onPressBack();
                houseResSelect.setPriceMax(null);
                houseResSelect.setPriceMin(null);
                //设置价格筛选类型
                houseResSelect.setSelectPrice(showText.equals(getString(R.string.no_limt)) ? null : showText);
                if (showText.equals(getString(R.string.no_limt))) {
                    showText = getString(R.string.price_item);
                }

                onRefresh(viewPirce, showText);
                if (showText.equals(getString(R.string.price_item))) {/* 不限的情况 */
                    houseResSelect.setPriceRange(null);
                } else {
                    if (houseResSelect.getQueryPriceType() != null) {
                        ValueSet data = null;
                        switch (houseResSelect.getQueryPriceType()) {
                            case "01":
                                // A city outside the top group uses a different value set. The ids
                                // must match those in onItemClick so that row positions line up.
                                if (selectCity != null && !isTopCity(null)) { /* 二线 */
                                    List<ValueSet> values = App.getValueSet("50316");
                                    data = values.get(postion - 1);
                                } else {/* 一线 */
                                    List<ValueSet> values = App.getValueSet("50313");
                                    data = values.get(postion - 1);
                                }
                                break;
                            case "02":
                                if (selectCity != null && !isTopCity(null)) { /* 二线 */
                                    List<ValueSet> values = App.getValueSet("50315");
                                    data = values.get(postion - 1);
                                } else {/* 一线 */
                                    List<ValueSet> values = App.getValueSet("50314");
                                    data = values.get(postion - 1);
                                }
                                break;
                            default:
                                break;
                        }
                        // When queryPriceType is neither "01" nor "02", data stays null and
                        // reSetPriceData leaves the current range unchanged.
                        reSetPriceData(data);
                    } else {
                        houseResSelect.setPriceRange(null);
                    }

                }
                page = 1;
                getData();
            }

        });
        // Only the title and the reload happen here. County, region, line and city ids reach
        // houseResSelect through loadDataFromSecondAction and getSelectResult.
        viewArea.setOnSelectListener(new ViewMiddle.OnSelectListener() {


            @Override
            public void getValue(String showText) {
                expandTabView.onPressBack();
                String s = showText.equals(getString(R.string.no_limt)) ? getString(R.string.city_area) : showText;
                onRefresh(viewArea, s);
                page = 1;
                getData();
            }
        });
        viewHouseType.setOnMulitSelectListener(new ViewRight.OnSelectMulitListener() {

            @Override
            public void getMulitValue(List<String> mulitType, List<String> mutliTypePos) {
                String title;
                expandTabView.onPressBack();
                if (mulitType.size() > 1) {
                    houseResSelect.setHouseroom(mulitType, mutliTypePos);
                    title = "多选";
                } else if (mulitType.size() == 1) {
                    houseResSelect.setHouseroom(mulitType.get(0).equals(getString(R.string.no_limt)) ? null : mulitType,
                            mutliTypePos);
                    title = mulitType.get(0);
                } else {
                    title = "户型";
                }

                if (title.equals(getString(R.string.no_limt))) {
                    title = getString(R.string.house_type);
                }
                onRefresh(viewHouseType, title);
                page = 1;
                getData();
            }

        });
        viewMore.setOnSelectListener(new ViewFour.OnSelectListener() {

            @Override
            public void onFinishSelect(List<ValueSet> timeSelect, Map<ViewFour.chooseType, List<ValueSet>> mAllTypeMap) {
                expandTabView.onPressBack();
                houseResSelect.resetData(mAllTypeMap);
                if (timeSelect != null) {
                    if (timeSelect.size() == 0) {
                        onRefresh(viewMore, getString(R.string.more));
                    } else {
                        onRefresh(viewMore, timeSelect.size() == 1 ?
                                timeSelect.get(timeSelect.size() - 1).getTypeName() : getString(R.string.multi_select));
                    }
                }
                page = 1;
                getData();

            }

            @Override
            public void reset() {
                onRefresh(viewMore, getString(R.string.more));
            }


        });


    }

    /**
     * A preset range and a custom min/max exclude each other: setting one clears the other. A null
     * value set changes nothing.
     */
    private void reSetPriceData(ValueSet data) {
        if (data != null) {
            houseResSelect.setPriceRange(data.getTypeCode());
            houseResSelect.setPriceMin(null);
            houseResSelect.setPriceMax(null);
        }
    }

    /**
     * Sets the tab title of the given panel. It does nothing for a panel not in mViewArray, and it
     * skips the call when the title is already the same.
     */
    private void onRefresh(View view, String showText) {

        int postion = getPositon(view);
        if (postion >= 0) {
            if (!expandTabView.getTitle(postion).equals(showText)) {
                expandTabView.setTitle(showText, postion);
            }

        }
    }

    /**
     * 设置灰色标题
     *
     * @param view     对应的筛选view
     * @param showText 标题文字
     */
    private void setGrayTitle(View view, String showText) {
        // Same lookup as onRefresh, but sets the title in the gray style.
        int positon = getPositon(view);
        if (positon >= 0) {
            if (!expandTabView.getTitle(positon).equals(showText)) {
                expandTabView.setGrayTitle(showText, positon);
            }
        }
    }

    /**
     * Compares by identity, not equals, and returns -1 for a view that is not a registered panel.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Called when a first-column row of the area tab is chosen. Tapping the column that is already
     * loaded returns at once; reset currentPosition to 999 to force a reload. The second column is
     * emptied before the asynchronous fill.
     */
    @Override
    public void loadType(final int position) {
        /* 防止数据重载问题 */
        if (position != currentPosition) {
            currentPosition = position;
        } else {
            return;
        }

        switch (position) {
            case 0: //區域

                viewArea.setEmptyView();
                try {
                    // Here map comes before subscribeOn, so the cache lookup runs on an io thread
                    // and only the subscriber runs on the main thread. A cache hit returns county
                    // names without "no limit", which is added in the subscriber.
                    Observable
                            .just("")
                            .map(new Func1<String, List<String>>() {
                                @Override
                                public List<String> call(String o) {
                                    List<String> items = null;
                                    if (selectCity.getCityid() != null) {
                                        //设置显示
                                        if (areaResultMap.get(selectCity.getCityid()) != null) {
                                            currentAreaResult = areaResultMap.get(selectCity.getCityid());
                                            items = new ArrayList<>();
                                            for (AreaCounty areaCounty : (currentAreaResult.getCountys())) {
                                                items.add(areaCounty.getCountyname());
                                            }
                                        }
                                    }
                                    return items;
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<List<String>>() {
                                @Override
                                public void call(List<String> areJsons) {
                                    // A cache miss loads from the network. The failure toast is
                                    // shown only when there is no city id and a context exists.
                                    if (areJsons == null) {
                                        if (selectCity.getCityid() == null && getContext() != null) {
                                            Toast.makeText(getActivity(), R.string.get_data_fail, Toast.LENGTH_SHORT).show();
                                        } else {
                                            loadCityArea(selectCity.getCityid());
                                        }
                                    } else {//将缓存数据设置到view上
                                        List<String> strList = new ArrayList<String>();
                                        strList.add(getString(R.string.no_limt));
                                        strList.addAll(areJsons);

                                        if (viewArea != null) {
                                            viewArea.refreshSecondItem(strList);
                                        }
                                    }
                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1: //地铁
                viewArea.setEmptyView();
                Observable
                        .just("")
                        .map(new Func1<String, List<String>>() {
                            @Override
                            public List<String> call(String o) {
                                // Unlike the area case, the cached subway items already start with
                                // "no limit", so the subscriber adds nothing.
                                List<String> items = null;
                                if (selectCity.getCityid() != null) {
                                    if (citySubwayResultMap.get(selectCity.getCityid()) != null) {
                                        currentCitySubwayResult = citySubwayResultMap.get(selectCity.getCityid());
                                        items = new ArrayList<>();
                                        items.add(getString(R.string.no_limt));
                                        for (TrafficLine trafficLine : (currentCitySubwayResult.getTrafficLines())) {
                                            items.add(trafficLine.getTrafficName());
                                        }
                                    }
                                }
                                return items;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<String>>() {
                            @Override
                            public void call(List<String> areJsons) {
                                if (areJsons == null) {
                                    if (selectCity.getCityid() == null && getContext() != null) {
                                        Toast.makeText(getActivity(), R.string.get_data_fail, Toast.LENGTH_SHORT).show();
                                    } else {
                                        loadCitySubway(selectCity.getCityid());
                                    }
                                } else {
                                    List<String> strList = new ArrayList<String>();
                                    strList.addAll(areJsons);

                                    if (viewArea != null) {
                                        viewArea.refreshSecondItem(strList);
                                    }
                                }
                            }
                        });
                break;
            case 2:

                viewArea.setEmptyView();

                Observable
                        .just("")
                        .map(new Func1<String, List<City>>() {
                            @Override
                            public List<City> call(String o) {
                                // The in-memory list is used only after a load has succeeded, so
                                // cities read from the table at start-up alone still lead to a
                                // fetch with loadCityList.
                                return isGetCitySucc && currentCities != null && currentCities.size() >= 1 ? currentCities : null;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<City>>() {
                            @Override
                            public void call(List<City> cities) {
                                if (cities != null && isGetCitySucc) {
                                    List<String> strList = new ArrayList<String>();
                                    strList.add(getString(R.string.no_limt));
                                    for (City city : cities) {
                                        strList.add(city.getCityname());
                                    }
                                    if (viewArea != null) {
                                        viewArea.refreshSecondItem(strList);
                                    }
                                } else {
                                    loadCityList();//刷新缓存并设置给view
                                }

                            }

                        });
                break;
            default:
                break;
        }

    }


    /**
     * Makes only the first successful network load of areas call setSecondFristTime; see
     * loadCityArea.
     */
    boolean isAreaFirstTime = true;

    @Override
    public void loadDataFromSecondAction(int firstItemPosition, int secondPostionSelect) {
        if (viewArea == null || getActivity() == null) return;
        switch (firstItemPosition) {
            case 0:
                if (secondPostionSelect == 0) {
                    houseResSelect.setCountyId(null);
                    houseResSelect.setRegionId(null);
                    houseResSelect.setLineId(null);

                } else {
                    List<AreaRegion> areaRegions = currentAreaResult.getCountys().get(secondPostionSelect - 1).getRegions();
                    List<String> items = new ArrayList<>();
                    items.add(getString(R.string.no_limt));
                    for (AreaRegion areaRegion : areaRegions) {
                        items.add(areaRegion.getRegionname());
                    }
                    houseResSelect.setCountyId(currentAreaResult.getCountys().get(secondPostionSelect - 1).getCountyid());
                    viewArea.refreshThridItem(items);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void getSelectResult(final int firstItemPosition, final int secondPostionSelect, final int thridPositionSelect) {

        switch (firstItemPosition) {
            case 0:
                if (thridPositionSelect == 0 || secondPostionSelect == 0) {
                    if (thridPositionSelect == 0 && secondPostionSelect != 0) { /* 二级筛选回调*/
                        String countName = currentAreaResult.getCountys().get(secondPostionSelect - 1).getCountyid();
                        houseResSelect.setRegionId(null);
                        houseResSelect.setLineId(null);
                        //只显示区级名
                        viewArea.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onRefresh(viewArea, currentAreaResult.getCountys().get(secondPostionSelect - 1).getCountyname()
                                );
                            }
                        }, 100);

                    }
                } else {
                    houseResSelect.setLineId(null);
                    houseResSelect.setRegionId(secondPostionSelect > 0 ? currentAreaResult.getCountys()
                            .get(secondPostionSelect - 1).getRegions().get(thridPositionSelect - 1).getRegionid() : null);
                }
                break;
            case 1:
                if (secondPostionSelect == 0) {

                    houseResSelect.setLineId(null);
                } else {
                    // The line id is sent as the line's trafficId converted to a string.
                    houseResSelect.setLineId("" + currentCitySubwayResult.getTrafficLines().get(secondPostionSelect - 1).getTrafficId());
                    houseResSelect.setCountyId(null);
                    houseResSelect.setRegionId(null);
                }
                break;
            case 2:
                // Row 0 goes back to the user's city, or to CITY_SZ when the user has none.
                // County, region and line ids are left as they are in this case.
                if (secondPostionSelect == 0) {//默认城市
                    if (expandTabView != null) {
                        expandTabView.onPressBack();
                    }
                    selectCity.setCityid(App.user.getCityId() != null ? App.user.getCityId() : CityIdCode.CITY_SZ);
                    houseResSelect.setCityId(App.user.getCityId() != null ? App.user.getCityId() : CityIdCode.CITY_SZ);
                } else {
                    // A different city clears county, region and line. If the new city falls in
                    // the other price class (top versus non-top, per isTopCity), the price filter
                    // is reset, because the two classes list different price tables.
                    if (!selectCity.getCityid().equals(currentCities.get(secondPostionSelect - 1).getCityid())) {
                        houseResSelect.setCountyId(null);
                        houseResSelect.setLineId(null);
                        houseResSelect.setRegionId(null);//切换城市的情况
                        if ((isTopCity(null) && isTopCity(currentCities.get(secondPostionSelect - 1).getCityid()))) {
                        } else if (!isTopCity(null) && !isTopCity(currentCities.get(secondPostionSelect - 1).getCityid())) {
                        } else {//重置价格筛选条件 一线切二线，或二线切一线时候
                            onRefresh(viewPirce, getString(R.string.price_item));
                            viewPirce.resetThreeDefaultSelect();
                            houseResSelect.setPriceRange(null);
                        }
                        // The area panel's third list returns to its default selection after a
                        // city change.
                        viewArea.setThreeListDefaultSelect();
                    }
                    // The selected city becomes the list element itself, and houseResSelect
                    // follows its id.
                    selectCity = currentCities.get(secondPostionSelect - 1);
                    houseResSelect.setCityId(selectCity.getCityid());
                }


                break;
            default:
                break;
        }


    }

    @Override
    public void onItemClick(int position) {
        if (viewPirce != null) {
            viewPirce.setEmptyView();
            List<ValueSet> values;
            List<String> items = null;

            switch (position) {
                case 0:
                    houseResSelect.setQueryPriceType("01");
                    houseResSelect.setStatusS(new String[]{"02", "03"});
                    if (selectCity != null && !isTopCity(null)) { /* 二线 */
                        values = App.getValueSet("50316");
                    } else {
                        values = App.getValueSet("50313");
                    }

                    // An empty or missing value set leaves the second column empty, as
                    // setEmptyView left it.
                    if (values != null && values.size() >= 1) {
                        items = new ArrayList<>();
                        items.add(getString(R.string.no_limt));
                        for (ValueSet valueSet : values) {
                            items.add(valueSet.getTypeName());
                        }
                    }
                    if (items != null) {
                        viewPirce.refreshSecondItem(items);
                    }
                    break;

                case 1:
                    houseResSelect.setQueryPriceType("02");
                    houseResSelect.setStatusS(new String[]{"01", "03"});
                    if (selectCity != null && !isTopCity(null)) { /* 二线 */
                        values = App.getValueSet("50315");
                    } else {
                        values = App.getValueSet("50314");
                    }

                    if (values != null && values.size() >= 1) {
                        items = new ArrayList<>();
                        items.add(getString(R.string.no_limt));
                        for (ValueSet valueSet : values) {
                            items.add(valueSet.getTypeName());
                        }
                    }
                    if (items != null) {
                        viewPirce.refreshSecondItem(items);
                    }
                    break;
                case 2: //不限
                    //清空不限的筛选条件
                    houseResSelect.setQueryPriceType(null);
                    houseResSelect.setPriceMax(null);
                    houseResSelect.setPriceMin(null);
                    // "No limit" restores all three statuses, drops both the range and the
                    // min/max, and closes the popup before reloading.
                    houseResSelect.setStatusS(new String[]{"01", "02", "03"});
                    houseResSelect.setPriceRange(null);
                    if (expandTabView != null) {
                        expandTabView.onPressBack();
                    }

                    onRefresh(viewPirce, getString(R.string.price_item));
                    page = 1;
                    getData();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null argument means the selected city. Returns true when the id equals one of the three
     * CityIdCode constants. Any exception, such as a null city id, also gives true, so that city
     * is treated as top class.
     */
    private boolean isTopCity(String cityId) {
        try { /* 防止空值报错*/
            return (cityId == null ? selectCity.getCityid() : cityId).equals(CityIdCode.CITY_BJ) ||
                    (cityId == null ? selectCity.getCityid() : cityId).equals(CityIdCode.CITY_SH) || (cityId == null ? selectCity.getCityid() : cityId).equals(CityIdCode.CITY_SZ);
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public void onExpandTabItemClick(int position) {
        expandTabView.getPopupWindow().setFocusable(false);
        switch (position) {
            case 0: /* 筛选：城市 */
                MobclickAgent.onEvent(getActivity(), getString(R.string.UMCLICK_CityListFilter));
                break;
            case 1:/* 筛选：价格 */
                onItemClick(houseResSelect.getQueryPriceType() != null ? (houseResSelect.getQueryPriceType() != "01" ? 1 : 0) : 2); //恢复选中前条件;
                MobclickAgent.onEvent(getActivity(), getString(R.string.UMCLICK_PriceListFilter));
                break;
            case 2: /* 筛选：户型 */
                MobclickAgent.onEvent(getActivity(), getString(R.string.UMCLICK_HouseTypeFilter));
                break;
            case 3:/* 筛选：更多 */
                MobclickAgent.onEvent(getActivity(), getString(R.string.UMCLICK_MoreFilter));
                break;

            default:
                break;
        }
    }

    @Override
    public void editOnClick(EditText editText) {
        expandTabView.getPopupWindow().setFocusable(true);
        expandTabView.getPopupWindow().update();

    }

    @Override
    public void subitmClick(String minPrice, String maxPrice) {
        if (expandTabView != null) {
            expandTabView.onPressBack();
        }
        houseResSelect.setPriceMin(minPrice);
        houseResSelect.setPriceMax(maxPrice);
        houseResSelect.setPriceRange(null);
        onRefresh(viewPirce, minPrice + " - " + maxPrice);
        page = 1;
        getData();
    }
}
