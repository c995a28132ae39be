/*
 * Turns each cloud API call (download URLs, app lookups by id, update checks and group parameters)
 * into one static GET through HttpHandle.RequestGET against a fixed endpoint. Every method passes
 * the caller's Context, the service string and the MSGCallBack straight through, so results and
 * failures reach the caller only through that callback. The methods keep no state, so they can be
 * called in any order.
 */
package org.synebex.appcloud;

import android.content.Context;

import com.zenlavia.base.HttpHandle;
import com.zenlavia.base.MSGCallBack;

/**
 * 内部处理类，用来实现暴露一些功能接口给外部
 */
public class ApiRequests {
    public static void requestAppUrl(Context context,String service,boolean benchmark, MSGCallBack MSGCallBack){
        // The service string is passed on unchanged and nothing is added to it. Across these
        // methods only the endpoint path differs.
        HttpHandle.RequestGET(context,"http://www.appcloud.example/cloud/app/api/geturl.json",service,MSGCallBack);
    }
    public static void requestBindAppUrl(Context context,String service,boolean benchmark, MSGCallBack MSGCallBack){
        HttpHandle.RequestGET(context,"http://www.appcloud.example/cloud/app/api/geturlbind.json",service,MSGCallBack);
    }
    public static void requestGroupAppUrl(Context context,String service,boolean benchmark, MSGCallBack MSGCallBack){
        // The group variants share one group path prefix. queryGroupParameter below uses the same
        // prefix.
        HttpHandle.RequestGET(context,"http://www.appcloud.example/cloud/app/api/group/geturl.json",service,MSGCallBack);
    }
    public static void queryAppByAppId(Context context,String service,boolean benchmark, MSGCallBack MSGCallBack){
        HttpHandle.RequestGET(context,"http://www.appcloud.example/cloud/app/api/queryappbyappid.json",service,MSGCallBack);
    }
    public static void queryAppByGroupAppId(Context context,String service,boolean benchmark, MSGCallBack MSGCallBack){
        HttpHandle.RequestGET(context,"http://www.appcloud.example/cloud/app/api/queryappbygroupidappid.json",service,MSGCallBack);
    }
    public static void queryBindUpdates(Context context,String service,boolean benchmark, MSGCallBack MSGCallBack){
        HttpHandle.RequestGET(context,"http://www.appcloud.example/cloud/app/api/updatesbind.json",service,MSGCallBack);
    }
    public static void queryUpdates(Context context,String service,boolean benchmark, MSGCallBack MSGCallBack){
        HttpHandle.RequestGET(context,"http://www.appcloud.example/cloud/app/api/updates.json",service,MSGCallBack);
    }
    public static void queryGroupParameter(Context context,String service,boolean benchmark, MSGCallBack MSGCallBack){
        HttpHandle.RequestGET(context,"http://www.appcloud.example/cloud/app/api/group/parameter.json",service,MSGCallBack);
    }
}
