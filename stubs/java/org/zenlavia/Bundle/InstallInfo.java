/* Stand-in for the Android OSGi host's install request (org.zenlavia.Bundle.InstallInfo): a plugin file and how to install it. */
package org.zenlavia.Bundle;

public class InstallInfo {
    String apkFilePath;
    public int startlevel = 2;
    /** Leave a plugin installed at the same or a newer version as it is (result 3). */
    public boolean isCheckVersion;

    public void setApkFilePath(String apkFilePath) {
        this.apkFilePath = apkFilePath;
    }
}
