/*
 * Stand-in for the OpenIM SDK's com.alibaba.mobileim.conversation.YWConversation (not served by any
 * registry; the IM service is absent): the messages with one contact, kept in memory, and how many of
 * them the user has not seen yet.
 */
package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YWConversation {

    private final List<YWMessage> messages = new ArrayList<YWMessage>();
    private int unreadCount;

    /** The newest message, or null when there is none. */
    public YWMessage getLastestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public List<YWMessage> getMessages() {
        return Collections.unmodifiableList(messages);
    }

    public void addMessage(YWMessage message, boolean unread) {
        messages.add(message);
        if (unread) {
            unreadCount++;
        }
    }

    public void markRead() {
        unreadCount = 0;
    }
}
