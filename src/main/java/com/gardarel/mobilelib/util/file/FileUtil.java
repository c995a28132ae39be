package com.gardarel.mobilelib.util.file;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.gardarel.mobilelib.util.collection.CollectionUtil;
import com.gardarel.mobilelib.util.basic.TextUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具类<br/>
 * 提供文件读取、写入等常用功能<br/>
 */
public class FileUtil {

    public static final String EXTENSION_SEPARATOR = ".";


    /**
     * <p>
     * 禁止实例化
     * </p>
     *
     */
    private FileUtil() {
    }


    /**
     * <p>
     * Reads content from the file specified with the encoding.
     * </p>
     *
     * @param filePath The path of the file to read. Expects not {@code null}.
     * @param charset  The character encoding name.
     */
    public static StringBuilder readFileContent(String filePath, String charset) {
        // A null path throws NullPointerException here, before the file check. A path that is
        // missing or names a directory returns null rather than empty content.
        File file = new File(filePath);
        String descContent = "";
        // 存操作完的结果
        StringBuilder content = new StringBuilder(descContent);
        // 读取文件
        if (file != null && file.isFile()) {
            BufferedReader reader = null;

            try {
                InputStreamReader isr = new InputStreamReader(new FileInputStream(
                        file), charset);
                reader = new BufferedReader(isr);
                String tempString = null;
                while ((tempString = reader.readLine()) != null) {
                    // Lines are joined with "\r\n", and a separator is added only once content is
                    // non-empty. Leading empty lines therefore add nothing: "", "", "a" yields
                    // "a".
                    if (!content.toString().equals("")) {
                        content.append("\r\n");
                    }
                    content.append(tempString);
                }
                reader.close();
            } catch (IOException e) {
                // Any read failure reaches the caller as an unchecked RuntimeException. This
                // includes an unsupported charset name, which is an IOException.
                throw new RuntimeException("IOException occurred. ", e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        throw new RuntimeException("IOException occurred. ", e);
                    }
                }

            }
        } else {
            return null;// 文件不存在
        }

        return content;
    }


    /**
     * <p>
     * Writes a CharSequence to a file.
     * </p>
     *
     * @param content    CharSequence to write to the file.
     * @param pathToFile file path
     * @param append     true to append, false to overwrite
     */
    public static boolean writeText(String pathToFile, String content, boolean append) {
        // Blank content returns false before the file is opened, so an existing file is never
        // truncated even when append is false.
        if (TextUtil.isBlank(content)) {
            return false;
        }

        boolean result = true;
        FileWriter fw = null;

        try {
            // The result is ignored. If the directories cannot be made, the FileWriter below fails
            // and the error surfaces as a RuntimeException.
            createParentDirs(pathToFile);
            fw = new FileWriter(pathToFile, append);
            fw.write(content);
            fw.close();
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    throw new RuntimeException("IOException occurred. ", e);
                }
            }
        }

        // This is always true when reached, because every failure throws instead.
        return result;
    }

    /**
     * Create directories for the file, if necessary.
     *
     * @param pathToFile file path
     * @return <code>true</code> if the file's parent directories already
     * existed, or were  successfully created.
     */
    public static boolean createParentDirs(String pathToFile) {
        String parentPath = getParentPath(pathToFile);
        // A path with no separator, or a file directly under root, has an empty parent, so this
        // returns false. For example, "a.txt" and "/a.txt" both give false.
        if (TextUtil.isBlank(parentPath)) {
            return false;
        }

        File parentDirs = new File(parentPath);

        return (parentDirs.exists() && parentDirs.isDirectory()) ? true : parentDirs.mkdirs();
    }

    /**
     * Get the parent path from the given path.
     *
     * @param pathToFile the file path(must not <code>null</code>).
     * @return the folder path of the file.
     */
    public static String getParentPath(String pathToFile) {
        String parentPath = pathToFile;
        if (!TextUtil.isBlank(parentPath)) {
            // This splits on the last File.separator. For example, "/data/a/b.txt" gives
            // "/data/a", "/b.txt" gives "" (index 0), and "b.txt" gives "". A blank path is
            // returned unchanged.
            int index = parentPath.lastIndexOf(File.separator);
            parentPath = (index == -1) ? "" : parentPath.substring(0, index);
        }

        return parentPath;
    }

    /**
     * <p>
     * Copies a single file to a new location.
     * </p>
     *
     * @param oldPath source file path
     * @param newPath target file path
     */
    @SuppressWarnings("resource")
    public static boolean copyFile(String oldPath, String newPath) {
        boolean result = false;
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            // A missing source returns false and leaves the target untouched. Any exception while
            // copying is logged and also gives false.
            if (oldfile.exists()) { // 文件存在时
                InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                FileOutputStream fs = null;
                try {
                    fs = new FileOutputStream(newPath);
                    byte[] buffer = new byte[1444];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; // 字节数 文件大小
                        // The running total is logged after every chunk, so large files produce one
                        // log line per buffer.
                        Log.i(FileUtil.class.getName(), String.valueOf(bytesum));
                        fs.write(buffer, 0, byteread);
                    }
                } finally {
                    try {
                        inStream.close();
                    } finally {
                        if (fs != null) {
                            fs.close();
                        }
                    }
                }
                result = true;
            }
        } catch (Exception e) {
            Log.i(FileUtil.class.getName(), "复制单个文件操作出错");
            e.printStackTrace();

        }
        return result;
    }

    /**
     * assetFile is a path inside the package assets. The target's parent directory must already
     * exist, because FileOutputStream creates no directories. A missing asset or any other failure
     * is logged and returns false.
     */
    public static boolean copyAsset(Context context, String assetFile, String descFileName) {
        boolean result = false;
        try {
            int bytesum = 0;
            int byteread = 0;
            AssetManager mgr = context.getResources().getAssets();
            InputStream inStream = mgr.open(assetFile); // 读入原文件
            FileOutputStream fs = null;
            try {
                fs = new FileOutputStream(descFileName);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; // 字节数 文件大小
                    Log.i(FileUtil.class.getName(), String.valueOf(bytesum));
                    fs.write(buffer, 0, byteread);
                }
            } finally {
                try {
                    inStream.close();
                } finally {
                    if (fs != null) {
                        fs.close();
                    }
                }
            }
            result = true;
        } catch (Exception e) {
            Log.i(FileUtil.class.getName(), "复制单个文件操作出错");
            e.printStackTrace();

        }
        return result;
    }

    /**
     * <p>
     * Write lines of text to a file.
     * </p>
     *
     * @param lines      the lines to write, <code>null</code> entries produce blank lines
     * @param pathToFile file path
     * @param append     true to append, false to overwrite
     * @return <code>true</code> if write is successed, otherwise <code>false</code>.
     */
    public static boolean writeLines(String pathToFile, List<String> lines, boolean append) {
        // An empty list returns false without opening the file, so nothing is truncated.
        if (CollectionUtil.isEmpty(lines)) {
            return false;
        }

        boolean result = false;
        FileWriter fw = null;
        try {
            createParentDirs(pathToFile);
            fw = new FileWriter(pathToFile, append);
            int i = 0;
            for (String line : lines) {
                // Separators go between lines only, so ["a","b"] writes "a\r\nb" with no trailing
                // newline. With append true, the next call's first line continues the file's last
                // line.
                if (i++ > 0) {
                    fw.write("\r\n");
                }
                // Writer.write(String) dereferences its argument, so a null entry throws
                // NullPointerException.
                fw.write(line);
            }
            fw.close();
            result = true;
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    throw new RuntimeException("IOException occurred. ", e);
                }
            }
        }

        return result;
    }

    /**
     * <p>
     * Write a CharSequence to a file.
     * </p>
     *
     * @param content    CharSequence to write to the file.
     * @param pathToFile file path
     * @return <code>true</code> if write is successed, otherwise <code>false</code>.
     */
    public static boolean writeText(String pathToFile, String content) {
        return writeText(pathToFile, content, false);
    }

    /**
     * <p>
     * Write lines of text to a file.<br/>
     * Each line is a separate element in the collection<br/>
     * separated by "\r\n".<br/>
     * The lines will be overwrite the original file.
     * </p>
     *
     * @param lines      the lines to write, <code>null</code> entries produce blank lines
     * @param pathToFile file path
     * @return <code>true</code> if write is successed, otherwise <code>false</code>.
     */
    public static boolean writeLines(String pathToFile, List<String> lines) {
        return writeLines(pathToFile, lines, false);
    }

    /**
     * <p>
     * Write InputStream of bytes to a file.<br/>
     * File will be overwrite if the file already exists.
     * </p>
     *
     * @param pathToFile file path
     * @param stream     InputStream to write to the file.
     * @return <code>true</code> if write is successed, otherwise <code>false</code>.
     */
    public static boolean writeStream(String pathToFile, InputStream stream) {
        return writeStream(pathToFile, stream, false);
    }

    /**
     * <p>
     * Write InputStream of bytes to a file.
     * </p>
     *
     * @param pathToFile file path
     * @param stream     InputStream to write to the file.
     * @param append     true to append, false to overwrite
     * @return <code>true</code> if write is successed, otherwise <code>false</code>.
     */
    public static boolean writeStream(String pathToFile, InputStream stream, boolean append) {
        File file = null;
        // A null path is passed on as a null File. The File overload then throws
        // NullPointerException from getAbsolutePath.
        if (pathToFile != null) {
            file = new File(pathToFile);
        }

        return writeStream(file, stream, append);
    }

    /**
     * <p>
     * Write InputStream of bytes to a file.
     * </p>
     *
     * @param file   the file instance to write to.
     * @param stream InputStream to write to the file.
     * @param append true to append, false to overwrite
     * @return <code>true</code> if write is successed, otherwise <code>false</code>.
     */
    public static boolean writeStream(File file, InputStream stream, boolean append) {
        OutputStream output = null;
        FileNotFoundException fe = null;
        IOException ioe = null;

        try {
            // The absolute path is used so that a relative path still gets its parent directories
            // created.
            createParentDirs(file.getAbsolutePath());
            output = new FileOutputStream(file, append);

            byte[] buffer = new byte[1024];
            int bytesRead;

            while ((bytesRead = stream.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
            output.flush();
        } catch (FileNotFoundException e) {
            fe = e;
            throw new RuntimeException("FileNotFoundException occurred. ", fe);
        } catch (IOException e) {
            ioe = e;
            throw new RuntimeException("IOException occurred. ", ioe);
        } finally {
            // The input stream is closed here only once the output stream was opened. On success
            // the caller's stream is consumed and closed. If the target could not be opened, the
            // stream stays open.
            if (output != null) {
                try {
                    output.close();
                    stream.close();
                } catch (IOException e) {
                    ioe = e;
                    throw new RuntimeException("IOException occurred. ", ioe);
                }
            }
        }

        // This is always true when reached; every failure throws.
        return true;

    }

    /**
     * Copies the bytes of the source file to the target file.
     *
     * @param source file to read from
     * @param target file to write to
     * @return <code>true</code> if write is successed, otherwise <code>false</code>.
     */
    public static boolean copyToFile(String source, String target) {
        FileInputStream input = null;
        try {
            // A missing source throws before the target is touched. Otherwise the target is
            // overwritten, and the input is closed by writeStream.
            input = new FileInputStream(source);
        } catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        }

        try {
            return writeStream(target, input);
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                // ignore: the stream is only being released here
            }
        }
    }

    /**
     * <p>
     * Reads content from the file specified with the encoding.
     * </p>
     *
     * @param filePath The path of the file to read. Expects not {@code null}.
     * @param charset  The character encoding name.
     */
    public static List<String> readLines(String filePath, String charset) {
        // This returns null for a missing path or a directory, and an empty list for an empty
        // file. Lines keep their order and are stored without terminators.
        File file = new File(filePath);
        List<String> content = new ArrayList<String>();

        // 读取文件
        if (file != null && file.isFile()) {
            BufferedReader reader = null;

            try {
                InputStreamReader isr = new InputStreamReader(new FileInputStream(
                        file), charset);
                reader = new BufferedReader(isr);
                String tempString = null;
                while ((tempString = reader.readLine()) != null) {
                    content.add(tempString);
                }
                reader.close();
            } catch (IOException e) {
                throw new RuntimeException("IOException occurred. ", e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        throw new RuntimeException("IOException occurred. ", e);
                    }
                }

            }
        } else {
            return null;// 文件不存在
        }

        return content;
    }

    /**
     * Get the base name, minus the full path and extension, from a file name.
     *
     * @param pathToFile file path
     * @return the base name, minus the path and extension
     */
    public static String getBaseName(String pathToFile) {
        String baseName = pathToFile;
        if (!TextUtil.isBlank(baseName)) {
            // Examples: "/a/b.tar.gz" gives "b.tar", "/a.b/c" gives "c" (the dot lies in a
            // directory name), "a.txt" gives "a", and ".bashrc" gives "".
            int extensionIndex = baseName.lastIndexOf(EXTENSION_SEPARATOR);
            int dirIndex = baseName.lastIndexOf(File.separator);

            if (dirIndex == -1) {
                baseName = (extensionIndex == -1) ? baseName : baseName.substring(0, extensionIndex);
            } else if (extensionIndex == -1) {
                baseName = baseName.substring(dirIndex + 1);
            } else if (dirIndex < extensionIndex) {
                baseName = baseName.substring(dirIndex + 1, extensionIndex);
            } else {
                baseName = baseName.substring(dirIndex + 1);
            }
        }

        return baseName;
    }

    /**
     * Gets the name minus the path from a file name.
     *
     * @param pathToFile file path
     * @return the file name, empty string if the name is empty
     */
    public static String getFileName(String pathToFile) {
        String fileName = pathToFile;
        if (!TextUtil.isBlank(pathToFile)) {
            int dirIndex = pathToFile.lastIndexOf(File.separator);
            // Examples: "/a/b.txt" gives "b.txt", "/a/" gives "", and "b.txt" is returned as is.
            fileName = (dirIndex != -1) ? pathToFile.substring(dirIndex + 1) : pathToFile;
        }

        return fileName;
    }

    /**
     * Gets the extension of a file name.
     *
     * @param pathToFile file path
     * @return the extension of the file(the given path itself if it is empty)
     */
    public static String getExtension(String pathToFile) {
        if (TextUtil.isEmpty(pathToFile)) {
            return pathToFile;
        }

        String extension = "";
        int extensionIndex = pathToFile.lastIndexOf(EXTENSION_SEPARATOR);
        int dirIndex = pathToFile.lastIndexOf(File.separator);
        if (extensionIndex == -1) {
            return extension;
        }

        // A dot inside a directory name is not an extension. For example, "/a.b/c" gives "",
        // "/a/b.tar.gz" gives "gz", and "a." gives "".
        if (dirIndex >= extensionIndex) {
            return extension;
        }

        extension = pathToFile.substring(extensionIndex + 1);
        return extension;
    }

    /**
     * <p>
     * Checks if the specified path points to a file.
     * </p>
     *
     * @param pathToFile file path.
     * @return true if the specified path points to a file, otherwise false.
     */
    public static boolean existsAsFile(String pathToFile) {
        if (TextUtil.isEmpty(pathToFile)) {
            return false;
        }

        File file = new File(pathToFile);

        return (file.exists() && file.isFile()) ? true : false;
    }

    /**
     * <p>
     * Checks if the specified path points to a directory.
     * </p>
     *
     * @param pathToDir dir path.
     * @return true if the specified path points to a dir, otherwise false.
     */
    public static boolean existsAsDirectory(String pathToDir) {
        if (TextUtil.isEmpty(pathToDir)) {
            return false;
        }

        File file = new File(pathToDir);

        return (file.exists() && file.isDirectory()) ? true : false;
    }

    /**
     * Delete a file or a directory(include all the files in the directory).
     *
     * @param pathToDelete the path to delete
     * @return true if the path has been deleted, otherwise false
     */
    public static boolean delete(String pathToDelete) {
        // Empty and missing paths count as already deleted and return true.
        if (TextUtil.isEmpty(pathToDelete)) {
            return true;
        }

        File file = new File(pathToDelete);
        // 文件或文件夹不存在，不用删除
        if (!file.exists()) {
            return true;
        }

        // 如果删除的文件
        if (file.isFile()) {
            return file.delete();
        }

        boolean result = false;
        if (file.isDirectory()) {

            File[] files = file.listFiles();
            if (files == null) {
                files = new File[0];
            }
            for (File f : files) {
                if (f.isFile()) {
                    // Failures on children are ignored. The result depends only on the final
                    // delete of this directory, which fails if any child remains.
                    f.delete();
                } else if (f.isDirectory()) {
                    delete(f.getAbsolutePath()); // 递规的方式删除文件夹
                }
            }

            result = file.delete();
        }

        return result;
    }

    /**
     * Clear all the files in the directory.
     *
     * @param pathToDir dir path
     * @return true if clear the dir successfully, otherwise false
     */
    public static boolean clearDirectory(String pathToDir) {
        if (TextUtil.isEmpty(pathToDir)) {
            return true;
        }

        File file = new File(pathToDir);
        if (!file.exists()) {
            return true;
        }

        if (!file.isDirectory()) {
            return false;
        }

        // The directory itself is kept. This returns true even if some children could not be
        // deleted.
        File[] files = file.listFiles();
        for (File f : files) {
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                delete(f.getAbsolutePath()); // 递规的方式删除文件夹
            }
        }

        return true;
    }

    /**
     * Get the size of a file.
     *
     * @param pathToFile file path
     * @return the size of the file; or -1L if the file not exists
     */
    public static long getFileSize(String pathToFile) {
        if (TextUtil.isEmpty(pathToFile)) {
            return -1L;
        }

        File file = new File(pathToFile);

        // The result is -1 for an empty path, a missing path or a directory, and 0 for an existing
        // empty file.
        return (file.exists() && file.isFile()) ? file.length() : -1L;
    }

    public static void writeBytes(String path, String filename, byte[] datas)
            throws Exception {
        File file = new File(path);
        // 目录不存在时，创建目录
        if (!file.isDirectory()) {
            // The mkdirs result is ignored. If the directory cannot be made, the FileOutputStream
            // below throws. An existing file is overwritten.
            file.mkdirs();
        }
        File outputFile = new File(path, filename);
        FileOutputStream etOutputStream = new FileOutputStream(outputFile);
        try {
            etOutputStream.write(datas);
        } finally {
            etOutputStream.close();
        }
    }

    /**
     * 创建目录
     *
     * @param path 目录路径
     */
    public static File createDirectory(String path) {
        File file = new File(path);
        // The File is returned whether or not mkdirs succeeded. If path is an existing regular
        // file, no directory is made.
        boolean isDirectory = FileUtil.isDirectory2(path);
        if (!isDirectory) {
            file.mkdirs();
        }

        return file;
    }

    /**
     * 判断是否为目录
     *
     * @param path 文件路径
     * @return M:true/F:false
     */
    public static boolean isDirectory2(String path) {
        File f = new File(path);
        return f.isDirectory();
    }

    /**
     * 判断文件是否存在
     *
     * @param path 路径
     * @return M:true/F:false
     */
    public static boolean exists2(String path) {
        File file = new File(path);
        return file.exists();
    }
}
