/*
 * Holds a status code and the list of found users, each entry carrying identity, picture and
 * distance fields as Strings. Unlike SerUserListBean, this reply has no prompt field.
 */
package com.elvaro.wsf.bean;

import java.util.List;

/**
 * Reply of user/serUserList: users found by name.
 */
public class SearchUserBean {

    private String code;
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Read-only entry; distance is text, so compare it only after parsing.
     */
    public static class Data {

        private String user_id;
        private String headimg;
        private String trade_type;
        private String realname;
        private String distance;

        public String getUser_id() {
            return user_id;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getTrade_type() {
            return trade_type;
        }

        public String getRealname() {
            return realname;
        }

        public String getDistance() {
            return distance;
        }
    }
}
