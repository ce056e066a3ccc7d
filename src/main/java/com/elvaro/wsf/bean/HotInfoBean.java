/*
 * Holds hot news as a status code and a list of items, with getters only.
 */
package com.elvaro.wsf.bean;

import java.util.List;

/**
 * Reply of comp/hotNewsList: hot news.
 */
public class HotInfoBean {

    private String code;
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * The row type that KeyWordInfoAdapter shows: it displays headimg, title, add_time and body,
     * but not id.
     */
    public static class Data {

        private String id;
        /**
         * One picture URL per item, which that adapter loads with Glide.
         */
        private String headimg;
        private String title;
        private String add_time;
        private String body;

        public String getId() {
            return id;
        }

        public String getHeadimg() {
            return headimg;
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
    }
}
