/*
 * Accepts only names ending in ".cr", the suffix CrashHandler gives its report files; the stored
 * handler is not consulted.
 */
package com.gardarel.gl.fcloud.support;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 过滤crash文件
 *
 */
class CrashFileFilter implements FilenameFilter {
    final CrashHandler crashHandler;

    CrashFileFilter(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }
    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".cr");
    }
}
