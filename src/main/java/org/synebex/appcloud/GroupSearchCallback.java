/*
 * Turns the reply to a group app search into an AppQueryModel of AppModel entries for an
 * AppSearchCallBack. A status at or above BaseMsg.suc is parsed with the shared JsonParser, using
 * the type from GroupSearchTypeToken. A lower status is reported as -3 with the message's log
 * text, and a transport failure as -2.
 */
package org.synebex.appcloud;

import android.util.Log;

import com.zenlavia.CloudService.Model.AppModel;
import com.zenlavia.CloudService.Model.AppQueryModel;
import com.zenlavia.CloudService.SearchApp.AppSearchCallBack;
import com.zenlavia.base.BaseMsg;
import com.zenlavia.base.MSGCallBack;

import java.lang.reflect.Type;

import org.apache.http.Header;

class GroupSearchCallback implements MSGCallBack{
    final JsonParser parser;
    final AppSearchCallBack callback;
    final AppSearcher request;
    GroupSearchCallback(AppSearcher request, JsonParser parser, AppSearchCallBack callback){
        this.request=request;
        this.parser=parser;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode,Header[] headers,Throwable e,String message) {
        // A status of 0 runs NetworkCheck with the searcher's context before the failure is passed
        // on.
        if(statusCode==0){
            NetworkCheck.checkConnection(request.context);
        }
        e.printStackTrace();
        Log.e("search by group","onFailure:"+message);
        callback.onFailure(-2, "search by group An unexpected network error occurred.");

    }
    @Override
    public void onSuccess(BaseMsg baseMsg) {
        if(baseMsg.getStutes()>=BaseMsg.suc){
            //获取模型
            Type type = new GroupSearchTypeToken(this).getType();
            // This cast depends on the token's type. Nothing here catches a parse exception, so it
            // propagates out of onSuccess.
            AppQueryModel<AppModel> updateModel = (AppQueryModel<AppModel>) parser.fromJson(baseMsg.getMsg(), type);
            callback.onSuccess(0, updateModel);
        }else{
            callback.onFailure(-3,baseMsg.log());
        }
    }
}
