/*
 * Holds a line's id and name as public strings with matching accessors; values are stored as
 * given, and callers may read the fields directly.
 */
package com.rallevel.slh_house.bean;

/**
 * 地铁线路
 */
public class TrafficLine {

    public String trafficId;
    public String trafficName; // 线路名称

    public String getTrafficId() {
        return trafficId;
    }

    public void setTrafficId(String trafficId) {
        this.trafficId = trafficId;
    }

    public String getTrafficName() {
        return trafficName;
    }

    public void setTrafficName(String trafficName) {
        this.trafficName = trafficName;
    }
}
