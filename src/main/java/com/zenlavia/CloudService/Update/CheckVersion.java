package com.zenlavia.CloudService.Update;

import com.zenlavia.CloudService.Bean.UpdateAppBean;

/** Finds newer versions of the apps given (at most 30): of any app, or of the apps bound to this app. */
public interface CheckVersion {
    void checkupdate(UpdateAppBean updateAppBean, VersionCallBack versionCallBack);

    void checkupdatebind(UpdateAppBean updateAppBean, VersionCallBack versionCallBack);
}
