/*
 * Reuses the parent house-completion page for a shop: both constructors hand status and
 * houseDetail to the parent unchanged, and initUseViews hides the room, hall, toilet and
 * parking-number inputs.
 */
package com.rallevel.slh_house.fragment;

import android.view.View;

import com.rallevel.slh_house.bean.HouseDetail;

/**
 * 完善商铺的一个状态页：有门宽进深，没有房型和车位编号
 */
public class ImportPefectShopsFragment extends ImportPefectHouseFragment {

    public ImportPefectShopsFragment() {
    }

    public ImportPefectShopsFragment(String status, HouseDetail houseDetail) {
        super(status, houseDetail);
    }

    @Override
    protected void initUseViews() {
        input_room.setVisibility(View.GONE);
        input_hall.setVisibility(View.GONE);
        input_toilet.setVisibility(View.GONE);
        input_park_num.setVisibility(View.GONE);
    }
}
