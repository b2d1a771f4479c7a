/*
 * Shows a confirmation dialog for deleting a published listing, sends the delete request only when
 * the confirm text is tapped, and closes on cancel. The request is built from the rent status and
 * codes given to the constructor, and the result comes back through a Handler. On a 200 message it
 * posts three EventBus events so the listing, detail and user-centre screens can refresh, then
 * shows a toast and closes.
 */
package com.rallevel.slh_house.widget.sweetalert;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.app.Urls;
import com.rallevel.slh_house.bean.eventbus.ApartmentDetailEvent;
import com.rallevel.slh_house.bean.eventbus.MoreApartmentEvent;
import com.rallevel.slh_house.bean.eventbus.UserCenterEvent;
import com.rallevel.slh_house.manager.HttpManager;
import com.rallevel.slh_house.manager.T;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DelectPublishApartmentDialog extends Dialog {


    private TextView tv_sure;
    private TextView tv_cancle;
    private Context mContext;
    private String mRentStatu;
    private String mHouseCode;
    private String mRoomCode;

    /**
     * The context must be an Activity, because deleteApartment casts it before sending the
     * request. rentStatu decides whether the room code is sent at all.
     */
    public DelectPublishApartmentDialog(Context context, String rentStatu, String houseCode, String rommCode) {
        super(context, R.style.myDialogTheme);
        this.mContext = context;
        this.mRentStatu = rentStatu;
        this.mHouseCode = houseCode;
        this.mRoomCode = rommCode;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delect_publish_adaprtment);
        
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteApartment();
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * 删除已发布房源
     */
    private void deleteApartment() {
        // Status "1" sends only houseId, for example {houseId=H1}. Any other non-null status also
        // adds roomId, giving {houseId=H1, roomId=R2}. A null status leaves the map empty.
        Map<String, Object> params = new HashMap<>();
        if (mRentStatu != null) {
            if (mRentStatu.equals("1")) {
                params.put("houseId", mHouseCode);
            } else {
                params.put("houseId", mHouseCode);
                params.put("roomId", mRoomCode);
            }
        }
        // The no-argument Handler binds to the looper of the thread that creates it, here the UI
        // thread running the click. Messages whose what is not 200 are ignored, so the dialog
        // stays open.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what != 200) {
                    return;
                }
                try {
                    // The events are posted before dismiss, so subscribers are told even if
                    // closing the dialog fails inside the try.
                    EventBus.getDefault().post(new MoreApartmentEvent(0, false, null, null, false));
                    EventBus.getDefault().post(new ApartmentDetailEvent(1));
                    EventBus.getDefault().post(new UserCenterEvent());
                    T.showShort("取消成功");
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        HttpManager.sendRequest((Activity) mContext, Urls.delete_publish_apartment, params, handler, false, true);
    }
}
