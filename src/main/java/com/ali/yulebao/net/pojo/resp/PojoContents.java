/*
 * Integer codes 0, 1 and 2 for the three item types the constants name.
 */
package com.ali.yulebao.net.pojo.resp;

public class PojoContents {
    
    public static final int ITEM_TYPE_PROJECT = 0;
    public static final int ITEM_TYPE_ZHONG_CHOU = 1;
    public static final int ITEM_TYPE_WELFARE = 2;
    
}
