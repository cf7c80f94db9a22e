/*
 * Shows a paged list of stars with a pull-to-refresh list, backed by a local database cache. At
 * startup, onCreate shows the rows cached under STAR_PAGE_ID, then starts a refresh from the top.
 * That refresh asks the server for page 1, and the REFRESH_FROM_END state asks for the next page.
 * Each server reply is written to the database and merged into mDataList in appendData. appendData
 * then rebuilds mBindedDataList, the list the adapter shows. UI changes after a load are sent as
 * messages to mHandler and applied in handleMessage, which calls setState to switch between the
 * content, error and empty-page views.
 */
package com.ali.yulebao.biz.star;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.ui.widgets.ext.P2rExWaveListView;
import com.ali.ui.widgets.pulltorefreshext.PullToRefreshViewBase;
import com.ali.ui.widgets.pulltorefreshext.widgets.Mode;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;
import com.ali.yulebao.biz.star.models.StarListExtraModel;
import com.ali.yulebao.biz.star.models.StarModel;
import com.ali.yulebao.biz.star.models.TopStarModel;
import com.ali.yulebao.biz.star.widgets.IOnStarListItemClickListener;
import com.ali.yulebao.bizCommon.web.WindvaneActivity;
import com.ali.yulebao.database.DBStar;
import com.ali.yulebao.database.DBStarDao;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.framework.BaseActivity;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.net.mtop.MtopHelper;
import com.ali.yulebao.net.mtop.MtopRequestCallback;
import com.ali.yulebao.net.pojo.model.ResourceTypeInfo;
import com.ali.yulebao.net.pojo.req.AppStarListRequest;
import com.ali.yulebao.net.pojo.resp.AppStarListResp;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.util.YlbPackageUtils;
import com.ali.yulebao.util.config.RemoteConfigManager;
import com.ali.yulebao.utils.NetworkUtil;
import com.ali.yulebao.utils.ToastUtils;
import com.ali.yulebao.utils.UIHandlerFactory;
import com.ali.yulebao.widget.basetitlebar.AlphaTitleBarView;
import com.ali.yulebao.widget.emptypage.PageEmptyView;
import com.ali.yulebao.widget.view.HomeBlockHeaderView;
import com.ali.yulebao.widget.view.ResourceType;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

public class StarListActivity extends BaseActivity implements UIHandlerFactory.Callback {
    private String TAG = StarListActivity.class.getSimpleName();
    /**
     * Message codes posted to mHandler and handled in handleMessage.
     */
    public static final int MSG_UPDATE_UI = 1;
    public static final int MSG_REFRESH_COMPLETE_SUCCESS = 2;
    public static final int MSG_REFRESH_COMPLETE_FAIL = 3;
    /**
     * Screen states handled by setState.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_NETWORK_OR_SYSTEM_ERROR = 2;
    public static final int STATE_SHOW_CONTENT = 3;
    public static final int STATE_SYSTEM_ERROR = 4;
    private String title = "";
    private String titleDescription = "";
    /**
     * mDataList holds every star loaded so far, in page order. mBindedDataList is what the adapter
     * shows: the same stars, plus listExtraModel at the end once the last page is in.
     */
    private List<StarModel> mDataList = new ArrayList<StarModel>();
    private List<Object> mBindedDataList = new ArrayList<Object>();
    private StartListAdapter mAdapter;
    private P2rExWaveListView mListView;
    private Context mContext;
    private LinearLayout starTop = null;
    private StarListExtraModel listExtraModel;
    /**
     * Starts this screen from any Context; no extras are needed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StarListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_star_list_layout);
        initView();
    }

    private void initView() {
        RemoteConfigManager.getInstance().getResourceInfoByType(ResourceTypeInfo.RESOURCE_STAR);

        View header = LayoutInflater.from(this).inflate(R.layout.activity_star_list_header_layout, null);

        // The header at the top of the list holds the block title and the garden entry, which
        // stays hidden until a successful load brings a top-star model.
        HomeBlockHeaderView headView = (HomeBlockHeaderView) header.findViewById(R.id.star_title);
        headView.bindData(ResourceType.STAR.getType());
        headView.hideQuestionImg();
        starTop = (LinearLayout) header.findViewById(R.id.star_top_container);
        starTop.setVisibility(View.GONE);

        mAdapter = new StartListAdapter(this);
        // The adapter is given mBindedDataList, which appendData later clears and refills before
        // it asks for a redraw.
        mAdapter.setData(mBindedDataList);
        mAdapter.setOnStarItemClickListener(mOnStarItemClickListener);
        mListView = (P2rExWaveListView) findViewById(R.id.listview);
        // The header is attached before the adapter is set, the order ListView needs on older
        // Android releases.
        mListView.getRefreshableView().addHeaderView(header);
        mListView.setAdapter(mAdapter);
        mListView.setMode(Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(mOnRefreshListener);
        // Auto-loading starts on and is later set to bHasMore in handleMessage after each load.
        mListView.setAutoLoadWhenLastItemVisible(true);
        mListView.hideFooterView();
        mLoadingView = findViewById(R.id.project_item_loading);
        mPageEmptyView = createEmptyView();// 设置emptyView
        mListView.setEmptyView(mPageEmptyView);
        mListView.setAdapter(mAdapter);
        // This must come after mListView is assigned, because the title bar registers as the
        // list's scroll callback.
        initAlphaTitleBar();
        // Cached rows show first. setRefreshFromStart then sets off the page-1 request through
        // mOnRefreshListener.
        loadDataFromDb();
        mListView.setRefreshFromStart();
    }
    private void initAlphaTitleBar() {
        AlphaTitleBarView alphaTitleBarView = (AlphaTitleBarView) findViewById(R.id.alpha_title_bar);
        title = RemoteConfigManager.getInstance().getResourceInfoByType(ResourceTypeInfo.RESOURCE_STAR).getTitle();
        alphaTitleBarView.setTitle(title);
        alphaTitleBarView.setAlphaType(AlphaTitleBarView.ALPHA_TYPE.INIT_BACK_TRANSLATE);
        // A click anywhere on the title bar closes the screen.
        alphaTitleBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mListView.getRefreshableView().setScrollViewCallbacks(alphaTitleBarView);
    }
    @Override
    protected void onResume() {
        super.onResume();
        UtUtil.enterPage("starlist", "starlist");
    }

    @Override
    protected void onPause() {
        UtUtil.leavePage("starlist");
        super.onPause();
    }
    @Override
    public boolean handleMessage(Message msg) {
        // Every message is reported as handled, including unknown codes.
        switch (msg.what) {
            case MSG_UPDATE_UI:
                mAdapter.notifyDataSetChanged();
                break;
            case MSG_REFRESH_COMPLETE_SUCCESS:
                mListView.setRefreshState(State.RESET);
                // Auto-loading stays on only while the last page came back full, so further pages
                // stop being requested once bHasMore is false.
                mListView.setAutoLoadWhenLastItemVisible(bHasMore);
                setState(STATE_SHOW_CONTENT);
                // The garden entry appears only when the setting is enabled and the reply carried
                // a top-star model. Otherwise it keeps the GONE state set in initView.
                if (SettingUtil.isFlowerStarEnabled() && null != listExtraModel && null != listExtraModel.getTopStar()) {

                    final TopStarModel starTopModel = listExtraModel.getTopStar();
                    final TextView title = (TextView) starTop.findViewById(R.id.star_top_title_text);
                    title.setText(starTopModel.getTitle());
                    final TextView comment = (TextView) starTop.findViewById(R.id.star_top_comment_text);
                    comment.setText(starTopModel.getSubTitle());
                    final TextView linkButton = (TextView) starTop.findViewById(R.id.star_top_link_btn);
                    linkButton.setText(starTopModel.getLinkLabel());
                    final ImageView iv = (ImageView) starTop.findViewById(R.id.star_top_icon);
                    ImageLoaderHelper.displayImage(starTopModel.getImgHead(), iv, ImageLoaderHelper.getOptions());
                    starTop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 花园入口点击
                            WindvaneActivity.loadUrl(getBaseContext(), starTopModel.getLinkUrl(), null);
                            UtUtil.pageAction("starlist_garden_entrance");
                        }
                    });
                    starTop.setVisibility(View.VISIBLE);
                }
                break;
            case MSG_REFRESH_COMPLETE_FAIL:
                // A failure also ends the refresh animation before the error page is chosen in
                // setState.
                mListView.setRefreshState(State.RESET);
                mListView.setAutoLoadWhenLastItemVisible(bHasMore);
                setState(STATE_NETWORK_OR_SYSTEM_ERROR);
                break;
            default:
                break;
        }
        return true;
    }

    private void postNotifyRefreshUiCompleteFail() {
        // These helpers post through mHandler, so list and state changes always take effect in
        // handleMessage.
        mHandler.obtainMessage(MSG_REFRESH_COMPLETE_FAIL).sendToTarget();
    }

    private void postNotifyRefreshUiCompleteSuccess() {
        mHandler.obtainMessage(MSG_REFRESH_COMPLETE_SUCCESS).sendToTarget();
    }

    private void postNotifyDataSetChanged() {
        mHandler.obtainMessage(MSG_UPDATE_UI).sendToTarget();
    }

    /**
     * Built when the activity object is created, before onCreate, with this activity as its
     * Callback, so messages reach handleMessage.
     */
    private Handler mHandler = UIHandlerFactory.obtainUIHandler(this);

    /**
     * 网络请求结果持久化到本地数据库并更新视图
     *
     * @param clearBeforeInsert 是否在插入前清空相应的数据集合
     * @param saveToDb          是否存储到数据库
     * @param dataList          网络请求返回数据
     */
    private void appendData(final boolean clearBeforeInsert, boolean saveToDb, final List<StarModel> dataList) {
        if (saveToDb) {
            //是否需要清除相应数据库中的数据
            if (clearBeforeInsert) {
                // A first-page load replaces the cache. Only rows tagged with STAR_PAGE_ID are
                // deleted, and then the new page is written.
                YlbDatabaseSession.getAppInstance().getDBStarDao().queryBuilder()
                    .where(DBStarDao.Properties.DataBindedPage.eq(STAR_PAGE_ID)).buildDelete().executeDeleteWithoutDetachingEntities();
            }
            // A null dataList gives zero rows, so an empty batch is written.
            int dataSize = dataList != null ? dataList.size() : 0;
            List<DBStar> dbTopicItemList = new ArrayList<DBStar>();
            StarModel item = null;
            for (int i = 0; i < dataSize; ++i) {
                item = dataList.get(i);
                DBStar dbItem = item.convertToSqliteModel();
                // Each row is tagged so that loadDataFromDb and the delete above can find this
                // screen's rows.
                dbItem.setDataBindedPage(STAR_PAGE_ID);
                dbTopicItemList.add(dbItem);
            }
            //保存到数据库中
            YlbDatabaseSession.getAppInstance().getDBStarDao().insertOrReplaceInTx(dbTopicItemList);
        }
        mAdapter.setHasMore(bHasMore);
        // The lists change on the UI thread because the adapter reads them while drawing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (clearBeforeInsert) {
                    mDataList.clear();
                }
                if (dataList != null) {
                    mDataList.addAll(dataList);
                }
                // The bound list is rebuilt in full each time, so the extra model added by an
                // earlier call never ends up in the middle.
                mBindedDataList.clear();
                mBindedDataList.addAll(mDataList);
                // Example: page 1 brings 30 stars and page 2 brings 12. The 12-star page sets
                // bHasMore to false, so the bound list is the 42 stars followed by listExtraModel.
                if (!bHasMore && null != listExtraModel) {
                    mBindedDataList.add(listExtraModel);
                }
                // The redraw goes through mHandler and runs as MSG_UPDATE_UI.
                postNotifyDataSetChanged();
            }
        });
    }

    private void loadDataFromDb() {
        List<DBStar> dbList = YlbDatabaseSession.getAppInstance().getDBStarDao().queryBuilder()
            .where(DBStarDao.Properties.DataBindedPage.eq(STAR_PAGE_ID)).list();
        List<StarModel> starList = convertDbDataToStarModel(dbList);
        appendData(true, false, starList);
    }

    private List<StarModel> convertDbDataToStarModel(List<DBStar> list) {
        List<StarModel> starList = new ArrayList<StarModel>();
        StarModel item = null;
        // A null query result gives an empty list.
        int size = list == null ? 0 : list.size();
        for (int i = 0; i < size; ++i) {
            item = new StarModel();
            item.parseFromDbModel(list.get(i));
            starList.add(item);
        }
        return starList;
    }

    private final int REQUEST_1ST_INDEX = 1;
    private int currPageNo = REQUEST_1ST_INDEX; //第一页对应在服务器页index为1
    private final int REQUEST_PAGE_SIZE = 30;
    /**
     * The key that tags this screen's rows in the star table. Every query and delete in this class
     * filters on it.
     */
    private final int STAR_PAGE_ID = 9999;//star当前访问page见
    /**
     * This starts true so that auto-loading stays on until the first reply sets it.
     */
    private boolean bHasMore = true;

    private void loadLastData() {
        // A refresh always goes back to page 1, and the reply then clears both the cache and the
        // list.
        loadDataFromServer(REQUEST_1ST_INDEX);
    }

    private void loadNextData() {
        // currPageNo only changes in onSafeUISucc, so after a failed request the same page number
        // is asked for again.
        loadDataFromServer(currPageNo + 1);
    }

    private MtopRequestCallback<AppStarListResp> starListCB = new MtopRequestCallback<AppStarListResp>(AppStarListResp.class) {
        @Override
        public boolean onSafeFinished(AppStarListResp outData, Object extra) {
            return true;
        }

        @Override
        public void onSafeUISucc(AppStarListResp outData, Object para) {
            if (outData.getData() != null) {
                // para is the page number that loadDataFromServer attached with setPara.
                currPageNo = (int) para;
                bHasMore = outData.getData().isHasNext();
                List<StarModel> resultModelList = outData.getData().getDataList();
                listExtraModel = outData.getData().getExtra();
                int dataSize = resultModelList != null ? resultModelList.size() : 0;
                // The final bHasMore comes from whether the page was full. For example, 30 items
                // gives true and 12 gives false.
                bHasMore = dataSize >= REQUEST_PAGE_SIZE ? true : false;
                // The success message is posted before appendData runs, but bHasMore is already
                // set, so handleMessage reads the final value.
                postNotifyRefreshUiCompleteSuccess();
                // Page 1 clears the stored rows and the list, and later pages are appended.
                appendData(currPageNo == REQUEST_1ST_INDEX ? true : false, true, resultModelList);
            } else {
                // A reply with no data takes the failure path, with code -1.
                onSafeUIErr(-1, null, null);
            }
        }

        @Override
        public void onSafeUIErr(int retCode, String retMsg, Object para) {
            postNotifyRefreshUiCompleteFail();
        }
    };

    private void loadDataFromServer(int pageNo) {
        AppStarListRequest request = new AppStarListRequest();  //请求的業務參數
        request.setAppVersion(YlbPackageUtils.getAppVersionCode());
        request.setPageNo(pageNo);
        request.setPageSize(REQUEST_PAGE_SIZE);
        // One callback object serves every request, and the page number goes with it so that the
        // reply knows which page it answers.
        starListCB.setPara(pageNo);
        MtopHelper.getInstance().AsyncRequestApi(request, starListCB);
    }

    private PullToRefreshViewBase.OnRefreshListener mOnRefreshListener = new PullToRefreshViewBase.OnRefreshListener() {
        @Override
        public void onRefreshStateChanged(State state) {
            // Pulling from the start reloads page 1, and REFRESH_FROM_END asks for the page after
            // currPageNo. Other states do nothing.
            switch (state) {
                case REFRESH_FROM_START:
                    loadLastData();
                    break;
                case REFRESH_FROM_END:
                    loadNextData();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Description: Star item click signal
     */
    private IOnStarListItemClickListener mOnStarItemClickListener = new IOnStarListItemClickListener() {
        @Override
        public void onItemClicked(StarModel data) {
            if (null != data) {
                // Opens the star detail page, passing the star id as a string extra named "id".
                NavController.from(StarListActivity.this).
                    withExtra("id", String.valueOf(data.getId())).
                    toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_STAR_DETAIL.getPage()));

            }
        }

        @Override
        public void onFollowClicked(StarModel data, boolean newState) {

        }
    };

    /**************************** 数据请求状态控制 start ************************************/

    private View mLoadingView = null;
    private PageEmptyView mPageEmptyView = null;

    private PageEmptyView createEmptyView() {
        PageEmptyView emptyView = PageEmptyView.createView(this);
        emptyView.setOnEmptyPageRefreshListener(new PageEmptyView.OnEmptyPageRefreshListener() {
            @Override
            public void onEmptyPageRefresh() {
                // The retry on the empty page runs the same refresh from the top as the pull
                // gesture, so page 1 is loaded again.
                mListView.setRefreshFromStart();
            }
        });
        return emptyView;
    }

    public void setState(int state) {
        // Each state sets the loading view, the empty-page content and the refresh state together.
        // The empty view is the list's empty view, so it only shows when the adapter has no rows.
        switch (state) {
            case STATE_LOADING:
                mPageEmptyView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                mPageEmptyView.visibleEmptyConent(false);
                break;
            case STATE_NETWORK_OR_SYSTEM_ERROR:
                mListView.setRefreshState(State.RESET);
                mLoadingView.setVisibility(View.GONE);
                mPageEmptyView.visibleEmptyConent(true);
                // With no network the message asks the user to check the connection. Otherwise the
                // server-error message is used.
                if (NetworkUtil.getInstance(this).getState() == NetworkUtil.STATE_NONE) {
                    // 网络异常 点击重试加载
                    String errorInfo = getResources().getString(R.string.toast_api_error_network);
                    // The toast only appears when stars are already listed. With an empty list,
                    // the empty page shows the same text instead.
                    if (null != mDataList && mDataList.size() > 0) {
                        ToastUtils.show(this, errorInfo);
                    }
                    mPageEmptyView.setPageDesc(errorInfo);
                    mPageEmptyView.setViewState(PageEmptyView.STATE_NET_ERROR);

                } else {
                    //服务器维护请稍后重试
                    String errorInfo = getResources().getString(R.string.toast_api_error_server);
                    if (null != mDataList && mDataList.size() > 0) {
                        ToastUtils.show(this, errorInfo);
                    }
                    mPageEmptyView.setPageDesc(errorInfo);
                    mPageEmptyView.setViewState(PageEmptyView.STATE_NET_ERROR);

                }
                break;
            case STATE_SHOW_CONTENT:
                mListView.setRefreshState(State.RESET);
                mLoadingView.setVisibility(View.GONE);
                // After a successful load that returned no stars, the empty page shows the no-data
                // text.
                String info = getResources().getString(R.string.info_no_data);
                mPageEmptyView.setPageDesc(info);
                mPageEmptyView.visibleEmptyConent(true);
                break;
            case STATE_SYSTEM_ERROR:
                // This state always uses the server-error message, whatever the network state.
                mListView.setRefreshState(State.RESET);
                mLoadingView.setVisibility(View.GONE);
                mPageEmptyView.visibleEmptyConent(true);
                String errorInfo = getResources().getString(R.string.toast_api_error_server);
                if (null != mDataList && mDataList.size() > 0) {
                    ToastUtils.show(this, errorInfo);
                }
                mPageEmptyView.setPageDesc(errorInfo);
                mPageEmptyView.setViewState(PageEmptyView.STATE_NET_ERROR);
                break;
            default:
                break;
        }
    }
    /**************************** 数据请求状态控制 end ************************************/
}
