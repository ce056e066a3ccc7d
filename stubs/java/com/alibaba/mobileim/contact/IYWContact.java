/*
 * Stand-in for the OpenIM SDK's com.alibaba.mobileim.contact.IYWContact (not served by any registry):
 * a chat contact's profile.
 */
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getAppKey();

    String getAvatarPath();

    String getShowName();

    String getUserId();
}
