/*
 * Implements every IDataCacheListener callback as a no-op, so a caller can subclass it and
 * override only the callbacks it needs.
 */
package com.ali.yulebao.util.cache;

public class SimpleDataCacheListener<T> implements IDataCacheListener<T> {

	@Override
	public void onRefreshFinish(T newData, boolean isFromCache) {
	}

	@Override
	public void onGetMoreFinish(T newData) {
	}

	@Override
	public void onDataSetChanged() {
	}

	@Override
	public void onGetDataFailed(int errorCode) {
	}

}
