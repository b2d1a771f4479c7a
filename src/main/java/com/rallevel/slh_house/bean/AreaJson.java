/*
 * Database row for the area cache, holding an id, the city it belongs to and the raw reply text.
 * The text is kept as JSON so it can be parsed back into an AreaResult.
 */
package com.rallevel.slh_house.bean;

/**
 * The city_area reply of one city, kept as JSON in the AREA_JSON table through AreaJsonDao.
 */
public class AreaJson {

    /**
     * A boxed Long, so it can be null before the row has an id.
     */
    private Long id;
    private String cityId;
    private String resultJson;

    public AreaJson() {
    }

    public AreaJson(Long id, String cityId, String resultJson) {
        this.id = id;
        this.cityId = cityId;
        this.resultJson = resultJson;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getResultJson() {
        return resultJson;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }
}
