/*
 * Stand-in for xUtils3 (org.xutils, not served): base of its exceptions.
 */
package org.xutils.ex;

import java.io.IOException;

public class BaseException extends IOException {
    public BaseException(String detailMessage) {
        super(detailMessage);
    }

    public BaseException(Throwable cause) {
        super(cause);
    }
}
