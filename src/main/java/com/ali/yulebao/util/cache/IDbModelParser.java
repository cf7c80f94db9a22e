/*
 * Fills an object from a database model of type T.
 */
package com.ali.yulebao.util.cache;

public interface IDbModelParser <T>{

	public void parseFromDbModel(T dbModel);
}
