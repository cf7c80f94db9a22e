package com.ali.yulebao.utils;

/**
 * 有关存储的工具·方法. <br/>
 * 
 * @hide
 */
public class StorageUtil {
}
