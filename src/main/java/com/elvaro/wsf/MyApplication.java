/*
 * At launch, stores this instance in the static app field and passes it to the xUtils and
 * YWChannel initializers.
 */
package com.elvaro.wsf;

import android.app.Application;

import com.alibaba.mobileim.YWChannel;

import org.xutils.x;

public class MyApplication extends Application {

    public static MyApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        x.Ext.init(this);
        YWChannel.setApplication(this);
    }
}
