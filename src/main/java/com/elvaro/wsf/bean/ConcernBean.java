package com.elvaro.wsf.bean;

/**
 * Plain reply of the server: a code ("200" = done) and a message.
 */
public class ConcernBean {

    private String code;
    private String prompt;

    public String getCode() {
        return code;
    }

    public String getPrompt() {
        return prompt;
    }
}
