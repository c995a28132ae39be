package com.zenlavia.CloudService.AppPlugVar;

import org.osgi.framework.Bundle;

/** Reads a group's plug variables, by group id or for a plugin bundle. */
public interface QueryAppPlugVar {
    void queryGroupVar(String groupId, AppPlugVarCallBack appPlugVarCallBack);

    void queryGroupVar(Bundle bundle, AppPlugVarCallBack appPlugVarCallBack);
}
