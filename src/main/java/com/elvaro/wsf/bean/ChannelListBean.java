/*
 * Holds a status code and a list of channels; each entry carries an id, a picture URL, a name and
 * three flags, all as strings.
 */
package com.elvaro.wsf.bean;

import java.util.List;

/**
 * A list of channels with the viewer's settings for each.
 */
public class ChannelListBean {

    private String code;
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * One channel entry; every field is a string, the id included.
     */
    public static class Data {

        private String id;
        private String picurl;
        private String aliasname;
        /**
         * The three flags are text, not booleans; compare them with equals instead of parsing them
         * as true or false.
         */
        private String concern_flag;
        private String resume_open;
        private String log_flag;

        public String getPicurl() {
            return picurl;
        }

        public String getAliasname() {
            return aliasname;
        }

        public String getConcern_flag() {
            return concern_flag;
        }

        public String getResume_open() {
            return resume_open;
        }

        public String getLog_flag() {
            return log_flag;
        }

        public String getId() {
            return id;
        }
    }

    public String getCode() {
        return code;
    }
}
