/*
 * Holds a status code and one Data object describing the newest version: its download address,
 * version id, forced flag and a description text.
 */
package com.elvaro.wsf.bean;

/**
 * Reply of version/updateVersion: the latest version of the app.
 */
public class UpDateBean {

    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String url;
        private String version_id;
        /**
         * is_forced is a String, so a caller must test its text rather than treat it as a boolean.
         */
        private String is_forced;
        private String update_desc;

        public String getUrl() {
            return url;
        }

        public String getVersion_id() {
            return version_id;
        }

        public String getIs_forced() {
            return is_forced;
        }

        public String getUpdate_desc() {
            return update_desc;
        }
    }
}
