/*
 * Holds one station as a numeric id and a name and code string, all private, with plain getters
 * and setters; unlike Room and School it is not Serializable.
 */
package com.rallevel.slh_house.bean;

/**
 * 地铁站
 */

public class Station {
    /**
     * A primitive long, so an unset id reads as 0, not null.
     */
    private long trafficstationid;
    private String trafficstationname;

    private String trafficstationcode;

    public long getTrafficstationid() {
        return trafficstationid;
    }

    public void setTrafficstationid(long trafficstationid) {
        this.trafficstationid = trafficstationid;
    }

    public String getTrafficstationname() {
        return trafficstationname;
    }

    public void setTrafficstationname(String trafficstationname) {
        this.trafficstationname = trafficstationname;
    }

    public String getTrafficstationcode() {
        return trafficstationcode;
    }

    public void setTrafficstationcode(String trafficstationcode) {
        this.trafficstationcode = trafficstationcode;
    }

}
