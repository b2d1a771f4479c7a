package com.rallevel.slh_house.bean;

import java.io.Serializable;

/**
 * 楼盘（楼盘选择列表的一行，选中后整体放入 Intent）
 */
public class BigDataBuild implements Serializable {

    public String buildname; // 楼盘名称

    public String getBuildname() {
        return buildname;
    }

    public void setBuildname(String buildname) {
        this.buildname = buildname;
    }
}
