/*
 * Holds the user's profile and settings reply: a status code and one Data object combining
 * identity, contact details, a QR code value, several flags and a keys string. All values are
 * Strings with getters only, so callers must compare flags as text and parse numbers themselves.
 */
package com.elvaro.wsf.bean;

/**
 * Reply of user/getUserSetup: the user's profile and settings.
 */
public class UserSetupBean {

    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String user_id;
        private String username;
        private String realname;
        private String sex;
        private String headimg;
        private String usertel;
        private String email;
        private String address;
        private String signname;
        private String qrcode;
        /**
         * search_flag, recruit_flag, resume_status and loc_status are each single Strings; a
         * caller compares their text rather than treating them as booleans.
         */
        private String search_flag;
        private String recruit_flag;
        private String resume_status;
        private String loc_status;
        /**
         * industry_keys is one String; splitting it into separate keys, if it holds several, is
         * left to the caller.
         */
        private String industry_keys;

        public String getUser_id() {
            return user_id;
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

        public String getHeadimg() {
            return headimg;
        }

        public String getUsertel() {
            return usertel;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }

        public String getSignname() {
            return signname;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getSearch_flag() {
            return search_flag;
        }

        public String getRecruit_flag() {
            return recruit_flag;
        }

        public String getResume_status() {
            return resume_status;
        }

        public String getLoc_status() {
            return loc_status;
        }

        public String getIndustry_keys() {
            return industry_keys;
        }
    }
}
