/*
 * Mirrors the welfare list cache for crowdfunding project items: one resource type and id, a local
 * project table, and two inner handlers for refresh and load-more replies. Each successful reply
 * is converted from its dream project entries into database rows, numbered, written to the table
 * and then given to the base cache. Refresh replies replace the rows tagged with mDataBindedPage
 * and restart numbering at 1, while load-more replies continue after the last cached item.
 * loadCacheData restores the list from those rows by their order index.
 */
package com.ali.yulebao.util.cache;

import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.database.DbProjectItemDao;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.model.AppZhongchouListItem;
import com.ali.yulebao.net.pojo.req.AppDreamListRequest;
import com.ali.yulebao.net.pojo.resp.AppZhongchouListResp;
import com.ali.yulebao.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 众筹列表缓存模块
 * 
 */
public class ZhongchouListCache extends ArrayListCache<DbProjectItem> {
    // 刷新时的回调接口
    private RefreshDataHandler refreshHandler = new RefreshDataHandler();

    // 获取更多数据时的回调接口
    private GetMoreDataHandler getMoreHandler = new GetMoreDataHandler();

    // 资源类型
    private int mResType = 9999;

    // 资源id
    private long mResId = 0;

    /**
     * The resource type and id given here are sent with every refresh and load-more request.
     */
    public ZhongchouListCache(IDataCacheListener<ArrayList<DbProjectItem>> listener, int resType, long resId) {
        super(3, listener);
        this.mResType = resType;
        this.mResId = resId;
    }

    @Override
    protected void sendRefreshRequest() {
        // Refresh always restarts from page 1 using the base cache's page size; the reply goes to
        // refreshHandler.
        ApiHelper.getZhongchouList(1, getItemCountPerPage(), mResType, mResId,
                refreshHandler);
    }

    @Override
    protected void sendGetMoreDataRequest(int askingPageIndex, int itemCountPerPage) {
        ApiHelper.getZhongchouList(askingPageIndex, itemCountPerPage, mResType, mResId,
                getMoreHandler);
    }

    @Override
    public ArrayList<DbProjectItem> loadCacheData() {
        ArrayList<DbProjectItem> dbList = new ArrayList<DbProjectItem>();
        // Returns only this cache's rows, ordered by the OrderIndex written at parse time, copied
        // into a new ArrayList.
        List<DbProjectItem> cache = YlbDatabaseSession.getAppInstance()
                .getDbProjectItemDao().queryBuilder()
                .where(DbProjectItemDao.Properties.DataBindedPage.eq(mDataBindedPage))
                .orderAsc(DbProjectItemDao.Properties.OrderIndex).build()
                .list();
        dbList.addAll(cache);
        return dbList;
    }

    /**
     * 解析服务端返回的数据
     * 
     * @param retDataList 服务端返回的列表
     * @param isRefresh 是否是刷新
     * @return 转换后的数据库对象列表
     */
    private ArrayList<DbProjectItem> parseServerData(ArrayList<AppZhongchouListItem> retDataList, boolean isRefresh) {
        ArrayList<DbProjectItem> dbList = new ArrayList<DbProjectItem>();
        if (retDataList != null) {
            // The last item must be read while the cache still ends with the previous page, before
            // appendNewData runs.
            DbProjectItem offsetItem = getLastCacheItem();
            // Refresh numbering restarts at 1 because the old rows for this page are deleted on
            // save.
            int orderStartIndex = 1;
            // 不是刷新，且已经有缓存，从缓存中最后一项的序号之后继续
            if (!isRefresh && offsetItem != null) {
                orderStartIndex = offsetItem.getOrderIndex() + 1;
            }
            // Entries with no dream project item are skipped without consuming an index: if the
            // last cached index is 5 and two of three entries are usable, they get 6 and 7.
            for (AppZhongchouListItem ret : retDataList) {
                if (ret.getDreamProjectItem() != null) {
                    DbProjectItem item = (DbProjectItem) ret.getDreamProjectItem().convertToSqliteModel();
                    item.setDataBindedPage(mDataBindedPage);
                    item.setOrderIndex(orderStartIndex++);
                    dbList.add(item);
                }
            }
        }
        return dbList;
    }

    /**
     * 将数据写入数据库，刷新时先删除当前page的旧数据
     * 
     * @param cache 要写入的数据
     */
    private void saveData(ArrayList<DbProjectItem> cache, boolean isRefresh) {
        // Failures are logged and swallowed, so the in-memory cache is still updated even when the
        // table was not written.
        try {
            // 这里只需要刷新缓存列表，缓存列表不删除，数据库部分重新覆盖即可
            if (isRefresh) {
                // 删除从属于当前page的所有众筹数据
                YlbDatabaseSession.getAppInstance().getDbProjectItemDao().getDatabase().delete("DB_PROJECT_ITEM", DbProjectItemDao.Properties.DataBindedPage.columnName + " = ?", new String[]{String.valueOf(mDataBindedPage)});
            }
            // For a refresh, the old project rows for this mDataBindedPage were removed just
            // before this insert; the batch goes in as a single transaction.
            YlbDatabaseSession.getAppInstance().getDbProjectItemDao()
                    .insertInTx(cache);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.toString());
        }
    }

    @Override
    protected void onSaveData(DbProjectItem data) {
        // Stores changes to one existing item over its row.
        YlbDatabaseSession.getAppInstance().getDbProjectItemDao().update(data);
    }

    @Override
    protected String getCacheItemKey(DbProjectItem data) {
        // The item id is the cache key; null items map to an empty string.
        return data == null ? "" : data.getItemId();
    }

    private class RefreshDataHandler implements
            ApiHelper.RequestListener<AppZhongchouListResp> {

        public void onSuccess(IMTOPDataObject request, AppZhongchouListResp response) {
            if (response.isBusinessSuccess()) {
                // Rows are saved before setNewCacheData makes them the complete list.
                ArrayList<DbProjectItem> dataList = parseServerData(response.getResultList(), true);
                if (dataList != null) {
                    saveData(dataList, true);
                    setNewCacheData(dataList);
                }
            } else {
                // 业务错误码各有不同，这里需要统一处理成通用错误码
                notifyFailed(ApiHelper.ERR_BUSINESS);
            }
        }

        @Override
        public void onError(IMTOPDataObject request, int errorId, String errType,
                String errMsg) {
            // Errors from the request keep their own errorId rather than the business code.
            notifyFailed(errorId);
        }
    }

    private class GetMoreDataHandler implements
            ApiHelper.RequestListener<AppZhongchouListResp> {

        @Override
        public void onSuccess(IMTOPDataObject request, AppZhongchouListResp response) {
            // 避免2次请求相同内容
            if (request instanceof AppDreamListRequest) {
                AppDreamListRequest curReq = (AppDreamListRequest) request;
                // Drops a reply for the page the cache is already on, so a repeated request does
                // not append duplicates; only AppDreamListRequest replies are checked.
                if (getCurrentPageIndex() == curReq.getPageNo()) {
                    return;
                }
            }
            if (response.isBusinessSuccess()) {
                // Numbering continues after the last cached item because isRefresh is false here.
                ArrayList<DbProjectItem> dataList = parseServerData(response.getResultList(), false);
                if (dataList != null) {
                    saveData(dataList, false);
                    appendNewData(dataList);
                }
            } else {
                // 业务错误码各有不同，这里需要统一处理成通用错误码
                notifyFailed(ApiHelper.ERR_BUSINESS);
            }
        }

        @Override
        public void onError(IMTOPDataObject request, int errorId, String errType,
                String errMsg) {
            // Request errors are forwarded with their own errorId.
            notifyFailed(errorId);
        }
    }

}
