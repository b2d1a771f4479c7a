/*
 * Shows one key check record and lets a reviewer with the right permission approve or reject it.
 * initView pulls the TaskItemBean from the intent and keeps its check id and status; initData then
 * picks a read-only detail layout or an editable review layout, wires the image grid and, when the
 * id is non-empty, requests the record. The response handler parses it into keyInfo, fills the
 * views and stores the permission value that onClick tests before submit posts the decision,
 * notifies subscribers and closes the screen.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.adapter.HouseImageCheckAdapter;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.KeyCheckDetail;
import com.rallevel.slh_house.bean.TaskItemBean;
import com.rallevel.slh_house.bean.eventbus.MyFollowDelEvent;
import com.rallevel.slh_house.bean.eventbus.TaskImageBean;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HouseKeyCheckActivity extends BaseActivity {

    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.tv_more)
    TextView tvMore;

    @BindView(R.id.choose_key)
    ChooseView chooseKey;
    @BindView(R.id.choose_time)
    ChooseView chooseTime;
    @BindView(R.id.choose_name)
    ChooseView chooseName;
    @BindView(R.id.gv_image)
    MyGridView gvImage;

    @BindView(R.id.tv_apply_uesr)
    TextView tvApply;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_apply_time)
    TextView tvTime;
    @BindView(R.id.tv_branch)
    TextView tvBranch;
    @BindView(R.id.tv_branch_manager)
    TextView tvManager;
    @BindView(R.id.tv_branch_manager_phone)
    TextView tvManagerPhone;
    @BindView(R.id.tv_store_address)
    TextView tvAddress;
    @BindView(R.id.tv_check_user)
    TextView tvCheckUser;
    @BindView(R.id.et_check_suggest)
    EditText et_suggest;
    @BindView(R.id.ll_real_people)
    LinearLayout ll_real_people;
    @BindView(R.id.tv_check_suggest)
    TextView tvSuggest;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.tv_check_state)
    TextView tvCheckState;

    /**
     * Whether llMore is expanded; it starts false, so the first tap on tv_more opens the panel.
     */
    boolean isMore;
    HouseImageCheckAdapter imageCheckAdapter;
    /**
     * The same list instance is held by imageCheckAdapter and sent to the browse screen, so
     * appending to it and notifying the adapter is enough to update the grid.
     */
    List<TaskImageBean> images = new ArrayList<>();
    private String addcheckid;
    private TaskItemBean bean;
    /**
     * Used only in detail mode: "Y" shows the passed label in green, and any other non-null value
     * shows the not-passed label in orange.
     */
    private String checkStute;
    private boolean isCheckDetail;

    private KeyCheckDetail keyInfo;
    /**
     * Set to "Y" or "N" just before submit runs and sent as checkstatus.
     */
    private String isPass;
    /**
     * Stays 0 until the detail response is parsed, so both buttons show the no-permission toast if
     * tapped before then.
     */
    private int isCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContent(R.layout.act_house_key_check, true);

    }

    @Override
    protected void initView() {
        setTitle("钥匙信息审核");
        Intent intent = getIntent();
        // initData reads the three fields filled here: addcheckid, checkStute and isCheckDetail.
        bean = (TaskItemBean) intent.getSerializableExtra("taskBean");
        addcheckid = bean.getAddcheckid();
        checkStute = bean.getCheckstatus();
        isCheckDetail = intent.getBooleanExtra("isCheckDetail", false);
    }

    @Override
    protected void initData() {
        // Detail mode hides the action area and the editable reply and shows the stored reply as
        // plain text instead.
        if (isCheckDetail) {
            setTitle("钥匙审核详情");
            ll_all.setVisibility(View.GONE);
            et_suggest.setVisibility(View.GONE);
            tvSuggest.setVisibility(View.VISIBLE);

            tvCheckState.setVisibility(View.VISIBLE);
            if (checkStute.equals("Y")) {
                tvCheckState.setText("(审核已通过)");
                tvCheckState.setTextColor(getResources().getColor(R.color.bg_green));
            } else {
                tvCheckState.setText("(审核不通过)");
                tvCheckState.setTextColor(getResources().getColor(R.color.text_orange));
            }
        } else {
            setTitle("钥匙信息审核");
            ll_all.setVisibility(View.VISIBLE);
            et_suggest.setVisibility(View.VISIBLE);
            tvSuggest.setVisibility(View.GONE);

            tvCheckState.setVisibility(View.GONE);
        }
        // Hidden in both modes.
        ll_real_people.setVisibility(View.GONE);

        imageCheckAdapter = new HouseImageCheckAdapter(act, images, false);
        gvImage.setAdapter(imageCheckAdapter);
        // Every tap opens the browse screen with the whole list, whatever the tapped position,
        // tagged with checkType "3".
        gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle picBundle = new Bundle();
                picBundle.putSerializable("images", (Serializable) images);
                picBundle.putString("checkType", "3");
                openActivity(HouseImageCheckBrowseActivity.class, picBundle);
            }
        });

        // With a null or empty id no request is sent and the fields stay empty.
        if (addcheckid != null && !addcheckid.isEmpty()) {
            loading();
            getKeyDetail();
        }

    }

    /**
     * 获取钥匙审核信息
     */
    private void getKeyDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("addcheckid", addcheckid);
        // msg.obj is taken as the JSON body; loadSuccess runs first, so the loading state ends
        // even when parsing or filling the views throws and the exception is only printed.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    loadSuccess();
                    String data = (String) msg.obj;
                    keyInfo = JSONObject.parseObject(data, KeyCheckDetail.class);
                    setKeyData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.key_detail, params, handler, false, true, true);
    }

    /**
     * 设置钥匙审核数据
     */
    private void setKeyData() {
        if (keyInfo != null) {
            tvApply.setText(keyInfo.getApplicateName());
            tvPhone.setText(keyInfo.getApplicateTel());
            tvTime.setText(keyInfo.getApplicateDate());
            tvBranch.setText(keyInfo.getBelongDepart());
            tvManager.setText(keyInfo.getDepartManager());
            tvManagerPhone.setText(keyInfo.getDepartManagerTel());
            tvAddress.setText(keyInfo.getDeptAddress());
            // The reviewer is shown as "id,name" only when both parts are non-null; otherwise the
            // view keeps its layout text.
            if (keyInfo.getDealUserId() == null || keyInfo.getDealUserFullName() == null) {
            } else {
                tvCheckUser.setText(keyInfo.getDealUserId() + "," + keyInfo.getDealUserFullName());
            }
            chooseKey.setContent(keyInfo.getSerialNo());
            chooseTime.setContent(keyInfo.getKeyEndDate());
            chooseName.setContent(keyInfo.getMaintainerName());
            tvSuggest.setText(keyInfo.getReply());

            // Only the single key picture is shown, wrapped in a TaskImageBean so the grid adapter
            // can display it.
            TaskImageBean bean = new TaskImageBean();
            bean.setImageUrl(keyInfo.getKeyPic());
            images.add(bean);
            imageCheckAdapter.notifyDataSetChanged();

            // This value gates both review buttons in onClick.
            isCheck = keyInfo.getSecurityMap().getDealCheckTask();
        } else {
            // With no parsed record the reply is cleared and the status label is hidden.
            tvSuggest.setText("");
            tvCheckState.setVisibility(View.GONE);
        }

    }


    @Override
    protected void reLoad() {

    }

    @OnClick({R.id.btn_disagree, R.id.btn_agree, R.id.tv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            //审核不通过
            case R.id.btn_disagree:
                // Only the value 3 allows a decision; rejecting needs no reply here because submit
                // checks it.
                if (isCheck == 3) {
                    isPass = "N";
                    submit();
                } else {
                    Toast.makeText(this, "您没有审核权限", Toast.LENGTH_SHORT).show();
                }
                break;
            //审核通过
            case R.id.btn_agree:
                if (isCheck == 3) {
                    // Approving checks the reply before isPass is set, and submit checks it again.
                    String suggess = et_suggest.getText().toString().trim();
                    if (suggess.isEmpty()) {
                        Toast.makeText(this, "请填写审核意见", Toast.LENGTH_SHORT).show();
                    } else {
                        isPass = "Y";
                        submit();
                    }
                } else {
                    Toast.makeText(this, "您没有审核权限", Toast.LENGTH_SHORT).show();
                }
                break;
            //更多详情
            case R.id.tv_more:
                // Each tap flips the panel: closed becomes open with the open arrow and the
                // collapse label, and open becomes closed with the close arrow and the expand
                // label.
                if (isMore) {
                    llMore.setVisibility(View.GONE);
                    tvMore.setText("更多详情");
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_close);
                    // setCompoundDrawables draws nothing unless bounds are set, so they are sized
                    // to the drawable's minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvMore.setCompoundDrawables(drawable, null, null, null);

                } else {
                    llMore.setVisibility(View.VISIBLE);
                    tvMore.setText("收起详情");
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_open);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvMore.setCompoundDrawables(drawable, null, null, null);

                }
                isMore = !isMore;
                break;

        }
    }

    /**
     * 提交审核
     */
    private void submit() {
        // Nothing is sent until the detail has loaded, because businessId comes from keyInfo.
        if (keyInfo != null) {
            String suggess = et_suggest.getText().toString().trim();
            if (suggess.isEmpty()) {
                Toast.makeText(this, "请填写审核意见", Toast.LENGTH_SHORT).show();
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put("addcheckid", addcheckid); //审核id
                params.put("businessId", keyInfo.getBusinessId());//业务id
                // The reviewer's id and full name come from the logged-in user held in App.user.
                params.put("dealuserid", App.user.getUserId());
                params.put("dealUserFullName", App.user.getFullName());
                params.put("checkstatus", isPass);
                params.put("reply", suggess);
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        try {
                            T.showShort("审核成功");
                            // Posts MyFollowDelEvent("2") to EventBus subscribers before closing,
                            // so other screens can react to the finished check.
                            EventBus.getDefault().post(new MyFollowDelEvent("2"));
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                HttpManager.sendRequest(this, Urls.submit_key_suggest, params, handler, false, true);
            }
        }
    }


}
