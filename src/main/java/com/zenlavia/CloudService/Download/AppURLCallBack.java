/*
 * The outcome of a download URL lookup: a failure code and message, or the URL.
 */
package com.zenlavia.CloudService.Download;

public interface AppURLCallBack {
    void onFailure(int statusCode, String message);

    void onSuccess(int statusCode, String url);
}
