/*
 * Saves a follow-up note for one house. initData shows the house name and status taken from the
 * Intent; the save button checks that the note is not empty, then sends it with the current user's
 * id, name and department. On a response it posts four refresh events and closes the screen.
 */
package com.rallevel.slh_house.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.eventbus.HouseDetailEvent;
import com.rallevel.slh_house.bean.eventbus.HouseFollowEvent;
import com.rallevel.slh_house.bean.eventbus.MessageEvent;
import com.rallevel.slh_house.bean.eventbus.MyFollowDelEvent;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.MyUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 录跟进
 */
public class InputHouseFollowActivity extends BaseActivity {

    /**
     * Read from the "id" extra and sent as houseEtId.
     */
    private String id; //房源编码
    private String buildName;
    private String status;

    private TextView tv_buildName, tv_statusName;
    private EditText et_content;
    private Button btn_save;

    private String phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only after setContent installs the layout; findViewById before that
        // would return null.
        setContent(R.layout.act_input_house_follow, true);
        initView();
    }

    @Override
    protected void initView() {
        setTitle("录房源跟进");
        tv_buildName = (TextView) findViewById(R.id.tv_buildName);
        tv_statusName = (TextView) findViewById(R.id.tv_statusName);
        et_content = (EditText) findViewById(R.id.et_content);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟统计点击跟进
                MobclickAgent.onEvent(InputHouseFollowActivity.this, getString(R.string.UMCLICK_Save_AddFollow));

                String descinfo = et_content.getText().toString();
                if (MyUtils.isEmpty(descinfo)) {
                    T.showShort("请输入跟进信息");
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("houseEtId", id);
                    // The note is read again from the field rather than reusing descinfo; both
                    // reads give the same text because nothing runs between them.
                    params.put("descinfo", et_content.getText().toString());
                    params.put("userid", App.user.getUserId());
                    params.put("userName", App.user.getFullName());
                    params.put("orgId", App.user.getDepartmentId());
                    params.put("orgName", App.user.getDepartment());
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            try {
                                // Posts detail event 3, the follow-list event, MyFollowDelEvent
                                // with "01" and a general MessageEvent, so each subscriber
                                // refreshes, then shows the toast and finishes.
                                EventBus.getDefault().post(new HouseDetailEvent(3));
                                EventBus.getDefault().post(new HouseFollowEvent());
                                EventBus.getDefault().post(new MyFollowDelEvent("01"));
                                EventBus.getDefault().post(new MessageEvent());
                                T.showShort("录入成功");
                                act.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    };

                    sendRequest(Urls.house_input_follow, params, handler, true, false, true);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Fills the two labels from extras, so it relies on initView having already bound
        // tv_buildName and tv_statusName.
        id = getIntent().getStringExtra("id");
        buildName = getIntent().getStringExtra("buildName");
        status = getIntent().getStringExtra("status");
        tv_buildName.setText(buildName);
        tv_statusName.setText(status);
    }

    @Override
    protected void reLoad() {

    }
}
