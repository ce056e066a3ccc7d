/*
 * Stand-in for the OpenIM SDK's com.alibaba.mobileim.conversation.IYWConversationService (not served
 * by any registry): the user's conversations by contact.
 */
package com.alibaba.mobileim.conversation;

public interface IYWConversationService {
    /** The conversation with this contact, or null when no message has been exchanged. */
    YWConversation getConversationByUserId(String userId);
}
