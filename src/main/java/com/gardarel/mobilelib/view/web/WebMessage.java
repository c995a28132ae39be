package com.gardarel.mobilelib.view.web;

import java.io.Serializable;

/**
 * One call of a page to a native handler: the handler's name and the data sent.
 */
public class WebMessage implements Serializable {

    private final String handlerName;

    private final String data;

    public WebMessage(String handlerName, String data) {
        this.handlerName = handlerName;
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public String getData() {
        return data;
    }
}
