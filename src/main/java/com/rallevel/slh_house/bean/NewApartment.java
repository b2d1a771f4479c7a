/*
 * Holds one apartment row for serialization. It mixes public fields, which callers may read or
 * write directly, with private ones reachable only through accessors. Getters and setters store
 * and return values unchanged, except getNextPlan, which turns null into an empty string, and
 * getRoomHall, which builds dash-joined text from houseRoom, houseHall and houseToilet. The choose
 * flag is the only non-String field and starts false.
 */
package com.rallevel.slh_house.bean;

import com.rallevel.slh_house.utils.MyUtils;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping members changes it, and bytes written under the old shape then fail to deserialize.
 */
public class NewApartment implements Serializable {
    public String houseId;
    public String houseName;
    public String houseCode;
    /**
     * rentStatus through apartHouseType are private, so unlike the public fields around them they
     * can be reached only through their getters and setters.
     */
    private String rentStatus;
    private String buildName;
    private String projectName;
    private String countyName;
    private String apartHouseType;

    public String parcelCode;
    public String floorNum;
    public String maxFloor;
    public String cityName;
    public String roomId;
    public String roomCode;
    public String roomName;


    public String unitId;
    public String unitName;
    public String blockId;
    public String blockName;
    /**
     * choose is not transient, so it is serialized along with the rest of the object.
     */
    private boolean choose;

    public String houseRoom;
    public String houseHall;
    public String houseToilet;
    public String buildArea;

    public String getApartHouseType() {
        return apartHouseType;
    }

    public void setApartHouseType(String apartHouseType) {
        this.apartHouseType = apartHouseType;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public String getRentStatus() {
        return rentStatus;
    }

    public void setRentStatus(String rentStatus) {
        this.rentStatus = rentStatus;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getBlockId() {
        return blockId;
    }

    public String getBlockName() {
        return blockName;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getParcelCode() {
        return parcelCode;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public String getMaxFloor() {
        return maxFloor;
    }

    public String getCityName() {
        return cityName;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setParcelCode(String parcelCode) {
        this.parcelCode = parcelCode;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public void setMaxFloor(String maxFloor) {
        this.maxFloor = maxFloor;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * nextPlan is public, so reading the field directly yields null where getNextPlan would return
     * an empty string.
     */
    public String nextPlan;

    public String getNextPlan() {
        return nextPlan == null ? "" : nextPlan;
    }

    public void setNextPlan(String nextPlan) {
        this.nextPlan = nextPlan;
    }

    public String getHouseRoom() {
        return houseRoom;
    }

    public String getHouseHall() {
        return houseHall;
    }

    public String getHouseToilet() {
        return houseToilet;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public void setHouseRoom(String houseRoom) {
        this.houseRoom = houseRoom;
    }

    public void setHouseHall(String houseHall) {
        this.houseHall = houseHall;
    }

    public void setHouseToilet(String houseToilet) {
        this.houseToilet = houseToilet;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    /**
     * Appends each part for which MyUtils.isNotEmpty is true, putting a dash before the hall and
     * toilet parts. With houseRoom "3", houseHall "2" and houseToilet "1" the result is "3-2-1".
     * With houseRoom empty and the other two the same it is "-2-1", because each dash belongs to
     * the later part rather than following an earlier one. With all three empty it is an empty
     * string, never null.
     */
    public String getRoomHall() {
        StringBuffer sb = new StringBuffer();
        if (MyUtils.isNotEmpty(houseRoom)) {
            sb.append(houseRoom);
        }
        if (MyUtils.isNotEmpty(houseHall)) {
            sb.append("-" + houseHall);
        }
        if (MyUtils.isNotEmpty(houseToilet)) {
            sb.append("-" + houseToilet);
        }
        return sb.toString();
    }
}
