/*
 * Checks app updates through ApiRequests: each method validates the bean's app list, serializes
 * the bean with the shared JsonParser, and passes the JSON and the stored Context to a query whose
 * result reaches the caller through a callback wrapper.
 */
package org.synebex.appcloud;

import android.content.Context;

import com.zenlavia.CloudService.Bean.UpdateAppBean;
import com.zenlavia.CloudService.Update.CheckVersion;
import com.zenlavia.CloudService.Update.VersionCallBack;

public class VersionChecker implements CheckVersion {
    JsonParser serializer = new JsonParser();
    Context context = null;

    public VersionChecker(Context context) {
        this.context = context;
    }

    @Override
    public void checkupdate(UpdateAppBean updateAppBean, VersionCallBack versionCallBack) {
        // A null list, or one with more than 30 entries, fails at once with code -3 and sends no
        // request; exactly 30 entries are still accepted.
        if(updateAppBean.getApps()==null){
            versionCallBack.onFailure(-3,"app is null");
            return;
        }
        if(updateAppBean.getApps().size()>30){
            versionCallBack.onFailure(-3,"app is max to 30");
            return;
        }
        ApiRequests.queryUpdates(this.context, this.serializer.toJson(updateAppBean), false, new UpdateCheckCallback(this, versionCallBack));
    }

    @Override
    public void checkupdatebind(UpdateAppBean updateAppBean, VersionCallBack versionCallBack) {
        if(updateAppBean.getApps()==null){
            versionCallBack.onFailure(-3,"app is null");
            return;
        }
        if(updateAppBean.getApps().size()>30){
            versionCallBack.onFailure(-3,"app is max to 30");
            return;
        }
        // Applies the same checks as checkupdate, but sends the bind query and uses a
        // GroupUpdateCheckCallback.
        ApiRequests.queryBindUpdates(this.context, this.serializer.toJson(updateAppBean), false, new GroupUpdateCheckCallback(this, versionCallBack));
    }
}
