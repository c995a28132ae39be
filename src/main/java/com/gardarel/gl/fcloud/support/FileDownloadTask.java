/*
 * Streams a URL into saveDir + fileName on a worker thread and reports through the handler. The
 * client is stored in DownloadDialog.httpClient, so a cancel can shut it down. A shutdown during a
 * read throws, which lands in the error path. Success sends 2 after the file is closed, and any
 * exception sends 3.
 */
package com.gardarel.gl.fcloud.support;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class FileDownloadTask implements Runnable {
	final String saveDir;
	final String fileName;
	final String url;
	final Handler handler;
	
	FileDownloadTask(String saveDir, String fileName, String url,
			Handler handler) {
		this.saveDir = saveDir;
		this.fileName = fileName;
		this.url = url;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		FileOutputStream fos = null;
		InputStream input = null;
		try {
			int readChars;	//本次读取字节数
			int totalReads = 0;
			int count = 0;
			// The two parts are joined directly, so saveDir needs a trailing separator: "/x/" +
			// "a.apk".
			File file = new File(saveDir + fileName);
			// A path with no parent directory throws here, which ends in the error message.
			file.getParentFile().mkdirs();
			// The file is opened and truncated before the request is made, so a failed request
			// leaves it empty or partial.
			fos = new FileOutputStream(file);

			DownloadDialog.httpClient = new DefaultHttpClient();
			HttpGet request = new HttpGet(url);

			HttpResponse response = DownloadDialog.httpClient.execute(request);
			input = response.getEntity().getContent();
			int status = response.getStatusLine().getStatusCode();
			// Any status other than 200, such as 404 or 206, is treated as a failure.
			if (status != HttpStatus.SC_OK) {
				throw new IOException("HTTP status " + status);
			}
			// This is negative when the length is unknown, which makes the bar indeterminate.
			DownloadDialog.totalBytes = response.getEntity().getContentLength();

			byte data[] = new byte[DownloadDialog.BUFFER_SIZE];
			while ((readChars = input.read(data)) != -1) {
				totalReads += readChars;
				count++;
				fos.write(data, 0, readChars);
				//每十次循环发送更新一次
				if (count % 10 == 0) {
					Message msg = new Message();
					msg.what = 1;	//下载进度发生变化
					msg.arg1 = totalReads;
					handler.sendMessage(msg);
				}
			}
			// The flag is set before the finished message is sent, so queued progress messages are
			// dropped.
			DownloadDialog.downloadComplete = true;
			input.close();
			fos.flush();
			fos.close();
			Message msg = new Message();
			msg.what = 2;	//下载完成
			handler.sendMessage(msg);
		} catch (Exception e) {
			try { if (input != null) input.close(); } catch (Exception ignored) { }
			try { if (fos != null) fos.close(); } catch (Exception ignored) { }
			Message msg = new Message();
			msg.what = 3;	//下载出错
			handler.sendMessage(msg);
			e.printStackTrace();
		}
	}

}
