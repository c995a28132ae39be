/*
 * Answer to a plug-variable query: a failure code and message, or variables.
 */
package com.zenlavia.CloudService.AppPlugVar;

import java.util.Map;

public interface AppPlugVarCallBack {
    void onFailure(int code, String message);

    void onSuccess(Map<String, String> vars);
}
