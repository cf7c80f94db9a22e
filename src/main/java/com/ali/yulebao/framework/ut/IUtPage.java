/*
 * Declares page lifecycle callbacks for entering a page, leaving it, and returning to the
 * foreground.
 */
package com.ali.yulebao.framework.ut;

public interface IUtPage {
    //进入页面
    public void onEnter();

    //退出页面
    public void onLeave();

    //进入前端
    public void onEnterForeground();
}
