/*
 * Retries posting comments that failed earlier, one at a time, on a private background
 * HandlerThread. retrySendFailComments starts a round: it resets the round's failure count and
 * queues a RetrySendRunnable. That runnable loads the logged-in user's pending rows into
 * retryCommentList and sends the head item through ApiHelper.addComment. The success or failure
 * callback updates or deletes the database row and queues the next run after DELAY_TIME, so sends
 * form a chain. The chain stops when the list is empty, the user is logged out, or five failures
 * occur in the round; isSending, totalRetryCount, lastTryTime and currentLoginId carry state
 * between links.
 */
package com.ali.yulebao.biz.topics;

import android.os.Handler;
import android.os.HandlerThread;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.bizCommon.login.LoginSetting;
import com.ali.yulebao.database.DBTopicCommentRetryItem;
import com.ali.yulebao.database.DBTopicCommentRetryItemDao;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.resp.AppCommentAddResp;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.utils.NetworkUtil;

import java.util.List;
import java.util.Properties;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 专门用于重试用户的评论发布.
 */
public class TopicRetrySender {
    /**
     * Each run attempts at most one send, and the next link is queued only from the send
     * callbacks.
     */
    private class RetrySendRunnable implements Runnable {
        @Override
        public void run() {
            innerRetrySendFailComments();
        }
    }

    /**
     * Gap in milliseconds between chained sends, and also the wait used when a new round starts
     * within this long of the last attempt.
     */
    public final static int DELAY_TIME = 5 * 1000;
    private static TopicRetrySender instance = null;
    /**
     * Created and started together with the singleton, so every posted runnable runs on this one
     * thread.
     */
    private HandlerThread mHandlerThread = new HandlerThread("retrySender");
    private Handler mHandler = null;
    /**
     * In-memory queue of the current user's pending rows, where the head is the item being sent;
     * it is reloaded from the database only when empty.
     */
    private List<DBTopicCommentRetryItem> retryCommentList;
    /**
     * Failure budget for one item: a row failing for the 50th time is deleted instead of being
     * saved again.
     */
    private final int MAX_TRY_COUNT_PER_ITEM = 50;
    /**
     * Failure budget for one round; success does not lower it, so five failures spread across
     * items still end the round.
     */
    private final int TOTAL_FAIL_RETRY_COUNT = 5;
    private final int MAX_ITEM_COUNT = 200;// 数据表里请求内容太多时清空表就重新记录用户的数据
    private int totalRetryCount = 0;
    private boolean isSending = false;
    private String currentLoginId = "";
    private long lastTryTime = 0;

    private TopicRetrySender() {
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * Created lazily on the first call; the constructor starts the handler thread.
     */
    public static TopicRetrySender getInstance() {
        if (instance == null) {
            instance = new TopicRetrySender();
        }
        return instance;
    }

    /**
     * insertOrReplace overwrites a row with the same key; a null item is ignored.
     */
    public static void insertRetryComments(DBTopicCommentRetryItem commentItem) {
        if (commentItem != null) {
            YlbDatabaseSession.getAppInstance().getDBTopicCommentRetryItemDao()
                    .insertOrReplace(commentItem);
        }
    }

    /**
     * 将需要重试用户的评论发布.
     */
    public void retrySendFailComments() {
        // 检查网络.
        if (NetworkUtil.getInstance(YuleBaoApplication.getApplication()).isNetworkvailable()) {
            totalRetryCount = 0;
            // Drops any runnable already queued, including a pending chained send, so a new round
            // never runs alongside an old chain.
            mHandler.removeCallbacksAndMessages(null);
            long delayTime = 0;
            // 距离上次发送不足5s时，稍等5s.
            if (System.currentTimeMillis() - lastTryTime < DELAY_TIME) {
                delayTime = DELAY_TIME;
            }
            mHandler.postDelayed(new RetrySendRunnable(), delayTime);
        }
    }

    private void innerRetrySendFailComments() {
        // 如果没有上次发送的请求正在发送 并且 用户已经登录.
        if (!isSending && LoginManager.isLogin()) {
            String newLoginId = LoginSetting.getPreferences(YuleBaoApplication.getApplication())
                    .getUserId();
            if (newLoginId != null) {
                // 切换用户需要重新取新用户的数据.
                if (!newLoginId.equalsIgnoreCase(currentLoginId) && retryCommentList != null) {
                    retryCommentList.clear();
                }
                currentLoginId = newLoginId;
                // 从数据库读取当前用户未上传的数据.
                if (retryCommentList == null || retryCommentList.size() == 0) {
                    retryCommentList = YlbDatabaseSession.getAppInstance()
                            .getDBTopicCommentRetryItemDao().queryBuilder()
                            .where(DBTopicCommentRetryItemDao.Properties.SendUserLoginId
                                    .eq(currentLoginId))
                            .list();
                }
                // Over 200 loaded rows clears the whole table for every user, but the list already
                // loaded in memory is still sent.
                if (retryCommentList != null && retryCommentList.size() > MAX_ITEM_COUNT) {
                    YlbDatabaseSession.getAppInstance().getDBTopicCommentRetryItemDao().deleteAll();
                }
                // 本轮失败次数已达上限,重试结束.
                if (totalRetryCount >= TOTAL_FAIL_RETRY_COUNT) {
                    // The round ends here without queuing another run; a later
                    // retrySendFailComments call starts a fresh one.
                    totalRetryCount = 0;
                } else {
                    if (retryCommentList != null && retryCommentList.size() > 0) {
                        // Always the head: success and final failure remove it, while a retryable
                        // failure leaves it at the head for the next run.
                        innerSendOneComment(retryCommentList.get(0));
                    }
                }
            }
        }
    }

    private void notifyCommentRetrySuccess(DBTopicCommentRetryItem item) {
        if (item != null) {
            Properties prop = new Properties();
            // Reports which attempt succeeded: a row that failed twice before reports 3.
            prop.put("topic_comment_retry_info", item.getRetryCount() + 1);
            UtUtil.commitEvent("topic_comment_retry_info", prop);
            if (retryCommentList != null) {
                retryCommentList.remove(item);
            }
            YlbDatabaseSession.getAppInstance().getDBTopicCommentRetryItemDao()
                    .deleteByKey(item.getId());
        }
        // 发送下一条.
        mHandler.postDelayed(new RetrySendRunnable(), DELAY_TIME);
    }

    private void notifyCommentRetryFail(DBTopicCommentRetryItem item, boolean isRejectedByServer) {
        totalRetryCount++;
        if (item != null) {
            int currentRetryCount = item.getRetryCount();
            item.setLastTryTime(System.currentTimeMillis());
            currentRetryCount++;
            item.setRetryCount(currentRetryCount);
            // 还在重试区间并且服务器没有返回关于内容的api错误
            if (currentRetryCount < MAX_TRY_COUNT_PER_ITEM && !isRejectedByServer) {
                YlbDatabaseSession.getAppInstance().getDBTopicCommentRetryItemDao()
                        .insertOrReplace(item);
            } else {
                YlbDatabaseSession.getAppInstance().getDBTopicCommentRetryItemDao()
                        .deleteByKey(item.getId());
                retryCommentList.remove(item);
                // Rows the server rejected are dropped without the failure event.
                if (!isRejectedByServer) {
                    Properties prop = new Properties();
                    prop.put("topic_comment_retry_info", "fail");
                    UtUtil.commitEvent("topic_comment_retry_info", prop);
                }
            }
        }
        // 发送下一条.
        mHandler.postDelayed(new RetrySendRunnable(), DELAY_TIME);
    }

    private void innerSendOneComment(final DBTopicCommentRetryItem item) {
        // Set before the request so a round started during the request waits the full delay.
        lastTryTime = System.currentTimeMillis();
        isSending = true;
        ApiHelper.addComment(item.getTopicId(), item.getMsg(), item.getImgList(),
                item.getCommentId(), new ApiHelper.RequestListener<AppCommentAddResp>() {

                    @Override
                    public void onSuccess(IMTOPDataObject request, AppCommentAddResp reponse) {
                        notifyCommentRetrySuccess(item);
                        isSending = false;
                    }

                    @Override
                    public void onError(IMTOPDataObject request, int code, String msg, String extra) {
                        // The error code decides whether the item is dropped at once or kept for
                        // another try.
                        notifyCommentRetryFail(item, TopicError.isCareError(code));
                        isSending = false;
                    }
                });
    }
}
