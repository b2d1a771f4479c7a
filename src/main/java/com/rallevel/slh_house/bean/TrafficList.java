/*
 * Pairs a traffic id and name, both strings, with getters and setters; the fields are public, so
 * they can also be set directly.
 */
package com.rallevel.slh_house.bean;

public class TrafficList {
    public String trafficId;
    public String trafficName;

    public String getTrafficId() {
        return trafficId;
    }

    public String getTrafficName() {
        return trafficName;
    }

    public void setTrafficId(String trafficId) {
        this.trafficId = trafficId;
    }

    public void setTrafficName(String trafficName) {
        this.trafficName = trafficName;
    }

}
