package com.im.wsf.helper;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * Holds the chat kit of the user who is logged in to the IM, and logs in and out.
 */
public class LoginSampleHelper {

    public static final String APP_KEY = "wsf_im";

    private static final LoginSampleHelper INSTANCE = new LoginSampleHelper();

    private YWIMKit mIMKit;

    private LoginSampleHelper() {
    }

    public static LoginSampleHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Makes userId's kit the current one.
     */
    public void initIMKit(String userId, String appKey) {
        mIMKit = YWAPI.getIMKitInstance(userId, appKey);
    }

    /**
     * The current kit. Lists ask it for conversations even when nobody logged in to the IM; they then get
     * an empty kit of no user (no conversations).
     */
    public YWIMKit getIMKit() {
        if (mIMKit == null) {
            return YWAPI.getIMKitInstance("", APP_KEY);
        }
        return mIMKit;
    }

    /**
     * Logs userId in to the IM; the callback hears the outcome.
     */
    public void login_Sample(String userId, String password, String appKey, IWxCallback callback) {
        initIMKit(userId, appKey);
        mIMKit.getLoginService().login(password, callback);
    }

    public void loginOut_Sample() {
        if (mIMKit != null) {
            mIMKit.getLoginService().logout(null);
            mIMKit = null;
        }
    }
}
