/*
 * Static helpers that act on a WebView's host screen: exit confirmation, photo picking, login
 * checks, history-back results, location, and navigation to native screens. State is shared
 * through two static fields: setHostUrl must run before setHistoryBackValue does anything, and
 * setICallPhotor must run before callPhoto can reach a picker. Several methods cast the WebView's
 * context to Activity, so the WebView must be created with an Activity context.
 */
package com.gardarel.basiclib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.activity.BasicMianActivity;
import com.gardarel.mobilelib.base.AppActivityManager;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.basic.IntentUtils;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.ui.DialogUtils2;
import com.gardarel.mobilelib.util.ui.ToastUtils;

public class HtmlInjected {

	/**
	 * Started by class name, so the class is resolved only at runtime; startActivity throws
	 * ActivityNotFoundException if the app declares no such activity.
	 */
	static final String LOGIN_ACTIVITY = "com.gardarel.gl.fcloud.ui.activity.LoginActivity";

	public static void setICallPhotor(PhotoCallback iCallPhotor) {
		HtmlInjected.iCallPhotor = iCallPhotor;
	}

	static String hostUrl;
	/**
	 * A single callback shared by every WebView; the most recent setICallPhotor call wins.
	 */
	private static PhotoCallback iCallPhotor;

	public static void setHostUrl(String hostUrl) {
		HtmlInjected.hostUrl = hostUrl;
	}

	/**
	 * 退出登录
	 */
	public static void exitApply(WebView webView) {
		// LoginRedirect runs only if the user confirms the dialog.
		DialogUtils2.showConfirmDialog(webView.getContext(), webView.getContext().getString(R.string.hint), webView.getContext().getString(R.string.exit_login_what),
				new LoginRedirect(webView));
	}

	public interface PhotoCallback {
		void selectPhoto(int type);
	}

	//调起相册
	public static void callPhoto(WebView webView,int type){
		// Hides the soft keyboard before the picker opens, but only when some view holds focus.
		InputMethodManager imm = (InputMethodManager) webView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = ((Activity) webView.getContext()).getCurrentFocus();
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
		if(EmptyCheck.isNotEmpty(iCallPhotor)){
			iCallPhotor.selectPhoto(type);
		}else{
			// Shown when no PhotoCallback has been registered, so the request has no effect.
			ToastUtils.showShortToast(webView.getContext(),"调用相册错误");
		}
	}


	/**
	 * 检查已经登录否，未登录重定向至登录页面，已登录则回调页面进行处理
	 */
	public static void callLogin(WebView webView) {
		if (!UserSession.isLoggedIn(webView.getContext())) {//未登录，跳转至登录页面
			Intent intent = new Intent();
			// Starts the login screen in a new task and finishes the current activity, so the
			// WebView's screen does not remain behind it.
			intent.setClassName(webView.getContext(), LOGIN_ACTIVITY);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			webView.getContext().startActivity(intent);
			((Activity) webView.getContext()).finish();
		} else {
			String userId = UserSession.getUser(webView.getContext()).getId();
			// Posted to the WebView's queue so that the JsLoginCall runs on the thread that owns
			// the view.
			webView.post(new JsLoginCall(webView, userId));
		}
	}

	/**
	 * 回传结果给html页面后退，值为undefined时关闭当前页面
	 */
	public static void setHistoryBackValue(WebView webView, String value) {
		// Does nothing when hostUrl or value is empty. The literal "undefined" finishes the
		// activity instead of posting a HistoryBackScript.
		if(EmptyCheck.isNotEmpty(hostUrl)){
			if(EmptyCheck.isNotEmpty(value)){
				if(!"undefined".equals(value)){
					webView.post(new HistoryBackScript(value, webView));
				}else{
					((Activity) webView.getContext()).finish();
					LogUtils.print("setHistoryBackValue----------->"+value);
				}
			}
		}
	}

	/**
	 * 获取定位信息，然后返回给js调用方
	 */
	public static void getLocation(final WebView webView) {
		// The location result goes to LocationToJs, which holds this WebView.
		LocationHelper.requestLocation(webView.getContext(), new LocationToJs(webView));
	}

	/**
	 * 跳回原生首页
	 */
	public static void goMainPage(WebView webView) {
		// Finishes every activity that AppActivityManager tracks, then starts the main screen by
		// class name in a new task.
		AppActivityManager.getInstance().finishAll();
		Intent intent = new Intent();
		intent.setClassName(webView.getContext(), "com.gardarel.gl.fcloud.ui.activity.MainActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		webView.getContext().startActivity(intent);
	}

	public static void goBasicPage(WebView webView){
		IntentUtils.startActivity((Activity)webView.getContext(), BasicMianActivity.class);
	}

	/**
	 * 关闭当前的Activity
	 */
	public static void goFinish(WebView webView){
		((Activity) webView.getContext()).finish();
	}
}
