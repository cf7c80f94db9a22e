/*
 * Shows a pull-to-refresh list of topics for one resource type and id, taken from fragment
 * arguments, loading cached rows from the local database first and then pages from the server.
 * Server pages go through appendData, which caches them in the DB and then changes mDataList on
 * the UI thread. Completion and failure are reported through messages to mHandler, whose callback
 * resets the list, footer and empty page. mDataList is shared with TopicListAdapter and is edited
 * in place by the deletion callbacks and onActivityResult. initViews must run before any server
 * response, because the handler and setState use the views it assigns.
 */
package com.ali.yulebao.biz.topics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.ui.widgets.ext.P2rExWaveListView;
import com.ali.ui.widgets.pulltorefreshext.PullToRefreshViewBase;
import com.ali.ui.widgets.pulltorefreshext.widgets.Mode;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;
import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.biz.topics.models.TopicCommentModel;
import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.database.DBTopicItem;
import com.ali.yulebao.database.DBTopicItemDao;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.framework.SingleFragmentActivity;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.model.AppTopicListResult;
import com.ali.yulebao.net.pojo.model.ResourceTypeInfo;
import com.ali.yulebao.net.pojo.resp.AppTopicListResp;
import com.ali.yulebao.util.config.RemoteConfigManager;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.NetworkUtil;
import com.ali.yulebao.utils.ToastUtils;
import com.ali.yulebao.utils.UIHandlerFactory;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.ali.yulebao.widget.basetitlebar.AlphaTitleBarView;
import com.ali.yulebao.widget.emptypage.PageEmptyView;
import com.ali.yulebao.widget.view.HomeBlockHeaderView;
import com.ali.yulebao.widget.view.ResourceType;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TopicListFragment extends TopicBaseFragment {

    private AlphaTitleBarView mAlphaTitleBarView;
    private HomeBlockHeaderView headView;

    protected P2rExWaveListView mListView;
    private TopicListAdapter mAdapter;
    protected List<TopicModel> mDataList = new ArrayList<TopicModel>();

    /**
     * Last page that arrived with a non-null result; loadNextData asks for this plus one.
     */
    private int pageNo;
    /**
     * Set from each successful result's count, or 0 when the result is missing.
     */
    private int totalCount = 0;
    /**
     * True when the last page came back full; it decides whether auto-load stays on and the footer
     * stays hidden.
     */
    private boolean bHasMore = false;
    /**
     * Page 1 is the first page; appendData clears old data only when the page number is 1.
     */
    private final int REQUEST_1ST_INDEX = 1;
    private final int REQUEST_PAGE_SIZE = 20;
    /**
     * Number of comments asked for with each topic in a page request.
     */
    private final int REQUEST_COMMENT_NUM = 5;

    private PullToRefreshViewBase.OnRefreshListener mOnRefreshListener;

    public static final String KEY_RES_TYPE = "resourceType";
    public static final String KEY_RES_ID   = "resourceId";

    /**
     * Unknown type and id -1 are the defaults used when arguments are absent or cannot be parsed;
     * both also key the DB query.
     */
    private int  resourceType = ResourceType.UNKNOWN.getType();
    private long resourceId   = -1;
    private String title = "";
    private String titleDescription = "";

    private final int RESULT_CODE_DETAIL = 1;

    public static void start(Context context) {
        start(context, String.valueOf(ResourceType.UNKNOWN.getType()), "-1");
    }

    public static void starByStarId(Context context, String id) {
        start(context, String.valueOf(ResourceType.STAR.getType()), id);
    }

    /**
     * Does nothing unless the context is an Activity. A null type or id is replaced by the unknown
     * type or "-1", so parseIntent always receives strings that can be stored in the Bundle.
     */
    public static void start(Context context, String type, String id) {
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        if (type == null) {
            type = String.valueOf(ResourceType.UNKNOWN.getType());
        }
        if (id == null) {
            id = "-1";
        }

        Bundle data = new Bundle();
        data.putString(KEY_RES_TYPE, type);
        data.putString(KEY_RES_ID, id);
        SingleFragmentActivity.show((Activity)context, TopicListFragment.class, data);
    }

    /**
     * The param is ignored; any request reloads from page 1.
     */
    @Override
    public void requestData(Object param) {
        loadLastData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_topic_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be parsed before initViews, since loadDataFromDb filters by resourceType
        // and resourceId.
        parseIntent();
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Parse the arguments passed into fragment.
     */
    private void parseIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            resourceType = ResourceType.UNKNOWN.getType();
            resourceId = -1;
            try {
                String strResType = bundle.getString(KEY_RES_TYPE);
                String strResId = bundle.getString(KEY_RES_ID);

                resourceType = Integer.parseInt(strResType);
                resourceId = Long.parseLong(strResId);
            } catch (Exception e) {
                LogUtil.e(" " + e);
            }
        }
    }

    /**
     * Subclasses may set the type and id directly; set them before onViewCreated, because
     * parseIntent overwrites both when arguments exist.
     */
    protected void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    protected void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Falls back to a built-in title and an empty subtitle when remote config has no topic entry.
     */
    private void initViews(View view) {
        //初始化标题与描述
        ResourceTypeInfo topicInfo = RemoteConfigManager.getInstance().getResourceInfoByType(ResourceTypeInfo.RESOURCE_TOPIC);
        title = (topicInfo != null) ? topicInfo.getTitle() : "说说";
        titleDescription = (topicInfo != null) ? topicInfo.getSubTitle() : "";
        //初始化HeaderView
        headView = HomeBlockHeaderView.createView(view.getContext(), null, false);
        headView.bindData(ResourceType.TOPIC.getType());
        headView.hideQuestionImg();
        //用于添加主题栏空白
        View vBlankHead = new View(this.getActivity());
        vBlankHead.setMinimumHeight(ScreenUtils.dpToPxInt(this.getActivity(), 10));

        //初始化Adapter
        mAdapter = new TopicListAdapter(view.getContext());
        mAdapter.setOnTopicHeadViewClickedListener(getOnTopicHeaderViewClickListener());
        mAdapter.setOnCommentItemClickListener(getOnCommentItemClickListener());
        mAdapter.setDataList(mDataList);

        //初始化ListView
        mListView = (P2rExWaveListView) view.findViewById(R.id.listview);
        // An embedding parent that hides the title bar gets a 10dp blank header instead of the
        // block header.
        if(needBlankTitleBar()) {
            mListView.getRefreshableView().addHeaderView(vBlankHead);
        } else {
            mListView.getRefreshableView().addHeaderView(headView);
        }
        mListView.setAdapter(mAdapter);
        mListView.setMode(Mode.PULL_FROM_START);
        // mOnRefreshListener is already set here, because the instance initializer runs while the
        // fragment is constructed.
        mListView.setOnRefreshListener(mOnRefreshListener);
        mListView.setAutoLoadWhenLastItemVisible(true);
        mListView.hideFooterView();

        //初始化空页面、加载中提示
        mLoadingView = view.findViewById(R.id.project_item_loading);
        mPageEmptyView = createEmptyView();
        mListView.setEmptyView(mPageEmptyView);

        //初始化标题栏
        initAlphaTitleBar(view);
        //初始化完毕，从数据库中获取数据
        loadDataFromDb();

        if(needBlankTitleBar()) {
            /** 如果父fragment需要屏蔽titlebar则设置为gone，同时禁用下拉刷新功能 */
            mAlphaTitleBarView.setVisibility(View.GONE);
            mListView.setMode(Mode.DISABLED);
        } else {
            //从服务器拉取数据
            mListView.setRefreshFromStart();
        }
    }

    /**
     * 父fragment需要屏蔽titlebar
     */
    protected boolean needBlankTitleBar(){
        return false;
    }

    private void initAlphaTitleBar(View view) {
        mAlphaTitleBarView = (AlphaTitleBarView) view.findViewById(R.id.alpha_title_bar);
        mAlphaTitleBarView.setTitle(title);
        mAlphaTitleBarView.setAlphaType(AlphaTitleBarView.ALPHA_TYPE.INIT_BACK_TRANSLATE);
        // Clicking the title bar finishes the host activity; the check skips it once the fragment
        // is detached.
        mAlphaTitleBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        //监视ListView滑动
        mListView.getRefreshableView().setScrollViewCallbacks(mAlphaTitleBarView);
    }

    /**
     * Every message is consumed (returns true). Once the fragment is detached it is dropped
     * without touching views, since the handler can outlive the activity.
     */
    private UIHandlerFactory.Callback mHandlerCallback = new UIHandlerFactory.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //to protect from NPE.
            if(getActivity() == null) {
                LogUtil.e(TopicListFragment.class.getSimpleName(), "Fragment has not attached to Activity!!");
                return true;
            }
            switch (msg.what){
                // Both outcomes reset the pull header and set auto-load and footer from bHasMore.
                // With more pages the footer is hidden and scrolling to the end loads the next
                // page; otherwise the footer is shown and auto-load is off. They differ only in
                // the page state set afterwards.
                case MSG_REFRESH_COMPLETE_FAIL: //刷新数据失败
                    mListView.setRefreshState(State.RESET);
                    mListView.setAutoLoadWhenLastItemVisible(bHasMore);
                    if (bHasMore) {
                        mListView.hideFooterView();
                    } else {
                        mListView.showFooterView();
                    }
                    //设置控件状态
                    setState(STATE_NETWORK_OR_SYSTEM_ERROR);
                    break;
                case MSG_REFRESH_COMPLETE_SUCCESS: //刷新数据成功
                    mListView.setRefreshState(State.RESET);
                    mListView.setAutoLoadWhenLastItemVisible(bHasMore);
                    if (bHasMore) {
                        mListView.hideFooterView();
                    } else {
                        mListView.showFooterView();
                    }
                    //设置控件状态
                    setState(STATE_SHOW_CONTENT);
                    break;
                case MSG_UPDATE_UI: //更新UI
                    mAdapter.notifyDataSetChanged();
                default:
                    break;
            }

            return true;
        }
    };

    /**
     * Must stay below mHandlerCallback: field initializers run in text order, so moving it up
     * would pass a null callback.
     */
    private Handler mHandler = UIHandlerFactory.obtainUIHandler(mHandlerCallback);

    private void postNotifyRefreshUiCompleteFail() {
        Message msg = mHandler.obtainMessage(MSG_REFRESH_COMPLETE_FAIL);
        msg.sendToTarget();
    }

    private void postNotifyRefreshUiCompleteSuccess() {
        Message msg = mHandler.obtainMessage(MSG_REFRESH_COMPLETE_SUCCESS);
        msg.sendToTarget();
    }

    private void postNotifyDataSetChanged() {
        Message msg = mHandler.obtainMessage(MSG_UPDATE_UI);
        msg.sendToTarget();
    }

    /**
     * Message codes understood by mHandlerCallback.
     */
    private static final int MSG_UPDATE_UI                 = 0x0001;
    private static final int MSG_REFRESH_COMPLETE_FAIL     = 0x0002;
    private static final int MSG_REFRESH_COMPLETE_SUCCESS  = 0x0003;
    {
        // Bridges pull states to loading: a pull from the top reloads page 1, and a refresh from
        // the end, as with auto-load, fetches the next page. Other states are ignored.
        mOnRefreshListener = new PullToRefreshViewBase.OnRefreshListener() {
            @Override
            public void onRefreshStateChanged(State state) {
                switch (state) {
                    case REFRESH_FROM_START:
                        loadLastData();
                        break;
                    case REFRESH_FROM_END:
                        loadNextData();
                        break;
                }
            }
        };
    }

    private View mLoadingView = null;
    private PageEmptyView mPageEmptyView = null;



    /**
     * Reads only the cached rows that match both the current resource type and id, then passes
     * them to appendData with clear set and DB save off, so cached rows are not written back.
     */
    private void loadDataFromDb() {
        List<DBTopicItem> list = YlbDatabaseSession.getAppInstance().getDBTopicItemDao().queryBuilder()
                .where(DBTopicItemDao.Properties.ResType.eq(resourceType), DBTopicItemDao.Properties.ResId.eq(resourceId))
                .list();
        List<TopicModel> dataList = convertDbDataToTopicModel(list);
        appendData(true, false, dataList);
    }

    private void loadLastData() {
        loadDataFromServer(REQUEST_1ST_INDEX);
    }

    private void loadNextData() {
        loadDataFromServer(pageNo + 1);

    }

    /**
     * The page number is recorded only once its page has arrived, so after page 3 fails the next
     * pull-up asks for page 3 again.
     */
    private void loadDataFromServer(final int pageNo) {
        // Every request uses a fixed page size of 20 and 5 comments per topic, filtered by the
        // current resource.
        ApiHelper.getTopicList(pageNo, REQUEST_PAGE_SIZE, REQUEST_COMMENT_NUM, resourceType, resourceId, new ApiHelper.RequestListener<AppTopicListResp>() {
            @Override
            public void onSuccess(IMTOPDataObject request, AppTopicListResp data) {
                //拉取数据成功释放重发主题资源
                TopicRetrySender.getInstance().retrySendFailComments();
                //接口请求成功，重要：还是需要判断业务是否处理成功。
                if (data.isBusinessSuccess()) {
                    //获取response body 对象
                    AppTopicListResult topicListResult = data.getData();

                    // Counters are reset before the null check. A business success with null data
                    // therefore leaves bHasMore false, and the fail handler then shows the footer
                    // and turns auto-load off.
                    totalCount = 0;
                    bHasMore = false;
                    if (topicListResult != null) {
                        TopicListFragment.this.pageNo = pageNo;
                        List<TopicModel> dataList = topicListResult.getDataList();
                        int size = (dataList != null) ? dataList.size() : 0;
                        //获取总条数
                        totalCount = topicListResult.getCount();
                        //获取是否还有下一页
                        bHasMore = size >= REQUEST_PAGE_SIZE;

                        //添加数据响应至列表及DB中
                        appendData(pageNo == 1, true, dataList);
                        //添加完毕，通知视图刷新数据
                        postNotifyRefreshUiCompleteSuccess();
                    } else {
                        //判断接口返回数据是否为null.
                        onError(request, -1, null, null);
                    }
                } else {
                    //业务不成功，表现方式与onError方法一致.
                    onError(request, -1, null, null);
                }
            }

            @Override
            public void onError(IMTOPDataObject request, int errorCode, String errorMsg, String errorExtra) {
                // Transport errors do not touch bHasMore or pageNo, so the footer and the next
                // page number keep their previous values.
                postNotifyRefreshUiCompleteFail();
            }
        });
    }

    /** 设置数据保存页面的类型 */
    protected int getDataBindPage(){
        return 11;
    }

    /**
     * When saving, page 1 first deletes the tagged rows, and each model is then converted and
     * stamped with the current resource and tag before one batch insert or replace. The list
     * change runs on the UI thread because the adapter reads mDataList there. If the activity is
     * gone, mDataList is left as it is, but the update message is still posted.
     */
    private void appendData(final boolean clearBeforeInsert, boolean saveToDb, final List<TopicModel> dataList) {
        if (saveToDb) {
            int size;
            if (clearBeforeInsert) {
                //clear before insert
                YlbDatabaseSession.getAppInstance().getDBTopicItemDao().queryBuilder()
                        .where(DBTopicItemDao.Properties.DataBindedPage.eq(getDataBindPage()))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            }

            size = (dataList != null) ? dataList.size() : 0;
            List<DBTopicItem> topicItemList = new ArrayList<DBTopicItem>();
            for (int index = 0; index < size; index++) {
                TopicModel topicModel = dataList.get(index);
                DBTopicItem dbTopicItem = topicModel.convertToSqliteModel();
                dbTopicItem.setResId(resourceId);
                dbTopicItem.setResType(resourceType);
                dbTopicItem.setDataBindedPage(getDataBindPage());
                topicItemList.add(dbTopicItem);
            }
            //insert into DB transaction
            YlbDatabaseSession.getAppInstance().getDBTopicItemDao().insertOrReplaceInTx(topicItemList);
        }

        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (clearBeforeInsert) {
                        mDataList.clear();
                    }
                    if (dataList != null) {
                        mDataList.addAll(dataList);
                    }
                }
            });
        }

        //通知刷新数据
        postNotifyDataSetChanged();
    }

    /**
     * A null or empty DB list gives an empty model list, never null, so appendData then only
     * clears.
     */
    private List<TopicModel> convertDbDataToTopicModel(List<DBTopicItem> dbTopicItemList) {
        List<TopicModel> topicModelList = new ArrayList<TopicModel>();
        int size = (dbTopicItemList != null) ? dbTopicItemList.size() : 0;
        TopicModel topicModel;
        DBTopicItem dbTopicItem;
        for (int i = 0; i < size; i++) {
            topicModel = new TopicModel();
            dbTopicItem = dbTopicItemList.get(i);
            topicModel.parseFromDbModel(dbTopicItem);
            topicModelList.add(topicModel);
        }
        return topicModelList;
    }

    /**
     * Returns null: this list has no keyboard delegator.
     */
    @Override
    protected TopicKeyboardDelegator getTopicKeyboardDelegator() {
        return null;
    }

    @Override
    public void onTopicDeletedFromServer(long topicId, String alertMsg) {
        if (alertMsg != null && getActivity() != null){
            ToastUtils.show(getActivity(), alertMsg);
        }
        TopicModel deletedModel = null;
        for (TopicModel topicModel : mDataList) {
            if (topicModel.getTopicId() == topicId) {
                deletedModel = topicModel;
                break;
            }
        }
        if (deletedModel != null) {
            mDataList.remove(deletedModel);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onCommentDeletedFromServer(long topicId, long commentId, String alertMsg) {
        if (alertMsg != null && getActivity() != null){
            ToastUtils.show(getActivity(), alertMsg);
        }
        TopicModel topicModel = null;
        for (TopicModel model : mDataList) {
            if (model.getTopicId() == topicId) {
                topicModel = model;
                break;
            }
        }

        if (topicModel == null || topicModel.getCommentList() == null) {
            return;
        }

        List<TopicCommentModel> commentList = topicModel.getCommentList();
        TopicCommentModel targetModel = null;
        for (TopicCommentModel commentModel : commentList) {
            if (commentModel.getCommentId() == commentId) {
                targetModel = commentModel;
                break;
            }
        }
        if (targetModel != null) {
            commentList.remove(targetModel);
            notifyDataSetChanged();
        }
    }

    /**
     * Reuses the success path, which resets the pull state and footer and shows content.
     */
    @Override
    public void notifyUiRefreshCompleted() {
        postNotifyRefreshUiCompleteSuccess();
    }

    @Override
    public void notifyDataSetChanged() {
        postNotifyDataSetChanged();
    }

    /**
     * Always reports position 0 as the first visible item.
     */
    @Override
    public int searchFirstVisiablePos() {
        return 0;
    }

    @Override
    public void gotoDetailPage(long topicId, int type, boolean showSipByDefault) {
        NavController.from(this)
                .forResult(RESULT_CODE_DETAIL)
                .withExtra("id", String.valueOf(topicId))
                .withExtra("topic_type", String.valueOf(type))
                .withExtra("show_sip_by_default", String.valueOf(showSipByDefault))
                .toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_TOPIC_DETAIL.getPage()));
    }

    @Override
    public List<TopicCommentModel> getCommentListRefer(TopicModel topicModel) {
        return topicModel != null ? topicModel.getCommentList() : null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                //返回结果确认主题ID以便删除
                long topicId = -1;
                try {
                    topicId = data.getLongExtra("id", -1);
                } catch (Exception e) {
                    LogUtil.e(" " + e);
                }

                if (topicId == -1) {
                    break;
                }

                TopicModel model = null;
                for (TopicModel topicModel : mDataList) {
                    if (topicModel.getTopicId() == topicId) {
                        model = topicModel;
                        break;
                    }
                }
                if (model != null) {
                    mDataList.remove(model);
                }

                //删除数据库数据
                YlbDatabaseSession.getAppInstance().getDBTopicItemDao().queryBuilder()
                        .where(DBTopicItemDao.Properties.TopicId.eq(topicId))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();

                postNotifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Fixed action names for this list page, each beginning with the page name that utTopicGetPage
     * returns.
     */
    @Override
    public String utGetAction_topicGotoDetail() {
        return "xianliaolist_goto_detail";
    }

    @Override
    public String utGetAction_topicReply() {
        return "xianliaolist_reply";
    }

    @Override
    public String utGetAction_topicReplyShowAll() {
        return "xianliaolist_reply_show_all";
    }

    @Override
    public String utGetAction_topicLike() {
        return "xianliaolist_like";
    }

    @Override
    public String utGetAction_topicPic() {
        return "xianliaolist_pic";
    }

    @Override
    public String utGetAction_topicReplySomeone() {
        return "xianliaolist_reply_someone";
    }

    @Override
    public String utTopicGetPage() {
        return "xianliaolist";
    }

    /**
     * Tapping refresh on the empty page starts the same refresh from the top as the initial load.
     */
    private PageEmptyView createEmptyView() {
        PageEmptyView view = PageEmptyView.createView(getActivity());
        view.setOnEmptyPageRefreshListener(new PageEmptyView.OnEmptyPageRefreshListener() {
            @Override
            public void onEmptyPageRefresh() {
                mListView.setRefreshFromStart();
            }
        });
        return view;
    }

    public PageEmptyView getPageEmptyView() {
        return mPageEmptyView;
    }
    /**
     * 控件初始状态
     */
    public static final int STATE_LOADING = 0x01; //数据加载中
    public static final int STATE_NETWORK_OR_SYSTEM_ERROR = 0x02; //网络或系统错误
    public static final int STATE_SHOW_CONTENT = 0x03; //数据正常显示
    public static final int STATE_SYSTEM_ERROR = 0x04; //系统错误
    /**
     * Applies one of four page states to the loading view, empty page and pull header. Any other
     * value changes nothing.
     */
    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                mPageEmptyView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                mPageEmptyView.visibleEmptyConent(false);
                break;
            // Chooses the network or server message from the current connectivity. A toast is
            // shown only when topics are already listed; with an empty list the message reaches
            // the user through the empty page's description.
            case STATE_NETWORK_OR_SYSTEM_ERROR:
                mListView.setRefreshState(State.RESET);
                mLoadingView.setVisibility(View.GONE);
                mPageEmptyView.visibleEmptyConent(true);
                //判断当前使网络问题还是服务问题
                if (NetworkUtil.getInstance(YuleBaoApplication.getApplication()).getState() == NetworkUtil.STATE_NONE){
                    String contentOverview = getResources().getString(R.string.toast_api_error_network);
                    if (mDataList != null && mDataList.size() > 0){
                        ToastUtils.show(YuleBaoApplication.getApplication(), contentOverview);
                    }
                    mPageEmptyView.setPageDesc(contentOverview);
                    mPageEmptyView.setViewState(PageEmptyView.STATE_NET_ERROR);
                }else {
                    String contentOverview = getResources().getString(R.string.toast_api_error_server);
                    if (mDataList != null && mDataList.size() > 0){
                        ToastUtils.show(YuleBaoApplication.getApplication(), contentOverview);
                    }
                    mPageEmptyView.setPageDesc(contentOverview);
                    mPageEmptyView.setViewState(PageEmptyView.STATE_NET_ERROR);
                }
                break;
            case STATE_SHOW_CONTENT:
                mListView.setRefreshState(State.RESET);
                mLoadingView.setVisibility(View.GONE);
                // The no-topics description is set in advance, so an empty result shows it through
                // the empty page.
                String contentOverview = getResources().getString(R.string.info_no_topic_data);
                mPageEmptyView.setPageDesc(contentOverview);
                mPageEmptyView.visibleEmptyConent(true);
                break;
            // Like the network-or-system error case, but always uses the server message without
            // checking connectivity.
            case STATE_SYSTEM_ERROR:
                mListView.setRefreshState(State.RESET);
                mLoadingView.setVisibility(View.GONE);
                mPageEmptyView.visibleEmptyConent(true);
                String contentOverview1 = getResources().getString(R.string.toast_api_error_server);
                if (mDataList != null && mDataList.size() > 0){
                    ToastUtils.show(YuleBaoApplication.getApplication(), contentOverview1);
                }
                mPageEmptyView.setPageDesc(contentOverview1);
                mPageEmptyView.setViewState(PageEmptyView.STATE_NET_ERROR);
                break;
        }
    }
}
