/*
 * Binds one item, or a list of items, of type T to a view.
 */
package com.ali.yulebao.biz.recommed.widgets;

import java.util.List;

public interface IDataBind<T> {
	public void bindData(T data);
	public void bindDataList(List<T> datalist);
}
