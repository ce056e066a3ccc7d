/*
 * Stand-in entry point of the OpenIM SDK (not served by any registry; the IM service is absent). It
 * hands out one YWIMKit per IM user id; the kits keep their conversations in this process's memory,
 * so a message one user sends shows up, unread, in the other user's conversation.
 */
package com.alibaba.mobileim;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {

    private static final Map<String, YWIMKit> KITS = new HashMap<String, YWIMKit>();

    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        YWIMKit kit = KITS.get(userId);
        if (kit == null) {
            kit = new YWIMKit(userId, appKey);
            KITS.put(userId, kit);
        }
        return kit;
    }
}
