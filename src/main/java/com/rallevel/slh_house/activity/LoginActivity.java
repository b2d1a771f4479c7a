/*
 * Handles sign-in: it checks that name and password are filled, posts them to the login endpoint,
 * stores the returned user, then fetches the city list to settle the user's city before opening
 * MainActivity. The two requests are chained: getCity is called only from the login response
 * handler, after App.user is set. In debuggable builds a long press on the host icon opens a
 * dialog that switches the server host, saves it and ends the process. A previously saved user, if
 * any, prefills the user-name field.
 */
package com.rallevel.slh_house.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.City;
import com.rallevel.slh_house.bean.User;
import com.rallevel.slh_house.manager.ActivityManager;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.DebugUtils;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.SharedPrefsUtil;
import com.rallevel.slh_house.widget.timeselector.Utils.TextUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends AppCompatActivity {
    private TextInputLayout input_name;
    private TextInputLayout input_pwd;
    private Button btn_login;
    private ImageView iv_host_setting;
    private TextView tv_host;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams
                .FLAG_FULLSCREEN);
        setContentView(R.layout.act_login);

        // The optional "msg" extra is shown on arrival; errors while reading it are caught and
        // logged.
        try {
            String msg = getIntent().getStringExtra("msg");
            if (msg != null && !TextUtil.isEmpty(msg)) {
                T.showLong(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView must run first, because initData and initListener attach listeners to the views
        // it looks up.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        // Host switching is offered only when DebugUtils reports a debuggable APK; otherwise no
        // long-press listener is set and the host label is not made visible.
        if(DebugUtils.isApkDebugable(this)){
            iv_host_setting.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showSingleChoiceDialog();
                    return false;
                }
            });
            tv_host.setText("当前HOST："+Urls.DOMIAN);
            tv_host.setVisibility(View.VISIBLE);
        }


    }

    /**
     * yourChoice holds the item tapped in the host dialog, with -1 meaning none yet;
     * currentPosition is the index of the active host in hostItems.
     */
    int yourChoice;
    int currentPosition = 0;
    private void showSingleChoiceDialog(){
        final String[] items = { "生产环境", "uat","98","144","160" };
        // items and hostItems are parallel arrays: the label at index i picks the host at index i.
        final String[] hostItems = { Urls.DOMIAN_HOUSE, Urls.DOMIAN_UAT,Urls.DOMIAN_98,Urls.DOMIAN_144,Urls.DOMIAN_160 };
        yourChoice = -1;
        currentPosition = 0;
        // Finds the active host's index by counting entries that don't match. If Urls.DOMIAN
        // equals DOMIAN_144, the loop passes three entries and currentPosition is 3, which the
        // dialog preselects; if none matches, it ends at 5.
        for (String item : hostItems) {
            if(item.equals(Urls.DOMIAN)){
                break;
            }else{
                currentPosition++;
            }
        }
        AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder(LoginActivity.this);
        singleChoiceDialog.setTitle("Host选项");
        singleChoiceDialog.setSingleChoiceItems(items, currentPosition,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        yourChoice = which;

                    }
                });
        singleChoiceDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Pressing OK without tapping an item leaves yourChoice at -1 and changes
                        // nothing, even though an entry appears preselected.
                        if (yourChoice != -1) {
                            // The chosen host is written with commit(), which completes before
                            // System.exit(0) ends the process.
                            getSharedPreferences(Urls.HOST_TAG, MODE_PRIVATE).edit().putString(Urls
                                    .HOST_TAG, hostItems[yourChoice]).commit();
                            Urls.DOMIAN = hostItems[yourChoice];
                            T.showLong(getString(R.string.login_again_please));
                            System.exit(0);
                        }
                    }
                });
        singleChoiceDialog.show();
    }

    public void initView() {
        input_name = (TextInputLayout) findViewById(R.id.input_name);
        input_pwd = (TextInputLayout) findViewById(R.id.input_pwd);
        btn_login = (Button) findViewById(R.id.btn_login);
        iv_host_setting = (ImageView)findViewById(R.id.iv_host_setting);
        tv_host =(TextView)findViewById(R.id.tv_host) ;
    }

    public void initData() {
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkLogin()) {
                    final String name = input_name.getEditText().getText().toString();
                    final String pwd = input_pwd.getEditText().getText().toString();


                    Map<String, Object> params = new HashMap<>();
                    params.put("userName", name);
                    params.put("password", pwd);
                    params.put("deviceType", "android");
                    // On a successful response the raw JSON is saved under "user" (read back later
                    // in initData) and parsed into App.user, and the typed name and password are
                    // stored in the "login" preferences; only then is getCity called. App.cityId
                    // takes the response's city id here, and getCity later adjusts only App.user.
                    Handler handler = new Handler() {
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            try {
                                String data = (String) msg.obj;
                                User user = JSONObject.parseObject(data, User.class);
                                SharedPrefsUtil.getInstance().saveSerializable("user", data);
                                App.user = user;
                                App.cityId = user.getCityId();
                                SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("userName", name);
                                editor.putString("password", pwd);
                                editor.commit();
                                getCity();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    HttpManager.sendRequest(LoginActivity.this, Urls.login, params, handler, false, true);
                }
            }
        });
        // Prefills the user name from the saved login response and moves the cursor to its end.
        // When nothing is saved or it fails to parse, the exception is logged and the field stays
        // as it was.
        try {
            String userStr = SharedPrefsUtil.getInstance().restoreSerializable("user");
            User myUser = JSONObject.parseObject(userStr, User.class);
            if (myUser != null) {
                input_name.getEditText().setText(myUser.getUserName());
                Editable etext = input_name.getEditText().getText();
                Selection.setSelection(etext, etext.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only if both fields are non-empty. The name is checked first, so with both
     * empty only the name prompt appears.
     */
    private boolean checkLogin() {
        String name = input_name.getEditText().getText().toString();
        String pwd = input_pwd.getEditText().getText().toString();
        if (MyUtils.isEmpty(name)) {
            T.showShort("请输入账户名");
        } else if (MyUtils.isEmpty(pwd)) {
            T.showShort("请输入登录密码");
        } else {
            return true;
        }
        return false;
    }


    private void getCity() {
        Map<String, Object> params = new HashMap<>();
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    //获取城市列表
                    String data = (String) msg.obj;
                    List<City> tempList = JSONArray.parseArray(data, City.class);
                    if (tempList != null) {
                        // The city id comes from the "city" key of the "login" preferences,
                        // falling back to the user's own city id when that is empty.
                        String cityId = getSharedPreferences("login", MODE_PRIVATE).getString("city", "");
                        if (MyUtils.isEmpty(cityId)) {
                            cityId = App.user.getCityId();
                        }
                        // shenZhen starts as an empty City and becomes the first list entry whose
                        // name contains 深圳.
                        City shenZhen = new City();
                        for (City myCity : tempList) {
                            if (myCity.getCityname().contains("深圳")) {
                                shenZhen = myCity;
                                break;
                            }
                        }
                        // The first matching entry decides. A matched entry whose name contains 总部
                        // gives the user Shenzhen's code and id but keeps the 总部 name, while any
                        // other id match copies that city's code, name and id; if nothing matches,
                        // App.user keeps its city fields.
                        for (City city : tempList) {
                            if (city.getCityname().contains("总部") && cityId.equals(city.getCityid())) {
                                App.user.setCityCode(shenZhen.getCitycode());
                                App.user.setCityName(city.getCityname());
                                App.user.setCityId(shenZhen.getCityid());
                                break;
                            }
                            if (city.getCityid().equals(cityId)) {
                                App.user.setCityCode(city.getCitycode());
                                App.user.setCityName(city.getCityname());
                                App.user.setCityId(city.getCityid());
                                break;
                            }
                        }
                        // Navigation to MainActivity happens whenever the list parsed, even if no
                        // city matched; a null list leaves the user on this screen.
                        T.showLong("登录成功");
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        ActivityManager.getInstance().finishActivity(LoginActivity.this);
                        overridePendingTransition(android.R.anim.fade_in, android.R
                                .anim.fade_out);
                        LoginActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        HttpManager.sendRequest(this, Urls.city_list, params, handler, false, false);
    }
}
