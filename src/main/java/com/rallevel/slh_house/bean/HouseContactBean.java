/*
 * Adds an int type tag to every HouseContact field; it is 0 until set.
 */
package com.rallevel.slh_house.bean;

/**
 * 房源联系人（跟进弹窗与电话列表用）。type：1 维护人，0 发布人
 */
public class HouseContactBean extends HouseContact {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
