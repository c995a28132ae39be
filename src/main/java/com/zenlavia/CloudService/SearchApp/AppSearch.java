/*
 * Searches for apps from an AppGroupBean or from an AppSearchBean, and hands the apps found to an
 * AppSearchCallBack.
 */
package com.zenlavia.CloudService.SearchApp;

import com.zenlavia.CloudService.Bean.AppGroupBean;
import com.zenlavia.CloudService.Bean.AppSearchBean;

public interface AppSearch {
    void search(AppGroupBean appGroupBean, AppSearchCallBack appSearchCallBack);

    void search(AppSearchBean appSearchBean, AppSearchCallBack appSearchCallBack);
}
