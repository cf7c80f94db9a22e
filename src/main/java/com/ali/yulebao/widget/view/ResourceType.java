/*
 * Maps integer resource codes to named kinds and carries a kind code plus a numeric id in a Bundle
 * under two fixed keys. appendInBundle or getBundle writes them, and getResouceType and
 * getResouceId read them back, each with its own fallback when the key is absent.
 */
package com.ali.yulebao.widget.view;

import android.os.Bundle;

/**
 * 跳转用的资源类型描述
 *
 */
public enum ResourceType {
    PROJECT(0, "大制作"),
    WELFARE(1, "活动"),
    DREAM(2, "梦工厂"),
    STAR(3, "大咖"),
    NEWS(4, "资讯"),
    TOPIC(5, "闲聊"),
    UNKNOWN(9999, "未知");
    
    public static final String KEY_BUNDLE_RESOURCE_TYPE = "key_bundle_resource_type";
    public static final String KEY_BUNDLE_RESOURCE_VALUE = "key_bundle_resource_value";
    
    private int type;
    private String description;
    
    ResourceType(int type, String description) {
        this.type = type;
        this.description = description;
    }
    
    public int getType() {
        return type;
    }
    
    public String getDescription() {
        return description;
    }
    
    /**
     * This is a linear scan over all constants. A code with no match, such as 7, yields UNKNOWN,
     * and so does 9999.
     */
    public static ResourceType mapIntToResourceType(int value) {
        for (ResourceType tmp : ResourceType.values()) {
            if (value == tmp.getType()) {
                return tmp;
            }
        }
        return UNKNOWN;
    }
    
    public static Bundle getBundle(ResourceType type, long id) {
        return appendInBundle(new Bundle(), type, id);
    }
    
    public static Bundle appendInBundle(Bundle appendBundle, ResourceType type, long id) {
        // A null bundle is replaced with a new one; a null type throws NullPointerException on the
        // next line.
        if (appendBundle == null) {
            appendBundle = new Bundle();
        }
        appendBundle.putInt(KEY_BUNDLE_RESOURCE_TYPE, type.getType());
        appendBundle.putLong(KEY_BUNDLE_RESOURCE_VALUE, id);
        
        return appendBundle;
    }
    
    public static int getResouceType(Bundle bundle) {
        // The method returns the raw int rather than the enum, and defaults to 9999 when the
        // bundle is null or lacks the key. Pass the result to mapIntToResourceType to get a
        // constant.
        int result = UNKNOWN.getType();
        if (bundle != null && bundle.containsKey(KEY_BUNDLE_RESOURCE_TYPE)) {
            result = bundle.getInt(KEY_BUNDLE_RESOURCE_TYPE);
        }
        return result;
    }
    
    public static long getResouceId(Bundle bundle) {
        // -1 marks a missing id, so a stored id of -1 cannot be told apart from an absent one.
        long result = -1;
        if (bundle != null && bundle.containsKey(KEY_BUNDLE_RESOURCE_VALUE)) {
            result = bundle.getLong(KEY_BUNDLE_RESOURCE_VALUE);
        }
        return result;
    }
}
