/*
 * Holds one message's id, type, title, content, two date fields, receiver id and name, read flag,
 * business id and useid as strings behind plain accessors. Nothing parses the dates or the flags,
 * so codes such as type and isRead are compared as text.
 */
package com.rallevel.slh_house.bean;

/**
 * 消息中心的一条消息（服务器返回）
 */
public class MessageCenterBean {

    private String id;
    private String type; // 11 为无详情的消息
    private String title;
    private String content;
    /**
     * creationDate and createDateStr sit side by side; nothing here derives one from the other, so
     * each holds whatever was set into it.
     */
    private String creationDate;
    private String createDateStr;
    private String receiveId;
    private String receiveName;
    /**
     * A string, so a check must compare "0" or "1" as text; null matches neither.
     */
    private String isRead; // 0 未读 1 已读
    private String businessId; // 房源id
    /**
     * Named useid as it stands; nothing in this class relates it to receiveId.
     */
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getUseid() {
        return useid;
    }

    public void setUseid(String useid) {
        this.useid = useid;
    }
}
