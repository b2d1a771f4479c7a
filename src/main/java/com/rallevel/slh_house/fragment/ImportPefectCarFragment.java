/*
 * Reuses the whole house edit page and only overrides initUseViews to change which rows are
 * hidden.
 */
package com.rallevel.slh_house.fragment;

import android.view.View;

import com.rallevel.slh_house.bean.HouseDetail;

/**
 * 完善车位的一个状态页：只有车位编号，没有房型、朝向和门宽进深
 */
public class ImportPefectCarFragment extends ImportPefectHouseFragment {

    public ImportPefectCarFragment() {
    }

    public ImportPefectCarFragment(String status, HouseDetail houseDetail) {
        super(status, houseDetail);
    }

    /**
     * Replaces rather than extends the parent's version, so input_park_num stays visible and save
     * sends parkNum, while the hidden rows' values are left out.
     */
    @Override
    protected void initUseViews() {
        input_room.setVisibility(View.GONE);
        input_hall.setVisibility(View.GONE);
        input_toilet.setVisibility(View.GONE);
        input_door_w.setVisibility(View.GONE);
        input_door_h.setVisibility(View.GONE);
        choose_front.setVisibility(View.GONE);
    }
}
