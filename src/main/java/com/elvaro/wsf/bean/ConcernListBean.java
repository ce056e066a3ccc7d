/*
 * Holds what this user follows as a status code and one flat list, with getters only.
 */
package com.elvaro.wsf.bean;

import java.util.List;

/**
 * Reply of user/concernList: the channels, companies and persons this user follows.
 */
public class ConcernListBean {

    private String code;
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One shape serves every followed entry; no field type marks the kind, so code that tells
     * kinds apart has to go by the string values.
     */
    public static class Data {

        private String id;
        private String user_id;
        private String typename;
        private String aname;
        private String headimg;
        /**
         * Follow time as the server's text, not parsed.
         */
        private String con_time;
        private String desc1;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getTypename() {
            return typename;
        }

        public String getAname() {
            return aname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getCon_time() {
            return con_time;
        }

        public String getDesc1() {
            return desc1;
        }
    }
}
