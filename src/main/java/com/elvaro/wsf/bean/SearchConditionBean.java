/*
 * Holds a status code and a list of saved search words, each an id with its name.
 */
package com.elvaro.wsf.bean;

import java.util.List;

/**
 * Reply of user/getSearchCondition: the saved search words.
 */
public class SearchConditionBean {

    private String code;
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Each entry pairs an id with a name, both kept as Strings.
     */
    public static class Data {

        private String name;
        private String id;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
