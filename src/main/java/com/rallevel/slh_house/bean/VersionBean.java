/*
 * Carries version update details as private fields with getters and setters and no logic of its
 * own. The force and update flags are strings, not booleans, so callers must compare their text.
 * The user version is the only int while the latest version code is a string, so comparing the two
 * needs a conversion.
 */
package com.rallevel.slh_house.bean;

/**
 * 版本更新信息
 */

public class VersionBean {

    private String isForce;
    /**
     * The creation date is already text; nothing in this class parses or checks it.
     */
    private String createDateStr;
    /**
     * A primitive int, so an unset value reads as 0 rather than null.
     */
    private int userVersion;
    private String latestVersionName;
    private String latestVersionCode;
    private String content;
    private String url;
    private String isUpdate;

    public String getIsForce() {
        return isForce;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public int getUserVersion() {
        return userVersion;
    }

    public String getLatestVersionName() {
        return latestVersionName;
    }

    public String getLatestVersionCode() {
        return latestVersionCode;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public void setUserVersion(int userVersion) {
        this.userVersion = userVersion;
    }

    public void setLatestVersionName(String latestVersionName) {
        this.latestVersionName = latestVersionName;
    }

    public void setLatestVersionCode(String latestVersionCode) {
        this.latestVersionCode = latestVersionCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }
}
