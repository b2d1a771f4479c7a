/*
 * Holds one house row for serialization. Every field except choose is public, so callers can
 * bypass the accessors, which store and return values unchanged. The exceptions are getNextPlan,
 * which maps null to an empty string, and getRoomHall, which joins houseRoom, houseHall and
 * houseToilet with dashes. choose starts false and is the only non-String field.
 */
package com.rallevel.slh_house.bean;

import com.rallevel.slh_house.utils.MyUtils;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Changing the members
 * changes that value and makes previously serialized instances fail to deserialize.
 */
public class NewHouse implements Serializable {
    public String id;
    public String buildId;
    /**
     * housecode is all lower case and its accessors are getHousecode and setHousecode, so the
     * JavaBeans property name is housecode rather than houseCode.
     */
    public String housecode;
    public String houseEtSerialNo;
    public String maintainerId;
    public String maintainerName;
    public String unitId;
    public String unitName;
    public String blockId;
    public String blockName;
    public String houseId;
    public String houseName;
    public String status;
    public String buildName;
    public String parcelCode;
    public String floorNum;
    public String maxFloor;
    public String cityName;
    /**
     * choose is the one private field, reachable only through isChoose and setChoose; it is not
     * transient, so it is serialized with the rest.
     */
    private boolean choose;

    public String getId() {
        return id;
    }

    public String getBuildId() {
        return buildId;
    }

    public String getHouseEtSerialNo() {
        return houseEtSerialNo;
    }

    public String getMaintainerId() {
        return maintainerId;
    }

    public String getMaintainerName() {
        return maintainerName;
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

    public String getHousecode() {
        return housecode;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getStatus() {
        return status;
    }

    public String getBuildName() {
        return buildName;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public void setHouseEtSerialNo(String houseEtSerialNo) {
        this.houseEtSerialNo = houseEtSerialNo;
    }

    public void setMaintainerId(String maintainerId) {
        this.maintainerId = maintainerId;
    }

    public void setMaintainerName(String maintainerName) {
        this.maintainerName = maintainerName;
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

    public void setHousecode(String housecode) {
        this.housecode = housecode;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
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
     * nextPlan is public, so a direct read of the field gives null where getNextPlan gives an
     * empty string.
     */
    public String nextPlan;

    public String getNextPlan() {
        return nextPlan == null ? "" : nextPlan;
    }

    public void setNextPlan(String nextPlan) {
        this.nextPlan = nextPlan;
    }

    public String houseRoom;
    public String houseHall;
    public String houseToilet;
    public String buildArea;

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
     * Adds each part for which MyUtils.isNotEmpty is true, with a dash in front of the hall and
     * toilet parts. With houseRoom "2", houseHall empty and houseToilet "1" the result is "2-1".
     * With only houseToilet "1" it is "-1". With none set it is an empty string, never null.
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
