/*
 * Memberless marker annotation, inherited by subclasses, kept only in class files.
 */
package com.ali.yulebao.utils.obfuscate;

import java.lang.annotation.Inherited;

@Inherited
public @interface ObfuscateKeepField {
}
