/*
 * Carries the editable details of a house entry: fee, rights period, build era and type, gas, use,
 * 0/1 flags, fit and ownership levels, plus lists of electric items, schools, traffic and
 * pictures. Several values come as a code field and a separate name field, and each pair is filled
 * by two independent setters with nothing deriving one from the other. Fields are declared both
 * before and after the accessors, which Java allows. All fields are public, so direct field writes
 * and setters reach the same storage.
 */
package com.rallevel.slh_house.bean;

import java.util.List;

public class HouseEditMatInfo {
    public String propertyfee;//物业费
    public String finarightnum;//产权年限
    public String fishbuildtime;//年代（建筑时间）
    public String buildtypeid;//建筑类型
    public String gasflag;//燃气
    public String useid;
    public String usename;//用途
    /**
     * The flags are strings, so "0".equals(isNearSubway) is the yes test; a null flag fails that
     * test without throwing, while isNearSubway.equals("0") would throw.
     */
    public String isNearSubway;//是否近地铁 0是 1否
    /**
     * isOnly1owner and only1owner below carry the same 0/1 meaning yet are separate fields;
     * setting one leaves the other untouched, so callers fill both if both are read.
     */
    public String isOnly1owner;//是否唯一住房 0是 1否
    public String isSchoolestate;//是否学区房 0是 1否
    /**
     * xiangou pairs with isNotXiangou, declared further down, in the same way: two fields, two
     * setters, no link.
     */
    public String xiangou;//是否享购 0是 1否
    public String only1owner;//唯一住房0是 1否
    /**
     * Filled by its own setter; changing finarightnum does not update it, so a new code keeps the
     * old name until setFinarightnumNameDemo runs.
     */
    public String finarightnumNameDemo;//产权年限Name
    public String buildCityId;//该楼盘对应的城市id

    public String getHouseDelegateCode() {
        return houseDelegateCode;
    }

    public void setHouseDelegateCode(String houseDelegateCode) {
        this.houseDelegateCode = houseDelegateCode;
    }

    public String getBuildCityId() {
        return buildCityId;
    }

    public void setBuildCityId(String buildCityId) {
        this.buildCityId = buildCityId;
    }

    public String getId() {
        return id;
    }

    public String getHouseEtSerialNo() {
        return houseEtSerialNo;
    }

    public String getIsNearSubway() {
        return isNearSubway;
    }

    public String getIsOnly1owner() {
        return isOnly1owner;
    }

    public String getOnly1owner() {
        return only1owner;
    }

    public String getIsSchoolestate() {
        return isSchoolestate;
    }

    public String getSchoolestate() {
        return schoolestate;
    }

    public String getIsNotXiangou() {
        return isNotXiangou;
    }

    public String getXiangou() {
        return xiangou;
    }

    public String getMarkinfo() {
        return markinfo;
    }

    public String getFitLevel() {
        return fitLevel;
    }

    public String getFitLevelNameDemo() {
        return fitLevelNameDemo;
    }

    public String getOwYears() {
        return owYears;
    }

    public String getOwYearsNameDemo() {
        return owYearsNameDemo;
    }

    public String getUseid() {
        return useid;
    }

    public String getUsename() {
        return usename;
    }

    public String getPropertyfee() {
        return propertyfee;
    }

    public String getFinarightnum() {
        return finarightnum;
    }

    public String getFinarightnumNameDemo() {
        return finarightnumNameDemo;
    }

    public String getFishbuildtime() {
        return fishbuildtime;
    }

    public String getBuildtypeid() {
        return buildtypeid;
    }

    public String getGasflag() {
        return gasflag;
    }

    public String getGasflagNameDemo() {
        return gasflagNameDemo;
    }

    /**
     * Returns the stored list itself, null until set; adding to it changes this object.
     */
    public List<HouseElectric> getHouseElectricsList() {
        return houseElectricsList;
    }

    /**
     * electricsListName is kept apart from houseElectricsList; no code keeps their sizes or order
     * aligned, so index i of one need not match index i of the other.
     */
    public List<String> getElectricsListName() {
        return electricsListName;
    }

    public List<HouseSchool> getHouseSchoolsList() {
        return houseSchoolsList;
    }

    public List<HouseTraffic> getHouseTrafficsList() {
        return houseTrafficsList;
    }

    public List<HouseImageInfo> getHouseEtPicList() {
        return houseEtPicList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHouseEtSerialNo(String houseEtSerialNo) {
        this.houseEtSerialNo = houseEtSerialNo;
    }

    public void setIsNearSubway(String isNearSubway) {
        this.isNearSubway = isNearSubway;
    }

    public void setIsOnly1owner(String isOnly1owner) {
        this.isOnly1owner = isOnly1owner;
    }

    public void setOnly1owner(String only1owner) {
        this.only1owner = only1owner;
    }

    public void setIsSchoolestate(String isSchoolestate) {
        this.isSchoolestate = isSchoolestate;
    }

    public void setSchoolestate(String schoolestate) {
        this.schoolestate = schoolestate;
    }

    public void setIsNotXiangou(String isNotXiangou) {
        this.isNotXiangou = isNotXiangou;
    }

    public void setXiangou(String xiangou) {
        this.xiangou = xiangou;
    }

    public void setMarkinfo(String markinfo) {
        this.markinfo = markinfo;
    }

    public void setFitLevel(String fitLevel) {
        this.fitLevel = fitLevel;
    }

    public void setFitLevelNameDemo(String fitLevelNameDemo) {
        this.fitLevelNameDemo = fitLevelNameDemo;
    }

    public void setOwYears(String owYears) {
        this.owYears = owYears;
    }

    public void setOwYearsNameDemo(String owYearsNameDemo) {
        this.owYearsNameDemo = owYearsNameDemo;
    }

    public void setUseid(String useid) {
        this.useid = useid;
    }

    public void setUsename(String usename) {
        this.usename = usename;
    }

    public void setPropertyfee(String propertyfee) {
        this.propertyfee = propertyfee;
    }

    public void setFinarightnum(String finarightnum) {
        this.finarightnum = finarightnum;
    }

    public void setFinarightnumNameDemo(String finarightnumNameDemo) {
        this.finarightnumNameDemo = finarightnumNameDemo;
    }

    public void setFishbuildtime(String fishbuildtime) {
        this.fishbuildtime = fishbuildtime;
    }

    public void setBuildtypeid(String buildtypeid) {
        this.buildtypeid = buildtypeid;
    }

    public void setGasflag(String gasflag) {
        this.gasflag = gasflag;
    }

    public void setGasflagNameDemo(String gasflagNameDemo) {
        this.gasflagNameDemo = gasflagNameDemo;
    }

    /**
     * Stores the caller's list without copying, so later edits to that list show here.
     */
    public void setHouseElectricsList(List<HouseElectric> houseElectricsList) {
        this.houseElectricsList = houseElectricsList;
    }

    public void setElectricsListName(List<String> electricsListName) {
        this.electricsListName = electricsListName;
    }

    public void setHouseSchoolsList(List<HouseSchool> houseSchoolsList) {
        this.houseSchoolsList = houseSchoolsList;
    }

    public void setHouseTrafficsList(List<HouseTraffic> houseTrafficsList) {
        this.houseTrafficsList = houseTrafficsList;
    }

    public void setHouseEtPicList(List<HouseImageInfo> houseEtPicList) {
        this.houseEtPicList = houseEtPicList;
    }

    /**
     * owYears and owYearsNameDemo follow the code and name pattern: separate setters, no
     * derivation.
     */
    public String owYears;//拥有年限
    public String owYearsNameDemo;//拥有年限Name
    public String id;

    public String houseEtSerialNo;
    public String isNotXiangou;
    /**
     * schoolestate is kept apart from the isSchoolestate flag; both have setters and neither is
     * set from the other.
     */
    public String schoolestate;//学区房类型
    public String markinfo;//楼盘资料

    /**
     * fitLevel and fitLevelNameDemo, like gasflag and gasflagNameDemo, are set independently, so a
     * changed code keeps its old name until the name setter runs too.
     */
    public String fitLevel;//精装修标记
    public String fitLevelNameDemo;//精装修
    public String gasflagNameDemo;//燃气Name
    public List<HouseElectric> houseElectricsList;
    public List<String> electricsListName;
    public List<HouseSchool> houseSchoolsList;
    public List<HouseTraffic> houseTrafficsList;
    public List<HouseImageInfo> houseEtPicList;

    public String houseDelegateCode;//房源委托书编号
}
