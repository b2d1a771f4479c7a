/*
 * Holds one customer source entry for pick lists: identifiers, type, name, status, phone, a price
 * range and a selection flag. Because the class is Serializable, every instance field, including
 * the private personName and choose, is written when an instance is serialized. The two price
 * getters format the same priceFloor and priceUpper pair, one as a monthly rent through
 * MyUtils.getIntNumber and one through MyUtils.getTenThousandMoney.
 */
package com.rallevel.slh_house.bean;

import com.rallevel.slh_house.utils.MyUtils;

import java.io.Serializable;

public class CustomerTourist implements Serializable {
    public String cusId;
    public String cusCode;
    public String id;
    public String type;
    public String name;
    public String statusName;
    public String telePhone;
    public String status;// 客源状态id
    public String priceFloor;
    public String priceUpper;
    private String personName;

    /**
     * Selection flag read by isChoose and written by setChoose; it starts as false.
     */
    private boolean choose;

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCusId() {
        return cusId;
    }

    public void setCusId(String cusId) {
        this.cusId = cusId;
    }

    public String getCusCode() {
        return cusCode;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setCusCode(String cusCode) {
        this.cusCode = cusCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getTelePhone() {
        return telePhone;
    }

    public void setTelePhone(String telePhone) {
        this.telePhone = telePhone;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getPriceFloor() {
        return priceFloor;
    }

    public String getPriceUpper() {
        return priceUpper;
    }

    public void setPriceFloor(String priceFloor) {
        this.priceFloor = priceFloor;
    }

    public void setPriceUpper(String priceUpper) {
        this.priceUpper = priceUpper;
    }

    /**
     * Picks one of four cases by which bounds pass MyUtils.isEmpty: neither gives "不限", exactly
     * one gives that bound alone plus "元/月", and both give floor "~" upper plus "元/月". For
     * example, floor "2000" and upper "3000" give the getIntNumber form of each, joined as
     * floor~upper元/月. A lone bound carries no mark of whether it was the floor or the ceiling.
     */
    public String getRentPrice() {
        if (MyUtils.isEmpty(priceFloor) && MyUtils.isEmpty(priceUpper)) {
            return "不限";
        } else if (MyUtils.isNotEmpty(priceFloor) && MyUtils.isEmpty(priceUpper)) {
            return MyUtils.getIntNumber(priceFloor) + "元/月";
        } else if (MyUtils.isEmpty(priceFloor) && MyUtils.isNotEmpty(priceUpper)) {
            return MyUtils.getIntNumber(priceUpper) + "元/月";
        } else {
            return MyUtils.getIntNumber(priceFloor) + "~" + MyUtils.getIntNumber(priceUpper) + "元/月";
        }
    }

    /**
     * Same four-case choice as getRentPrice, but each bound goes through
     * MyUtils.getTenThousandMoney and no unit is appended here.
     */
    public String getSalePrice() {
        if (MyUtils.isEmpty(priceFloor) && MyUtils.isEmpty(priceUpper)) {
            return "不限";
        } else if (MyUtils.isNotEmpty(priceFloor) && MyUtils.isEmpty(priceUpper)) {
            return MyUtils.getTenThousandMoney(priceFloor);
        } else if (MyUtils.isEmpty(priceFloor) && MyUtils.isNotEmpty(priceUpper)) {
            return MyUtils.getTenThousandMoney(priceUpper);
        } else {
            return MyUtils.getTenThousandMoney(priceFloor) + "~" + MyUtils.getTenThousandMoney(priceUpper);
        }
    }
}
