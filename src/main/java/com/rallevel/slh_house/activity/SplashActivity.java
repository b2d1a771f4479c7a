/*
 * Chains two requests before leaving: login, then city_list. skip ends each path by starting the
 * next screen with a fade and finishing this one. Every handler returns early once the screen is
 * finishing, so a reply that arrives after that does nothing. The login reply is stored under
 * "user" and in App.user, and the city step then rewrites the user's city code, name and id in
 * App.user.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.City;
import com.rallevel.slh_house.bean.User;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.SharedPrefsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Launcher. Logs in again with the name and password LoginActivity saved in the "login"
 * preferences and, like LoginActivity, takes the user's city from city_list before opening
 * MainActivity. With nothing saved, or when the login is refused, LoginActivity opens instead (a
 * wrong name or password is turned away by JsonCallback, which finishes this screen).
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);

        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
        String name = preferences.getString("userName", "");
        String pwd = preferences.getString("password", "");
        // Both values must be present; if either is empty, the network call is skipped.
        if (MyUtils.isEmpty(name) || MyUtils.isEmpty(pwd)) {
            skip(LoginActivity.class);
        } else {
            login(name, pwd);
        }
    }

    private void login(String name, String pwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", name);
        params.put("password", pwd);
        params.put("deviceType", "android");
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Ignores a reply that arrives after this screen has begun finishing.
                if (isFinishing()) return;
                User user = null;
                try {
                    // Only status 200 is parsed; any other code, or a body that fails to parse,
                    // leaves user null and falls through to the login screen below.
                    if (msg.what == 200)
                        user = JSONObject.parseObject((String) msg.obj, User.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A refused login answers without a token.
                if (user == null || MyUtils.isEmpty(user.getToken())) {
                    skip(LoginActivity.class);
                    return;
                }
                // The raw response string is saved, not the parsed User object.
                SharedPrefsUtil.getInstance().saveSerializable("user", (String) msg.obj);
                App.user = user;
                App.cityId = user.getCityId();
                // App.user must be set before getCity, whose handler both reads and updates it.
                getCity();
            }
        };
        HttpManager.sendRequest(this, Urls.login, params, handler, false, false);
    }

    /** Same choice as LoginActivity: the city saved by ChooseCityActivity, else the user's own. */
    private void getCity() {
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (isFinishing()) return;
                try {
                    // A non-200 reply gives no list, so the city fields keep the values the login
                    // returned and MainActivity still opens.
                    List<City> cities = msg.what == 200 ? JSONArray.parseArray((String) msg.obj, City.class) : null;
                    if (cities != null) {
                        String cityId = getSharedPreferences("login", MODE_PRIVATE).getString("city", "");
                        // A saved city choice wins; without one, the user's own city id is matched
                        // instead.
                        if (MyUtils.isEmpty(cityId)) {
                            cityId = App.user.getCityId();
                        }
                        // Starts as an empty City and is replaced by the first entry whose name
                        // contains 深圳, which the 总部 case below borrows.
                        City shenZhen = new City();
                        for (City myCity : cities) {
                            if (myCity.getCityname().contains("深圳")) {
                                shenZhen = myCity;
                                break;
                            }
                        }
                        for (City city : cities) {
                            if (city.getCityid().equals(cityId)) {
                                // 总部使用深圳的城市编码和id
                                City use = city.getCityname().contains("总部") ? shenZhen : city;
                                App.user.setCityCode(use.getCitycode());
                                // The stored name stays the matched city's own, so headquarters
                                // keeps its name while taking Shenzhen's code and id.
                                App.user.setCityName(city.getCityname());
                                App.user.setCityId(use.getCityid());
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after every outcome of the city step, including an exception or no
                // matching id, so the main screen opens regardless.
                skip(MainActivity.class);
            }
        };
        HttpManager.sendRequest(this, Urls.city_list, new HashMap<String, Object>(), handler, false, false);
    }

    private void skip(Class<?> cls) {
        startActivity(new Intent(this, cls));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }
}
