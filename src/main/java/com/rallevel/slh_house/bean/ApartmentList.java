/*
 * Plain data holder for one row of an apartment listing. The row describes either a whole unit or
 * a single room, and rentStatus decides which group of fields applies. A reader checks it before
 * using the house fields (rentPrice, hpHouseStatus, houseStatus) or the room fields
 * (roomRentPrice, hpRoomStatus, roomStatus). Location runs from city and county down through
 * building, block, unit, house and room names. securityMap holds the permissions for the two
 * publish actions on the row.
 */
package com.rallevel.slh_house.bean;

/**
 * 公寓列表项。rentStatus "1" 为整租（house 字段），其余为合租（room 字段）。
 */
public class ApartmentList {

    private String houseCode; // 房源编号
    private String roomCode; // 房间编号
    /**
     * Compare it as "1".equals(rentStatus), so that a null value falls into the room case instead
     * of throwing.
     */
    private String rentStatus; // 1 整租 / 2 合租
    private String cityCode;
    private String countyCode;
    private String countyName; // 区县
    private String buildName; // 楼盘
    private String blockCode;
    private String blockName; // 栋
    private String unitName; // 单元
    private String houseName; // 房号
    private String roomName; // 室
    private String apartHouseType; // 户型
    /**
     * Areas, floors and prices are kept as the server's strings. Any arithmetic or comparison
     * needs parsing first, and a missing value is null rather than 0.
     */
    private String area; // 整套面积
    private String roomArea; // 房间面积
    /**
     * Read together with topFloor; for example "5" and "18" mean the fifth of eighteen floors,
     * both still as text.
     */
    private String currentFloor;
    private String topFloor; // 总楼层
    private String locationAddress; // 地址
    private String distanceInfo; // 交通距离
    private String titlePic;
    private String blockTitlePic; // 楼栋封面
    /**
     * rentPrice belongs to whole-unit rows and roomRentPrice to room rows; rentAmountLow is a
     * separate, third amount.
     */
    private String rentPrice; // 整租租金
    private String roomRentPrice; // 房间租金
    private String rentAmountLow; // 最低租金
    /**
     * Publish status and rent status are two separate values, and each has a house form and a room
     * form chosen by rentStatus.
     */
    private String hpHouseStatus; // 整租发布状态
    private String hpRoomStatus; // 房间发布状态
    private String houseStatus; // 整租出租状态
    private String roomStatus; // 房间出租状态
    private SecurityMapBean securityMap; // 操作权限，"3" 为可操作

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getRentStatus() {
        return rentStatus;
    }

    public void setRentStatus(String rentStatus) {
        this.rentStatus = rentStatus;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getApartHouseType() {
        return apartHouseType;
    }

    public void setApartHouseType(String apartHouseType) {
        this.apartHouseType = apartHouseType;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRoomArea() {
        return roomArea;
    }

    public void setRoomArea(String roomArea) {
        this.roomArea = roomArea;
    }

    public String getCurrentFloor() {
        return currentFloor;
    }

    public void setCurrentFloor(String currentFloor) {
        this.currentFloor = currentFloor;
    }

    public String getTopFloor() {
        return topFloor;
    }

    public void setTopFloor(String topFloor) {
        this.topFloor = topFloor;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getDistanceInfo() {
        return distanceInfo;
    }

    public void setDistanceInfo(String distanceInfo) {
        this.distanceInfo = distanceInfo;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public void setTitlePic(String titlePic) {
        this.titlePic = titlePic;
    }

    public String getBlockTitlePic() {
        return blockTitlePic;
    }

    public void setBlockTitlePic(String blockTitlePic) {
        this.blockTitlePic = blockTitlePic;
    }

    public String getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(String rentPrice) {
        this.rentPrice = rentPrice;
    }

    public String getRoomRentPrice() {
        return roomRentPrice;
    }

    public void setRoomRentPrice(String roomRentPrice) {
        this.roomRentPrice = roomRentPrice;
    }

    public String getRentAmountLow() {
        return rentAmountLow;
    }

    public void setRentAmountLow(String rentAmountLow) {
        this.rentAmountLow = rentAmountLow;
    }

    public String getHpHouseStatus() {
        return hpHouseStatus;
    }

    public void setHpHouseStatus(String hpHouseStatus) {
        this.hpHouseStatus = hpHouseStatus;
    }

    public String getHpRoomStatus() {
        return hpRoomStatus;
    }

    public void setHpRoomStatus(String hpRoomStatus) {
        this.hpRoomStatus = hpRoomStatus;
    }

    public String getHouseStatus() {
        return houseStatus;
    }

    public void setHouseStatus(String houseStatus) {
        this.houseStatus = houseStatus;
    }

    public String getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(String roomStatus) {
        this.roomStatus = roomStatus;
    }

    public SecurityMapBean getSecurityMap() {
        return securityMap;
    }

    public void setSecurityMap(SecurityMapBean securityMap) {
        this.securityMap = securityMap;
    }

    /**
     * The fields keep capitalised names, while the getters follow the usual bean form
     * (getCancelPublish implies the property cancelPublish). A mapping that goes by field names
     * therefore sees different keys from one that goes by getters.
     */
    public static class SecurityMapBean {

        private String CancelPublish;
        private String ReFleshPublish;

        public String getCancelPublish() {
            return CancelPublish;
        }

        public void setCancelPublish(String CancelPublish) {
            this.CancelPublish = CancelPublish;
        }

        public String getReFleshPublish() {
            return ReFleshPublish;
        }

        public void setReFleshPublish(String ReFleshPublish) {
            this.ReFleshPublish = ReFleshPublish;
        }
    }
}
