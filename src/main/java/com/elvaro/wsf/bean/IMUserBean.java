package com.elvaro.wsf.bean;

/**
 * Reply of im/getImUser: the chat account of a user.
 */
public class IMUserBean {

    private String code;
    private String prompt;
    private String user_id;
    private String password;

    public String getCode() {
        return code;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getPassword() {
        return password;
    }
}
