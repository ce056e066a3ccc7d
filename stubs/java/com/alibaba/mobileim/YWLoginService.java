/*
 * Stand-in for the OpenIM SDK's login service (not served by any registry; there is no IM server to
 * check the password against). login() marks the kit logged in and answers onSuccess(); logout()
 * marks it logged out and answers onSuccess(). The callback may be null.
 */
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;

public class YWLoginService {

    private final YWIMCore core;

    YWLoginService(YWIMCore core) {
        this.core = core;
    }

    public void login(String password, IWxCallback callback) {
        core.setLoginState(YWLoginState.success);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout(IWxCallback callback) {
        core.setLoginState(YWLoginState.idle);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
