package org.synebex.appcloud;

import org.apache.http.Header;

/** The answer to a TaskExecutor request whose body is JSON, parsed by parseResponse; called on the main thread. */
public abstract class JsonResponseHandler<T> {
    /** A 2xx answer and its parsed body. */
    public abstract void onSuccess(int statusCode, Header[] headers, String rawBody, T parsed);

    /** No answer (statusCode 0), an error status, or a body that did not parse. */
    public abstract void onFailure(int statusCode, Header[] headers, Throwable error, String rawBody, T parsed);

    protected abstract T parseResponse(String body, boolean isFailure) throws Throwable;
}
