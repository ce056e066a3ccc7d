/*
 * Holds a member search reply: a status code, a prompt text and a list of entries describing each
 * member's profile and distance.
 */
package com.elvaro.wsf.bean;

import java.util.List;

/**
 * Reply of user/searchMemberList: companies or persons near the user.
 */
public class SearchMemberListBean {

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
     * Every field is a String with a getter only, so entries are read-only once parsed.
     */
    public static class Data {

        private String user_id;
        private String realname;
        private String headimg;
        private String trade_type;
        private String jobclass;
        private String level;
        /**
         * distance is text as the server sends it; callers that sort or compare by it must parse
         * it first.
         */
        private String distance;
        private String desc;

        public String getUser_id() {
            return user_id;
        }

        public String getRealname() {
            return realname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getTrade_type() {
            return trade_type;
        }

        public String getJobclass() {
            return jobclass;
        }

        public String getLevel() {
            return level;
        }

        public String getDistance() {
            return distance;
        }

        public String getDesc() {
            return desc;
        }
    }
}
