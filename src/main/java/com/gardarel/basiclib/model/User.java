package com.gardarel.basiclib.model;

import java.io.Serializable;

/**
 * 登录用户 (the passport login answer, kept by UserSession)
 */
public class User implements Serializable {
    private String id;
    private String erpId;
    private String username;
    private String fullname;
    private String key;
    private String logo;
    private String deptName;
    private String enterpriseName;
    private String enterpriseLogo;
    private int joinState;
    private String joinStateStr;
    private int msgCode;
    private String msgCodeStr;
    private boolean master;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getErpId() {
        return erpId;
    }

    public void setErpId(String erpId) {
        this.erpId = erpId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getEnterpriseLogo() {
        return enterpriseLogo;
    }

    public void setEnterpriseLogo(String enterpriseLogo) {
        this.enterpriseLogo = enterpriseLogo;
    }

    public int getJoinState() {
        return joinState;
    }

    public void setJoinState(int joinState) {
        this.joinState = joinState;
    }

    public String getJoinStateStr() {
        return joinStateStr;
    }

    public void setJoinStateStr(String joinStateStr) {
        this.joinStateStr = joinStateStr;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public String getMsgCodeStr() {
        return msgCodeStr;
    }

    public void setMsgCodeStr(String msgCodeStr) {
        this.msgCodeStr = msgCodeStr;
    }

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }
}
