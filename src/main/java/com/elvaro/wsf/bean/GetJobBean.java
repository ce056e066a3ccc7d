/*
 * Holds a status code and the id/name pairs of one industry's jobs, with getters only.
 */
package com.elvaro.wsf.bean;

import java.util.List;

/**
 * Reply of user/getJobClass: the jobs of one industry.
 */
public class GetJobBean {

    private String code;
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * The same shape as BasicDataBean.JobclassList, but a separate type.
     */
    public static class Data {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
