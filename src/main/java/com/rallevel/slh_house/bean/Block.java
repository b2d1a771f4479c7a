/*
 * One block of a building, with its name and the list of units it contains; it sits under
 * BuilBlock in the unit_list reply.
 */
package com.rallevel.slh_house.bean;

import java.util.List;

/**
 * 楼栋，带下属单元
 */
public class Block {

    public String blockname; // 栋名
    public List<Unit> unit; // 单元

    public String getBlockname() {
        return blockname;
    }

    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }

    public List<Unit> getUnit() {
        return unit;
    }

    public void setUnit(List<Unit> unit) {
        this.unit = unit;
    }
}
