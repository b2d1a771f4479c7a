/*
 * Shows a list of cities loaded from the server under three header rows; picking one saves its id
 * in the "login" preferences, copies its name, code and id onto the logged-in user, posts two
 * EventBus events and closes with a fade. The headquarters entry keeps its own name but takes the
 * code and id of the first Shenzhen entry that has an id.
 */
package com.rallevel.slh_house.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.ChooseCityAdapter;
import com.rallevel.slh_house.adapter.OnItemClickListener;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.City;
import com.rallevel.slh_house.bean.eventbus.CityEvent;
import com.rallevel.slh_house.bean.eventbus.MoreHouseEvent;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChooseCityActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * Shared by the adapter and the Handler, so additions here are what the list shows after
     * notifyDataSetChanged.
     */
    private List<City> list = new ArrayList<>();
    private ChooseCityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_choose_city, true);
        initView();
        // BaseActivity.sendRequest also shows this panel when offline, since setContent already
        // ran initData.
        if (!NetUtils.isNetworkConnected(this)){
            loadFailed("请检查网络连接");
        }
    }

    @Override
    protected void initView() {
        setTitle("选择城市");
        // Replaces the default back behaviour so this screen closes with the same fade as after a
        // pick.
        setBack(R.drawable.icon_back_new, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finish();
                act.overridePendingTransition(R.anim.fade,R.anim.hold);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChooseCityAdapter(list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                City city = list.get(position);
                // The chosen city id is stored before the headquarters check, so preferences keep
                // the clicked entry's id even when the user takes Shenzhen's.
                SharedPreferences sharedPreferences = getSharedPreferences("login", 0);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("city", list.get(position).getCityid());
                edit.commit();
                // 总部使用深圳的城市编码和id
                if (city.getCityname().contains("总部")) {
                    // If no Shenzhen entry with an id exists, the user's city is left unchanged.
                    for (City myCity : list) {
                        if (myCity.getCityname().contains("深圳") && MyUtils.isNotEmpty(myCity.getCityid())){
                            App.user.setCityName(city.getCityname());
                            App.user.setCityCode(myCity.getCitycode());
                            App.user.setCityId(myCity.getCityid());
                            break;
                        }
                    }
                } else {
                    App.user.setCityName(city.getCityname());
                    App.user.setCityCode(city.getCitycode());
                    App.user.setCityId(city.getCityid());
                }
                // Both events go out before finishing so listeners refresh against the new city.
                EventBus.getDefault().post(new CityEvent());
                EventBus.getDefault().post(new MoreHouseEvent(-1,false,null,null,false));
                finish();
                overridePendingTransition(R.anim.fade,R.anim.hold);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        final Map<String,Object> params = new HashMap<>();
        // Created on the main thread, so results from sendRequest are handled there and can touch
        // the adapter.
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // Any parse failure is only printed and the list stays as it was.
                    String data = (String) msg.obj;
                    List<City> tempList = JSONArray.parseArray(data,City.class);
                    list.addAll(tempList);
                    // Inserting at 0, 1 and 2 after addAll puts the headers first: a reply of [A,
                    // B] gives "当前城市", the user's current city name, "所有城市", A, B.
                    list.add(0,new City("当前城市"));
                    list.add(1,new City(App.user.getCityName()));
                    list.add(2,new City("所有城市"));
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // No params, no progress dialog, but with the failed panel and error toasts.
        sendRequest(Urls.city_list, params,  handler, false, true, true);
    }

    @Override
    protected void reLoad() {
        // A retry repeats the same request through initData.
        initData();
    }
}
