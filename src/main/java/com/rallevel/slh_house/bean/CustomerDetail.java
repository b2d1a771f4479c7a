/*
 * Holds the full record of one customer entry as plain string fields with matching getters and
 * setters, plus two lists and a string map filled in from outside. Most getters hand back the
 * stored value unchanged. A few replace null with an empty string, getGradeName appends a suffix,
 * and getHopeRoom builds a room-range label from roomFloor and roomUpper each time it is called.
 * No setter computes anything, so every derived text reflects the field values at the moment the
 * getter runs. Because all these fields are public, code that reads them directly skips the getter
 * adjustments.
 */
package com.rallevel.slh_house.bean;

import com.rallevel.slh_house.utils.MyUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Implements Serializable, so writing an instance also needs every object held in regionList,
 * projectList and srcurityMap to be serializable. No serialVersionUID is declared, so the runtime
 * derives one from the class shape, and adding or removing members breaks reading of instances
 * written before the change.
 */
public class CustomerDetail implements Serializable{
    public String id; // 客源id
    /**
     * Kept separate from id; nothing in this class links the two values.
     */
    public String contactId; // 客户id
    public String code;
    public String status;
    public String statusName;
    /**
     * Each range is held as two strings, a lower and an upper bound. Only the room pair is
     * combined here, by getHopeRoom; priceStr and areaStr are stored as given and are never built
     * from these bounds.
     */
    public String priceFloor;
    public String priceUpper;
    public String areaFloor;
    public String areaUpper;
    public String roomFloor;
    public String roomUpper;
    public String firstAmount;           //首付
    public String orientation;           //座向
    public String orientationName;
    public String personId;              //指定人
    public String personName;
    public String deptId;                // 营业部编码
    public String cityId;                // 所需城市
    public String cityNames;                // 所需城市
    public String region;                // 内外环
    public String projectId;             // 板块
    public String projectNameStr;        // 板块名称集合
    public String projectCodeStr;      // 板块ID集合
    public String projectName;           // 板块名称集合
    public String regionProjectName;           // 地段板块名称集合
    public String regionNameStr;
    public String storeyType;
    public String storeyTypeName;
    /**
     * The count is kept as a string, so any numeric use must parse it; this class never does.
     */
    public String recNum;                // 匹配房源数量
    public String createDays;
    /**
     * astFollowTime and lastFollowTime are separate fields with separate accessors, and setting
     * one leaves the other unchanged.
     */
    public String astFollowTime;
    public String creationDate;
    public String name;                  // 联系人姓名
    public String telephone;
    public String headUrl;
    public String email;
    public String isComm;
    public String isCommName;
    public String source;
    public String sourceName;
    public String grade;
    /**
     * Holds the raw value. The suffix is added only by getGradeName, so the stored field never
     * contains it.
     */
    public String gradeName;
    public String weiXin;
    public String remark;                     //客源详情  情况描述
    public String countyId;                   // 区域
    public String countyName;
    public String county;
    public String regionId;                   // 区县
    /**
     * Capitalized field behind the regionName accessors. setRegionName assigns it without this.,
     * which works because the parameter name differs in case.
     */
    public String RegionName;
    public String sex;
    /**
     * The lists and the map are stored by reference through their setters and returned as the same
     * objects by the getters, so changes a caller makes to them show up in this record.
     */
    public List<CustomerDetailRegion> regionList;
    public List<CustomerDetailBuild> projectList;
    /**
     * Keys and values come from outside, and this class never reads or checks them.
     */
    public Map<String, String> srcurityMap;
    /**
     * These four fields start with a capital letter while their accessors use ordinary property
     * names: for example, setCommonToPrivate writes CommonToPrivate. Direct field access must use
     * the capitalized spelling.
     */
    public String CommonToPrivate;
    public String QueryPrivateTelePhone;
    public String UpdateContactEntrust;
    public String UpdateContactTelePhone;
    public String inputPersonName;
    public String houseLoan;
    public String lastFollowTime;
    /**
     * Held independently of regionId, and cityIds likewise of cityId; no method here keeps the
     * singular and plural forms in step.
     */
    public String regionIds;
    public String cityIds;
    public String priceStr;
    public String areaStr;

    public String getRegionIds() {
        return regionIds;
    }

    public void setRegionIds(String regionIds) {
        this.regionIds = regionIds;
    }

    public String getCityIds() {
        return cityIds;
    }

    public void setCityIds(String cityIds) {
        this.cityIds = cityIds;
    }

    public String getProjectCodeStr() {
        // Returns an empty string instead of null, so callers can use the result without a null
        // check; the public field itself may still be null.
        return projectCodeStr == null ? "" : projectCodeStr;
    }

    public void setProjectCodeStr(String projectCodeStr) {
        this.projectCodeStr = projectCodeStr;
    }

    public String getInputPersonName() {
        return inputPersonName;
    }

    public void setInputPersonName(String inputPersonName) {
        this.inputPersonName = inputPersonName;
    }

    public String getHouseLoan() {
        return houseLoan;
    }

    public void setHouseLoan(String houseLoan) {
        this.houseLoan = houseLoan;
    }

    public String getId() {
        return id;
    }

    public String getContactId() {
        return contactId;
    }

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getPriceFloor() {
        return priceFloor;
    }

    public String getPriceUpper() {
        return priceUpper;
    }

    public String getAreaFloor() {
        return areaFloor;
    }

    public String getAreaUpper() {
        return areaUpper;
    }

    public String getRoomFloor() {
        return roomFloor;
    }

    public String getRoomUpper() {
        return roomUpper;
    }

    public String getFirstAmount() {
        return firstAmount;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getOrientationName() {
        // Follows the same null-to-empty rule as getProjectCodeStr; an empty string passed to the
        // setter comes back unchanged.
        return orientationName == null ? "" : orientationName;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityNames() {
        return cityNames;
    }

    public void setCityNames(String cityNames) {
        this.cityNames = cityNames;
    }

    public String getStoreyType() {
        return storeyType;
    }

    public String getStoreyTypeName() {
        // Null becomes "", but getStoreyType returns its code field raw, so the code and the name
        // handle null differently.
        return storeyTypeName == null ? "" : storeyTypeName;
    }

    public String getRecNum() {
        return recNum;
    }

    public String getCreateDays() {
        return createDays;
    }

    public String getAstFollowTime() {
        return astFollowTime;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getIsComm() {
        return isComm;
    }

    public String getIsCommName() {
        return isCommName;
    }

    public String getSource() {
        return source;
    }

    public String getSourceName() {
        // Null becomes "", while getSource returns its field unchanged, possibly null.
        return sourceName == null ? "" : sourceName;
    }

    public String getGrade() {
        return grade;
    }

    public String getGradeName() {
        // Appends 级 only when MyUtils.isEmpty reports the raw value as not empty. For example, "A"
        // becomes "A级", and an empty value yields "" rather than a lone suffix.
        return MyUtils.isEmpty(gradeName) ? "" : gradeName + "级";
    }

    public String getWeiXin() {
        return weiXin;
    }

    public String getRemark() {
        return remark;
    }

    public String getCountyId() {
        return countyId;
    }

    public String getCountyName() {
        // Null becomes "", while getCounty and getCountyId return their fields raw.
        return countyName == null ? "" : countyName;
    }

    public String getCounty() {
        return county;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return RegionName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRegion() {
        return region;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    /**
     * Returns the stored map itself, or null if setSrcurityMap was never called.
     */
    public Map<String, String> getSrcurityMap() {
        return srcurityMap;
    }

    public String getCommonToPrivate() {
        return CommonToPrivate;
    }

    public String getQueryPrivateTelePhone() {
        return QueryPrivateTelePhone;
    }

    public String getUpdateContactEntrust() {
        return UpdateContactEntrust;
    }

    public String getUpdateContactTelePhone() {
        return UpdateContactTelePhone;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setPriceFloor(String priceFloor) {
        this.priceFloor = priceFloor;
    }

    public void setPriceUpper(String priceUpper) {
        this.priceUpper = priceUpper;
    }

    public void setAreaFloor(String areaFloor) {
        this.areaFloor = areaFloor;
    }

    public void setAreaUpper(String areaUpper) {
        this.areaUpper = areaUpper;
    }

    public void setRoomFloor(String roomFloor) {
        this.roomFloor = roomFloor;
    }

    public void setRoomUpper(String roomUpper) {
        this.roomUpper = roomUpper;
    }

    public void setFirstAmount(String firstAmount) {
        this.firstAmount = firstAmount;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setOrientationName(String orientationName) {
        this.orientationName = orientationName;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setStoreyType(String storeyType) {
        this.storeyType = storeyType;
    }

    public void setStoreyTypeName(String storeyTypeName) {
        this.storeyTypeName = storeyTypeName;
    }

    public void setRecNum(String recNum) {
        this.recNum = recNum;
    }

    public void setCreateDays(String createDays) {
        this.createDays = createDays;
    }

    public void setAstFollowTime(String astFollowTime) {
        this.astFollowTime = astFollowTime;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIsComm(String isComm) {
        this.isComm = isComm;
    }

    public void setIsCommName(String isCommName) {
        this.isCommName = isCommName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setWeiXin(String weiXin) {
        this.weiXin = weiXin;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public List<CustomerDetailRegion> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<CustomerDetailRegion> regionList) {
        this.regionList = regionList;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public List<CustomerDetailBuild> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<CustomerDetailBuild> projectList) {
        this.projectList = projectList;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setSrcurityMap(Map<String, String> srcurityMap) {
        this.srcurityMap = srcurityMap;
    }

    public void setCommonToPrivate(String commonToPrivate) {
        CommonToPrivate = commonToPrivate;
    }

    public void setQueryPrivateTelePhone(String queryPrivateTelePhone) {
        QueryPrivateTelePhone = queryPrivateTelePhone;
    }

    public void setUpdateContactEntrust(String updateContactEntrust) {
        UpdateContactEntrust = updateContactEntrust;
    }

    public void setUpdateContactTelePhone(String updateContactTelePhone) {
        UpdateContactTelePhone = updateContactTelePhone;
    }

    public String getRegionProjectName() {
        return regionProjectName;
    }

    public void setRegionProjectName(String regionProjectName) {
        this.regionProjectName = regionProjectName;
    }

    public String getRegionNameStr() {
        // Null becomes "", unlike getRegionProjectName just above, which can return null.
        return regionNameStr == null ? "" : regionNameStr;
    }

    public void setRegionNameStr(String regionNameStr) {
        this.regionNameStr = regionNameStr;
    }

    public String getLastFollowTime() {
        return lastFollowTime;
    }

    public void setLastFollowTime(String lastFollowTime) {
        this.lastFollowTime = lastFollowTime;
    }


    /**
     * 希望居室
     */
    public String getHopeRoom() {
        // Builds the label from the two room bounds on every call, so a later setter call changes
        // the next result.
        String str = "";
        // When both bounds are empty the label is empty, with no 室 suffix.
        if (MyUtils.isEmpty(roomFloor) && MyUtils.isEmpty(roomUpper)) {
            str = "";
        } else if (MyUtils.isEmpty(roomFloor) && MyUtils.isNotEmpty(roomUpper)) {
            // Only the upper bound is present: roomUpper "3" gives "3室".
            str = roomUpper + "室";
        } else if (MyUtils.isNotEmpty(roomFloor) && MyUtils.isEmpty(roomUpper)) {
            // Only the lower bound is present: roomFloor "2" gives "2室".
            str = roomFloor + "室";
        } else {
            // The remaining case joins both bounds as text without comparing them: "2" and "3"
            // give "2~3室", and "3" and "2" give "3~2室".
            str = roomFloor + "~" + roomUpper + "室";
        }
        return str;
    }

    public String getProjectNameStr() {
        return projectNameStr;
    }

    public void setProjectNameStr(String projectNameStr) {
        this.projectNameStr = projectNameStr;
    }

    /**
     * Returned exactly as set, possibly null, unlike the null-to-empty getters above.
     */
    public String getAreaStr() {
        return areaStr;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setAreaStr(String areaStr) {
        this.areaStr = areaStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }
}
