/*
 * Holds one row: a row id, the owning city's id and the reply text, as boxed Long or String values
 * that stay null until set.
 */
package com.rallevel.slh_house.bean;

/**
 * The city_subway reply of one city, kept as JSON in the CITY_SUBWAY_JSON table through
 * CitySubwayJsonDao.
 */
public class CitySubwayJson {

    private Long id;
    private Long cityId;
    /**
     * Kept as a plain string; nothing in this class parses or checks it.
     */
    private String jsonStr;

    public CitySubwayJson() {
    }

    public CitySubwayJson(Long id, Long cityId, String jsonStr) {
        this.id = id;
        this.cityId = cityId;
        this.jsonStr = jsonStr;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }
}
