/*
 * Holds one row of a customer listing as public string fields with getters and setters, plus a
 * string map and a unit label worked out from status. Only two getters compute anything.
 * getGradeName adds a suffix to a non-empty grade, and getUnit picks a unit text from status and
 * also stores it in the public unit field. Unlike CustomerDetail, this class does not implement
 * Serializable.
 */
package com.rallevel.slh_house.bean;

import com.rallevel.slh_house.utils.MyUtils;

import java.util.Map;

public class CustomerList {
    public String id;
    public String contactId;
    public String name;
    public String status;
    public String statusName;
    public String priceFloor;
    public String priceUpper;
    public String areaFloor;
    public String areaUpper;
    public String recNum;
    public String followNum;
    public String telePhone;      // 联系人电话
    public String headUrl;
    public String isComm;
    public String isCommName;
    public String gradeName;
    public String areaStr;
    public String priceStr;

    /**
     * Stored and returned as the same reference. CustomerDetail keeps its matching map under the
     * name srcurityMap.
     */
    public Map<String, String> securityMap;

    public String getTelePhone() {
        return telePhone;
    }

    public String getName() {
        return name;
    }

    public String getPriceFloor() {
        return priceFloor;
    }

    public String getPriceUpper() {
        return priceUpper;
    }

    public String getAreaUpper() {
        return areaUpper;
    }

    public String getAreaFloor() {
        return areaFloor;
    }

    public String getRecNum() {
        return recNum;
    }

    public String getFollowNum() {
        return followNum;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getIsComm() {
        return isComm;
    }

    public String getIsCommName() {
        return isCommName;
    }

    public String getGradeName() {
        // Follows the same rule as CustomerDetail.getGradeName: "B" becomes "B级", and an empty
        // value stays "".
        return MyUtils.isEmpty(gradeName) ? "" : gradeName + "级";
    }


    public void setTelePhone(String telePhone) {
        this.telePhone = telePhone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriceFloor(String priceFloor) {
        this.priceFloor = priceFloor;
    }

    public void setPriceUpper(String priceUpper) {
        this.priceUpper = priceUpper;
    }

    public void setAreaUpper(String areaUpper) {
        this.areaUpper = areaUpper;
    }

    public void setAreaFloor(String areaFloor) {
        this.areaFloor = areaFloor;
    }

    public void setRecNum(String recNum) {
        this.recNum = recNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setIsComm(String isComm) {
        this.isComm = isComm;
    }

    public void setIsCommName(String isCommName) {
        this.isCommName = isCommName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public Map<String, String> getSecurityMap() {
        return securityMap;
    }

    public void setSecurityMap(Map<String, String> securityMap) {
        this.securityMap = securityMap;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    /**
     * Written by getUnit on each call where status is not empty. Until then it keeps the default
     * null, and a call with an empty status leaves whatever value it last held.
     */
    public String unit;

    public String getUnit() {
        String str = "";
        // An empty status yields "" and leaves the unit field untouched.
        if (MyUtils.isEmpty(status)) {
            str = "";
        } else {
            // Only exactly "01" selects （元/月）. Any other non-empty status, such as "02", gets
            // （万元）, and because equals compares exact text, " 01" also takes the second label.
            if (status.equals("01")) {
                unit = "（元/月）";
            } else {
                unit = "（万元）";
            }
            str = unit;
        }
        return str;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
