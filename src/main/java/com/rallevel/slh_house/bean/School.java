/*
 * Holds one education entry as an id and name string plus a selection flag, all public, with
 * getters and setters; it implements Serializable.
 */
package com.rallevel.slh_house.bean;

import java.io.Serializable;

public class School implements Serializable {
    /**
     * A new instance starts unselected (false), and being public, the flag can be flipped without
     * setChoose.
     */
    public boolean isChoose;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String educationId;
    public String educationName;

    public String getEducationId() {
        return educationId;
    }

    public String getEducationName() {
        return educationName;
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

}
