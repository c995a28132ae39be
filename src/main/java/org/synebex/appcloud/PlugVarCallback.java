/*
 * Turns a plug-var query reply into a String-to-String map in two parse steps. The body is read as
 * an AppPlugVarModel, and that model's var field, itself a JSON string, is parsed again into a
 * Map. Unlike the search and update callbacks, it accepts any status of 0 or above and passes
 * negative statuses and HTTP codes through unchanged. Any parse error is reported as -1.
 */
package org.synebex.appcloud;

import com.zenlavia.CloudService.AppPlugVar.AppPlugVarCallBack;
import com.zenlavia.CloudService.Model.AppPlugVarModel;
import com.zenlavia.base.BaseMsg;
import com.zenlavia.base.MSGCallBack;

import java.lang.reflect.Type;
import java.util.Map;

import org.apache.http.Header;

class PlugVarCallback implements MSGCallBack{
    final PlugVarQuerier service;
    final AppPlugVarCallBack callback;
    PlugVarCallback(PlugVarQuerier service,AppPlugVarCallBack callback){
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode,Header[] headers,Throwable e,String error) {
        if(statusCode==0){
            NetworkCheck.checkConnection(service.context);
        }
        e.printStackTrace();
        callback.onFailure(statusCode,
                "网络异常:"+error);
    }
    @Override
    public void onSuccess(BaseMsg baseMsg) {
        // Zero or above counts as success here, instead of the BaseMsg.suc threshold used by the
        // search and update callbacks.
        if(baseMsg.getStutes()>=0){
            try{
                //获取服务器返回的模型
                Type type = new PlugVarTypeToken(this)
                        .getType();
                AppPlugVarModel appPlugVarModel = (AppPlugVarModel) service.serializer.fromJson(baseMsg.getMsg(), type);

                //解析var
                Type varType = new PlugVarMapTypeToken(this)
                        .getType();
                // The String cast throws if var isn't a string. That, and a null model, both end
                // in the catch below.
                Map<String, String> mapResult = (Map<String, String>) service.serializer.fromJson((String) appPlugVarModel.getVar(), varType);

                callback.onSuccess(mapResult);

            }catch(Exception e){
                // The exception detail is dropped, and callers see only -1.
                callback.onFailure(-1,"解析失败");
            }
        }else{
            callback.onFailure(baseMsg.getStutes(), baseMsg.log());
        }
    }
}
