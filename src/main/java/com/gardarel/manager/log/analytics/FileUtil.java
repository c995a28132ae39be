/*
 * Small file helpers for the log files: checking external storage, creating a file with its
 * folders, writing text and testing for emptiness. writeFile calls createFile first, so writing to
 * a new path also creates its directories. writeFile is synchronized on the class, so two writes
 * through it never interleave.
 */
package com.gardarel.manager.log.analytics;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 日志文件读写
 */
public class FileUtil {

	/**
	 * 外部存储是否可用
	 */
	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 文件不存在时创建文件及其目录
	 */
	public static boolean createFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			// Any existing path counts as success, without checking that it is a regular file.
			return true;
		}
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			// The result of mkdirs is not checked; if the folders are missing, createNewFile below
			// throws and the method returns false.
			dir.mkdirs();
		}
		try {
			return file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 写文件：append为true时追加一行，为false时覆盖原内容
	 */
	public static synchronized boolean writeFile(String path, String text, boolean append) {
		if (!createFile(path)) {
			return false;
		}
		FileWriter writer = null;
		try {
			writer = new FileWriter(path, append);
			writer.write(append ? text + "\n" : text);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (writer != null) {
				try {
					// Closing in finally releases the file even when the write fails; a close
					// error is only printed and does not change the result.
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 文件不存在或没有内容
	 */
	public static boolean isFileEmpty(String path) {
		File file = new File(path);
		return !file.exists() || file.length() == 0;
	}
}
