/*
 * Collects device properties used to identify a phone. Build constants fill most fields at
 * construction, and the constructor adds screen size, device id, CPU info, total memory and Wi-Fi
 * MAC through helper calls. getZenlaviaDeviceID hashes the device id if present, otherwise the
 * MAC, otherwise the concatenation of all Build fields. getAvailMemory and getTotalMemory return
 * sizes formatted for display.
 */
package com.zenlavia.base;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.os.Build;
import android.text.format.Formatter;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;

import org.synebex.appcloud.CpuInfo;
import org.synebex.appcloud.Md5Util;
import org.synebex.appcloud.PhoneInfo;
import org.synebex.appcloud.WifiMacReader;

/**
 * Every field is a String or a long, so the whole object can be serialized.
 */
public class DeviceInfo implements Serializable
{

    private String model = Build.MODEL;
    private String version_sdk = Build.VERSION.SDK;
    private String version_release = Build.VERSION.RELEASE;
    private String board = Build.BOARD;
    private String brand = Build.BRAND;

    private String CPU_ABI = Build.CPU_ABI;
    private String CPU_ABI2 = Build.CPU_ABI2;
    private String display = Build.DISPLAY;
    private String device = Build.DEVICE;
    private String fingerprint = Build.FINGERPRINT;
    private String product = Build.PRODUCT;
    private String radio = Build.RADIO;

    private String raditagso = Build.TAGS;
    private long time = Build.TIME;
    private String type = Build.TYPE;
    private String user = Build.USER;
    private String hardware = Build.HARDWARE;

    private String host = Build.HOST;
    private String hid = Build.ID;
    private String displaywh = null;
    private String deviceid = null;
    private String cpuinfo = null;
    private String totalmemory = null;
    private String wifimacaddress = null;

    public DeviceInfo(Context context)
    {
        displaywh = getDisplayWH(context);
        deviceid = PhoneInfo.getDeviceId(context);
        cpuinfo = CpuInfo.readCpuInfo();
        totalmemory = getTotalMemory(context);
        wifimacaddress = WifiMacReader.getWifiMac(context);
    }

    /**
     * The first non-null of device id and MAC wins, so the result changes if a device id becomes
     * available after the MAC was used.
     */
    public static String getZenlaviaDeviceID(DeviceInfo deviceinfo)
    {
        if (deviceinfo.deviceid != null)
        {
            return Md5Util.digestString(deviceinfo.deviceid);
        } else if (deviceinfo.wifimacaddress != null)
        {
            return Md5Util.digestString(deviceinfo.wifimacaddress);
        } else
        {
            // Fields are appended with no separator, so the append order defines the hash input; a
            // null field appends the text null.
            StringBuffer sb = new StringBuffer();
            sb.append(deviceinfo.model);
            sb.append(deviceinfo.version_sdk);
            sb.append(deviceinfo.version_release);
            sb.append(deviceinfo.board);
            sb.append(deviceinfo.brand);
            sb.append(deviceinfo.CPU_ABI);
            sb.append(deviceinfo.CPU_ABI2);
            sb.append(deviceinfo.display);
            sb.append(deviceinfo.device);
            sb.append(deviceinfo.fingerprint);
            sb.append(deviceinfo.product);
            sb.append(deviceinfo.radio);
            sb.append(deviceinfo.raditagso);
            sb.append(deviceinfo.time);
            sb.append(deviceinfo.type);
            sb.append(deviceinfo.user);
            sb.append(deviceinfo.hardware);
            sb.append(deviceinfo.host);
            sb.append(deviceinfo.hid);
            return Md5Util.digestString(sb.toString());
        }

    }

    public static String getAvailMemory(Context context)
    {// 获取android当前可用内存大小
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo mi = new MemoryInfo();
        // availMem is filled in bytes.
        am.getMemoryInfo(mi);
        return Formatter.formatFileSize(context, mi.availMem);// 将获取的内存大小规格化
    }

    public static String getDisplayWH(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Joined as width*height, for example 1080*1920.
        return wm.getDefaultDisplay().getWidth() + "*" + wm.getDefaultDisplay().getHeight();
    }

    public static String getTotalMemory(Context context)
    {
        // Stays 0 when the file can't be read, which yields a formatted zero size.
        long initial_memory = 0;

        try
        {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            String[] arrayOfString;

            // first line of /proc/meminfo is MemTotal in kB
            arrayOfString = localBufferedReader.readLine().split("\\s+");
            for (String num : arrayOfString)
            {
                // The second whitespace-separated field is the kB figure, and multiplying by 1024L
                // gives bytes: MemTotal: 2048000 kB becomes 2097152000 bytes.
                initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;
                localBufferedReader.close();
            }
        } catch (IOException e)
        {
        }
        return Formatter.formatFileSize(context, initial_memory);
    }
}
