/*
 * GridView that keeps its own copy of the column count, so the count can be read below API level
 * 11, where GridView has no getNumColumns. The copy is taken from the numColumns XML attribute in
 * the attribute constructors and from every setNumColumns call. getNumColumnsCompat returns the
 * platform value on API 11 and up and the copy below that.
 */
package com.ali.yulebao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewCompat extends GridView {
	/**
	 * Stays -1 until a count comes from XML or setNumColumns.
	 */
	private int mNumOfColumnsCompat = -1;

	public GridViewCompat(Context context) {
		super(context);
	}

	public GridViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
		obtainNumOfColumns(context, attrs);
	}

	public GridViewCompat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		obtainNumOfColumns(context, attrs);
	}

	private void obtainNumOfColumns(Context context, AttributeSet attrs) {
		final int STYLE_NUMBER_COLUMNS = 0;
		final int[] GRID_VIEW_AUTOLOAD_MORE = { android.R.attr.numColumns };
		TypedArray ta = context.obtainStyledAttributes(attrs, GRID_VIEW_AUTOLOAD_MORE);

		if (ta.hasValue(STYLE_NUMBER_COLUMNS)) {
			mNumOfColumnsCompat = ta.getInt(STYLE_NUMBER_COLUMNS, -1);
		}

		ta.recycle();
	}

	public int getNumColumnsCompat() {
		int numColumns = -1;
		if (Build.VERSION.SDK_INT >= 11) {
			numColumns = getNumColumns();
		} else {
			numColumns = mNumOfColumnsCompat;
		}
		return numColumns;
	}
	
	@Override
	public void setNumColumns(int numColumns) {
	    super.setNumColumns(numColumns);
	    mNumOfColumnsCompat = numColumns;
	}
}
