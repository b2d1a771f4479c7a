/*
 * Holds one acceptance-person entry: its record id plus the person's id and display name, with
 * plain getters and setters.
 */
package com.rallevel.slh_house.bean;

public class AcPersonList {

    /**
     * 主键id
     */
    public String id;
    /**
     * 验收人主键id
     */
    public String acPerson;
    /**
     * 验收人名称
     */
    public String acPersonName;

    public String getId() {
        return id;
    }

    public String getAcPerson() {
        return acPerson;
    }

    /**
     * Returns "" instead of null, so callers can show the name directly.
     */
    public String getAcPersonName() {
        return acPersonName != null ? acPersonName : "";
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAcPerson(String acPerson) {
        this.acPerson = acPerson;
    }

    public void setAcPersonName(String acPersonName) {
        this.acPersonName = acPersonName;
    }
}
