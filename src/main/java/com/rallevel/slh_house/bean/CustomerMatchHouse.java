/*
 * Holds one house matched to a customer, mostly as public string fields copied in through setters
 * and read back unchanged by getters. No getter derives or formats anything, so price, area and
 * status values reach callers exactly as they were set. Two members differ from the rest: useid is
 * private and reachable only through its accessors, and priceInCrease is a primitive double.
 * Unlike CustomerDetail, this class does not implement Serializable.
 */
package com.rallevel.slh_house.bean;

import java.util.List;

public class CustomerMatchHouse {
    public String houseEntrustId;
    public String builName;
    public String blockName;
    public String unitName;
    public String floorName;
    public String houseName;
    public String frontId;
    public String status;
    public String notAllowBuy;         // 限购
    public String owYears;
    /**
     * Capitalized field behind the onlyOnwer accessors. setOnlyOnwer assigns it without this.,
     * which works because the parameter differs in case.
     */
    public String OnlyOnwer;
    /**
     * Prices and area are kept as text, so any arithmetic must parse them first; the getters
     * return whatever was stored, including null.
     */
    public String salePrice;
    public String rentPrice;
    public String hasKey;
    public String isSoleAgency;
    public String num;
    /**
     * status and statusName are set independently, as are frontId and frontIdName; nothing here
     * derives a name from its code.
     */
    public String statusName;
    public String buildArea;
    public String houseRoom;
    public String houseHall;
    public String isSchoolRoom;
    public String titlePic;
    public String averPrice;
    public String addrressStr;
    public String frontIdName;
    /**
     * Stored and returned as the same list reference, so a caller's changes show up here; it is
     * null until setNoteList is called.
     */
    public List<String> noteList;
    /**
     * A primitive double, so an instance that was never given a value reports 0.0, which cannot be
     * told apart from an explicit 0.0.
     */
    public double priceInCrease;

    /**
     * Reads the private useid declared just below; Java lets a method use a field declared later
     * in the class.
     */
    public String getUseid() {
        return useid;
    }


    /**
     * The only private field here, so outside code must go through getUseid and setUseid. It
     * defaults to null.
     */
    private String useid;

    public void setUseid(String useid) {
        this.useid = useid;
    }

    public String getAverPrice() {
        return averPrice;
    }

    public void setAverPrice(String averPrice) {
        this.averPrice = averPrice;
    }

    public String getAddrressStr() {
        return addrressStr;
    }

    public void setAddrressStr(String addrressStr) {
        this.addrressStr = addrressStr;
    }

    public String getHouseEntrustId() {
        return houseEntrustId;
    }

    public String getBuilName() {
        return builName;
    }

    public String getBlockName() {
        return blockName;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getFrontId() {
        return frontId;
    }

    public String getStatus() {
        return status;
    }

    public String getNotAllowBuy() {
        return notAllowBuy;
    }

    public String getOwYears() {
        return owYears;
    }

    public String getOnlyOnwer() {
        return OnlyOnwer;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getRentPrice() {
        return rentPrice;
    }

    public String getHasKey() {
        return hasKey;
    }

    public String getIsSoleAgency() {
        return isSoleAgency;
    }

    public String getNum() {
        return num;
    }


    public String getStatusName() {
        return statusName;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public void setHouseEntrustId(String houseEntrustId) {
        this.houseEntrustId = houseEntrustId;
    }

    public void setBuilName(String builName) {
        this.builName = builName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setFrontId(String frontId) {
        this.frontId = frontId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setNotAllowBuy(String notAllowBuy) {
        this.notAllowBuy = notAllowBuy;
    }

    public void setOwYears(String owYears) {
        this.owYears = owYears;
    }

    public void setOnlyOnwer(String onlyOnwer) {
        OnlyOnwer = onlyOnwer;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setRentPrice(String rentPrice) {
        this.rentPrice = rentPrice;
    }

    public void setHasKey(String hasKey) {
        this.hasKey = hasKey;
    }

    public void setIsSoleAgency(String isSoleAgency) {
        this.isSoleAgency = isSoleAgency;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }


    public String getHouseRoom() {
        return houseRoom;
    }

    public String getHouseHall() {
        return houseHall;
    }

    public String getIsSchoolRoom() {
        return isSchoolRoom;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public double getPriceInCrease() {
        return priceInCrease;
    }

    public void setPriceInCrease(double priceInCrease) {
        this.priceInCrease = priceInCrease;
    }

    public void setHouseRoom(String houseRoom) {
        this.houseRoom = houseRoom;
    }

    public void setHouseHall(String houseHall) {
        this.houseHall = houseHall;
    }

    public void setIsSchoolRoom(String isSchoolRoom) {
        this.isSchoolRoom = isSchoolRoom;
    }

    public void setTitlePic(String titlePic) {
        this.titlePic = titlePic;
    }

    public String getFrontIdName() {
        return frontIdName;
    }

    public void setFrontIdName(String frontIdName) {
        this.frontIdName = frontIdName;
    }

    public List<String> getNoteList() {
        return noteList;
    }

    public void setNoteList(List<String> noteList) {
        this.noteList = noteList;
    }
}
