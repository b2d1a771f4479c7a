/*
 * Holds one row of a house list in public fields, filled by one of two constructors that set
 * different subsets of those fields.
 */
package com.rallevel.slh_house.bean;

public class ApartmentDetailHoseList {
    public ApartmentDetailHoseList(String houseType, String houseMoney, String houseOption) {
        this.houseType = houseType;
        this.houseMoney = houseMoney;
        this.houseOption = houseOption;
    }

    /**
     * 户型
     */
    public String houseType;
    /**
     * 租金
     */
    public String houseMoney;
    /**
     * 操作
     */
    public String houseOption;

    public String isRent;
    public String rentSex;

    /**
     * Leaves houseMoney null, while the other constructor leaves isRent and rentSex null.
     */
    public ApartmentDetailHoseList(String houseType, String houseOption, String isRent, String rentSex) {
        this.houseType = houseType;
        this.houseOption = houseOption;
        this.isRent = isRent;
        this.rentSex = rentSex;
    }
}
