package com.sydeLia.util;

/**
 * Callbacks for scan items, detected threats and status text.
 */
public interface ScanListener {
	void onScanItem(ScanItem item);
	void onThreatDetected(Threat foundThreat);
	void onStatus(String string);
}
