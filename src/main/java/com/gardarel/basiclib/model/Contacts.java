package com.gardarel.basiclib.model;

import java.io.Serializable;

/**
 * 联系人
 */
public class Contacts implements Serializable {
    private String id;
    private String fullname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }
}
