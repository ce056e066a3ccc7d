/*
 * Holds one news item as a status code and a single Data object with a title, time, body and
 * picture URLs.
 */
package com.elvaro.wsf.bean;

import java.util.List;

/**
 * Reply of comp/getNewsInfo: one news item.
 */
public class NewsInfo {

    private String code;
    /**
     * A single object, not a list; null if the reply has none.
     */
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String title;
        private String add_time;
        private String body;
        /**
         * Plain URL strings, the type ImageListAdapter takes, so the list can be passed to it
         * directly.
         */
        private List<String> news_pic;

        public String getTitle() {
            return title;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getBody() {
            return body;
        }

        public List<String> getNews_pic() {
            return news_pic;
        }
    }
}
