package com.gardarel.basiclib.model;

import java.io.Serializable;

/**
 * 账户类型
 */
public class AccountType implements Serializable {
    private String id;
    private String name;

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
}
