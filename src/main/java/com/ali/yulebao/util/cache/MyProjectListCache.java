/*
 * Caches the user's own projects as a paged list that is backed by the project table and filled
 * from the my-project API. A refresh asks for page 1 with up to MAX_COUNT items, and a load-more
 * asks for a given page index. Each response is turned into rows by parseServerData, which numbers
 * them with a running order index, and the rows are stored by saveData and then passed to the base
 * list through setNewCacheData or appendNewData. loadCacheData reads the rows back in order-index
 * order, so appended pages stay after earlier ones. mUserId tags every row and scopes every query
 * and delete.
 */
package com.ali.yulebao.util.cache;

import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.database.DbProjectItemDao;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.model.AppProjectMyResult;
import com.ali.yulebao.net.pojo.req.AppProjectMyRequest;
import com.ali.yulebao.net.pojo.resp.AppProjectMyResp;
import com.ali.yulebao.utils.LogUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MyProjectListCache extends UserListCache<DbProjectItem>{

    /**
     * A refresh fetches up to this many items in one page; this class never sets the per-page
     * count, so load-more uses whatever count the base class passes in.
     */
    private final static int MAX_COUNT = 10000;
    private RefreshDataHandler refreshHandler = new RefreshDataHandler();
    private GetMoreDataHandler getMoreHandler = new GetMoreDataHandler();

    public MyProjectListCache(String userId, IDataCacheListener<ArrayList<DbProjectItem>> listener) {
        super(5, listener);
        mUserId = userId;
    }


    @Override
    protected void sendRefreshRequest() {
        ApiHelper.getMyProjectList(1, MAX_COUNT, refreshHandler);
    }


    @Override
    protected void sendGetMoreDataRequest(int pageIndex, int itemPerCount) {
        ApiHelper.getMyProjectList(pageIndex, itemPerCount, getMoreHandler);
    }

    @Override
    public ArrayList<DbProjectItem> loadCacheData() {
        ArrayList<DbProjectItem> cache = new ArrayList<>();

        QueryBuilder<DbProjectItem> qb = YlbDatabaseSession.getAppInstance().getDbProjectItemDao().queryBuilder();
        // Besides the page binding and the user, only rows with DataType 1 are read, in ascending
        // OrderIndex.
        List<DbProjectItem> dbList = qb.where(qb.and(DbProjectItemDao.Properties.DataBindedPage.eq(mDataBindedPage), DbProjectItemDao.Properties.DataType.eq(1), DbProjectItemDao.Properties.UserId.eq(mUserId))).orderAsc(DbProjectItemDao.Properties.OrderIndex).build().list();
        cache.addAll(dbList);

        return cache;
    }

    private ArrayList<DbProjectItem> parseServerData(ArrayList<AppProjectMyResult> retList, boolean isRefresh) {

        ArrayList<DbProjectItem> dbList = new ArrayList<>();

        if (retList != null){
            // Order indexes continue from the last cached item on a load-more and restart at 1 on
            // a refresh; if the last cached item has index 20, a page of three projects gets 21,
            // 22 and 23.
            DbProjectItem cacheLastItem = getLastCacheItem();
            int startOrderIndex = 1;
            if ((!isRefresh) && (cacheLastItem != null)) {//isMore
                startOrderIndex = cacheLastItem.getOrderIndex() + 1;
            }

            for(AppProjectMyResult retItem : retList){
                // Entries without a project object are skipped and do not use up an order index.
                if(retItem.getProjectVO() == null){
                    continue;
                }
                DbProjectItem newItem = retItem.getProjectVO().convertToSqliteModel();
                newItem.setDataBindedPage(mDataBindedPage);
                newItem.setOrderIndex(startOrderIndex++);
                newItem.setUserId(mUserId);
                dbList.add(newItem);
            }
        }
        return dbList;
    }

    private void saveData(ArrayList<DbProjectItem> dbList, boolean isRefresh){
        try
        {
            if(isRefresh){//isRefresh
                // A refresh deletes the current user's rows of this page binding before
                // inserting. A failure is only logged, and the in-memory list is still replaced.
                YlbDatabaseSession.getAppInstance().getDbProjectItemDao().getDatabase().delete("DB_PROJECT_ITEM",
                        DbProjectItemDao.Properties.DataBindedPage.columnName + " = ? AND " + DbProjectItemDao.Properties.UserId.columnName + " = ?",
                        new String[]{String.valueOf(mDataBindedPage), mUserId});
            }
            YlbDatabaseSession.getAppInstance().getDbProjectItemDao().insertInTx(dbList);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.toString());
        }
    }


    @Override
    protected void onSaveData(DbProjectItem newItem) {
        //not used
    }


    private class GetMoreDataHandler implements ApiHelper.RequestListener<AppProjectMyResp> {

        @Override
        public void onSuccess(IMTOPDataObject request, AppProjectMyResp data) {

            // Only requests of this type are checked; any other request object goes straight on to
            // the result handling.
            if(request instanceof AppProjectMyRequest){
                AppProjectMyRequest mReq = (AppProjectMyRequest)request;
                if(getCurrentPageIndex() == mReq.getPageNo()){
                    //ignore a response for the current page index
                    return;
                }
            }

            if(data.isBusinessSuccess()){

                ArrayList<DbProjectItem> dbProjectItems = parseServerData(data.getResultList(), false);
                // parseServerData never returns null, so after a business success this branch
                // always runs, even for an empty page.
                if (dbProjectItems != null)
                {
                    saveData(dbProjectItems, false);
                    // The rows are saved before the list is extended; a failed save is only
                    // logged, so the items are still appended.
                    appendNewData(dbProjectItems);
                }
            }
            else
            {
                notifyFailed(ApiHelper.ERR_BUSINESS);

            }
        }

        @Override
        public void onError(IMTOPDataObject request, int errorCode,
                            String errorMessage, String stackTrace) {
            // The API's error code is passed through unchanged, while business failures above use
            // ApiHelper.ERR_BUSINESS.
            notifyFailed(errorCode);
        }
    }


    private class RefreshDataHandler implements ApiHelper.RequestListener<AppProjectMyResp> {

        @Override
        public void onSuccess(IMTOPDataObject request, AppProjectMyResp data) {

            // Refresh responses are not matched against their request, so any successful one
            // replaces the whole list.
            if(data.isBusinessSuccess()){

                ArrayList<DbProjectItem> dbProjectItems = parseServerData(data.getResultList(), true);
                if (dbProjectItems != null)
                {
                    saveData(dbProjectItems, true);//isRefresh
                    setNewCacheData(dbProjectItems);
                }
            }
            else
            {
                notifyFailed(ApiHelper.ERR_BUSINESS);

            }
        }

        @Override
        public void onError(IMTOPDataObject request, int errorCode,
                            String errorMessage, String stackTrace) {
            notifyFailed(errorCode);
        }
    }


    @Override
    protected ArrayList<DbProjectItem> getRefreshData() {
        // Returns the base cacheData through a raw ArrayList cast, so the refresh data is the
        // current in-memory list itself.
        return (ArrayList) cacheData;
    }


    @Override
    protected String getCacheItemKey(DbProjectItem newItem) {
        // The item id is the key for this list, and a null item maps to an empty key.
        return newItem == null ? "" : newItem.getItemId();

    }
}
