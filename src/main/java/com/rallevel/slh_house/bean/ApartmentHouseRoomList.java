/*
 * Mutable bean describing one room entry, with plain getters and setters and no logic. cityId is
 * the only field typed Object and page is the only primitive, so an unset page reads 0 while the
 * other unset fields read null. Unlike ApartmentDetail it does not implement Serializable, so
 * ObjectOutputStream rejects it with NotSerializableException.
 */
package com.rallevel.slh_house.bean;

public class ApartmentHouseRoomList {

    /**
     * area :
     * page : 1
     * roomName :
     * roomCode : RO001
     * houseCode : HOUSE002
     * rentPrice : 50
     * topFloor :
     * roomStatus : 002
     * houseName :
     * roomType : 2
     * houseStatus : 002
     */

    /**
     * cityId :
     * currentFloor :
     * hall : 3
     * inComeSex : 0
     * rentStatus : 002
     */

    private Object cityId;

    private String area;
    private String toilet;
    /**
     * A primitive int defaults to 0, so a bean whose page was never set reports 0, not the 1 shown
     * in the doc comment sample.
     */
    private int page;
    private String roomName;
    private String roomCode;
    private String houseCode;
    private String rentPrice;
    private String topFloor;
    private String roomStatus;
    private String houseName;
    private String roomType;
    private String houseStatus;
    /**
     * Kept separate from rentPrice; neither value is computed from the other.
     */
    private String roomRentPrice;

    public String getRoomRentPrice() {
        return roomRentPrice;
    }

    public void setRoomRentPrice(String roomRentPrice) {
        this.roomRentPrice = roomRentPrice;
    }

    /**
     * Reads the hall field declared further down; Java resolves field references regardless of
     * declaration order.
     */
    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    /**
     * Declaration order among fields and methods has no effect here, because none of these fields
     * has an initializer that depends on another field.
     */
    private String hall;
    private String currentFloor;

    /**
     * Returns Object rather than String, so callers must check and cast the stored value before
     * using it as text.
     */
    public Object getCityId() {
        return cityId;
    }

    public void setCityId(Object cityId) {
        this.cityId = cityId;
    }

    public String getCurrentFloor() {
        return currentFloor;
    }

    public void setCurrentFloor(String currentFloor) {
        this.currentFloor = currentFloor;
    }


    /**
     * Another String field declared between accessors; it defaults to null until setOrientation is
     * called.
     */
    private String orientation;


    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    /**
     * inComeSex and rentStatus are raw String codes taken as given; the sample values in the doc
     * comment are not enforced.
     */
    private String inComeSex;
    private String rentStatus;

    public String getInComeSex() {
        return inComeSex;
    }

    public void setInComeSex(String inComeSex) {
        this.inComeSex = inComeSex;
    }

    public String getRentStatus() {
        return rentStatus;
    }

    public void setRentStatus(String rentStatus) {
        this.rentStatus = rentStatus;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getToilet() {
        return toilet;
    }

    public void setToilet(String toilet) {
        this.toilet = toilet;
    }

    /**
     * Returns 0 when setPage was never called.
     */
    public int getPage() {
        return page;
    }

    /**
     * Accepts any int, including zero and negative values, with no check.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public String getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(String rentPrice) {
        this.rentPrice = rentPrice;
    }

    public String getTopFloor() {
        return topFloor;
    }

    public void setTopFloor(String topFloor) {
        this.topFloor = topFloor;
    }

    public String getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(String roomStatus) {
        this.roomStatus = roomStatus;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getHouseStatus() {
        return houseStatus;
    }

    public void setHouseStatus(String houseStatus) {
        this.houseStatus = houseStatus;
    }
}
