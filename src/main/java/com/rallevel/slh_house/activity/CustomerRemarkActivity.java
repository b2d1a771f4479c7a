/*
 * Lets the user edit a customer's remark and save it. The save button checks that the text is not
 * empty, then sends the id extra, the current user's id and the remark. When the reply arrives, it
 * posts a CustomerDetailEvent, shows a toast and closes the screen.
 */
package com.rallevel.slh_house.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.eventbus.CustomerDetailEvent;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.MyUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 录入备注
 */
public class CustomerRemarkActivity extends BaseActivity {
    private EditText et_remark;
    private Button btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_customer_remark, true);
    }

    @Override
    protected void initView() {
        setTitle("备注");

        et_remark = (EditText) findViewById(R.id.et_remark);

        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When MyUtils.isEmpty reports the text empty, a toast is shown and no request is
                // sent.
                if (MyUtils.isEmpty(et_remark.getText().toString())) {
                    T.showShort("请输入备注信息");
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("id", getIntent().getStringExtra("id"));
                    // App.user must already be set, because its user id is recorded as
                    // lastUpdatedBy.
                    params.put("lastUpdatedBy", App.user.getUserId());
                    params.put("remark", et_remark.getText().toString());
                    final Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            try {
                                // Subscribers to CustomerDetailEvent are notified before this
                                // screen finishes. The handler does not read msg, so reaching it
                                // is what counts as a completed save.
                                EventBus.getDefault().post(new CustomerDetailEvent(1));
                                T.showShort("更新备注成功");
                                act.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    sendRequest(Urls.customer_update_remark, params, handler, true, false, true);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void reLoad() {

    }
}
