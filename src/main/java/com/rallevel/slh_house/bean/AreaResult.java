/*
 * Top of one city's area tree as parsed from city_area: a list of counties, each holding its
 * regions.
 */
package com.rallevel.slh_house.bean;

import java.util.List;

/**
 * city_area 的一项：一个城市的区县树；原文 JSON 存入 AreaJson
 */
public class AreaResult {

    public List<AreaCounty> countys; // 区县

    public List<AreaCounty> getCountys() {
        return countys;
    }

    public void setCountys(List<AreaCounty> countys) {
        this.countys = countys;
    }
}
