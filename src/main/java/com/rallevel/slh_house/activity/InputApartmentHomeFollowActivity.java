/*
 * Lets the user record a free-text follow-up note against one apartment or room and submit it to
 * the server. initData reads an ApartmentDetail from the intent extra "houseDetail", keeps its
 * codes and rent status in fields, and shows a one-line address in tv_buildName. Pressing save
 * runs submitFollow. submitFollow checks the note, builds request parameters from those fields and
 * the logged-in App.user, and passes them to sendRequest. It also passes a Handler that, when
 * messaged, broadcasts an ApartmentDetailEvent, shows a toast and closes the screen.
 */
package com.rallevel.slh_house.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.ApartmentDetail;
import com.rallevel.slh_house.bean.eventbus.ApartmentDetailEvent;
import com.rallevel.slh_house.manager.T;
import com.rallevel.slh_house.utils.MyUtils;
import com.rallevel.slh_house.widget.FocusedTextView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class InputApartmentHomeFollowActivity extends BaseActivity {

    @BindView(R.id.tv_buildName)
    FocusedTextView tv_buildName;
    @BindView(R.id.et_content)
    EditText et_content;
    /**
     * Filled from the intent in initData and read again in submitFollow; they stay null if no
     * "houseDetail" extra was passed.
     */
    private String rentStatu, houseCode, roomCode, buildName;
    private ApartmentDetail houseDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_adaprtment_home_follow, true);
        initView();

    }


    @Override
    protected void initView() {
        setTitle("录跟进");
    }

    @Override
    protected void initData() {
        // When the extra is absent nothing below runs, so the address line stays empty and
        // rentStatu stays null.
        houseDetail = (ApartmentDetail) getIntent().getSerializableExtra("houseDetail");
        if (null != houseDetail) {
            rentStatu = houseDetail.getRentStatus();
            String countyName = houseDetail.getCountyName();
            String houseBlock = houseDetail.getBlockName();
            String houseUnit = houseDetail.getUnitName();
            String roomName = houseDetail.getRoomName();
            String houseName = houseDetail.getHouseName();
            roomCode = houseDetail.getRoomCode();
            houseCode = houseDetail.getHouseCode();
            buildName = houseDetail.getBuildName();
            String houseType = houseDetail.getApartHouseType();
            // Each missing part is replaced by a single space so the concatenation below never
            // prints "null".
            if (countyName == null) {
                countyName = " ";
            }
            if (houseBlock == null) {
                houseBlock = " ";
            }
            if (houseUnit == null) {
                houseUnit = " ";
            }
            if (houseType == null) {
                houseType = " ";
            }
            if (roomName == null) {
                roomName = " ";
            }
            if (houseName == null) {
                houseName = " ";
            }
            if (buildName == null) {
                buildName = " ";
            }
            // With rentStatu "1" the room name is left off. Example: county "X", build "Y", block
            // "B1", unit "U2", house "301", type "T" gives "XY B1U2301T". With any other status
            // the room name is appended.
            if ("1".equals(rentStatu)) {
                tv_buildName.setText(countyName + buildName + " " + houseBlock + houseUnit + houseName + houseType);
            } else {
                tv_buildName.setText(countyName + buildName + " " + houseBlock + houseUnit + houseName + houseType
                        + roomName);
            }
        }
    }

    @Override
    protected void reLoad() {

    }

    @OnClick({R.id.btn_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                submitFollow();
                break;
            default:
                break;
        }
    }

    /**
     * When MyUtils.isEmpty reports the note empty, only a toast is shown and nothing is sent.
     */
    private void submitFollow() {
        String descinfo = et_content.getText().toString();
        if (MyUtils.isEmpty(descinfo)) {
            T.showShort("请输入跟进信息");
        } else {
            Map<String, Object> params = new HashMap<>();
            // houseId is sent for either status, and roomId only when the status is not "1". When
            // rentStatu is null neither id is added.
            if (null != rentStatu) {
                if ("1".equals(rentStatu)) {
                    params.put("houseId", houseCode);
                } else {
                    params.put("houseId", houseCode);
                    params.put("roomId", roomCode);
                }
            }
            params.put("descInfo", et_content.getText().toString());
            params.put("userId", App.user.getUserId());
            params.put("userName", App.user.getFullName());
            params.put("orgId", App.user.getDepartmentId());
            params.put("orgName", App.user.getDepartment());
            // Any message delivered to this handler is treated as success. The posted
            // ApartmentDetailEvent carries code 3, while the apartment viewing screen posts code
            // 2.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    try {
                        EventBus.getDefault().post(new ApartmentDetailEvent(3));
                        T.showShort("录入成功");
                        act.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            sendRequest(Urls.input_apartment_follow, params, handler, true, false, true);
        }
    }
}
