/*
 * Runs the app's main screen: a non-swiping pager holds the home, notice and me fragments, and a
 * TabBar switches between them. Each tab switch also recolours a status-bar-sized strip and
 * changes the window's translucent and light status-bar flags. onCreate prepares the window and
 * strip, then requests the city list to fill the three CityIdCode ids. initData builds the pager
 * and tab bar, loads the shared App.valueSet dictionary and asks the server about an update. All
 * requests go through HttpManager.sendRequest with a Handler that parses the JSON reply with
 * fastjson.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.CityIdCode;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.City;
import com.rallevel.slh_house.bean.ValueSet;
import com.rallevel.slh_house.bean.ValueSetList;
import com.rallevel.slh_house.bean.VersionBean;
import com.rallevel.slh_house.bean.eventbus.UserCenterEvent;
import com.rallevel.slh_house.fragment.TabHomeFragment;
import com.rallevel.slh_house.fragment.TabMeFragment;
import com.rallevel.slh_house.fragment.TabNoticeFragment;
import com.rallevel.slh_house.manager.ActivityManager;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.manager.UpdateManager;
import com.rallevel.slh_house.utils.BarTextColorUtils;
import com.rallevel.slh_house.widget.TabBar;
import com.rallevel.slh_house.widget.viewpager.DonotSlideViewPager;
import com.rallevel.slh_house.widget.viewpager.FragmentViewPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows the hint.
     */
    private long exitTime = 0;
    FrameLayout fl_container;
    LinearLayout tabbar_container;

    /**
     * Parallel to tab_texts; index i of both arrays matches the fragment at index i in initData
     * and the tabIndex seen by the click listener.
     */
    private int[] tab_images = new int[]{R.drawable.selector_tab_house, R.drawable.selector_tab_people, R.drawable.selector_tab_me};
    private String[] tab_texts = new String[]{"首页", "公告", "我的"};

    private DonotSlideViewPager contentViewPager;
    private List<Fragment> fragments = new ArrayList<>();


    private TabHomeFragment homeFragment = new TabHomeFragment();
    private TabNoticeFragment noticeFragment = new TabNoticeFragment();
    private TabMeFragment meFragment = new TabMeFragment();

    private UpdateManager updateManager;

    private View rootView;//获取设置颜色的view
    /**
     * Added over the decor view at status-bar height; with a translucent status bar its background
     * is the colour the user sees as the status bar, so the tab listener recolours it.
     */
    private TextView textView;
    private ViewGroup view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class runs its
        // own onCreate.
        isInitBar = false;
        super.onCreate(savedInstanceState);
        // initBar sets the content layout, so it must run before initView looks up views from
        // act_main.
        initBar();
        initView();
        loadCityList();
    }

    private void loadCityList() {
        final Map<String, Object> params = new HashMap<>();
        // Created on the main thread inside onCreate, so handleMessage runs on the main thread
        // too.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String str = (String) msg.obj;
                    // Because observeOn comes before map, both the parsing and the subscriber run
                    // on the main thread, where getString and the static id writes happen.
                    Observable.just(str)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(new Func1<String, List<City>>() {
                                @Override
                                public List<City> call(String s) {
                                    List<City> tempList = JSONArray.parseArray(s, City.class);
                                    return tempList;
                                }
                            })
                            .subscribe(new Action1<List<City>>() {
                                @Override
                                public void call(List<City> cities) {
                                    // A null list leaves the existing CityIdCode values untouched.
                                    if (cities != null ) {
                                        for (City city : cities) {
                                            // Matching uses contains, so every city whose name
                                            // includes the resource string overwrites the id; the
                                            // last match in the list wins.
                                            if (city.getCityname().contains(getString(R.string.city_top_bj))) {
                                                CityIdCode.CITY_BJ = city.getCityid() + "";
                                            }
                                            if (city.getCityname().contains(getString(R.string.city_top_sz))) {
                                                CityIdCode.CITY_SZ = city.getCityid() + "";
                                            }
                                            if (city.getCityname().contains(getString(R.string.city_top_sh))) {
                                                CityIdCode.CITY_SH = city.getCityid() + "";
                                            }
                                        }
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // On a parse error the ids keep whatever values they had
                                    // before.
                                    throwable.printStackTrace();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        };
        HttpManager.sendRequest(this, Urls.city_list, params, mHandler, false, false);
    }

    private void initBar() {
        rootView = findViewById(R.id.rl_main);
        // SDK_INT above 18 means KitKat and later, the first level with a translucent status bar
        // flag.
        if (Build.VERSION.SDK_INT > 18) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContent(R.layout.act_main, false);
        rootView = findViewById(R.id.rl_main);

        textView = new TextView(this);
        // Height comes from getStatusBarHeight; if that lookup failed it is 0 and the strip takes
        // no space.
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight());

        textView.setBackgroundColor(Color.parseColor("#3F9FE0"));
        textView.setLayoutParams(lParams);
        // Adding to the top-level decor view places the strip above the content at the top of the
        // screen.
        view = (ViewGroup) getWindow().getDecorView();
        view.addView(textView);
        // This colour replaces the one from the line before and matches what tab 0 sets in the
        // click listener, so the first screen starts consistent.
        textView.setBackgroundColor(getResources().getColor(R.color.red_d01645));

    }

    @Override
    protected void initView() {
        fl_container = (FrameLayout) findViewById(R.id.fl_container);
        tabbar_container = (LinearLayout) findViewById(R.id.tabbar_container);
    }

    @Override
    protected void initData() {
        //初始化Fragments
        fragments.add(homeFragment);
        fragments.add(noticeFragment);
        fragments.add(meFragment);
        //初始化ViewPager
        contentViewPager = new DonotSlideViewPager(this);
        contentViewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A view built in code has no id, and a FragmentManager-backed adapter needs a container
        // id to attach its fragments, so one is assigned before setAdapter.
        int id = 0x1111;
        contentViewPager.setId(id);
        //设置ViewPager最大缓存的页面个数
        contentViewPager.setOffscreenPageLimit(fragments.size());
        //监听ViewPager的滑动
        contentViewPager.setOnPageChangeListener(this);
        FragmentViewPagerAdapter mViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        contentViewPager.setAdapter(mViewPagerAdapter);


        fl_container.addView(contentViewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        final TabBar tabBar = new TabBar(this);
        tabBar.initViewData(tab_texts, tab_images, tabbar_container);

        tabBar.setOnTabClickListener(new TabBar.OnTabClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void OnTabClickListener(int tabIndex) {
                // isFromPublic turns true only on the notice tab; it picks the light-status-bar
                // path and the argument passed to the vendor helpers below.
                boolean isNomor = false;
                boolean isFromPublic = false;
                // false switches pages without the scroll animation.
                contentViewPager.setCurrentItem(tabIndex, false);
                switch (tabIndex) {
                    case 0:
                        // Retries the dictionary load when it is still empty, for example when the
                        // startup request failed.
                        if (App.valueSet.size() == 0) {
                            getData();
                        }
                        textView.setBackgroundColor(getResources().getColor(R.color.red_d01645));
                        isNomor = false;
                        break;
                    case 1:
                        textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                        isNomor = false;
                        isFromPublic = true;
                        MobclickAgent.onEvent(MainActivity.this, getString(R.string.UMCLICK_Notice));
                        break;
                    case 2:
                        textView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        // Tells any EventBus subscriber that the me tab was selected.
                        EventBus.getDefault().post(new UserCenterEvent());
                        isNomor = false;
                        MobclickAgent.onEvent(MainActivity.this, getString(R.string.UMCLICK_Customer));
                        break;
                    case 3:
                        textView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        isNomor = false;
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        break;
                }
                Window window = getWindow();
                //透明状态栏 4.4以上
                if (Build.VERSION.SDK_INT > 18) {
                    if (isNomor) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    } else {
                        if (isFromPublic) {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                        } else {
                            // setSystemUiVisibility replaces the whole flag set, so passing only
                            // LAYOUT_FULLSCREEN also drops the light-status-bar flag that the
                            // notice tab set.
                            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }

                        // Vendor helpers receive true only for the notice tab, which gives it dark
                        // status-bar text on those systems as well.
                        if (App.isMiUI) {
                            BarTextColorUtils.MIUISetStatusBarLightMode(MainActivity.this.getWindow(), isFromPublic ? true : false);
                        }
                        if (App.isMzUI) {
                            BarTextColorUtils.FlymeSetStatusBarLightMode(MainActivity.this.getWindow(), isFromPublic ? true : false);
                        }
                    }
                }

            }
        });

        // Startup opens the home tab, starts the dictionary load and checks for an update; none of
        // these wait for one another.
        contentViewPager.setCurrentItem(0);
        getData();
        doUpdate();
    }

    @Override
    protected void reLoad() {

    }


    private void getData() {
        // Each code is sent verbatim as one classCode entry, and the reply is stored in
        // App.valueSet under the same code strings.
        String[] values = {"50000", "50113", "50013", "03", "04", "50003", "50026", "50043",
                "02", "50033", "50037", "50067", "50105", "08", "50057", "50048",
                "50313", "50314", "50315", "50316", "50186"};
        getValueSet(values);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;

        // Example: exitTime 0 and a press at 10000 ms give a difference above 2000, so the hint
        // shows and exitTime becomes 10000; a press at 11500 gives 1500 and the app exits; a press
        // at 12500 instead would show the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                T.showSnackbarShort(fl_container, "再按一次退出应用");
                exitTime = System.currentTimeMillis();
            } else {
                ActivityManager.getInstance().appExit(this);
            }
            // Returning true consumes the back key, so the default handling does not finish the
            // activity.
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment of the currently selected tab receives the result; the other two never
        // see it.
        int current = contentViewPager.getCurrentItem();
        Fragment f = fragments.get(current);
        f.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the body as queryReqArrays: a list of one-entry maps {classCode: code}, one map per
     * input code, keeping their order.
     */
    private void getValueSet(String[] valueName) {
        final List<Map<String, String>> valueList = new ArrayList<>();
        for (int i = 0; i < valueName.length; i++) {
            Map<String, String> valueMap = new HashMap<>();
            valueMap.put("classCode", valueName[i]);
            valueList.add(valueMap);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("queryReqArrays", valueList);

        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String str = (String) msg.obj;
                    List<ValueSetList> valueList = JSONArray.parseArray(str, ValueSetList.class);
                    Map<String, List<ValueSet>> valueMap = new HashMap<>();
                    if (valueList != null) {
                        for (ValueSetList valueSetList : valueList) {
                            valueMap.put(valueSetList.getClassCode(), valueSetList.getStaticTypeList());
                        }
                        // Clear and putAll run only after a non-null parse, so a failed or empty
                        // reply keeps the previous dictionary that tab 0 checks.
                        App.valueSet.clear();
                        App.valueSet.putAll(valueMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        };
        HttpManager.sendRequest(act, Urls.value_set, params, mHandler, false, false);
    }

    /**
     * Sends the device type and the installed version code; only a 200 reply is parsed into a
     * VersionBean and passed to checkUpdate.
     */
    private void doUpdate() {
        updateManager = new UpdateManager(act);
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("deviceType", "android");
        reqParams.put("versionCode", updateManager.getVersionCode());
        HttpManager.sendRequest(act, Urls.update, reqParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Any status other than 200 is ignored, so no update prompt appears.
                switch (msg.what) {
                    case 200:
                        try {
                            String jsonResult = (String) msg.obj;
                            VersionBean versionBean = JSONObject.parseObject(jsonResult, VersionBean.class);
                            updateManager.checkUpdate(versionBean, false);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        break;
                }
            }
        }, false, false);
    }

    /**
     * Looks up the internal status_bar_height dimension id by reflection on the platform's
     * internal R$dimen class, then converts it to pixels; any failure in the chain is printed and
     * 0 is returned.
     */
    public int getStatusBarHeight() {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }
}
