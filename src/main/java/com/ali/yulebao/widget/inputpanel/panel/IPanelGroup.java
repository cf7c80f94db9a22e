/*
 * Contract for a container that shows or hides itself and switches between typed panels.
 */
package com.ali.yulebao.widget.inputpanel.panel;

public interface IPanelGroup {
    enum PANEL_TYPE {
        NONE, PIC, EMOTICON
    }

    void show();

    void hide();

    void showPanel(PANEL_TYPE type);

    AbstractPanel getPanel(PANEL_TYPE type);
}
