/*
 * Holds a mutable global debug flag and the four selectable environment values.
 */
package com.comm;

public class AliSettings {

	public static boolean				DEBUG	= true;
	
	/** 当前环境变量 */
    public enum MTOP_ENV {
        RELEASE,
        PREPARE,
        TEST,
        LOCAL
    }
}
