/*
 * A comment input bar holds one reply target at a time, which is either a topic or a comment
 * within it. It keeps a draft for each target through TopicDraftMgr, limits input to 140
 * characters and passes the text to a listener on send. When show gets a different target, it
 * saves the old target's text as a draft and loads the new target's draft. showWithSip also
 * focuses the field and opens the soft keyboard. hide closes the keyboard and, unless bAlwaysShow
 * is set, collapses the view. Drafts for a comment are keyed by the comment id, and drafts for the
 * topic itself by the negated topic id.
 */
package com.ali.yulebao.biz.topics.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ali.yulebao.biz.topics.TopicDraftMgr;
import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.biz.topics.models.TopicUserInfoModel;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.database.DBTopicCommentDraft;
import com.ali.yulebao.utils.LogUtil;
import com.taobao.android.taotv.yulebao.R;

public class TopicCommentEditorView extends LinearLayout {
	private View blankArea;
	private View vSend;
	private EditText etComment;

	/**
	 * -1 means no target; the send path treats any negative value as a reply to the topic itself
	 * when it builds the draft key.
	 */
	private long replyedCommentId = -1;
	private TopicModel topicModel;
	private TopicUserInfoModel toUser;
	private final int MAX_COMMENT_LENGTH = 140;
	private boolean replyTopic;

	private String replyHint = "";
	private String replyHintDeault = "";
	
	/**
	 * Set by show and cleared by hide; it decides whether the blank-area touch handler acts at
	 * all.
	 */
	private boolean bInputing = false;
	public boolean bAlwaysShow = false;

	public boolean isbAlwaysShow() {
		return bAlwaysShow;
	}

	public void setbAlwaysShow(boolean bAlwaysShow) {
		this.bAlwaysShow = bAlwaysShow;
	}

	public TopicCommentEditorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private IOnTopicCommentClickListener mOnTopicCommentClickListener;

	public IOnTopicCommentClickListener getOnTopicCommentClickListener() {
		return mOnTopicCommentClickListener;
	}

	public void setOnTopicCommentClickListener(IOnTopicCommentClickListener onTopicCommentClickListener) {
		mOnTopicCommentClickListener = onTopicCommentClickListener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		blankArea = findViewById(R.id.blank_area);
		replyHint = getContext().getResources().getString(
				R.string.topic_comment_reply_hint);
		replyHintDeault = getContext().getResources().getString(
				R.string.topic_comment_default_hint);
		etComment = (EditText) findViewById(R.id.et_comment);
		vSend = findViewById(R.id.iv_send);
		vSend.setOnClickListener(mInnerSendClickListener);
		etComment.addTextChangedListener(textWatcher);

		// While input is active, every touch action is consumed so views behind the blank area
		// never see it, and only ACTION_DOWN hides, so one gesture hides once; otherwise touches
		// pass through.
		blankArea.setOnTouchListener(new OnTouchListener() {				
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(bInputing){
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						hide();
					}				
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// Keeps the typed text as a draft for the current target; with no topic set, saveDraft
		// does nothing.
		saveDraft();

		return super.onSaveInstanceState();
	}

	public TopicCommentEditorView(Context context) {
		super(context);
	}

	public TopicCommentEditorView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	

	/**
	 * 显示输入框
	 * */
	public void show(TopicModel topicModel, TopicUserInfoModel toUser,
			boolean isReplyTopic, long replyedCommentId) {
		// This flag is set even when the null check below returns early.
		bInputing = true;
		if (toUser == null) {
			LogUtil.e("to User can't be null!!");
			return;
		}

		// With no current target this is false, so the first show always loads a stored draft, and
		// the saveDraft call skips because topicModel is still null.
		boolean bSameReply = isSameReply(topicModel, isReplyTopic,
				replyedCommentId);
		// 如果不是同样的回复对象，需要保存草稿并把草稿列表更新
		if (!bSameReply) {
			saveDraft();
			// With no stored draft this is null, so setText clears the field.
			String draft = getDraft(topicModel, isReplyTopic, replyedCommentId);
			etComment.setText(draft);
		}

		this.replyedCommentId = replyedCommentId;
		this.toUser = toUser;
		this.topicModel = topicModel;
		this.replyTopic = isReplyTopic;

		String.valueOf(toUser.getId());
		// 回复楼主时 没有hint
		if (!isReplyTopic) {
			// A reply to a comment gets the reply hint followed by the recipient's name.
			etComment.setHint(replyHint + toUser.getName());
		} else {
			etComment.setHint(replyHintDeault);
		}
		// 显示出来
		if (getVisibility() != View.VISIBLE) {
			setVisibility(View.VISIBLE);
		}
	}

	public void showWithSip(TopicModel topicModel, TopicUserInfoModel toUser,
			boolean isReplyTopic, long replyedCommentId) {
		// Without this check, show would return early but the field would still be focused and the
		// keyboard opened with no target.
		if (toUser == null) {
			LogUtil.e("to User can't be null!!");
			return;
		}
		show(topicModel, toUser, isReplyTopic, replyedCommentId);
		etComment.requestFocus();
		changeSipOnFocusChange(true);
	}

	public void hide() {
		bInputing = false;
		changeSipOnFocusChange(false);
		// The keyboard is hidden in every case, but the view collapses only when bAlwaysShow is
		// false.
		if(!isbAlwaysShow() && getVisibility() != View.GONE){
			setVisibility(View.GONE);
		}
	}

	private void resetDatas() {
		topicModel = null;
		toUser = null;
		replyedCommentId = -1;
		etComment.setHint(replyHintDeault);
		etComment.setText(null);
	}

	/**
	 * Enforces the 140-character cap by deleting the excess at the position where the edit began,
	 * and enables send only for non-blank text.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		private CharSequence charSequence;
		private int editStart;
		private int editEnd;

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			charSequence = s;
			editStart = start;
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		public void afterTextChanged(Editable s) {
			if (charSequence.length() > MAX_COMMENT_LENGTH) {
				Toast.makeText(
						getContext(),
						getContext()
								.getResources()
								.getString(R.string.topic_comment_cannot_input_more,
										MAX_COMMENT_LENGTH), Toast.LENGTH_SHORT)
						.show();

				// Example: with a length of 143 and an edit starting at 10, the excess is 3, so
				// characters 10 to 13 are removed. The delete fires this watcher again, and at
				// exactly 140 nothing more is removed.
				int toDeteleStart = editStart;
				int toDetelePlus = charSequence.length() - MAX_COMMENT_LENGTH;
				s.delete(toDeteleStart, toDeteleStart + toDetelePlus);
			}

			// Whitespace-only text counts as empty, so send stays disabled.
			if (s != null && s.toString() != null
					&& s.toString().trim().length() > 0) {
				vSend.setEnabled(true);
			} else {
				vSend.setEnabled(false);
			}
		}
	};

	private OnClickListener mInnerSendClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Nothing happens without a listener; when logged out, login starts and the text and
			// target are kept.
			if (mOnTopicCommentClickListener != null) {
				if(!LoginManager.isLogin()){
					LoginManager.login();
				}else{
					// The stored draft for this target is deleted before sending, so the sent text
					// does not come back as a draft.
					long realCommentId = getFormattedCommentId(topicModel,replyedCommentId < 0, replyedCommentId);
					TopicDraftMgr.getInstance().deleteDraftByCommentId(realCommentId);

					mOnTopicCommentClickListener.onCommentSend(topicModel, toUser,
							replyedCommentId,
							etComment.getText() != null ? etComment.getText()
									.toString() : null, toUser != null ? toUser.getName() : null);
					// Clearing the target before hiding means a later show sees no previous target
					// and saves nothing for it.
					resetDatas();
					hide();
					etComment.setText(null);
				}
			}
		}
	};

	private void changeSipOnFocusChange(final boolean isFocus) {
		// The keyboard call runs 20 ms later on the calling thread's Looper, so this must be
		// called from a thread that has one, such as the UI thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) etComment
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					// showSoftInput opens the keyboard for the comment field.
					imm.showSoftInput(etComment, 0);
				} else {
					imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
				}

			}
		}, 20);
	}

	/**
	 * Builds the draft key. Example: a topic reply for topic id 42 gives -42, while a comment
	 * reply, or any call with a null topic, returns commentID unchanged.
	 */
	private long getFormattedCommentId(TopicModel topicModel,
			boolean isTopicTopic, long commentID) {
		long realCommentId = commentID;
		if (topicModel != null && isTopicTopic) { // 如果是回复楼主，realCommentId使用负数的topicId来表示
			realCommentId = 0 - topicModel.getTopicId();
		}
		return realCommentId;
	}

	private String getDraft(TopicModel topicModel, boolean isTopicTopic,
			long commentID) {
		long realCommentId = getFormattedCommentId(topicModel, isTopicTopic,
				commentID);
		String draft = null;
		DBTopicCommentDraft dbDraft = TopicDraftMgr.getInstance().getDraft(
				realCommentId);

		if (dbDraft != null) {
			draft = dbDraft.getMsg();
		}
		return draft;
	}

	/**
	 * True only when a target exists and the topic id, comment id and reply kind all match; the
	 * recipient is not compared.
	 */
	private boolean isSameReply(TopicModel topicModel, boolean isTopicTopic,
			long commentID) {
		boolean bsame = false;
		if (this.topicModel != null) {
			if (topicModel != null
					&& topicModel.getTopicId() == this.topicModel.getTopicId()
					&& this.replyedCommentId == commentID
					&& isTopicTopic == replyTopic) {
				bsame = true;
			}
		}

		return bsame;
	}

	private void saveDraft() {
		String editText = null;
		if (etComment != null && etComment.getText() != null) {
			editText = etComment.getText().toString();
		}
		saveDraft(topicModel, replyTopic, replyedCommentId, editText);
	}

	/**
	 * Blank text deletes the stored draft for the key; otherwise a draft is stored with the topic
	 * id, the key, the text and the current time.
	 */
	private void saveDraft(TopicModel topicModel, boolean isTopicTopic,
			long commentID, String text) {
		if (topicModel == null) {
			return;
		}

		// 如果是回复楼主，realCommentId使用负数的topicId来表示
		long realCommentId = getFormattedCommentId(topicModel, isTopicTopic,
				commentID);

		DBTopicCommentDraft dbDraft = null;
		// 如果为空就删除
		if (text == null || text.trim().length() == 0) {
			TopicDraftMgr.getInstance().deleteDraftByCommentId(realCommentId);
		} else {
			dbDraft = new DBTopicCommentDraft();
			dbDraft.setTopicId(topicModel.getTopicId());
			dbDraft.setCommentId(realCommentId);
			dbDraft.setMsg(text);
			dbDraft.setLastUpdateTime(System.currentTimeMillis());

			TopicDraftMgr.getInstance().saveDraft(dbDraft);
		}
	}
}
