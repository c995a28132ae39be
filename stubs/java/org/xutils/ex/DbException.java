/*
 * Stand-in for xUtils3 (org.xutils, not served): a failed database operation.
 */
package org.xutils.ex;

public class DbException extends BaseException {
    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
