/*
 * Holds the signed-in user's ids, names, token, city and department behind plain accessors; every
 * field is a string stored as given.
 */
package com.rallevel.slh_house.bean;

/**
 * 登录用户；整段 JSON 也存入 SharedPrefsUtil 的 "user"
 */
public class User {

    private String userId;
    private String userName; // 登录名
    /**
     * name, userName and fullName are three separate fields; nothing here keeps them in step, so
     * each reader must use the one that was filled.
     */
    private String name;
    private String fullName; // 姓名
    /**
     * Held as a plain field like the others, so it is part of the JSON whenever the whole object
     * is written out.
     */
    private String token;
    /**
     * cityId, cityCode and cityName are stored apart; changing one does not update the others.
     */
    private String cityId;
    private String cityCode;
    private String cityName;
    /**
     * department and departmentId are set independently; nothing checks that they match.
     */
    private String department; // 部门名称
    private String departmentId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }
}
