/*
 * Keeps a process-wide table from page tags to navigation URLs. Loading the NavPageRouter enum
 * fills the table with one default URL per page, built from the base URL and the lowercased tag.
 * init forces that load so lookups work before any constant is touched. registerNavUrl and
 * unRegisterNavUrl then override or drop entries, and getNavUrl reads them.
 */
package com.ali.yulebao.framework.navigation;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class NavHelper {
    public static final String YLB_SCHEME = "yulebao://";
    public static final String YLB_BASE_URL = YLB_SCHEME + "yulebao.taobao.com";
    public static final String NAV_FRAGMENT_KEY = "uri";

    public enum NavPageRouter {
        NAV_GUIDE("GUIDE"),
        NAV_HOME("HOME"),
        NAV_RECOMMEND("ADVERTISE"),
        NAV_MY("MY"),
        NAV_SETTING("SETTING"),
        NAV_LOGIN("LOGIN"),
        NAV_PROJECT("PROJECT"),
        NAV_DREAM("DREAM"),
        NAV_WELFARE("WELFARE"),
        NAV_FEED_BACK("FEEDBACK"),
        NAV_MESSAGE("MESSAGE"),
        NAV_WEB_DETAIL("WEB"),
        NAV_SHARE("SHARE"),
        NAV_ABOUT("ABOUT"),
        NAV_VIDEO("VIDEO"),
        NAV_NEWS("NEWS"),
        NAV_STAR_LIST("STARLIST"),
        NAV_STAR_DETAIL("STARDETAIL"),
        NAV_TOPIC_LIST("TOPICLIST"),
        NAV_TOPIC_DETAIL("TOPICDETAIL"),
        NAV_PHOTO_PICKER("PHOTOPICKER")
        ;

        // Each page registers its default navigation URL when the enum is loaded.
        private NavPageRouter(String page) {
            this.page = page;
            mNavMaps.put(page, YLB_BASE_URL + "/" + page.toLowerCase());
        }

        private String page;
        private String fragment;

        public String getPage() {
            return page;
        }

        @Deprecated
        public String getFragment() {
            return fragment;
        }

        @Deprecated
        public static String getFragmentByPage(String page) {
            // Scans every constant in turn and returns null when no page tag matches.
            for (NavPageRouter pages : NavPageRouter.values()) {
                if (pages.getPage().equals(page))
                    return pages.getFragment();
            }
            return null;
        }
    }

    public static final Map<String, String> mNavMaps = new HashMap<String, String>();

    // Loading the enum fills mNavMaps with the default page URLs.
    public static void init() {
        // Calling values() forces the enum to initialize; without it getNavUrl returns null for
        // the default pages until some constant is referenced.
        NavPageRouter.values();
    }

    public static boolean registerNavUrl(String navTag, String url) {
        boolean result = false;
        // An empty tag or URL stores nothing. Otherwise the URL is stored, but result is true only
        // when it replaced an earlier mapping, so a first registration returns false.
        if (!TextUtils.isEmpty(navTag) && !TextUtils.isEmpty(url) && (mNavMaps.put(navTag, url) != null)) {
            result = true;
        }
        return result;
    }

    public static void unRegisterNavUrl(String navTag) {
        mNavMaps.remove(navTag);
    }

    public static String getNavUrl(String navPage) {
        return mNavMaps.get(navPage);
    }

    public static void parseUrlFromServer() {
    }
}
