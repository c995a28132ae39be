/*
 * Accepts a directory entry only when its name ends in ".txt", the suffix that crash reports are
 * saved with.
 */
package com.gardarel.manager.log.analytics;

import java.io.File;
import java.io.FilenameFilter;

class CrashFileFilter implements FilenameFilter {


	final CrashHandler crashHandler;

	CrashFileFilter(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(".txt");
	}
}
