/*
 * Serializable description of one app release: version number as text, release notes, whether the
 * update is forced, a publish time and the update address.
 */
package com.gardarel.gl.fcloud.model;

import java.io.Serializable;

/**
 * App版本信息
 */
public class VersionVo implements Serializable {

    private String versionNum;
    private String describe;
    /**
     * False unless set, so a reply without this value is read as an optional update.
     */
    private boolean forcedUpdate;
    /**
     * A plain long with no unit fixed by this class; 0 when never set.
     */
    private long publishTime;
    private String updateUrl;

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public boolean isForcedUpdate() {
        return forcedUpdate;
    }

    public void setForcedUpdate(boolean forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}
