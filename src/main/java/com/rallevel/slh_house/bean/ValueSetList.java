/*
 * Groups a list of ValueSet entries under one class code string; the setter keeps the caller's
 * list reference and the getter hands that same list back, null until it is set.
 */
package com.rallevel.slh_house.bean;

import java.util.List;

public class ValueSetList {

    private String classCode;
    private List<ValueSet> staticTypeList;

    public String getClassCode() {
        return classCode;
    }

    public List<ValueSet> getStaticTypeList() {
        return staticTypeList;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setStaticTypeList(List<ValueSet> staticTypeList) {
        this.staticTypeList = staticTypeList;
    }

}
