package org.synebex.appcloud;

import java.io.File;

import org.apache.http.Header;

/** The answer to a TaskExecutor download into a file; called on the main thread. */
public abstract class AsyncFileResponseHandler {
    final File file;

    public AsyncFileResponseHandler(File file) {
        this.file = file;
    }

    public abstract void onSuccess(int statusCode, Header[] headers, File file);

    public abstract void onFailure(int statusCode, Header[] headers, Throwable e, File file);

    /** totalBytes is -1 when the server gives no length. */
    public abstract void onProgress(int bytesWritten, int totalBytes);
}
