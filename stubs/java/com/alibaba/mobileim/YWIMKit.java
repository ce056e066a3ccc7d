/*
 * Stand-in for the OpenIM SDK's com.alibaba.mobileim.YWIMKit (not served by any registry; the IM
 * service is absent): one IM user's kit, obtained from YWAPI.getIMKitInstance(userId, appKey). It
 * holds the login state, the conversations by contact (in memory) and the app's profile callback, and
 * opens ChattingActivity for a contact.
 */
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.HashMap;
import java.util.Map;

public class YWIMKit {

    private final String userId;
    private final String appKey;
    private final YWIMCore core = new YWIMCore();
    private final YWLoginService loginService = new YWLoginService(core);
    private final Map<String, YWConversation> conversations = new HashMap<String, YWConversation>();
    private IYWCrossContactProfileCallback profileCallback;

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    public YWIMCore getIMCore() {
        return core;
    }

    public YWLoginService getLoginService() {
        return loginService;
    }

    public Intent getChattingActivityIntent(String contactId) {
        return new Intent(YWChannel.getApplication(), ChattingActivity.class)
                .putExtra(ChattingActivity.EXTRA_USER_ID, userId)
                .putExtra(ChattingActivity.EXTRA_APP_KEY, appKey)
                .putExtra(ChattingActivity.EXTRA_CONTACT_ID, contactId);
    }

    public IYWContactService getContactService() {
        return new IYWContactService() {
            @Override
            public void setCrossContactProfileCallback(IYWCrossContactProfileCallback callback) {
                profileCallback = callback;
            }
        };
    }

    public IYWConversationService getConversationService() {
        return new IYWConversationService() {
            @Override
            public YWConversation getConversationByUserId(String contactId) {
                synchronized (YWAPI.class) {
                    return conversations.get(contactId);
                }
            }
        };
    }

    /** The conversation with a contact, made when missing, with its messages marked read. */
    YWConversation openConversation(String contactId) {
        synchronized (YWAPI.class) {
            YWConversation conversation = conversation(contactId);
            conversation.markRead();
            return conversation;
        }
    }

    /** Adds a message from this user to both users' conversations; the contact has it unread. */
    void sendMessage(String contactId, String content) {
        synchronized (YWAPI.class) {
            YWMessage message = new YWMessage(userId, content, System.currentTimeMillis());
            conversation(contactId).addMessage(message, false);
            YWAPI.getIMKitInstance(contactId, appKey).conversation(userId).addMessage(message, true);
        }
    }

    /** The contact's name from the app's profile callback, else the contact's id. */
    String showName(String contactId) {
        IYWContact contact = profileCallback == null ? null
                : profileCallback.onFetchContactInfo(contactId, appKey);
        return contact != null && contact.getShowName() != null ? contact.getShowName() : contactId;
    }

    String getUserId() {
        return userId;
    }

    private YWConversation conversation(String contactId) {
        YWConversation conversation = conversations.get(contactId);
        if (conversation == null) {
            conversation = new YWConversation();
            conversations.put(contactId, conversation);
        }
        return conversation;
    }
}
