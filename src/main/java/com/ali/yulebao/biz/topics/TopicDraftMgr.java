/*
 * Keeps topic comment drafts in a map keyed by comment id and copies every save and delete to the
 * draft table through the database session's DAO. The singleton constructor loads all stored rows
 * once; after that, reads come only from the map. Writes update the map and then the database, so
 * the two stay in step while changes go through this class.
 */
package com.ali.yulebao.biz.topics;

import com.ali.yulebao.database.DBTopicCommentDraft;
import com.ali.yulebao.database.ext.YlbDatabaseSession;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TopicDraftMgr {
    private static TopicDraftMgr instance = null;

    private ConcurrentHashMap<Long, DBTopicCommentDraft> mDraftList =
                            new ConcurrentHashMap<Long, DBTopicCommentDraft>();

    private final int MAX_COUNT = 200;

    public static TopicDraftMgr getInstance() {
        if(instance == null)
            instance = new TopicDraftMgr();

        return instance;
    }

    private TopicDraftMgr() {
        List<DBTopicCommentDraft> list = YlbDatabaseSession.getAppInstance()
                .getDBTopicCommentDraftDao().loadAll();

        mDraftList.clear();
        if (list != null) {
            for(DBTopicCommentDraft item: list)
                mDraftList.put(item.getCommentId(), item);
        }
        // More than MAX_COUNT (200) stored drafts discards them all, in the database and in
        // memory, instead of trimming down to the limit.
        if(mDraftList.size() > MAX_COUNT) {
            YlbDatabaseSession.getAppInstance().getDBTopicCommentDraftDao().deleteAll();
            mDraftList.clear();
        }
    }

    public void saveDraft(DBTopicCommentDraft draft) {
        if(draft != null) {
            mDraftList.put(draft.getCommentId(), draft);
            YlbDatabaseSession.getAppInstance().getDBTopicCommentDraftDao().insertOrReplace(draft);
        }
    }

    public void deleteDraft(DBTopicCommentDraft draft) {
        if(draft != null) {
            deleteDraftByCommentId(draft.getCommentId());
        }
    }

    public void deleteDraftByCommentId(long commentId) {
        DBTopicCommentDraft draft = mDraftList.remove(commentId);
        // The DAO delete uses the row's own id, not the comment id that keys the map.
        if(draft != null)
            YlbDatabaseSession.getAppInstance().getDBTopicCommentDraftDao().deleteByKey(draft.getId());
    }


    public DBTopicCommentDraft getDraft(long commentId) {
        return mDraftList.get(commentId);
    }
}
