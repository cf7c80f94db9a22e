/*
 * ListView subclass that adds no behavior; its three constructors only pass their arguments to
 * ListView.
 */
package com.ali.yulebao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewExtend extends ListView {

	public ListViewExtend(Context context) {
		super(context);
	}

	public ListViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewExtend(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
