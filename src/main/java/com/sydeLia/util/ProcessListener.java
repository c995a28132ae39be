/*
 * Callbacks a scan reports through: a progress value, a single result and a result list.
 */
package com.sydeLia.util;

import java.util.List;

public interface ProcessListener {
	public void onProgress(int progress);

	public void onScanResult(ScanItem item);

	public void onScanResults(List<ScanItem> item);
}
