package com.im.wsf.helper;

/**
 * Chat notification setup. The chat stand-in shows no notifications, so there is nothing to set up.
 */
public class NotificationInitSampleHelper {

    public static void init() {
    }
}
