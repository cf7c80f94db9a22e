/*
 * Serves a news list for one resource id and type, paging by page number through
 * ApiHelper.getHotNewsList with ten items per page. A refresh asks for page 1 and replaces the
 * cache, and later pages are appended through ArrayListCache. Server results are turned into
 * DbHotNewsItem rows tagged with this cache's page id, and loadCacheData uses that tag to read the
 * stored list back in id order. Rows are written to the database on a background thread only when
 * the resource id is 0, and the parent's duplicate filtering is turned off.
 */
package com.ali.yulebao.util.cache;

import com.ali.yulebao.database.DbHotNewsItem;
import com.ali.yulebao.database.DbHotNewsItemDao;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.model.HotNewsListResult;
import com.ali.yulebao.net.pojo.req.AppNewsListRequest;
import com.ali.yulebao.net.pojo.resp.AppNewsListResponse;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HotNewsListCache extends ArrayListCache<DbHotNewsItem> {

    private static final int NEWS_LIST_PAGE_SIZE = 10;

    private long resourceId = 0;
    private int resourceType = 0;
    /**
     * Separate handlers keep refresh answers, which replace the cache, apart from next-page
     * answers, which append to it.
     */
    private RefreshDataHandler refreshHandler = new RefreshDataHandler();
    private GetMoreDataHandler getMoreHandler = new GetMoreDataHandler();

    public HotNewsListCache(IDataCacheListener listener, long starId, int resType) {
        super(DATA_BINDED_PAGE_NEWS_LIST, listener);
        resourceId = starId;
        resourceType = resType;
        // Fixes the page size at 10, replacing the value the parent took from settings.
        setItemCountPerPage(NEWS_LIST_PAGE_SIZE);
    }

    @Override
    protected void sendGetMoreDataRequest(int pageIndex, int countPerPage) {
        ApiHelper.getHotNewsList(pageIndex, countPerPage, resourceId, resourceType, getMoreHandler);
    }

    @Override
    protected void onSaveData(DbHotNewsItem data) {
        // Writes one edited item back to its existing row; saveDataChange calls this before the
        // change is broadcast.
        YlbDatabaseSession.getAppInstance().getDbHotNewsItemDao().update(data);
    }

    @Override
    protected String getCacheItemKey(DbHotNewsItem lastItem) {
        // The parent uses this as the cursor for key-based paging and as the deduplication key.
        return lastItem != null ? "" + lastItem.getId() : null;
    }

    @Override
    protected void sendRefreshRequest() {
        ApiHelper.getHotNewsList(1, getItemCountPerPage(), resourceId, resourceType, refreshHandler);
    }

    @Override
    public ArrayList<DbHotNewsItem> loadCacheData() {
        return (ArrayList<DbHotNewsItem>) YlbDatabaseSession.getAppInstance().getDbHotNewsItemDao().queryBuilder()
                .where(DbHotNewsItemDao.Properties.DataBindedPage.eq(mDataBindedPage))
                .orderAsc(DbHotNewsItemDao.Properties.Id).build().list();
    }

    private class RefreshDataHandler implements ApiHelper.RequestListener<AppNewsListResponse> {

        @Override
        public void onSuccess(IMTOPDataObject request, AppNewsListResponse appNewsListResponse) {
            // Only a business success with a non-null result list is saved and replaces the cache;
            // a business failure is reported as ERR_BUSINESS.
            if (appNewsListResponse.isBusinessSuccess()) {
                ArrayList<DbHotNewsItem> list = parseServerData(appNewsListResponse.getResultList(), true);
                if (list != null) {
                    saveData(list, true);
                    setNewCacheData(list);
                }
            } else {
                notifyFailed(ApiHelper.ERR_BUSINESS);
            }
        }

        @Override
        public void onError(IMTOPDataObject request, int errorCode, String errMsg, String errorSubCode) {
            notifyFailed(errorCode);
        }
    }

    private class GetMoreDataHandler implements ApiHelper.RequestListener<AppNewsListResponse> {

        @Override
        public void onSuccess(IMTOPDataObject request, AppNewsListResponse t) {
            if (request instanceof AppNewsListRequest) {
                AppNewsListRequest req = (AppNewsListRequest) request;
                // An answer whose page number equals the current page index is dropped. For
                // example, after page 2 is delivered the index is 2, so a second answer for page 2
                // is ignored.
                if (getCurrentPageIndex() == req.getPageNo()) {
                    return;
                }
            }

            if (t.isBusinessSuccess()) {
                ArrayList<DbHotNewsItem> list = parseServerData(t.getResultList(), false);
                if (list != null) {
                    saveData(list, false);
                    // appendNewData marks the list end when fewer than 10 items arrive, then
                    // clears the loading flag and advances the page.
                    appendNewData(list);
                }
            } else {
                notifyFailed(ApiHelper.ERR_BUSINESS);
            }
        }

        @Override
        public void onError(IMTOPDataObject request, int errorCode, String errMsg, String extra) {
            notifyFailed(errorCode);
        }
    }

    private ArrayList<DbHotNewsItem> parseServerData(ArrayList<HotNewsListResult> dataList, boolean clearCache) {
        // A null list from the server gives null, so the callers skip saving and updating; null
        // entries inside the list are skipped.
        ArrayList<DbHotNewsItem> ret = dataList == null ? null : new ArrayList<DbHotNewsItem>();
        if (ret != null) {
            for (HotNewsListResult item : dataList) {
                if (item != null) {
                    DbHotNewsItem model = item.convertToSqliteModel();
                    // loadCacheData and the delete in saveData both match on this page tag.
                    model.setDataBindedPage(mDataBindedPage);
                    ret.add(model);
                }
            }
        }

        return ret;
    }

    private void saveData(final ArrayList<DbHotNewsItem> dataList, final boolean isRefresh) {
        synchronized (this) {
            // Only caches with resource id 0 are persisted; for any other id the list lives in
            // memory only.
            if (resourceId == 0) {
                Thread saveDataThread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // On refresh, every row with this page id is deleted before the new page
                        // is inserted, both on the same thread so the order holds. Pages fetched
                        // later are only inserted.
                        if (isRefresh) {
                            YlbDatabaseSession.getAppInstance().getDbHotNewsItemDao().getDatabase()
                                    .delete("DB_HOT_NEWS_ITEM", DbHotNewsItemDao.Properties.DataBindedPage.columnName + " = ? ",
                                            new String[] {
                                                String.valueOf(mDataBindedPage)
                                            });
                        }
                        YlbDatabaseSession.getAppInstance().getDbHotNewsItemDao().insertInTx(dataList);
                    }

                });
                saveDataThread.start();
            }
        }
    }

    @Override
    protected ArrayList<DbHotNewsItem> filterData(ArrayList<DbHotNewsItem> list) {
        return list;
    }
}
