/*
 * Installs itself as the default handler for uncaught exceptions in the whole process. When a
 * thread dies, it gathers the package version data, every declared Build field and the throwable's
 * cause chain into one shared Properties object. It writes that object to a timestamped .txt file
 * named from the report directory, then kills the process. init must run before any crash, because
 * it supplies the Context and the directory that the handling path uses. Report files can also be
 * listed and deleted from the app's files directory.
 */
package com.gardarel.manager.log.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;
import java.util.SortedSet;
import java.util.TreeSet;

public class CrashHandler   implements Thread.UncaughtExceptionHandler {


    public static final String TAG = "CrashHandler";
    private static final String VERSION_NAME_KEY = "appVersionName";
    private static final String VERSION_CODE_KEY = "appVersionCode";
    private static final String STACK_TRACE_KEY = "STACK_TRACE";
    private static final String FILE_SUFFIX = ".txt";
    private Context context;
    private Properties properties;
    public static final boolean enabled = true;
    private static CrashHandler instance;

    /**
     * This prefix is joined straight onto each file name, so a directory given here must end with
     * a separator. For example, "/data/logs/" yields "/data/logs/crash-...".
     */
    private String reportDir = "";

    private CrashHandler() {
        // Report keys build up in this one map for the singleton's whole life; nothing here clears
        // them.
        properties = new Properties();

    }

    /**
     * 单例模式
     * @return 一个唯一的CrashHandler单例模式实例化对象
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 初始化这个类
     * 替换系统默认的异常处理，由本程序进行处理而不使用系统的
     * @param context 上下文
     * @param reportDir 错误报告文件保存目录
     */

    public void init(Context context,String reportDir) {
        this.context = context;
        this.reportDir = reportDir;
        // After this call, any thread that dies without catching its exception is routed to
        // uncaughtException. The previous default handler is not kept or called.
        Thread.setDefaultUncaughtExceptionHandler(this);

    }

    /**
     * 当一个异常没有被捕捉的时候调用 : Handles the uncaught exception
     */
    @Override
    public void uncaughtException(Thread t, Throwable ex) {

        // The report is written before the process is killed, so the file is on disk by the time
        // the app dies.
        handleException(ex);
        android.os.Process.killProcess(android.os.Process.myPid());//结束进程

    }

    /**
     * 这个类完全负责对异常信息的处理
     * @param ex 异常信息
     * @return 总是返回true
     */
    private boolean handleException(Throwable ex){
        // A null throwable is only logged and no report is written, yet true is still returned.
        if (ex == null) {
            Log.w(TAG, "handleException --- ex==null");
            return true;
        }

        // Device data and the stack trace must both be in properties before saveReport stores
        // them, which is why saveReport runs last.
        Logger.printToStdout( "收集设备信息crash... ");
        //添加设备信息
        collectDeviceInfo(context);
        //收集错误信息
        collectStackTrace(ex);
        Logger.printToStdout( "保存错误报告文件 crash... ");
        //保持错误信息到文件
        saveReport(ex);
        return true;
    }

    /**
     * Deletes all report files.
     */
    public void clearReports() {
        deleteReportFiles(context);
    }

    private void deleteReportFiles(Context ctx) {
        // Names come from the app's files directory, and deletion resolves them against the same
        // directory.
        String[] files = listReportFiles(ctx);
        // list returns null when the directory cannot be read, so both null and an empty array
        // mean there is nothing to delete.
        if (files != null && files.length > 0) {
            // Sorting makes deletion run in lexical order; with crash-yyyyMMddHHmmss names, that
            // means oldest first.
            SortedSet<String> sortedFiles = new TreeSet<String>();
            sortedFiles.addAll(Arrays.asList(files));
            for (String fileName : sortedFiles) {
                File file = new File(ctx.getFilesDir(), fileName);
                file.delete();
            }
        }
    }

    private String readFile(File file) {
        FileInputStream inputStream;
        byte[] buffer = null;
        try {
            inputStream = new FileInputStream(file);
            buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            e.printStackTrace();
        }
        return new String(buffer);
    }
    private String[] listReportFiles(Context ctx) {
        return ctx.getFilesDir().list(new CrashFileFilter(this));
    }


    /**
     * 收集错误信息，包括所有的cause
     * @param th 异常信息
     */
    private void collectStackTrace(Throwable th) {
        // The top throwable is printed first, then each cause reached through getCause in turn,
        // all into one in-memory string.
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        th.printStackTrace(printWriter);
        Throwable cause = th.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        final String stacktraceAsString = result.toString();
        printWriter.close();

        // The message key is set only when the message is non-null, since a Properties map rejects
        // null values.
        if (th.getLocalizedMessage() != null) {
            properties.put("EXEPTION",
                    th.getLocalizedMessage());
        }
        properties.put(STACK_TRACE_KEY, stacktraceAsString);

    }

    /**
     * Saves the report to a file.
     * @return null on error, otherwise the filename
     */
    private String saveReport(Throwable th) {

        String filename = null;
        String localfilename = null;
        try {
            // The name is "crash-", a 14-digit second-resolution timestamp, " desc：-" and ".txt".
            // Two crashes in the same second get the same name, and append=false makes the later
            // one replace the earlier.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
            localfilename = "crash-"
                    + sdf.format(new Date())+ " desc："
                   + "-" + FILE_SUFFIX;
            filename=reportDir+localfilename;
            final FileOutputStream trace = new FileOutputStream(
                    filename,false);
            // Each collected key is written in Properties text form, under an empty comment line
            // and the date line that store adds.
            properties.store(trace, "");
            trace.flush();
            trace.close();

        } catch (final Exception e) {
            Log.e(TAG, "an error occured while writing report file...", e);
                e.printStackTrace();
            // Any failure, such as an unwritable directory, is logged and makes the method return
            // null instead of the name.
            localfilename = null;
        }
        return localfilename;
    }

    /**
     * Adds the app's version name and code, then one entry per declared Build field, to the shared
     * properties.
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is recorded as "not set", because the Properties map
                // cannot hold null.
                properties.put(VERSION_NAME_KEY, pi.versionName == null ? "not set"
                        : pi.versionName);
                properties.put(VERSION_CODE_KEY, "" + pi.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package skips only the version entries; the Build fields below are still
            // collected.
            Log.e(TAG, "Error while collect package info", e);
            e.printStackTrace();
        }
        //使用反射 获得 Build类 所有的字段
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                // setAccessible allows non-public fields to be read too; get(null) works because
                // the fields are read as static.
                field.setAccessible(true);
                // Concatenating with "" turns any value into text; for example, a null field is
                // stored as "null".
                properties.put(field.getName(), "" + field.get(null));
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                // A failure on one field is logged, and the loop goes on to the next field.
                Log.e(TAG, "Error while collect crash info", e);
                e.printStackTrace();
            }
        }
    }
}
