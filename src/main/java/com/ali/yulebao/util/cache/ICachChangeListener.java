/*
 * Receives items broadcast by any cache, together with the sending cache's id.
 */
package com.ali.yulebao.util.cache;

public interface ICachChangeListener {
    public void onCacheDataChange(Object data, int senderCacheId);
}
