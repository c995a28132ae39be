/*
 * Serializable record for one supply offer, holding id, product picture, title, city, price,
 * minimum order and unit. The getters and setters do no conversion; only price is numeric.
 */
package com.gardarel.gl.fcloud.model;

import java.io.Serializable;

/**
 * 供应信息
 */
public class SupplyInf implements Serializable {

    private String id;
    private String productPic;
    private String title;
    private String city;
    /**
     * A double that stays 0.0 when never set, so an unset price reads the same as a zero price.
     */
    private double price;
    /**
     * The minimum order is kept as text, like the unit, not as a number.
     */
    private String miniorder;
    private String unit;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getMiniorder() {
        return miniorder;
    }

    public void setMiniorder(String miniorder) {
        this.miniorder = miniorder;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
