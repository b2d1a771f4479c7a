/*
 * Holds one follow-up entry for a customer as public string fields, each with a getter and setter
 * that store and return the value unchanged. Nothing is derived or checked, so null or empty
 * values pass straight through to callers.
 */
package com.rallevel.slh_house.bean;

public class CustomerFollowList {
    public String id;// 跟进id
    public String cId; // 客源id
    public String cName; // 客户姓名
    public String dateStr;
    public String information;
    public String orgId;
    public String orgName;
    /**
     * userid is all lowercase, so its accessors are getUserid and setUserid, while userName keeps
     * a capital N.
     */
    public String userid;
    public String userName;
    public String descinfo;

    public String getDescinfo() {
        return descinfo;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public String getId() {
        return id;
    }

    /**
     * The accessor names keep the lowercase c of cId and cName, so callers must use getcId,
     * setcId, getcName and setcName.
     */
    public String getcId() {
        return cId;
    }

    public String getcName() {
        return cName;
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getInformation() {
        return information;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserName() {
        return userName;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
