/*
 * Holds one image's address, position code and huxingFlag as strings behind plain accessors;
 * values are stored as given.
 */
package com.rallevel.slh_house.bean.eventbus;

import java.io.Serializable;

/**
 * 审核页与浏览页显示的一张图片；以列表放入 Intent，所以是 Serializable。
 */
public class TaskImageBean implements Serializable {
    private String imageUrl;
    private String imageType;  // 图片位置编码
    /**
     * A string flag: readers compare its text, and null means unset.
     */
    private String huxingFlag; // 户型图标记

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getHuxingFlag() {
        return huxingFlag;
    }

    public void setHuxingFlag(String huxingFlag) {
        this.huxingFlag = huxingFlag;
    }
}
