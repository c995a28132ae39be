/*
 * Detects the host system from the os.name property and caches the result.
 */
package com.mivelor.av.jvse;

enum OperatingSystem {

	LINUX,
	WINDOWS,
	MACOS,
	UNKNOWN;
	
	/**
	 * UNKNOWN also marks "not yet detected", so an unrecognised name is looked up again on every
	 * call.
	 */
	private static OperatingSystem currentSystem = OperatingSystem.UNKNOWN;  
	public static OperatingSystem system() {

		String osName;
		
		if (UNKNOWN == currentSystem) {
			osName = System.getProperty("os.name");
			if (osName.startsWith("Linux")) {
				currentSystem = LINUX;
			} else if (osName.startsWith("Windows")) {
				currentSystem = WINDOWS;
			} else if (osName.startsWith("Apple")) {
				currentSystem = MACOS;
			} else {
				currentSystem = UNKNOWN;
			}
		}
		
		return currentSystem;
	}
}
