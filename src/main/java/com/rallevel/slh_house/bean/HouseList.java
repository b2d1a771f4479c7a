/*
 * Holds one house listing entry: identifiers, building and unit, prices, layout, orientation,
 * floor, feature flags, maintainer, and a string-to-string security map. All but three fields are
 * strings that the accessors pass through unchanged; the exceptions are the double priceIncrease,
 * the noteList array and the securityMap. The only accessor with logic is setBuildarea, which
 * appends the square-metre unit, so buildarea read through its getter carries that suffix. Because
 * the fields are public, writing buildarea directly skips the suffix.
 */
package com.rallevel.slh_house.bean;

import java.util.Map;

/**
 * 房源列表实体类
 */
public class HouseList {
    public String useid;
    public String name; // 姓名,
    public String gender; // 性别,
    public String housecode;
    public String buildid;
    public String buildcode;
    /**
     * The only numeric field. It defaults to 0.0 when never set, so a missing value cannot be told
     * apart from a real zero.
     */
    public double priceIncrease;
    public String blockname; // 幢号,
    public String unitname; // 单元号,
    public String id; // 房源主键id,
    public String titlePic; // 房源标题图片,
    public String houseEtSerialNo; // 房源编号,
    public String buildname; // 楼盘名称,
    public String buildarea; // 建筑面积,
    /**
     * Prices are kept as strings, so this class does no rounding, unit conversion or number
     * formatting; callers must parse them if they need numbers.
     */
    public String etSaleTotPrice;// 出售总价(万元),
    public String etSaleSgPrice; // 出售单价(元),
    public String etRentMonPrice; // 租赁单价(元/月),
    /**
     * Housename and Housetoilet start with a capital letter while their accessors use the usual
     * casing. Tools that read fields directly see Housename and Housetoilet, but JavaBeans
     * accessors expose housename and housetoilet. Each setter assigns its field without this,
     * since the parameter differs in case.
     */
    public String Housename; // 所在房间,
    public String houseroom; // 户型室,
    public String househall; // 户型厅,
    public String Housetoilet; // 户型卫,
    public String houseveranda; // 户型阳,
    public String frontid; // 朝向id,
    public String frontName; // 朝向,
    public String floornum; // 楼层,
    public String totalblocknum; // 总层数
    public String etDateLength; // 出租时长
    public String isNearSubway; // 是否近地铁
    /**
     * The flags from isNearSubway to havekeyFlag are strings, not booleans, so checks need string
     * comparison. Writing the literal first, as in "1".equals(flag), keeps a null flag from
     * throwing.
     */
    public String isOnly1owner;
    public String isSchoolestate;
    public String isNotXiangou;
    public String isSoleAgency;// 是否独家 1是  0否
    public String owYears;
    public String owYearsName;
    public String havekeyFlag; // 是否有钥匙，
    /**
     * Stored and returned by reference, so later changes to the array, whether through the
     * setter's argument or the getter's result, affect this entry.
     */
    public String[] noteList; // 房源看房提醒列表。为空时，手机端显示没有看房提醒。,
    public String mphone; // 联系电话,
    public String maintainerId; // 维护人id,
    public String maintainerName; // 维护人,
    public String status;
    public String statusName;
    /**
     * Keys and values are plain strings. The getter returns this same map, so a caller who
     * modifies it changes the listing's map.
     */
    public Map<String, String> securityMap;
    /**
     * Capitalised like Housename; the setter assigns it without this because its parameter is
     * named delHouseEntrust.
     */
    public String DelHouseEntrust;

    public String getUseid() {
        return useid;
    }

    public void setUseid(String useid) {
        this.useid = useid;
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

    public String getHousecode() {
        return housecode;
    }

    public void setHousecode(String housecode) {
        this.housecode = housecode;
    }

    public String getBuildid() {
        return buildid;
    }

    public void setBuildid(String buildid) {
        this.buildid = buildid;
    }

    public String getBuildcode() {
        return buildcode;
    }

    public void setBuildcode(String buildcode) {
        this.buildcode = buildcode;
    }

    public double getPriceIncrease() {
        return priceIncrease;
    }

    public void setPriceIncrease(double priceIncrease) {
        this.priceIncrease = priceIncrease;
    }

    public String getBlockname() {
        return blockname;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public String getId() {
        return id;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public String getHouseEtSerialNo() {
        return houseEtSerialNo;
    }

    public String getBuildname() {
        return buildname;
    }

    /**
     * Returns the stored text, which already ends in the ㎡ suffix if it came in through
     * setBuildarea.
     */
    public String getBuildarea() {
        return buildarea;
    }

    public String getEtSaleTotPrice() {
        return etSaleTotPrice;
    }

    public String getEtSaleSgPrice() {
        return etSaleSgPrice;
    }


    public String getEtRentMonPrice() {
        return etRentMonPrice;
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

    public String getFrontid() {
        return frontid;
    }

    public String getFrontName() {
        return frontName;
    }

    public String getFloornum() {
        return floornum;
    }

    public String getMaintainerId() {
        return maintainerId;
    }

    public String getMaintainerName() {
        return maintainerName;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getTotalblocknum() {
        return totalblocknum;
    }


    public String getEtDateLength() {
        return etDateLength;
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

    public String getMphone() {
        return mphone;
    }

    public Map<String, String> getSecurityMap() {
        return securityMap;
    }

    public String getDelHouseEntrust() {
        return DelHouseEntrust;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitlePic(String titlePic) {
        this.titlePic = titlePic;
    }

    public void setHouseEtSerialNo(String houseEtSerialNo) {
        this.houseEtSerialNo = houseEtSerialNo;
    }


    public void setBuildname(String buildname) {
        this.buildname = buildname;
    }

    public void setBuildarea(String buildarea) {
        // Appends the unit on every call. setBuildarea("89.5") stores "89.5㎡", and passing the
        // getter's result back in gives "89.5㎡㎡". A null argument stores "null㎡", because string
        // concatenation turns null into the text null.
        this.buildarea = buildarea + "㎡";
    }

    public void setEtSaleTotPrice(String etSaleTotPrice) {
        this.etSaleTotPrice = etSaleTotPrice;
    }

    public void setEtSaleSgPrice(String etSaleSgPrice) {
        this.etSaleSgPrice = etSaleSgPrice;
    }

    public void setEtRentMonPrice(String etRentMonPrice) {
        this.etRentMonPrice = etRentMonPrice;
    }


    public void setHousename(String housename) {
        Housename = housename;
    }

    public void setHouseroom(String houseroom) {
        this.houseroom = houseroom;
    }

    public void setHousehall(String househall) {
        this.househall = househall;
    }

    public void setHousetoilet(String housetoilet) {
        Housetoilet = housetoilet;
    }

    public void setHouseveranda(String houseveranda) {
        this.houseveranda = houseveranda;
    }

    public void setFrontid(String frontid) {
        this.frontid = frontid;
    }

    public void setFrontName(String frontName) {
        this.frontName = frontName;
    }

    public void setFloornum(String floornum) {
        this.floornum = floornum;
    }

    public void setMaintainerId(String maintainerId) {
        this.maintainerId = maintainerId;
    }

    public void setMaintainerName(String maintainerName) {
        this.maintainerName = maintainerName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setTotalblocknum(String totalblocknum) {
        this.totalblocknum = totalblocknum;
    }


    public void setEtDateLength(String etDateLength) {
        this.etDateLength = etDateLength;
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

    public void setNoteList(String[] noteList) {
        this.noteList = noteList;
    }

    public void setMphone(String mphone) {
        this.mphone = mphone;
    }

    /**
     * Keeps the caller's map instance rather than a copy, so later changes to that map show up
     * here.
     */
    public void setSecurityMap(Map<String, String> securityMap) {
        this.securityMap = securityMap;
    }

    public void setDelHouseEntrust(String delHouseEntrust) {
        DelHouseEntrust = delHouseEntrust;
    }
}
