package com.zenlavia.CloudService.Bean;

/** Search by app id. */
public class AppSearchBean {
    private String appid;

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
