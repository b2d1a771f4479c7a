/*
 * Mutable holder of three string fields; each getter returns its field as stored and each setter
 * overwrites it, with no checking or conversion.
 */
package com.rallevel.slh_house.bean;

/**
 * A city from city_list; also cached in the CITY table through CityDao.
 */
public class City {

    private String cityid;
    private String cityname;
    private String citycode;

    public City() {
    }

    /**
     * Only the name is set here; cityid and citycode stay null until their setters run.
     */
    public City(String cityname) {
        this.cityname = cityname;
    }

    public City(String cityid, String cityname, String citycode) {
        this.cityid = cityid;
        this.cityname = cityname;
        this.citycode = citycode;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }
}
