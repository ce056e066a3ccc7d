/*
 * Stand-in for Umeng's com.umeng.socialize.UMShareAPI (the social SDK is not served by any registry;
 * no social sign-in service is reachable here). Asking for a platform's user profile starts and is
 * then cancelled, as when the user backs out of the platform's sign-in.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onCancel(platform, 0);
    }
}
