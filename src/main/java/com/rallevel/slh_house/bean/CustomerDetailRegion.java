/*
 * Three public string fields with matching getters and setters; nothing is checked or converted,
 * so any field may be null, and callers can skip the accessors because the fields are public.
 */
package com.rallevel.slh_house.bean;

import java.io.Serializable;

/**
 * 客户意向板块。Serializable because CustomerDetail holds a list of these and is itself Serializable.
 */
public class CustomerDetailRegion implements Serializable {

    public String regionId;
    public String regionName; // 板块名称
    public String county; // 所属区县id

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }
}
