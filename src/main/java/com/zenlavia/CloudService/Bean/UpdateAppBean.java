package com.zenlavia.CloudService.Bean;

import com.zenlavia.CloudService.Model.AppModel;

import java.util.List;

/** The apps (app id and version each) to check for newer versions. */
public class UpdateAppBean {
    private List<AppModel> apps;

    public List<AppModel> getApps() {
        return apps;
    }

    public void setApps(List<AppModel> apps) {
        this.apps = apps;
    }
}
