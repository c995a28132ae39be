package com.zenlavia.CloudService.Bean;

/** A group's apps, or one app (appid) in it. */
public class AppGroupBean {
    private String groupid;
    private String appid;

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
