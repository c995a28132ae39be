/*
 * Holds three name strings; two items are equal when their detection names match.
 */
package com.sydeLia.util;

public class ScanItem {

	public String objectName = "";

	public String detectionName = "";

	public String archiveName = "";

	public boolean equals(Object o) {
		ScanItem other = (ScanItem) o;
		return detectionName.equals(other.detectionName);
	}
}
