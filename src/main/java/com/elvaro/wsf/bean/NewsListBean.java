/*
 * Holds the reply for a list of news items, plus a separate top-level list of top pictures, each
 * picture with its own id and url. The outer class and both nested classes implement Serializable,
 * so the whole object can be put in a Bundle; Java serialization would fail on the list elements
 * otherwise. Counts and flags stay as Strings.
 */
package com.elvaro.wsf.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of comp/newsList (and comp/addNews): a user's news and top pictures; travels in a Bundle.
 */
public class NewsListBean implements Serializable {

    private String code;
    private List<Data> data;
    private List<Top_pic> top_pic;

    public String getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public List<Top_pic> getTop_pic() {
        return top_pic;
    }

    /**
     * Must stay Serializable because it is reached through the data list when the outer bean is
     * serialized.
     */
    public static class Data implements Serializable {

        private String id;
        private String title;
        private String add_time;
        private String body;
        private String shareurl;
        private String concern_status;
        private String concern_count;
        private String view_count;
        private String reply_count;
        private String forward_count;
        private List<String> news_pic;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getBody() {
            return body;
        }

        public String getShareurl() {
            return shareurl;
        }

        public String getConcern_status() {
            return concern_status;
        }

        /**
         * concern_status and concern_count are the only fields with setters, so a holder can
         * change these two values on an item in place; every other field keeps the value it was
         * parsed with.
         */
        public void setConcern_status(String concern_status) {
            this.concern_status = concern_status;
        }

        public String getConcern_count() {
            return concern_count;
        }

        public void setConcern_count(String concern_count) {
            this.concern_count = concern_count;
        }

        public String getView_count() {
            return view_count;
        }

        public String getReply_count() {
            return reply_count;
        }

        public String getForward_count() {
            return forward_count;
        }

        public List<String> getNews_pic() {
            return news_pic;
        }
    }

    public static class Top_pic implements Serializable {

        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
