/*
 * Holds one customer viewing record: listing identifiers, a picture, building and city names, room
 * layout counts, the next plan, feedback, a start time and a list of AcPersonList entries. Fields
 * are public and also have getters and setters, and most getters return the stored value
 * unchanged. Three getters derive their result: getCusFeedback replaces null, getStartDate parses
 * startDate and passes the number to MyUtils.convert, and getRoom builds a layout label from
 * houseRoom and houseHall.
 */
package com.rallevel.slh_house.bean;

import com.rallevel.slh_house.utils.MyUtils;

import java.util.List;

public class CustomerSeeList {

    public String id;
    public String entrustId;
    public String titlePic;
    public String buildName;
    public String houseEtSerialNo;
    public String cityName;
    public String houseId;
    public String houseRoom;
    public String houseHall;
    public String houseKitchen;
    public String houseToilet;
    public String nextPlan;
    public String tkId;
    public String tkName;
    public String cusFeedback;
    /**
     * Kept as text, but getStartDate needs it to hold a whole number that fits in a long.
     */
    public String startDate;
    public List<AcPersonList> acPersonList;

    public String getId() {
        return id;
    }

    public String getEntrustId() {
        return entrustId;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public String getBuildName() {
        return buildName;
    }

    public String getHouseEtSerialNo() {
        return houseEtSerialNo;
    }

    public String getCityName() {
        return cityName;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getHouseRoom() {
        return houseRoom;
    }

    public String getHouseHall() {
        return houseHall;
    }

    public String getHouseKitchen() {
        return houseKitchen;
    }

    public String getHouseToilet() {
        return houseToilet;
    }

    public String getNextPlan() {
        return nextPlan;
    }

    public String getTkId() {
        return tkId;
    }

    public String getTkName() {
        return tkName;
    }

    /**
     * Returns an empty string instead of null, so callers can show or concatenate the feedback
     * without a null check; any non-null value, blank or not, comes back unchanged.
     */
    public String getCusFeedback() {
        if (cusFeedback == null) {
            return "";
        }
        return cusFeedback;
    }

    /**
     * Long.parseLong runs before MyUtils.convert, so a null, empty or non-numeric startDate throws
     * NumberFormatException here instead of returning a value.
     */
    public String getStartDate() {
        return MyUtils.convert(Long.parseLong(startDate));
    }

    public List<AcPersonList> getAcPersonList() {
        return acPersonList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEntrustId(String entrustId) {
        this.entrustId = entrustId;
    }

    public void setTitlePic(String titlePic) {
        this.titlePic = titlePic;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public void setHouseEtSerialNo(String houseEtSerialNo) {
        this.houseEtSerialNo = houseEtSerialNo;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setHouseRoom(String houseRoom) {
        this.houseRoom = houseRoom;
    }

    public void setHouseHall(String houseHall) {
        this.houseHall = houseHall;
    }

    public void setHouseKitchen(String houseKitchen) {
        this.houseKitchen = houseKitchen;
    }

    public void setHouseToilet(String houseToilet) {
        this.houseToilet = houseToilet;
    }

    public void setNextPlan(String nextPlan) {
        this.nextPlan = nextPlan;
    }

    public void setTkId(String tkId) {
        this.tkId = tkId;
    }

    public void setTkName(String tkName) {
        this.tkName = tkName;
    }

    public void setCusFeedback(String cusFeedback) {
        this.cusFeedback = cusFeedback;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setAcPersonList(List<AcPersonList> acPersonList) {
        this.acPersonList = acPersonList;
    }

    /**
     * Each part is appended only when MyUtils.isNotEmpty accepts it: houseRoom "3" with houseHall
     * "2" gives "3室2厅", houseRoom "3" alone gives "3室", and neither gives an empty string.
     * houseKitchen and houseToilet are not used here.
     */
    public String getRoom() {
        StringBuffer sb = new StringBuffer();
        if (MyUtils.isNotEmpty(houseRoom)) {
            sb.append(houseRoom + "室");
        }
        if (MyUtils.isNotEmpty(houseHall)) {
            sb.append(houseHall + "厅");
        }
        return sb.toString();
    }

}
