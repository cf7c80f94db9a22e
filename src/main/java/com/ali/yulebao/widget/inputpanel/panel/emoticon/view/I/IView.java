/*
 * Callback contract for emoticon views, reporting item clicks, item display and page changes by
 * position.
 */
package com.ali.yulebao.widget.inputpanel.panel.emoticon.view.I;

import com.ali.yulebao.widget.inputpanel.panel.emoticon.bean.EmoticonBean;

public interface IView{

    void onItemClick(EmoticonBean bean);
    void onItemDisplay(EmoticonBean bean);
    void onPageChangeTo(int position);

}
