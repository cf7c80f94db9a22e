/*
 * Declares an empty public class with no fields or methods.
 */
package com.ali.yulebao.widget.inputpanel.panel.emoticon.utils;

public class FileUtils {

}
