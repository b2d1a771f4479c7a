/*
 * Holds one customer entry matched against a house, with every value kept as a string, and turns
 * its raw bounds into display text. Three range getters choose among four cases based on whether
 * the lower and upper bounds are empty, and format each bound with MyUtils. getRentPrice and
 * getSalePrice read the same two price fields and differ only in the formatter. getGradeName adds
 * a suffix to the stored grade name. Setters store values unchanged, and all formatting happens on
 * each read.
 */
package com.rallevel.slh_house.bean;

import com.rallevel.slh_house.utils.MyUtils;

/**
 * 匹配客源
 */

public class HouseMatchCustomer {

    public String cusId;
    public String followNum;
    public String areaFloor;//意向最小面积
    public String areaUpper;//意向最大面积
    public String regionName;//区域名称
    public String type;//意向装修
    public String typeName;//意向装修
    public String gradeName;//客源等级
    public String num;
    public String contactName;
    public String buildCode;
    public String grade;
    public String recNum;//推荐次数
    public String telephone;
    public String priceFloor;
    public String priceUpper;
    public String contactEntrustId;
    public String headUrl;
    /**
     * Kept as text, so callers must compare it with equals rather than ==.
     */
    public String status;//匹配按钮状态：0可以匹配   1已匹配（按钮不可用）

    public String getCusId() {
        return cusId;
    }

    public void setCusId(String cusId) {
        this.cusId = cusId;
    }

    public String getFollowNum() {
        return followNum;
    }

    public String getAreaFloor() {
        return areaFloor;
    }

    public String getAreaUpper() {
        return areaUpper;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * A null value yields an empty string. Any other value, even an empty one, gets the suffix
     * appended, so "A" reads back as "A级", and this getter never returns null.
     */
    public String getGradeName() {
        return gradeName == null ? "" : gradeName + "级";
    }

    public String getNum() {
        return num;
    }

    public String getContactName() {
        return contactName;
    }

    public String getBuildCode() {
        return buildCode;
    }

    public String getGrade() {
        return grade;
    }

    public String getRecNum() {
        return recNum;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getPriceFloor() {
        return priceFloor;
    }

    public String getPriceUpper() {
        return priceUpper;
    }

    public String getContactEntrustId() {
        return contactEntrustId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public void setAreaFloor(String areaFloor) {
        this.areaFloor = areaFloor;
    }

    public void setAreaUpper(String areaUpper) {
        this.areaUpper = areaUpper;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setBuildCode(String buildCode) {
        this.buildCode = buildCode;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setRecNum(String recNum) {
        this.recNum = recNum;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setPriceFloor(String priceFloor) {
        this.priceFloor = priceFloor;
    }

    public void setPriceUpper(String priceUpper) {
        this.priceUpper = priceUpper;
    }

    public void setContactEntrustId(String contactEntrustId) {
        this.contactEntrustId = contactEntrustId;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Cases are tried in order: both bounds empty gives the fixed text 不限, only a floor gives the
     * floor alone, only an upper gives the upper alone, and otherwise both are joined with a
     * tilde. A single bound loses its side, so floor 2000 with no upper and upper 2000 with no
     * floor render the same. Each bound passes through MyUtils.getIntNumber.
     */
    public String getRentPrice() {

        return (MyUtils.isEmpty(priceFloor) && MyUtils.isEmpty(priceUpper)) ? "不限" :
                (MyUtils.isNotEmpty(priceFloor) && MyUtils.isEmpty(priceUpper)) ? MyUtils.getIntNumber(priceFloor) :
                        (MyUtils.isEmpty(priceFloor) && MyUtils.isNotEmpty(priceUpper)) ? MyUtils.getIntNumber(priceUpper) :
                                MyUtils.getIntNumber(priceFloor) + "~" + MyUtils.getIntNumber(priceUpper);

    }

    /**
     * Same four cases over the same price fields as getRentPrice, but each bound goes through
     * MyUtils.getTenThousandMoney instead of getIntNumber. With both bounds set, for example floor
     * 100 and upper 200, the result is the two formatted values joined by a tilde.
     */
    public String getSalePrice() {

        return (MyUtils.isEmpty(priceFloor) && MyUtils.isEmpty(priceUpper)) ? "不限" :
                (MyUtils.isNotEmpty(priceFloor) && MyUtils.isEmpty(priceUpper)) ? MyUtils.getTenThousandMoney(priceFloor) :
                        (MyUtils.isEmpty(priceFloor) && MyUtils.isNotEmpty(priceUpper)) ? MyUtils.getTenThousandMoney(priceUpper) :
                                MyUtils.getTenThousandMoney(priceFloor) + "~" + MyUtils.getTenThousandMoney(priceUpper);

    }

    /**
     * Applies the same four-case rule to areaFloor and areaUpper and formats with
     * MyUtils.getIntNumber, so an entry with neither area bound shows 不限.
     */
    public String getSize() {
        return (MyUtils.isEmpty(areaFloor) && MyUtils.isEmpty(areaUpper)) ? "不限" :
                (MyUtils.isNotEmpty(areaFloor) && MyUtils.isEmpty(areaUpper)) ? MyUtils.getIntNumber(areaFloor) :
                        (MyUtils.isEmpty(areaFloor) && MyUtils.isNotEmpty(areaUpper)) ? MyUtils.getIntNumber(areaUpper) :
                                MyUtils.getIntNumber(areaFloor) + "~" + MyUtils.getIntNumber(areaUpper);

    }
}
