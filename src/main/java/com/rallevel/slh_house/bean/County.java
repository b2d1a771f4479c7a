/*
 * Holds a county's id, name and code plus a selection flag; the three strings are public and also
 * have accessors, and all values are stored as given.
 */
package com.rallevel.slh_house.bean;

import java.io.Serializable;

/**
 * 区县。Serializable：选中的区县以 Intent 返回
 */
public class County implements Serializable {

    public String countyid;
    public String countyname;
    public String countycode;

    public String getCountyid() {
        return countyid;
    }

    public void setCountyid(String countyid) {
        this.countyid = countyid;
    }

    public String getCountyname() {
        return countyname;
    }

    public void setCountyname(String countyname) {
        this.countyname = countyname;
    }

    public String getCountycode() {
        return countycode;
    }

    public void setCountycode(String countycode) {
        this.countycode = countycode;
    }

    /**
     * Selection state, false by default; it is not transient, so it is serialized along with the
     * other fields.
     */
    private boolean isChoosed;

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }
}
