/*
 * Queries group parameters through ApiRequests for a group id, given directly or read from an OSGi
 * bundle's manifest headers; the result reaches the caller through a PlugVarCallback wrapper.
 */
package org.synebex.appcloud;

import android.content.Context;

import com.zenlavia.CloudService.AppPlugVar.AppPlugVarCallBack;
import com.zenlavia.CloudService.AppPlugVar.QueryAppPlugVar;

import org.osgi.framework.Bundle;

public class PlugVarQuerier implements QueryAppPlugVar {
    JsonParser serializer = new JsonParser();
    Context context = null;

    public PlugVarQuerier(Context context) {
        this.context = context;
    }

    @Override
    public void queryGroupVar(String groupId, AppPlugVarCallBack appPlugVarCallBack) {
        // A null id fails at once with code -3 and sends no request; the Bundle overload lands
        // here when its header is absent.
        if(groupId!=null)
        ApiRequests.queryGroupParameter(this.context, groupId, false, new PlugVarCallback(this, appPlugVarCallBack));
        else appPlugVarCallBack.onFailure(-3,"groupId is null");
    }

    @Override
    public void queryGroupVar(Bundle bundle, AppPlugVarCallBack appPlugVarCallBack) {
        queryGroupVar(bundle.getHeaders().get(""), appPlugVarCallBack);
    }
}
