/*
 * Lets UpdateCheckCallback obtain the AppQueryModel<AppModel> type through getType() for
 * deserializing update replies.
 */
package org.synebex.appcloud;

import com.zenlavia.CloudService.Model.AppModel;
import com.zenlavia.CloudService.Model.AppQueryModel;

class UpdateTypeToken extends JsonTypeToken<AppQueryModel<AppModel>>{
    final UpdateCheckCallback owner;
    UpdateTypeToken(UpdateCheckCallback owner){
        this.owner = owner;
    }
}
