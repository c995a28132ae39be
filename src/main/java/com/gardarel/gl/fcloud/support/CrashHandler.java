/*
 * Replaces the process's default uncaught-exception handler so a crash relaunches MainActivity
 * with a crash marker and then kills the process. init must run first because the handler uses the
 * stored context. A shared Properties report is filled by collectDeviceInfo and collectStackTrace
 * and written by saveCrashReport to a private ".cr" file in the app's files directory.
 * clearCrashFiles finds and deletes such files through CrashFileFilter.
 */
package com.gardarel.gl.fcloud.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;

import com.gardarel.gl.fcloud.ui.activity.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Properties;
import java.util.TreeSet;

/**
 * 异常收集
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";
    public static final boolean DEBUG = true;
    /**
     * Created lazily; getInstance returns this same object on every later call.
     */
    private static CrashHandler instance = null;
    private static final String VERSION_NAME_KEY = "appVersionName";
    private static final String VERSION_CODE_KEY = "appVersionCode";
    private static final String STACK_TRACE_KEY = "STACK_TRACE";
    private static final String CRASH_FILE_SUFFIX = ".cr";
    private Context context;
    /**
     * Accumulates entries across calls and is never cleared in this class, so a later save also
     * contains earlier entries.
     */
    private Properties report = new Properties();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param ctx
     */
    public void init(Context ctx) {
        context = ctx;
        // From here on, an uncaught exception on a thread without its own handler reaches
        // uncaughtException; context is set first because that method needs it.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /*
	 * (non-Javadoc)
	 *
	 * @see
	 * java.lang.Thread.UncaughtExceptionHandler#uncaughtException(java.lang
	 * .Thread, java.lang.Throwable)
	 */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        handleException(ex);
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context, and CLEAR_TOP
        // clears activities above MainActivity. The "crashFlag"="Y" extra marks the relaunch as
        // following a crash.
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        // 关闭所有的activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("crashFlag", "Y");// 发生异常重新开启主界面，重新开启需要后台初始化标识
        intent.putExtras(bundle);
        context.startActivity(intent);
        // Killing the process comes last so the activity start has already been requested;
        // reversing the two lines would end the process before the relaunch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Logs a warning when given null; the result is true in both branches.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            Log.w(TAG, "handleException --- ex==null");
            return true;
        }
        return true;
    }

    /**
     * Relies on the context stored by init.
     */
    public void clearCrashFiles() {
        deleteOldCrashFiles(context);
    }

    private void deleteOldCrashFiles(final Context context) {
        String[] fileNames = listCrashFiles(context);

        // dir.list returns null when the directory cannot be read, hence the check.
        if (fileNames != null && fileNames.length > 0) {
            // The TreeSet sorts the names and drops duplicates before deletion; the result of each
            // delete is ignored.
            TreeSet<String> sortedFiles = new TreeSet<String>();
            sortedFiles.addAll(Arrays.asList(fileNames));
            for (String fileName : sortedFiles) {
                File file = new File(context.getFilesDir(), fileName);
                file.delete();
            }
        }
    }

    @SuppressWarnings("unused")
    private String readFile(File f) {
        byte[] buf = null;
        try {
            FileInputStream fis = new FileInputStream(f);
            buf = new byte[fis.available()];
            fis.read(buf);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            e.printStackTrace();
        }
        return new String(buf);
    }

    private String[] listCrashFiles(final Context context) {
        File dir = context.getFilesDir();
        // Lists only names ending in ".cr", through CrashFileFilter.
        String[] files = dir.list(new CrashFileFilter(this));
        return files;
    }

    private void collectStackTrace(Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // Writes the full trace, then the loop prints each cause's own trace into the same writer
        // before the text is taken.
        ex.printStackTrace(pw);

        Throwable t = ex.getCause();
        while (t != null) {
            t.printStackTrace(pw);
            t = t.getCause();
        }
        String stackTrace = sw.toString();
        pw.close();

        // Properties rejects null values, so "EXEPTION" is stored only when a message exists.
        if (ex.getLocalizedMessage() != null) {
            report.put("EXEPTION", ex.getLocalizedMessage());
        }

        // 错误信息
        report.put(STACK_TRACE_KEY, stackTrace);
    }

    private String saveCrashReport(Throwable ex) {
        // 保存错误报告文件
        String crashFileName = null;
        FileOutputStream trace = null;
        try {
            Time time = new Time("GMT+8");
            time.setToNow();
            int date = time.year * 10000 + time.month * 100 + time.monthDay;// 日期
            // Time is packed by place value as hour*10000 + minute*100 + second, e.g. 9:05:07
            // gives 90507, with no leading zero; the date part is packed the same way from the
            // Time fields.
            int minute = time.hour * 10000 + time.minute * 100; // 时间（精确到分）
            // Two saves within the same second produce the same name, and MODE_PRIVATE makes the
            // later write replace the earlier file.
            crashFileName = new String("crash-" + date + "-" + (minute + time.second)
                    + CRASH_FILE_SUFFIX);// 文件名称

            // openFileOutput writes into the app's files directory, the same place listCrashFiles
            // scans.
            trace = context.openFileOutput(crashFileName, Context.MODE_PRIVATE);
            report.store(trace, "");
            trace.flush();
            trace.close();
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing report file...", e);
            e.printStackTrace();
            crashFileName = null;
        }
        // Returns the file name, or null if any step of writing failed.
        return crashFileName;
    }

    /**
     * 收集程序崩溃的设备信息
     *
     * @param ctx
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            // The version name falls back to "not set"; the version code is turned into a string,
            // the form Properties.store needs.
            if (pi != null) {
                report.put(VERSION_NAME_KEY,
                        pi.versionName == null ? "not set" : pi.versionName);
                report.put(VERSION_CODE_KEY, "" + pi.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Error while collect package info", e);
            e.printStackTrace();
        }
        // 使用反射来收集设备信息.在Build类中包含各种设备信息,
        // 例如: 系统版本号,设备生产商 等帮助调试程序的有用信息
        Field[] fields = Build.class.getDeclaredFields();
        // Each Build field is read with get(null) and stored under its own name. A field that
        // cannot be read this way is logged and skipped without stopping the loop.
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                report.put(field.getName(), "" + field.get(null));
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(TAG, "Error while collect crash info", e);
                e.printStackTrace();
            }
        }
    }
}
