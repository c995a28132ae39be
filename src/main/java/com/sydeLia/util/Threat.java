package com.sydeLia.util;

/**
 * One detection, filled in from a scanner notification and passed to the listener.
 */
public class Threat {
	
	/* name of the scanned object holding the detection */
	public String objectName;
	/* detection name reported by the engine */
	public String detectionName;
}
