/*
 * Empty marker interface bounding the type AbstractPanel.getOperation returns.
 */
package com.ali.yulebao.widget.inputpanel.panel;

public interface IPanelOperation {
}
