/*
 * Caches one user's topic messages in memory and in the topic message table, bound to page 10 and
 * ordered newest first by RefTime. Paging uses a message-id cursor rather than page numbers:
 * refresh asks for PAGE_COUNT messages from start id -1, and get-more parses the last cached
 * item's key into mLastMsgId and asks from there. mLastMsgId is shared between the get-more sender
 * and its handler, which drops any response whose start id no longer matches. Server results pass
 * through convertToDbModel, which flattens the topic, comment and beComment parts into one row,
 * before saveData writes them and the cache is replaced or extended.
 */
package com.ali.yulebao.util.cache;

import android.database.sqlite.SQLiteDatabase;

import com.ali.yulebao.database.DbTopicMessageItem;
import com.ali.yulebao.database.DbTopicMessageItemDao;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.model.AppTopicMessageResult;
import com.ali.yulebao.net.pojo.req.AppMsgTopicMsgListRequest;
import com.ali.yulebao.net.pojo.resp.AppMsgTopicMsgListResp;
import com.ali.yulebao.utils.LogUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TopicMessageListCache extends ArrayListCache<DbTopicMessageItem>{
	/**
	 * Used as the refresh count and set as the base class page size in the constructor.
	 */
	private static final int PAGE_COUNT = 30;
	
	/**
	 * This class keeps its own user id instead of extending UserListCache; the id scopes loads,
	 * parsed rows and the refresh delete.
	 */
	private String mUserId = null;
	
	/**
	 * Holds the start id of the latest get-more request; a newer request overwrites it, and that
	 * is how responses to older requests are recognised.
	 */
	private long mLastMsgId = 0L;

	public TopicMessageListCache(String userId, IDataCacheListener<ArrayList<DbTopicMessageItem>> listener) {
		super(10, listener);
		setItemCountPerPage(PAGE_COUNT);
		mUserId = userId;
	}
	
	private RefreshDataHandler refreshHandler = new RefreshDataHandler();
	private GetMoreDataHandler getMoreHandler = new GetMoreDataHandler();

	@Override
	protected void sendRefreshRequest() {
		ApiHelper.getLatestTopicMessages(-1L, PAGE_COUNT, refreshHandler);
	}

	@Override
	protected void sendGetMoreDataRequest(int pageIndex, int countPerPage){
	}
	
	@Override
	protected void sendGetMoreDataRequest(String lastItemKey, int countPerPage){
		try {
			// The key comes from getCacheItemKey, which holds the server's numeric message id as a
			// string, so key "1024" gives start id 1024. A key that does not parse, such as the
			// empty key of a null item, falls back to -1, the same start id refresh uses.
			mLastMsgId = Long.valueOf(lastItemKey);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			mLastMsgId = -1L;
		}
		
		ApiHelper.getLatestTopicMessages(mLastMsgId, countPerPage, getMoreHandler);
	}

	@Override
	public ArrayList<DbTopicMessageItem> loadCacheData() {
		ArrayList<DbTopicMessageItem> newCacheData = new ArrayList<DbTopicMessageItem>();
		QueryBuilder<DbTopicMessageItem> qb = YlbDatabaseSession.getAppInstance().getDbTopicMessageItemDao().queryBuilder();
		// Matches both bound page and user, with the newest RefTime first.
		List<DbTopicMessageItem> listMessages = qb.where(qb.and(DbTopicMessageItemDao.Properties.DataBindedPage.eq(mDataBindedPage), DbTopicMessageItemDao.Properties.Uid.eq(mUserId)))
		.orderDesc(DbTopicMessageItemDao.Properties.RefTime)
		.build()
		.list();
		
		newCacheData.addAll(listMessages);
		// Clears isNew on the loaded objects only; nothing is written back here, so the stored
		// rows keep their flag.
		for (DbTopicMessageItem item : newCacheData) {
			if (item != null && item.getIsNew() == true) {
				item.setIsNew(false);
			}
		}
		return newCacheData;
	}

	private class RefreshDataHandler implements ApiHelper.RequestListener<AppMsgTopicMsgListResp>{

		@Override
		public void onSuccess(IMTOPDataObject request,
				AppMsgTopicMsgListResp response) {
			if (response.isBusinessSuccess()) {
				ArrayList<DbTopicMessageItem> dataList = parseServerData(response.getResultList(), true);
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
	
	private class GetMoreDataHandler implements ApiHelper.RequestListener<AppMsgTopicMsgListResp>{

		@Override
		public void onSuccess(IMTOPDataObject request, AppMsgTopicMsgListResp response) {
			// 请求的起始消息ID与当前记录的不一致，属于过期的请求。
			if (request instanceof AppMsgTopicMsgListRequest) {
				AppMsgTopicMsgListRequest req = (AppMsgTopicMsgListRequest)request;
				if (mLastMsgId != req.getStartId()) {
					return;
				}
			}
			
			if (response.isBusinessSuccess()) {
				ArrayList<DbTopicMessageItem> dataList = parseServerData(response.getResultList(), false);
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
	protected void onSaveData(DbTopicMessageItem newItem) {
	}
	
	/**
	 * No order index is assigned here, since loadCacheData sorts by RefTime; null entries in the
	 * server list are skipped.
	 */
	private ArrayList<DbTopicMessageItem> parseServerData(ArrayList<AppTopicMessageResult> serverResultList, boolean isRefresh){
		ArrayList<DbTopicMessageItem> newCacheData = new ArrayList<DbTopicMessageItem>();
		
		if (serverResultList != null) {
			for (AppTopicMessageResult apiItem : serverResultList) {
				if (apiItem != null) {
					// convertToDbModel returns null only for a null model, which the check above
					// rules out, so the setters below always get a real item.
					DbTopicMessageItem messageItem = convertToDbModel(apiItem);
					messageItem.setDataBindedPage(mDataBindedPage);
					messageItem.setUid(mUserId);
					newCacheData.add(messageItem);
				}
			}
		}
		return newCacheData;
	}
	
	private void saveData(ArrayList<DbTopicMessageItem> list, boolean isRefresh) {
	    try {
	    	if (isRefresh) {
				// 刷新前删除当前用户原来的数据。
				SQLiteDatabase db = YlbDatabaseSession.getAppInstance().getDbTopicMessageItemDao().getDatabase();
				// Unlike the deletes in the project caches, this one matches only the user id, so
				// a refresh clears all of this user's stored messages regardless of bound page.
				db.delete("DB_TOPIC_MESSAGE_ITEM", DbTopicMessageItemDao.Properties.Uid.columnName + " = ?", new String[]{mUserId});
			}
	    	
	    	YlbDatabaseSession.getAppInstance().getDbTopicMessageItemDao().insertInTx(list);
	    } catch(Exception ex) {
	        ex.printStackTrace();
	        LogUtil.e(ex.toString());
	    } 
	}

	@Override
	protected String getCacheItemKey(DbTopicMessageItem item) {
		// Message ids are stored as strings, and this key is what sendGetMoreDataRequest parses
		// back into a long cursor.
		return item == null ? "" : item.getMessageId();
	}
	
	/**
	 * Copies the plain fields, then treats the topic, comment and beComment parts alike: when a
	 * part is present and not deleted its data fields are copied, otherwise its message goes into
	 * the matching deleted-message field. A missing topic leaves the topic fields unset, while a
	 * missing comment or beComment sets its has-flag to false.
	 */
	private DbTopicMessageItem convertToDbModel(AppTopicMessageResult model){
		if (model == null) {
			return null;
		}
		
		DbTopicMessageItem item = new DbTopicMessageItem();
		item.setMessageId(String.valueOf(model.getMessageId()));	// 消息ID转成字符串保存。
		item.setTargetId(model.getTargetId());
		item.setFromTaobaoId(model.getFromTaobaoId());
		item.setFromUsernick(model.getFromUsernick());
		item.setType(model.getType());
		item.setRefTime(model.getRefTime());
		item.setIsNew(model.getIsNew());
		item.setForwardId(model.getForwardId());
		
		if (model.getTopic() != null) {
			AppTopicMessageResult.Topic topic = model.getTopic();
			item.setTopicDeleted(topic.getDeleted());
			if (!topic.getDeleted() && topic.getData() != null) {
				item.setTopicId(topic.getData().getTopicId());
				item.setTopicContent(topic.getData().getContent());
				item.setTopicLinkUrl(topic.getData().getLinkUrl());
				item.setTopicType(topic.getData().getType());
				
				// 将原始url列表转化为字符串保存。
				List<String> imgList = topic.getData().getImgList();
				// For ["a.jpg", "b.jpg"] the loop builds "a.jpg|b.jpg|" and the last character is
				// then removed, giving "a.jpg|b.jpg". A null or empty list leaves the field unset,
				// and the size check keeps deleteCharAt from running on an empty builder.
				if (imgList != null && imgList.size() > 0) {
					StringBuilder s = new StringBuilder();
					for (String original : imgList) {
						s.append(original);
						s.append("|");
					}
					
					// 删除最后一个字符
					s.deleteCharAt(s.length() - 1);
					item.setTopicImageList(s.toString());
				}
			} else {
				item.setTopicDeletedMessage(topic.getMessage());
			}
		}
		
		if (model.getComment() != null) {
			item.setHasComment(true);
			AppTopicMessageResult.Comment comment = model.getComment();
			item.setCommentDeleted(comment.getDeleted());
			if (!comment.getDeleted() && comment.getData() != null) {
				item.setCommentId(comment.getData().getCommentId());
				item.setCommentMsg(comment.getData().getMsg());
				item.setCommentPublishTime(comment.getData().getPublishTime());
				// A null fromUser throws before either setter runs, so both sender fields stay
				// unset while the rest of the comment is kept; the to-user block is guarded
				// separately so one missing user does not drop the other.
				try {
					item.setCommentFromUid(comment.getData().getFromUser().getUserId());
					item.setCommentFromUser(comment.getData().getFromUser().getName());
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				
				try {
					item.setCommentToUid(comment.getData().getToUser().getUserId());
					item.setCommentToUser(comment.getData().getToUser().getName());
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			} else {
				item.setCommentDeletedMessage(comment.getMessage());
			}
		} else {
			item.setHasComment(false);
		}
		
		if (model.getBeComment() != null) {
			item.setHasBeComment(true);
			AppTopicMessageResult.Comment comment = model.getBeComment();
			item.setBeCommentedDeleted(comment.getDeleted());
			if (!comment.getDeleted() && comment.getData() != null) {
				item.setBeCommentedId(comment.getData().getCommentId());
				item.setBeCommentedMsg(comment.getData().getMsg());
				item.setBeCommentedPublishTime(comment.getData().getPublishTime());
				try {
					item.setBeCommentedFromUid(comment.getData().getFromUser().getUserId());
					item.setBeCommentedFromUser(comment.getData().getFromUser().getName());
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				
				try {
					item.setBeCommentedToUid(comment.getData().getToUser().getUserId());
					item.setBeCommentedToUser(comment.getData().getToUser().getName());
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			} else {
				item.setBeCommentedDeletedMessage(model.getBeComment().getMessage());
			}
		} else {
			item.setHasBeComment(false);
		}
		
		return item;
	}

	public void setUserId(String userId) {
		// Changes only the id used by later loads, parses and deletes; the list already in memory
		// is not reloaded here.
		this.mUserId = userId;
	}
}
