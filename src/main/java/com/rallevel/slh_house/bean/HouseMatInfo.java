/*
 * Carries the descriptive attributes of one house as plain strings, alongside lists of school,
 * traffic and picture records and a map from text keys to integer values. Every field is public,
 * and each accessor only reads or assigns its field, so direct field access and the accessors see
 * the same state and nothing is validated or derived. Several attributes come in pairs: a code
 * field and a separately set display field, and nothing keeps the two in step. The class
 * implements Serializable, so writing an instance succeeds only if every object reachable from it,
 * including list elements and map entries, is serializable too.
 */
package com.rallevel.slh_house.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 房屋多维信息
 */
public class HouseMatInfo implements Serializable {
    /**
     * Like every object field here, this is null until a setter or direct assignment fills it,
     * since the class has only the default constructor.
     */
    public String id ;
    public String houseEtSerialNo;//关联面积表
    
    /**
     * Yes/no flags such as this one are held as String, so this class enforces no value set and
     * callers must agree on the encoding.
     */
    public String isNearSubway;//是否近地铁
    public String isOnly1owner;//是否唯一户	
    public String only1owner;//唯一户
    public String isSchoolestate;//是否学区房  
    public String schoolestate;//学区房  
    public String isNotXiangou;//是否限购
    public String xiangou;//限购
    public String markinfo;//备注
    
    /**
     * This field holds the code and fitLevelNameDemo holds its display text. Setting one leaves
     * the other unchanged, so both must be filled together; owYears, finarightnum and gasflag
     * follow the same pairing.
     */
    public String fitLevel;//装修程度	               
    public String fitLevelNameDemo;//装修程度	   
    public String owYears;//权证年限
    public String owYearsNameDemo;//权证年限 
    public String useid;//土地使用类型	
    public String usename;//土地使用类型
    public String propertyfee;//物业费
    public String finarightnum;//有无房本
    public String finarightnumNameDemo;//有无房本
    public String fishbuildtime;//建成年代                    房屋完工时间
    public String buildtypeid;//建筑类别	
    private String buildtypeidNameDemo;//建筑类别
    /**
     * Set independently of buildtypeid; no code here derives one from the other.
     */
    public String buildtypeName;//建筑类别	
    public String gasflag;//是否使用燃气 
    public String gasflagNameDemo;//是否使用燃气 
    /**
     * Held by reference. The setter stores the caller's list and the getter returns that same
     * list, so later changes made through either side are shared; the school, traffic and picture
     * lists behave the same way.
     */
    public List<String> ElectricsListName;//电器
    /**
     * Kept as text, so any arithmetic on the fee needs parsing by the caller.
     */
    public String conditioningFee;//空调费
    //	子表信息
    public List<HouseSchool> houseSchoolsList;//学校信息
    public List<HouseTraffic> houseTrafficsList;//交通信息
    public List<HouseImageInfo> houseEtPicList;//房屋图片

    //安防活动信息
    public Map<String,Integer> securityMap;

    /**
     * These conditioningFee and buildtypeName accessors sit apart from the rest but behave the
     * same way: a plain read and a plain assignment.
     */
    public String getConditioningFee() {
        return conditioningFee;
    }

    public void setConditioningFee(String conditioningFee) {
        this.conditioningFee = conditioningFee;
    }

    public String getBuildtypeName() {
        return buildtypeName;
    }

    public void setBuildtypeName(String buildtypeName) {
        this.buildtypeName = buildtypeName;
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
     * The field name starts with a capital letter and differs in case from the parameter, so the
     * assignment needs no this qualifier.
     */
    public void setElectricsListName(List<String> electricsListName) {
        ElectricsListName = electricsListName;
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
     * Stores the given map as is, so later changes the caller makes to it show through
     * getSecurityMap.
     */
    public void setSecurityMap(Map<String, Integer> securityMap) {
        this.securityMap = securityMap;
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

    public List<String> getElectricsListName() {
        return ElectricsListName;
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

    /**
     * Returns the stored map itself, or null if it was never set.
     */
    public Map<String, Integer> getSecurityMap() {
        return securityMap;
    }
}
