/*
 * One building returned for a city and region query: the code of the region it belongs to, its own
 * code and its name, as public fields with getters and setters.
 */
package com.rallevel.slh_house.bean;

/**
 * 客户意向楼盘（按城市和板块查询）
 */
public class Build {

    public String regionCode; // 所属板块
    public String buildCode;
    public String buildname; // 楼盘名称

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getBuildCode() {
        return buildCode;
    }

    public void setBuildCode(String buildCode) {
        this.buildCode = buildCode;
    }

    public String getBuildname() {
        return buildname;
    }

    public void setBuildname(String buildname) {
        this.buildname = buildname;
    }
}
