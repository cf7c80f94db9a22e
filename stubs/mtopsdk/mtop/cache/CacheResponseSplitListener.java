// Stand-in for the mtop client SDK's cache split listener.
package mtopsdk.mtop.cache;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public interface CacheResponseSplitListener {

    List<SplitedCacheItem> onSplit(MtopResponse response);
}
