package com.rallevel.slh_house.bean;

/**
 * 房源家电；保存时以 {name: 类型编码} 提交
 */
public class HouseElectric {

    /**
     * Holds the type code, not a display name.
     */
    public String name; // 家电类型编码

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
