/*
 * Holds one recorded operation on a house entry: a type code, two time strings, creator fields and
 * a summary, all as text. Getters and setters only read and write the matching fields, with no
 * parsing or checks.
 */
package com.rallevel.slh_house.bean;

public class HouseDynamicInfo {
    public String id;
    public String houseEtId;
    /**
     * The code is text, so compare with equals, for example "5".equals(opType); a null opType from
     * an unset record makes opType.equals(...) throw.
     */
    public String opType;//1合作确认 2大定金 3借看 4钥匙审批 5带看 6房产证 7大定金签署 8合同签署
    /**
     * opTime and opTimeS are two independent strings; nothing here derives one from the other.
     */
    public String opTime;
    public String opTimeS;
    /**
     * The creator's id, name and image fields are set one by one and never checked against each
     * other.
     */
    public String createdByImg;
    public String createdBy;
    public String createdName;
    public String opSummary;//备注
    public String opFileds;
    public String creationTime;//首次绑定房源日期

    public String getId() {
        return id;
    }

    public String getHouseEtId() {
        return houseEtId;
    }

    public String getOpType() {
        return opType;
    }

    public String getOpTime() {
        return opTime;
    }

    public String getOpTimeS() {
        return opTimeS;
    }

    public String getCreatedByImg() {
        return createdByImg;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedName() {
        return createdName;
    }

    public String getOpSummary() {
        return opSummary;
    }

    public String getOpFileds() {
        return opFileds;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHouseEtId(String houseEtId) {
        this.houseEtId = houseEtId;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public void setOpTime(String opTime) {
        this.opTime = opTime;
    }

    public void setOpTimeS(String opTimeS) {
        this.opTimeS = opTimeS;
    }

    public void setCreatedByImg(String createdByImg) {
        this.createdByImg = createdByImg;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedName(String createdName) {
        this.createdName = createdName;
    }

    public void setOpSummary(String opSummary) {
        this.opSummary = opSummary;
    }

    public void setOpFileds(String opFileds) {
        this.opFileds = opFileds;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }
}
