package com.zenlavia.CloudService.Model;

/** A group's plug variables: var is a JSON object of names to values, as text. */
public class AppPlugVarModel {
    private String var;

    public String getVar() {
        return var;
    }
}
