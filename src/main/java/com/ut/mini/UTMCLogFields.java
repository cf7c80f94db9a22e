package com.ut.mini;

/**
 * UTMCLogFields 可以指定需要在内置日志字段的项目
 */
public enum UTMCLogFields {
    DEVICE_ID, // 设备ID
}
