/*
 * When a page's application cache reaches its quota, grants a new quota of twice the storage the
 * page requires.
 */
package com.gardarel.basiclib.util;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

/**
 * WebChromeClient子类，用来处理应用缓存超过限制的问题
 */
final class AppCacheChromeClient extends WebChromeClient {

	@Override
	public void onReachedMaxAppCacheSize(long requiredStorage,
			long quota, WebStorage.QuotaUpdater quotaUpdater) {
		quotaUpdater.updateQuota(2 * requiredStorage);
	}

}
