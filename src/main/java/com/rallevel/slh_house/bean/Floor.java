/*
 * Describes one floor of a building: its identifier, name, code, number, a maxFloor value and the
 * list of Room objects on that floor.
 */
package com.rallevel.slh_house.bean;

import java.util.List;

public class Floor {

    public String floorId;

    public String floorName;

    public String floorCode;

    /**
     * floorNum and maxFloor are kept as strings and never parsed in this class, so any numeric
     * check is left to callers.
     */
    public String floorNum;

    public String maxFloor;

    /**
     * Null until setHouse is called or the field is assigned directly; getHouse returns this same
     * list reference.
     */
    public List<Room> house;

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public List<Room> getHouse() {
        return house;
    }

    public String getFloorCode() {
        return floorCode;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setHouse(List<Room> house) {
        this.house = house;
    }

    public void setFloorCode(String floorCode) {
        this.floorCode = floorCode;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public String getMaxFloor() {
        return maxFloor;
    }

    public void setMaxFloor(String maxFloor) {
        this.maxFloor = maxFloor;
    }

}
