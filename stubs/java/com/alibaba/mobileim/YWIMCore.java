/*
 * Stand-in for the OpenIM SDK's IM core (not served by any registry; the IM service is absent): holds
 * a kit's login state.
 */
package com.alibaba.mobileim;

import com.alibaba.mobileim.login.YWLoginState;

public class YWIMCore {

    private YWLoginState loginState = YWLoginState.idle;

    YWIMCore() {
    }

    public YWLoginState getLoginState() {
        return loginState;
    }

    void setLoginState(YWLoginState state) {
        loginState = state;
    }
}
