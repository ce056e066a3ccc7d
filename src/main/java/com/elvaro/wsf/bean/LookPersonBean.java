package com.elvaro.wsf.bean;

/**
 * Plain reply of the server (code only).
 */
public class LookPersonBean {

    private String code;

    public String getCode() {
        return code;
    }
}
