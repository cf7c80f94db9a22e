/*
 * Drives a KeyboardBar used to comment on a topic or to reply to one of its comments, and keeps
 * one draft per reply target in TopicDraftMgr. setTopic picks the topic and show picks the target;
 * each reloads the matching draft into the text field and the picture panel. Keys come from
 * getFormattedCommentId, so the draft for the topic and the draft for a reply to comment 7 are
 * stored apart. On send the listener gets the target, the draft is deleted and the bar goes back
 * to replying to the topic.
 */
package com.ali.yulebao.biz.topics;

import android.support.annotation.NonNull;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.biz.topics.models.TopicCommentModel;
import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.biz.topics.models.TopicUserInfoModel;
import com.ali.yulebao.biz.topics.utils.TopicCommentImgParser;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.bizCommon.photopicker.model.PhotoItem;
import com.ali.yulebao.database.DBTopicCommentDraft;
import com.ali.yulebao.utils.NetworkUtil;
import com.ali.yulebao.utils.StringUtils;
import com.ali.yulebao.utils.ToastUtils;
import com.ali.yulebao.widget.inputpanel.KeyboardBar;
import com.ali.yulebao.widget.inputpanel.panel.IPanelGroup;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.EmoticonPanel;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.builder.Utils;
import com.ali.yulebao.widget.inputpanel.panel.pic.PicPanel;
import com.ali.yulebao.widget.inputpanel.panel.pic.bean.PicBean;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

public class TopicKeyboardDelegator {
    private TopicModel mCurrTopic;
    private PicPanel mPicPanel;
    private EmoticonPanel mEmoticonPanel;
    private String replyHint = "";
    private String replyHintDeault = "";
    private TopicCommentModel mCurrTopicComment;
    private ISendListener mISendListener = null;
    private KeyboardBar mKeyboardBar;

    /**
     * Send does nothing without a topic, starts login when signed out, and shows a toast when
     * offline; in these cases the text and the draft are kept.
     */
    private KeyboardBar.KeyBoardBarViewListener mKeyboardBarListener = new KeyboardBar.KeyBoardBarViewListener() {
        @Override
        public void onSendClicked(String text, List<PicBean> list) {
            if (mCurrTopic == null)
                return;

            if(!LoginManager.isLogin()) {
                LoginManager.login();
                return;
            }

            if(!NetworkUtil.getInstance(YuleBaoApplication.getApplication()).isNetworkvailable()) {
                ToastUtils.show(YuleBaoApplication.getApplication(), R.string.toast_api_error_network);
                return;
            }

            if (mISendListener != null) {
                // A reply to a comment passes that comment's author and id; a reply to the topic
                // passes the topic's user and -1 as the comment id.
                if(mCurrTopicComment != null) {
                    mISendListener.onSend(mCurrTopic, mCurrTopicComment.getFromUser(),
                            mCurrTopicComment.getCommentId(), text, list);
                } else {
                    mISendListener.onSend(mCurrTopic,
                            mCurrTopic.getUserVO(), -1l, text, list);
                }
            }

            // The draft is deleted before the target is cleared, because its key is computed from
            // the current target.
            deleteCurrDraft();
            setCurrComment(null);
            mKeyboardBar.hideAutoView();
            Utils.closeSoftKeyboard(mKeyboardBar.getContext());
            mKeyboardBar.setEditTxt(null);
        }

        @Override
        public void OnKeyBoardStateChange(int status, int height) {
        }
    };

    /**
     * The picture and emoticon panels are fetched from the bar's panel group by type and cast. The
     * default hint and the send listener are set before any topic is known.
     */
    public TopicKeyboardDelegator(@NonNull KeyboardBar keyBoardBar) {

        mKeyboardBar = keyBoardBar;
        mPicPanel = (PicPanel) mKeyboardBar.getPanelGroup().getPanel(IPanelGroup.PANEL_TYPE.PIC);
        mEmoticonPanel = (EmoticonPanel) mKeyboardBar.getPanelGroup().getPanel(IPanelGroup.PANEL_TYPE.EMOTICON);
        replyHint = keyBoardBar.getContext().getResources().getString(R.string.topic_comment_reply_hint);
        replyHintDeault = keyBoardBar.getContext().getResources().getString(R.string.topic_comment_default_hint);

        setTextHintToKeyBoard();
        keyBoardBar.setOnKeyBoardBarViewListener(mKeyboardBarListener);
    }

    public static interface ISendListener {
        public void onSend(TopicModel model, TopicUserInfoModel comment2User, long commentId, String text, List<PicBean> picLists);
    }

    public ISendListener getISendListener() {
        return mISendListener;
    }

    public void setISendListener(ISendListener ISendListener) {
        this.mISendListener = ISendListener;
    }

    /**
     * Each picture bean becomes a PhotoItem whose path is the bean's picture URL; with no pictures
     * the list is empty.
     */
    public ArrayList<PhotoItem> getPhotoList() {
        ArrayList<PhotoItem> list = new ArrayList<>();
        List<PicBean> picList = mPicPanel.getPicLists();
        if (picList != null) {
            for(PicBean bean: picList) {
                PhotoItem item = new PhotoItem();
                item.setPhotoPath(bean.getPicUrl());
                list.add(item);
            }
        }
        return list;
    }

    /**
     * A null list clears the picture panel, because an empty list is still passed on.
     */
    public void setPhotoList(ArrayList<PhotoItem> photos) {
        if (mPicPanel != null) {
            List<PicBean> picBeanList = new ArrayList<>();
            if (photos != null) {
                for (PhotoItem item : photos) {
                    picBeanList.add(PicBean.parsFromPhoto(item));
                }
            }
            mPicPanel.setPicList(picBeanList);
        }
    }

    public void setPicReplyEnable(boolean enable) {
        mKeyboardBar.setPicIndicatorVisiable(enable);
    }

    /**
     * show keyboard
     */
    public void show(boolean bReplyTopic, TopicCommentModel target) {
        // Nothing happens until a topic with a user is set. A reply to a comment also needs a
        // target with an author, whose name the hint text reads.
        if(mCurrTopic == null || mCurrTopic.getUserVO() == null)
            return;

        if(bReplyTopic == false) {
            if(target == null || target.getFromUser() == null)
                return;
        }

        // Saving before the switch keeps what was typed under the old target's key. The load then
        // fills the bar with the new target's draft, or empties it.
        saveCurrDraft();
        setCurrComment(target);
        loadDraftToKeyBoard();
        mKeyboardBar.setEditableState(true);
    }

    public KeyboardBar getKeyboardBar() {
        return mKeyboardBar;
    }

    /**
     * The current text is not saved here, so what was typed for the old topic is lost unless
     * saveCurrDraft runs first; the reply target is kept.
     */
    public void setTopic(TopicModel model) {
        mCurrTopic = model;
        loadDraftToKeyBoard();
    }

    public TopicModel getTopic() {
        return mCurrTopic;
    }

    public TopicCommentModel getComment() {
        return mCurrTopicComment;
    }

    private void setCurrComment(TopicCommentModel commentModel) {
        mCurrTopicComment = commentModel;
        setTextHintToKeyBoard();
    }

    public void saveCurrDraft() {
        String imgStrs = TopicCommentImgParser.getPicsStrings(mPicPanel.getOperation().getPicLists());
        saveDraft(mCurrTopic, getReplyCommentId(), mKeyboardBar.getEditTxtConent(), imgStrs);
    }

    private void saveDraft(TopicModel topicModel, long commentId, String text, String imgList) {
        if(topicModel == null)
            return;

        commentId = getFormattedCommentId(topicModel, commentId);

        // When text and pictures are both blank, the stored draft is removed instead of saving an
        // empty one.
        if(StringUtils.isBlank(text) && StringUtils.isBlank(imgList))
            TopicDraftMgr.getInstance().deleteDraftByCommentId(commentId);
        else {
            DBTopicCommentDraft draft = new DBTopicCommentDraft();
            draft.setTopicId(topicModel.getTopicId());
            draft.setCommentId(commentId);
            draft.setMsg(text);
            draft.setImgList(imgList == null ? "" : imgList);
            // The new draft replaces any stored one with the same comment id.
            draft.setLastUpdateTime(System.currentTimeMillis());
            TopicDraftMgr.getInstance().saveDraft(draft);
        }
    }

    private void deleteCurrDraft() {
        deleteDraft(mCurrTopic, getReplyCommentId());
    }

    private void deleteDraft(TopicModel topicModel, long commentId) {
        if(topicModel == null)
            return;

        commentId = getFormattedCommentId(topicModel, commentId);
        TopicDraftMgr.getInstance().deleteDraftByCommentId(commentId);
    }

    // Drafts replying to the topic itself are keyed by the negated topic id
    private long getFormattedCommentId(TopicModel topicModel, long commentId) {
        // Any negative id counts as a reply to the topic, e.g. topic 42 with id -1 gives key -42.
        // Positive comment ids pass through unchanged.
        if(topicModel != null && commentId < 0) {
            commentId = -topicModel.getTopicId();
        }
        return commentId;
    }

    /**
     * -1 means replying to the topic itself; getFormattedCommentId turns it into the topic key.
     */
    private long getReplyCommentId() {
        if(mCurrTopicComment != null)
            return mCurrTopicComment.getCommentId();
        return -1;
    }

    private void setTextHintToKeyBoard() {
        if(mCurrTopicComment != null) {
            // The reply hint is followed by the comment author's name.
            mKeyboardBar.setEditHintText(replyHint + mCurrTopicComment.getFromUser().getName());
        } else {
            mKeyboardBar.setEditHintText(replyHintDeault);
        }
    }

    private void loadDraftToKeyBoard() {
        // Uses the same key as saveCurrDraft: -1 for the topic, otherwise the current comment's
        // id.
        DBTopicCommentDraft draft = TopicDraftMgr.getInstance().getDraft(getFormattedCommentId(mCurrTopic,
                mCurrTopicComment == null? -1 : mCurrTopicComment.getCommentId()));
        if(draft != null) {
            mKeyboardBar.setEditTxt(draft.getMsg());
            mPicPanel.setPicList(TopicCommentImgParser.parsePicList(draft.getImgList()));
        } else {
            mKeyboardBar.setEditTxt(null);
            mPicPanel.clearPicList();
        }
    }
}
