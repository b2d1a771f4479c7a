package com.rallevel.slh_house.bean.eventbus;

/**
 * 刷新我的跟进/待办列表；type 与列表的 followType 或 taskType 比较
 */
public class MyFollowDelEvent {
    /**
     * A string, so the list compares it with equals against its own type.
     */
    private String type; // followType / taskType

    public MyFollowDelEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
