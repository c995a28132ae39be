package org.synebex.appcloud;

import java.util.Map;

/**
 * Gives JsonParser the Map<String, String> type, and keeps a reference to its PlugVarCallback
 * owner.
 */
class PlugVarMapTypeToken extends JsonTypeToken<Map<String, String>>{
    final PlugVarCallback owner;
    PlugVarMapTypeToken(PlugVarCallback owner){
        this.owner = owner;
    }
}
