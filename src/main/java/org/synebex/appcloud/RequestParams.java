package org.synebex.appcloud;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/** The parameters of a request, sent in the query (GET) or as a form (POST). */
public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    /** The parameters URL-encoded: key=value&amp;... */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(Uri.encode(e.getKey())).append('=')
                    .append(e.getValue() == null ? "" : Uri.encode(e.getValue()));
        }
        return text.toString();
    }
}
