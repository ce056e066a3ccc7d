/*
 * Holds a person's record reply: a status code, a prompt text and one Data object of profile,
 * education, work and contact fields, plus a view count and a download address. Every field is a
 * String with only a getter, so ages, salary and counts arrive as text and must be parsed before
 * arithmetic. Any field the reply lacks reads as null.
 */
package com.elvaro.wsf.bean;

/**
 * Reply of user/getUserInfo: a person's resume.
 */
public class UserInfoBean {

    private String code;
    private String prompt;
    /**
     * data is null when the reply carries no data object, so check it before reading fields.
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

    /**
     * A single flat object; workdetails and edutdetails are single Strings, not lists, so any
     * structure inside them is left to the caller.
     */
    public static class Data {

        private String headimg;
        private String username;
        private String realname;
        private String sex;
        private String ages;
        private String marriage;
        private String nativeplace;
        private String cardid;
        private String eduxl;
        private String usertel;
        private String email;
        private String major;
        private String jobs;
        private String salary;
        private String likejobs;
        private String industry;
        private String workdetails;
        private String edutdetails;
        private String workstime;
        private String areaname;
        private String speciality;
        /**
         * view_count is text; parse it before adding to or comparing it.
         */
        private String view_count;
        /**
         * download_url is kept exactly as received; callers resolve or open it themselves.
         */
        private String download_url;

        public String getHeadimg() {
            return headimg;
        }

        public String getUsername() {
            return username;
        }

        public String getRealname() {
            return realname;
        }

        public String getSex() {
            return sex;
        }

        public String getAges() {
            return ages;
        }

        public String getMarriage() {
            return marriage;
        }

        public String getNativeplace() {
            return nativeplace;
        }

        public String getCardid() {
            return cardid;
        }

        public String getEduxl() {
            return eduxl;
        }

        public String getUsertel() {
            return usertel;
        }

        public String getEmail() {
            return email;
        }

        public String getMajor() {
            return major;
        }

        public String getJobs() {
            return jobs;
        }

        public String getSalary() {
            return salary;
        }

        public String getLikejobs() {
            return likejobs;
        }

        public String getIndustry() {
            return industry;
        }

        public String getWorkdetails() {
            return workdetails;
        }

        public String getEdutdetails() {
            return edutdetails;
        }

        public String getWorkstime() {
            return workstime;
        }

        public String getAreaname() {
            return areaname;
        }

        public String getSpeciality() {
            return speciality;
        }

        public String getView_count() {
            return view_count;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
