/*
 * Holds one house's maintenance and entry record as a serializable value. It covers the
 * maintainer, the entering user, string flags, a single key record and a key list, a sole agency
 * record and a contact list. Fields are public and the accessors only read or assign them, so
 * nothing is validated or derived. The two time fields are primitive longs that read back as 0
 * when never set, while every object field reads back as null.
 */
package com.rallevel.slh_house.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 房客人-房屋一对一查询
 */
public class HousePeopleInfo implements Serializable {
    public String id;//唯一标识id
    /**
     * Stored as String, so this class does not reject values other than those listed in the
     * comment.
     */
    public String isSoleAgency;//是否独家委托	1：是；0：否;
    public String maintainerId;//维护人id不需要加密	
    public String maintainerDeptId;//维护人部门id不需要加密
    public String maintainerCityId;//维护人城市id	
    public String maintainerName;//		维护人姓名
    public String houseEtSerialNo;//房源编号 
    /**
     * A primitive long, so an unset time reads 0 rather than null and cannot be told apart from a
     * stored zero. No unit is imposed here.
     */
    public long maintainerTime;//委托时间
    public String havekeyFlag;//	是否钥匙房	1：是；0：否
    /**
     * Has the same zero default as maintainerTime.
     */
    public long houseRecDate;//		房源录入时间
    public String houseRecUserid;//	房源录入人员
    public String houseRecUsername;//	房源录入人员姓名
    public String soleagencyEtId;//	独家委托编号
    public String houseOwCertPic;//	老证照片
    public String houseRecDeptid;//	归属城市
    /**
     * The field name is capitalized, so its setter assigns it without this because the parameter
     * differs in case.
     */
    public String UpdateMaintainerId;//	更新委托人ID
    /**
     * houseKey and houseKeyList are separate fields with separate setters. Filling one leaves the
     * other as it was, so readers must know which one the source populated.
     */
    public HouseKey houseKey;//钥匙信息
    public List<HouseKey> houseKeyList;//钥匙信息
    public HouseAgency houseSoleAgency;//独家信息
    public List<HouseContact> houseEtContactQueryResVOList;//联系人信息
    public String etSourceId;


    /**
     * Values are String here, while the house attribute record's securityMap holds Integer values,
     * so copying entries between them needs conversion.
     */
    public Map<String,String> securityMap;

    public String getId() {
        return id;
    }

    public String getIsSoleAgency() {
        return isSoleAgency;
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

    public String getHouseEtSerialNo() {
        return houseEtSerialNo;
    }

    public long getMaintainerTime() {
        return maintainerTime;
    }

    public String getHavekeyFlag() {
        return havekeyFlag;
    }

    public long getHouseRecDate() {
        return houseRecDate;
    }

    public String getHouseRecUserid() {
        return houseRecUserid;
    }

    public String getHouseRecUsername() {
        return houseRecUsername;
    }

    public String getSoleagencyEtId() {
        return soleagencyEtId;
    }

    public String getHouseOwCertPic() {
        return houseOwCertPic;
    }

    /**
     * Returns the stored map itself, not a copy, or null when it was never set.
     */
    public Map<String, String> getSecurityMap() {
        return securityMap;
    }

    public String getUpdateMaintainerId() {
        return UpdateMaintainerId;
    }

    public HouseKey getHouseKey() {
        return houseKey;
    }

    public HouseAgency getHouseSoleAgency() {
        return houseSoleAgency;
    }

    public List<HouseContact> getHouseEtContactQueryResVOList() {
        return houseEtContactQueryResVOList;
    }

    public String getEtSourceId() {
        return etSourceId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSoleAgency(String isSoleAgency) {
        this.isSoleAgency = isSoleAgency;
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

    public void setHouseEtSerialNo(String houseEtSerialNo) {
        this.houseEtSerialNo = houseEtSerialNo;
    }

    public void setMaintainerTime(long maintainerTime) {
        this.maintainerTime = maintainerTime;
    }

    public void setHavekeyFlag(String havekeyFlag) {
        this.havekeyFlag = havekeyFlag;
    }

    public void setHouseRecDate(long houseRecDate) {
        this.houseRecDate = houseRecDate;
    }

    public void setHouseRecUserid(String houseRecUserid) {
        this.houseRecUserid = houseRecUserid;
    }

    public void setHouseRecUsername(String houseRecUsername) {
        this.houseRecUsername = houseRecUsername;
    }

    public void setSoleagencyEtId(String soleagencyEtId) {
        this.soleagencyEtId = soleagencyEtId;
    }

    public void setHouseOwCertPic(String houseOwCertPic) {
        this.houseOwCertPic = houseOwCertPic;
    }

    public void setSecurityMap(Map<String, String> securityMap) {
        this.securityMap = securityMap;
    }

    public void setUpdateMaintainerId(String updateMaintainerId) {
        UpdateMaintainerId = updateMaintainerId;
    }

    public void setHouseKey(HouseKey houseKey) {
        this.houseKey = houseKey;
    }

    public void setHouseSoleAgency(HouseAgency houseSoleAgency) {
        this.houseSoleAgency = houseSoleAgency;
    }

    public void setHouseEtContactQueryResVOList(List<HouseContact> houseEtContactQueryResVOList) {
        this.houseEtContactQueryResVOList = houseEtContactQueryResVOList;
    }

    public void setEtSourceId(String etSourceId) {
        this.etSourceId = etSourceId;
    }

    /**
     * Independent of maintainerDeptId and maintainerCityId; nothing here keeps these fields
     * consistent.
     */
    public String getHouseRecDeptid() {
        return houseRecDeptid;
    }

    public void setHouseRecDeptid(String houseRecDeptid) {
        this.houseRecDeptid = houseRecDeptid;
    }

    /**
     * Returns the list passed to setHouseKeyList, shared by reference, or null if none was set.
     */
    public List<HouseKey> getHouseKeyList() {
        return houseKeyList;
    }

    public void setHouseKeyList(List<HouseKey> houseKeyList) {
        this.houseKeyList = houseKeyList;
    }
}
