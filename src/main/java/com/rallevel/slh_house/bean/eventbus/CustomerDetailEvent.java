/*
 * Carries one int code; the constructor and setter take any int, so an unlisted code reaches
 * listeners unchanged.
 */
package com.rallevel.slh_house.bean.eventbus;

/**
 * 刷新客源详情；type 指明要重载的部分
 */
public class CustomerDetailEvent {
    private int type; // 1 客户信息 2 带看 3 跟进

    public CustomerDetailEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
