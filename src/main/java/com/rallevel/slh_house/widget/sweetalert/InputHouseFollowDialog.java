/*
 * Lets the user browse a house's contacts one at a time, call one of them, and save a follow-up
 * note for the house. onCreate shows the first contact. Two arrow buttons step through the list by
 * their own counters, replacing the shared `bean` that the call rows read. Saving posts the note,
 * and when that request answers, a second request marks the follow-up task done. Several EventBus
 * events then refresh other screens, and the dialog is dismissed.
 */
package com.rallevel.slh_house.widget.sweetalert;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.HouseContactBean;
import com.rallevel.slh_house.bean.eventbus.HouseDetailEvent;
import com.rallevel.slh_house.bean.eventbus.HouseFollowEvent;
import com.rallevel.slh_house.bean.eventbus.MessageEvent;
import com.rallevel.slh_house.bean.eventbus.MyFollowDelEvent;
import com.rallevel.slh_house.manager.DialogManager;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 录入房源跟进
 */
public class InputHouseFollowDialog extends Dialog implements View.OnClickListener {


    private Context mContext;
    private List<HouseContactBean> mContactList;
    private TextView tv_nickname;
    private TextView tv_role;
    private TextView tv_phone;
    private TextView tv_tell_phone;
    private TextView tv_email;
    private TextView tv_weixin;
    private ImageView iv_last;
    private ImageView iv_next;
    private Button btn_save;
    private EditText et_content;
    private LinearLayout ll_select;
    private Animation inAnim;
    private Animation outAnim;
    private LinearLayout ll_phone;
    private LinearLayout ll_tellPhone;
    private HouseContactBean bean;
    /**
     * clickLastCount and clickNextCount are kept apart, so each arrow walks the list from its own
     * position. Neither counter reads the other.
     */
    private int clickLastCount = 1;
    private int clickNextCount = 0;
    private Button bt_cancle;
    private String mHouseId;
    private String mTaskId;

    /**
     * The list must not be null, since onCreate calls size() on it. The context must be an
     * Activity, because both requests cast it.
     */
    public InputHouseFollowDialog(Context context, List<HouseContactBean> contactList, String houseId, String taskId) {
        super(context, R.style.myDialogTheme);
        this.mContactList = contactList;
        this.mContext = context;
        this.mHouseId = houseId;
        this.mTaskId = taskId;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_house_follow_dialog);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_role = (TextView) findViewById(R.id.tv_role);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_tell_phone = (TextView) findViewById(R.id.tv_tell_phone);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_weixin = (TextView) findViewById(R.id.tv_weixin);
        bt_cancle = (Button) findViewById(R.id.bt_cancle);
        btn_save = (Button) findViewById(R.id.btn_save);
        iv_last = (ImageView) findViewById(R.id.iv_last);
        iv_next = (ImageView) findViewById(R.id.iv_next);
        ll_select = (LinearLayout) findViewById(R.id.ll_select);
        et_content = (EditText) findViewById(R.id.et_content);
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_tellPhone = (LinearLayout) findViewById(R.id.ll_tellPhone);

        iv_last.setOnClickListener(this);
        iv_next.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        bt_cancle.setOnClickListener(this);
        ll_phone.setOnClickListener(this);
        ll_tellPhone.setOnClickListener(this);
        // The card is filled only for a non-empty list, starting with the first contact, which
        // also becomes the current bean used by the call rows.
        if (mContactList.size() > 0) {
            bean = mContactList.get(0);
            setData(bean);
        }
    }

    /**
     * Null fields become empty strings, so each label shows just its prefix instead of "null".
     */
    private void setData(HouseContactBean bean) {

        String name = bean.getName();
        String relationCode = bean.getRelationCode();
        String relation = "";
        String mPhone = bean.getMphone();
        String tPhone = bean.getTphone();
        String email = bean.getEmail();
        String weixin = bean.getWeixin();
        if (name == null) {
            name = "";
        }
        // Codes "01" to "04" give owner, owner's relative, agent and intermediary. Any other code,
        // or null, leaves the role blank.
        if (relationCode != null) {
            if (relationCode.equals("01")) {
                relation = "业主";
            } else if (relationCode.equals("02")) {
                relation = "业主亲属";
            } else if (relationCode.equals("03")) {
                relation = "代理人";
            } else if (relationCode.equals("04")) {
                relation = "中介";
            } else {
                relation = "";
            }
        }
        if (mPhone == null) {
            mPhone = "";
        }
        if (tPhone == null) {
            tPhone = "";
        }
        if (email == null) {
            email = "";
        }
        if (weixin == null) {
            weixin = "";
        }

        tv_nickname.setText(name);
        tv_role.setText(relation);
        tv_phone.setText("手机号码：" + mPhone);
        tv_tell_phone.setText("联系电话：" + tPhone);
        tv_email.setText("邮箱：" + email);
        tv_weixin.setText("微信：" + weixin);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                requireInputFollow();
                break;
            case R.id.iv_last:
                if (mContactList.size() > 0) {
                    // The index is clickLastCount - 1, and the counter rises after each press.
                    // With 3 contacts the presses show indexes 0, 1, 2. On the fourth press 3 >= 4
                    // fails, so the counter resets to 1, index 0 is shown, and it becomes 2 again.
                    if (mContactList.size() >= clickLastCount) {
                        bean = mContactList.get(clickLastCount - 1);
                    } else {
                        clickLastCount = 1;
                        bean = mContactList.get(0);
                    }
                    ll_select.clearAnimation();
                    outAnim = AnimationUtils.loadAnimation(mContext, R.anim.out_from_down_fade);
                    ll_select.setAnimation(outAnim);
                    setData(bean);
                }
                clickLastCount++;
                break;
            case R.id.ll_phone://拨打手机
                getNameNum(1);
                break;
            case R.id.ll_tellPhone:// 拨打电话
                getNameNum(2);
                break;
            case R.id.iv_next:
                if (mContactList.size() > 0) {
                    // The index is clickNextCount + 1. With 3 contacts, starting at 0, the presses
                    // show 1 and then 2. When the count is 2, 3 <= 3 holds, so index 0 is shown
                    // and the count is set to -1, which the increment below brings back to 0.
                    if (mContactList.size() >= clickNextCount) {
                        if (mContactList.size() <= clickNextCount + 1) {
                            clickNextCount = -1;
                            bean = mContactList.get(0);
                        } else {
                            bean = mContactList.get(clickNextCount + 1);
                        }
                        // The animation is cleared before the new one is set, so a fast second
                        // press restarts the slide instead of stacking on the old one.
                        ll_select.clearAnimation();
                        inAnim = AnimationUtils.loadAnimation(mContext, R.anim.in_from_down_fade);
                        ll_select.setAnimation(inAnim);
                        setData(bean);
                    }
                }
                clickNextCount++;
                break;
            case R.id.bt_cancle:
                dismiss();
                break;
        }
    }

    /**
     * Type 1 reads the mobile number and any other type reads the landline. A null or empty number
     * does nothing. Gender "1" gives male, any other non-null value gives female, and null gives a
     * blank.
     */
    private void getNameNum(int type) {
        String phone;
        if (type == 1) {
            phone = bean.getMphone();
        } else {
            phone = bean.getTphone();
        }
        String name = bean.getName();
        String gender = bean.getGender();
        if (phone != null && !phone.isEmpty()) {
            if (gender == null) {
                gender = "";
            } else if (gender.equals("1")) {
                gender = "男";
            } else {
                gender = "女";
            }
            callPhone(phone, name, gender);
        }
    }

    private void requireInputFollow() {
        String descinfo = et_content.getText().toString();
        // A blank note is rejected with a toast and no request is sent.
        if (MyUtils.isEmpty(descinfo)) {
            T.showShort("请输入跟进信息");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("houseEtId", mHouseId);
            params.put("descinfo", et_content.getText().toString());
            params.put("userid", App.user.getUserId());
            params.put("userName", App.user.getFullName());
            params.put("orgId", App.user.getDepartmentId());
            params.put("orgName", App.user.getDepartment());
            // On the request's answer, the task update runs first, because it is what dismisses
            // the dialog. The four events and the success toast follow inside the same try.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    try {
                        requireChangeTaskState();
                        EventBus.getDefault().post(new HouseDetailEvent(3));
                        EventBus.getDefault().post(new HouseFollowEvent());
                        EventBus.getDefault().post(new MyFollowDelEvent("1"));
                        EventBus.getDefault().post(new MessageEvent());
                        T.showShort("录入成功");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            HttpManager.sendRequest((Activity) mContext, Urls.house_input_follow, params, handler, false, true);
        }
    }

    /**
     * 改变任务状态
     */
    private void requireChangeTaskState() {
        // The type and status are sent as fixed "1" values, with the current user as the receiver
        // and the house id as the business id.
        Map<String, Object> params = new HashMap<>();

        params.put("businessId", mHouseId);
        params.put("receiveUser", App.user.getUserId());
        params.put("receiveName", App.user.getFullName());
        params.put("type", "1");
        params.put("status", "1");
        params.put("title", "您有一条跟进任务，请及时处理！");

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // Once the update answers, the completion toast shows whatever the message
                    // holds.
                    String obj = (String) msg.obj;
                    {
                        Toast.makeText(mContext, "任务已完成", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        HttpManager.sendRequest((Activity) mContext, Urls.updata_task_state, params, handler, false, true);
        // The dialog is dismissed right after the request is queued, without waiting for its
        // answer. The completion toast arrives later through the Handler, which is tied to the
        // Activity's context.
        dismiss();
    }


    /**
     * Nothing is dialled until the confirm button of the shown dialog is pressed. The title joins
     * the name and gender with fixed spacing.
     */
    private void callPhone(final String phone, String mName, String gender) {

        DialogManager.showDialog(mContext, "电话号码     " + mName + "       " + gender, phone, "呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                UIUtils.callPhone(mContext, phone);
            }
        });
    }

}
