/*
 * Holds a company's details as a status code, a message and one nested Data object. Data carries
 * names, an address, two image URLs and a list of keywords.
 */
package com.elvaro.wsf.bean;

import java.util.List;

/**
 * Reply of user/getCompInfo: a company's registration details.
 */
public class CompInfoBean {

    private String code;
    /**
     * The server's message text, sent alongside code.
     */
    private String prompt;
    /**
     * A single object, not a list; if the reply has none, it stays null and any chained getter
     * throws NullPointerException.
     */
    private Data data;

    public String getCode() {
        return code;
    }

    public String getPrompt() {
        return prompt;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String realname;
        private String trade_typename;
        private String address;
        private String company_typename;
        private String company_sizename;
        private String headimg;
        /**
         * Both headimg and licenseimg are single image addresses as text.
         */
        private String licenseimg;
        /**
         * Keyword objects, not strings: to show them with KeyWordAdapter, which takes
         * List<String>, copy each getName() into a new list.
         */
        private List<Keywords> keywords;

        public String getRealname() {
            return realname;
        }

        public String getTrade_typename() {
            return trade_typename;
        }

        public String getAddress() {
            return address;
        }

        public String getCompany_typename() {
            return company_typename;
        }

        public String getCompany_sizename() {
            return company_sizename;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getLicenseimg() {
            return licenseimg;
        }

        public List<Keywords> getKeywords() {
            return keywords;
        }

        /**
         * Holds an id and a name per keyword; JobsListBean.Compinfo.Keywords has the name only.
         */
        public static class Keywords {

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
}
