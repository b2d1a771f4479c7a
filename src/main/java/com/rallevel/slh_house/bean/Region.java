/*
 * Holds one region row for serialization as four public String fields with plain accessors, plus a
 * private choice flag that starts false.
 */
package com.rallevel.slh_house.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, changing the members changes the computed one and breaks
 * deserialization of earlier bytes.
 */
public class Region implements Serializable {

   public String regionid;
    public String regionname;
    public String regionCode;
    public String countyid;

    public String getRegionid() {
        return regionid;
    }

    public String getRegionname() {
        return regionname;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getCountyid() {
        return countyid;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }

    public void setRegionname(String regionname) {
        this.regionname = regionname;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setCountyid(String countyid) {
        this.countyid = countyid;
    }

    /**
     * The field is named isChoosed, but the accessors isChoosed and setChoosed give the JavaBeans
     * property name choosed. It is not transient, so it is serialized with the rest.
     */
    private boolean isChoosed;

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }
}
