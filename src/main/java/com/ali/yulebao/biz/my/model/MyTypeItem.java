/*
 * A name and count pair shown by one type row.
 */
package com.ali.yulebao.biz.my.model;

public class MyTypeItem {

	public String Name;
	public int count;
}
