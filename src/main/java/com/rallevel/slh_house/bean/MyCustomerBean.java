/*
 * Holds one customer row as nine final fields. They are set once by the constructor and read
 * through getters, and there are no setters, so an instance never changes after construction.
 */
package com.rallevel.slh_house.bean;

/**
 * Class desc:我的客户
 */


public class MyCustomerBean {
    private final int type;
    private final String phoneNum;
    private final String headImg;
    private final String name;
    private final String followNum;
    private final String projectNum;
    private final String hopePrice;
    private final String size;
    private final String level;

    /**
     * Arguments map by position in the order type, phoneNum, headImg, name, followNum, projectNum,
     * hopePrice, size, level. Eight of them are String, so passing size and level swapped still
     * compiles and silently stores each in the other's field. No argument is checked, so nulls are
     * kept as given.
     */
    public MyCustomerBean(int type, String phoneNum, String headImg, String name, String followNum, String projectNum, String hopePrice, String size, String level) {
        this.type = type;
        this.phoneNum = phoneNum;
        this.headImg = headImg;
        this.name = name;
        this.followNum = followNum;
        this.projectNum = projectNum;
        this.hopePrice = hopePrice;
        this.size = size;
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getName() {
        return name;
    }

    public String getFollowNum() {
        return followNum;
    }

    public String getProjectNum() {
        return projectNum;
    }

    public String getHopePrice() {
        return hopePrice;
    }

    /**
     * The getters list level before size, the reverse of the constructor order, so the reading
     * order here is no guide to the argument order.
     */
    public String getLevel() {
        return level;
    }

    public String getSize() {
        return size;
    }
}
