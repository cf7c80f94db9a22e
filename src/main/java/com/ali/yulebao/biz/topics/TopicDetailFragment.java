/*
 * Shows one topic with its comments in a pull-to-refresh list and lets the user reply through a
 * keyboard bar, with text and optional pictures. The topic id, comment type, starting comment and
 * keyboard flag are read from the fragment arguments. A cached topic row is shown first. A refresh
 * from the start then loads the topic with its first page of comments and replaces both the
 * in-memory list and the cached comments. Reaching the list end loads further pages, using the
 * lastTime cursor. Network callbacks and background threads update mTopicModel, mDataList,
 * bHasMore and lastTime, and the views are redrawn through the MSG_UPDATE_UI and
 * MSG_REFRESH_COMPLETE handler messages.
 */
package com.ali.yulebao.biz.topics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ali.ui.widgets.ext.P2rExWaveListView;
import com.ali.ui.widgets.pulltorefreshext.PullToRefreshViewBase;
import com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder.BaseLoadingHolder;
import com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder.YlbEndFishBallLoadingHolder;
import com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder.YlbStartFishBallLoadingHolder;
import com.ali.ui.widgets.pulltorefreshext.widgets.Mode;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;
import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.biz.topics.models.TopicCommentModel;
import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.biz.topics.models.TopicUserInfoModel;
import com.ali.yulebao.biz.topics.utils.TopicCommentImgParser;
import com.ali.yulebao.biz.topics.widgets.TopicAlertDialog;
import com.ali.yulebao.biz.topics.widgets.TopicDetailCommentItemView;
import com.ali.yulebao.biz.topics.widgets.TopicDetailTabView;
import com.ali.yulebao.biz.topics.widgets.TopicHeaderView;
import com.ali.yulebao.bizCommon.photopicker.model.PhotoItem;
import com.ali.yulebao.bizCommon.photopicker.utils.PhotoPickerUtils;
import com.ali.yulebao.database.DBTopicComment;
import com.ali.yulebao.database.DBTopicCommentDao;
import com.ali.yulebao.database.DBTopicItem;
import com.ali.yulebao.database.DBTopicItemDao;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.module.UploadModule;
import com.ali.yulebao.net.pojo.model.AppTopicCommentListResult;
import com.ali.yulebao.net.pojo.model.AppTopicDetailResult;
import com.ali.yulebao.net.pojo.model.ResourceTypeInfo;
import com.ali.yulebao.net.pojo.resp.AppTopicCommentListResp;
import com.ali.yulebao.net.pojo.resp.AppTopicDetailResp;
import com.ali.yulebao.net.upload.IUploadItem;
import com.ali.yulebao.net.upload.IUploadListener;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.util.config.RemoteConfigManager;
import com.ali.yulebao.utils.FileUtils;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.UIHandlerFactory;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.ali.yulebao.widget.basetitlebar.BaseTitleBarView;
import com.ali.yulebao.widget.basetitlebar.BaseTitleOption;
import com.ali.yulebao.widget.inputpanel.KeyboardBar;
import com.ali.yulebao.widget.inputpanel.panel.IPanelGroup;
import com.ali.yulebao.widget.inputpanel.panel.pic.IPicPanelListener;
import com.ali.yulebao.widget.inputpanel.panel.pic.bean.PicBean;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Detail screen for one topic. getIntent targets TopicDetailActivity with the same string keys
 * that parseIntent later reads from this fragment's arguments. The base class calls back into it
 * for sending, deleting and refresh notifications.
 */
public class TopicDetailFragment extends TopicBaseFragment {

    /**
     * Each argument under these keys is stored and read as a String and parsed in parseIntent, so
     * even booleans and ids travel as text.
     */
    public static final String KEY_TOPIC_ID = "id";
    public static final String KEY_TOPIC_TYPE = "topic_type";
    /**
     * getIntent only writes this key when a real comment id was given, so a missing key means
     * "start from the newest comments".
     */
    public static final String KEY_TOPIC_COMMENT_START_ID = "startId";
    public static final String KEY_SHOW_SIP_DEFAULT = "show_sip_by_default";
    /**
     * Sentinel for both "no start comment" and "topic id not parsed"; isStartIdMode compares
     * against it.
     */
    public static final long INVALID_ID = -1;
    /**
     * Request code for the photo picker opened from the picture panel; its result comes back in
     * onActivityResult.
     */
    private static final int ACTIVITY_REQ_CODE_PHOTO_PICKER = 1;
    /**
     * Page size for both the topic detail request and the comment list request. A topic detail
     * reply with at least this many comments is taken to mean more pages exist.
     */
    private static final int REQUEST_COMMENT_NUM_PAGE_SIZE = 30;
    /**
     * Live comment list that the adapter binds on each MSG_UPDATE_UI. It is also returned by
     * getCommentListRefer, so other code can change it in place. appendData changes it only inside
     * a runOnUiThread block.
     */
    private List<TopicCommentModel> mDataList = new ArrayList<TopicCommentModel>();
    private TopicHeaderView headView;
    private BaseTitleBarView mTitleBarView;
    private P2rExWaveListView mListView;
    private TopicDetailAdapter mAdapter;
    private TopicModel mTopicModel;
    /**
     * When not INVALID_ID, the first server load starts at this comment and the tab view shows its
     * "show all" item. Selecting a tab or "show all" resets it to INVALID_ID.
     */
    private long mStartCommentId = INVALID_ID;
    private long topicId = INVALID_ID;
    private View vMask;
    /**
     * Whether the server reported more comments. It drives auto-loading and the footer in
     * MSG_REFRESH_COMPLETE.
     */
    private boolean bHasMore;
    /**
     * Paging cursor for loadNextCommentData. After a topic detail load it is the publish time of
     * the last comment; after a comment list load it is the server's nextTime.
     */
    private long lastTime;
    private TopicDetailTabView mTopicDetailTabView;
    /**
     * Comment filter sent to both APIs: 0 for all comments, 1 for picture comments only.
     */
    private int mCommentType = 0;
    private boolean mShowSipByDefault = false;
    /**
     * Only onGoAddPic acts; the other picture panel events are ignored here.
     */
    private IPicPanelListener mPicPanelListener = new IPicPanelListener() {
        @Override
        public void onPicsDataChanged(List<PicBean> currPicList) {
        }

        @Override
        public void onPicDeletedManually(PicBean picDeleted) {
        }

        @Override
        public void onPicAdded(PicBean picAdded) {
        }

        @Override
        public void onGoAddPic() {
            // The photos already chosen go into the extras under SELECTED_PHOTOS, the same key
            // onActivityResult reads back. An empty selection sends no extra.
            ArrayList<PhotoItem> mSelectedPhotos = mTopicKeyboardDelegator.getPhotoList();
            Bundle bundle = new Bundle();
            if (mSelectedPhotos != null && mSelectedPhotos.size() > 0) {
                bundle.putParcelableArrayList("SELECTED_PHOTOS", mSelectedPhotos);
            }

            // Opens the photo picker for a result with ACTIVITY_REQ_CODE_PHOTO_PICKER.
            NavController.from(TopicDetailFragment.this)
                    .forResult(ACTIVITY_REQ_CODE_PHOTO_PICKER)
                    .withExtras(bundle)
                    .toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_PHOTO_PICKER.getPage()));
        }
    };
    /**
     * Each tab action clears the start comment id and hides "show all" before reloading. This
     * keeps the next load from starting in the middle of the list.
     */
    private TopicDetailTabView.IDetailTabListener mIDetailTabListener = new TopicDetailTabView.IDetailTabListener() {
        @Override
        public void onTabAllSelected() {
            UtUtil.pageAction("xianliaodetail_allreply");
            mStartCommentId = INVALID_ID;
            mCommentType = 0;
            // Asks the list to refresh from the start. mOnRefreshListener maps that state to
            // loadLastTopicData, which reads the type and start id that were just reset.
            mListView.setRefreshFromStart();
            mTopicDetailTabView.setItemShowAllVisiable(false);
        }

        @Override
        public void onTabPicSelected() {
            UtUtil.pageAction("xianliaodetail_picreply");
            mStartCommentId = INVALID_ID;
            mCommentType = 1;
            mListView.setRefreshFromStart();
            mTopicDetailTabView.setItemShowAllVisiable(false);
        }

        @Override
        public void onFollowClicked(TopicModel topicModel, boolean isFollow) {
            if (topicModel != null) {
                getOnTopicHeaderViewClickListener().onTopicFollowClicked(topicModel, topicModel.getTopicId(), isFollow);
            }
        }

        @Override
        public void onShowAllClicked() {
            // Unlike the tab handlers, this keeps mCommentType unchanged. In start-id mode
            // initTabView has already forced it to 0, so the reload shows all comments from the
            // newest.
            UtUtil.pageAction("xianliaodetail_morereply");
            mStartCommentId = INVALID_ID;
            mTopicDetailTabView.setItemShowAllVisiable(false);
            mListView.setRefreshFromStart();
        }
    };
    /**
     * No-op scroll listener; scrolling does not trigger any loading here.
     */
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };


    private TopicKeyboardDelegator mTopicKeyboardDelegator;

    /**
     * Redraw all bound views from mTopicModel and mDataList.
     */
    public static final int MSG_UPDATE_UI = 1;
    /**
     * Finish the pull-to-refresh and set end-of-list behaviour from bHasMore.
     */
    public static final int MSG_REFRESH_COMPLETE = 2;

    /**
     * Handler callback that turns posted messages into view updates. This gives background threads
     * and network callbacks one path to touch the views.
     */
    private UIHandlerFactory.Callback mHandlerCallback = new UIHandlerFactory.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_UI:
                    // Re-checks allowImg each time, because mTopicModel may have gone from a
                    // cached copy to the server copy since the last update.
                    updatePicReplyEnableStatus();
                    mTopicKeyboardDelegator.setTopic(mTopicModel);
                    mTopicDetailTabView.bindData(mTopicModel);
                    boolean hasData = mDataList != null && mDataList.size() > 0;
                    // The tab indicator shows only when at least one comment is loaded; a null or
                    // empty list hides it.
                    mTopicDetailTabView.setIndicatorVisiable(hasData);
                    headView.bindData(mTopicModel);
                    mAdapter.setTopicModel(mTopicModel);
                    mAdapter.bindData(mDataList);
                    break;

                case MSG_REFRESH_COMPLETE:
                    mListView.setRefreshState(State.RESET);
                    // Auto-load at the last item stays on only while more pages exist. Once
                    // bHasMore is false the footer is shown to mark the end of the list.
                    mListView.setAutoLoadWhenLastItemVisible(bHasMore);
                    if (bHasMore) {
                        mListView.hideFooterView();
                    } else {
                        mListView.showFooterView();
                    }
                    break;
            }

            return true;
        }
    };
    /**
     * Every MSG_UPDATE_UI and MSG_REFRESH_COMPLETE posted by this fragment is handled by
     * mHandlerCallback.
     */
    private Handler mHandler = UIHandlerFactory.obtainUIHandler(mHandlerCallback);

    /**
     * Maps pull-to-refresh states to loads. From the start reloads the topic with its first page;
     * from the end appends the next comment page.
     */
    private PullToRefreshViewBase.OnRefreshListener mOnRefreshListener = new PullToRefreshViewBase.OnRefreshListener() {
        @Override
        public void onRefreshStateChanged(State state) {
            switch (state) {
                case REFRESH_FROM_START:
                    loadLastTopicData();
                    break;
                case REFRESH_FROM_END:
                    loadNextCommentData();
                    break;
            }
        }
    };

    /**
     * start topic detail page
     */
    public static void start(Context context, String topicId, String topicType) {
        // Defaults are passed as their string forms, so getIntent leaves out the start id ("-1")
        // and parseIntent parses "false" for the keyboard flag.
        start(context, topicId, topicType, String.valueOf(false), String.valueOf(INVALID_ID));
    }

    /**
     * start topic detail page
     */
    public static void start(Context context, String topicId, String topicType, String showSip, String startCommentId) {
        Intent intent = getIntent(context, topicId, topicType, showSip, startCommentId);
        context.startActivity(intent);
    }

    @Override
    public void requestData(Object para) {
        // The parameter is ignored; this always reloads the topic using the current type, start id
        // and topic id.
        loadLastTopicData();
    }

    /**
     * start topic detail page for result
     */
    public static void startForResult(Activity context, String topicId, String topicType, int reqCode) {
        // Same defaults as start: keyboard hidden and no start comment.
        startForResult(context, topicId, topicType, String.valueOf(false), String.valueOf(INVALID_ID), reqCode);
    }

    /**
     * start topic detail page for result
     */
    public static void startForResult(Activity context, String topicId, String topicType, String showSipByDefault, String startCommentId, int reqCode) {
        Intent intent = getIntent(context, topicId, topicType, showSipByDefault, startCommentId);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * intent of topic detail activity, or null without a context
     */
    public static Intent getIntent(Context context, String topicId, String topicType, String showSipByDefault, String startCommentId) {
        // Stays null when no context is given, and the caller receives that null.
        Intent intent = null;
        if (context != null) {
            intent = new Intent(context, TopicDetailActivity.class);
            intent.putExtra(KEY_TOPIC_ID, topicId);
            intent.putExtra(KEY_TOPIC_TYPE, topicType);
            intent.putExtra(KEY_SHOW_SIP_DEFAULT, showSipByDefault);

            // The comparison is with the text "-1", so the default id adds no extra and
            // parseIntent falls back to INVALID_ID.
            if (startCommentId != null && !startCommentId.equalsIgnoreCase(String.valueOf(INVALID_ID))) {
                intent.putExtra(KEY_TOPIC_COMMENT_START_ID, startCommentId);
            }
        }

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected TopicKeyboardDelegator getTopicKeyboardDelegator() {
        return mTopicKeyboardDelegator;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not resolved
        // against the container.
        return inflater.inflate(R.layout.activity_topic_detail_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initViews. initTabView, loadDefaultTopicData and the keyboard setup all
        // read the fields it sets.
        parseIntent();
        initViews(view);
    }

    /**
     * Parses the string arguments into fields. The type is parsed first, so bad text stops the
     * parsing at that point. For example, a type of "abc" throws at Integer.parseInt, and the
     * start id, keyboard flag and topic id keep their defaults (topicId stays -1). The exception
     * is only logged.
     */
    private void parseIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Reset before parsing so a failed or missing id leaves -1 and not an earlier value.
            topicId = -1;
            try {
                String strTopicId = bundle.getString(KEY_TOPIC_ID);
                String strCurrType = bundle.getString(KEY_TOPIC_TYPE, String.valueOf(0));
                String strStartId = bundle.getString(KEY_TOPIC_COMMENT_START_ID, String.valueOf(INVALID_ID));
                String strShowSipByDefault = bundle.getString(KEY_SHOW_SIP_DEFAULT, String.valueOf(false));

                int currType = Integer.parseInt(strCurrType);
                // The number from the arguments is reduced to 1 when TopicModel.isShowPicComment
                // accepts it, and to 0 otherwise.
                mCommentType = TopicModel.isShowPicComment(currType) ? 1 : 0;

                mStartCommentId = Long.parseLong(strStartId);
                mShowSipByDefault = Boolean.parseBoolean(strShowSipByDefault);

                // A missing topic id keeps -1. Later database and server requests then use -1 as
                // the topic id.
                if (strTopicId != null) {
                    topicId = Long.parseLong(strTopicId);
                }

            } catch (Exception e) {
                LogUtil.e(" " + e);
            }
        }
    }

    private boolean isStartIdMode() {
        return mStartCommentId != INVALID_ID;
    }

    /**
     * Sets which tab is selected. Start-id mode always selects "all" and shows "show all", even if
     * the arguments asked for picture comments. Otherwise the tab follows mCommentType, which is 0
     * or 1.
     */
    private void initTabView(View rootView) {
        mTopicDetailTabView = createTopicDetailTabView();
        if (isStartIdMode()) {
            mTopicDetailTabView.setItemShowAllVisiable(true);
            mCommentType = 0;
            mTopicDetailTabView.setTabAllSelected();
        } else {
            if (mCommentType == 1) {
                mTopicDetailTabView.setItemShowAllVisiable(false);
                mCommentType = 1;
                mTopicDetailTabView.setTabPicSelected();
            } else {
                mTopicDetailTabView.setItemShowAllVisiable(false);
                mCommentType = 0;
                mTopicDetailTabView.setTabAllSelected();
            }
        }
        // The listener is attached after the initial selection, so setting the tab here does not
        // itself go through mIDetailTabListener.
        mTopicDetailTabView.setIDetailTabListener(mIDetailTabListener);
    }

    /**
     * Builds the views in dependency order: title bar, header, tab view, adapter and list, then
     * the cached and server loads, then the keyboard bar and mask. The handler callback uses
     * mTopicKeyboardDelegator, which is only created below the loads, so the loads hand their
     * results over through posted messages.
     */
    private void initViews(View rootView) {
        initTitlebar(rootView);

        headView = createHeadView();
        headView.showFooter(false);
        headView.setOnTopicHeadViewClickedListener(getOnTopicHeaderViewClickListener());

        initTabView(rootView);

        mAdapter = new TopicDetailAdapter(getActivity());
        mAdapter.setOnCommentItemClickListener(getOnCommentItemClickListener());
        mListView = (P2rExWaveListView) rootView.findViewById(R.id.listview);
        // 10dp side padding, converted to pixels for setPadding.
        int margin = (int) ScreenUtils.dpToPx(getActivity(), 10);
        mListView.getRefreshableView().setPadding(margin, 0, margin, 0);
        mListView.getRefreshableView().setAnimEnable(false);
        // The topic header and the tab view are the list's two header rows; searchFirstVisiablePos
        // subtracts exactly 2 for them.
        mListView.getRefreshableView().addHeaderView(headView);
        mListView.getRefreshableView().addHeaderView(mTopicDetailTabView);
        mListView.setAdapter(mAdapter);
        // Only pull-from-start is a gesture. Later pages load through auto-load when the last item
        // becomes visible.
        mListView.setMode(Mode.PULL_FROM_START);
        BaseLoadingHolder endLoadingHolder = mListView.getEndHolder();
        BaseLoadingHolder startLoadingHolder = mListView.getStartHolder();
        if (endLoadingHolder instanceof YlbEndFishBallLoadingHolder) {
            ((YlbEndFishBallLoadingHolder) endLoadingHolder).setbBlackMode(false);
        }
        if (startLoadingHolder instanceof YlbStartFishBallLoadingHolder) {
            ((YlbStartFishBallLoadingHolder) startLoadingHolder).setbBlackMode(false);
        }
        mListView.setOnRefreshListener(mOnRefreshListener);
        // Starting values only; the first MSG_REFRESH_COMPLETE replaces them based on bHasMore.
        mListView.setAutoLoadWhenLastItemVisible(true);
        mListView.hideFooterView();

        // Shows the cached topic right away, and the server refresh on the next line then replaces
        // it.
        loadDefaultTopicData();
        mListView.setRefreshFromStart();
        mListView.setOnScrollListener(mOnScrollListener);

        //init keyboard bar
        KeyboardBar keyboardBar = (KeyboardBar) rootView.findViewById(R.id.view_keyboard);
        mTopicKeyboardDelegator = new TopicKeyboardDelegator(keyboardBar);
        // Sends from the keyboard bar go to onCommentSend, which adds the comment locally before
        // it reaches the server.
        mTopicKeyboardDelegator.setISendListener(new TopicKeyboardDelegator.ISendListener() {
            @Override
            public void onSend(TopicModel topicModel, TopicUserInfoModel toUser, long replyedCommentId, String comment, List<PicBean> imgList) {
                onCommentSend(topicModel, toUser, replyedCommentId, comment, imgList);
            }
        });

        // Opens the input panel and makes it editable when the arguments asked for the keyboard to
        // start open.
        if (mShowSipByDefault) {
            mTopicKeyboardDelegator.getKeyboardBar().showAutoView();
            mTopicKeyboardDelegator.getKeyboardBar().setEditableState(true);
        }

        //add pic panel listener
        mTopicKeyboardDelegator.getKeyboardBar().getPanelGroup().getPanel(IPanelGroup.PANEL_TYPE.PIC).registerListener(mPicPanelListener);

        // Here mTopicModel is either the cached copy or null. A null topic disables picture
        // replies until an update brings a topic with allowImg equal to 1.
        updatePicReplyEnableStatus();

        vMask = rootView.findViewById(R.id.view_mask);
        // While the keyboard's auto view is open, a touch on the mask closes it and is consumed.
        // Otherwise the touch passes through to the views underneath.
        vMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mTopicKeyboardDelegator != null) {
                    if (mTopicKeyboardDelegator.getKeyboardBar().isAutoViewShow()) {
                        mTopicKeyboardDelegator.getKeyboardBar().hideAutoView();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Picture replies are enabled only when a topic is loaded and its allowImg flag is exactly 1;
     * any other value or a null topic disables them.
     */
    private void updatePicReplyEnableStatus() {
        if (mTopicModel != null && mTopicModel.getAllowImg() == 1) {
            mTopicKeyboardDelegator.setPicReplyEnable(true);
        } else {
            mTopicKeyboardDelegator.setPicReplyEnable(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is switched on. An OK result's SELECTED_PHOTOS list replaces the
        // keyboard's photo list, and other result codes leave it unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                ArrayList<PhotoItem> selectedPhotos = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
                mTopicKeyboardDelegator.setPhotoList(selectedPhotos);
                break;
        }
    }

    private void initTitlebar(View rootView) {
        mTitleBarView = (BaseTitleBarView) rootView.findViewById(R.id.topic_detail_title_bar);

        // get resource type from remote config manager
        ResourceTypeInfo info = RemoteConfigManager.getInstance().getResourceInfoByType(ResourceTypeInfo.RESOURCE_TOPIC);
        // The title text comes from remote config when it has topic resource info; otherwise a
        // fixed literal is used. It is then joined with the topic_detail_title string.
        String resourceTitle = (info != null) ? info.getTitle() : "说说";
        RemoteConfigManager.getInstance().getResourceInfoByType(ResourceTypeInfo.RESOURCE_TOPIC);
        BaseTitleOption.Builder titlebarBuilder = new BaseTitleOption.Builder();

        // common setting
        titlebarBuilder.setLeftIcon(BaseTitleOption.BaseTitleResource.LEFT_ICON_BACK.getResId());
        titlebarBuilder.setCenterContent(resourceTitle + getString(R.string.topic_detail_title));
        titlebarBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        // Share uses the loaded topic. Taps before any topic is loaded do nothing.
        titlebarBuilder.setRightIcon(R.drawable.icon_share_selector).setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTopicModel != null) {
                    fireShare(mTopicModel, null);
                }
            }
        });

        mTitleBarView.setBaseTitleBarOption(titlebarBuilder.build());
    }

    private TopicHeaderView createHeadView() {
        TopicHeaderView headView = (TopicHeaderView) LayoutInflater.from(getActivity()).inflate(R.layout.view_topic_header, null);
        // setPadding takes pixels, so this is a 36px top gap whatever the screen density.
        headView.setPadding(0, 36, 0, 0);
        return headView;
    }

    private TopicDetailTabView createTopicDetailTabView() {
        return (TopicDetailTabView) LayoutInflater.from(getActivity()).inflate(R.layout.view_topic_detail_tab, null);
    }

    /**
     * Fills a null topic with mTopicModel and a null recipient with the topic author. Next it
     * inserts the comment into the shown list at the first visible comment position, before the
     * server sees it. Text-only comments go to fireAddComment right away. Comments with pictures
     * are compressed and uploaded on a new thread first, and fireAddComment then receives the
     * uploaded URLs.
     */
    public void onCommentSend(TopicModel topicModel, TopicUserInfoModel toUser, final long replyedCommentId, final String comment, List<PicBean> imgList) {

        topicModel = (topicModel == null) ? mTopicModel : topicModel;
        toUser = (toUser == null) ? topicModel.getUserVO() : toUser;

        final TopicModel fTopicModel = mTopicModel;
        final TopicUserInfoModel fToUser = toUser;

        if (imgList != null && imgList.size() > 0) {
            TopicCommentModel localAddedCommentModelTmp =
                    fireAddCommetToLocalList(topicModel, toUser, searchFirstVisiablePos(), comment, TopicCommentImgParser.getPicsStrings(imgList), replyedCommentId > 0);
            final TopicCommentModel localAddedCommentModel =  localAddedCommentModelTmp;

            // The thread works on its own copy, so later changes to the caller's list do not
            // affect what gets uploaded.
            final List<PicBean> copiedImgList = new ArrayList<PicBean>(imgList);
            // start thread for img uploading and comment sending
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // compress img
                    final List<String> compressImgList =  PhotoPickerUtils.compressAndSaveImage(TopicCommentImgParser.getPhotoList(copiedImgList));
                    // If compression yields no files, the send ends with the failure message and
                    // no upload.
                    if (compressImgList == null || compressImgList.size() == 0) {
                        postNotifyWithMsg(YuleBaoApplication.getApplication().getResources().getString(R.string.topic_comment_add_fail));
                    } else {
                        LogUtil.d("topic compress ok");
                        // up load img
                        UploadModule.provideUploadLogic().addTasks(compressImgList, new IUploadListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSingleProgress(IUploadItem item, int percent) {
                            }

                            @Override
                            public void onBatchProgress(int finished, int total, IUploadItem item, String uploadedUrl) {
                            }

                            @Override
                            public void onBatchFinish(List<IUploadItem> successList, List<IUploadItem> failList) {
                                // delete cache img
                                deleteCacheImgsInNewThread(compressImgList);
                                // One failed picture fails the whole comment. For example, with 3
                                // pictures and 1 upload failure nothing is sent. A null failList
                                // is also treated as failure.
                                if (failList == null || failList.size() > 0) {
                                    postNotifyWithMsg(YuleBaoApplication.getApplication().getResources().getString(R.string.topic_comment_add_fail));
                                } else {
                                    List<PicBean> successPicBeanList = new ArrayList<PicBean>();
                                    if (successList != null && successList.size() > 0) {
                                        for (IUploadItem item : successList) {
                                            // Each uploaded item is turned back into a PicBean
                                            // from its server URL, so the comment carries remote
                                            // links and not local paths.
                                            successPicBeanList.add(new PicBean(item.getUploadedUrl()));
                                        }
                                        LogUtil.d("topic upload img success");
                                        // fire add comment
                                        fireAddComment(fTopicModel, fToUser, replyedCommentId, localAddedCommentModel, comment, TopicCommentImgParser.getPicsStrings(successPicBeanList), false);
                                    } else {
                                        postNotifyWithMsg(YuleBaoApplication.getApplication().getResources().getString(R.string.topic_comment_add_fail));
                                    }
                                }
                            }

                            @Override
                            public void onError(IUploadItem item, String errType, String errCode, String errMsg) {
                                LogUtil.e("topic upload errCode:" + errCode + "  errMsg:" + errMsg);
                                UtUtil.pageAction("xianliaoreply_picfail");
                            }
                        });
                    }
                }
            }).start();
        } else {
            // add comment locally
            TopicCommentModel localAddedCommentModel =
                    fireAddCommetToLocalList(topicModel, toUser, searchFirstVisiablePos(), comment, null, replyedCommentId > 0);
            // Text-only comments skip the upload and pass true as the final flag.
            fireAddComment(topicModel, toUser, replyedCommentId, localAddedCommentModel, comment, null, true);
        }
        // Runs as soon as sending is scheduled, so on the picture path the click info is cleared
        // before the upload finishes.
        resetMarkedClickInfo();
    }

    /**
     * Deletes the given files on a separate thread, logging each result. It copies the list first
     * and does nothing for a null or empty list.
     */
    private void deleteCacheImgsInNewThread(List<String> list) {
        if (list != null && list.size() > 0) {
            final List<String> deleteImgList = new ArrayList<String>(list);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (String fileItem : deleteImgList) {
                        boolean ret = FileUtils.deleteFile(fileItem);
                        if (ret) {
                            LogUtil.d("Topic", "delete cache file success:" + fileItem);
                        } else {
                            LogUtil.e("Topic", "delete cache file failded:" + fileItem);
                        }
                    }
                }
            }).start();
        }
    }

    private void postNotifyRefreshUiComplete() {
        mHandler.obtainMessage(MSG_REFRESH_COMPLETE).sendToTarget();
    }

    private void postNotifyDataSetChanged() {
        mHandler.obtainMessage(MSG_UPDATE_UI).sendToTarget();
    }

    /**
     * Reloads using the current filter and start comment. This is where tab changes and "show all"
     * take effect.
     */
    private void loadLastTopicData() {
        loadTopicFromServer(mCommentType, mStartCommentId, topicId);
    }

    // load topic detail from db
    private void loadDefaultTopicData() {
        List<DBTopicItem> dbTopicItemList = YlbDatabaseSession.getAppInstance().getDBTopicItemDao().queryBuilder()
                .where(DBTopicItemDao.Properties.TopicId.eq(topicId))
                .limit(1)
                .list();

        if (dbTopicItemList != null && dbTopicItemList.size() > 0) {
            mTopicModel = new TopicModel();
            mTopicModel.parseFromDbModel(dbTopicItemList.get(0));
            postNotifyDataSetChanged();
        }
    }

    // load topic detail from server
    private void loadTopicFromServer(int type, long startCommentId, final long topicId) {
        // Requests the topic together with its first page of up to 30 comments, filtered by type
        // and optionally starting at startCommentId.
        ApiHelper.getTopicDetail(topicId, REQUEST_COMMENT_NUM_PAGE_SIZE, type, startCommentId, new ApiHelper.RequestListener<AppTopicDetailResp>() {

            @Override
            public void onSuccess(IMTOPDataObject request, AppTopicDetailResp appTopicDetailResp) {
                // A null response or null data returns here and posts neither a view update nor
                // refresh completion.
                if (appTopicDetailResp == null || appTopicDetailResp.getData() == null) {
                    return;
                }

                AppTopicDetailResult topicDetailResult = (AppTopicDetailResult) appTopicDetailResp.getData();
                TopicModel topicModel = topicDetailResult.getTopicData();
                if (topicModel != null) {
                    mTopicModel = topicModel;

                    List<TopicCommentModel> dataList = mTopicModel.getCommentList();
                    if (dataList != null && dataList.size() > 0) {
                        // The last comment's publish time becomes the next page cursor. A full
                        // page means more may exist: 30 comments sets bHasMore true, 12 sets it
                        // false.
                        lastTime = dataList.get(dataList.size() - 1).getPublishTime();
                        bHasMore = dataList.size() >= REQUEST_COMMENT_NUM_PAGE_SIZE;
                    } else {
                        bHasMore = false;
                    }
                    // Replaces both the shown comments and this topic's cached comments with the
                    // new first page.
                    appendData(true, true, mTopicModel.getCommentList());
                    postNotifyRefreshUiComplete();
                } else {
                    // A response without topic data is treated as an error with code -1.
                    onError(request, -1, null, null);
                }
            }

            @Override
            public void onError(IMTOPDataObject request, int errCode, String errMsg, String ext) {
                // Passes -1L as the comment id, so the error concerns the topic and not a single
                // comment. Refresh completion is always posted afterwards so the list leaves its
                // refreshing state.
                checkHandleAlertMessageError(topicId, -1L, errCode, errMsg);
                postNotifyRefreshUiComplete();
            }
        });
    }

    // load comment details in mListView#OnRefreshListener#REFRESH_FROM_END mode
    private void loadNextCommentData() {
        // Pages with the current filter and the cursor left by the previous load.
        loadCommentDataFromServer(mCommentType, lastTime);
    }

    // append data to local list
    private void appendData(final boolean clearBeforeInsert, boolean saveToDb, final List<TopicCommentModel> dataList) {
        int dataSize = 0;
        if (saveToDb) {
            if (clearBeforeInsert) {
                //clear
                YlbDatabaseSession.getAppInstance().getDBTopicCommentDao().queryBuilder()
                        .where(DBTopicCommentDao.Properties.TopicId.eq(topicId)).buildDelete().executeDeleteWithoutDetachingEntities();
            }

            //insert data into db
            dataSize = dataList != null ? dataList.size() : 0;
            List<DBTopicComment> dbCommentList = new ArrayList<DBTopicComment>();
            for (int i = 0; i < dataSize; i++) {
                DBTopicComment item = dataList.get(i).convertToSqliteModel();
                // Every row gets this fragment's topicId so that the delete-by-topic above and
                // loadCommentDataFromDb match it.
                item.setTopicId(topicId);
                dbCommentList.add(item);
            }
            // insertOrReplaceInTx writes the whole list in one transaction, replacing rows that
            // have the same key.
            YlbDatabaseSession.getAppInstance().getDBTopicCommentDao().insertOrReplaceInTx(dbCommentList);
        }
        if (getActivity() != null) {
            //in main thread
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //clear and append new data into local list
                    if (clearBeforeInsert) {
                        mDataList.clear();
                    }
                    if (dataList != null) {
                        mDataList.addAll(dataList);
                    }
                    postNotifyDataSetChanged();
                }
            });
        }
    }

    // load comment details from db
    private void loadCommentDataFromDb() {
        List<DBTopicComment> dbList = YlbDatabaseSession.getAppInstance().getDBTopicCommentDao().queryBuilder()
                .where(DBTopicCommentDao.Properties.TopicId.eq(topicId)).list();
        List<TopicCommentModel> modelList = convertDbDataToTopicModel(dbList);

        appendData(true, false, modelList);
    }

    // load comment details pic type from server
    private void loadTypePicCommentDataFromServer(long requestLastTime) {
        loadCommentDataFromServer(1, requestLastTime);
    }

    // load comment details all type from server
    private void loadTypeAllCommentDataFromServer(long requestLastTime) {
        loadCommentDataFromServer(0, requestLastTime);
    }

    /**
     * A cursor of 0 or less is treated as a first page and replaces the list; a positive cursor
     * appends. For example, if the topic load returned no comments, lastTime stays at its previous
     * value; while it is still 0, the next page load clears before inserting.
     */
    private void loadCommentDataFromServer(int type, final long requestLastTime) {
        ApiHelper.getTopicCommentList(topicId, REQUEST_COMMENT_NUM_PAGE_SIZE, requestLastTime, type, new ApiHelper.RequestListener<AppTopicCommentListResp>() {
            @Override
            public void onSuccess(IMTOPDataObject request, AppTopicCommentListResp appTopicListResp) {
                // A business failure and a missing result both go to onError with code -1, so they
                // end the refresh the same way.
                if (appTopicListResp.isBusinessSuccess()) {
                    AppTopicCommentListResult result = appTopicListResp.getResultObject();
                    if (result != null) {
                        List<TopicCommentModel> resultModelList = result.getCommentList();
                        // The server's nextTime becomes the next cursor, and only a hasMore value
                        // of exactly 1 keeps paging on.
                        lastTime = result.getNextTime();
                        bHasMore = result.getHasMore() == 1;
                        appendData(requestLastTime <= 0, true, resultModelList);
                        postNotifyRefreshUiComplete();
                    } else {
                        onError(request, -1, null, null);
                    }
                } else {
                    onError(request, -1, null, null);
                }
            }

            @Override
            public void onError(IMTOPDataObject request, int errCode, String errMsg, String ext) {
                checkHandleAlertMessageError(topicId, -1L, errCode, errMsg);
                postNotifyRefreshUiComplete();
            }
        });
    }

    /**
     * Builds one new TopicCommentModel per database row, in the same order; a null list yields an
     * empty list.
     */
    private List<TopicCommentModel> convertDbDataToTopicModel(List<DBTopicComment> list) {
        List<TopicCommentModel> topicModelList = new ArrayList<TopicCommentModel>();
        int size = list != null ? list.size() : 0;
        for (int i = 0; i < size; i++) {
            TopicCommentModel item = new TopicCommentModel();
            item.parseFromDbModel(list.get(i));
            topicModelList.add(item);
        }

        return topicModelList;
    }

    // search the first position of the visiable item
    @Override
    public int searchFirstVisiablePos() {
        ListView listView = mListView.getRefreshableView();
        int starPos = listView.getFirstVisiblePosition();
        int firstPos = 0;
        int[] pos = new int[2];
        for (int i = 0; i < listView.getChildCount(); i++) {
            View childView = listView.getChildAt(i);
            childView.getLocationInWindow(pos);
            if (pos[1] > 5 && (childView instanceof TopicDetailCommentItemView)) {
                firstPos = i;
                break;
            }
        }
        // header view and tab view
        int headViewCount = 2;
        return starPos + firstPos - headViewCount;
    }

    @Override
    public void gotoDetailPage(long topicId, int type, boolean showSipByDefault) {
        if (mTopicModel != null) {
            getTopicKeyboardDelegator().show(true, null);
        }
    }

    @Override
    public List<TopicCommentModel> getCommentListRefer(TopicModel topicModel) {
        List<TopicCommentModel> retCommentModelList = null;
        if (topicModel != null && mTopicModel != null && topicModel.getTopicId() == mTopicModel.getTopicId()) {
            retCommentModelList = mDataList;
        }
        return retCommentModelList;
    }

    @Override
    public void onTopicDeletedFromServer(long topicId, String errMsg) {
        showErrorDialogWithTopicId(topicId,errMsg);
        YlbDatabaseSession.getAppInstance().getDBTopicItemDao().queryBuilder().where(DBTopicItemDao.Properties.TopicId.eq(topicId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Show error dialog
     */
    private void showErrorDialogWithTopicId(final long topicId, String errorMsg) {
        if(getActivity() != null){
            new TopicAlertDialog(getActivity()).builder()
                    .setCancelable(false)
                    .setContent(errorMsg).setConfirm("确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YlbDatabaseSession.getAppInstance().getDBTopicItemDao().queryBuilder()
                            .where(DBTopicItemDao.Properties.TopicId.eq(topicId))
                            .buildDelete()
                            .executeDeleteWithoutDetachingEntities();
                    Intent result = new Intent();
                    result.putExtra(KEY_TOPIC_ID,topicId);
                    getActivity().setResult(Activity.RESULT_OK, result);
                    getActivity().finish();
                }
            }).show();
        }
    }

    /**
     * Show error dialog
     */
    private void showErrorDialogWithCommentId(final long topicId,final long commentId, String errorMsg) {
        if(getActivity() != null){
            new TopicAlertDialog(getActivity()).builder()
                    .setCancelable(false)
                    .setContent(errorMsg).setConfirm("确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TopicCommentModel deleteComment = null;
                    // Removes the deleted comment from the shown comment list, then redraws
                    // through MSG_UPDATE_UI.
                    List<TopicCommentModel> commentList = getCommentListRefer(mTopicModel);
                    if(commentList != null){
                        for (TopicCommentModel item : commentList){
                            if(item.getCommentId() == commentId){
                                deleteComment = item;
                                break;
                            }
                        }
                    }
                    // When no comment matches, or the topic is not the one shown, the list is
                    // unchanged but a redraw is still posted.
                    if(deleteComment != null){
                        commentList.remove(deleteComment);
                    }
                    postNotifyDataSetChanged();
                }
            }).show();
        }
    }

    @Override
    public void onCommentDeletedFromServer(long topicId, long commentId,String errorMsg) {
        showErrorDialogWithCommentId(topicId,commentId,errorMsg);
    }

    @Override
    public void notifyUiRefreshCompleted() {
        postNotifyRefreshUiComplete();
    }

    @Override
    public void notifyDataSetChanged() {
        postNotifyDataSetChanged();
    }

    /**********
     * ut
     **********/

    @Override
    public String utGetAction_topicGotoDetail() {
        return " ";
    }

    @Override
    public String utGetAction_topicReply() {

        return "xianliaodetail_reply";
    }

    @Override
    public String utGetAction_topicReplyShowAll() {
        return " ";
    }

    @Override
    public String utGetAction_topicLike() {
        return "xianliaodetail_like";
    }

    @Override
    public String utGetAction_topicPic() {
        return "xianliaodetail_pic";
    }

    @Override
    public String utTopicGetPage() {
        return "xianliaodetail";
    }

    @Override
    public String utGetAction_topicReplySomeone() {
        return "xianliaodetail_reply_someone";
    }

}
