/*
 * Stand-in for the OpenIM SDK's com.alibaba.mobileim.YWChannel (not served by any registry; the IM
 * service is absent). It holds the application and reports the network as present.
 */
package com.alibaba.mobileim;

import android.app.Application;

public class YWChannel {

    private static final YWChannel INSTANCE = new YWChannel();
    private static Application application;

    public static YWChannel getInstance() {
        return INSTANCE;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public NetWorkState getNetWorkState() {
        return new NetWorkState();
    }

    public static class NetWorkState {
        public boolean isNetWorkNull() {
            return false;
        }
    }
}
