/*
 * One building estate row in the picker, with its name and code. It is Serializable so the whole
 * chosen object can travel as an Intent extra.
 */
package com.rallevel.slh_house.bean;

import java.io.Serializable;

/**
 * 楼盘（楼盘选择列表的一行，选中后整体放入 Intent）
 */
public class BigDataBuild implements Serializable {

    public String buildname; // 楼盘名称
    public String buildcode; // 楼盘编码，选单元时用

    public String getBuildname() {
        return buildname;
    }

    public void setBuildname(String buildname) {
        this.buildname = buildname;
    }

    public String getBuildcode() {
        return buildcode;
    }

    public void setBuildcode(String buildcode) {
        this.buildcode = buildcode;
    }
}
