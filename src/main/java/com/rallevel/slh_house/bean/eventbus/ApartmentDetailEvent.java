/*
 * Carries one int code for listeners; the constructor and setter accept any value, listed or not.
 */
package com.rallevel.slh_house.bean.eventbus;

/**
 * 刷新公寓详情与我的公寓列表
 */
public class ApartmentDetailEvent {
    private int type; // 1 详情与列表 2 带看 3 跟进

    public ApartmentDetailEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
