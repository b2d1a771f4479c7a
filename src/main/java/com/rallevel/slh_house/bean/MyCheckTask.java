/*
 * Holds one check-task row as thirteen private String fields, each exposed through a getter and
 * setter that pass the value through unchanged. No constructor sets anything, so every field is
 * null until its setter runs, and no method relates one field to another.
 */
package com.rallevel.slh_house.bean;

public class MyCheckTask {
    //          "checkstatus": "S",//状态（S：已确定；I：未确定）
    //			 "belongDepart": "",
    //     		"addcheckid": "",//任务id
    //             "houseAddress": "",//房源地址
    //             "checkstatusName": "",//状态名称
    //             "checktypeName": "",//类型名称
    //             "houseEtId": "",//楼盘名
    //             "dealUserFullName": "",//业务员名称
    //             "userFullName": "",//跟进人名称
    //             "maintainerName": "",//发布人名称
    //             "checkTime": "",//验看时间
    //             "uploadTimeStr": "",//上传时间
    //             "checkType": ""//检验类型（Y：前台检验；N：后台检验），搜到检验和验看图片的条件

    private String checkstatus;
    private String belongDepart;
    private String addcheckid;
    private String houseAddress;
    /**
     * checkstatusName is stored apart from checkstatus; setting the code does not update the name,
     * so a caller who changes one must change the other to keep them in step.
     */
    private String checkstatusName;
    /**
     * checktypeName is likewise independent of checkType and is never derived from it.
     */
    private String checktypeName;
    private String houseEtId;
    private String dealUserFullName;
    private String userFullName;
    private String maintainerName;
    /**
     * checkTime and uploadTimeStr are both plain text and neither is parsed, so any sort on them
     * by String order compares characters, not instants.
     */
    private String checkTime;
    private String uploadTimeStr;
    private String checkType;

    public String getCheckstatus() {
        return checkstatus;
    }

    /**
     * Any string is accepted here, including null or a value outside the two codes in the comment
     * block above; no check is made.
     */
    public void setCheckstatus(String checkstatus) {
        this.checkstatus = checkstatus;
    }

    public String getBelongDepart() {
        return belongDepart;
    }

    public void setBelongDepart(String belongDepart) {
        this.belongDepart = belongDepart;
    }

    public String getAddcheckid() {
        return addcheckid;
    }

    public void setAddcheckid(String addcheckid) {
        this.addcheckid = addcheckid;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public String getCheckstatusName() {
        return checkstatusName;
    }

    public void setCheckstatusName(String checkstatusName) {
        this.checkstatusName = checkstatusName;
    }

    public String getChecktypeName() {
        return checktypeName;
    }

    public void setChecktypeName(String checktypeName) {
        this.checktypeName = checktypeName;
    }

    public String getHouseEtId() {
        return houseEtId;
    }

    public void setHouseEtId(String houseEtId) {
        this.houseEtId = houseEtId;
    }

    public String getDealUserFullName() {
        return dealUserFullName;
    }

    public void setDealUserFullName(String dealUserFullName) {
        this.dealUserFullName = dealUserFullName;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public String getMaintainerName() {
        return maintainerName;
    }

    public void setMaintainerName(String maintainerName) {
        this.maintainerName = maintainerName;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getUploadTimeStr() {
        return uploadTimeStr;
    }

    public void setUploadTimeStr(String uploadTimeStr) {
        this.uploadTimeStr = uploadTimeStr;
    }

    public String getCheckType() {
        return checkType;
    }

    /**
     * setCheckType also stores whatever it receives without checking it against the codes listed
     * above.
     */
    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }
}
