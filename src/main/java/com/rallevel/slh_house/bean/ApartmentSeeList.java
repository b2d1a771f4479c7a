/*
 * Plain data holder for one apartment viewing record: who led it, which customer came, the
 * customer's feedback, when it started, and the people who went along, each stored as an id and
 * name pair in the nested class.
 */
package com.rallevel.slh_house.bean;

import java.util.List;

/**
 * 公寓带看记录
 */
public class ApartmentSeeList {

    private String personName;   // 带看人
    private String cusName;      // 客户
    private String cusFeedback;  // 客户反馈
    /**
     * Kept as text, not a number, so it can only be shown as received unless it is parsed first.
     */
    private String startDate;    // 带看时间
    /**
     * Null until set, since no default list is created; code that iterates it must check for null
     * first.
     */
    private List<TakeLookAccompanyListBean> takeLookAccompanyList; // 陪同人

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getCusName() {
        return cusName;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }

    public String getCusFeedback() {
        return cusFeedback;
    }

    public void setCusFeedback(String cusFeedback) {
        this.cusFeedback = cusFeedback;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public List<TakeLookAccompanyListBean> getTakeLookAccompanyList() {
        return takeLookAccompanyList;
    }

    public void setTakeLookAccompanyList(List<TakeLookAccompanyListBean> takeLookAccompanyList) {
        this.takeLookAccompanyList = takeLookAccompanyList;
    }

    public static class TakeLookAccompanyListBean {
        private String accompanyId;
        private String accompanyName;

        public String getAccompanyId() {
            return accompanyId;
        }

        public void setAccompanyId(String accompanyId) {
            this.accompanyId = accompanyId;
        }

        public String getAccompanyName() {
            return accompanyName;
        }

        public void setAccompanyName(String accompanyName) {
            this.accompanyName = accompanyName;
        }
    }
}
