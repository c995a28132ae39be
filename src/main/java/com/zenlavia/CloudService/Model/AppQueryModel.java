package com.zenlavia.CloudService.Model;

import java.util.List;

/** The apps that a search or an update check found. */
public class AppQueryModel<T> {
    private List<T> apps;

    public List<T> getApps() {
        return apps;
    }
}
