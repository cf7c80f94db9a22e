/*
 * Contract for a component that is configured by passing it an EmoticonsKeyboardBuilder through
 * one setter.
 */
package com.ali.yulebao.widget.inputpanel.panel.emoticon.view.I;

import com.ali.yulebao.widget.inputpanel.panel.emoticon.builder.EmoticonsKeyboardBuilder;

public interface IEmoticonsKeyboard {

    void setBuilder(EmoticonsKeyboardBuilder builder);

}
