/*
 * Holds one person's ids, full name, department id, city id and a selection flag behind plain
 * accessors that only read or overwrite a private field.
 */
package com.rallevel.slh_house.bean;

import java.io.Serializable;

/**
 * 维护人/发布人（选择列表的一行，选中后以列表放入 Intent）。员工列表给 userid，发布人列表给 userId
 */
public class CustomerMaintain implements Serializable {

    /**
     * userid and userId are distinct fields with their own getters and setters, so reading the one
     * the source did not fill yields null; nothing copies one into the other.
     */
    private String userid;
    private String userId;
    private String fullName;
    private String deptId;
    private String cityId;
    private boolean choose; // 是否选中

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
