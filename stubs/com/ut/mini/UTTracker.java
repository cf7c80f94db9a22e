// Stand-in for the UT analytics tracker: hits and page visits are kept in memory and logged, never uploaded.
package com.ut.mini;

import com.ut.mini.log.UTMCLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every hit in an unbounded list; a page visit becomes a hit only when pageDisAppear meets
 * the same object's earlier pageAppear, with its duration in milliseconds.
 */
public class UTTracker {
    private final UTAnalytics mAnalytics;
    private final List<Map<String, String>> mHits = new ArrayList<Map<String, String>>();
    private final Map<Object, Long> mPageStart = new IdentityHashMap<Object, Long>();

    UTTracker(UTAnalytics analytics) {
        mAnalytics = analytics;
    }

    public synchronized void pageAppear(Object page) {
        if (page != null) {
            mPageStart.put(page, System.currentTimeMillis());
        }
    }

    public void pageDisAppear(Object page) {
        Long start;
        synchronized (this) {
            start = page == null ? null : mPageStart.remove(page);
        }
        if (start == null) {
            return;
        }
        Map<String, String> hit = new HashMap<String, String>();
        hit.put(UTHitBuilders.FIELD_TYPE, "page");
        hit.put(UTHitBuilders.FIELD_PAGE, page.getClass().getSimpleName());
        hit.put("_duration", String.valueOf(System.currentTimeMillis() - start));
        send(hit);
    }

    public void send(Map<String, String> hit) {
        if (hit == null) {
            return;
        }
        Map<String, String> kept = new HashMap<String, String>(hit);
        kept.put("_time", String.valueOf(System.currentTimeMillis()));
        mAnalytics.fillCommonFields(kept);
        synchronized (this) {
            mHits.add(kept);
        }
        UTMCLogger.d("hit " + kept);
    }

    /** The hits kept so far, oldest first. */
    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<Map<String, String>>(mHits);
    }
}
