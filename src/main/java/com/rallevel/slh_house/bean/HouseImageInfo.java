/*
 * Describes one picture attached to a house: its path, name, owning house id, display order and
 * flags, plus prospect fields and a nested SecurityMapBean. The class and its nested type both
 * implement Serializable, so the whole object can go through Java serialization. Accessors store
 * and return values unchanged, and most fields are also public for direct access.
 */
package com.rallevel.slh_house.bean;

import java.io.Serializable;

/**
 * 新增房源的图片对象
 *
 */
public class HouseImageInfo implements Serializable {

    public String picPath;//图片地址

    public String houseEtId;//房源id
    public String id;
    public String picName;
    public String mainFlag;//是否是头图
    public String huxingFlag;//0门口照  1大厅照  2卫生间  3代表其他
    public int showOrder;//排序

    public String picPosition;//图片位置
    private String checkStatus;

    /**
     * Leaves every reference field null and showOrder at 0.
     */
    public HouseImageInfo() {

    }

    /**
     * Sets only the path and the order; every other field stays null until its setter runs. For
     * example, new HouseImageInfo(path, 2) gives showOrder 2 with houseEtId, mainFlag and
     * checkStatus all null.
     */
    public HouseImageInfo(String picPath, int showOrder) {
        this.picPath = picPath;
        this.showOrder = showOrder;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getHouseEtId() {
        return houseEtId;
    }

    public void setHouseEtId(String houseEtId) {
        this.houseEtId = houseEtId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getHuxingFlag() {
        return huxingFlag;
    }

    public String getMainFlag() {
        return mainFlag;
    }


    public String getPicPath() {
        return picPath;
    }

    public String getPicPosition() {
        return picPosition;
    }

    public int getShowOrder() {
        return showOrder;
    }

    public void setHuxingFlag(String huxingFlag) {
        this.huxingFlag = huxingFlag;
    }

    public void setMainFlag(String mainFlag) {
        this.mainFlag = mainFlag;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setPicPosition(String picPosition) {
        this.picPosition = picPosition;
    }

    public void setShowOrder(int showOrder) {
        this.showOrder = showOrder;
    }


    /**
     * The prospect fields are public like most of this class, whereas checkStatus and securityMap
     * are private and can be reached only through their accessors.
     */
    public String prospectId;
    public String fullName;
    /**
     * This field name starts with a capital letter. The setter can assign it without this because
     * its parameter, prospectName, differs in case.
     */
    public String ProspectName;

    public String getProspectId() {
        return prospectId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setProspectId(String prospectId) {
        this.prospectId = prospectId;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getProspectName() {
        return ProspectName;
    }

    public void setProspectName(String prospectName) {
        ProspectName = prospectName;
    }

    private SecurityMapBean securityMap;

    public SecurityMapBean getSecurityMap() {
        return securityMap;
    }

    public void setSecurityMap(SecurityMapBean securityMap) {
        this.securityMap = securityMap;
    }

    /**
     * Must stay Serializable, because the outer class holds it in a non-transient field. If a
     * non-null instance were not serializable, serializing the outer object would throw
     * NotSerializableException.
     */
    public static class SecurityMapBean implements Serializable {

        private int EditProspectPic;

        public int getEditProspectPic() {
            return EditProspectPic;
        }

        public void setEditProspectPic(int EditProspectPic) {
            this.EditProspectPic = EditProspectPic;
        }
    }
}
