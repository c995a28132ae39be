package com.zenlavia.CloudService.Download;

import android.content.Context;

import com.zenlavia.CloudService.Bean.AppGroupBean;
import com.zenlavia.CloudService.Model.AppModel;

import java.io.IOException;

/** Downloads an app's file: of a found app (MD5-checked and cached), of an app in a group, or of an app id. */
public interface AppDownload {
    void download(AppModel model, Context context, AppDownloadCallBack callback) throws IOException;

    void download(AppModel model, AppGroupBean group, Context context, AppDownloadCallBack callback) throws IOException;

    void download(String appid, Context context, AppDownloadCallBack callback) throws IOException;
}
