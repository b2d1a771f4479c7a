/*
 * Holds one follow-up record: its id, department, person, content and time, the house it concerns
 * with its building, block, unit and house names and trade type, and the customer entrust and
 * customer it concerns. Every field is a string stored as given, with a plain getter and setter
 * beside each public field.
 */
package com.rallevel.slh_house.bean;

/**
 * 我的跟进（房源 01 / 客源 02）。字段公有：列表项按控件 tag 反射读取（UIUtils.setTextByTag）
 */
public class MyFollow {

    /**
     * The public field names are what the view tags refer to, so renaming a field breaks the
     * reflective read even though the getters still compile.
     */
    public String id; // 跟进id
    public String orgName; // 部门
    public String userName; // 跟进人
    public String descinfo; // 跟进内容
    /**
     * Kept as text; nothing here parses or formats it.
     */
    public String followDate; // 跟进时间
    /**
     * Nothing here ties the house fields and the customer fields to one kind of record; either
     * group may be null.
     */
    public String houseEntrustId; // 房源id
    public String useid;
    /**
     * buildName, blockName, unitName and houseName are stored separately; any joining into one
     * label is left to the reader, which must handle null parts.
     */
    public String buildName;
    public String blockName;
    public String unitName;
    public String houseName;
    public String transTypeName; // 交易类型
    public String contactEntrustId; // 客源委托id
    public String cusId;
    public String cusName; // 客户

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDescinfo() {
        return descinfo;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public String getFollowDate() {
        return followDate;
    }

    public void setFollowDate(String followDate) {
        this.followDate = followDate;
    }

    public String getHouseEntrustId() {
        return houseEntrustId;
    }

    public void setHouseEntrustId(String houseEntrustId) {
        this.houseEntrustId = houseEntrustId;
    }

    public String getUseid() {
        return useid;
    }

    public void setUseid(String useid) {
        this.useid = useid;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getTransTypeName() {
        return transTypeName;
    }

    public void setTransTypeName(String transTypeName) {
        this.transTypeName = transTypeName;
    }

    public String getContactEntrustId() {
        return contactEntrustId;
    }

    public void setContactEntrustId(String contactEntrustId) {
        this.contactEntrustId = contactEntrustId;
    }

    public String getCusId() {
        return cusId;
    }

    public void setCusId(String cusId) {
        this.cusId = cusId;
    }

    public String getCusName() {
        return cusName;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }
}
