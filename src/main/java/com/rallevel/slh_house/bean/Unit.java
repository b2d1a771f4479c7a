/*
 * Holds one unit as strings: its code, name and id, plus the code and name of the block it sits
 * in, each with a getter and setter. The fields are public and the getters return them unchanged,
 * so any of them may be null.
 */
package com.rallevel.slh_house.bean;

import java.io.Serializable;

/**
 * 名称：单元
 */
public class Unit implements Serializable {
    public String unitcode;
    public String unitName;
    /**
     * The block is stored as two flat strings on the unit, not as a separate object.
     */
    public String blockcode;
    public String blockname;
    public String unitId;

    public String getBlockcode() {
        return blockcode;
    }

    public String getBlockname() {
        return blockname;
    }

    public void setBlockcode(String blockcode) {
        this.blockcode = blockcode;
    }

    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }

    public String getUnitcode() {
        return unitcode;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitcode(String unitcode) {
        this.unitcode = unitcode;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
