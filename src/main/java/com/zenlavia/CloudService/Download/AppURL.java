package com.zenlavia.CloudService.Download;

import com.zenlavia.CloudService.Bean.AppGroupBean;

/** Gives the download URL of an app: by app id, of an app in a group, or of an app id bound to this app. */
public interface AppURL {
    void getdownloadUrl(String appid, AppURLCallBack callback);

    void getdownloadUrl(AppGroupBean group, AppURLCallBack callback);

    void getdownloadUrlNolyAppid(String appid, AppURLCallBack callback);
}
