/*
 * Turns an object into its SQLite model of type T.
 */
package com.ali.yulebao.util.cache;

public interface ISqlitData<T> {
	public T convertToSqliteModel();
}
