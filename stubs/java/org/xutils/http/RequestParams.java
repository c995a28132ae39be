/*
 * Stand-in for xUtils3 (org.xutils, not served): one request's address, timeout, save path and body parameters.
 * A File parameter makes a POST multipart; otherwise it is x-www-form-urlencoded (GET puts them in the query).
 */
package org.xutils.http;

import org.xutils.common.task.Priority;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestParams {
    final String uri;
    int connectTimeout = 15 * 1000;
    boolean autoResume;
    String saveFilePath;
    int loadingUpdateMaxTimeSpan = 300;
    final List<Map.Entry<String, Object>> bodyParams = new ArrayList<>();

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /** Every request runs on its own thread here, so the priority orders nothing. */
    public void setPriority(Priority priority) {
    }

    /** A download to an existing partial file asks only for the rest (Range) and appends it. */
    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public void setLoadingUpdateMaxTimeSpan(int loadingUpdateMaxTimeSpan) {
        this.loadingUpdateMaxTimeSpan = loadingUpdateMaxTimeSpan;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new AbstractMap.SimpleEntry<>(name, value));
    }

    public void addBodyParameter(String name, File value) {
        bodyParams.add(new AbstractMap.SimpleEntry<>(name, value));
    }

    @Override
    public String toString() {
        return uri;
    }
}
