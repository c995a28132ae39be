/*
 * Shows the settings screen from its layout, with a title bar using the setting string and no
 * listeners.
 */
package com.gardarel.gl.fcloud.ui.activity;

import com.gardarel.gl.fcloud.R;
import com.gardarel.mobilelib.base.BerActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_setting)
public class SettingActivity extends BerActivity {
    @Override
    public void initData() {
        setupTitleBar(R.string.setting, 0, null, null);
    }

}
