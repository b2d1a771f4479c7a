/*
 * Holds one version history entry as three strings; it implements Serializable, and only the name
 * setter reshapes its input.
 */
package com.rallevel.slh_house.bean;

import java.io.Serializable;

public class VersionList implements Serializable {
    public String versionName;
    public String createDateStr;
    public String content;

    public String getVersionName() {
        return versionName;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public String getContent() {
        return content;
    }

    /**
     * Wraps the input in a fixed prefix and suffix, so setVersionName("2.1") stores prefix + "2.1"
     * + suffix, and a null input puts "null" in the middle. Writing the public field directly
     * skips this wrapping.
     */
    public void setVersionName(String versionName) {
        this.versionName = "安居助手"+versionName+"主要更新";
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }
}
