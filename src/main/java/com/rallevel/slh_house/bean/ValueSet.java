/*
 * Holds an id, a code, a name and a selection flag; the constructors fill the name only, the code
 * and name, or all three, and leave the rest null.
 */
package com.rallevel.slh_house.bean;

import java.io.Serializable;

/**
 * 数据字典的一项（value_set 的 staticTypeList），也用作本地选项列表的一项。
 * Serializable: a chosen one travels in an Intent.
 */
public class ValueSet implements Serializable {

    private String typeId;
    private String typeCode;
    private String typeName;
    /**
     * Selection flag, false by default; it is not transient, so a ValueSet passed in an Intent
     * keeps its chosen state.
     */
    private boolean isChoosed;

    public ValueSet() {
    }

    /**
     * A fixed option known only by its name.
     */
    public ValueSet(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Leaves typeId null, so readers of this kind of option must rely on typeCode.
     */
    public ValueSet(String typeCode, String typeName) {
        this.typeCode = typeCode;
        this.typeName = typeName;
    }

    public ValueSet(String typeId, String typeCode, String typeName) {
        this.typeId = typeId;
        this.typeCode = typeCode;
        this.typeName = typeName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }
}
