/*
 * Adapts HTTP JSON responses to an MSGCallBack. parseResponse turns the body into a BaseMsg. On
 * success with a status of zero or more, the msg field is itself parsed as an AndroidMode and
 * replaced with its decrypted form before the callback receives the message. Failures pass
 * straight through with the raw response string.
 */
package com.zenlavia.base;

import com.zenlavia.base.model.AndroidMode;

import org.apache.http.Header;
import org.synebex.appcloud.JsonParser;
import org.synebex.appcloud.JsonResponseHandler;

public class BaseJsonHttpResponseHandlerImp extends
		JsonResponseHandler<BaseMsg> {

	private JsonParser gson = null;
	private MSGCallBack callback = null;

	public BaseJsonHttpResponseHandlerImp(MSGCallBack callback) {
		super();
		this.callback = callback;
		gson = new JsonParser();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String responseString, BaseMsg baseMsg) {
		this.callback.onFailure(statusCode, headers, error, responseString);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString, BaseMsg baseMsg) {
		// A negative status skips decryption, so msg reaches the callback unchanged.
		if (baseMsg.getStutes() >= 0) {
			AndroidMode am = gson.fromJson(baseMsg.getMsg(), AndroidMode.class);
			baseMsg.setMsg(am.Decrypt(""));
		}
		this.callback.onSuccess(baseMsg);
	}

	@Override
	protected BaseMsg parseResponse(String responseBody, boolean isFailure)
			throws Throwable {
		return gson.fromJson(responseBody, BaseMsg.class);
	}
}
