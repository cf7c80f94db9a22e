/*
 * Caches the general project list, bound to page 2 and not tied to a user, in memory and in the
 * project item table. A refresh fetches page 1 with the configured page size, deletes every stored
 * row of the bound page, inserts the parsed rows and replaces the cache. A get-more fetches a
 * later page, inserts and appends, and its responses are dropped when their page number equals the
 * current page index. onSaveData writes a single edited item back with an update.
 */
package com.ali.yulebao.util.cache;

import android.database.sqlite.SQLiteDatabase;

import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.database.DbProjectItemDao;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.model.AppProjectListItem;
import com.ali.yulebao.net.pojo.req.AppProjectListRequest;
import com.ali.yulebao.net.pojo.resp.AppProjectListResp;
import com.ali.yulebao.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ProjectListCache extends ArrayListCache<DbProjectItem>{

	public ProjectListCache(IDataCacheListener<ArrayList<DbProjectItem>> listener) {
		// 2 is the dataBindedPage that loadCacheData and saveData filter on; no user id is
		// involved, unlike the user-scoped caches.
		super(2, listener);
	}
	
	private RefreshDataHandler refreshHandler = new RefreshDataHandler();
	private GetMoreDataHandler getMoreHandler = new GetMoreDataHandler();

	@Override
	protected void sendRefreshRequest() {
		// Refresh loads only one page of getItemCountPerPage items; further items come through
		// get-more.
		ApiHelper.getProjectList(1, getItemCountPerPage(), refreshHandler);
	}

	@Override
	protected void sendGetMoreDataRequest(int pageIndex, int countPerPage) {
		ApiHelper.getProjectList(pageIndex, countPerPage, getMoreHandler);
	}

	@Override
	public ArrayList<DbProjectItem> loadCacheData() {
		ArrayList<DbProjectItem> newCacheData = new ArrayList<DbProjectItem>();
		// Only the bound page is matched, so every stored page 2 row loads, ordered by the
		// OrderIndex numbering from parseServerData.
		List<DbProjectItem> listProjects = YlbDatabaseSession.getAppInstance().getDbProjectItemDao().queryBuilder()
				.where(DbProjectItemDao.Properties.DataBindedPage.eq(mDataBindedPage))
				.orderAsc(DbProjectItemDao.Properties.OrderIndex)
				.build().list();
		newCacheData.addAll(listProjects);
		return newCacheData;
	}

	private class RefreshDataHandler implements ApiHelper.RequestListener<AppProjectListResp>{

		@Override
		public void onSuccess(IMTOPDataObject request, AppProjectListResp response) {
			if (response.isBusinessSuccess()) {
				ArrayList<DbProjectItem> dataList = parseServerData(response.getResultList(), true);
				if (dataList != null) {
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
	
	private class GetMoreDataHandler implements ApiHelper.RequestListener<AppProjectListResp>{

		@Override
		public void onSuccess(IMTOPDataObject request, AppProjectListResp response) {
			// 请求页码与当前页码相同，属于过期的请求。
			if (request instanceof AppProjectListRequest) {
				AppProjectListRequest req = (AppProjectListRequest)request;
				// Returning here skips both the append and notifyFailed.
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
		// Writes an item changed in memory back to its stored row through the DAO.
		YlbDatabaseSession.getAppInstance().getDbProjectItemDao().update(newItem);
	}
	
	private ArrayList<DbProjectItem> parseServerData(ArrayList<AppProjectListItem> serverResultList, boolean isRefresh){
		ArrayList<DbProjectItem> newCacheData = new ArrayList<DbProjectItem>();
		
		if (serverResultList != null) {
			DbProjectItem lastCacheItem = getLastCacheItem();
			// Refresh numbers from 1; a get-more after a last cached OrderIndex of 10 numbers the
			// new items 11, 12 and so on, and an empty cache also starts at 1.
			int index = isRefresh ? 1 : (lastCacheItem != null ? (lastCacheItem.getOrderIndex() + 1) : 1);
			for (AppProjectListItem apiItem : serverResultList) {
				if (apiItem.getProjectItem() != null) {
					// The cast narrows the converter's result to DbProjectItem; no user id is set,
					// since this page is shared.
					DbProjectItem projectItem = (DbProjectItem) apiItem.getProjectItem().convertToSqliteModel();
					projectItem.setDataBindedPage(mDataBindedPage);
					projectItem.setOrderIndex(index++);
					newCacheData.add(projectItem);
				}
			}
		}
		
		return newCacheData;
	}
	
	private void saveData(ArrayList<DbProjectItem> list, boolean isRefresh) {
	    try {
	    	if (isRefresh) {
				// 刷新前删除原来的数据。
				SQLiteDatabase db = YlbDatabaseSession.getAppInstance().getDbProjectItemDao().getDatabase();
				// The delete matches only the bound page, so a refresh clears all page 2 rows,
				// whatever their user, before inserting the new list.
				db.delete("DB_PROJECT_ITEM", DbProjectItemDao.Properties.DataBindedPage.columnName + " = ?", new String[]{String.valueOf(mDataBindedPage)});
			}
	    	
	    	// insertInTx writes the whole list in one transaction; exceptions from it or from the
	    	// delete are only logged.
	    	YlbDatabaseSession.getAppInstance().getDbProjectItemDao().insertInTx(list);
	    } catch(Exception ex) {
	        ex.printStackTrace();
	        LogUtil.e(ex.toString());
	    } 
	}

	@Override
	protected String getCacheItemKey(DbProjectItem item) {
		return item == null ? "" : item.getItemId();
	}

}
