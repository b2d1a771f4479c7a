/*
 * Holds one house record as strings: code, name, floor code and name, floor number, highest floor
 * and a status, each with a getter and setter. Every field is public, so code may read or write
 * them without the accessors. Only the status getter changes what it returns, and it implements
 * Serializable so instances can go through Java serialization.
 */
package com.rallevel.slh_house.bean;

import java.io.Serializable;

/**
 * 房屋
 */

public class Room implements Serializable {
    public String housecode;
    public String houseName;

    public String floorCode;

    public String floorName;

    /**
     * Returns "" in place of null, so callers can use the status without a null check; reading the
     * public field directly still yields null.
     */
    public String getHousestatus() {
        return housestatus==null?"":housestatus;
    }

    public void setHousestatus(String housestatus) {
        this.housestatus = housestatus;
    }

    /**
     * Floor number and highest floor are strings, so comparing or adding them needs parsing first.
     */
    public String floorNum;
    public String maxFloor;

    public String housestatus;
    public String getHousecode() {
        return housecode;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getFloorCode() {
        return floorCode;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setHousecode(String housecode) {
        this.housecode = housecode;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setFloorCode(String floorCode) {
        this.floorCode = floorCode;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public String getMaxFloor() {
        return maxFloor;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public void setMaxFloor(String maxFloor) {
        this.maxFloor = maxFloor;
    }
}
