/*
 * Holds one entry of region code, project code and project name, with plain accessors.
 * CustomerDetail keeps a list of these in projectList, and because this class implements
 * Serializable, that list can be written along with the record.
 */
package com.rallevel.slh_house.bean;

import java.io.Serializable;

public class CustomerDetailBuild implements Serializable {
    public String regionCode;
    public String projectCode;
    public String projectName;

    public String getRegionCode() {
        return regionCode;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
