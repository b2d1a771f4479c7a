/*
 * Loads the current details of a whole-let house or a single room, and shows its name, address,
 * rent and deposit/payment terms. It republishes the listing when the save button is tapped.
 * initData reads the three intent extras into fields that getHouseDetail and replish both use, so
 * the same rentStatu decides which code is sent and which price fields are shown. After the
 * republish reply, the screen posts three EventBus events and closes.
 */
package com.rallevel.slh_house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.ApartmentDetail;
import com.rallevel.slh_house.bean.eventbus.ApartmentDetailEvent;
import com.rallevel.slh_house.bean.eventbus.MoreApartmentEvent;
import com.rallevel.slh_house.bean.eventbus.UserCenterEvent;
import com.rallevel.slh_house.manager.T;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 重新发布房源：带 rentStatu、houseCode、roomCode 打开，整租("1")按房源、合租按房间发布。
 */
public class ReplishApartmentActivity extends BaseActivity {

    private TextView tv_buildName, tv_house_name, tv_rent_money, tv_charge_mode;
    private Button btn_save;
    /**
     * Set once from the intent. A rentStatu of "1" selects the house-level code and prices; any
     * other value, null included, selects the room-level ones.
     */
    private String rentStatu, houseCode, roomCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_replish_apartment, true);
    }

    @Override
    protected void initView() {
        setTitle("重新发布");
        tv_buildName = (TextView) findViewById(R.id.tv_buildName);
        tv_house_name = (TextView) findViewById(R.id.tv_house_name);
        tv_rent_money = (TextView) findViewById(R.id.tv_rent_money);
        tv_charge_mode = (TextView) findViewById(R.id.tv_charge_mode);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replish();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        rentStatu = intent.getStringExtra("rentStatu");
        houseCode = intent.getStringExtra("houseCode");
        roomCode = intent.getStringExtra("roomCode");
        loading();
        getHouseDetail();
    }

    @Override
    protected void reLoad() {
        getHouseDetail();
    }

    private void getHouseDetail() {
        Map<String, Object> params = new HashMap<>();
        // A whole let is fetched by house code and anything else by room code; rentStatus is sent
        // in both cases.
        if ("1".equals(rentStatu)) {
            params.put("houseCode", houseCode);
        } else {
            params.put("roomCode", roomCode);
        }
        params.put("rentStatus", rentStatu);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    loadSuccess();
                    ApartmentDetail detail = JSONObject.parseObject((String) msg.obj, ApartmentDetail.class);
                    showData(detail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.get_apartment_detail, params, handler, false, true, true);
    }

    private void showData(ApartmentDetail detail) {
        StringBuilder name = new StringBuilder();
        // Null parts are skipped and the rest joined with no separator, apart from the fixed space
        // after the building name. For example, county A, building B, block C, unit D, house E,
        // type F and room G give "AB CDEFG" for a shared let; a whole let leaves out G.
        String[] parts = {detail.getCountyName(), detail.getBuildName(), " ", detail.getBlockName(), detail.getUnitName(),
                detail.getHouseName(), detail.getApartHouseType(), "1".equals(rentStatu) ? null : detail.getRoomName()};
        for (String part : parts) {
            if (part != null)
                name.append(part);
        }
        tv_buildName.setText(name.toString());
        tv_house_name.setText(detail.getLocationAddress());
        String price, betNum, payNum;
        if ("1".equals(rentStatu)) {
            price = detail.getRentPrice();
            betNum = detail.getBetNum();
            payNum = detail.getPayNum();
        } else {
            price = detail.getRoomRentPrice();
            betNum = detail.getRoomBetNum();
            payNum = detail.getRoomPayNum();
        }
        // Missing values print as empty text: deposit 1 and payment 3 show "押1付3", and a null
        // price shows just "￥".
        tv_rent_money.setText("￥" + (price == null ? "" : price));
        tv_charge_mode.setText("押" + (betNum == null ? "" : betNum) + "付" + (payNum == null ? "" : payNum));
    }

    private void replish() {
        Map<String, Object> params = new HashMap<>();
        // Both branches send houseId; a shared let also adds roomId.
        if ("1".equals(rentStatu)) {
            params.put("houseId", houseCode);
        } else {
            params.put("houseId", houseCode);
            params.put("roomId", roomCode);
        }
        params.put("rentStatus", rentStatu);
        // App.user must be non-null here, or building the params throws before any request is
        // sent.
        params.put("publishId", App.user.getUserId());
        params.put("publishName", App.user.getFullName());
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // The reply body is not read; any message delivered to this handler is treated
                    // as a successful publish.
                    EventBus.getDefault().post(new MoreApartmentEvent(0, false, null, null, false));
                    EventBus.getDefault().post(new ApartmentDetailEvent(1));
                    EventBus.getDefault().post(new UserCenterEvent());
                    T.showShort("发布成功");
                    act.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequest(Urls.replish_apartment, params, handler, true, false, true);
    }
}
