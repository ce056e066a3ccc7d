/*
 * Holds the parsed reply for a single news item: a status code and one Data object with the item's
 * text, counts, share link and two picture lists. Every field is a String or a list with only a
 * getter, so values stay as received. Counts such as view_count arrive as text that callers must
 * parse.
 */
package com.elvaro.wsf.bean;

import java.util.List;

/**
 * Reply of comp/getNewsInfo: one news item with its counts and pictures.
 */
public class NewsInfoBean {

    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String id;
        private String title;
        private String add_time;
        private String body;
        private String view_count;
        private String concern_count;
        private String concern_status;
        private String shareurl;
        /**
         * Plain picture addresses, unlike top_pic, whose entries are objects carrying a url.
         */
        private List<String> news_pic;
        private List<Top_pic> top_pic;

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

        public String getView_count() {
            return view_count;
        }

        public String getConcern_count() {
            return concern_count;
        }

        public String getConcern_status() {
            return concern_status;
        }

        public String getShareurl() {
            return shareurl;
        }

        public List<String> getNews_pic() {
            return news_pic;
        }

        public List<Top_pic> getTop_pic() {
            return top_pic;
        }

        /**
         * Wraps one top picture; only its url is kept.
         */
        public static class Top_pic {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
