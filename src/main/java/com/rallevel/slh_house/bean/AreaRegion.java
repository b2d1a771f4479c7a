/*
 * One region within a county of the cached area tree: its id and its name, as public fields with
 * matching getters and setters.
 */
package com.rallevel.slh_house.bean;

/**
 * 城市区域缓存中的板块
 */
public class AreaRegion {

    public String regionid;
    public String regionname; // 板块名称

    public String getRegionid() {
        return regionid;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }

    public String getRegionname() {
        return regionname;
    }

    public void setRegionname(String regionname) {
        this.regionname = regionname;
    }
}
