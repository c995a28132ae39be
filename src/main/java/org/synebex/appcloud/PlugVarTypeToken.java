package org.synebex.appcloud;

import com.zenlavia.CloudService.Model.AppPlugVarModel;

/**
 * Gives JsonParser the AppPlugVarModel type through JsonTypeToken, and keeps a reference to its
 * PlugVarCallback owner.
 */
class PlugVarTypeToken extends JsonTypeToken<AppPlugVarModel>{
    final PlugVarCallback owner;
    PlugVarTypeToken(PlugVarCallback owner){
        this.owner = owner;
    }
}
