/*
 * Holds a status code, a message and a list of entries; both endpoints named in the class comment
 * share the one entry shape.
 */
package com.elvaro.wsf.bean;

import java.util.List;

/**
 * Reply of user/postList and user/jobRecommend: applications, and jobs recommended to a person.
 */
public class JobRecommendBean {

    /**
     * Status code as text; compare it with equals.
     */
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
     * Fields have no initializers, so any field a reply does not fill stays null.
     */
    public static class Data {

        private String id;
        private String user_id;
        private String headimg;
        private String realname;
        private String add_time;
        private String trade_type;
        /**
         * Salary as text, not a number.
         */
        private String salary;
        private String name;
        /**
         * Follow state as text; compare it with equals rather than parsing it.
         */
        private String concern_status;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getRealname() {
            return realname;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getTrade_type() {
            return trade_type;
        }

        public String getSalary() {
            return salary;
        }

        public String getName() {
            return name;
        }

        public String getConcern_status() {
            return concern_status;
        }
    }
}
