/*
 * Reads and writes whole text files. writeFile replaces a file's content with a string; readFile
 * and readAssetFile read a file or an asset line by line. Line terminators are dropped, so "a\nb"
 * comes back as "ab". Errors are logged or printed and swallowed: reads return what was gathered
 * so far, or "".
 */
package com.sydeLia.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class FileUtils {
	public static void writeFile(String fileName, String writeStr) {
		try {
			File file = new File(fileName);
			// FileWriter without append truncates an existing file and writes in the platform
			// default charset.
			FileWriter fw = new FileWriter(file);
			try {
				fw.write(writeStr);
			} finally {
				// Closing in finally also runs when write throws; that error is then caught below.
				fw.close();
			}
		} catch (IOException e) {
			Log.e("filelog", "写文件出错");
			e.printStackTrace();
		}
	}

	public static String readFile(String filePath) {
		StringBuilder fileContent = new StringBuilder();
		try {
			File file = new File(filePath);
			BufferedReader reader = new BufferedReader(new FileReader(file));
			try {
				String line = null;
				while ((line = reader.readLine()) != null) {
					fileContent.append(line);
				}
			} finally {
				reader.close();
			}
		} catch (FileNotFoundException e) {
			Log.e("filelog", "读文件出错");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("filelog", "读文件出错");
			e.printStackTrace();
		}
		return fileContent.toString();
	}

	public static String readAssetFile(Context context, String fileName) {
		String result = "";
		try {
			// If the asset cannot be opened, "" is returned.
			result = readStream(context.getAssets().open(fileName));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	private static String readStream(InputStream is) {
		String result = "";
		if (is != null) {
			StringBuilder builder = new StringBuilder();
			BufferedReader reader = null;
			try {
				// Decodes assets as UTF-8, whereas readFile uses FileReader's default charset.
				reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				for (String line = null; (line = reader.readLine()) != null;) {
					builder.append(line);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					// The underlying stream is closed on every path, including after read errors.
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// After a read error midway, the lines read so far are still returned.
			result = builder.toString();
		}
		return result;
	}
}
