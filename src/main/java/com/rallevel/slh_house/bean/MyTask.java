/*
 * Holds one task's id, type, title, status, description, business id, receiver id and name,
 * creation date and useid as strings behind plain accessors. Codes and dates stay as text, so
 * callers compare or parse them themselves.
 */
package com.rallevel.slh_house.bean;

/**
 * 待办任务（服务器返回）
 */
public class MyTask {

    private String id;
    /**
     * A string code; callers compare it as text and must allow null.
     */
    private String type; // 任务类型
    private String title;
    private String status; // 任务状态
    private String descInfo; // 任务描述
    /**
     * Identifies the record the task is about; this class attaches no meaning to it beyond storing
     * it.
     */
    private String businessId;
    private String receiveUser;
    private String receiveName;
    /**
     * The plural name stands as is; it holds one string and nothing here parses it.
     */
    private String creationDates;
    private String useid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescInfo() {
        return descInfo;
    }

    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getReceiveUser() {
        return receiveUser;
    }

    public void setReceiveUser(String receiveUser) {
        this.receiveUser = receiveUser;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getCreationDates() {
        return creationDates;
    }

    public void setCreationDates(String creationDates) {
        this.creationDates = creationDates;
    }

    public String getUseid() {
        return useid;
    }

    public void setUseid(String useid) {
        this.useid = useid;
    }
}
