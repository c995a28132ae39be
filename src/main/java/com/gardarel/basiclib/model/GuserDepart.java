package com.gardarel.basiclib.model;

import java.io.Serializable;
import java.util.List;

/**
 * 部门, with its sub-departments
 */
public class GuserDepart implements Serializable {
    private String id;
    private String name;
    private List<GuserDepart> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<GuserDepart> getChildren() {
        return children;
    }

    public void setChildren(List<GuserDepart> children) {
        this.children = children;
    }
}
