/*
 * Carries one key-check record as sixteen String properties and one nested SecurityMapBean. Each
 * is reachable only through a plain getter and setter pair that stores or returns the value with
 * no check or conversion. No constructor sets anything, so every String and the nested bean read
 * as null, and the nested int as 0, until a setter runs. Field names match the quoted keys in the
 * comment block above them; securityMap is the one field that block does not list, and dealUserId
 * appears there without quotes.
 */
package com.rallevel.slh_house.bean;

public class KeyCheckDetail {

    //        "businessId": "",         //业务主键(我)
    //            "applicateName": "",        //申请人姓名
    //            "applicateTel": "",          //申请人电话
    //            "applicateDate": "",        //申请日期
    //            "houseEtId": "",            //房源委托id
    //            "belongDepart": ""          //房源维护部门编号
    //"departManager": "",       //部门经理编号
    //            "departManagerTel": "",    //部门经理电话
    //            "deptAddress": "",        //地址
    //            "serialNo": "",              //委托流水号
    //            "keyEndDate": "",          //钥匙限制结束时间
    //            "maintainerName": ""        //委托业务员姓名,
    //dealUserId
    //         "keyPic": ""             //钥匙
    //        "dealUserFullName": ""   //业务员
    //          "reply": ""
    private String businessId;
    private String applicateName;
    private String applicateTel;
    /**
     * applicateDate is kept as text exactly as set; nothing here parses it, so ordering or
     * comparing dates needs a parse by the caller.
     */
    private String applicateDate;
    private String houseEtId;
    private String belongDepart;
    private String departManager;
    private String departManagerTel;
    private String deptAddress;
    private String serialNo;
    /**
     * keyEndDate is likewise an unparsed string, so deciding whether that end has passed needs it
     * parsed elsewhere; null means the setter was never called.
     */
    private String keyEndDate;
    private String maintainerName;
    private String keyPic;
    private String dealUserFullName;
    /**
     * dealUserId is an ordinary String property like the rest; its accessors being placed first in
     * the class has no effect on behaviour.
     */
    private String dealUserId;
    private String reply;
    /**
     * securityMap is the only non-String field and stays null until setSecurityMap is called, so
     * chaining getSecurityMap().getDealCheckTask() throws NullPointerException when no nested
     * object was supplied.
     */
    private SecurityMapBean securityMap;

    public String getDealUserId() {
        return dealUserId;
    }

    public void setDealUserId(String dealUserId) {
        this.dealUserId = dealUserId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getApplicateName() {
        return applicateName;
    }

    public void setApplicateName(String applicateName) {
        this.applicateName = applicateName;
    }

    public String getApplicateTel() {
        return applicateTel;
    }

    public void setApplicateTel(String applicateTel) {
        this.applicateTel = applicateTel;
    }

    public String getApplicateDate() {
        return applicateDate;
    }

    public void setApplicateDate(String applicateDate) {
        this.applicateDate = applicateDate;
    }

    public String getHouseEtId() {
        return houseEtId;
    }

    public void setHouseEtId(String houseEtId) {
        this.houseEtId = houseEtId;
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

    public String getDepartManagerTel() {
        return departManagerTel;
    }

    public void setDepartManagerTel(String departManagerTel) {
        this.departManagerTel = departManagerTel;
    }

    public String getDeptAddress() {
        return deptAddress;
    }

    public void setDeptAddress(String deptAddress) {
        this.deptAddress = deptAddress;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getKeyEndDate() {
        return keyEndDate;
    }

    public void setKeyEndDate(String keyEndDate) {
        this.keyEndDate = keyEndDate;
    }

    public String getMaintainerName() {
        return maintainerName;
    }

    public void setMaintainerName(String maintainerName) {
        this.maintainerName = maintainerName;
    }

    public String getKeyPic() {
        return keyPic;
    }

    public void setKeyPic(String keyPic) {
        this.keyPic = keyPic;
    }

    public String getDealUserFullName() {
        return dealUserFullName;
    }

    public void setDealUserFullName(String dealUserFullName) {
        this.dealUserFullName = dealUserFullName;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public SecurityMapBean getSecurityMap() {
        return securityMap;
    }

    public void setSecurityMap(SecurityMapBean securityMap) {
        this.securityMap = securityMap;
    }

    public static class SecurityMapBean {

        /**
         * The field name starts with a capital letter, but JavaBeans naming takes the property
         * name from the accessors, which gives dealCheckTask. As a primitive int it reads 0 when
         * never set, so an unset value cannot be told apart from an explicit 0.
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
