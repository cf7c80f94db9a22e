/*
 * Empty operation type that EmoticonPanel implements and returns from getOperation.
 */
package com.ali.yulebao.widget.inputpanel.panel.emoticon;

import com.ali.yulebao.widget.inputpanel.panel.IPanelOperation;

public interface IEmotPanelOperation extends IPanelOperation {
}
