package com.zenlavia.CloudService.Model;

/** An app in the app cloud: its id, name, version and the MD5 of its file. */
public class AppModel {
    private String appid;
    private String name;
    private String version;
    private String md5;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMd5() {
        return md5;
    }
}
