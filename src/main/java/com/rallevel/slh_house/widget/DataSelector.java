/*
 * Bottom-anchored dialog with four number pickers for rooms, halls, toilets and balconies, each
 * range given as a "start-end" string. The constructor builds the dialog once and wires the cancel
 * and confirm buttons. Every show() regenerates the four value lists from the ranges, resets each
 * picker to its first value and registers selection listeners that track the current choice.
 * Confirming passes the four current values to ResultHandler and dismisses; cancelling dismisses
 * without calling it.
 */
package com.rallevel.slh_house.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.app.App;
import com.rallevel.slh_house.widget.timeselector.view.PickerView;

import java.util.ArrayList;
import java.util.List;

public class DataSelector {
    private Context context;
    private Dialog seletorDialog;
    private PickerView room_pv;
    private PickerView hall_pv;
    private PickerView toilet_pv;
    private PickerView balcony_pv;
    private TextView tv_cancle;
    private TextView tv_select;
    private TextView tv_title;
    private TextView tv_room;
    private TextView tv_hall;
    private TextView tv_toilet;
    private TextView tv_balcony;
    /**
     * Range strings such as "1-5", kept so every show() can rebuild the lists from scratch.
     */
    private String rooms;
    private String halls;
    private String toilets;
    private String balconys;

    private ArrayList<String> roomList;
    private ArrayList<String> hallList;
    private ArrayList<String> toiletList;
    private ArrayList<String> balconyList;

    /**
     * Current selections, set to each list's first entry on show() and replaced by picker
     * callbacks. The confirm button reports these, so an untouched picker reports its first value.
     */
    private String currentRoom;
    private String currentHall;
    private String currentToilet;
    private String currentBalcony;
    private ResultHandler handler;

    public DataSelector(Context context, final ResultHandler handler, String rooms, String halls, String toilets, String balconys) {
        this.context = context;
        this.handler = handler;
        this.rooms = rooms;
        this.halls = halls;
        this.toilets = toilets;
        this.balconys = balconys;
        initDialog();
        initView();
    }

    private void initDialog() {
        // The null check stops a repeated call from building a second dialog; initView then looks
        // up views in this single instance.
        if (seletorDialog == null) {
            seletorDialog = new Dialog(context, R.style.time_dialog);
            seletorDialog.setCancelable(false);
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seletorDialog.setContentView(R.layout.data_selector);

            Window window = seletorDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window is stretched to App.screenWidth and pinned to the bottom.
            int width = App.screenWidth;
            lp.width = width;
            window.setAttributes(lp);
            seletorDialog.setCanceledOnTouchOutside(true);
            window.setWindowAnimations(R.style.action_sheet_animation);
        }
    }

    private void initView() {
        room_pv = (PickerView) seletorDialog.findViewById(R.id.room_pv);
        hall_pv = (PickerView) seletorDialog.findViewById(R.id.hall_pv);
        toilet_pv = (PickerView) seletorDialog.findViewById(R.id.toilet_pv);
        balcony_pv = (PickerView) seletorDialog.findViewById(R.id.balcony_pv);

        tv_cancle = (TextView) seletorDialog.findViewById(R.id.tv_cancle);
        tv_select = (TextView) seletorDialog.findViewById(R.id.tv_select);
        tv_title = (TextView) seletorDialog.findViewById(R.id.tv_title);
        tv_room = (TextView) seletorDialog.findViewById(R.id.tv_room);
        tv_hall = (TextView) seletorDialog.findViewById(R.id.tv_hall);
        tv_toilet = (TextView) seletorDialog.findViewById(R.id.tv_toilet);
        tv_balcony = (TextView) seletorDialog.findViewById(R.id.tv_balcony);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seletorDialog.dismiss();
            }
        });

        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values go out as the picker strings, e.g. "3", not as parsed integers.
                handler.handle(currentRoom, currentHall, currentToilet, currentBalcony);
                seletorDialog.dismiss();
            }
        });
    }

    /**
     * initData must run before addListener and show so the pickers hold fresh lists. Calling show
     * again discards earlier selections and starts from the first value of each range.
     */
    public void show() {
        initData();
        addListener();
        seletorDialog.show();
    }

    private void initData() {
        initArrayList();
        setDats(roomList, rooms);
        setDats(hallList, halls);
        setDats(toiletList, toilets);
        setDats(balconyList, balconys);
        // get(0) throws IndexOutOfBoundsException when a range is empty, e.g. "3-1", since setDats
        // then adds nothing.
        currentRoom = roomList.get(0);
        currentHall = hallList.get(0);
        currentToilet = toiletList.get(0);
        currentBalcony = balconyList.get(0);
        loadComponent();
    }

    // 将"起始-结束"形式的范围展开为逐个数字
    private void setDats(List<String> list, String str) {

        // For "1-4" the loop adds "1", "2", "3", "4". A string without a dash fails at strArry[1]
        // with ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException. A
        // negative start such as "-1-3" splits with an empty first part, which also throws.
        String[] strArry = str.split("-");
        int strArry1 = Integer.parseInt(strArry[0]);
        int strArry2 = Integer.parseInt(strArry[1]);
        for (int i = strArry1; i <= strArry2; i++) {
            list.add(i + "");
        }

    }

    /**
     * Lists are created once and cleared on every call, so the same objects go to the pickers each
     * time without keeping old entries.
     */
    private void initArrayList() {
        if (roomList == null) roomList = new ArrayList<>();
        if (hallList == null) hallList = new ArrayList<>();
        if (toiletList == null) toiletList = new ArrayList<>();
        if (balconyList == null) balconyList = new ArrayList<>();
        roomList.clear();
        hallList.clear();
        toiletList.clear();
        balconyList.clear();
    }


    private void loadComponent() {
        room_pv.setData(roomList);
        hall_pv.setData(hallList);
        toilet_pv.setData(toiletList);
        balcony_pv.setData(balconyList);
        // Index 0 matches the current values set in initData, keeping what is displayed and what
        // is reported in step.
        room_pv.setSelected(0);
        hall_pv.setSelected(0);
        toilet_pv.setSelected(0);
        balcony_pv.setSelected(0);

        excuteScroll();
    }

    private void excuteScroll() {
        // A single-value range such as "1-1" gives a one-item list, and scrolling is turned off
        // for that picker.
        room_pv.setCanScroll(roomList.size() > 1);
        hall_pv.setCanScroll(hallList.size() > 1);
        toilet_pv.setCanScroll(toiletList.size() > 1);
        balcony_pv.setCanScroll(balconyList.size() > 1);

    }

    /**
     * Each callback only stores the shown string. Nothing is reported until confirm.
     */
    private void addListener() {
        room_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                currentRoom = text;
            }
        });
        hall_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                currentHall = text;
            }
        });
        toilet_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                currentToilet = text;
            }
        });
        balcony_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                currentBalcony = text;
            }
        });

    }


    public interface ResultHandler {
        public void handle(String room, String hall, String toilet, String balcony);
    }
}
