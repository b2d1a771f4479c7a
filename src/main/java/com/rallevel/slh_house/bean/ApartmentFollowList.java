/*
 * Plain data holder for one apartment follow-up record, holding the content, the person and the
 * time, each behind a getter and setter pair.
 */
package com.rallevel.slh_house.bean;

/**
 * 公寓跟进记录
 */
public class ApartmentFollowList {

    private String descInfo;   // 跟进内容
    private String userName;   // 跟进人
    /**
     * Follow time in milliseconds; 0 when the server sends none.
     */
    private long followDate;

    public String getDescInfo() {
        return descInfo;
    }

    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getFollowDate() {
        return followDate;
    }

    public void setFollowDate(long followDate) {
        this.followDate = followDate;
    }
}
