/*
 * Static integer resource ids for one launcher icon, the app name string and two themes, grouped
 * by resource type.
 */
package com.ali.de.ylb.sharelib;

/**
 * 自动生成R文件
 */
public final class R {
	public static final class drawable {
		public static final int ic_launcher=0x7f0201c2;
	}
	public static final class string {
		public static final int app_name=0x7f0900bf;
	}
	public static final class style {
		 public static final int AppBaseTheme=0x7f080000;
		 public static final int AppTheme=0x7f080001;
	}
}
