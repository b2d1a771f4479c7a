/*
 * Holds one house key record and presents its end date in readable form. Id, serialno, brokerid
 * and brokername start as empty strings, so their getters return "" rather than null before they
 * are set. The other fields start as null. The class and its nested SecurityMapBean are both
 * Serializable, so the record can go through Java serialization as a whole.
 */
package com.rallevel.slh_house.bean;

import com.rallevel.slh_house.utils.MyUtils;

import java.io.Serializable;

public class HouseKey implements Serializable{
    private String Id = "";
    private String serialno ="";
    private String houseEtId;
    private String brokerid ="";
    private String brokername ="";
    private String keyCertPic;
    private String keyEndDate;
    private String auditStatus;

    private String checkStatus;

    public String getHouseEtId() {
        return houseEtId;
    }

    public void setHouseEtId(String houseEtId) {
        this.houseEtId = houseEtId;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getBrokerid() {
        return brokerid;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setBrokerid(String brokerid) {
        this.brokerid = brokerid;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getBrokername() {
        return brokername;
    }

    public void setBrokername(String brokername) {
        this.brokername = brokername;
    }

    public String getKeyCertPic() {
        return keyCertPic;
    }

    public String getKeyEndDate() {
        // Starts from the raw stored value so that the same value can be returned unchanged when
        // conversion fails.
        String time = keyEndDate;
        try {
            // Parses the stored string as a long and formats it with MyUtils.convert using the
            // pattern yyyy-MM-dd. A null or non-numeric value makes parseLong throw, and the catch
            // absorbs it, as it does any exception from convert. So after setKeyEndDate("abc"),
            // getKeyEndDate() returns "abc", and a null value returns null. Numeric values are
            // reformatted on every read, so a value read back does not match what was set.
            time = MyUtils.convert(Long.parseLong(keyEndDate), "yyyy-MM-dd");
        } catch (Exception e) {
            // not a timestamp: return the raw value
        }
        return  time;
    }

    public void setKeyCertPic(String keyCertPic) {
        this.keyCertPic = keyCertPic;
    }

    /**
     * Stores the value as given; conversion happens only when the value is read through
     * getKeyEndDate.
     */
    public void setKeyEndDate(String keyEndDate) {
        this.keyEndDate = keyEndDate;
    }

    public static class SecurityMapBean implements Serializable {

        private int EditKey;

        public int getEditKey() {
            return EditKey;
        }

        public void setEditKey(int EditKey) {
            this.EditKey = EditKey;
        }
    }

    private SecurityMapBean securityMap;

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
}
