/*
 * Shows one photo-inspection review task and lets a user with the right permission pass or fail
 * it. initView reads the task from the launching intent, and initData depends on the ids and the
 * detail-mode flag set there. initData then shows either a read-only detail layout or a review
 * form, wires the image grid, and asks the server for the task detail. The asynchronous response
 * fills imageInfo, the text views and the shared images list. The agree and disagree buttons need
 * that loaded imageInfo, because submit sends the decision with the current user and then closes
 * the screen.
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
import com.rallevel.slh_house.bean.ImageCheck;
import com.rallevel.slh_house.bean.TaskItemBean;
import com.rallevel.slh_house.bean.eventbus.MyFollowDelEvent;
import com.rallevel.slh_house.bean.eventbus.TaskImageBean;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.widget.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 实勘拍照审核
 */

public class HouseImageCheckActivity extends BaseActivity {

    /**
     * Tapping it expands or collapses the llMore section; the text and arrow icon follow isMore.
     */
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.gv_image)
    MyGridView gvImage;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    /**
     * Starts false, meaning the extra details are collapsed; onClick flips it after each toggle.
     */
    boolean isMore;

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

    /**
     * The adapter and the browse screen receive this same list instance, so images appended by
     * setImageData show in the grid after notifyDataSetChanged.
     */
    List<TaskImageBean> images = new ArrayList<>();
    HouseImageCheckAdapter imageCheckAdapter;
    @BindView(R.id.et_check_suggest)
    EditText et_suggest;
    @BindView(R.id.btn_agree)
    Button btnAgree;
    @BindView(R.id.btn_disagree)
    Button btnDisagree;
    @BindView(R.id.tv_real_people)
    TextView tvRealPeople;

    @BindView(R.id.tv_check_suggest)
    TextView tvSuggest;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.tv_check_state)
    TextView tvCheckState;
    private TaskItemBean bean;
    private ImageCheck imageInfo;
    /**
     * Stays 0 until the detail response arrives, so a button pressed before then gets the
     * no-permission toast.
     */
    private int isCheck;//审核权限
    private String chenckDesc;
    private String houseEtId;
    private String addCheckId;
    /**
     * Set to "Y" or "N" right before submit and sent as checkstatus.
     */
    private String isPass;
    private String checkStute;
    private boolean isCheckDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_house_image_check, true);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Callers must supply a "taskBean" extra; a missing one makes the next line throw.
        bean = (TaskItemBean) intent.getSerializableExtra("taskBean");
        houseEtId = bean.getBusinessId();
        addCheckId = bean.getAddcheckid();
        checkStute = bean.getCheckstatus();
        isCheckDetail = intent.getBooleanExtra("isCheckDetail", false);
    }

    @Override
    protected void initData() {
        // Detail mode hides the input area and shows the stored suggestion and state; a status of
        // exactly "Y" shows the green passed text, and any other value shows the failed text.
        if (isCheckDetail) {//详情
            setTitle("实勘审核详情");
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
        } else {//审核
            setTitle("实勘图片审核");
            ll_all.setVisibility(View.VISIBLE);
            et_suggest.setVisibility(View.VISIBLE);
            tvSuggest.setVisibility(View.GONE);
            tvCheckState.setVisibility(View.GONE);
        }

        imageCheckAdapter = new HouseImageCheckAdapter(act, images, true);
        gvImage.setAdapter(imageCheckAdapter);
        gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle picBundle = new Bundle();
                // The cast holds because the list is an ArrayList. The whole list is passed
                // whatever item was tapped, so the browser opens on the first image.
                picBundle.putSerializable("images", (Serializable) images);
                // "1" makes the browse screen use the photo-inspection title.
                picBundle.putString("checkType", "1");
                openActivity(HouseImageCheckBrowseActivity.class, picBundle);
            }
        });

        //请求后台
        if ((addCheckId != null && !(addCheckId.isEmpty())) || (houseEtId != null && !(houseEtId.isEmpty()))) {
            loading();
            getImageDetail();
        }
    }

    /**
     * 请求后台
     */
    private void getImageDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("addcheckid", addCheckId);
        params.put("houseEtId", houseEtId);
        // A Handler made with no looper argument binds to the current thread's looper, so
        // handleMessage runs on the thread that called getImageDetail and can update views there.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // Loading ends before parsing, so a bad response still clears the loading
                    // state; the exception is only printed and the fields stay empty.
                    loadSuccess();
                    String data = (String) msg.obj;
                    // msg.obj is read as a JSON string and mapped onto ImageCheck.
                    imageInfo = JSONObject.parseObject(data, ImageCheck.class);
                    setImageData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.image_detail, params, handler, false, true, true);
    }

    private void setImageData() {
        if (imageInfo != null) {
            tvApply.setText(imageInfo.getApplicateName());
            tvPhone.setText(imageInfo.getApplicateTel());
            tvTime.setText(imageInfo.getApplicateDate());
            tvBranch.setText(imageInfo.getBelongDepart());
            tvManager.setText(imageInfo.getDepartManager());
            tvManagerPhone.setText(imageInfo.getDepartTel());
            tvAddress.setText(imageInfo.getHouseAddress());
            //实勘人员
            if (imageInfo.getMaintainerName() != null) {
                tvRealPeople.setText(imageInfo.getMaintainerName());
            }
            //审核人
            if (imageInfo.getDealUserId() != null || imageInfo.getDealUserFullName() != null) {
                tvCheckUser.setText(imageInfo.getDealUserId() + "," + imageInfo.getDealUserFullName());
            }
            //是否有审核权限
            isCheck = imageInfo.getSecurityMap().getDealCheckTask();
            //获取审核建议
            chenckDesc = imageInfo.getChenckDsc();
            if (chenckDesc == null) {
                tvSuggest.setText("");
            } else {
                tvSuggest.setText(chenckDesc);
            }

            //设置图片
            List<ImageCheck.UrlListBean> imageList = imageInfo.getUrlList();
            // Each server entry becomes one TaskImageBean holding its path, position and layout
            // flag. Entries are appended without clearing images first.
            for (int i = 0; i < imageList.size(); i++) {
                TaskImageBean bean = new TaskImageBean();
                bean.setImageUrl(imageList.get(i).getPicPath());
                bean.setImageType(imageList.get(i).getPicPosition());
                bean.setHuxingFlag(imageList.get(i).getHuxingFlag());
                images.add(bean);
            }
            imageCheckAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void reLoad() {

    }

    @OnClick({R.id.tv_more, R.id.btn_disagree, R.id.btn_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_disagree://审核不通过
                // Only a permission value of 3 lets the decision be submitted.
                if (isCheck == 3) {
                    isPass = "N";
                    submit();
                } else {
                    Toast.makeText(HouseImageCheckActivity.this, "您没有审核权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_agree://审核通过
                if (isCheck == 3) {
                    // Agree checks the suggestion here, and submit checks it again; disagree
                    // relies only on the check inside submit, so both decisions need a non-empty
                    // suggestion.
                    String suggess = et_suggest.getText().toString().trim();
                    if (suggess.isEmpty()) {
                        Toast.makeText(this, "审核建议不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        isPass = "Y";
                        submit();
                    }


                } else {
                    Toast.makeText(HouseImageCheckActivity.this, "您没有审核权限", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_more:
                if (isMore) {
                    llMore.setVisibility(View.GONE);
                    tvMore.setText("更多详情");
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_close);
                    // setCompoundDrawables draws with the drawable's own bounds, so they must be
                    // set first or the icon will not show.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    tvMore.setCompoundDrawables(drawable, null, null, null);
                } else {
                    llMore.setVisibility(View.VISIBLE);
                    tvMore.setText("收起详情");
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_open);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    tvMore.setCompoundDrawables(drawable, null, null, null);
                }
                isMore = !isMore;
                break;
        }
    }

    /**
     * 审核请求
     */
    private void submit() {
        // Submit silently does nothing until the detail response has set imageInfo.
        if (imageInfo != null) {
            String suggess = et_suggest.getText().toString().trim();
            if (suggess.isEmpty()) {
                Toast.makeText(this, "审核建议不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("addcheckid", addCheckId);
        params.put("houseEtId", houseEtId);
        // Needs a logged-in App.user; its id and full name record who made the decision.
        params.put("dealuserid", App.user.getUserId());
        params.put("dealUserFullName", App.user.getFullName());
        params.put("checkstatus", isPass);
        params.put("reply", et_suggest.getText().toString().trim());
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // After the request completes, the handler shows a toast and posts
                    // MyFollowDelEvent("2") so subscribers can react, then closes this screen.
                    T.showShort("审核成功");
                    EventBus.getDefault().post(new MyFollowDelEvent("2"));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // This request goes straight through HttpManager instead of the base class sendRequest
        // used for loading.
        HttpManager.sendRequest(this, Urls.submit_image_suggest, params, handler, false, true);
    }

}
