/*
 * Sends the app's package name to a server in an encrypted AndroidBean, serialized as JSON in the
 * bean parameter. The reply goes through BaseJsonHttpResponseHandlerImp to the caller's
 * MSGCallBack. The GET variant includes the app id from the manifest; the POST variant leaves the
 * app id empty and adds a voucher instead.
 */
package com.zenlavia.base;

import android.content.Context;

import com.zenlavia.base.bean.AndroidBean;

import org.synebex.appcloud.JsonParser;
import org.synebex.appcloud.PermissionChecker;
import org.synebex.appcloud.RequestParams;
import org.synebex.appcloud.TaskExecutor;
import org.synebex.appcloud.VoucherProvider;

public class HttpHandle {
	/**
	 * One JsonParser shared by both request methods.
	 */
	static JsonParser gson = new JsonParser();

	/**
	 * Sends the package name and the "zenlavia-appid" manifest value, encrypted with pw, as JSON in
	 * the "bean" parameter. The reply goes to callbeak.
	 */
	public static void RequestGET(Context context, String url, String pw,
			MSGCallBack callbeak) {

		String packageName = PermissionChecker.getPackageName(context);

		String AppId = PermissionChecker.getMetaData(context,
				"zenlavia-appid");

		AndroidBean ab = new AndroidBean();
		ab.packagename = packageName;
		ab.appid = AppId;
		// Encrypt is called after all fields are set and before the bean is serialized.
		ab.Encrypt(pw, "");
		RequestParams par = new RequestParams();
		par.put("bean", gson.toJson(ab));
		TaskExecutor.getInstance().get(url, par,
				new BaseJsonHttpResponseHandlerImp(callbeak));
	}

	public static void RequestPOST(Context context, String url, String pw,
			MSGCallBack callbeak) {

		String packageName = PermissionChecker.getPackageName(context);

		// POST sends an empty app id; the voucher takes the place of the manifest value.
		String uu = "";

		AndroidBean ab = new AndroidBean();
		ab.packagename = packageName;
		ab.appid = uu;
		String voucher = VoucherProvider.getVoucher(context);
		ab.voucher = voucher;
		ab.Encrypt(pw, "");
		RequestParams par = new RequestParams();

		par.put("bean", gson.toJson(ab));

		TaskExecutor.getInstance().post(url, par,
				new BaseJsonHttpResponseHandlerImp(callbeak));
	}

}
