/*
 * Holds the registration reply: a status code, a prompt text and the new user's id, token and
 * product type.
 */
package com.elvaro.wsf.bean;

/**
 * Reply of user/addExpressUsers: the registered user.
 */
public class RegisterUserBean {

    private String code;
    private String prompt;
    private UserInfo userInfo;

    public String getCode() {
        return code;
    }

    public String getPrompt() {
        return prompt;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * user_id, token and product_type are the same three values the fragments here send with each
     * request.
     */
    public static class UserInfo {

        private String user_id;
        private String token;
        private String product_type;

        public String getUser_id() {
            return user_id;
        }

        public String getToken() {
            return token;
        }

        public String getProduct_type() {
            return product_type;
        }
    }
}
