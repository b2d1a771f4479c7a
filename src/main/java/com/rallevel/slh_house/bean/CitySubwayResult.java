/*
 * Wraps one list of lines; the field is public, so callers may read it directly as well as through
 * the accessors.
 */
package com.rallevel.slh_house.bean;

import java.util.List;

/**
 * city_subway 的结果：一个城市的地铁线路；原文 JSON 存入 CitySubwayJson
 */
public class CitySubwayResult {

    public List<TrafficLine> trafficLines; // 线路

    public List<TrafficLine> getTrafficLines() {
        return trafficLines;
    }

    public void setTrafficLines(List<TrafficLine> trafficLines) {
        this.trafficLines = trafficLines;
    }
}
