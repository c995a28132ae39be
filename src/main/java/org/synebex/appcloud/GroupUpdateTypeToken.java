/*
 * Gives GroupUpdateCheckCallback the AppQueryModel<AppModel> type, through getType(), for
 * deserializing group update replies.
 */
package org.synebex.appcloud;

import com.zenlavia.CloudService.Model.AppModel;
import com.zenlavia.CloudService.Model.AppQueryModel;

class GroupUpdateTypeToken extends JsonTypeToken<AppQueryModel<AppModel>>{
    final GroupUpdateCheckCallback owner;
    GroupUpdateTypeToken(GroupUpdateCheckCallback owner){
        this.owner = owner;
    }
}
