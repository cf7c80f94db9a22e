/*
 * Keeps a user's system messages in a list cache that is backed by the local message table and
 * filled from the message-list API. A refresh asks for the newest PAGE_COUNT messages, and a
 * load-more asks for messages starting from the id of the last cached item. Both responses go
 * through parseServerData, which tags each row with the page binding and user id, and then through
 * saveData, before the list is replaced or extended. mLastMsgId is the state shared between
 * sendGetMoreDataRequest and GetMoreDataHandler, so only the response to the latest load-more is
 * applied. loadCacheData reads the stored rows back with the newest first.
 */
package com.ali.yulebao.util.cache;

import com.ali.yulebao.database.DbMessageItem;
import com.ali.yulebao.database.DbMessageItemDao;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.model.AppMsgGetResult;
import com.ali.yulebao.net.pojo.req.AppMsgSysMsgListRequest;
import com.ali.yulebao.net.pojo.resp.AppMsgSysMsgListResp;
import com.ali.yulebao.utils.LogUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MessageListCache extends ArrayListCache<DbMessageItem> {

    /**
     * Used both as the refresh size and as the per-page count that the constructor hands to the
     * base class.
     */
    private static final int PAGE_COUNT = 100;
    private String mUserId = null;
    /**
     * Start id of the most recent load-more request; GetMoreDataHandler compares each response's
     * start id against it.
     */
    private long mLastMsgId = 0;

    private RefreshDataHandler refreshHandler = new RefreshDataHandler();
    private GetMoreDataHandler getMoreHandler = new GetMoreDataHandler();

    public MessageListCache(String userId, IDataCacheListener<ArrayList<DbMessageItem>> listener) {
        super(8, listener);
        setItemCountPerPage(PAGE_COUNT);
        mUserId = userId;
    }

    @Override
    protected void sendRefreshRequest() {
        // Passes -1 as the start id, the same value a load-more falls back to when its key does
        // not parse.
        ApiHelper.getLatestMessages(-1L, PAGE_COUNT, refreshHandler);
    }

    @Override
    protected void sendGetMoreDataRequest(int pageIndex, int countPerPage) {
        //not used
    }

    @Override
    protected void sendGetMoreDataRequest(String lastItemKey, int countPerPage) {
        // The key is the last item's message id from getCacheItemKey, so "1234" gives a start id
        // of 1234; a non-numeric key falls back to -1, the same start id a refresh sends.
        try {
            mLastMsgId = Long.valueOf(lastItemKey);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            mLastMsgId = -1L;
        }
        // mLastMsgId is set before the call, so a later load-more overwrites it and any earlier
        // response still in flight is dropped by GetMoreDataHandler.
        ApiHelper.getLatestMessages(mLastMsgId, countPerPage, getMoreHandler);
    }

    @Override
    public ArrayList<DbMessageItem> loadCacheData() {
        ArrayList<DbMessageItem> cache = new ArrayList<>();

        QueryBuilder<DbMessageItem> qb = YlbDatabaseSession.getAppInstance().getDbMessageItemDao().queryBuilder();
        // Only rows of this cache's page binding and user are read, sorted by Ts descending so the
        // newest message comes first.
        List<DbMessageItem> dbList = qb.where(qb.and(DbMessageItemDao.Properties.DataBindedPage.eq(mDataBindedPage), DbMessageItemDao.Properties.Uid.eq(mUserId))).orderDesc(DbMessageItemDao.Properties.Ts).build().list();
        cache.addAll(dbList);

        // Clears the new flag on the returned objects only; no DAO call here writes the change
        // back to the table.
        for (DbMessageItem item : cache){
            if ((item != null) && (item.getIsNew())){
                item.setIsNew(false);
            }
        }

        return cache;
    }

    private ArrayList<DbMessageItem> parseServerData(ArrayList<AppMsgGetResult> retList, boolean isRefresh) {
        // Never returns null: a null response list yields an empty list, and null entries are
        // skipped.
        ArrayList<DbMessageItem> dbList = new ArrayList<>();

        if (retList != null){

            for(AppMsgGetResult retItem : retList){
                if(retItem == null){
                    continue;
                }
                DbMessageItem newItem = convertToDbModel(retItem);
                // Page binding and user id are set on every row because loadCacheData selects rows
                // by both.
                newItem.setDataBindedPage(mDataBindedPage);
                newItem.setUid(mUserId);
                dbList.add(newItem);
            }
        }
        return dbList;
    }

    private void saveData(ArrayList<DbMessageItem> dbList, boolean isRefresh){
        try
        {
            if(isRefresh){//isRefresh
                // A refresh removes all of this user's message rows, across every page binding,
                // before inserting; an exception in either step is only logged, so the in-memory
                // list is still replaced.
                YlbDatabaseSession.getAppInstance().getDbMessageItemDao().getDatabase().delete("DB_MESSAGE_ITEM",
                        DbMessageItemDao.Properties.Uid.columnName + " = ?",
                        new String[]{mUserId});
            }
            YlbDatabaseSession.getAppInstance().getDbMessageItemDao().insertInTx(dbList);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.toString());
        }
    }

    @Override
    protected void onSaveData(DbMessageItem newItem) {
        //not used
    }


    @Override
    protected String getCacheItemKey(DbMessageItem newItem) {
        // The message id is the item key that sendGetMoreDataRequest later parses back into a
        // number.
        return newItem == null ? "" : newItem.getMsgId();
    }

    /**
     * Convert  DataModel to DbModel
     * @param netModel            The source data from server
     * @return                    The converted data for storing into database
     */
    private DbMessageItem convertToDbModel(AppMsgGetResult netModel) {
        if (netModel==null){
            return null;
        }

        DbMessageItem dbItem = new DbMessageItem();
        // The numeric server id is stored as text, and a null content is stored as an empty
        // string.
        dbItem.setMsgId(String.valueOf(netModel.getId()));
        dbItem.setContent(netModel.getContent() == null ? "" : String.valueOf(netModel.getContent()));
        dbItem.setScope(netModel.getScope());
        dbItem.setType(netModel.getType());
        dbItem.setTitle(netModel.getTitle());
        dbItem.setTs(netModel.getTs());
        dbItem.setUrl(netModel.getUrl());
        dbItem.setIsNew(netModel.getIsNew());

        return dbItem;
    }


    private class GetMoreDataHandler implements ApiHelper.RequestListener<AppMsgSysMsgListResp> {

        @Override
        public void onSuccess(IMTOPDataObject request, AppMsgSysMsgListResp data) {

            // A response whose start id differs from mLastMsgId belongs to an older load-more and
            // is dropped without notifying the listener.
            if(request instanceof AppMsgSysMsgListRequest){
                AppMsgSysMsgListRequest mReq = (AppMsgSysMsgListRequest)request;
                if(mLastMsgId != mReq.getStartId()){
                    //异常，和当前请求的参数不一致
                    return;
                }
            }

            if(data.isBusinessSuccess()){

                ArrayList<DbMessageItem> dbMessageItems = parseServerData(data.getResultList(), false);
                // parseServerData always returns a list, so an empty page still goes through
                // saveData and appendNewData.
                if (dbMessageItems != null)
                {
                    saveData(dbMessageItems, false);
                    appendNewData(dbMessageItems);
                }
            }
            else
            {
                // A business failure reports the fixed ApiHelper.ERR_BUSINESS code, while onError
                // passes the transport error code through unchanged.
                notifyFailed(ApiHelper.ERR_BUSINESS);

            }
        }

        @Override
        public void onError(IMTOPDataObject request, int errorCode,
                            String errorMessage, String stackTrace) {
            notifyFailed(errorCode);
        }
    }


    private class RefreshDataHandler implements ApiHelper.RequestListener<AppMsgSysMsgListResp> {

        @Override
        public void onSuccess(IMTOPDataObject request, AppMsgSysMsgListResp data) {

            // No start-id check is made here, so every successful refresh response replaces the
            // cached list.
            if(data.isBusinessSuccess()){

                ArrayList<DbMessageItem> dbMessageItems = parseServerData(data.getResultList(), true);
                if (dbMessageItems != null)
                {
                    saveData(dbMessageItems, true);//isRefresh
                    // The database is written first, then the in-memory list is replaced with the
                    // same items.
                    setNewCacheData(dbMessageItems);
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
