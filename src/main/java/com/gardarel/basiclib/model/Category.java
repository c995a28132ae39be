package com.gardarel.basiclib.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类, two levels
 */
public class Category implements Serializable {
    private String id;
    private String name;
    private String description;
    private List<Category> childLevel;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Category> getChildLevel() {
        return childLevel;
    }

    public void setChildLevel(List<Category> childLevel) {
        this.childLevel = childLevel;
    }
}
