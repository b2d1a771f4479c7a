/*
 * Lets the user pick one of two nicknames, 安安 or 琪琪, and submits the pick to the server. Tapping
 * either row sets isAnan and redraws both check icons through select(). Tapping the commit button
 * sends the choice through HttpManager, and the response handler posts on the EventBus before
 * closing the screen. isAnan is the one piece of state that the click handler, select() and
 * commit() share.
 */
package com.rallevel.slh_house.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.eventbus.UserCenterEvent;
import com.rallevel.slh_house.manager.HttpManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyNicknameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts true, so committing without tapping either row sends 安安's value. select() is not
     * called during setup, so the icons shown before the first tap are whatever the layout
     * declares.
     */
    private boolean isAnan = true;//安安
    private ImageView ananCheck,qiqiCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_my_nickname, true);
    }

    @Override
    protected void initView() {
        setTitle("设置昵称");

        ananCheck = (ImageView)findViewById(R.id.iv_select_anan);
        qiqiCheck = (ImageView)findViewById(R.id.iv_select_qiqi);

        findViewById(R.id.ll_select_anan).setOnClickListener(this);
        findViewById(R.id.ll_select_qiqi).setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void reLoad() {

    }

    public void select (){
        // Exactly one of the two icons shows icon_selected. With isAnan true, 安安 gets
        // icon_selected and 琪琪 gets icon_select; with isAnan false it is the other way round.
        ananCheck.setImageResource(isAnan?R.drawable.icon_selected:R.drawable.icon_select);
        qiqiCheck.setImageResource(isAnan?R.drawable.icon_select:R.drawable.icon_selected);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_select_anan:
                isAnan = true;
                select();
                break;
            case R.id.ll_select_qiqi:
                isAnan = false;
                select();
                break;
            case R.id.tv_commit:
                commit();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the choice as the gender the "me" tab reads it from (安安 "M", 琪琪 "F").
     */
    private void commit() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType","android");
        params.put("gender", isAnan ? "M" : "F");

        // The no-argument Handler binds to the Looper of the thread running commit(). That is the
        // UI thread here, since commit() is reached only from onClick, which is why handleMessage
        // can call finish() directly.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A 200 result closes the screen; other codes are ignored.
                switch (msg.what) {
                    case 200:
                        try {
                            final String str = (String) msg.obj;
                            // The "me" tab shows the new nickname.
                            EventBus.getDefault().post(new UserCenterEvent());
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }

        };

        // The result comes back to the handler above, with msg.what read as the status code and
        // msg.obj as the response text.
        HttpManager.sendRequest(act, Urls.update, params, handler, false,false);
    }
}
