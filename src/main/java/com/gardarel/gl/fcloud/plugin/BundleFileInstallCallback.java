/*
 * Handles the result of a file install started by BundleFileInstaller. Codes 5 and 7 log the
 * bundle name and fire the owner's ActionCallback; any other code is only logged. The loading
 * dialog is dismissed in every case.
 */
package com.gardarel.gl.fcloud.plugin;

import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.ui.DialogUtils;

import org.zenlavia.Bundle.installCallback;
import org.osgi.framework.Bundle;

class BundleFileInstallCallback implements installCallback {
    final BundleFileInstaller owner;

    BundleFileInstallCallback(BundleFileInstaller owner) {
        this.owner = owner;
    }

    @Override
    public void callback(int resultCode, Bundle bundle) {
        if (resultCode != 5 && resultCode != 7) {
            LogUtils.debug("-------------------->插件安装失败 ：%d" + resultCode);
        } else {
            LogUtils.info("-------------------->"
                    + String.format("插件安装成功 %s ： %d", bundle.getHeaders().get("Bundle-Name"), resultCode));
            owner.callback.onAction();
        }
        // Runs for every result code, so the loading that BundleFileInstaller.run showed is always
        // closed once a result arrives.
        DialogUtils.dismissLoading();
    }
}
