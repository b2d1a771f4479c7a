/*
 * Holds one house entry as a set of values: location (city, region, building, block, unit),
 * layout, floors, prices, is-prefixed flags, the person in charge, parking, notes, a contact list
 * and a tag map. No method computes anything: each getter returns its field and each setter stores
 * its argument. Whatever fills the object decides every value, and nothing checks that related
 * fields agree. Most fields are public and also have accessors, so the field and its getter or
 * setter are two paths to the same storage, while the private ones are reached only through their
 * accessors. Implementing Serializable lets the whole object, with its nested list, map and array,
 * be written out as Java serialized data.
 */
package com.rallevel.slh_house.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Java serialization writes every non-transient field, private ones included, so the objects
 * placed in houseContactList, securityMap and noteList must be serializable at runtime too, or
 * writing this object fails with NotSerializableException.
 */
public class HouseDetail implements Serializable {

    /**
     * Kept apart from houseid below; no code here sets one from the other, so the two can differ
     * or either can be null.
     */
    public String id;
    public String titlePic;
    /**
     * usename and useid are stored separately; setUsename does not touch useid, so callers update
     * both together to keep them matching.
     */
    public String usename;
    public String useid;
    /**
     * citycode and cityname are public and independent of the private cityId below; nothing links
     * the three.
     */
    public String citycode;
    public String cityname;
    /**
     * Private, unlike its city neighbours, so only getCityId and setCityId reach it; an access
     * such as detail.cityId does not compile outside this class.
     */
    private String cityId;//楼盘城市ID
    public String regionId;//publicDomainId:业务区ID
    /**
     * The four maintainer fields are set one by one and never cross-checked, so changing the
     * maintainer means calling all four setters, or the id, department, city and name can describe
     * different entries.
     */
    public String maintainerId;//业务负责人节点ID
    public String maintainerDeptId;//业务负责人部门ID
    public String maintainerCityId;//业务负责人城市ID
    public String maintainerName;//业务负责人
    public String name;//楼盘名称
    public String mphone;//电话号码
    /**
     * houseid, the build, block and unit triples below and housecode form a chain of id, name and
     * code per level; each is a plain field, so nothing keeps an id matching its name or code.
     */
    public String houseid;
    public String buildid;
    public String buildname;
    public String buildcode;

    public String blockid;
    public String blockname;
    public String blockcode;

    public String unitid;
    public String unitname;
    public String unitcode;
    public String housecode;

    /**
     * Area is kept as text, so arithmetic needs parsing: Double.parseDouble throws
     * NullPointerException on an unset (null) value and NumberFormatException on text such as an
     * empty string.
     */
    public String buildarea;

    /**
     * The four prices are also text with the same parsing caveat; the sale and rent values are
     * filled independently, so an object may carry any mix of them, each possibly null.
     */
    public String etSaleTotPrice;
    public String etRentMonPrice;
    public String etSaleFixTotPrice;
    public String etRentFixMonPrice;

    public String etSaleSgPrice;
    public String houseEtSerialNo;

    /**
     * Capitalised field behind getHousename and setHousename: the accessor-derived property name
     * is housename while the field is Housename, so code that maps by field name and code that
     * maps by accessor see different keys.
     */
    public String Housename;
    public String houseroom;
    public String househall;
    /**
     * Same case split as Housename: the field is Housetoilet, the accessor-derived property is
     * housetoilet.
     */
    public String Housetoilet;
    public String houseveranda;//阳台
    /**
     * Primitive, so an object whose price increase was never set reads 0.0, which cannot be told
     * apart from a real zero; the String fields instead stay null until set.
     */
    public double priceIncrease;
    /**
     * status and statusName are stored apart; setStatus does not refresh statusName, so both
     * setters must run for them to agree.
     */
    public String status;
    public String statusName;
    public String maxfloor;
    public String floornum;
    /**
     * The is-prefixed flags hold text, not booleans; test them with equals, for example
     * "1".equals(isNearSubway), because == compares references and a null flag makes
     * isNearSubway.equals(...) throw.
     */
    public String isNearSubway;
    public String isOnly1owner;
    public String isSchoolestate;
    /**
     * isNotXiangou and notXiangou are two separate fields with their own accessors; setting one
     * leaves the other as it was.
     */
    public String isNotXiangou;
    public String notXiangou;
    public String isSoleAgency;
    public String owYears;
    public String owYearsName;
    public String havekeyFlag;
    /**
     * The array is stored and returned as the same reference, so edits made through the caller's
     * array after setNoteList, or through the array from getNoteList, show up in this object.
     */
    public String[] noteList;
    /**
     * A count kept as text; incrementing it means parsing, converting back and calling
     * setFocusCnt.
     */
    public String focusCnt;
    public String isFocus;
    public String fitLevel;//精装修标记
    public String fitLevelName;//精装修
    /**
     * Null until set and shared by reference: getSecurityMap hands out the same map, so a put
     * through either side changes this object's entries.
     */
    public Map<String,String> securityMap;//管家标签



    /**
     * Private like cityId, so markinfo is reached only through getMarkinfo and setMarkinfo.
     */
    private String markinfo;
    /**
     * Five private parking values share one declaration; parkType and parkRule sit beside
     * parkTypeName and parkRuleName, each with its own setter, so a code and its name change
     * together only when both setters run.
     */
    private String parkNum, parkTypeName, parkRuleName, parkType, parkRule;
    /**
     * Primitive doubles, so unset means 0.0; a value of zero cannot be told apart from one never
     * filled in.
     */
    private double doorWidth, longitudinal;
    private String propertyType, propertyTypeName;
    /**
     * buildtypeid and finarightnum are private while their name fields just below are public; the
     * codes reach storage only through their getters and setters, the names also by direct field
     * access.
     */
    private String buildtypeid, finarightnum;
    public String buildtypeidName, finarightnumName;
    public String houseRecUsername;
    public String gender;
    public String houseDelegateCode;
    /**
     * Primitive long, so an unset date reads 0 rather than null; a caller that needs to spot a
     * missing date has only 0 to test for.
     */
    public long fishbuilddate;//具体到天的开盘时间
    public String etSourceId;
    /**
     * Private, reached only through getUnitAddress and setUnitAddress at the top of the accessor
     * list.
     */
    private String unitAddress;//楼盘地址
    public String frontid;
    public String frontName;

    public String getUnitAddress() {
        return unitAddress;
    }

    public void setUnitAddress(String unitAddress) {
        this.unitAddress = unitAddress;
    }

    public String getParkRule() {
        return parkRule;
    }

    public void setParkRule(String parkRule) {
        this.parkRule = parkRule;
    }

    public String getParkType() {
        return parkType;
    }

    public void setParkType(String parkType) {
        this.parkType = parkType;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getFinarightnum() {
        return finarightnum;
    }

    public void setFinarightnum(String finarightnum) {
        this.finarightnum = finarightnum;
    }

    public String getBuildtypeid() {
        return buildtypeid;
    }

    public void setBuildtypeid(String buildtypeid) {
        this.buildtypeid = buildtypeid;
    }

    public String getMarkinfo() {
        return markinfo;
    }

    public void setMarkinfo(String markinfo) {
        this.markinfo = markinfo;
    }

    public String getPropertyTypeName() {
        return propertyTypeName;
    }

    public void setPropertyTypeName(String propertyTypeName) {
        this.propertyTypeName = propertyTypeName;
    }

    /**
     * Declared among the accessors but still a public field; it is null until a list is set, and
     * getHouseContactList returns that same list, not a copy.
     */
    public List<HouseContact> houseContactList;

    public List<HouseContact> getHouseContactList() {
        return houseContactList;
    }

    public void setHouseContactList(List<HouseContact> houseContactList) {
        this.houseContactList = houseContactList;
    }

    public String getEtSourceId() {
        return etSourceId;
    }

    public void setEtSourceId(String etSourceId) {
        this.etSourceId = etSourceId;
    }

    public String getParkNum() {
        return parkNum;
    }

    public void setParkNum(String parkNum) {
        this.parkNum = parkNum;
    }

    public String getParkRuleName() {
        return parkRuleName;
    }

    public void setParkRuleName(String parkRuleName) {
        this.parkRuleName = parkRuleName;
    }

    public String getParkTypeName() {
        return parkTypeName;
    }

    public void setParkTypeName(String parkTypeName) {
        this.parkTypeName = parkTypeName;
    }

    public double getDoorWidth() {
        return doorWidth;
    }

    public void setDoorWidth(double doorWidth) {
        this.doorWidth = doorWidth;
    }

    public double getLongitudinal() {
        return longitudinal;
    }

    public void setLongitudinal(double longitudinal) {
        this.longitudinal = longitudinal;
    }

    public long getFishbuilddate() {
        return fishbuilddate;
    }

    public void setFishbuilddate(long fishbuilddate) {
        this.fishbuilddate = fishbuilddate;
    }

    public String getBuildtypeidName() {
        return buildtypeidName;
    }

    public void setBuildtypeidName(String buildtypeidName) {
        this.buildtypeidName = buildtypeidName;
    }

    public String getFinarightnumName() {
        return finarightnumName;
    }

    public void setFinarightnumName(String finarightnumName) {
        this.finarightnumName = finarightnumName;
    }

    public String getHouseDelegateCode() {
        return houseDelegateCode;
    }

    public void setHouseDelegateCode(String houseDelegateCode) {
        this.houseDelegateCode = houseDelegateCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getEtSaleSgPrice() {
        return etSaleSgPrice;
    }

    public void setEtSaleSgPrice(String etSaleSgPrice) {
        this.etSaleSgPrice = etSaleSgPrice;
    }

    public String getMphone() {
        return mphone;
    }

    public void setMphone(String mphone) {
        this.mphone = mphone;
    }

    public String getBlockcode() {
        return blockcode;
    }

    public void setBlockcode(String blockcode) {
        this.blockcode = blockcode;
    }

    public String getHousecode() {
        return housecode;
    }

    public void setHousecode(String housecode) {
        this.housecode = housecode;
    }

    public String getUnitcode() {
        return unitcode;
    }

    public void setUnitcode(String unitcode) {
        this.unitcode = unitcode;
    }

    public String getCityname() {
        return cityname;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getUseid() {
        return useid;
    }

    public void setUseid(String useid) {
        this.useid = useid;
    }

    public String getUsename() {
        return usename;
    }

    public void setUsename(String usename) {
        this.usename = usename;
    }

    public String getBuildcode() {
        return buildcode;
    }

    public void setBuildcode(String buildcode) {
        this.buildcode = buildcode;
    }

    public String getId() {
        return id;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public String getHouseid() {
        return houseid;
    }

    public String getBuildid() {
        return buildid;
    }

    public String getBuildname() {
        return buildname;
    }

    public String getBlockid() {
        return blockid;
    }

    public String getBlockname() {
        return blockname;
    }

    public String getUnitid() {
        return unitid;
    }

    public String getUnitname() {
        return unitname;
    }

    public String getBuildarea() {
        return buildarea;
    }

    public String getEtSaleTotPrice() {
        return etSaleTotPrice;
    }

    public String getEtRentMonPrice() {
        return etRentMonPrice;
    }

    public String getEtSaleFixTotPrice() {
        return etSaleFixTotPrice;
    }

    public String getEtRentFixMonPrice() {
        return etRentFixMonPrice;
    }

    public String getHouseEtSerialNo() {
        return houseEtSerialNo;
    }

    public String getHousename() {
        return Housename;
    }

    public String getHouseroom() {
        return houseroom;
    }

    public String getHousehall() {
        return househall;
    }

    public String getHousetoilet() {
        return Housetoilet;
    }

    public String getHouseveranda() {
        return houseveranda;
    }

    public String getMaintainerId() {
        return maintainerId;
    }

    public String getMaintainerDeptId() {
        return maintainerDeptId;
    }

    public String getMaintainerCityId() {
        return maintainerCityId;
    }

    public String getMaintainerName() {
        return maintainerName;
    }

    public double getPriceIncrease() {
        return priceIncrease;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getMaxfloor() {
        return maxfloor;
    }

    public String getFloornum() {
        return floornum;
    }

    public String getIsNearSubway() {
        return isNearSubway;
    }

    public String getIsOnly1owner() {
        return isOnly1owner;
    }

    public String getIsSchoolestate() {
        return isSchoolestate;
    }

    public String getIsNotXiangou() {
        return isNotXiangou;
    }

    public String getNotXiangou() {
        return notXiangou;
    }

    public String getIsSoleAgency() {
        return isSoleAgency;
    }

    public String getOwYears() {
        return owYears;
    }

    public String getOwYearsName() {
        return owYearsName;
    }

    public String getHavekeyFlag() {
        return havekeyFlag;
    }

    public String[] getNoteList() {
        return noteList;
    }

    public String getFocusCnt() {
        return focusCnt;
    }

    public String getIsFocus() {
        return isFocus;
    }

    public String getFitLevel() {
        return fitLevel;
    }

    public String getFitLevelName() {
        return fitLevelName;
    }

    public String getFrontid() {
        return frontid;
    }

    public String getFrontName() {
        return frontName;
    }

    public String getHouseRecUsername() {
        return houseRecUsername;
    }

    public Map<String, String> getSecurityMap() {
        return securityMap;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitlePic(String titlePic) {
        this.titlePic = titlePic;
    }

    public void setHouseid(String houseid) {
        this.houseid = houseid;
    }

    public void setBuildid(String buildid) {
        this.buildid = buildid;
    }

    public void setBuildname(String buildname) {
        this.buildname = buildname;
    }

    public void setBlockid(String blockid) {
        this.blockid = blockid;
    }

    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public void setBuildarea(String buildarea) {
        this.buildarea = buildarea;
    }

    public void setEtSaleTotPrice(String etSaleTotPrice) {
        this.etSaleTotPrice = etSaleTotPrice;
    }

    public void setEtRentMonPrice(String etRentMonPrice) {
        this.etRentMonPrice = etRentMonPrice;
    }

    public void setEtSaleFixTotPrice(String etSaleFixTotPrice) {
        this.etSaleFixTotPrice = etSaleFixTotPrice;
    }

    public void setEtRentFixMonPrice(String etRentFixMonPrice) {
        this.etRentFixMonPrice = etRentFixMonPrice;
    }

    public void setHouseEtSerialNo(String houseEtSerialNo) {
        this.houseEtSerialNo = houseEtSerialNo;
    }

    /**
     * No this. prefix is needed: the parameter housename differs in case from the field Housename,
     * so the assignment reaches the field.
     */
    public void setHousename(String housename) {
        Housename = housename;
    }

    public void setHouseroom(String houseroom) {
        this.houseroom = houseroom;
    }

    public void setHousehall(String househall) {
        this.househall = househall;
    }

    /**
     * As in setHousename, the parameter housetoilet and the field Housetoilet differ only in case,
     * so a bare assignment reaches the field.
     */
    public void setHousetoilet(String housetoilet) {
        Housetoilet = housetoilet;
    }

    public void setHouseveranda(String houseveranda) {
        this.houseveranda = houseveranda;
    }

    public void setMaintainerId(String maintainerId) {
        this.maintainerId = maintainerId;
    }

    public void setMaintainerDeptId(String maintainerDeptId) {
        this.maintainerDeptId = maintainerDeptId;
    }

    public void setMaintainerCityId(String maintainerCityId) {
        this.maintainerCityId = maintainerCityId;
    }

    public void setMaintainerName(String maintainerName) {
        this.maintainerName = maintainerName;
    }

    /**
     * Takes a primitive, so null cannot be passed; a value never set stays at 0.0.
     */
    public void setPriceIncrease(double priceIncrease) {
        this.priceIncrease = priceIncrease;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setMaxfloor(String maxfloor) {
        this.maxfloor = maxfloor;
    }

    public void setFloornum(String floornum) {
        this.floornum = floornum;
    }

    public void setIsNearSubway(String isNearSubway) {
        this.isNearSubway = isNearSubway;
    }

    public void setIsOnly1owner(String isOnly1owner) {
        this.isOnly1owner = isOnly1owner;
    }

    public void setIsSchoolestate(String isSchoolestate) {
        this.isSchoolestate = isSchoolestate;
    }

    public void setIsNotXiangou(String isNotXiangou) {
        this.isNotXiangou = isNotXiangou;
    }

    public void setNotXiangou(String notXiangou) {
        this.notXiangou = notXiangou;
    }

    public void setIsSoleAgency(String isSoleAgency) {
        this.isSoleAgency = isSoleAgency;
    }

    public void setOwYears(String owYears) {
        this.owYears = owYears;
    }

    public void setOwYearsName(String owYearsName) {
        this.owYearsName = owYearsName;
    }

    public void setHavekeyFlag(String havekeyFlag) {
        this.havekeyFlag = havekeyFlag;
    }

    /**
     * Stores the caller's array itself; passing null clears the notes and makes getNoteList return
     * null.
     */
    public void setNoteList(String[] noteList) {
        this.noteList = noteList;
    }

    public void setFocusCnt(String focusCnt) {
        this.focusCnt = focusCnt;
    }

    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public void setFitLevel(String fitLevel) {
        this.fitLevel = fitLevel;
    }

    public void setFitLevelName(String fitLevelName) {
        this.fitLevelName = fitLevelName;
    }

    public void setFrontid(String frontid) {
        this.frontid = frontid;
    }

    public void setFrontName(String frontName) {
        this.frontName = frontName;
    }

    public void setHouseRecUsername(String houseRecUsername) {
        this.houseRecUsername = houseRecUsername;
    }

    /**
     * Replaces the whole map reference; entries of any previous map are not merged in.
     */
    public void setSecurityMap(Map<String, String> securityMap) {
        this.securityMap = securityMap;
    }
}
