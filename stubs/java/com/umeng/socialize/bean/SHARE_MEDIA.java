/*
 * Stand-in for Umeng's com.umeng.socialize.bean.SHARE_MEDIA (the social SDK is not served by any
 * registry): the platforms the app offers.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, SMS
}
