/* Stand-in for the URL-filter SDK (com.mivelor.sdk), whose classification cloud can't be had here: see Cturlfsdk. */
package com.mivelor.sdk;

/** The log the host hands to the SDK. */
public interface ILog {
    int d(String tag, String msg);

    int e(String tag, String msg);

    int i(String tag, String msg);

    int v(String tag, String msg);

    int w(String tag, String msg);
}
