/*
 * Shows one exclusive-entrust application for review and lets an allowed reviewer approve or
 * reject it. initView takes the TaskItemBean from the intent for its addcheckid and check status.
 * The isCheckDetail flag picks between a read-only view of a finished review and the editable
 * review form. When addcheckid is present, getEntrustDetail fetches the record, and setEntrustData
 * fills the text fields, splits three comma-separated picture lists into the grid adapters and
 * stores the permission code in isCheck. The agree and disagree buttons call submit only when
 * isCheck is 3; submit posts the decision and reply, announces it on EventBus and closes the
 * screen.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.rallevel.slh_house.bean.HouseEntrustBean;
import com.rallevel.slh_house.bean.TaskItemBean;
import com.rallevel.slh_house.bean.eventbus.MyFollowDelEvent;
import com.rallevel.slh_house.bean.eventbus.TaskImageBean;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.widget.ChooseView;
import com.rallevel.slh_house.widget.InputView;
import com.rallevel.slh_house.widget.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HouseEntrustCheckActivity extends BaseActivity {
    @BindView(R.id.ll_real_people)
    LinearLayout ll_real_people;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.tv_apply_uesr)
    TextView tvApply;
    @BindView(R.id.tv_apply_time)
    TextView tvTime;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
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
    @BindView(R.id.tv_check_suggest)
    TextView tvSuggest;
    @BindView(R.id.tv_check_state)
    TextView tvCheckState;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.btn_agree)
    Button btnAgree;
    @BindView(R.id.btn_disagree)
    Button btnDisagree;

    @BindView(R.id.gv_house_image)
    MyGridView gvHouseImage;
    @BindView(R.id.gv_entrust_image)
    MyGridView gvEntrustImage;
    @BindView(R.id.gv_ID_image)
    MyGridView gvIDImage;
    @BindView(R.id.choose_date)
    ChooseView chooseDate;
    @BindView(R.id.input_money)
    InputView inputMoney;
    @BindView(R.id.choose_name)
    ChooseView chooseName;
    @BindView(R.id.et_check_suggest)
    EditText et_suggest;

    /**
     * Detail record from the server. It stays null until the detail response parses, and submit
     * sends nothing while it is null.
     */
    private HouseEntrustBean entrustInfo;
    /**
     * Review-record key taken from the task bean; both the detail request and the submit use it.
     */
    private String addcheckid;
    HouseImageCheckAdapter houseCheckAdapter;
    HouseImageCheckAdapter entrusCheckAdapter;
    HouseImageCheckAdapter identyCheckAdapter;
    /**
     * Backing lists for the three picture grids. setEntrustData appends to them, and the click
     * handlers pass the whole list to the image browser.
     */
    List<TaskImageBean> houseList = new ArrayList<>();
    List<TaskImageBean> entrustList = new ArrayList<>();
    List<TaskImageBean> identyList = new ArrayList<>();
    /**
     * Decision code sent as checkstatus: "Y" for agree and "N" for disagree, set just before each
     * submit call.
     */
    private String isPass;
    /**
     * Whether the extra-detail section is expanded. It starts false, so the first tap on tv_more
     * opens the section.
     */
    boolean isMore;
    private TaskItemBean bean;
    /**
     * Status from the task bean. In detail mode "Y" shows the passed label, and any other value
     * shows the not-passed label.
     */
    private String checkStute;
    /**
     * Permission code from the detail record's security map. It stays 0 until the detail loads, so
     * both review buttons refuse until then.
     */
    private int isCheck;
    /**
     * True opens a finished review read-only. False, which is also the default when the extra is
     * absent, shows the editable form.
     */
    private boolean isCheckDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_house_entrust_check, true);
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        // The caller must put a TaskItemBean under "taskBean", because its addcheckid and
        // checkstatus are read right away.
        bean = (TaskItemBean) intent.getSerializableExtra("taskBean");
        addcheckid = bean.getAddcheckid();
        checkStute = bean.getCheckstatus();
        isCheckDetail = intent.getBooleanExtra("isCheckDetail", false);
    }

    @Override
    protected void initData() {

        // Detail mode hides the action area and the editable reply, and shows the stored reply and
        // the outcome as text instead.
        if (isCheckDetail) {
            setTitle("独家委托审核详情");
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
            setTitle("独家委托审核");
            ll_all.setVisibility(View.VISIBLE);
            et_suggest.setVisibility(View.VISIBLE);
            tvSuggest.setVisibility(View.GONE);
            tvCheckState.setVisibility(View.GONE);
        }

        // This section is hidden in both modes.
        ll_real_people.setVisibility(View.GONE);

        // Each adapter wraps a still-empty list. setEntrustData later fills those same lists and
        // notifies the adapters.
        houseCheckAdapter = new HouseImageCheckAdapter(act, houseList, false);
        gvHouseImage.setAdapter(houseCheckAdapter);

        entrusCheckAdapter = new HouseImageCheckAdapter(act, entrustList, false);
        gvEntrustImage.setAdapter(entrusCheckAdapter);


        identyCheckAdapter = new HouseImageCheckAdapter(act, identyList, false);
        gvIDImage.setAdapter(identyCheckAdapter);

        gvHouseImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Any tile opens the browser with the full list of its own grid, whichever
                // position was tapped, and checkType "2" is passed along with the images.
                Bundle picBundle = new Bundle();
                picBundle.putSerializable("images", (Serializable) houseList);
                picBundle.putString("checkType", "2");
                openActivity(HouseImageCheckBrowseActivity.class, picBundle);
            }
        });

        gvEntrustImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle picBundle = new Bundle();
                picBundle.putSerializable("images", (Serializable) entrustList);
                picBundle.putString("checkType", "2");
                openActivity(HouseImageCheckBrowseActivity.class, picBundle);
            }
        });

        gvIDImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle picBundle = new Bundle();
                picBundle.putSerializable("images", (Serializable) identyList);
                picBundle.putString("checkType", "2");
                openActivity(HouseImageCheckBrowseActivity.class, picBundle);
            }
        });


        // Without an addcheckid no detail is fetched. entrustInfo then stays null, so submit never
        // sends.
        if (addcheckid != null && !addcheckid.isEmpty()) {
            loading();
            getEntrustDetail();
        }


    }

    private void getEntrustDetail() {


        Map<String, Object> params = new HashMap<String, Object>();
        params.put("addcheckid", addcheckid);
        Handler handler = new Handler() {

            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                try {

                    loadSuccess();
                    String data = (String) msg.obj;
                    // The whole response body is mapped onto HouseEntrustBean. A parse error is
                    // caught below and the form stays blank.
                    entrustInfo = JSONObject.parseObject(data, HouseEntrustBean.class);

                    setEntrustData();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        sendRequest(Urls.entrust_detail, params, handler, false, true, true);
    }

    private void setEntrustData() {


        if (entrustInfo != null) {

            tvApply.setText(entrustInfo.getApplicateName());
            tvPhone.setText(entrustInfo.getApplicateTel());
            tvTime.setText(entrustInfo.getApplicateDate());
            tvBranch.setText(entrustInfo.getBelongDepart());
            // Fields behind a null check keep whatever the layout already shows when the value is
            // absent; the others are set directly.
            if (entrustInfo.getDepartManager() != null) {
                tvManager.setText(entrustInfo.getDepartManager());
            }
            tvManagerPhone.setText(entrustInfo.getDepartManagerTel());
            tvAddress.setText(entrustInfo.getDeptAddress());

            if (entrustInfo.getDealUserId() != null && entrustInfo.getDealUserFullName() != null) {
                // Shown as the id and the full name joined by a comma, and only when both are
                // present.
                tvCheckUser.setText(entrustInfo.getDealUserId() + "," + entrustInfo.getDealUserFullName());
            }

            if (entrustInfo.getReply() != null) {
                tvSuggest.setText(entrustInfo.getReply());
            }
            // Prefills the editable reply with any earlier reply, so resubmitting without typing
            // still passes the empty-reply check in submit.
            et_suggest.setText(entrustInfo.getReply());

            chooseDate.setContent(entrustInfo.getEndDate());
            inputMoney.setContent(entrustInfo.getEtMoney());
            if (entrustInfo.getBrokerName() != null) {
                chooseName.setContent(entrustInfo.getBrokerName());
            }

            // Each picture field is a comma-separated list of image URLs. For example,
            // "a.jpg,b.jpg" gives two TaskImageBean entries, and a null or empty field adds none.
            String houseStr = entrustInfo.getHouseOwCertPic();
            if (houseStr != null && !houseStr.isEmpty()) {
                String[] houseArr = houseStr.split(",");
                if (houseArr.length > 0) {
                    for (int i = 0; i < houseArr.length; i++) {
                        TaskImageBean bean = new TaskImageBean();
                        bean.setImageUrl(houseArr[i]);
                        houseList.add(bean);
                    }
                }
            }

            String entrusStr = entrustInfo.getAgencyCertPic();
            if (entrusStr != null && !entrusStr.isEmpty()) {
                String[] entrusArr = entrusStr.split(",");
                if (entrusArr.length > 0) {
                    for (int i = 0; i < entrusArr.length; i++) {
                        TaskImageBean bean = new TaskImageBean();
                        bean.setImageUrl(entrusArr[i]);
                        entrustList.add(bean);
                    }
                }
            }

            String identyStr = entrustInfo.getIdentityCardPic();
            if (identyStr != null && !identyStr.isEmpty()) {
                String[] identyArr = identyStr.split(",");
                if (identyArr.length > 0) {
                    for (int i = 0; i < identyArr.length; i++) {
                        TaskImageBean bean = new TaskImageBean();
                        bean.setImageUrl(identyArr[i]);
                        identyList.add(bean);
                    }
                }
            }

            houseCheckAdapter.notifyDataSetChanged();
            entrusCheckAdapter.notifyDataSetChanged();
            identyCheckAdapter.notifyDataSetChanged();


            // Read after the fields and grids are filled, so a failure here still leaves them
            // shown. Only the value 3 enables the review buttons.
            isCheck = entrustInfo.getSecurityMap().getDealCheckTask();


        }

    }

    @Override
    protected void reLoad() {

    }

    @OnClick({R.id.btn_disagree, R.id.btn_agree, R.id.tv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_disagree:

                // Disagree skips the reply check here, but submit still refuses an empty reply.
                if (isCheck == 3) {
                    isPass = "N";
                    submit();
                } else {
                    Toast.makeText(this, "您没有审核权限", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.btn_agree:
                if (isCheck == 3) {
                    // Agree checks the reply before setting isPass, and submit checks it again.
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
            case R.id.tv_more:
                // Toggles the extra section and swaps the label and arrow icon to match. setBounds
                // is needed because setCompoundDrawables draws a drawable at its bounds, and
                // without them it has no size.
                if (isMore) {
                    llMore.setVisibility(View.GONE);
                    tvMore.setText("更多详情");
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_close);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvMore.setCompoundDrawables(drawable, null, null, null);
                } else {
                    llMore.setVisibility(View.VISIBLE);
                    tvMore.setText("收起详情");
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_open);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvMore.setCompoundDrawables(drawable, null, null, null);
                }

                // Flipped after the branch, so isMore describes the state just shown.
                isMore = isMore ? false : true;
                break;

        }
    }

    private void submit() {
        if (entrustInfo != null) {
            String suggess = et_suggest.getText().toString().trim();

            if (suggess.isEmpty()) {
                Toast.makeText(this, "请填写审核意见", Toast.LENGTH_SHORT).show();
                return;
            }


            // The reviewer's id and name come from the logged-in user on App, not from the entrust
            // record.
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("addcheckid", addcheckid);
            params.put("businessId", entrustInfo.getBusinessId());
            params.put("dealuserid", App.user.getUserId());
            params.put("dealUserFullName", App.user.getFullName());
            params.put("checkstatus", isPass);
            params.put("reply", suggess);

            Handler handler = new Handler() {

                @Override
                public void handleMessage(final Message msg) {
                    super.handleMessage(msg);
                    try {

                        // The event is posted before finish so that EventBus subscribers learn of
                        // the decision while this screen closes.
                        T.showShort("审核成功");
                        EventBus.getDefault().post(new MyFollowDelEvent("2"));
                        finish();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            HttpManager.sendRequest(this, Urls.submit_entrust_suggest, params, handler, false, true);


        }

    }
}
