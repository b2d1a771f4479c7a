package com.rallevel.slh_house.bean;

import java.io.Serializable;

/**
 * 房源对口学校。Serializable because HouseMatInfo holds a list of these and is itself Serializable.
 */
public class HouseSchool implements Serializable {

    /**
     * Public fields with accessors; serialization keeps them when HouseMatInfo is passed on.
     */
    public String schoolId;
    public String name; // 学校名称

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
