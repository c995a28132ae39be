/*
 * Supplies the AppQueryModel<AppModel> type that GroupSearchCallback obtains through getType() for
 * its JSON parse.
 */
package org.synebex.appcloud;

import com.zenlavia.CloudService.Model.AppModel;
import com.zenlavia.CloudService.Model.AppQueryModel;

class GroupSearchTypeToken extends JsonTypeToken<AppQueryModel<AppModel>>{
    final GroupSearchCallback owner;
    GroupSearchTypeToken(GroupSearchCallback owner){
        this.owner = owner;
    }
}
