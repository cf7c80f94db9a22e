/*
 * Caches the user's own welfare items as a list that is backed by the welfare table and filled
 * from the my-welfare API. Refresh and load-more responses both go through parseServerData, which
 * skips entries without a welfare object and numbers the rest with a running order index, and then
 * through saveData. After that the base list is replaced with setNewCacheData or extended with
 * appendNewData. The per-page count is set to MAX_COUNT, the same size a refresh asks for.
 * loadCacheData reads rows back by page binding and user in ascending order index, which keeps
 * appended items after earlier ones.
 */
package com.ali.yulebao.util.cache;

import com.ali.yulebao.database.DbWelfaresItem;
import com.ali.yulebao.database.DbWelfaresItemDao;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.model.AppWelfareMyResult;
import com.ali.yulebao.net.pojo.req.AppWelfareMyRequest;
import com.ali.yulebao.net.pojo.resp.AppWelfareMyResp;
import com.ali.yulebao.utils.LogUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MyWelfareListCache extends UserListCache<DbWelfaresItem>{

    private final static int MAX_COUNT = 10000;
    private RefreshDataHandler refreshHandler = new RefreshDataHandler();
    private GetMoreDataHandler getMoreHandler = new GetMoreDataHandler();

    public MyWelfareListCache(String userId, IDataCacheListener<ArrayList<DbWelfaresItem>> listener) {
        super(7, listener);
        // mUserId belongs to the base class and is set here because every query, delete and new
        // row in this class uses it.
        mUserId = userId;
        setItemCountPerPage(MAX_COUNT);
    }


    @Override
    protected void sendRefreshRequest() {

        // A refresh always asks for page 1 with the full MAX_COUNT size.
        ApiHelper.getMyWelfareList(1, MAX_COUNT, refreshHandler);
    }


    @Override
    protected void sendGetMoreDataRequest(int pageIndex, int itemPerCount) {
        // The page index and count come from the base class; the response is checked against that
        // page number in GetMoreDataHandler.
        ApiHelper.getMyWelfareList(pageIndex, itemPerCount, getMoreHandler);
    }


    @Override
    protected void onSaveData(DbWelfaresItem newItem) {

    }

    @Override
    protected ArrayList<DbWelfaresItem> getRefreshData() {
        // The base result is discarded, and the current cacheData is returned through a raw
        // ArrayList cast.
        super.getRefreshData();
        return (ArrayList) cacheData;
    }

    @Override
    public ArrayList<DbWelfaresItem> loadCacheData() {
        ArrayList<DbWelfaresItem> cache = new ArrayList<>();

        QueryBuilder<DbWelfaresItem> qb = YlbDatabaseSession.getAppInstance().getDbWelfaresItemDao().queryBuilder();
        // Unlike the project cache, no data-type filter is applied here; rows are sorted by
        // ascending OrderIndex.
        List<DbWelfaresItem> dbList = qb.where(qb.and(DbWelfaresItemDao.Properties.DataBindedPage.eq(mDataBindedPage), DbWelfaresItemDao.Properties.UserId.eq(mUserId))).orderAsc(DbWelfaresItemDao.Properties.OrderIndex).build().list();
        cache.addAll(dbList);

        return cache;
    }


    @Override
    protected String getCacheItemKey(DbWelfaresItem newItem) {
        // The item id is the key, and a null item maps to an empty key.
        return newItem == null ? "" : newItem.getItemId();
    }

    private ArrayList<DbWelfaresItem> parseServerData(ArrayList<AppWelfareMyResult> retList, boolean isRefresh) {

        ArrayList<DbWelfaresItem> dbList = new ArrayList<>();

        if (retList != null){
            // With a last cached order index of 5, a load-more page of two welfare items stores
            // them as 6 and 7; a refresh numbers from 1 whatever is cached.
            DbWelfaresItem cacheLastItem = getLastCacheItem();
            int startOrderIndex = 1;
            if ((!isRefresh) && (cacheLastItem != null)) {//isMore
                startOrderIndex = cacheLastItem.getOrderIndex() + 1;
            }

            for(AppWelfareMyResult retItem : retList){
                // Entries without a welfare object are skipped and do not consume an order index.
                if(retItem.getMyWelfare() == null){
                    continue;
                }
                DbWelfaresItem newItem = retItem.getMyWelfare().convertToSqliteModel();
                newItem.setDataBindedPage(mDataBindedPage);
                newItem.setOrderIndex(startOrderIndex++);
                newItem.setUserId(mUserId);
                dbList.add(newItem);
            }
        }
        return dbList;
    }

    private void saveData(ArrayList<DbWelfaresItem> dbList, boolean isRefresh){
        try
        {
            if(isRefresh){//isRefresh
                // A refresh deletes the current user's rows of this page binding before
                // inserting. A failure is only logged, and the in-memory list is still replaced.
                YlbDatabaseSession.getAppInstance().getDbWelfaresItemDao().getDatabase().delete("DB_WELFARES_ITEM",
                        DbWelfaresItemDao.Properties.DataBindedPage.columnName + " = ? AND " + DbWelfaresItemDao.Properties.UserId.columnName + " = ?",
                        new String[]{String.valueOf(mDataBindedPage), mUserId});
            }
            YlbDatabaseSession.getAppInstance().getDbWelfaresItemDao().insertInTx(dbList);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.toString());
        }
    }

    private class GetMoreDataHandler implements ApiHelper.RequestListener<AppWelfareMyResp> {

        @Override
        public void onSuccess(IMTOPDataObject request, AppWelfareMyResp data) {

            // Only requests of this type are compared with the current page index; any other
            // request object goes on to the result handling.
            if(request instanceof AppWelfareMyRequest){
                AppWelfareMyRequest mReq = (AppWelfareMyRequest)request;
                if(getCurrentPageIndex() == mReq.getPageNo()){
                    //ignore a response for the current page index
                    return;
                }
            }

            if(data.isBusinessSuccess()){

                ArrayList<DbWelfaresItem> dbWelfaresItems = parseServerData(data.getResultList(), false);
                // Always true, because parseServerData returns a list that may be empty but is
                // never null.
                if (dbWelfaresItems != null)
                {
                    saveData(dbWelfaresItems, false);
                    // The rows are stored before the list is extended; a failed save is only
                    // logged, so the items are still appended.
                    appendNewData(dbWelfaresItems);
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
            // The transport error code is passed through, while business failures use
            // ApiHelper.ERR_BUSINESS.
            notifyFailed(errorCode);
        }
    }


    private class RefreshDataHandler implements ApiHelper.RequestListener<AppWelfareMyResp> {

        @Override
        public void onSuccess(IMTOPDataObject request, AppWelfareMyResp data) {

            // Refresh responses are not matched against their request, so any successful one
            // replaces the list.
            if(data.isBusinessSuccess()){

                ArrayList<DbWelfaresItem> dbWelfaresItems = parseServerData(data.getResultList(), true);
                if (dbWelfaresItems != null)
                {
                    saveData(dbWelfaresItems, true);//isRefresh
                    // The database is written first, then the in-memory list is replaced with the
                    // same items.
                    setNewCacheData(dbWelfaresItems);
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
}
