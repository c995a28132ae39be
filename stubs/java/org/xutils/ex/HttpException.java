/*
 * Stand-in for xUtils3 (org.xutils, not served): a reply with an HTTP status outside 2xx; result holds its body.
 */
package org.xutils.ex;

public class HttpException extends BaseException {
    private final int code;
    private String result;

    public HttpException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
