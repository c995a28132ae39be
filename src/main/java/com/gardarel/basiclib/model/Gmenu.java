package com.gardarel.basiclib.model;

import java.io.Serializable;
import java.util.List;

/**
 * 菜单 (the /appMenu answers)
 */
public class Gmenu implements Serializable {
    private String id;
    private String gmenuId;
    private String menuCode;
    private String menuName;
    private String appName;
    private String url;
    private String icon;
    private int authNo;
    private int joinState;
    private List<Gmenu> children;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGmenuId() {
        return gmenuId;
    }

    public void setGmenuId(String gmenuId) {
        this.gmenuId = gmenuId;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getAuthNo() {
        return authNo;
    }

    public void setAuthNo(int authNo) {
        this.authNo = authNo;
    }

    public int getJoinState() {
        return joinState;
    }

    public void setJoinState(int joinState) {
        this.joinState = joinState;
    }

    public List<Gmenu> getChildren() {
        return children;
    }

    public void setChildren(List<Gmenu> children) {
        this.children = children;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
