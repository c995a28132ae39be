package com.zenlavia.base;

import org.apache.http.Header;

/**
 * The answer of an app cloud request: the server's envelope, or the transport's failure (statusCode 0 when no
 * HTTP answer came).
 */
public interface MSGCallBack {
    void onFailure(int statusCode, Header[] headers, Throwable e, String error);

    void onSuccess(BaseMsg baseMsg);
}
