/*
 * Carries one house entrust record as a plain mutable holder: thirty string fields plus one nested
 * SecurityMapBean, each reached through a getter and setter pair with no logic between them.
 * Setters store exactly what they are given, with no trimming, parsing or validation, and getters
 * hand it back unchanged. Dates, money and picture references therefore stay in whatever string
 * form the caller supplied. Every field starts as null until set. The class does not implement
 * Serializable, so writing an instance through Java object serialization throws
 * NotSerializableException.
 */
package com.rallevel.slh_house.bean;

/**
 * 房子委托bean
 */

public class HouseEntrustBean {

    /**
     * Picture fields such as this one hold only a string reference; the bean never loads or checks
     * the image it points to.
     */
    private String houseOwCertPic;
    private String agencyCertPic;
    private String reply;
    /**
     * Date fields here are kept as raw strings, and no accessor converts them.
     * HouseKey.getKeyEndDate does reformat its date, but nothing in this class does, so callers
     * must format these dates themselves.
     */
    private String lastUpdateDate;
    private String brokerId;
    private String addCheckId;
    /**
     * No fixed set of status values is enforced here, so any comparison against it must match the
     * exact text that was stored.
     */
    private String checkStatus;
    private String maintainerName;
    private String applicateDate;
    private String creationDate;
    private String endDate;
    private String departManager;
    private String applicateName;
    private String lastUpdatedBy;
    private String departManagerTel;
    private String createdBy;
    private String maintainerId;
    private String houseAddress;
    private String belongDepart;
    private String brokerName;
    private String departManagerUserName;
    private String applicateTel;
    /**
     * Held as a string, so any arithmetic needs an explicit parse by the caller. That caller must
     * also decide how to treat an empty or null value.
     */
    private String etMoney;
    private String identityCardPic;
    /**
     * The only field that is not a string. It stays null unless setSecurityMap is called, so
     * readers must null-check it before calling getDealCheckTask.
     */
    private SecurityMapBean securityMap;
    private String deptAddress;
    private String dealUserId;
    private String businessId;
    private String dealUserFullName;
    private String houseEtId;
    private String deptId;

    public String getDeptAddress() {
        return deptAddress;
    }

    public void setDeptAddress(String deptAddress) {
        this.deptAddress = deptAddress;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getDepartManagerUserName() {
        return departManagerUserName;
    }

    public void setDepartManagerUserName(String departManagerUserName) {
        this.departManagerUserName = departManagerUserName;
    }

    public String getMaintainerId() {
        return maintainerId;
    }

    public void setMaintainerId(String maintainerId) {
        this.maintainerId = maintainerId;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDealUserId() {
        return dealUserId;
    }

    public void setDealUserId(String dealUserId) {
        this.dealUserId = dealUserId;
    }

    public String getDepartManagerTel() {
        return departManagerTel;
    }

    public void setDepartManagerTel(String departManagerTel) {
        this.departManagerTel = departManagerTel;
    }

    public String getEtMoney() {
        return etMoney;
    }

    public void setEtMoney(String etMoney) {
        this.etMoney = etMoney;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getApplicateName() {
        return applicateName;
    }

    public void setApplicateName(String applicateName) {
        this.applicateName = applicateName;
    }

    public String getAgencyCertPic() {
        return agencyCertPic;
    }

    public void setAgencyCertPic(String agencyCertPic) {
        this.agencyCertPic = agencyCertPic;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getDealUserFullName() {
        return dealUserFullName;
    }

    public void setDealUserFullName(String dealUserFullName) {
        this.dealUserFullName = dealUserFullName;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public String getBelongDepart() {
        return belongDepart;
    }

    public void setBelongDepart(String belongDepart) {
        this.belongDepart = belongDepart;
    }

    public String getDepartManager() {
        return departManager;
    }

    public void setDepartManager(String departManager) {
        this.departManager = departManager;
    }

    public String getApplicateDate() {
        return applicateDate;
    }

    public void setApplicateDate(String applicateDate) {
        this.applicateDate = applicateDate;
    }

    public String getHouseOwCertPic() {
        return houseOwCertPic;
    }

    public void setHouseOwCertPic(String houseOwCertPic) {
        this.houseOwCertPic = houseOwCertPic;
    }

    public String getApplicateTel() {
        return applicateTel;
    }

    public void setApplicateTel(String applicateTel) {
        this.applicateTel = applicateTel;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getIdentityCardPic() {
        return identityCardPic;
    }

    public void setIdentityCardPic(String identityCardPic) {
        this.identityCardPic = identityCardPic;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getMaintainerName() {
        return maintainerName;
    }

    public void setMaintainerName(String maintainerName) {
        this.maintainerName = maintainerName;
    }

    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public String getAddCheckId() {
        return addCheckId;
    }

    public void setAddCheckId(String addCheckId) {
        this.addCheckId = addCheckId;
    }

    public String getHouseEtId() {
        return houseEtId;
    }

    public void setHouseEtId(String houseEtId) {
        this.houseEtId = houseEtId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    /**
     * Returns the stored nested object itself, so changes made through the returned reference show
     * up on this bean.
     */
    public SecurityMapBean getSecurityMap() {
        return securityMap;
    }

    /**
     * Stores the given instance as is; passing null clears it, and getSecurityMap then returns
     * null.
     */
    public void setSecurityMap(SecurityMapBean securityMap) {
        this.securityMap = securityMap;
    }

    /**
     * Nested holder for one int value; when nothing assigns it, the value reads as 0, so an unset
     * value and an explicit 0 look the same.
     */
    public static class SecurityMapBean {

        /**
         * The field is capitalised while its accessors are getDealCheckTask and setDealCheckTask.
         * Tools that bind by field name therefore see DealCheckTask, while tools that follow
         * JavaBeans accessors see dealCheckTask.
         */
        private int DealCheckTask;

        public int getDealCheckTask() {
            return DealCheckTask;
        }

        public void setDealCheckTask(int DealCheckTask) {
            this.DealCheckTask = DealCheckTask;
        }
    }
}
