/*
 * Receives the EmoticonBean of an item the emoticon panel reports as clicked.
 */
package com.ali.yulebao.widget.inputpanel.panel.emoticon;

import com.ali.yulebao.widget.inputpanel.panel.IPanelListener;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.bean.EmoticonBean;

public interface IEmotPanelListener extends IPanelListener {
    void onItemClick(EmoticonBean bean);
}
