/*
 * Holds a notice's id, title, content, publisher name and publish time behind plain accessors.
 */
package com.rallevel.slh_house.bean;

/**
 * 公告
 */
public class NoticeItemBean {

    private String id;
    private String title;
    private String content;
    private String publishUserName;
    /**
     * Primitive, so it cannot be null: an unset time reads as 0 milliseconds, which a date
     * formatter shows as the epoch.
     */
    private long publishDate; // 发布时间，毫秒

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getPublishUserName() {
        return publishUserName;
    }

    public void setPublishUserName(String publishUserName) {
        this.publishUserName = publishUserName;
    }

    public long getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(long publishDate) {
        this.publishDate = publishDate;
    }
}
