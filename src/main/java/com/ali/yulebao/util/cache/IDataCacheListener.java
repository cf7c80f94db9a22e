/*
 * Callbacks a cache delivers on the UI thread for refresh, paging, data changes and failures.
 */
package com.ali.yulebao.util.cache;

public interface IDataCacheListener<T> {
	public void onRefreshFinish(T result, boolean isCacheData);

	public void onGetMoreFinish(T result);
	
	public void onDataSetChanged();

	public void onGetDataFailed(int errorCode);

}
