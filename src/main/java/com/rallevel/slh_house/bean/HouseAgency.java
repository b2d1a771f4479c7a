/*
 * Holds a house's agency record: agency date and money, broker id and name, listing id,
 * certificate and identity-card pictures, check and audit status, and a nested permission map.
 * Four setters, for etDate, etMoney, angencyCertPic and brokername, also raise hasData when
 * MyUtils.isNotEmpty accepts the new value, so the flag shows whether any of those details were
 * entered. The class and its nested SecurityMapBean are both Serializable, so an instance that
 * holds a securityMap can be serialized whole.
 */
package com.rallevel.slh_house.bean;

import com.rallevel.slh_house.utils.MyUtils;

import java.io.Serializable;

public class HouseAgency implements Serializable {

    /**
     * These string fields start as empty strings instead of null, so their getters return non-null
     * text until a setter stores null.
     */
    public String etDate = "";
    public String etMoney = "";
    public String brokerid = "";
    public String brokername = "";
    public String houseEtId = "";
    public String id;
    // set to true once any agency detail is filled in
    public boolean hasData;
    public String angencyCertPic = "";
    public String identityCardPic;//身份证图片
    private String checkStatus;
    private SecurityMapBean securityMap;

    public String auditStatus;

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getIdentityCardPic() {
        return identityCardPic;
    }

    public void setIdentityCardPic(String identityCardPic) {
        this.identityCardPic = identityCardPic;
    }

    public String getHouseEtId() {
        return houseEtId;
    }

    public void setHouseEtId(String houseEtId) {
        this.houseEtId = houseEtId;
    }

    public String getBrokerid() {
        return brokerid;
    }

    public String getEtDate() {
        return etDate;
    }

    public String getEtMoney() {
        return etMoney;
    }

    public String getAngencyCertPic() {
        return angencyCertPic;
    }

    public void setBrokerid(String brokerid) {
        this.brokerid = brokerid;
    }

    public void setEtDate(String etDate) {
        this.etDate = etDate;
        // Checked after the assignment, so an empty date is still stored but leaves hasData as it
        // was.
        if (MyUtils.isNotEmpty(etDate)) {
            hasData = true;
        }
    }

    public void setEtMoney(String etMoney) {
        this.etMoney = etMoney;
        if (MyUtils.isNotEmpty(etMoney)) {
            hasData = true;
        }
    }

    public void setAngencyCertPic(String angencyCertPic) {
        this.angencyCertPic = angencyCertPic;
        if (MyUtils.isNotEmpty(angencyCertPic)) {
            hasData = true;
        }
    }

    public String getBrokername() {
        return brokername;
    }

    public void setBrokername(String brokername) {
        this.brokername = brokername;
        if (MyUtils.isNotEmpty(brokername)) {
            hasData = true;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public SecurityMapBean getSecurityMap() {
        return securityMap;
    }

    public void setSecurityMap(SecurityMapBean securityMap) {
        this.securityMap = securityMap;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    /**
     * Must be Serializable for HouseAgency to serialize while securityMap is non-null.
     * EditAgentPic is an int that is 0 until set.
     */
    public static class SecurityMapBean implements Serializable {
        private int EditAgentPic;

        public int getEditAgentPic() {
            return EditAgentPic;
        }

        public void setEditAgentPic(int editAgentPic) {
            EditAgentPic = editAgentPic;
        }
    }
}
