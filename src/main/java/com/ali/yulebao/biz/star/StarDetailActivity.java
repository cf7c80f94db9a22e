/*
 * Shows one star's detail page: it reads the star id from the intent, shows any cached database
 * copy, then asks the server for fresh data. Both the database load and the server results pass
 * through appendData. It can rewrite this star's database rows, then sets mData on the UI thread
 * and posts a handler message. The handler's callback rebinds the header view and the list
 * adapters from mData. Touch events are observed before normal dispatch so vertical drags can show
 * or hide the category view. Follow taps send a praise update, and topic-deletion results remove
 * the topic locally.
 */
package com.ali.yulebao.biz.star;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ali.ui.widgets.ext.P2rExWaveListView;
import com.ali.ui.widgets.pulltorefreshext.PullToRefreshViewBase;
import com.ali.ui.widgets.pulltorefreshext.widgets.Mode;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;
import com.ali.utilprojects.videoplayer.VideoPlayerActivity;
import com.ali.yulebao.biz.home.adapters.WrapperAdapter;
import com.ali.yulebao.biz.star.models.ImageInfoModel;
import com.ali.yulebao.biz.star.models.StarMetaInfoModel;
import com.ali.yulebao.biz.star.models.VideoInforModel;
import com.ali.yulebao.biz.star.widgets.IOnObjectViewClickListener;
import com.ali.yulebao.biz.star.widgets.StarDetailVeticalHookerView;
import com.ali.yulebao.biz.star.widgets.StarFollowRoundView;
import com.ali.yulebao.biz.star.widgets.StarHomeView;
import com.ali.yulebao.biz.topics.TopicListAdapter;
import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.bizCommon.imageviewer.ImageViewerActivity;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.database.DBStarDetail;
import com.ali.yulebao.database.DBStarDetailDao;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.framework.BaseActivity;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.model.AppStarDetailResult;
import com.ali.yulebao.net.pojo.resp.AppResourcePraiseResp;
import com.ali.yulebao.net.pojo.resp.AppStarDetailResp;
import com.ali.yulebao.net.pojo.resp.YlbBaseResp;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.ToastUtils;
import com.ali.yulebao.utils.UIHandlerFactory;
import com.ali.yulebao.widget.basetitlebar.AlphaTitleBarView;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class StarDetailActivity extends BaseActivity {

    /**
     * Intent extra key; the value is passed as text and parseIntent turns it into a long.
     */
    public static final String KEY_STAR_ID = "id";

    /**
     * Message codes handled by mHandlerCallback: MSG_UPDATE_UI rebinds with the current adapter,
     * MSG_UPDATE_UI_WITH_NEW_META_DATA rebuilds the adapter first, and MSG_REFRESH_COMPLETE resets
     * the pull-to-refresh state.
     */
    public static final int MSG_UPDATE_UI = 1;
    public static final int MSG_REFRESH_COMPLETE = 2;
    public static final int MSG_UPDATE_UI_WITH_NEW_META_DATA = 3;


    private P2rExWaveListView mP2rExWaveListView;
    private ListView mListView;
    private StarDetailVeticalHookerView mVeticalHookerView;
    private StarHomeView starHomeView;

    /**
     * Star detail currently shown; appendData replaces it on the UI thread only with non-null
     * data, and onNewIntent clears it before reloading.
     */
    private AppStarDetailResult mData;

    AlphaTitleBarView mAlphaTitleBarView = null;

    private Context mContext;

    /**
     * First and last list positions of the topic rows inside mWrapperAdapter, or -1 for both when
     * there are no topics; recomputed after each rebind.
     */
    private int starPosOfTopic = -1;
    private int endPosOfTopic = -1;
    /**
     * Set by showCategoryView and hideCategoryView to record which state was last requested.
     */
    private boolean mIsCategoryShow = true;
    private boolean mIsTopicItemVisiable = false;

    private StarDetailWrapperAdapterMgr mStarDetailWrapperAdapterMgr;
    private WrapperAdapter mWrapperAdapter;
    /**
     * Parsed from KEY_STAR_ID and used as the key for the database query and delete, the detail
     * request and the praise request.
     */
    private long starId;

    private final int RESULT_CODE_DETAIL = 1;

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            mIsTopicItemVisiable = false;
        }
    };

    /**
     * Handles clicks from both the header view and the basic-info adapter, choosing an action by
     * the runtime type of the clicked object.
     */
    private IOnObjectViewClickListener mOnObjectViewClickListener = new IOnObjectViewClickListener() {
        @Override
        public void onObjectClicked(View view, Object object) {

            // 点击切换类型
            if (object instanceof StarHomeView.InnerNextPage) {
                hideCategoryView();
            }
            // 点击首页上的类型归类
            else if (object instanceof StarMetaInfoModel) {
                StarMetaInfoModel metaInfo = (StarMetaInfoModel) object;
                // The manager works out the first row of the tapped category within the current
                // wrapper adapter, and the list jumps straight to it.
                int firstPos = mStarDetailWrapperAdapterMgr.getMetaInfoFirstPosAndReportUt(
                        metaInfo, mWrapperAdapter);

                mListView.setSelection(firstPos);

                hideCategoryView();
            }
            // 点击图片
            else if (object instanceof ImageInfoModel) {
                UtUtil.pageAction( "stardetail_pic");
                ImageInfoModel model = (ImageInfoModel) object;
                int pos = 0;
                List<ImageInfoModel> modelList = null;

                if (modelList != null) {
                    ImageViewerActivity.start(mContext, (ArrayList<ImageInfoModel>) modelList,
                            pos, view);
                }
            }
            // 点击顶置视频，播放视频
            else if (object instanceof VideoInforModel) {
                UtUtil.pageAction("stardetail_video");
                VideoInforModel videoInforModel = (VideoInforModel) object;
                String url = videoInforModel.getVideoUrl();
                // With no URL the player is not started and a toast is shown instead.
                if (url != null) {
                    VideoPlayerActivity.start(mContext, url);
                } else {
                    ToastUtils.show(mContext, "视频链接为空");
                }
            }
        }
    };

    private PullToRefreshViewBase.OnRefreshListener mOnRefreshListener = new PullToRefreshViewBase.OnRefreshListener() {
        @Override
        public void onRefreshStateChanged(State s) {
            switch (s) {
                default:
                    break;
            }
        }
    };

    private UIHandlerFactory.Callback mHandlerCallback = new UIHandlerFactory.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returns true for every message, including codes not listed here.
            switch (msg.what) {
                case MSG_UPDATE_UI:
                    rebindData(false);
                    break;
                case MSG_REFRESH_COMPLETE:
                    mP2rExWaveListView.setRefreshState(State.RESET);
                    break;
                case MSG_UPDATE_UI_WITH_NEW_META_DATA:
                    rebindData(true);
                    break;
            }

            return true;
        }
    };

    /**
     * All post* helpers send through this handler, so rebinds and refresh resets run in
     * mHandlerCallback rather than inline in the caller.
     */
    private Handler mHandler = UIHandlerFactory.obtainUIHandler(mHandlerCallback);

    /**
     * The id is put in as a String, matching the getStringExtra read in parseIntent.
     */
    public static void start(Context context, String id) {
        Intent starDetailIntent = new Intent(context, StarDetailActivity.class);
        starDetailIntent.putExtra(KEY_STAR_ID, id);

        context.startActivity(starDetailIntent);
    }

    /**
     * The layout must be set before initViews looks up views, and parseIntent must run before
     * initViews because initViews starts loading data by starId.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_star_home_layout);
        mContext = this;

        parseIntent();
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so parseIntent reads the new intent. The previous star's data
        // is dropped and everything is reloaded for the new id.
        setIntent(intent);
        parseIntent();
        mData = null;
        loadDataFromDb();
        loadDataFromServer();
    }

    /**
     * If the intent is null, starId keeps its old value. Example: "123" gives 123, while "abc"
     * makes parseLong throw; the exception is logged and starId stays -1.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            starId = -1;

            try {
                String strStarId = intent.getStringExtra(KEY_STAR_ID);
                if (strStarId != null) {
                    starId = Long.parseLong(strStarId);
                }
            } catch (Exception e) {
                LogUtil.e(" " + e);
            }
        }
    }

    /**
     * Pull-to-refresh is disabled, and mListView is the inner list used for setSelection and for
     * the first-row checks in the touch listener. The header and adapter manager are set up before
     * the loads because the resulting rebind uses starHomeView and mStarDetailWrapperAdapterMgr.
     */
    private void initViews() {
        mVeticalHookerView = (StarDetailVeticalHookerView) findViewById(R.id.star_vertical_hooker);
        mP2rExWaveListView = (P2rExWaveListView) findViewById(R.id.listview);
        mP2rExWaveListView.setMode(Mode.DISABLED);

        mP2rExWaveListView.setOnRefreshListener(mOnRefreshListener);
        mP2rExWaveListView.setAutoLoadWhenLastItemVisible(false);
        mP2rExWaveListView.setOnScrollListener(mScrollListener);

        mListView = mP2rExWaveListView.getRefreshableView();

        initHeaderView();
        initAdapter();
        initAlphaTitleBar();

        // The cached copy is loaded first so the page can show something before the server
        // answers; the server result then replaces it.
        loadDataFromDb();
        loadDataFromServer();

        StarDetailVeticalHookerView view = (StarDetailVeticalHookerView) findViewById(R.id.star_vertical_hooker);
    }

    private void initHeaderView() {
        starHomeView = (StarHomeView) findViewById(R.id.star_home_view);
        starHomeView.setOnObjectViewClickListener(mOnObjectViewClickListener);

        // When not logged in, the tap only starts login and no praise is sent; otherwise checking
        // sends +1 and unchecking sends -1.
        starHomeView.setFollowClickListener(new StarFollowRoundView.IFollowClickListener() {
            @Override
            public void onFollowClicked(boolean isChecked) {

                UtUtil.pageAction( "stardetail_like");
                if( !LoginManager.isLogin() ){
                    LoginManager.login();
                }
                else{
                    fireUpdateStarPraise(starId, isChecked ? 1 : -1);
                }

            }
        });
    }

    /**
     * On business success, moves the local praise count by one, stores the score as iLove, then
     * writes mData back through appendData and posts a plain rebind without rebuilding the
     * adapter. Example: praise "10" with score 1 becomes "11" and iLove "1"; praise "0" with score
     * -1 becomes -1, clamped to "0". Any failure only resets the refresh state.
     */
    private void fireUpdateStarPraise(long id, final int score){
        ApiHelper.updateStarPraise(id, score, new ApiHelper.RequestListener<AppResourcePraiseResp>() {
            @Override
            public void onSuccess(IMTOPDataObject request, AppResourcePraiseResp response) {
                if( response != null && response.isBusinessSuccess()  ){
                    if( mData != null ){

                        final boolean ilove = score > 0;
                        long praiseCount = Long.valueOf(mData.getPraise());
                        if( ilove ){
                            praiseCount += 1;
                        }
                        else{
                            praiseCount -= 1;
                        }
                        // Clamp so that an unfollow never shows a negative count.
                        praiseCount = Math.max(0, praiseCount);

                        // rebindData treats only "1" as followed, so storing "-1" shows the star
                        // as not followed.
                        mData.setiLove(String.valueOf(score));
                        mData.setPraise(String.valueOf(praiseCount));

                    }
                    // If mData is null, this still deletes this star's cached rows but inserts
                    // nothing, and the rebind that follows returns early.
                    appendData(true, true, mData, false);
                    postNotifyRefreshUiComplete();
                }
                else{
                    onError(request, -1, null, null );
                }
            }

            @Override
            public void onError(IMTOPDataObject request, int errorCode, String errMsg, String extra) {
                postNotifyRefreshUiComplete();
            }
        } );
    }

    /**
     * The manager owns the topic and basic-info adapters; clicks from basic-info rows go to the
     * same listener as header clicks.
     */
    private void initAdapter() {
        mStarDetailWrapperAdapterMgr = new StarDetailWrapperAdapterMgr(this);

        // 初始化TopicListAdapter
        TopicListAdapter topicListAdapter = mStarDetailWrapperAdapterMgr.getTopicListAdapter();

        mStarDetailWrapperAdapterMgr.getBasicInfoAdapter().setOnObjectViewClickListener(mOnObjectViewClickListener);
    }

    /**
     * A tap anywhere on the title bar closes the page.
     */
    private void initAlphaTitleBar() {
        mAlphaTitleBarView = (AlphaTitleBarView) findViewById(R.id.alpha_title_bar_detail);

        mAlphaTitleBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );
    }

    private void updateFishBubbleVisibaleStatus() {

    }

    private void showFishBubble() {

    }

    private void hideFishBubble() {

    }

    /**
     * The hook view is null-checked, but starHomeView is assumed to be set by initHeaderView.
     * Showing starts the header animation and hiding stops it.
     */
    private void showCategoryView() {
        if (mVeticalHookerView != null)
            mVeticalHookerView.showCategoryView();
        mIsCategoryShow = true;
        updateFishBubbleVisibaleStatus();
        starHomeView.starAnimation();
    }

    private void hideCategoryView() {
        if (mVeticalHookerView != null)
            mVeticalHookerView.hideCategoryView();
        mIsCategoryShow = false;
        updateFishBubbleVisibaleStatus();
        starHomeView.stopAnimation();
    }

    /** UI更新有几种情形
     * 1. 当出现head 数据变化/或者list中个数发生变化
     * 2. 其它数据
     */

    private void rebindData(boolean isMetaInfoChanged) {
        // Nothing is bound until data with a meta list exists, so mWrapperAdapter stays unset
        // until then.
        if (mData == null || mData.getMetaList() == null) {
            return;
        }

        // The wrapper adapter is rebuilt only when none exists or the caller says the meta list
        // may have changed (database and server loads). Praise updates and topic removals reuse it
        // and only notify.
        if (mWrapperAdapter == null || isMetaInfoChanged) {
            mWrapperAdapter = mStarDetailWrapperAdapterMgr.createWrapperAdapter(mData.getMetaList());
            mP2rExWaveListView.setAdapter(mWrapperAdapter);
        }

        starHomeView.setName(mData.getName());
        starHomeView.setImgUrl(mData.getImgDetailBackground());
        starHomeView.setCategoryInfoList(mData.getMetaList());
        // Praise and iLove are stored as strings: praise is parsed as a long count, and only "1"
        // means followed.
        starHomeView.setFollowCount(Long.valueOf(mData.getPraise()));
        starHomeView.setIsFollowed("1".equals(mData.getiLove()));

        // New data goes to the manager before the notify so that the adapters report the new
        // content when the list asks.
        mStarDetailWrapperAdapterMgr.setData(mData);

        mWrapperAdapter.notifyDataSetChanged();

        // Done last so the topic range reflects the rows just bound.
        updateTopicPosInListView();
    }

    /**
     * Example: 3 topic rows whose sub-adapter starts at position 5 give the range 5..7.
     */
    private void updateTopicPosInListView() {
        TopicListAdapter topicListAdapter = mStarDetailWrapperAdapterMgr.getTopicListAdapter();

        int count = topicListAdapter.getCount();
        if (count > 0) {
            starPosOfTopic = mWrapperAdapter.getAdapterStarPosition(topicListAdapter);
            endPosOfTopic = starPosOfTopic + count - 1;
        } else {
            endPosOfTopic = -1;
            starPosOfTopic = -1;
        }
    }

    /**
     * Queries on the calling thread and uses only the first matching row. updateSql is false so
     * the cache is not rewritten from itself, and isMetaInfoChanged is true so the adapter is
     * built for this data.
     */
    private void loadDataFromDb() {
        List<DBStarDetail> dbList = YlbDatabaseSession.getAppInstance().getDBStarDetailDao().queryBuilder().where(DBStarDetailDao.Properties.StarId.eq(starId)).list();
        List<AppStarDetailResult> list = convertDbDataModel(dbList);
        if( list != null && list.size() > 0 ){
            appendData(true, false, list.get(0), true);
        }
    }

    private void loadLastData() {

        loadDataFromServer();

    }

    /**
     * When updateSql is set, it optionally deletes every cached row for starId, then inserts or
     * replaces the converted data; this database work runs on the calling thread. Only the mData
     * swap and the message posting are moved to the UI thread. Null data leaves mData as it was
     * but still posts the rebind message.
     */
    private void appendData(final boolean clearSqlRemain, boolean updateSql,
            final AppStarDetailResult data,
            final boolean isMetaInfoChanged) {
        if (updateSql) {
            if( clearSqlRemain ){
                YlbDatabaseSession.getAppInstance().getDBStarDetailDao().queryBuilder()
                        .where(DBStarDetailDao.Properties.StarId.eq(starId)).buildDelete().executeDeleteWithoutDetachingEntities();
            }
            if( data != null) {
                YlbDatabaseSession.getAppInstance().getDBStarDetailDao().insertOrReplace( data.convertToSqliteModel() );
            }
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if( data != null ){
                    mData = data;
                }

                if (isMetaInfoChanged) {
                    postNotifyDataSetChangedWithNewMeta();
                } else {
                    postNotifyDataSetChanged();
                }
            }
        });
    }

    /**
     * A null input gives an empty list, which loadDataFromDb treats as no cache.
     */
    private List<AppStarDetailResult> convertDbDataModel(List<DBStarDetail> list) {
        List<AppStarDetailResult> convertedList = new ArrayList<AppStarDetailResult>();
        int size = list != null ? list.size() : 0;
        for(int i=0; i<size; i++ ){
            AppStarDetailResult item = new AppStarDetailResult();
            item.parseFromDbModel(list.get(i));
            convertedList.add(item);
        }
        return convertedList;
    }

    /**
     * Successful data is cached and triggers an adapter rebuild. A business failure or missing
     * data is routed to onError, which hands the code to ApiHelper.handleError and resets the
     * refresh state.
     */
    private void loadDataFromServer() {
        ApiHelper.getStarDetail(starId, new ApiHelper.RequestListener<AppStarDetailResp>() {
            @Override
            public void onSuccess( IMTOPDataObject request, AppStarDetailResp response) {
                if( response.isBusinessSuccess() ){
                    YlbBaseResp.YlbBaseData<AppStarDetailResult> yla = response.getData();
                    if( yla != null ){
                        appendData(true, true, yla.getResultObject(), true);
                        postNotifyRefreshUiComplete();
                    }
                    else{
                        onError(request, -1, null, null);
                    }
                }
                else{
                    onError(request, -1, null, null );
                }
            }

            @Override
            public void onError(IMTOPDataObject request, int errorCode, String errMsg, String extra) {
                ApiHelper.handleError(errorCode);
                postNotifyRefreshUiComplete();
            }
        } );
    }

    /**
     * All three post helpers only queue a message, so the work runs later in mHandlerCallback.
     */
    private void postNotifyRefreshUiComplete() {
        mHandler.obtainMessage(MSG_REFRESH_COMPLETE).sendToTarget();
    }

    private void postNotifyDataSetChanged() {
        mHandler.obtainMessage(MSG_UPDATE_UI).sendToTarget();
    }


    private void postNotifyDataSetChangedWithNewMeta() {
        mHandler.obtainMessage(MSG_UPDATE_UI_WITH_NEW_META_DATA).sendToTarget();
    }

    /**
     * While the hook view is animating a switch, every touch is swallowed without dispatch.
     * Otherwise the listener sees each event first, its result is ignored, and normal dispatch
     * follows.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mVeticalHookerView != null && mVeticalHookerView.isSwitchAnimating()) {
            return false;
        }

        mVerticalInterceptTouchListner.onInterceptTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private VerticalInterceptTouchListner mVerticalInterceptTouchListner = new VerticalInterceptTouchListner();

    /**
     * Records where a gesture starts in raw screen coordinates and compares each MOVE against it.
     * Example: a down at y=300 and a move to y=360 is 60 px down, which is over TOUCH_MAX, so the
     * category shows if the list is at its top. A move to y=240 is 60 px up and hides it.
     */
    private class VerticalInterceptTouchListner implements StarDetailVeticalHookerView.OnInterceptTouchListener {

        private int downX;
        private int downY;

        private final int TOUCH_MAX = 50;

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:

                // If no start was recorded (reset to -1 by another action), the first MOVE becomes
                // the start; a coordinate of 0 is also treated as missing.
                if (downX <= 0 || downY <= 0) {
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                }

                int endX = (int) event.getRawX();
                int endY = (int) event.getRawY();

                int endPos = mListView.getFirstVisiblePosition();
                boolean isFirstItemTotalShow = false;

                // The first row counts as fully shown only when position 0 is first visible and
                // its top is not above the list's own top value.
                if (endPos == 0) {
                    View v = mListView.getChildAt(0);

                    if (v != null) {
                        isFirstItemTotalShow = (v.getTop() >= mListView.getTop()) ? true : false;
                    }

                }

                // This check runs on every MOVE past the threshold during one drag, so
                // canShowCategory and canHideCategory decide whether a switch really happens.
                if (endY - downY > TOUCH_MAX && isFirstItemTotalShow) {

                    if (mVeticalHookerView.canShowCategory()) {
                        showCategoryView();
                    }
                } else if (downY - endY > TOUCH_MAX) {
                    if (mVeticalHookerView.canHideCategory()) {
                        hideCategoryView();
                    }
                }

                break;

            // Up, cancel and any other action clear the start point so the next MOVE re-anchors.
            default:
                downX = -1;
                downY = -1;
                break;
            }

            // Always false: events are only observed here, never consumed.
            return false;
        }
    }

    /* (non-Javadoc)
     * @see com.ali.yulebao.framework.BaseActivity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        // Switches on the result code alone, so any child returning RESULT_OK is handled here. A
        // null data intent makes getLongExtra throw; that is caught and logged, and topicId stays
        // -1.
        switch ( resultCode ) {
        case RESULT_OK:
            //删除话题
            long topicId = -1;
            try {
                topicId = data.getLongExtra( "id", -1 );
            } catch ( Exception e ) {
                LogUtil.e(" " + e);
            }
            // Only positive ids are handled. The first topic with a matching id is removed from
            // mData's list in place and a plain rebind is posted; the cached database row is not
            // changed here.
            if( topicId > 0 ) {
                //如果当前停留页面恰好停留在removed id的话题详情页上。则拿到后，在页面中删除对应的元素。
                if( mData != null ) {
                    if( mData.getDataMap() != null ) {
                        if( mData.getDataMap().getTopic() != null
                                && mData.getDataMap().getTopic().getDataList() != null ) {
                            List<TopicModel> list = mData.getDataMap().getTopic().getDataList();
                            
                            TopicModel after = null;
                            for( TopicModel item : list ) {
                                if( item.getTopicId() == topicId ) {
                                    after = item;
                                    break;
                                }
                            }
                            
                            if( after != null ) {
                                list.remove( after );
                                postNotifyDataSetChanged();
                            }
                        }
                    }
                }
            }
            break;
        }
    }

}
