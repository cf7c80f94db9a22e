package com.ali.yulebao.util.event;

/**
 * Counts of unread system and topic messages; the total is their sum.
 */
public class NewMessageEvent {
    private final int sysNewCount;
    private final int topicNewCount;

    public NewMessageEvent(int sysNewCount, int topicNewCount) {
        this.sysNewCount = sysNewCount;
        this.topicNewCount = topicNewCount;
    }

    public int getSysNewCount() {
        return sysNewCount;
    }

    public int getTopicNewCount() {
        return topicNewCount;
    }

    public int getTotalNewCount() {
        return sysNewCount + topicNewCount;
    }
}
