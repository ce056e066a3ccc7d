/*
 * Holds the user's messages as a status code and a list of entries, each with an id, title, text,
 * read flag and send time.
 */
package com.elvaro.wsf.bean;

import java.util.List;

/**
 * Reply of user/getNoReadInfo and user/setReadStatus: the user's messages.
 */
public class GetInforBean {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String msg;
        /**
         * Read state as text, not a boolean; compare it with equals against the server's values.
         */
        private String isread;
        /**
         * Send time as the server's text, not parsed.
         */
        private String sent_time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMsg() {
            return msg;
        }

        public String getIsread() {
            return isread;
        }

        public String getSent_time() {
            return sent_time;
        }
    }
}
