package com.rallevel.slh_house.bean.eventbus;

/**
 * 刷新房源详情；type 指明要重载的部分
 */
public class HouseDetailEvent {
    /**
     * ImportPefectHouseFragment sends 1 and 6 after a save.
     */
    private int type; // 1 基本 2 带看 3 跟进 4 配套与图片 5 动态 6 钥匙与人员

    public HouseDetailEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
