/*
 * Holds one channel's news as a status code and a list of items, with getters only.
 */
package com.elvaro.wsf.bean;

import java.util.List;

/**
 * Reply of comp/cateNewsList: the news of one channel.
 */
public class CateNewsListBean {

    private String code;
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Has the same fields as HotInfoBean.Data but is a distinct type, so KeyWordInfoAdapter, which
     * takes List<HotInfoBean.Data>, cannot show these entries without copying them.
     */
    public static class Data {

        private String title;
        /**
         * The server's time text, not parsed here.
         */
        private String add_time;
        private String body;
        private String headimg;
        private String id;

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

        public String getHeadimg() {
            return headimg;
        }
    }
}
