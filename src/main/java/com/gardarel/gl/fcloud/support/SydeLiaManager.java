/*
 * Holds one shared scanner, created on the first request and dropped by stopScan so that the next
 * request builds a fresh one. ScanEventListener reads the same static field directly.
 */
package com.gardarel.gl.fcloud.support;

import android.app.Activity;

import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.sydeLia.util.ProcessListener;
import com.sydeLia.util.ScanController;
import com.sydeLia.util.ScanListener;

public class SydeLiaManager {
    static ScanController scanner;

    private SydeLiaManager(){}

    /**延迟加载模式**/
    public static ScanController getScanner(Activity activity){
        // Creation is double-checked. The first caller's activity is captured in the scanner and
        // its listener, and later calls return that same instance whatever activity they pass.
        if (scanner==null) {
            synchronized (ScanController.class) {
                if (scanner==null)
                    scanner=new ScanController(activity, createScanListener(activity),true);
            }
        }
        return scanner;
    }

    /**创建病毒扫描事件侦听器**/
    private static ScanListener createScanListener(Activity activity) {
        return new ScanEventListener(activity);
    }

    /**创建事件侦听器**/
    public static ProcessListener createScanCallback(Activity activity) {
        return new VirusScanCallback(activity);
    }

    public static void stopScan(Activity activity){
        if(EmptyCheck.isNotEmpty(scanner)){
            scanner.stopProcessMonitor(activity);
        }
        scanner=null;
    }

}
