/*
 * Holds one contact's id, name, two phone numbers, relation and its code, gender, email, weixin
 * and first-contact flag, all as strings behind plain accessors. No value is checked or converted,
 * so flags such as gender and isFirstLin are compared as text and may be null.
 */
package com.rallevel.slh_house.bean;

import java.io.Serializable;

/**
 * 房源联系人。Serializable：编辑页之间以 Intent 传递，HouseDetail/HousePeopleInfo 也持有它
 */
public class HouseContact implements Serializable {

    /**
     * ImportPefectHouseFragment treats an empty id as a contact not yet saved: it opens
     * AddContactActivity for it and submits it with the house, while a contact with an id goes to
     * EditContactActivity.
     */
    private String id;
    private String name;
    private String mphone; // 手机
    private String tphone; // 座机
    private String relation; // 身份
    private String relationCode; // 身份编码
    /**
     * A text code, not a number; readers compare it as a string and must allow null.
     */
    private String gender; // 1 男 0 女
    private String email;
    private String weixin;
    /**
     * Compared as the string "1"; any other value, null included, counts as not first, and the
     * edit page resets others to "0".
     */
    private String isFirstLin; // 1 为第一联系人

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMphone() {
        return mphone;
    }

    public void setMphone(String mphone) {
        this.mphone = mphone;
    }

    public String getTphone() {
        return tphone;
    }

    public void setTphone(String tphone) {
        this.tphone = tphone;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getRelationCode() {
        return relationCode;
    }

    public void setRelationCode(String relationCode) {
        this.relationCode = relationCode;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getIsFirstLin() {
        return isFirstLin;
    }

    public void setIsFirstLin(String isFirstLin) {
        this.isFirstLin = isFirstLin;
    }
}
