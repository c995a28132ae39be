/*
 * The outcome of an update check: a failure code and message, or the apps that have newer
 * versions.
 */
package com.zenlavia.CloudService.Update;

import com.zenlavia.CloudService.Model.AppModel;
import com.zenlavia.CloudService.Model.AppQueryModel;

public interface VersionCallBack {
    void onFailure(int code, String message);

    void onSuccess(int code, AppQueryModel<AppModel> result);
}
