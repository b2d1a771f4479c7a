/*
 * Holds one record as thirty-eight private String fields plus a list of AcPersonList. Each is read
 * and written through a getter and setter that store or return the value with no check, copy or
 * conversion. No constructor sets anything, so every field, the list included, is null until its
 * setter runs.
 */
package com.rallevel.slh_house.bean;

import java.util.List;

public class MySee {

    /**
     * startDate and createDate are kept as unparsed text, so comparing or ordering them needs a
     * parse by the caller.
     */
    private String startDate;
    private String takeLookId;
    private String houseEntrustId;
    private String cityId;
    private String cityName;
    private String houseRoom;
    private String takeLookHouseId;
    /**
     * cutomerName and cusName are separate fields; nothing here copies one into the other, so each
     * holds only what its own setter was given.
     */
    private String cutomerName;
    private String orgId;
    private String buildName;
    private String floorId;
    /**
     * userName, inputUserName and useid are likewise independent of one another, and none is
     * filled from another.
     */
    private String userName;
    private String personId;
    private String cusName;
    private String createDate;
    private String inputUserName;
    private String feedBack;
    private String floorName;
    /**
     * status is free text; no set of allowed values is enforced here.
     */
    private String status;
    private String buildId;
    /**
     * houseRoom, houseHall and houseToilet are kept separately, and no method in this class joins
     * them, so any combined display text has to be built by the caller.
     */
    private String houseToilet;
    private String blockName;
    private String houseHall;
    private String cusEntrustId;
    private String orgName;
    private String cusId;
    private String houseEtSerialNo;
    /**
     * roomStr is its own field, not derived from houseRoom, houseHall or houseToilet; setting
     * those leaves it unchanged.
     */
    private String roomStr;
    private String houseName;
    private String cusCode;
    private String blockId;
    private String unitName;
    /**
     * recNum is a String, so any numeric use needs parsing, and a null or non-digit value must be
     * handled by the caller.
     */
    private String recNum;
    private String houseId;
    private String unitId;
    private String useid;
    private String titlePic;
    private String nextPlanName;//下步计划

    /**
     * acPersonList stays null until set, and no empty list is substituted, so iterating it without
     * a null check throws NullPointerException.
     */
    private List<AcPersonList> acPersonList;

    /**
     * useid, titlePic and takeLookId keep their getter and setter side by side here, while most
     * other String fields have all their getters grouped first and all their setters after.
     */
    public String getUseid() {
        return useid;
    }

    public void setUseid(String useid) {
        this.useid = useid;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public void setTitlePic(String titlePic) {
        this.titlePic = titlePic;
    }

    public String getTakeLookId() {
        return takeLookId;
    }

    public void setTakeLookId(String takeLookId) {
        this.takeLookId = takeLookId;
    }

    /**
     * The setter that matches getStartDate sits further down with the other setters.
     */
    public String getStartDate() {
        return startDate;
    }

    public String getHouseEntrustId() {
        return houseEntrustId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getHouseRoom() {
        return houseRoom;
    }

    public String getTakeLookHouseId() {
        return takeLookHouseId;
    }

    public String getCutomerName() {
        return cutomerName;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getBuildName() {
        return buildName;
    }

    public String getFloorId() {
        return floorId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPersonId() {
        return personId;
    }

    public String getCusName() {
        return cusName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getInputUserName() {
        return inputUserName;
    }

    public String getFeedBack() {
        return feedBack;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getStatus() {
        return status;
    }

    public String getBuildId() {
        return buildId;
    }

    public String getHouseToilet() {
        return houseToilet;
    }

    public String getBlockName() {
        return blockName;
    }

    public String getHouseHall() {
        return houseHall;
    }

    public String getCusEntrustId() {
        return cusEntrustId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getCusId() {
        return cusId;
    }

    public String getHouseEtSerialNo() {
        return houseEtSerialNo;
    }

    public String getRoomStr() {
        return roomStr;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getCusCode() {
        return cusCode;
    }

    public String getBlockId() {
        return blockId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getRecNum() {
        return recNum;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setHouseEntrustId(String houseEntrustId) {
        this.houseEntrustId = houseEntrustId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setHouseRoom(String houseRoom) {
        this.houseRoom = houseRoom;
    }

    public void setTakeLookHouseId(String takeLookHouseId) {
        this.takeLookHouseId = takeLookHouseId;
    }

    public void setCutomerName(String cutomerName) {
        this.cutomerName = cutomerName;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setInputUserName(String inputUserName) {
        this.inputUserName = inputUserName;
    }

    public void setFeedBack(String feedBack) {
        this.feedBack = feedBack;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public void setHouseToilet(String houseToilet) {
        this.houseToilet = houseToilet;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public void setHouseHall(String houseHall) {
        this.houseHall = houseHall;
    }

    public void setCusEntrustId(String cusEntrustId) {
        this.cusEntrustId = cusEntrustId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setCusId(String cusId) {
        this.cusId = cusId;
    }

    public void setHouseEtSerialNo(String houseEtSerialNo) {
        this.houseEtSerialNo = houseEtSerialNo;
    }

    public void setRoomStr(String roomStr) {
        this.roomStr = roomStr;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setCusCode(String cusCode) {
        this.cusCode = cusCode;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setRecNum(String recNum) {
        this.recNum = recNum;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getNextPlanName() {
        return nextPlanName;
    }

    public void setNextPlanName(String nextPlanName) {
        this.nextPlanName = nextPlanName;
    }

    /**
     * Returns the very list object given to setAcPersonList, not a copy, so adding or removing
     * elements through the returned list changes this record too.
     */
    public List<AcPersonList> getAcPersonList() {
        return acPersonList;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * up through getAcPersonList.
     */
    public void setAcPersonList(List<AcPersonList> acPersonList) {
        this.acPersonList = acPersonList;
    }
}
