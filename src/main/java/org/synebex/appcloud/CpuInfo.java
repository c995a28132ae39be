package org.synebex.appcloud;

import java.io.IOException;
import java.io.RandomAccessFile;

public class CpuInfo {
    public static String readCpuInfo() {
        String info;
        try {
            byte[] buffer = new byte[1024];
            new RandomAccessFile("/proc/cpuinfo", "").read(buffer);
            info = new String(buffer);
            int indexOf = info.indexOf('\u0000');
            if (indexOf != -1) {
                info = info.substring(0, indexOf);
            }
        } catch (IOException e) {
            e.printStackTrace();
            info = "";
        }
        return info;
    }
}
