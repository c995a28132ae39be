/*
 * Fetches data with HTTP GET through HttpURLConnection and moves bytes between streams, files and
 * memory. downloadBytes hands the response stream to readBytes, which buffers it fully and closes
 * it. downloadBitmap decodes the stream straight into a Bitmap. downloadFile copies it chunk by
 * chunk into a file under savePath. Only status 200 counts as success: the first two return null
 * for any other status, while downloadFile throws.
 */
package com.gardarel.mobilelib.util.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP文件IO类
 * 
 */
public class HttpUtil {
	/**
	 * 下载文件（Bytes）
	 * @param urlPath
	 * @return
	 * @throws Exception
	 */
	public static byte[] downloadBytes(String urlPath) throws Exception {
		URL url = new URL(urlPath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Both the connect timeout and the read timeout are set.
		conn.setConnectTimeout(5 * 1000);
		// 5 * 1000 gives a 5000 ms connect timeout. The 20000 ms read timeout bounds each blocking
		// read, not the whole download.
		conn.setReadTimeout(20000);
		conn.setRequestMethod("GET");
		// 如果返回码是200, 则代表请求成功
		if (conn.getResponseCode() == 200) {
			// readBytes reads until end of stream and then closes the response stream.
			return readBytes(conn.getInputStream());
		}
		// Any status other than 200 yields null rather than an exception.
		return null;
	}

    /**
     * 下载文件（bitmap）
     *
     * @param urlPath
     * @return
     * @throws Exception
     */
    public static Bitmap downloadBitmap(String urlPath) throws Exception {
        URL url = new URL(urlPath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Only a connect timeout is set here, so reads use the connection's default read timeout.
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        // 如果返回码是200, 则代表请求成功
        if (conn.getResponseCode() == 200) {
            InputStream in = conn.getInputStream();
            try {
                // decodeStream returns null when the bytes cannot be decoded as an image, so a
                // null result can mean a bad status or bad data.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
                conn.disconnect();
            }
        }
        return null;
    }
	
	public static boolean fileExists(String path) {
		java.io.File file = new java.io.File(path);
		return file.exists();
	}

	/**
	 * HTTP下载文件
	 * @param urlString   文件的地址
	 * @param savePath    要保存到的路径
	 * @param fileName    保存到的文件名	
 	 * @throws Exception
	 */
	public static void downloadFile(String urlString, String savePath, String fileName)
			throws Exception {

		File dir = new File(savePath);
		// mkdirs creates every missing parent. Its result is not checked, so a failure shows up
		// when the FileOutputStream below is opened.
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}

		// 保存到的文件名
		File saveFile = new File(savePath, fileName);
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		HttpURLConnection urlConnection = null;
		try {
			// 创建连接
			URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestProperty("User-Agent",
					"PacificHttpClient");
			urlConnection.setRequestProperty("Connection",
					"Keep-Alive");// 维持长连接
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(20000);

			// A non-200 status throws before the file is opened, so an existing file of that name
			// is not truncated.
			if (urlConnection.getResponseCode() != 200)
				throw new Exception("fail!");

			inputStream = urlConnection.getInputStream();

			// append false truncates an existing file of the same name.
			fileOutputStream = new FileOutputStream(saveFile, false);
			byte[] buffer = new byte[4096];
			int readsize = 0;
			// Copies in chunks of at most 4096 bytes. For example, a 10000-byte body can arrive as
			// 4096, 4096 and 1808 bytes, and read may return fewer per call.
			while ((readsize = inputStream.read(buffer)) > 0) {
				fileOutputStream.write(buffer, 0, readsize);
			}
			fileOutputStream.flush();
		} finally {
			// This block runs on both success and failure. It disconnects first, then closes the
			// input and output streams.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			if (inputStream != null) {
				inputStream.close();
			}
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
		}
	}
	
	/**
	 * Buffers the whole stream in memory, 1024 bytes per read, then closes it, so the caller must
	 * not reuse the stream.
	 */
	public static byte[] readBytes(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		inStream.close();
		return outStream.toByteArray();
	}
	
	/**
	 * Reads path/filename fully into memory. A missing file throws FileNotFoundException from the
	 * FileInputStream constructor.
	 */
	public static byte[] readFileBytes(String path, String filename)
			throws Exception {
		File file = new File(path, filename);
		FileInputStream in;
		in = new FileInputStream(file);
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = in.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		in.close();
		return outStream.toByteArray();
	}

	/**
	 * Creates the directory chain if needed, then overwrites filename with datas. The finally
	 * block closes the stream even if the write throws.
	 */
	public static void writeBytes(String path, String filename, byte[] datas)
			throws Exception {
		File file = new File(path);
		// 目录不存在时，创建目录
		if (!file.isDirectory()) {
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
}
