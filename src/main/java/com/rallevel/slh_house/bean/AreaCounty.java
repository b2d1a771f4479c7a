/*
 * One county in the cached city area tree, holding its id, its name and the regions under it. The
 * fields are public, so they can be read directly or through the getters.
 */
package com.rallevel.slh_house.bean;

import java.util.List;

/**
 * 城市区域缓存中的区县，带下属板块
 */
public class AreaCounty {

    public String countyid;
    public String countyname; // 区县名称
    public List<AreaRegion> regions; // 板块

    public String getCountyid() {
        return countyid;
    }

    public void setCountyid(String countyid) {
        this.countyid = countyid;
    }

    public String getCountyname() {
        return countyname;
    }

    public void setCountyname(String countyname) {
        this.countyname = countyname;
    }

    public List<AreaRegion> getRegions() {
        return regions;
    }

    public void setRegions(List<AreaRegion> regions) {
        this.regions = regions;
    }
}
