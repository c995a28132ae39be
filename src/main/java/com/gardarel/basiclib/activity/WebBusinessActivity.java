/*
 * Hosts a BridgeWebView page named by the "url" extra, with a title bar and a back-to-app button
 * whose visibility follows the "isTitle" and "isBack" extras. When a URL is present it sets up the
 * page through WebUtils and builds an ImageChooser that uploads pictures for the page with the
 * user id, BASE_URL and INVOICING_DIR. onActivityResult sorts returns by request code: 1 is a QR
 * scan whose http text is opened with an ACTION_VIEW intent, 3 passes a check result into the
 * page's JavaScript, and any other code goes to the image chooser. Permission callbacks for codes
 * 100, 200 and 300 open the album, the camera or the QR scanner, or show a toast when the
 * permission is denied.
 */
package com.gardarel.basiclib.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.basiclib.util.WebUtils;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.imgupload.util.ImageChooser;
import com.gardarel.mobilelib.permission.PermissionDenied;
import com.gardarel.mobilelib.permission.PermissionGranted;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;
import com.gardarel.mobilelib.view.qrcode.MipcaActivityCapture;
import com.gardarel.mobilelib.view.web.BridgeWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * WebView业务界面，支持图片上传与二维码扫描
 *
 */
public class WebBusinessActivity extends BerActivity {

    private BridgeWebView webView;

    private String url = null;

    private String title = "";

    private boolean showTitle = true;

    private boolean showBack = false;

    private TextView backButton7;

    private RelativeLayout headLayout;

    /**
     * Created in initData, and only when a URL was passed.
     */
    ImageChooser imageUploader;

    /**
     * Given to the ImageChooser when it is built.
     */
    private List<String> selectedImages = new ArrayList<>();

    @Override
    public void initData() {
        setContentView(R.layout.common_web_layout);
        webView = (BridgeWebView) findViewById(R.id.webCommon);
        backButton7 = (TextView) findViewById(R.id.txtApplyBack);
        headLayout = (RelativeLayout) findViewById(R.id.relHead);
        url = getStringExtra("url");
        title = getStringExtra("title");
        showTitle = getBooleanExtra("isTitle");
        showBack = getBooleanExtra("isBack");
        setupTitleBar(title, null, null, null);
        if (showTitle) {
            headLayout.setVisibility(View.VISIBLE);
        } else {
            headLayout.setVisibility(View.GONE);
        }
        if (showBack) {
            backButton7.setVisibility(View.VISIBLE);
            backButton7.setText(R.string.back_mainapp);
        } else {
            backButton7.setVisibility(View.GONE);
        }
        LogUtils.error("------->title:" + title + ", url:" + url);
        LogUtils.info("------->title:" + title + ", url:" + url);
        // Without a URL no page, close listener or image chooser is set up; only a toast reports
        // the bad path.
        if (EmptyCheck.isNotEmpty(url)) {
            WebUtils.setupWebView(activity, webView, url, headLayout, new WebAlbumListener(this));

            backButton7.setOnClickListener(new WebBusinessCloseListener(this));

            // The chooser gets the web view, the image list and the current user id, so uploads
            // are tied to this page and this user.
            imageUploader = new ImageChooser(activity, webView, selectedImages, UserSession.getUserId(context), BasicConfig.BASE_URL, BasicConfig.INVOICING_DIR);
            imageUploader.setCallback(new WebBusinessImageUploadListener(this));
        } else {
            ToastUtils.showShortToast(context, "路径传入错误!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view reference once the activity has been torn down.
        webView = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.info("requestCode", requestCode + "");
        LogUtils.info("resultCode", resultCode + "");
        // Request code 1 is the QR scan started by openQrScanner; the scanner returns its text
        // under the "result" extra.
        if (requestCode == 1 && EmptyCheck.isNotEmpty(data)) {// 扫描二维码
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            if (EmptyCheck.isNotEmpty(result)) {
                // Any text that contains "http" anywhere counts as a web address, so text starting
                // with "https" passes, while a bare domain without the scheme is rejected with a
                // toast.
                if (result.indexOf("http") >= 0) {
                    Uri content_url = Uri.parse(result);
                    intent.setData(content_url);
                    // If no app can view the parsed URI, startActivity throws
                    // ActivityNotFoundException and the same toast is shown.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showShortToast(this, "不是一个有效网络地址：" + result);
                    }
                } else {
                    ToastUtils.showShortToast(this, "不是一个有效网络地址：" + result);
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == 10) {
                webView.loadUrl("javascript:setCheckResult(1)");
            } else if (resultCode == 11) {
                webView.loadUrl("javascript:setCheckResult(0)");
            }
        } else {
            // All other request codes go to the image chooser, with null as its last argument.
            imageUploader.onActivityResult(requestCode, resultCode, data, null);
        }
    }

    /**
     * Runs when the permission request with code 100 is granted and opens the album picker.
     */
    @PermissionGranted(100)
    public void onAlbumPermissionGranted() {

        imageUploader.openImageBucketChooser();
    }

    /**
     * Code 200 is the camera permission; once granted the chooser opens the camera.
     */
    @PermissionGranted(200)
    public void onCameraPermissionGranted() {
        imageUploader.openCamera();
    }

    /**
     * Code 300 starts the QR scanner under request code 1, whose result onActivityResult reads.
     */
    @PermissionGranted(300)
    public void openQrScanner() {

        Intent intent = new Intent();
        intent.setClass(activity, MipcaActivityCapture.class);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * The denied handlers for 100, 200 and 300 only show a toast; nothing is opened.
     */
    @PermissionDenied(100)
    public void onAlbumPermissionDenied() {

        Toast.makeText(WebBusinessActivity.this, "相册未加权限", Toast.LENGTH_SHORT).show();
    }

    @PermissionDenied(200)
    public void onCameraPermissionDenied() {

        Toast.makeText(WebBusinessActivity.this, "摄像头未加权限", Toast.LENGTH_SHORT).show();
    }

    @PermissionDenied(300)
    public void onScanPermissionDenied() {

        Toast.makeText(WebBusinessActivity.this, "二维码扫描未加权限", Toast.LENGTH_SHORT).show();
    }
}
