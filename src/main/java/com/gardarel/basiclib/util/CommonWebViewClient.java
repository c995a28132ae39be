/*
 * Routes every link the WebView tries to open. A tel: link opens a confirm dialog whose
 * DialConfirmListener opens the number. An sms: link starts an ACTION_VIEW intent, and any other
 * URL loads in the same WebView. On a load error it logs the details and reloads through WebUtils,
 * except for error code -2.
 */
package com.gardarel.basiclib.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gardarel.basiclib.R;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.ui.DialogUtils2;

/**
 * WebClient子类
 */
final class CommonWebViewClient extends WebViewClient {

	/**
	 * Package-private so that DialConfirmListener can start its intent from this activity.
	 */
	final Activity activity;
	final WebView webView;
	final View errorView;

	CommonWebViewClient(Activity activity, WebView webView, View errorView) {
		this.activity = activity;
		this.webView = webView;
		this.errorView = errorView;
	}

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
		LogUtils.print("shouldOverrideUrlLoading------>url:"+url);
		if(url.startsWith("tel:")){
			DialogUtils2.showConfirmDialog(activity, activity.getString(R.string.hint), "拨打电话："+url.replace("tel:",""),
					new DialConfirmListener(this, url));
		}else if(url.startsWith("sms:")){
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
		}else{
			view.loadUrl(url);
		}
        // Returning true means the WebView never loads the URL itself; the branches above handle
        // every URL.
        return true;
    }

    @Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);

		LogUtils.print("------>failingUrl: "+failingUrl+", errorCode:"+errorCode+", description: "+description);
		LogUtils.log("------>failingUrl: "+failingUrl+", errorCode:"+errorCode+", description: "+description);

		// 加载页面不成功之后，除-2外都重新加载
		switch (errorCode) {
			// Code -2 is only logged; every other error code triggers a reload.
			case -2:
				break;

			default:
				WebUtils.reloadWebView(activity, webView, errorView);
				break;
		}
	}
}
