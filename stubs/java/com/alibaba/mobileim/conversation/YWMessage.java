/*
 * Stand-in for the OpenIM SDK's com.alibaba.mobileim.conversation.YWMessage (not served by any
 * registry; the IM service is absent): one chat message, kept in memory.
 */
package com.alibaba.mobileim.conversation;

public class YWMessage {

    private final String authorUserId;
    private final String content;
    private final long time;

    public YWMessage(String authorUserId, String content, long time) {
        this.authorUserId = authorUserId;
        this.content = content;
        this.time = time;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    public String getContent() {
        return content;
    }

    public long getTimeInMillisecond() {
        return time;
    }
}
