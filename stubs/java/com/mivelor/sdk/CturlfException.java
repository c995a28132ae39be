/* Stand-in for the URL-filter SDK (com.mivelor.sdk), whose classification cloud can't be had here: see Cturlfsdk. */
package com.mivelor.sdk;

/** An SDK failure, such as a bad connection string or a call before init. */
public class CturlfException extends Exception {
    public CturlfException(String message) {
        super(message);
    }
}
