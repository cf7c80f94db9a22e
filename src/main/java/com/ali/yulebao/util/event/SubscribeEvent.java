package com.ali.yulebao.util.event;

import com.ali.yulebao.database.DbProjectItem;

/**
 * Posted when a subscribe request for a project ends, with whether it succeeded.
 */
public class SubscribeEvent {
    private final DbProjectItem item;
    private final boolean success;

    public SubscribeEvent(DbProjectItem item, boolean success) {
        this.item = item;
        this.success = success;
    }

    public DbProjectItem getItem() {
        return item;
    }

    public boolean isSuccess() {
        return success;
    }
}
