/*
 * Stand-in for xUtils3 (org.xutils, not served): the HTTP methods used.
 */
package org.xutils.http;

public enum HttpMethod {
    GET, POST
}
