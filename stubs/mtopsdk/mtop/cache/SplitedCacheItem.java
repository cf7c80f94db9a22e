// Stand-in for the mtop client SDK's split cache item (a part of a response cached under its own key).
package mtopsdk.mtop.cache;

public class SplitedCacheItem {
}
