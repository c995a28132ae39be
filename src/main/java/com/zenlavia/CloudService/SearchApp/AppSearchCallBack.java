/*
 * The outcome of an app search: a failure code and message, or the apps found.
 */
package com.zenlavia.CloudService.SearchApp;

import com.zenlavia.CloudService.Model.AppModel;
import com.zenlavia.CloudService.Model.AppQueryModel;

public interface AppSearchCallBack {
    void onFailure(int code, String message);

    void onSuccess(int code, AppQueryModel<AppModel> result);
}
