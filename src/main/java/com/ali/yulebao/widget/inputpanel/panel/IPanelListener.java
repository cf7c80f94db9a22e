/*
 * Empty marker interface bounding AbstractPanel's listener type parameter.
 */
package com.ali.yulebao.widget.inputpanel.panel;

public interface IPanelListener {
}
