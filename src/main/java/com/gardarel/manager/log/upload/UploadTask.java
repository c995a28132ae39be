/*
 * Runnable that sends one local file as a multipart HTTP POST and passes the server's response
 * body to a Handler. The body goes into a Message tagged with the given what value, under the
 * "response" key that UploadHandler reads. Only the localPath entry of params is used, and the
 * file goes into the Filedata part. httpClient.execute blocks until the server answers, so run
 * belongs on a worker thread. Protocol, parse and IO errors are logged and swallowed, so no
 * message is sent on failure. The client's connection manager is shut down on every exit path.
 */
package com.gardarel.manager.log.upload;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gardarel.manager.log.analytics.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

public class UploadTask implements Runnable {

	/**
	 * HTTP POST method.
	 */
	public static final String HTTP_POST = "POST";
	public static final String HTTP_GET = "GET";
	private Handler handler;
	private int what;
	private Map<String, String> params;
	private String url;
	/**
	 * Kept as fields rather than locals; each upload overwrites them.
	 */
	private Bundle bundle;
	private Message message;

	public UploadTask(Map<String, String> params, Handler uploadHandler,
			String url, int what) {
		this.handler = uploadHandler;
		this.what = what;
		this.params = params;
		this.url = url;
	}

	@Override
	public void run() {
		upload(url, this.params);
	}

	/**
	 * 上传
	 * 
	 * @param host
	 * @param params
	 */
	public void upload(String host, Map<String, String> params) {
		HttpClient httpClient = new DefaultHttpClient();
		try {
			// Fixes the request protocol at HTTP/1.1.
			httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			HttpPost httpPost = new HttpPost(host);
			// Null or empty params send no request and post no message.
			if (params != null && params.size() > 0) {
				// 上传文件
				
				File file = new File(params.get("localPath"));
				
				MultipartEntity multipartEntity = new MultipartEntity();
				multipartEntity.addPart("Filedata", new FileBody(file));
				httpPost.setEntity(multipartEntity);

				Logger.printToStdout("上传地址----------->" + httpPost.getRequestLine());
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				Logger.printToStdout("通信畅通？----------->" + response.getStatusLine());
				// A response without a body posts no message, so UploadHandler never sees that
				// result.
				if (resEntity != null) {
					String result = EntityUtils.toString(resEntity, "utf-8");
					
					Logger.printToStdout("上传结果----------->" + result);

					message = Message.obtain();
					// UploadHandler acts on the message only when this equals
					// LogConfig.uploadMessageWhat.
					message.what = what;
					bundle = new Bundle();
					bundle.putString("response", result);
					message.setData(bundle);

					handler.sendMessage(message);
				}
				if (resEntity != null) {
					// Consumes any remaining body content before the client shuts down below.
					resEntity.consumeContent();
				}
			}
		} catch (ClientProtocolException e) {
			Logger.logClassInfo(UploadTask.class,
					"ClientProtocolException Http请求异常------>" + e.getMessage());
			e.printStackTrace();
		} catch (ParseException e) {
			Logger.logClassInfo(UploadTask.class,
					"ParseException Http解析json异常------>" + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Logger.logClassInfo(UploadTask.class,
					"IOException IO处理异常------>" + e.getMessage());
			e.printStackTrace();
		} finally {
			// Runs after success, after a caught exception and after an uncaught one, releasing
			// the client's connections.
			httpClient.getConnectionManager().shutdown();
		}
	}

}
