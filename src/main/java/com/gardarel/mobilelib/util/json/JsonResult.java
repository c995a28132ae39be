package com.gardarel.mobilelib.util.json;

/**
 * A server reply {code, desc, data}: code "0" is success; data is kept as the JSON text of the value, and original
 * holds the whole reply.
 */
public class JsonResult {

    private String code;

    private String desc;

    private String data;

    private String original;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }
}
