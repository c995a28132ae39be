/*
 * Describes one distribution level: id, level name, rebate, ERP id and importance, set and read
 * through plain accessors and printed by toString for logging.
 */
package com.gardarel.basiclib.model;

import java.io.Serializable;

/**
 * Description  : 分销等级
 */
public class DistributonLevel implements Serializable {

    /** 分销等级id **/
    private String id;
    private String levelName;
    /**
     * Boxed Byte, so an unset rebate is null and any rebate must fit in -128 to 127.
     */
    private Byte rebate; // 返点;
    private String erpId;
    /**
     * Primitive int, so an unset importance reads as 0.
     */
    private int importance;

    public DistributonLevel() {}

    public void setId(String id) {
        this.id = id;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setErpId(String erpId) {
        this.erpId = erpId;
    }

    public String getId() {
        return id;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setRebate(Byte rebate) {
        this.rebate = rebate;
    }

    public Byte getRebate() {
        return rebate;
    }

    public String getErpId() {
        return erpId;
    }

    public int getImportance() {
        return importance;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    /**
     * Prints all five fields; a null id or name shows as the text null inside quotes.
     */
    @Override
    public String toString() {
        return "DistributonLevel{" +
                "id='" + id + '\'' +
                ", levelName='" + levelName + '\'' +
                ", rebate=" + rebate +
                ", erpId='" + erpId + '\'' +
                ", importance=" + importance +
                '}';
    }
}
