package com.elvaro.wsf.bean;

import java.util.List;

/**
 * Reply of user/blackList (and of user/setBlack): the users this user has blocked.
 */
public class BlackNameListBean {

    private String code;
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String con_id;
        private String realname;

        public String getCon_id() {
            return con_id;
        }

        public String getRealname() {
            return realname;
        }
    }
}
