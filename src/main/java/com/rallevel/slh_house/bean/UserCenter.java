/*
 * Holds the profile's full name, head image address, job name and short department name; each
 * public field also has a getter and setter.
 */
package com.rallevel.slh_house.bean;

/**
 * 个人中心。字段公有：TabMeFragment 还按控件 tag 反射读取（UIUtils.setTextByTag）
 */
public class UserCenter {

    public String fullName; // 姓名
    /**
     * Stored as text; nothing here checks that it is a usable address, so an empty or null value
     * passes through unchanged.
     */
    public String headUrl; // 头像
    public String jobName; // 职位
    public String simpleDeptName; // 部门简称

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getSimpleDeptName() {
        return simpleDeptName;
    }

    public void setSimpleDeptName(String simpleDeptName) {
        this.simpleDeptName = simpleDeptName;
    }
}
