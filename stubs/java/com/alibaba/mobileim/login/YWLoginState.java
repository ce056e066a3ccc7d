/*
 * Stand-in for the OpenIM SDK's com.alibaba.mobileim.login.YWLoginState (not served by any registry;
 * the IM service is absent): the IM login state and its number.
 */
package com.alibaba.mobileim.login;

public enum YWLoginState {
    idle(0), logining(1), success(2);

    private final int value;

    YWLoginState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
