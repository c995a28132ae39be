/*
 * Turns each AppURL lookup into an ApiRequests call and wraps the caller's AppURLCallBack in a
 * UrlCallback, which maps the MSGCallBack answer back to it. A group lookup serializes the group
 * to JSON first. A transport failure becomes code -2. When no HTTP status came, a connectivity
 * check runs before that report. An envelope whose status is below BaseMsg.suc becomes code -3
 * with the envelope's log text. Any other envelope passes its status through, with msg as the URL.
 */
package org.synebex.appcloud;

import android.content.Context;
import android.util.Log;

import com.zenlavia.CloudService.Bean.AppGroupBean;
import com.zenlavia.CloudService.Download.AppURL;
import com.zenlavia.CloudService.Download.AppURLCallBack;
import com.zenlavia.base.BaseMsg;
import com.zenlavia.base.MSGCallBack;

import org.apache.http.Header;

/**
 * The download URLs of the app cloud (the AppURL service that AppDownloadManager looks up): of an app id, of an app
 * in a group, and of an app id bound to this app.
 */
public class AppUrlResolver implements AppURL {
    final Context context;
    final JsonParser serializer = new JsonParser();

    public AppUrlResolver(Context context) {
        this.context = context;
    }

    @Override
    public void getdownloadUrl(String appid, AppURLCallBack callback) {
        ApiRequests.requestAppUrl(context, appid, false, new UrlCallback(context, callback));
    }

    @Override
    public void getdownloadUrl(AppGroupBean group, AppURLCallBack callback) {
        // The group is sent as its Gson JSON text, so the request carries the group's field names
        // and values.
        ApiRequests.requestGroupAppUrl(context, serializer.toJson(group), false, new UrlCallback(context, callback));
    }

    @Override
    public void getdownloadUrlNolyAppid(String appid, AppURLCallBack callback) {
        ApiRequests.requestBindAppUrl(context, appid, false, new UrlCallback(context, callback));
    }

    static class UrlCallback implements MSGCallBack {
        final Context context;
        final AppURLCallBack callback;

        UrlCallback(Context context, AppURLCallBack callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable e, String error) {
            // Status 0 means no HTTP answer came, so only then is connectivity checked. The check
            // only logs and leaves the reported code at -2.
            if (statusCode == 0) {
                NetworkCheck.checkConnection(context);
            }
            Log.e("get url", "onFailure:" + error, e);
            callback.onFailure(-2, "get url An unexpected network error occurred.");
        }

        @Override
        public void onSuccess(BaseMsg baseMsg) {
            // A status at or above suc counts as success: with suc 0, a stutes of 0 succeeds and a
            // stutes of -1 goes to the -3 branch.
            if (baseMsg.getStutes() >= BaseMsg.suc) {
                callback.onSuccess(baseMsg.getStutes(), baseMsg.getMsg());
            } else {
                callback.onFailure(-3, baseMsg.log());
            }
        }
    }
}
