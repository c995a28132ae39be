/*
 * Shows the about screen: initData sets the title and a version label, and the static
 * getVersionName reads the version from the package manager. The back button closes the screen.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardarel.gl.fcloud.R;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.log.LogUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_about)
public class AboutActivity extends BerActivity {

    @ViewInject(R.id.txtTitle)
    private TextView titleText;
    @ViewInject(R.id.imbBack)
    private ImageButton backButton;
    @ViewInject(R.id.txtVersion)
    private TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {

        titleText.setText(getString(R.string.about));
        // The label is the version resource text followed directly by the version name, so an
        // empty result shows only the prefix.
        versionText.setText(getString(R.string.version) + getVersionName(context));
    }

    /**
     * 设置所有的事件监听
     */
    @Event({R.id.imbCancel, R.id.imbBack})
    private void onClick(View v) {

        // Both imbCancel and imbBack are bound, but only imbBack has a case, so a tap on imbCancel
        // falls to default and does nothing.
        switch (v.getId()) {

            case R.id.imbBack:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Returns this app's own versionName, or "" when that name is null or empty or the lookup
     * throws; the exception is logged rather than rethrown, so callers always get a non-null
     * string.
     */
    public static String getVersionName(Context context) {
        String version = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            if (pi.versionName != null && pi.versionName.length() > 0)
                version = pi.versionName;
        } catch (Exception e) {
            LogUtils.error("Exception", e);
        }

        return version;
    }
}
