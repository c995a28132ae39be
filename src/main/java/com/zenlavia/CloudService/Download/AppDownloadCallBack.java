package com.zenlavia.CloudService.Download;

public interface AppDownloadCallBack {
    /**
     * The file is there: code 0 from the cache, 1 freshly downloaded. Returning true takes it (a download is then
     * kept in the cache; a cache hit needs no download).
     */
    boolean onDownLoadSuccess(int code, String filePath);

    void onFailure(int code, String message);

    void onProgress(int currBytes, int totalBytes, String speed);
}
