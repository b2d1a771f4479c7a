/*
 * Lets the user record a text follow-up on a customer entrust and submit it. initData shows the
 * logged-in user's name and department and reads the entrust id, customer id and customer name
 * from intent extras. The save listener set in initView sends those values with the note, the
 * user's details and follow type "02". On reply it broadcasts three events and closes.
 */
package com.rallevel.slh_house.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.eventbus.CustomerDetailEvent;
import com.rallevel.slh_house.bean.eventbus.CustomerFollowEvent;
import com.rallevel.slh_house.bean.eventbus.MyFollowDelEvent;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.MyUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class InputCustomerFollowActivity extends BaseActivity {
    private TextView tv_name, tv_addr;
    private EditText et_content;
    private Button btn_save;
    /**
     * These start as empty strings but are overwritten in initData by getStringExtra, which
     * returns null for any extra the caller did not pass.
     */
    private String contactEntrustId = "", cusId = "", cusName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_input_customer_follow, true);
        initView();

    }

    @Override
    protected void initView() {
        setTitle("录客源跟进");
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_addr = (TextView) findViewById(R.id.tv_addr);
        et_content = (EditText) findViewById(R.id.et_content);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String descinfo = et_content.getText().toString();
                // An empty note only triggers a toast; nothing is sent.
                if (MyUtils.isEmpty(descinfo)) {
                    T.showShort("请输入跟进信息");
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("contactEntrustId", contactEntrustId);
                    params.put("cusId", cusId);
                    params.put("cusName", cusName);
                    // This request uses the keys "descinfo" and "userid" in exactly this casing,
                    // where the apartment follow-up screen sends "descInfo" and "userId".
                    params.put("descinfo", et_content.getText().toString());
                    params.put("userid", App.user.getUserId());
                    params.put("userName", App.user.getFullName());
                    params.put("orgId", App.user.getDepartmentId());
                    params.put("orgName", App.user.getDepartment());
                    params.put("followType", "02");
                    // Any message to this handler counts as success. It posts customer-detail
                    // (code 3), customer-follow and my-follow events, the last with the same "02"
                    // as followType, then toasts and finishes.
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            try {
                                EventBus.getDefault().post(new CustomerDetailEvent(3));
                                EventBus.getDefault().post(new CustomerFollowEvent());
                                EventBus.getDefault().post(new MyFollowDelEvent("02"));
                                T.showShort("录入成功");
                                act.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    sendRequest(Urls.customer_input_follow, params, handler, true, false, true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // These labels show the current user, not the customer; the customer's name is only sent,
        // never displayed.
        tv_name.setText(App.user.getUserName());
        tv_addr.setText(App.user.getDepartment());
        contactEntrustId = getIntent().getStringExtra("contactEntrustId");
        cusId = getIntent().getStringExtra("cusId");
        cusName = getIntent().getStringExtra("cusName");
    }

    @Override
    protected void reLoad() {

    }
}
