/*
 * Receives upload results posted by UploadTask and parses the response string as JSON. It calls
 * the callback only when the JSON code field equals LogConfig.successCode.
 */
package com.gardarel.manager.log.upload;

import android.os.Handler;
import android.os.Message;

import com.gardarel.manager.log.LogConfig;
import com.gardarel.manager.log.analytics.Logger;

import org.json.JSONObject;

public class UploadHandler extends Handler {
	
	private UploadCallback callback;

	public UploadHandler(UploadCallback uploadCallback){
		callback=uploadCallback;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg == null || msg.what!=LogConfig.uploadMessageWhat) {
			return;
		}
		try {
			// A null or non-JSON response, or a missing code field, lands in the catch, is printed
			// there, and the callback is not called.
			String result = (String) msg.getData().get("response");
			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			if (code == LogConfig.successCode) {
				Logger.writeLogFile("上传成功... code:" + code);
				callback.onResult(LogConfig.successCode, result);
			} else {
				// A failure is only logged using the desc field; the callback is not told about
				// it.
				Logger.writeLogFile("上传失败... " + obj.getString("desc"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
