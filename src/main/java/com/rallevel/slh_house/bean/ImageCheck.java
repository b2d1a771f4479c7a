/*
 * Holds one image-check application: the applicant's date, name and phone, department and manager,
 * check status, type and description, house address, id and URL, the maintainer, and the handling
 * user. Two static nested types describe parts of it: SecurityMapBean carries a single int, and
 * UrlListBean describes one picture by path, position and two flags. Some fields are declared
 * after the accessors that use them, which Java allows because field order in a class does not
 * matter to methods. Numeric ids are ints, so an unset id reads as 0, not null.
 */
package com.rallevel.slh_house.bean;

import java.util.List;

public class ImageCheck {

    /**
     * An int, so it is 0 until set.
     */
    private int addCheckId;
    private String applicateDate;
    private String applicateName;
    private String applicateTel;
    private String belongDepart;
    private String checkStatus;
    /**
     * Status and type are free strings; no allowed values are checked here.
     */
    private String checkType;
    private String departManager;
    private String departTel;
    private String houseAddress;
    /**
     * The field name keeps its spelling, and the accessors match it as getChenckDsc and
     * setChenckDsc.
     */
    private String chenckDsc;

    public String getDealUserFullName() {
        return dealUserFullName;
    }

    public void setDealUserFullName(String dealUserFullName) {
        this.dealUserFullName = dealUserFullName;
    }

    public String getDealUserId() {
        return dealUserId;
    }

    public void setDealUserId(String dealUserId) {
        this.dealUserId = dealUserId;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public String getChenckDsc() {
        return chenckDsc;
    }

    public void setChenckDsc(String chenckDsc) {
        this.chenckDsc = chenckDsc;
    }

    /**
     * An int like addCheckId, so it reads as 0 when never set.
     */
    private int houseEtId;
    private String houseUrl;
    /**
     * Maintainer city and id are ints, while the maintainer name and org type are strings.
     */
    private int maintainerCity;
    private int maintainerId;
    private String maintainerName;
    private String maintainerOrgType;
    /**
     * A single nested object; it stays null until setSecurityMap is called.
     */
    private SecurityMapBean securityMap;
    /**
     * Declared after its getter and setter further up; this is legal because methods can use
     * fields declared anywhere in the class.
     */
    private String dealUserFullName;
    private String dealUserId;

    public int getAddCheckId() {
        return addCheckId;
    }

    public void setAddCheckId(int addCheckId) {
        this.addCheckId = addCheckId;
    }

    public String getApplicateDate() {
        return applicateDate;
    }

    public void setApplicateDate(String applicateDate) {
        this.applicateDate = applicateDate;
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

    public String getBelongDepart() {
        return belongDepart;
    }

    public void setBelongDepart(String belongDepart) {
        this.belongDepart = belongDepart;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getDepartManager() {
        return departManager;
    }

    public void setDepartManager(String departManager) {
        this.departManager = departManager;
    }

    public String getDepartTel() {
        return departTel;
    }

    public void setDepartTel(String departTel) {
        this.departTel = departTel;
    }

    public int getHouseEtId() {
        return houseEtId;
    }

    public void setHouseEtId(int houseEtId) {
        this.houseEtId = houseEtId;
    }

    public String getHouseUrl() {
        return houseUrl;
    }

    public void setHouseUrl(String houseUrl) {
        this.houseUrl = houseUrl;
    }

    public int getMaintainerCity() {
        return maintainerCity;
    }

    public void setMaintainerCity(int maintainerCity) {
        this.maintainerCity = maintainerCity;
    }

    public int getMaintainerId() {
        return maintainerId;
    }

    public void setMaintainerId(int maintainerId) {
        this.maintainerId = maintainerId;
    }

    public String getMaintainerName() {
        return maintainerName;
    }

    public void setMaintainerName(String maintainerName) {
        this.maintainerName = maintainerName;
    }

    public String getMaintainerOrgType() {
        return maintainerOrgType;
    }

    public void setMaintainerOrgType(String maintainerOrgType) {
        this.maintainerOrgType = maintainerOrgType;
    }

    public SecurityMapBean getSecurityMap() {
        return securityMap;
    }

    public void setSecurityMap(SecurityMapBean securityMap) {
        this.securityMap = securityMap;
    }

    public List<UrlListBean> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<UrlListBean> urlList) {
        this.urlList = urlList;
    }

    /**
     * Declared after its accessors; null until set, and the setter stores the given list
     * reference.
     */
    private List<UrlListBean> urlList;

    /**
     * Static nested type, so it can be created without an ImageCheck instance.
     */
    public static class SecurityMapBean {

        /**
         * A field starting with a capital letter; its accessors are still named getDealCheckTask
         * and setDealCheckTask. An int, so it defaults to 0.
         */
        private int DealCheckTask;

        public int getDealCheckTask() {
            return DealCheckTask;
        }

        public void setDealCheckTask(int DealCheckTask) {
            this.DealCheckTask = DealCheckTask;
        }
    }

    /**
     * Describes one picture in urlList; each field is a string with no checks.
     */
    public static class UrlListBean {

        /**
         * Both flags are kept as raw strings, and nothing here interprets them.
         */
        private String huxingFlag;
        private String mainFlag;
        private String picPath;
        private String picPosition;

        public String getHuxingFlag() {
            return huxingFlag;
        }

        public void setHuxingFlag(String huxingFlag) {
            this.huxingFlag = huxingFlag;
        }

        public String getMainFlag() {
            return mainFlag;
        }

        public void setMainFlag(String mainFlag) {
            this.mainFlag = mainFlag;
        }

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public String getPicPosition() {
            return picPosition;
        }

        public void setPicPosition(String picPosition) {
            this.picPosition = picPosition;
        }
    }
}
