/*
 * Holds the full record for one listed apartment or room as a flat, mutable, serializable bean,
 * plus four nested bean types for the security flags, picture entries, and room and house facility
 * entries. The accessors store and return values exactly as given, with no checks, conversion or
 * copying, so whatever fills the object decides what each field holds. Most values are kept as
 * Strings even where they look numeric, and several are typed Object, so callers must parse or
 * cast them themselves. Implementing Serializable lets the object graph go through Java
 * serialization, but only if the values placed in the Object and List fields are serializable too.
 */
package com.rallevel.slh_house.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM computes one from the
 * class shape. Adding, removing or retyping a field changes that id, and bytes written with the
 * earlier shape then fail to deserialize.
 */
public class ApartmentDetail implements Serializable{

    /**
     * cityId, cityName and cityCode are three independent Strings; nothing here keeps them
     * consistent, so setting one leaves the others as they were.
     */
    private String cityId;
    private String cityName;
    private String toilet;
    /**
     * Null until setSecurityMap is called, so readers must null-check it before calling its
     * getters.
     */
    private SecurityMapBean securityMap;
    private String sexAsk;
    private String publishTel;
    private String publishName;
    private String publishId;

    /**
     * hpHouseStatus, hpRoomStatus, roomStatus, houseStatus and rentStatus are separate raw String
     * codes with no validation, so code that branches on them must match the exact strings stored.
     */
    private String hpHouseStatus;
    private String hpRoomStatus;
    private String roomStatus;
    /**
     * All four picture lists share the HpHousePicturelistBean element type, so a list meant for
     * one field can be assigned to another without a compile error; the type system will not catch
     * a mix-up. Each list is null until set.
     */
    private List<HpHousePicturelistBean> hpHouseTypePiclist;
    private List<HpHousePicturelistBean> hpPiclist;
    private List<HpHousePicturelistBean> hpRoomPicturelist;
    private List<HpHousePicturelistBean> hpHousePicturelist;
    /**
     * Room and house facility lists use two distinct nested classes with identical fields, so they
     * are not assignment compatible; a room facility list cannot be passed to
     * setHpHouseFacilitylist.
     */
    private List<HpRoomFacilitylistBean>  hpRoomFacilitylist;
    private List<HpHouseFacilitylistBean> hpHouseFacilitylist;
    private String roomCode;
    private String roomName;
    private String roomFront;
    private String otherInfo;
    private String shelfFlag;
    /**
     * area, hall, roomNum, betNum and payNum are Strings, so a value such as "3" must be parsed
     * before arithmetic, and Integer.parseInt throws NumberFormatException on a blank or
     * non-numeric string.
     */
    private String area;
    private String hall;
    private String roomNum;
    private String betNum;
    private String payNum;
    /**
     * rentPrice and roomRentPrice are held separately and neither is derived from the other.
     * rentAmountLow further down is a String while rentAmountUpper is an Object, so comparing the
     * two needs conversion on both sides.
     */
    private String rentPrice;
    private String roomRentPrice;
    private String rentStatus;
    private String maintainerName;
    private String maintainerTel;
    private String inComeSex;
    private String projectName;
    private String cityCode;
    private String projectCode;
    private String houseCode;
    private String blockCode;
    private String unitCode;
    private String flootCode;
    private String houseName;
    private String projectType;
    private String countyCode;
    private String locationAddress;
    /**
     * rentNum, roomPayNum and roomBetNum sit beside the house-level payNum and betNum; the
     * room-level and house-level values are not kept in step by this class.
     */
    private String rentNum;
    private String roomPayNum;
    private String roomBetNum;
    private String rentAmountLow;
    private String houseItem;
    private String topFloor;
    private String roomType;
    private String apartHouseType;
    private String houseStatus;
    private String titlePic;
    private String buildName;
    private String buildCode;
    private String unitName;
    private String blockName;
    private String floorName;
    /**
     * Primitive doubles default to 0.0, so an unset position reads as 0.0 rather than null, and
     * code cannot tell missing coordinates from a real 0.0 value without another signal.
     */
    private double longitude;
    private double latitude;
    private String countyName;
    private String currentFloor;
    private String orientation;
    /**
     * These Object fields default to null and hold whatever runtime type was stored. Readers must
     * check with instanceof before casting, because a wrong cast throws ClassCastException, and
     * Java serialization of this bean throws NotSerializableException if one of them holds a
     * non-serializable value.
     */
    private Object owProv;
    private Object owCity;
    private Object decorationStyle;
    private String entertainmentInfo;
    private String shoppingInfo;
    private String restaurantInfo;
    private String traffic;
    private String distanceInfo;
    private Object rentAmountUpper;
    private Object privLevel;
    /**
     * signDate, creationDate and lastUpdateDate are Object, not a date type; no parsing or
     * formatting happens in this class.
     */
    private Object signDate;
    private Object voidFlag;
    private Object roomVoidFlag;
    private Object houseVoidFlag;
    private Object apartType;
    private Object hpMaintainerDept;
    private Object creationDate;
    private Object createdBy;
    private Object lastUpdateDate;
    private Object lastUpdatedBy;
    private Object deptId;
    /**
     * houseId and roomId sit beside the plural houseIds and roomIds; nothing here keeps the
     * singular and plural fields consistent.
     */
    private Object houseId;
    private Object roomTiticPic;
    private Object roomArea;
    private Object id;
    private Object roomId;
    private Object houseIds;
    private Object roomIds;
    private Object orderParams;
    private Object roomHouseItem;
    private Object buildArround;
    /**
     * A primitive long that defaults to 0 when never set, so a 0 here cannot be told apart from a
     * stored zero.
     */
    private long publishTime;

    /**
     * Returns the stored list reference itself, not a copy, so changes the caller makes to it are
     * visible in this bean.
     */
    public List<HpHousePicturelistBean> getHpHouseTypePiclist() {
        return hpHouseTypePiclist;
    }

    /**
     * Stores the caller's list reference as given. Later changes to that list show up here, and
     * passing null clears the field.
     */
    public void setHpHouseTypePiclist(List<HpHousePicturelistBean> hpHouseTypePiclist) {
        this.hpHouseTypePiclist = hpHouseTypePiclist;
    }

    public List<HpHousePicturelistBean> getHpPiclist() {
        return hpPiclist;
    }

    public void setHpPiclist(List<HpHousePicturelistBean> hpPiclist) {
        this.hpPiclist = hpPiclist;
    }

    /**
     * Returns null if setSecurityMap was never called.
     */
    public SecurityMapBean getSecurityMap() {
        return securityMap;
    }

    public void setSecurityMap(SecurityMapBean securityMap) {
        this.securityMap = securityMap;
    }

    /**
     * Returns the raw String stored, or null if never set; no mapping to any fixed set of values
     * happens here.
     */
    public String getSexAsk() {
        return sexAsk;
    }

    public void setSexAsk(String sexAsk) {
        this.sexAsk = sexAsk;
    }

    public String getPayNum() {
        return payNum;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }

    public String getCurrentFloor() {
        return currentFloor;
    }

    public void setCurrentFloor(String currentFloor) {
        this.currentFloor = currentFloor;
    }

    public String getRoomFront() {
        return roomFront;
    }

    public void setRoomFront(String roomFront) {
        this.roomFront = roomFront;
    }

    public Object getSignDate() {
        return signDate;
    }

    public void setSignDate(Object signDate) {
        this.signDate = signDate;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    /**
     * Returns 0 if setPublishTime was never called.
     */
    public long getPublishTime() {
        return publishTime;
    }

    /**
     * Accepts any long, including negative values; no range check is done.
     */
    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }

    public Object getRoomVoidFlag() {
        return roomVoidFlag;
    }

    public void setRoomVoidFlag(Object roomVoidFlag) {
        this.roomVoidFlag = roomVoidFlag;
    }

    public String getHouseItem() {
        return houseItem;
    }

    public void setHouseItem(String houseItem) {
        this.houseItem = houseItem;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public String getRentNum() {
        return rentNum;
    }

    public void setRentNum(String rentNum) {
        this.rentNum = rentNum;
    }

    /**
     * Returns 0.0 when unset; read it together with getLongitude, since both default the same way.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public Object getRoomArea() {
        return roomArea;
    }

    public void setRoomArea(Object roomArea) {
        this.roomArea = roomArea;
    }

    public Object getOrderParams() {
        return orderParams;
    }

    public void setOrderParams(Object orderParams) {
        this.orderParams = orderParams;
    }

    /**
     * Returned as Object, so callers must cast it to the runtime type that was stored.
     */
    public Object getOwProv() {
        return owProv;
    }

    public void setOwProv(Object owProv) {
        this.owProv = owProv;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getToilet() {
        return toilet;
    }

    public void setToilet(String toilet) {
        this.toilet = toilet;
    }

    public Object getPrivLevel() {
        return privLevel;
    }

    public void setPrivLevel(Object privLevel) {
        this.privLevel = privLevel;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getApartHouseType() {
        return apartHouseType;
    }

    public void setApartHouseType(String apartHouseType) {
        this.apartHouseType = apartHouseType;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public Object getHpMaintainerDept() {
        return hpMaintainerDept;
    }

    public void setHpMaintainerDept(Object hpMaintainerDept) {
        this.hpMaintainerDept = hpMaintainerDept;
    }

    public String getPublishTel() {
        return publishTel;
    }

    public void setPublishTel(String publishTel) {
        this.publishTel = publishTel;
    }

    /**
     * Returned as Object, unlike getRentAmountLow, so a caller comparing the two bounds must
     * convert both.
     */
    public Object getRentAmountUpper() {
        return rentAmountUpper;
    }

    public void setRentAmountUpper(Object rentAmountUpper) {
        this.rentAmountUpper = rentAmountUpper;
    }

    public String getRoomBetNum() {
        return roomBetNum;
    }

    public void setRoomBetNum(String roomBetNum) {
        this.roomBetNum = roomBetNum;
    }

    public Object getHouseIds() {
        return houseIds;
    }

    public void setHouseIds(Object houseIds) {
        this.houseIds = houseIds;
    }

    public String getHpRoomStatus() {
        return hpRoomStatus;
    }

    public void setHpRoomStatus(String hpRoomStatus) {
        this.hpRoomStatus = hpRoomStatus;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Object getDecorationStyle() {
        return decorationStyle;
    }

    public void setDecorationStyle(Object decorationStyle) {
        this.decorationStyle = decorationStyle;
    }

    public Object getHouseVoidFlag() {
        return houseVoidFlag;
    }

    public void setHouseVoidFlag(Object houseVoidFlag) {
        this.houseVoidFlag = houseVoidFlag;
    }

    public String getHouseStatus() {
        return houseStatus;
    }

    public void setHouseStatus(String houseStatus) {
        this.houseStatus = houseStatus;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public Object getApartType() {
        return apartType;
    }

    public void setApartType(Object apartType) {
        this.apartType = apartType;
    }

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

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRentAmountLow() {
        return rentAmountLow;
    }

    public void setRentAmountLow(String rentAmountLow) {
        this.rentAmountLow = rentAmountLow;
    }

    public String getBuildCode() {
        return buildCode;
    }

    public void setBuildCode(String buildCode) {
        this.buildCode = buildCode;
    }

    /**
     * Returns 0.0 when unset, like getLatitude.
     */
    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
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

    public String getShoppingInfo() {
        return shoppingInfo;
    }

    public void setShoppingInfo(String shoppingInfo) {
        this.shoppingInfo = shoppingInfo;
    }

    /**
     * Plain getter for flootCode; the accessor names follow the field name exactly.
     */
    public String getFlootCode() {
        return flootCode;
    }

    public void setFlootCode(String flootCode) {
        this.flootCode = flootCode;
    }

    public String getDistanceInfo() {
        return distanceInfo;
    }

    public void setDistanceInfo(String distanceInfo) {
        this.distanceInfo = distanceInfo;
    }

    public String getRoomRentPrice() {
        return roomRentPrice;
    }

    public void setRoomRentPrice(String roomRentPrice) {
        this.roomRentPrice = roomRentPrice;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public void setTitlePic(String titlePic) {
        this.titlePic = titlePic;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public Object getOwCity() {
        return owCity;
    }

    public void setOwCity(Object owCity) {
        this.owCity = owCity;
    }

    public String getBetNum() {
        return betNum;
    }

    public void setBetNum(String betNum) {
        this.betNum = betNum;
    }

    public String getRestaurantInfo() {
        return restaurantInfo;
    }

    public void setRestaurantInfo(String restaurantInfo) {
        this.restaurantInfo = restaurantInfo;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getRoomPayNum() {
        return roomPayNum;
    }

    public void setRoomPayNum(String roomPayNum) {
        this.roomPayNum = roomPayNum;
    }

    public String getMaintainerName() {
        return maintainerName;
    }

    public void setMaintainerName(String maintainerName) {
        this.maintainerName = maintainerName;
    }

    public Object getDeptId() {
        return deptId;
    }

    public void setDeptId(Object deptId) {
        this.deptId = deptId;
    }

    public Object getHouseId() {
        return houseId;
    }

    public void setHouseId(Object houseId) {
        this.houseId = houseId;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getPublishName() {
        return publishName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public Object getRoomIds() {
        return roomIds;
    }

    public void setRoomIds(Object roomIds) {
        this.roomIds = roomIds;
    }

    public Object getRoomId() {
        return roomId;
    }

    public void setRoomId(Object roomId) {
        this.roomId = roomId;
    }

    public Object getBuildArround() {
        return buildArround;
    }

    public void setBuildArround(Object buildArround) {
        this.buildArround = buildArround;
    }

    public Object getRoomHouseItem() {
        return roomHouseItem;
    }

    public void setRoomHouseItem(Object roomHouseItem) {
        this.roomHouseItem = roomHouseItem;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getEntertainmentInfo() {
        return entertainmentInfo;
    }

    public void setEntertainmentInfo(String entertainmentInfo) {
        this.entertainmentInfo = entertainmentInfo;
    }

    public String getMaintainerTel() {
        return maintainerTel;
    }

    public void setMaintainerTel(String maintainerTel) {
        this.maintainerTel = maintainerTel;
    }

    public Object getVoidFlag() {
        return voidFlag;
    }

    public void setVoidFlag(Object voidFlag) {
        this.voidFlag = voidFlag;
    }

    public String getTopFloor() {
        return topFloor;
    }

    public void setTopFloor(String topFloor) {
        this.topFloor = topFloor;
    }

    public String getHpHouseStatus() {
        return hpHouseStatus;
    }

    public void setHpHouseStatus(String hpHouseStatus) {
        this.hpHouseStatus = hpHouseStatus;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(String roomStatus) {
        this.roomStatus = roomStatus;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public Object getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(Object lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public Object getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Object creationDate) {
        this.creationDate = creationDate;
    }

    public Object getRoomTiticPic() {
        return roomTiticPic;
    }

    public void setRoomTiticPic(Object roomTiticPic) {
        this.roomTiticPic = roomTiticPic;
    }

    public Object getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(Object lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public String getShelfFlag() {
        return shelfFlag;
    }

    public void setShelfFlag(String shelfFlag) {
        this.shelfFlag = shelfFlag;
    }

    /**
     * Null until set; a for-each loop over the returned value throws NullPointerException if it is
     * null.
     */
    public List<HpHousePicturelistBean> getHpHousePicturelist() {
        return hpHousePicturelist;
    }

    public void setHpHousePicturelist(List<HpHousePicturelistBean> hpHousePicturelist) {
        this.hpHousePicturelist = hpHousePicturelist;
    }

    /**
     * Same element type as the house picture list, so the compiler cannot catch a swap between the
     * two.
     */
    public List<HpHousePicturelistBean> getHpRoomPicturelist() {
        return hpRoomPicturelist;
    }

    public void setHpRoomPicturelist(List<HpHousePicturelistBean> hpRoomPicturelist) {
        this.hpRoomPicturelist = hpRoomPicturelist;
    }

    /**
     * Null until set; elements are HpRoomFacilitylistBean, not the house facility type.
     */
    public List<HpRoomFacilitylistBean> getHpRoomFacilitylist() {
        return hpRoomFacilitylist;
    }

    public void setHpRoomFacilitylist(List<HpRoomFacilitylistBean> hpRoomFacilitylist) {
        this.hpRoomFacilitylist = hpRoomFacilitylist;
    }

    /**
     * Null until set; elements are HpHouseFacilitylistBean, a class separate from the room
     * facility type.
     */
    public List<HpHouseFacilitylistBean> getHpHouseFacilitylist() {
        return hpHouseFacilitylist;
    }

    public void setHpHouseFacilitylist(List<HpHouseFacilitylistBean> hpHouseFacilitylist) {
        this.hpHouseFacilitylist = hpHouseFacilitylist;
    }

    /**
     * Its fields start with capitals (CancelPublish, ReFleshPublish), while JavaBeans
     * introspection turns getCancelPublish into the property cancelPublish. A tool that binds by
     * field name and one that binds by accessor therefore see different keys. The values are
     * stored as raw Strings with no boolean conversion.
     */
    public static class SecurityMapBean implements Serializable{
        /**
         * CancelPublish : F
         * ReFleshPublish : F
         */

        private String CancelPublish;
        /**
         * Held as given; the class does not restrict it to the sample value shown in the doc
         * comment.
         */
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

    /**
     * The fields start with a lowercase letter followed by capitals (pICTURETYPE), while the
     * accessors use all-capital names. Under the JavaBeans rule, a name whose first two letters
     * are capitals is not decapitalized, so the accessor-derived properties are PICTURETYPE,
     * STATUS and ALYPICTUREADDR, matching the doc comment keys. The field names differ from these
     * in the first letter.
     */
    public static class HpHousePicturelistBean implements Serializable{
        /**
         * PICTURETYPE : null
         * STATUS : null
         * ALYPICTUREADDR : 1
         */

        private Object pICTURETYPE;
        /**
         * sTATUS is a String while pICTURETYPE is an Object, so the two accept different kinds of
         * value despite the similar doc comment samples.
         */
        private String sTATUS;
        private String aLYPICTUREADDR;

        /**
         * The accessor name uses STATUS, and the setter parameter is named after the property
         * rather than the field it writes.
         */
        public String getSTATUS() {
            return sTATUS;
        }

        public void setSTATUS(String STATUS) {
            this.sTATUS = STATUS;
        }

        public String getALYPICTUREADDR() {
            return aLYPICTUREADDR;
        }

        public void setALYPICTUREADDR(String ALYPICTUREADDR) {
            this.aLYPICTUREADDR = ALYPICTUREADDR;
        }

        /**
         * Returns Object; cast only after checking the runtime type, since the doc comment sample
         * shows it may be null.
         */
        public Object getPICTURETYPE() {
            return pICTURETYPE;
        }

        public void setPICTURETYPE(Object PICTURETYPE) {
            this.pICTURETYPE = PICTURETYPE;
        }
    }

    /**
     * Uses the same field-versus-accessor naming pattern as HpHousePicturelistBean: the fields are
     * fACILITYCODE and fACILITYNAME, and the accessor properties are FACILITYCODE and
     * FACILITYNAME.
     */
    public static class HpRoomFacilitylistBean implements Serializable{
        /**
         * FACILITYCODE : FR002
         * FACILITYNAME : 床
         */

        private String fACILITYCODE;
        private String fACILITYNAME;

        /**
         * Returns the stored code String unchanged; no lookup of a name from the code is done
         * here.
         */
        public String getFACILITYCODE() {
            return fACILITYCODE;
        }

        public void setFACILITYCODE(String FACILITYCODE) {
            this.fACILITYCODE = FACILITYCODE;
        }

        public String getFACILITYNAME() {
            return fACILITYNAME;
        }

        public void setFACILITYNAME(String FACILITYNAME) {
            this.fACILITYNAME = FACILITYNAME;
        }
    }

    /**
     * Same fields and accessors as HpRoomFacilitylistBean but a separate class, so moving entries
     * between room and house lists means copying the fields into a new instance.
     */
    public static class HpHouseFacilitylistBean implements Serializable{
        /**
         * FACILITYCODE : F002
         * FACILITYNAME : 电视
         */

        private String fACILITYCODE;
        private String fACILITYNAME;

        public String getFACILITYCODE() {
            return fACILITYCODE;
        }

        public void setFACILITYCODE(String FACILITYCODE) {
            this.fACILITYCODE = FACILITYCODE;
        }

        public String getFACILITYNAME() {
            return fACILITYNAME;
        }

        public void setFACILITYNAME(String FACILITYNAME) {
            this.fACILITYNAME = FACILITYNAME;
        }
    }
}
