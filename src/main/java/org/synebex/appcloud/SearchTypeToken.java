/*
 * Provides the AppQueryModel<AppModel> type, through getType(), for SearchCallback's JSON parse.
 */
package org.synebex.appcloud;

import com.zenlavia.CloudService.Model.AppModel;
import com.zenlavia.CloudService.Model.AppQueryModel;

class SearchTypeToken extends JsonTypeToken<AppQueryModel<AppModel>>{
    final SearchCallback owner;
    SearchTypeToken(SearchCallback owner){
        this.owner = owner;
    }
}
