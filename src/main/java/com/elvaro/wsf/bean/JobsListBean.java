/*
 * Holds a company page reply: a status code, a message, one Compinfo with the company's profile,
 * pictures and keywords, and a list of Jobinfo entries. Every value is a string, coordinates and
 * counts included, so callers parse them before doing arithmetic. Jobinfo.setName is the only
 * setter, so a job's name is the one field a caller can change after the reply is read.
 */
package com.elvaro.wsf.bean;

import java.util.List;

/**
 * Reply of comp/jobsList: a company's page and the jobs it offers.
 */
public class JobsListBean {

    private String code;
    private String prompt;
    /**
     * A single object; if the reply lacks it, it is null and chained getters throw
     * NullPointerException.
     */
    private Compinfo compinfo;
    private List<Jobinfo> jobinfo;

    public String getCode() {
        return code;
    }

    public String getPrompt() {
        return prompt;
    }

    public Compinfo getCompinfo() {
        return compinfo;
    }

    public List<Jobinfo> getJobinfo() {
        return jobinfo;
    }

    public static class Compinfo {

        private String id;
        private String realname;
        private String headimg;
        private String desc;
        /**
         * Coordinates as text. Double.parseDouble turns "39.9" into 39.9, throws
         * NullPointerException on null and throws NumberFormatException on non-numeric text.
         */
        private String lat;
        private String lng;
        /**
         * A count as text: to show one more after following, parse it ("12" becomes 12), add one
         * and format 13 again.
         */
        private String concern_count;
        /**
         * Spelled as it stands; the getter uses the same spelling.
         */
        private String concern_staus;
        /**
         * Plain URL strings, so the list can go straight to an ImageListAdapter subclass.
         */
        private List<String> topimg;
        private List<Keywords> keywords;
        /**
         * id/url objects rather than strings; copy each getUrl() into a List<String> before
         * handing them to an image adapter.
         */
        private List<Middleimg> middleimg;

        public String getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getDesc() {
            return desc;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getConcern_count() {
            return concern_count;
        }

        public String getConcern_staus() {
            return concern_staus;
        }

        public List<String> getTopimg() {
            return topimg;
        }

        public List<Keywords> getKeywords() {
            return keywords;
        }

        public List<Middleimg> getMiddleimg() {
            return middleimg;
        }

        /**
         * Name only, unlike CompInfoBean's keyword type, which also has an id.
         */
        public static class Keywords {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class Middleimg {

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

    /**
     * One job: id, name, body, status and salary label, all as text.
     */
    public static class Jobinfo {

        private String id;
        private String name;
        private String body;
        /**
         * Status as text; compare it with equals.
         */
        private String post_status;
        /**
         * Salary as display text rather than a number.
         */
        private String salaryname;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * The only setter in this bean; it lets a caller replace a job's name after the reply is
         * read.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getBody() {
            return body;
        }

        public String getPost_status() {
            return post_status;
        }

        public String getSalaryname() {
            return salaryname;
        }
    }
}
