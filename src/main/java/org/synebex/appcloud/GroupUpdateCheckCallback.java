/*
 * Turns the reply to a group update check into an AppQueryModel of AppModel for a VersionCallBack,
 * using the VersionChecker's serializer and the type from GroupUpdateTypeToken. A status at or
 * above BaseMsg.suc is passed on with code 0, and a lower one becomes -3 with the log text. A
 * transport failure becomes -2, after a connection check when the status is 0.
 */
package org.synebex.appcloud;

import android.util.Log;

import com.zenlavia.CloudService.Model.AppModel;
import com.zenlavia.CloudService.Model.AppQueryModel;
import com.zenlavia.CloudService.Update.VersionCallBack;
import com.zenlavia.base.BaseMsg;
import com.zenlavia.base.MSGCallBack;

import java.lang.reflect.Type;

import org.apache.http.Header;

class GroupUpdateCheckCallback implements MSGCallBack{
    final VersionChecker service;
    final VersionCallBack callback;
    GroupUpdateCheckCallback(VersionChecker service,VersionCallBack callback){
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode,Header[] headers,Throwable e,String message) {
        if(statusCode==0){
            // The connection check runs only for status 0, and it uses the checker's context.
            NetworkCheck.checkConnection(service.context);
        }
        e.printStackTrace();
        Log.e("checkupdate","onFailure:"+message);
        callback.onFailure(-2, "checkupdate An unexpected network error occurred.");
    }
    @Override
    public void onSuccess(BaseMsg baseMsg) {
        if(baseMsg.getStutes()>=BaseMsg.suc){
            //获取模型
            Type type = new GroupUpdateTypeToken(this).getType();
            // A body that doesn't fit the token's type throws here, and nothing in this method
            // catches it.
            AppQueryModel<AppModel> updateModel = (AppQueryModel<AppModel>) service.serializer.fromJson(baseMsg.getMsg(), type);
            callback.onSuccess(0, updateModel);
        }else{
            callback.onFailure(-3,baseMsg.log());
        }
    }
}
