package com.elvaro.wsf.bean;

/**
 * A cached reply, saved with DbUtils: id is the key, json the raw reply.
 */
public class MyCache {

    private String id;
    private String json;

    public void setId(String id) {
        this.id = id;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
