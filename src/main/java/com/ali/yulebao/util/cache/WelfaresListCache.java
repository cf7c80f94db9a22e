/*
 * Keeps a paged list of welfare items for one resource type and id, backed by a local database
 * table and refreshed from the server. Refresh and load-more requests go out through ApiHelper,
 * and each reply reaches its own inner handler. The handler converts the server items into
 * database rows, numbers them, writes them to the table, then hands them to the base cache as a
 * new list or an appended page. Rows are tagged with mDataBindedPage, so loadCacheData rereads
 * exactly the rows that earlier replies saved, in their stored order.
 */
package com.ali.yulebao.util.cache;

import com.ali.yulebao.database.DbWelfaresItem;
import com.ali.yulebao.database.DbWelfaresItemDao;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.model.AppWelfareListItem;
import com.ali.yulebao.net.pojo.req.AppWelfareListRequest;
import com.ali.yulebao.net.pojo.resp.AppWelfareListResp;
import com.ali.yulebao.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 福利列表缓存模块
 * 
 */
public class WelfaresListCache extends ArrayListCache<DbWelfaresItem> {
    // 刷新时的回调接口
    private RefreshDataHandler refreshHandler = new RefreshDataHandler();

    // 获取更多数据时的回调接口
    private GetMoreDataHandler getMoreHandler = new GetMoreDataHandler();

    // 资源类型
    private int mResType = 9999;

    // 资源id
    private long mResId = 0;

    /**
     * Stores the resource type and id that every later request sends, replacing the field
     * defaults.
     */
    public WelfaresListCache(IDataCacheListener<ArrayList<DbWelfaresItem>> listener, int resType, long resId) {
        super(4, listener);
        this.mResType = resType;
        this.mResId = resId;
    }

    @Override
    protected void sendRefreshRequest() {
        // A refresh always asks for page 1 with the base cache's page size, and its reply goes to
        // refreshHandler.
        ApiHelper.getWelfareList(1, getItemCountPerPage(), mResType, mResId,
                refreshHandler);
    }

    @Override
    protected void sendGetMoreDataRequest(int askingPageIndex, int itemCountPerPage) {
        ApiHelper.getWelfareList(askingPageIndex, itemCountPerPage, mResType, mResId,
                getMoreHandler);
    }

    @Override
    public ArrayList<DbWelfaresItem> loadCacheData() {
        ArrayList<DbWelfaresItem> dbList = new ArrayList<DbWelfaresItem>();
        // Reads only rows tagged with this cache's mDataBindedPage, sorted by the OrderIndex
        // values parseServerData assigned, so the list comes back in the order it was received.
        List<DbWelfaresItem> cache = YlbDatabaseSession.getAppInstance()
                .getDbWelfaresItemDao().queryBuilder()
                .where(DbWelfaresItemDao.Properties.DataBindedPage.eq(mDataBindedPage))
                .orderAsc(DbWelfaresItemDao.Properties.OrderIndex).build()
                .list();
        dbList.addAll(cache);
        return dbList;
    }

    /**
     * 解析服务端返回的数据
     * @param retDataList 服务端返回的列表
     * @param isRefresh 是否是刷新
     * @return 转换后的数据库对象列表
     */
    private ArrayList<DbWelfaresItem> parseServerData(ArrayList<AppWelfareListItem> retDataList, boolean isRefresh) {
        ArrayList<DbWelfaresItem> dbList = new ArrayList<DbWelfaresItem>();
        if (retDataList != null) {
            // Read before the new items are appended, so the last cached item is still the end of
            // the previous page.
            DbWelfaresItem offsetItem = getLastCacheItem();
            // A refresh renumbers from 1, since its rows replace the old ones for this page.
            int orderStartIndex = 1;
            // 不是刷新，且已经有缓存，从缓存中最后一项的序号之后继续
            if (!isRefresh && offsetItem != null) {
                orderStartIndex = offsetItem.getOrderIndex() + 1;
            }
            // Entries without a welfare item are skipped and use up no index: with the last cached
            // index at 20 and three entries whose second is empty, the saved rows get 21 and 22.
            for (AppWelfareListItem ret : retDataList) {
                if (ret.getWelfareItem() != null) {
                    DbWelfaresItem item = (DbWelfaresItem) ret.getWelfareItem().convertToSqliteModel();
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
    private void saveData(ArrayList<DbWelfaresItem> cache, boolean isRefresh) {
        // Any database error is only logged, so the handlers still update the in-memory list even
        // when nothing was stored.
        try {
            // 这里只需要刷新缓存列表，缓存列表不删除，数据库部分重新覆盖即可
            if (isRefresh) {
                // 删除从属于当前page的所有福利数据
                YlbDatabaseSession.getAppInstance().getDbWelfaresItemDao().getDatabase().delete("DB_WELFARES_ITEM", DbWelfaresItemDao.Properties.DataBindedPage.columnName + " = ?", new String[]{String.valueOf(mDataBindedPage)});
            }
            // On refresh the old rows for this mDataBindedPage were deleted just before, so the
            // fresh page replaces them instead of mixing with stale rows; all new rows are
            // inserted in one transaction.
            YlbDatabaseSession.getAppInstance().getDbWelfaresItemDao()
                    .insertInTx(cache);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.toString());
        }
    }

    @Override
    protected void onSaveData(DbWelfaresItem data) {
        // Writes one changed item back over its stored row.
        YlbDatabaseSession.getAppInstance().getDbWelfaresItemDao().update(data);
    }

    @Override
    protected String getCacheItemKey(DbWelfaresItem data) {
        // Items are keyed by their item id; a null item gets an empty key.
        return data == null ? "" : data.getItemId();
    }

    /**
     * Handles refresh replies; as an inner class it works directly on this cache's list and
     * fields.
     */
    private class RefreshDataHandler implements
            ApiHelper.RequestListener<AppWelfareListResp> {

        @Override
        public void onSuccess(IMTOPDataObject request, AppWelfareListResp response) {
            if (response.isBusinessSuccess()) {
                ArrayList<DbWelfaresItem> dataList = parseServerData(response.getResultList(), true);
                if (dataList != null) {
                    // The rows are stored first and then become the cache's whole list.
                    saveData(dataList, true);
                    setNewCacheData(dataList);
                }
            }
            else {
                
                // 业务错误码各有不同，这里需要统一处理成通用错误码
                notifyFailed(ApiHelper.ERR_BUSINESS);
            }
        }

        @Override
        public void onError(IMTOPDataObject request, int errorId, String errType,
                String errMsg) {
            // Network errors pass their own errorId through, unlike business failures.
            notifyFailed(errorId);
        }
    }

    private class GetMoreDataHandler implements
            ApiHelper.RequestListener<AppWelfareListResp> {

        @Override
        public void onSuccess(IMTOPDataObject request, AppWelfareListResp response) {
            // 避免2次请求相同内容
            if (request instanceof AppWelfareListRequest) {
                AppWelfareListRequest curReq = (AppWelfareListRequest) request;
                // A reply whose page number equals the current page index is dropped, so the same
                // page is not appended twice; replies of any other request type skip this check.
                if (getCurrentPageIndex() == curReq.getPageNo()) {
                    return;
                }
            }
            if (response.isBusinessSuccess()) {
                // Parsed with isRefresh false so numbering continues after the last cached item,
                // and parsed before appendNewData changes which item is last.
                ArrayList<DbWelfaresItem> dataList = parseServerData(response.getResultList(), false);
                if (dataList != null) {
                    saveData(dataList, false);
                    appendNewData(dataList);
                }
            }
            else {
                // 业务错误码各有不同，这里需要统一处理成通用错误码
                notifyFailed(ApiHelper.ERR_BUSINESS);
            }
        }

        @Override
        public void onError(IMTOPDataObject request, int errorId, String errType,
                String errMsg) {
            // As with refresh, network errors keep their own errorId.
            notifyFailed(errorId);
        }
    }

}
