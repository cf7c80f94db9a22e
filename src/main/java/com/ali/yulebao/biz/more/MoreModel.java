/*
 * Describes one row of the settings and about lists: type selects the row layout, and the boolean
 * flags switch individual parts of that row on or off.
 */
package com.ali.yulebao.biz.more;

import android.view.View;

public class MoreModel {
    
    /**
     * 分割段, 顶行留白
     */
    public static final int TYPE_EMPTY_40 = 0;
    
    /**
     * 分隔段, 无顶行留白
     */
    public static final int TYPE_EMPTY_20 = 1;
    
    /**
     * 普通 Menu
     */
    public static final int TYPE_NORMAL = 2;
    
    /**
     * 段落文字
     */
    public static final int TYPE_PLAIN_TEXT = 3;
    
    
    public int type;
    
    public String mName;
    /**
     * Holds a drawable resource id such as R.drawable.more_message, not a URL.
     */
    public int mIconUrl;
    public boolean checked = false;
    public boolean showSubtitle = false;
    public String subtitle;
    public boolean showRedPoint = false;
    public boolean showNewImage = false;
    public String description;
    public boolean showDes = false;
    public boolean showArrow = false;
    public boolean showCheckbox = false;
    public View.OnClickListener clickListener;
    
    public MoreModel(int type){
        this.type = type;
    }
}
