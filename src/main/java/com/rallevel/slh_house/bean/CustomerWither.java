/*
 * Holds a person's id, login name, real name, full name and a selection flag behind plain
 * accessors; values are stored as given.
 */
package com.rallevel.slh_house.bean;

import java.io.Serializable;

/**
 * 陪看人/经纪人（选择列表的一行，选中后以列表放入 Intent）
 */
public class CustomerWither implements Serializable {

    private String userId;
    private String username; // 登录名
    private String truename; // 姓名
    /**
     * Separate from truename; nothing here keeps the two names in step, so each must be set on its
     * own.
     */
    private String fullName;
    private boolean choose; // 是否选中

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
