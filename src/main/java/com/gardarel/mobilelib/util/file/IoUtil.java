/*
 * Copies, reads and saves I/O streams, and closes resources while swallowing errors, around an app
 * folder on external storage. copyStream is the shared 32 KB copy loop behind both saveStream
 * variants. toByteArray drains a stream into memory and readString decodes the result. The path
 * constants are built once when the class loads, and saveStream(InputStream, File) calls
 * createAppDirectories first so that APP_DIR and IMAGE_DIR exist.
 */
package com.gardarel.mobilelib.util.file;

import android.database.Cursor;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * I/O 工具类<br/>
 * <p>
 *
 */
public class IoUtil {
    /**
     * 32 * 1024 = 32768 bytes per read, in both copyStream and toByteArray.
     */
    private static final int BUFFER_SIZE = 32 * 1024;

    /** 系统存储器根目录 */
    public static final String STORAGE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    /** 应用程序根目录 */
    public static final String APP_DIR = STORAGE_ROOT + "com.example.shop/";
    /** 图片目录 */
    public static final String IMAGE_DIR = APP_DIR + "images/";

	/*
     * 禁止实例化
	 */
    private IoUtil() {
    }

    /**
     * 保存流为文件
     *
     * @param filepath 输出文件路径
     * @param input    输入流
     */
    public static void saveStream(String filepath, InputStream input) {
        OutputStream output = null;
        try {
            // Errors from opening or copying are printed, not thrown. Only output is closed; the
            // input stream stays with the caller.
            output = new FileOutputStream(new File(filepath));
            copyStream(input, output);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly2(output);
        }
    }

    /**
     * 复制流
     *
     * @param source
     * @param target
     * @throws IOException
     */
    public static void copyStream(InputStream source, OutputStream target) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int sizeRead;
        // Neither stream is flushed or closed here; the caller owns both.
        while ((sizeRead = source.read(buffer, 0, BUFFER_SIZE)) != -1) {
            target.write(buffer, 0, sizeRead);
        }
    }

    /**
     * 静默关闭一个socket, InputStream, OutputStream或reader
     *
     * @param closeable The closeable object to close
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            // A null argument raises NullPointerException, which this catch swallows like any
            // other close failure.
            closeable.close();
        } catch (Exception ex) {
            // ignore
        }
    }

    public static byte[] toByteArray(InputStream in) throws IOException {

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] buffer = new byte[BUFFER_SIZE];
        int actual;
        while ((actual = in.read(buffer)) != -1) {
            out.write(buffer, 0, actual);
        }

        // Also closes in, so callers such as readString give up the stream once they pass it in.
        out.close();
        in.close();
        return out.toByteArray();
    }

    public static String readString(InputStream in) throws IOException {
        byte[] data = toByteArray(in);
        // new String(byte[]) decodes with the platform default charset.
        String responseContent = new String(data);
        return responseContent;
    }

    /**
     * 关闭IO操作。
     *
     * @param closeable
     */
    public static void closeQuietly2(Closeable closeable) {
        try {
            // Unlike closeQuietly(Closeable), null is checked first, and catching Throwable
            // swallows Errors as well.
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable throwable) {
        }
    }

    public static void closeQuietly(Cursor cursor) {
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * 保存流到文件
     *
     * @param input 输入流
     * @param out   输出文件
     */
    public static void saveStream(InputStream input, File out) {
        OutputStream output = null;
        try {
            // Runs no matter where out lives. If it throws, the exception is printed and nothing
            // is written.
            createAppDirectories();
            if (!out.exists()) {
                out.createNewFile();
            }

            output = new FileOutputStream(out);
            copyStream(input, output);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly2(output);
        }
    }

    /**
     * 创建相关的目录
     *
     * @throws IOException
     */
    public static void createAppDirectories() throws IOException {
        File appDir = new File(APP_DIR);
        if (!appDir.exists() || !appDir.isDirectory()) {
            // mkdir creates only one level. APP_DIR must therefore be made before IMAGE_DIR, and
            // both need the storage root to exist. The results are ignored.
            appDir.mkdir();
        }

        File imageDir = new File(IMAGE_DIR);
        if (!imageDir.exists() || !imageDir.isDirectory()) {
            imageDir.mkdir();
        }
    }
}
