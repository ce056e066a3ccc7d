/*
 * Holds a status code and a list of recommended persons. Each entry has the person's id, names,
 * head image, registration time and two status flags, all kept as Strings.
 */
package com.elvaro.wsf.bean;

import java.util.List;

/**
 * Reply of comp/talentRecommend: persons recommended to a company.
 */
public class TalentRecommend {

    private String code;
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String user_id;
        private String realname;
        private String headimg;
        private String reg_time;
        private String name;
        /**
         * concern_status and yaoqing_status are flags held as text, so compare them with equals on
         * Strings, not as numbers.
         */
        private String concern_status;
        private String yaoqing_status;

        public String getUser_id() {
            return user_id;
        }

        public String getRealname() {
            return realname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getReg_time() {
            return reg_time;
        }

        public String getName() {
            return name;
        }

        public String getConcern_status() {
            return concern_status;
        }

        public String getYaoqing_status() {
            return yaoqing_status;
        }
    }
}
