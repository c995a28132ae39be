/*
 * Serializable record for one purchase request row, holding id, product picture, title, shop name,
 * stock, unit and update date. Every field stays a String exactly as set, so nothing is parsed or
 * checked here.
 */
package com.gardarel.gl.fcloud.model;

import java.io.Serializable;

/**
 * 求购信息
 */
public class PurchaseInfo implements Serializable {

    private String id;
    private String productPic;
    private String title;
    private String shopName;
    /**
     * Stock is text, not a number, so any arithmetic or formatting is up to the caller.
     */
    private String stock;
    private String unit;
    /**
     * Holds whatever text the setter received; no date type or format is enforced.
     */
    private String updatedate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }
}
