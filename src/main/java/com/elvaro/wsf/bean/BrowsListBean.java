/*
 * Holds the visits to this user as a status code and one entry per visit, with getters only.
 */
package com.elvaro.wsf.bean;

import java.util.List;

/**
 * Reply of user/browsList: who looked at this user.
 */
public class BrowsListBean {

    private String code;
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One visit: the visitor's picture, name and id, and the visit time.
     */
    public static class Data {

        private String headimg;
        private String realname;
        /**
         * The server's time text, not parsed here.
         */
        private String brows_time;
        /**
         * The visitor's id, as text.
         */
        private String user_id;

        public String getUser_id() {
            return user_id;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getRealname() {
            return realname;
        }

        public String getBrows_time() {
            return brows_time;
        }
    }
}
