/*
 * Caches one user's project list in memory and in the project item table, scoped by bound page,
 * data type 2 and user id. A refresh asks the server for page 1 with up to MAX_COUNT items,
 * deletes this user's stored rows for the page, inserts the parsed rows and replaces the cache. A
 * get-more asks for a later page, then inserts and appends without deleting. Both network handlers
 * share parseServerData and saveData, and the rows are written before the in-memory cache is
 * changed.
 */
package com.ali.yulebao.util.cache;

import android.database.sqlite.SQLiteDatabase;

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

public class MyZhongchouListCache extends UserListCache<DbProjectItem>{
	/**
	 * Refresh uses this as the page size so the whole list comes back as a single page 1; the
	 * get-more path uses the caller's page size instead.
	 */
	private static final int MAX_COUNT = 10000;

	public MyZhongchouListCache(String userId, IDataCacheListener<ArrayList<DbProjectItem>> listener) {
		// 6 is passed as the dataBindedPage that loadCacheData and saveData filter on; the user id
		// is stored after the super call because UserListCache starts it as null.
		super(6, listener);
		mUserId = userId;
	}
	
	/**
	 * Each handler instance is reused for every request of its kind, so a slow response from an
	 * older request reaches the same handler as the newest one.
	 */
	private RefreshDataHandler refreshHandler = new RefreshDataHandler();
	private GetMoreDataHandler getMoreHandler = new GetMoreDataHandler();

	@Override
	protected void sendRefreshRequest() {
		ApiHelper.getMyZhongchouList(1, MAX_COUNT, refreshHandler);
	}

	@Override
	protected void sendGetMoreDataRequest(int pageIndex, int countPerPage) {
		ApiHelper.getMyZhongchouList(pageIndex, countPerPage, getMoreHandler);
	}

	@Override
	public ArrayList<DbProjectItem> loadCacheData() {
		ArrayList<DbProjectItem> newCacheData = new ArrayList<DbProjectItem>();
		QueryBuilder<DbProjectItem> qb = YlbDatabaseSession.getAppInstance().getDbProjectItemDao().queryBuilder();
		// Rows must match bound page, DataType 2 and user id together, and are sorted by the
		// OrderIndex that parseServerData numbers from 1, so they come back in server order; an
		// empty table gives an empty list.
		List<DbProjectItem> listProjects = qb.where(qb.and(DbProjectItemDao.Properties.DataBindedPage.eq(mDataBindedPage), DbProjectItemDao.Properties.DataType.eq(2), DbProjectItemDao.Properties.UserId.eq(mUserId)))
		.orderAsc(DbProjectItemDao.Properties.OrderIndex)
		.build()
		.list();
		
		newCacheData.addAll(listProjects);
		return newCacheData;
	}

	private class RefreshDataHandler implements ApiHelper.RequestListener<AppProjectMyResp>{

		@Override
		public void onSuccess(IMTOPDataObject request, AppProjectMyResp response) {
			if (response.isBusinessSuccess()) {
				// Passing true restarts OrderIndex at 1, which matches the delete that saveData
				// does before inserting.
				ArrayList<DbProjectItem> dataList = parseServerData(response.getResultList(), true);
				if (dataList != null) {
					// The rows are written before setNewCacheData; a database error is only logged
					// inside saveData, and the cache is still replaced.
					saveData(dataList, true);
					setNewCacheData(dataList);
				}
			} else {
				notifyFailed(ApiHelper.ERR_BUSINESS);
			}
		}

		@Override
		public void onError(IMTOPDataObject request, int errorCode,
				String errMsg, String retMsg) {
			notifyFailed(errorCode);
		}
		
	}
	
	private class GetMoreDataHandler implements ApiHelper.RequestListener<AppProjectMyResp>{

		@Override
		public void onSuccess(IMTOPDataObject request, AppProjectMyResp response) {
			// 请求页码与当前页码相同，属于过期的请求。
			if (request instanceof AppProjectMyRequest) {
				AppProjectMyRequest req = (AppProjectMyRequest)request;
				// A stale response is dropped without calling notifyFailed or appendNewData, so
				// the listener hears nothing for it.
				if (getCurrentPageIndex() == req.getPageNo()){
					return;
				}
			}
			
			if (response.isBusinessSuccess()) {
				ArrayList<DbProjectItem> dataList = parseServerData(response.getResultList(), false);
				if (dataList != null) {
					saveData(dataList, false);
					appendNewData(dataList);
				}
			} else {
				notifyFailed(ApiHelper.ERR_BUSINESS);
			}
		}

		@Override
		public void onError(IMTOPDataObject request, int errorCode,
				String errMsg, String retMsg) {
			notifyFailed(errorCode);
		}
		
	}
	
	@Override
	protected void onSaveData(DbProjectItem newItem) {
	}
	
	/**
	 * Always returns a new list, empty when serverResultList is null, so the callers' null checks
	 * never skip the save.
	 */
	private ArrayList<DbProjectItem> parseServerData(ArrayList<AppProjectMyResult> serverResultList, boolean isRefresh){
		ArrayList<DbProjectItem> newCacheData = new ArrayList<DbProjectItem>();
		
		if (serverResultList != null) {
			DbProjectItem lastCacheItem = getLastCacheItem();
			// Get-more numbering continues after the last cached item: if it has OrderIndex 20,
			// the new items get 21, 22 and so on; with an empty cache it starts at 1. Entries
			// without a project order are skipped and use up no number.
			int index = isRefresh ? 1 : (lastCacheItem != null ? (lastCacheItem.getOrderIndex() + 1) : 1);
			for (AppProjectMyResult apiItem : serverResultList) {
				if (apiItem.getDreamProjectOrder() != null) {
					DbProjectItem projectItem = apiItem.getDreamProjectOrder().convertToSqliteModel();
					projectItem.setDataBindedPage(mDataBindedPage);
					projectItem.setOrderIndex(index++);
					projectItem.setUserId(mUserId);
					newCacheData.add(projectItem);
				}
			}
		}
		
		return newCacheData;
	}
	
	private void saveData(ArrayList<DbProjectItem> list, boolean isRefresh) {
	    // An exception in the delete skips the insert; either failure is only logged here, and
	    // callers go on as if the write worked.
	    try {
	    	if (isRefresh) {
				// 刷新前删除原来的数据。
				SQLiteDatabase db = YlbDatabaseSession.getAppInstance().getDbProjectItemDao().getDatabase();
				// The delete matches DataBindedPage and the user id, so a refresh removes only the
				// current user's page 6 rows.
				db.delete("DB_PROJECT_ITEM", DbProjectItemDao.Properties.DataBindedPage.columnName + " = ? AND " + DbProjectItemDao.Properties.UserId.columnName + " = ?", new String[]{String.valueOf(mDataBindedPage), mUserId});
			}
	    	
	    	YlbDatabaseSession.getAppInstance().getDbProjectItemDao().insertInTx(list);
	    } catch(Exception ex) {
	        ex.printStackTrace();
	        LogUtil.e(ex.toString());
	    } 
	}

	@Override
	protected ArrayList<DbProjectItem> getRefreshData() {
		// Returns the inherited cacheData list itself rather than building a new one.
		return cacheData;
	}

	@Override
	protected String getCacheItemKey(DbProjectItem item) {
		// The item id is the key; a null item maps to the empty string.
		return item == null ? "" : item.getItemId();
	}	
}
