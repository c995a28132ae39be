/*
 * Runs app lookups for the AppSearch interface: each search serializes its bean to JSON with a new
 * JsonParser and hands it, with the stored Context, to an ApiRequests query. The result reaches
 * the caller through a callback wrapper.
 */
package org.synebex.appcloud;

import android.content.Context;

import com.zenlavia.CloudService.Bean.AppGroupBean;
import com.zenlavia.CloudService.Bean.AppSearchBean;
import com.zenlavia.CloudService.SearchApp.AppSearch;
import com.zenlavia.CloudService.SearchApp.AppSearchCallBack;

public class AppSearcher implements AppSearch {
    Context context = null;

    public AppSearcher(Context context) {
        this.context = context;
    }

    @Override
    public void search(AppGroupBean appGroupBean, AppSearchCallBack appSearchCallBack) {
        JsonParser jsonParser = new JsonParser();
        // The callback wrapper gets this searcher and the same parser instance that produced the
        // request JSON.
        ApiRequests.queryAppByGroupAppId(this.context, jsonParser.toJson(appGroupBean), false, new GroupSearchCallback(this, jsonParser, appSearchCallBack));
    }

    @Override
    public void search(AppSearchBean appSearchBean, AppSearchCallBack appSearchCallBack) {
        JsonParser jsonParser = new JsonParser();
        ApiRequests.queryAppByAppId(this.context, jsonParser.toJson(appSearchBean), false, new SearchCallback(this, jsonParser, appSearchCallBack));
    }
}
