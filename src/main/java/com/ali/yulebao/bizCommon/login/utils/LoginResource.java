/*
 * Holds the string keys and view names shared by the login screens. YlbLoginFragment passes
 * KEY_FRAGMENT_LAYOUT, IS_NEED_INPUTMETHODPANNEL_AT_THE_BEGINNING, SCROLLER_HIGHT and HEAD_IMAGE
 * as bundle keys to its base fragment.
 */
package com.ali.yulebao.bizCommon.login.utils;

public class LoginResource {
	/**
     * 账号文本输入框
     */
    public static final String ACCOUNT_INPUT = "accountInput";
    
    /**
     * 密码输入框
     */
    public static final String PASSWORD_INPUT = "passwordInput";

    
    public static final String LINK_FIND_PWD = "linkFindPwd";
    
    public static final String LINK_REGISTER = "linkRegister";
    
    /**
     * 登录应用名称（提示语对应的id）
     */
    public static final String TAOBAO_TIPS = "alimember_tips";
    
    /**
     * 登录按钮
     */
    public static final String LOGIN_BUTTON = "loginButton";
    
    /**
     * 右上角提示语对应的id（淘宝logo）
     */
    public static final String TAOBAO_LOGO = "alimember_tblogo";
    
    /**
     * 绑定界面的确定按钮
     */
    public static final String BIND_BUTTON = "bindButton";
    
    /**
     * A layout name, distinct from the key below that carries one.
     */
    public static final String FRAGMENT_LAYOUT = "alimember_fragment_login";
    
    /**
     * Bundle key whose value names the layout to inflate; YlbLoginFragment stores
     * "alimember_fragment_login_taobao" under it rather than FRAGMENT_LAYOUT.
     */
    public static final String KEY_FRAGMENT_LAYOUT = "key_fragment_login";
    
    /**
     * 用来设置是否需要在界面一出来拉出输入法键盘的
     */
    public static final String IS_NEED_INPUTMETHODPANNEL_AT_THE_BEGINNING = "isNeedInputMethodPannel";

    public static final String ALIMEMBER_BIND = "alimember_bind";

    /**
     * YlbLoginFragment stores an int, 300, under this key.
     */
    public static final String SCROLLER_HIGHT = "scrollerHight";

    /**
     * Boolean key; YlbLoginFragment sets it to false.
     */
    public static final String HEAD_IMAGE = "headImage";
    
    public static final String ACCOUNT_HEADIMAGE = "alimember_account_headimage";
    
    public static final String ACCOUNT_VIEW = "accountView";
    
    public static final String CHECKCODE_GETTER = "checkCodeGetter";
    
    public static final String TITLE_BAR = "titlebar";
    
    public static final String VIEW_CONTAINERS = "viewContainers";
}
