/*
 * Holds the banner reply as a status code and three lists of id/url pairs, with getters only.
 */
package com.elvaro.wsf.bean;

import java.util.List;

/**
 * Reply of user/getPicAdv: the uploaded banner pictures, one list per kind.
 */
public class BannerBean {

    /**
     * Status as text; compare it with equals.
     */
    private String code;
    /**
     * The three element classes have the same fields but are distinct types, so a List<Cataid0>
     * cannot be used where a List<Cataid1> is expected. To feed an image list, copy the url
     * strings out first.
     */
    private List<Cataid0> cataid0;
    private List<Cataid1> cataid1;
    private List<Cataid2> cataid2;

    public String getCode() {
        return code;
    }

    public List<Cataid0> getCataid0() {
        return cataid0;
    }

    public List<Cataid1> getCataid1() {
        return cataid1;
    }

    public List<Cataid2> getCataid2() {
        return cataid2;
    }

    /**
     * One picture: its id and its url, both as text.
     */
    public static class Cataid0 {

        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Cataid1 {

        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Cataid2 {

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
