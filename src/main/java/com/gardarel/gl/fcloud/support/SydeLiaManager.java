package com.gardarel.gl.fcloud.support;

import android.app.Activity;

import com.gardarel.mobilelib.util.basic.EmptyCheck;

public class SydeLiaManager {
    static com.sydeLia.util.j scanner;

    /**
     * Static access only.
     */
    private SydeLiaManager(){}

    /**延迟加载模式**/
    public static com.sydeLia.util.j getScanner(Activity activity){
        // Created lazily once under a class lock. Later calls ignore their activity and return the
        // first instance.
        if (scanner==null) {
            synchronized (com.sydeLia.util.j.class) {
                if (scanner==null)
                    scanner=new com.sydeLia.util.j(activity, createScanListener(activity),true);
            }
        }
        return scanner;
    }

    /**创建病毒扫描事件侦听器**/
    private static com.sydeLia.util.k createScanListener(Activity activity) {
        return new ScanEventListener(activity);
    }

    /**创建事件侦听器**/
    public static com.sydeLia.util.g createScanCallback(Activity activity) {
        return new VirusScanCallback(activity);
    }

    public static void stopScan(Activity activity){
        if(EmptyCheck.isNotEmpty(scanner)){
            scanner.b(activity);
        }
        // Cleared even when no instance existed, so the next getScanner builds a new one.
        scanner=null;
    }

}
