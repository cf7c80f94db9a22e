/*
 * Shared base for the topic list and topic detail fragments: it provides the header and comment
 * click listeners that subclasses attach to their views, and sends praise, add-comment,
 * remove-comment and share actions. Comment add and remove change the subclass's comment list and
 * counters at once and then call the server through ApiHelper. Every server failure goes through
 * checkHandleAlertMessageError, which posts a Bundle-carrying Message to mInnerHandler; its
 * callback then toasts or calls the subclass hooks onTopicDeletedFromServer or
 * onCommentDeletedFromServer. Comment clicks record the selected topic and comment in fields that
 * the context menu reads and resetMarkedClickInfo clears. Subclasses supply the comment list,
 * refresh callbacks, keyboard delegator and detail-page navigation.
 */
package com.ali.yulebao.biz.topics;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.ClipboardManager;
import android.view.MenuItem;
import android.view.View;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.biz.star.models.ImageInfoModel;
import com.ali.yulebao.biz.topics.models.TopicCommentModel;
import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.biz.topics.models.TopicUserInfoModel;
import com.ali.yulebao.biz.topics.utils.TopicCommentImgParser;
import com.ali.yulebao.biz.topics.widgets.IOnCommentItemClickListener;
import com.ali.yulebao.biz.topics.widgets.IOnTopicHeaderViewClickedListener;
import com.ali.yulebao.biz.topics.widgets.ITopicUt;
import com.ali.yulebao.bizCommon.imageviewer.ImageViewerActivity;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.bizCommon.login.LoginSetting;
import com.ali.yulebao.bizCommon.share.DataParcel;
import com.ali.yulebao.bizCommon.web.WindvaneActivity;
import com.ali.yulebao.database.DBTopicCommentRetryItem;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.framework.tabpager.TabPagerFragment;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.resp.AppCommentAddResp;
import com.ali.yulebao.net.pojo.resp.AppCommentRemoveResp;
import com.ali.yulebao.net.pojo.resp.AppResourcePraiseResp;
import com.ali.yulebao.util.FormatUtil;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.NetworkUtil;
import com.ali.yulebao.utils.StringUtils;
import com.ali.yulebao.utils.ToastUtils;
import com.ali.yulebao.utils.UIHandlerFactory;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * ClassName: TopicBaseFragment
 * Description: Topic详情页和List页的基类。<br>
 * <p/>
 * 功能抽象：<br>
 * 1.添加与删除TopicComment<br>
 * 2.Topic的点赞处理<br>
 * 3.Comment的点赞处理<br>
 * 4.查看Topic图片<br>
 * 4.UT统计<br>
 */
public abstract class TopicBaseFragment extends TabPagerFragment implements ITopicUt {
    /**
     * Item ids matched in onContextItemSelected; a context menu built elsewhere must use these
     * same values for copy, delete and share to be handled here.
     */
    public static final int MENU_COPY = 1;
    public static final int MENU_DELETE = 2;
    public static final int MENU_SHARE = 3;

    /**
     * Message codes for mInnerHandler: the comment and topic codes end in the subclass deletion
     * hooks, and MSG_ERROR_SHOW_MSG only shows a toast.
     */
    private static final int MSG_COMMENT_ERROR_SHOW_ALERT_DIALOG = 101;
    private static final int MSG_ERROR_SHOW_MSG = 102;
    private static final int MSG_TOPIC_ERROR_SHOW_ALERT_DIALOG = 201;

    /**
     * Selection state written by comment clicks and long-presses, read by the context menu
     * handler, and cleared by resetMarkedClickInfo after delete or share.
     */
    private TopicModel mLastClickedTopicModel;
    private TopicCommentModel mLastClickedCommentModel;
    /**
     * Insert position reported by the comment view when a reply to a comment starts;
     * resetMarkedClickInfo sets it back to 0.
     */
    private int mSuggestInsertPos;
    /**
     * Handed to topic header views through getOnTopicHeaderViewClickListener; each branch logs its
     * UT action before any login check, so clicks are counted even for logged-out users.
     */
    private IOnTopicHeaderViewClickedListener mOnTopicHeaderViewClickListener = new IOnTopicHeaderViewClickedListener() {
        @Override
        public void onTopicLinkTextClicked(TopicModel data, long topicId, String linkUrl) {
            fireGoToLink(linkUrl);
        }

        @Override
        public void onTopicFollowClicked(TopicModel data, long topicId, boolean followd) {
            UtUtil.pageAction(utGetAction_topicLike());
            if (!LoginManager.isLogin()) {
                LoginManager.login();
            } else {
                // A follow maps to score +1 and an unfollow to -1, so the server adds or removes
                // one praise.
                fireUpdatePraise(topicId, followd ? 1 : -1);
            }
        }

        @Override
        public void onTopicCommentBtnClicked(TopicModel data, long topicId) {
            UtUtil.pageAction(utGetAction_topicReply());
            if (!LoginManager.isLogin()) {
                LoginManager.login();
            } else {
                // On the detail page the keyboard opens with no target comment, which makes it a
                // reply to the topic itself; any other subclass navigates to the detail page with
                // showAllComments set to true.
                if (TopicBaseFragment.this instanceof TopicDetailFragment) {
                    if (data != null && getTopicKeyboardDelegator() != null) {
                        getTopicKeyboardDelegator().show(true, null);
                    }
                } else {
                    UtUtil.pageAction(utGetAction_topicReplyShowAll());
                    // A null model gives topic id -1 and type 0, so gotoDetailPage has to cope
                    // with these placeholder values.
                    long detailTopicId = data != null ? data.getTopicId() : -1;
                    int i = data != null ? data.getType() : 0;
                    gotoDetailPage(detailTopicId, i, true);
                }
            }
        }

        @Override
        public void onTopicImageClicked(TopicModel data, List<ImageInfoModel> dataList, ImageInfoModel clickedData, int positionOfImg, View clickedView) {
            UtUtil.pageAction(utGetAction_topicPic());
            fireShowImage(dataList, clickedData, positionOfImg, clickedView);
        }

        @Override
        public void onTopicHeadClicked(TopicModel data) {
            // Tapping the header opens the detail page without forcing all comments to show,
            // unlike the comment button.
            UtUtil.pageAction(utGetAction_topicGotoDetail());
            long detailTopicId = data != null ? data.getTopicId() : -1;
            int i = data != null ? data.getType() : 0;
            gotoDetailPage(detailTopicId, i, false);
        }
    };
    /**
     * Handed to comment item views through getOnCommentItemClickListener; the list page forwards
     * taps to the detail page, and the detail page uses them to start replies.
     */
    private IOnCommentItemClickListener mOnCommentItemClickListener = new IOnCommentItemClickListener() {
        @Override
        public void onUserClicked(TopicModel topicModel, TopicCommentModel commentModel, TopicUserInfoModel userInfo) {

        }

        @Override
        public void onItemClicked(View view, TopicModel topicModel, TopicCommentModel commentModel, int suggestInsertPos) {
            UtUtil.pageAction(utGetAction_topicReplySomeone());
            if (TopicBaseFragment.this instanceof TopicListFragment) {
                onGo2DetailClicked(topicModel);
            } else {
                // Nothing happens when the subclass has no keyboard delegator or the tapped
                // comment is null; a logged-out user is sent to login and no selection is
                // recorded.
                if (getTopicKeyboardDelegator() != null && commentModel != null) {
                    if (!LoginManager.isLogin()) {
                        LoginManager.login();
                    } else {
                        getTopicKeyboardDelegator().show(false, commentModel);
                        // These fields record which topic and comment the reply targets, and where
                        // a new comment is meant to go.
                        mSuggestInsertPos = suggestInsertPos;
                        mLastClickedCommentModel = commentModel;
                        mLastClickedTopicModel = topicModel;

                    }
                }
            }
        }

        @Override
        public void onItemLongClick(View view, TopicModel topicModel, TopicCommentModel commentModel) {
            // A long-press only records the selection; the context menu shown afterwards acts on
            // these fields in onContextItemSelected.
            mLastClickedCommentModel = commentModel;
            mLastClickedTopicModel = topicModel;
        }

        @Override
        public void onGo2DetailClicked(TopicModel model) {
            UtUtil.pageAction(utGetAction_topicReplyShowAll());
            long detailTopicId = model != null ? model.getTopicId() : -1;
            int i = model != null ? model.getType() : 0;
            gotoDetailPage(detailTopicId, i, false);
        }

        @Override
        public void onShowMoreClicked(TopicModel model) {

        }

        @Override
        public void onTopicCommentFollowed(TopicCommentModel model, boolean followed) {
            // Praise is only sent while the fragment has an activity; the comment's own topic id
            // is passed along only for error reporting.
            if (getActivity() != null && model != null) {
                fireUpdateCommentPraise(model.getTopicId(), model.getCommentId(), followed ? 1 : -1);
            }
        }
    };
    /**
     * Unpacks the Bundle built by getInfoBundle and runs the matching action; it returns true for
     * every code, including unknown ones.
     */
    private UIHandlerFactory.Callback mHandlerCallback = new UIHandlerFactory.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COMMENT_ERROR_SHOW_ALERT_DIALOG: {
                    Bundle bundle = msg.getData();
                    long topicId = getTopicIdFromBundle(bundle);
                    String alertMsg = getMsgFromBundle(bundle);
                    long commentId = getCommentIdFromBundle(bundle);
                    onCommentDeletedFromServer(topicId, commentId, alertMsg);
                }
                break;
                case MSG_ERROR_SHOW_MSG: {
                    // The isAdded check happens when the message is posted, so the activity can be
                    // gone by the time it is handled; the toast is skipped in that case.
                    if (getActivity() != null) {
                        Bundle bundle = msg.getData();
                        String alertMsg = getMsgFromBundle(bundle);
                        ToastUtils.show(getActivity(), alertMsg);
                    }
                }
                break;
                case MSG_TOPIC_ERROR_SHOW_ALERT_DIALOG: {
                    Bundle bundle = msg.getData();
                    long topicId = getTopicIdFromBundle(bundle);
                    String alertMsg = getMsgFromBundle(bundle);
                    onTopicDeletedFromServer(topicId, alertMsg);
                }
                break;
            }
            return true;
        }
    };
    /**
     * Every error notification posted by this fragment is delivered to mHandlerCallback through
     * this handler.
     */
    private Handler mInnerHandler = UIHandlerFactory.obtainUIHandler(mHandlerCallback);
    /**
     * Keys shared by getInfoBundle and the three Bundle readers; all four must use the same names.
     */
    private final String BUNDLE_KEY_TOPIC_ID = "key_topic_id";
    private final String BUNDLE_KEY_COMMENT_ID = "key_comment_id";
    private final String BUNDLE_KEY_MSG = "key_msg";


    public IOnTopicHeaderViewClickedListener getOnTopicHeaderViewClickListener() {
        return mOnTopicHeaderViewClickListener;
    }

    public IOnCommentItemClickListener getOnCommentItemClickListener() {
        return mOnCommentItemClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The same UT page name is passed as both arguments when the page is entered.
        UtUtil.enterPage(utTopicGetPage(), utTopicGetPage());
        // Each resume asks TopicRetrySender to resend comments that failed earlier.
        TopicRetrySender.getInstance().retrySendFailComments();
    }

    @Override
    public void onPause() {
        // The page is left for UT before super.onPause runs, which mirrors the order used in
        // onResume.
        UtUtil.leavePage(utTopicGetPage());
        super.onPause();
    }

    /**
     * Menu处理
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // All three actions read the comment and topic recorded by the last click or long-press;
        // delete and share clear that selection afterwards, while copy keeps it.
        switch (item.getItemId()) {
            case MENU_COPY:
                if (getActivity() != null) {
                    ClipboardManager c = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setText(mLastClickedCommentModel.getMsg());
                    ToastUtils.show(getActivity(), R.string.topic_comment_copied);
                }
                break;
            case MENU_DELETE:
                fireRemoveComment(mLastClickedTopicModel, mLastClickedCommentModel);
                resetMarkedClickInfo();
                break;
            case MENU_SHARE:
                fireShare(mLastClickedTopicModel, mLastClickedCommentModel);
                resetMarkedClickInfo();
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * 更新点赞个数
     *
     * @param topicId
     * @param score   增加or减少的数量
     */
    protected void fireUpdatePraise(long topicId, int score) {
        // A response without business success is sent to onError with code -1 and no message, so
        // it takes the same error path as a failed request.
        ApiHelper.updateTopicPraise(topicId, score, new ApiHelper.RequestListener<AppResourcePraiseResp>() {
            @Override
            public void onSuccess(IMTOPDataObject request, final AppResourcePraiseResp appResourcePraiseResp) {
                if (appResourcePraiseResp != null && appResourcePraiseResp.isBusinessSuccess()) {
                    notifyUiRefreshCompleted();
                } else {
                    onError(request, -1, null, null);
                }
            }

            @Override
            public void onError(IMTOPDataObject request, final int errorCode, final String errMsg, final String extra) {
                // Topic praise has no comment, so -1 is passed as the comment id.
                checkHandleAlertMessageError(topicId, -1, errorCode, errMsg);
                notifyUiRefreshCompleted();
            }
        });
    }

    /**
     * 更新点赞个数
     *
     * @param topicId   Topic ID
     * @param commentId CommentId Value
     * @param score     增加or减少的数量
     */
    protected void fireUpdateCommentPraise(long topicId, long commentId, int score) {
        // Only the comment id goes to the server; topicId is kept only so that errors can name the
        // topic.
        ApiHelper.updateCommentPraise(commentId, score, new ApiHelper.RequestListener<AppResourcePraiseResp>() {
            @Override
            public void onSuccess(IMTOPDataObject request, final AppResourcePraiseResp appResourcePraiseResp) {
                if (appResourcePraiseResp != null && appResourcePraiseResp.isBusinessSuccess()) {
                    notifyUiRefreshCompleted();
                } else {
                    onError(request, -1, null, null);
                }
            }

            @Override
            public void onError(IMTOPDataObject request, final int errorCode, final String errMsg, final String extra) {
                checkHandleAlertMessageError(topicId, commentId, errorCode, errMsg);
                notifyUiRefreshCompleted();
            }
        });
    }

    /**
     * 立即添加评论到本地列表
     *
     * @param topicModel          Topic数据
     * @param posInsertComment
     * @param msg
     * @param replyComment
     * @return 添加的评论model，不任意null，失败为null
     */
    protected TopicCommentModel fireAddCommetToLocalList(TopicModel topicModel, TopicUserInfoModel toUser,
                                                         int posInsertComment, String msg, String imgList, boolean replyComment) {

        // Returns null, and changes nothing, when the topic or toUser is null; callers can pass
        // the result to fireAddComment as localAddedCommentModel.
        TopicCommentModel addedComment = null;
        if (topicModel != null && toUser != null) {
            List<TopicCommentModel> commentDataList = getCommentListRefer(topicModel);
            if (commentDataList == null) {
                commentDataList = new ArrayList<TopicCommentModel>();
            }
            addedComment = new TopicCommentModel();
            addedComment.setMsg(msg);
            // The author comes from the stored login preferences through getMyUserInfo, so it
            // reflects the current user without any server call.
            addedComment.setFromUser(getMyUserInfo());
            // toUser must not be null even for a reply to the topic; it is only attached to the
            // comment when replyComment is true.
            if (replyComment) {
                addedComment.setToUser(toUser);
            }
            // The new entry is marked as checking and highlighted until the list is reloaded from
            // the server.
            addedComment.setStatus(TopicCommentModel.STATUS_CHECKING);
            if (imgList != null && imgList.trim().length() > 0) {
                addedComment.setType(TopicCommentModel.TYPE_PIC);
            } else {
                addedComment.setType(TopicCommentModel.TYPE_TXT);
            }
            addedComment.setPublishTimeStr(FormatUtil.getFriendlyDateString(System.currentTimeMillis()));
            addedComment.setIsHighlight(true);
            // The position is clamped to [0, size]: with 3 comments, position 5 appends at index
            // 3, and position -2 inserts at index 0.
            commentDataList.add(Math.max(0, Math.min(posInsertComment, commentDataList.size())), addedComment);
            // The reply and image counters go up before the server confirms; fireAddComment does
            // not roll them back on failure.
            topicModel.setReplyNum(topicModel.getReplyNum() + 1);
            // The type is chosen by a trimmed non-empty check on imgList, but the image count uses
            // TopicCommentImgParser.hasImg, so the two tests can disagree.
            if (TopicCommentImgParser.hasImg(imgList)) {
                topicModel.setImgNum(topicModel.getImgNum() + 1);
            }
            notifyDataSetChanged();
        }
        return addedComment;
    }

    /**
     * 添加评论
     *
     * @param topicModel Topic数据
     * @param toUser
     * @param msg
     */
    protected void fireAddComment(final TopicModel topicModel, TopicUserInfoModel toUser,
                                  long replyCommentId, final TopicCommentModel localAddedCommentModel,
                                  final String msg, final String imgList, final boolean withRetry) {
        // A comment needs non-blank text or a non-blank image list; without both, it is logged and
        // no request is sent.
        boolean hasMsg = (msg != null && msg.trim().length() > 0);
        boolean hasImg = (imgList != null && imgList.trim().length() > 0);
        if (!hasImg && !hasMsg) {
            LogUtil.e("Topic", "fireAddComment error, no msg& no img");
            return;
        }
        if (topicModel == null || toUser == null) {
            return;
        }
        ApiHelper.addComment(topicModel.getTopicId(), msg, imgList, replyCommentId, new ApiHelper.RequestListener<AppCommentAddResp>() {
            @Override
            public void onSuccess(IMTOPDataObject request, AppCommentAddResp appCommentAddResp) {
                if (appCommentAddResp != null && appCommentAddResp.isApiSuccess()) {
                    // Copying the server comment id into the local model lets later delete and
                    // share calls use the real id instead of the default.
                    if (appCommentAddResp.getResultObject() != null && localAddedCommentModel != null) {
                        localAddedCommentModel.setCommentId(appCommentAddResp.getResultObject().getCommentId());
                    }
                    notifyUiRefreshCompleted();
                } else {
                    // A response that is not an API success is handled like a failed request with
                    // code -1, so retry storage and alerts apply to it too.
                    onError(request, -1, null, null);
                }
                // Each successful send also triggers a resend of earlier failed comments.
                TopicRetrySender.getInstance().retrySendFailComments();
            }

            @Override
            public void onError(IMTOPDataObject request, int errorCode, String errMsg, String extra) {
                // The picture-failure UT event is logged only for comments with images, for errors
                // that TopicError does not handle, for logged-in users, and only when no retry is
                // planned.
                if(!StringUtils.isBlank(imgList)){
                if (!TopicError.isCareError(errorCode) && LoginManager.isLogin()){
                    if(!withRetry) {
                        UtUtil.pageAction("xianliaoreply_picfail");
                    }
                }
                 }

                // Only errors outside TopicError's handled set are stored for retry, since a
                // handled error such as a missing topic would fail again; the item starts with
                // retry count 0 and the current time.
                if (withRetry && !TopicError.isCareError(errorCode) && LoginManager.isLogin()) {
                    DBTopicCommentRetryItem item = new DBTopicCommentRetryItem();
                    item.setLastTryTime(System.currentTimeMillis());
                    item.setRetryCount(0);
                    item.setTopicId(topicModel.getTopicId());
                    item.setCommentId(replyCommentId);
                    item.setMsg(msg);
                    // The sender's login id is stored so the retry can be matched to the user who
                    // wrote the comment.
                    String loginId = LoginSetting.getPreferences(YuleBaoApplication.getApplication()).getUserId();
                    item.setSendUserLoginId(loginId);
                    TopicRetrySender.insertRetryComments(item);
                }

                // With retry enabled, error code 1 raises no alert and only the UI refresh runs;
                // without retry, every error is checked.
                if (withRetry) {
                    if (errorCode != 1) {
                        checkHandleAlertMessageError(topicModel.getTopicId(), replyCommentId, errorCode, errMsg);
                    }
                } else {
                    checkHandleAlertMessageError(topicModel.getTopicId(), replyCommentId, errorCode, errMsg);
                }
                notifyUiRefreshCompleted();
            }
        });
    }

    /**
     * Adds share markers to the topic's share URL; for base X and comment 42 the result is
     * X&startId=42&share=1, and without a comment it is X&share=1. Returns null if either model or
     * URL is missing.
     */
    private String getShareUrl(TopicModel topicModel, TopicCommentModel topicCommentModel) {
        String shareUrl = null;
        if (topicModel != null) {
            shareUrl = topicModel.getShareUrl();
            if (shareUrl != null) {
                if (topicCommentModel != null) {
                    shareUrl = shareUrl + "&startId=" + topicCommentModel.getCommentId() + "&share=1";
                } else {
                    shareUrl = shareUrl + "&share=1";
                }
            }
        }
        return shareUrl;
    }

    protected void fireShare(@NonNull TopicModel topicModel, TopicCommentModel topicCommentModel) {
        // The checks run in order: topic, share URL, activity, network; the first one that fails
        // returns, and only a missing network gives the user a toast.
        if (topicModel == null) {
            LogUtil.e("Topic share, topicModel == null!!");
            return;
        }
        String shareUrl = getShareUrl(topicModel, topicCommentModel);

        if (shareUrl == null) {
            LogUtil.e("Topic share, shareUrl == null!!");
            return;
        }
        if (getActivity() == null) {
            LogUtil.e("Topic share, getActivity() == null!!");
            return;
        }
        if (!NetworkUtil.getInstance(getActivity()).isNetworkvailable()) {
            ToastUtils.show(getActivity(), getResources().getString(R.string.toast_api_error_network));
            return;
        }

        DataParcel mDataParcel = new DataParcel();
        mDataParcel.setUrl(shareUrl);

        String strTitle = "";
        String strMessage = "";
        String picUrl = null;
        // When a comment is given it takes priority, and the title, text and first image come from
        // the comment; otherwise they come from the topic.
        if (topicCommentModel != null) {
            UtUtil.pageAction("xianliaodetail_replyshare");
            strTitle = "娱乐宝热门评论";
            if (topicCommentModel.getMsg() != null && topicCommentModel.getMsg().trim().length() > 0) {
                strMessage = "#娱乐宝热门评论#" + topicCommentModel.getMsg();
            } else {
                strMessage = "娱乐宝里的这条评论太有趣了！快来看看吧~";
            }
            if (topicCommentModel.getImgList() != null
                    && topicCommentModel.getImgList().size() > 0) {
                picUrl = topicCommentModel.getImgList().get(0);
            }
        } else if (topicModel != null) {
            UtUtil.pageAction("xianliaodetail_share");
            strTitle = "娱乐宝热门话题";
            if (topicModel.getContent() != null && topicModel.getContent().trim().length() > 0) {

                strMessage = "#娱乐宝热门话题#" + topicModel.getContent();
            } else {
                strMessage = "娱乐宝里的这个话题太有趣了！快来看看吧~";
            }
            if (topicModel.getImgList() != null
                    && topicModel.getImgList().size() > 0) {
                picUrl = topicModel.getImgList().get(0);
            }
        }

        // The message is shortened to fit the length budget computed in getTrimMessage, which
        // counts part of the picture URL length.
        mDataParcel.setMessage(getTrimMessage(strMessage, picUrl));
        mDataParcel.setTitle(strTitle);
        mDataParcel.setType(100);
        if (picUrl != null) {
            mDataParcel.setImgUrl(picUrl);
        }
        // The URL is formatted for the share target only after every other field is set, then
        // passed to the share page as the "data_parcel" extra.
        mDataParcel.setUrl(WindvaneActivity.formatShareTargetUrl(mDataParcel.getUrl()));
        NavController.from(this)
                .withExtra("data_parcel", mDataParcel)
                .disableTransition()
                .toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_SHARE.getPage()));
    }

    /**
     * Caps the text at 140 characters, minus half the picture URL length when there is one. With a
     * 60-character URL the cap is 110; a 200-character message becomes 107 characters plus "...",
     * 110 in total. Null input returns null.
     */
    private String getTrimMessage(String msg, String picUrl) {
        int maxLength = 140;
        String trimedMsg = null;
        String endEclipse = "...";
        if (msg != null) {
            if (picUrl != null) {
                maxLength = Math.max(0, maxLength - picUrl.length() / 2);
            }
            if (msg.length() > maxLength) {
                maxLength = Math.max(0, maxLength - endEclipse.length());
                trimedMsg = msg.substring(0, maxLength);
                trimedMsg += endEclipse;
            } else {
                trimedMsg = msg;
            }
        }
        return trimedMsg;
    }

    /**
     * The comment leaves the local list and the counters drop before the request is sent; if the
     * server fails, only a generic toast is shown and the comment is not put back.
     */
    private void fireRemoveComment(TopicModel topicModel, TopicCommentModel topicCommentModel) {
        if (topicModel != null && topicCommentModel != null) {
            //immediately delete comment in local show list
            List<TopicCommentModel> commentList = getCommentListRefer(topicModel);
            if (commentList != null) {
                commentList.remove(topicCommentModel);
                long currentReplyCount = topicModel.getReplyNum();
                // Counters are clamped at zero so that local figures cannot turn negative.
                topicModel.setReplyNum(Math.max(0, currentReplyCount - 1));

                if (topicCommentModel.getType() == TopicCommentModel.TYPE_PIC) {
                    long currentImgNum = topicModel.getImgNum();
                    topicModel.setImgNum(Math.max(0, currentImgNum - 1));
                }
                notifyDataSetChanged();
            }

            // The remove request is sent even when the subclass returns no local list.
            ApiHelper.removeComment(topicModel.getTopicId(), topicCommentModel.getCommentId(), new ApiHelper.RequestListener<AppCommentRemoveResp>() {
                @Override
                public void onSuccess(IMTOPDataObject request, final AppCommentRemoveResp appCommentRemoveResp) {
                    if (appCommentRemoveResp != null && appCommentRemoveResp.isApiSuccess()) {
                        notifyUiRefreshCompleted();
                    } else {
                        onError(request, -1, null, null);
                    }
                }

                @Override
                public void onError(IMTOPDataObject request, final int errorCode, final String errMsg, final String extra) {
                    postNotifyWithMsg(YuleBaoApplication.getApplication().getResources().getString(R.string.info_topic_normal_error));
                }
            });
        }
    }

    /**
     * Builds the current user from login preferences; with no activity it returns an empty model.
     */
    private TopicUserInfoModel getMyUserInfo() {
        TopicUserInfoModel user = new TopicUserInfoModel();
        if (getActivity() != null) {
            user.setName(LoginSetting.getPreferences(getActivity()).getNick());
            long mId = 0;
            String loginId = LoginSetting.getPreferences(getActivity()).getUserId();
            try {
                // A missing or non-numeric stored user id leaves the id at 0.
                mId = Long.parseLong(loginId);
            } catch (Exception e) {
                LogUtil.e("" + e);
            }
            user.setId(mId);
        }
        return user;
    }

    /**
     * dataList is cast to ArrayList for the viewer, so callers must pass an ArrayList; nothing
     * opens when any argument or the activity is missing.
     */
    private void fireShowImage(List<ImageInfoModel> dataList, ImageInfoModel clickedData, int pos, View view) {
        if (dataList != null && clickedData != null && getActivity() != null) {
            ImageViewerActivity.start(getActivity(), (ArrayList<ImageInfoModel>) dataList, pos, view);
        }
    }

    private void fireGoToLink(String linkUrl) {
        if (linkUrl != null) {
            // Query parameters of the link become navigation extras; any parse or navigation
            // exception is logged, not thrown.
            try {
                NavController.from(TopicBaseFragment.this)
                        .withExtras(NavController.parseBundle(Uri.parse(linkUrl)))
                        .toUri(linkUrl);
            } catch (Exception e) {
                LogUtil.e("" + e);
            }
        }
    }

    /**
     * May return null; every caller in this class checks for null before using it.
     */
    protected abstract TopicKeyboardDelegator getTopicKeyboardDelegator();

    /**
     * Must return the live list the adapter shows, since comments are added to it and removed from
     * it in place.
     */
    public abstract List<TopicCommentModel> getCommentListRefer(TopicModel topicModel);

    public abstract void notifyDataSetChanged();

    /**
     * 单条topic数据请求结束，通知UI刷新了
     */
    public abstract void notifyUiRefreshCompleted();

    /**
     * 第一个可见view的位置信息
     */
    public abstract int searchFirstVisiablePos();

    /**
     * Clears the selection recorded by comment clicks so that a later menu action cannot act on an
     * old comment.
     */
    protected void resetMarkedClickInfo() {
        mSuggestInsertPos = 0;
        mLastClickedCommentModel = null;
        mLastClickedTopicModel = null;
    }

    private Bundle getInfoBundle(long topicId, long commentId, String msg){
        Bundle bundle = new Bundle();
        bundle.putLong(BUNDLE_KEY_TOPIC_ID, topicId);
        bundle.putLong(BUNDLE_KEY_COMMENT_ID, commentId);
        bundle.putString(BUNDLE_KEY_MSG, msg);
        return bundle;
    }

    private long getTopicIdFromBundle(Bundle bundle){
        // A null bundle or missing key gives -1, the same value used for "no comment".
        return bundle != null ? bundle.getLong(BUNDLE_KEY_TOPIC_ID, -1) : -1;
    }

    private long getCommentIdFromBundle(Bundle bundle){
        return bundle != null ? bundle.getLong(BUNDLE_KEY_COMMENT_ID, -1) : -1;
    }

    private String getMsgFromBundle(Bundle bundle){
        // A null bundle or missing key gives an empty message, never null.
        return bundle != null ? bundle.getString(BUNDLE_KEY_MSG, "") : "";
    }

    /**
     * Messages posted while the fragment is not added are dropped; the Bundle carries 0 for both
     * ids because only the text is used.
     */
    protected void postNotifyWithMsg(String msg) {
        if (this.isAdded()) {
            Message message = mInnerHandler.obtainMessage(MSG_ERROR_SHOW_MSG);
            message.setData(getInfoBundle(0, 0, msg));
            message.sendToTarget();
        }
    }

    /**
     * 提示删除话题
     *
     * @param msg
     */
    private void posNotifyTopicErrorWithAlert(long topicId, String msg) {
        if (this.isAdded()) {
            Message message = mInnerHandler.obtainMessage(MSG_TOPIC_ERROR_SHOW_ALERT_DIALOG);
            message.setData(getInfoBundle(topicId, -1, msg));
            message.sendToTarget();
        }
    }

    /**
     * 提示刷新评论
     *
     * @param msg
     */
    private void posNotifyCommentErrorWithAlert(long topicId, long commentId, String msg) {
        if (this.isAdded()) {
            Message message = mInnerHandler.obtainMessage(MSG_COMMENT_ERROR_SHOW_ALERT_DIALOG);
            message.setData(getInfoBundle(topicId, commentId, msg));
            message.sendToTarget();
        }
    }

    /**
     * 统一检测&提示错误
     *
     * @param topicId   当前处理的Topic ID
     * @param commentId 当前处理的Comment ID(没有为-1)
     * @param errorCode 服务端返回错误码
     * @param errMsg    服务端返回错误
     */
    protected void checkHandleAlertMessageError(long topicId, long commentId, int errorCode, String errMsg) {
        // Error code 5 only starts login and shows no message; codes known to TopicError are
        // mapped to an action; every other code shows a generic error toast.
        if (5 == errorCode) {
            LoginManager.login();
        } else if (TopicError.isCareError(errorCode)) {
            TopicError topicError = TopicError.parseFromCode(errorCode);
            // The server message is used when present; otherwise the default text for that
            // TopicError is used.
            if (errMsg == null) {
                errMsg = topicError.getMessage();
            }
            switch (topicError) {
                // A missing topic alerts through the topic hook, and a missing replied-to comment
                // through the comment hook with that comment's id.
                case NO_TOPIC:
                case NO_TOPIC_WHEN_COMMENT:
                    posNotifyTopicErrorWithAlert(topicId, errMsg);
                    break;
                case NO_REFERER_COMMENT:
                    posNotifyCommentErrorWithAlert(topicId, commentId, errMsg);
                    break;
                case SUBMIT_TOO_FAST:
                case IN_BLACK_LIST:
                case COMMENT_HAS_FORBIDDEN_WORD:
                case ADD_COMMENT_FORBIDDEN:
                    postNotifyWithMsg(errMsg);
                    break;
                // This case has no break of its own and falls into default, which does nothing
                // else.
                case TOPIC_SERVICE_UNAVAILABLE:
                    postNotifyWithMsg(errMsg);
                default:
                    break;
            }
        } else {
            postNotifyWithMsg(YuleBaoApplication.getApplication().getResources().getString(R.string.info_topic_normal_error));
        }
    }

    /**
     * 当前所有comment列表所有数据一起删除
     *
     * @param topicId
     * @param msg
     */
    public abstract void onTopicDeletedFromServer(long topicId, String msg);

    /**
     * 当前点击item被删除，需外部数据刷新以做响应
     *
     * @param topicId
     * @param commentId
     * @param msg
     */
    public abstract void onCommentDeletedFromServer(long topicId, long commentId, String msg);

    /**
     * 跳转到详情页
     *
     * @param showAllComments 进入详情页是否展示所有的评论
     */
    public abstract void gotoDetailPage(long topicId, int topicType, boolean showAllComments);
}
