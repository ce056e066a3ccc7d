/*
 * Holds a status code, a prompt text and a reduced list of users that keeps only each user's id
 * and real name.
 */
package com.elvaro.wsf.bean;

import java.util.List;

/**
 * Reply of user/serUserList: users found by name, to block one.
 */
public class SerUserListBean {

    private String code;
    private String prompt;
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public String getPrompt() {
        return prompt;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * An id and name pair, both Strings.
     */
    public static class Data {

        private String user_id;
        private String realname;

        public String getUser_id() {
            return user_id;
        }

        public String getRealname() {
            return realname;
        }
    }
}
