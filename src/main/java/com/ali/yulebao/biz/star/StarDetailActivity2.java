/*
 * Shows one star's detail page: a header image with like and flower buttons, above a tab pager
 * that holds a home tab, a topic tab and, when the flower setting is on, a ranking tab. The star
 * id comes from the launching Intent. Cached rows from the local database are shown first, then a
 * server request replaces them and rewrites the cache; both paths go through appendData, which
 * sets mData and posts the header and fragment refreshes. A DragAnimationLayout slides the tab
 * pager over the header. The loading icon's pull callbacks move and scale the header and animate
 * it back on release, and a finished pull reloads from the server.
 */
package com.ali.yulebao.biz.star;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.yulebao.biz.star.fragment.StarDetailGardenFragment;
import com.ali.yulebao.biz.star.fragment.StarDetailHomeFragment;
import com.ali.yulebao.biz.star.models.AppShareModel;
import com.ali.yulebao.biz.star.models.ImageInfoModel;
import com.ali.yulebao.biz.star.widgets.StarDetailTabLayout;
import com.ali.yulebao.biz.topics.TopicListForStarFragment;
import com.ali.yulebao.bizCommon.imageviewer.ImageViewerActivity;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.bizCommon.photopicker.utils.PhotoPickerUtils;
import com.ali.yulebao.bizCommon.share.DataParcel;
import com.ali.yulebao.bizCommon.web.WindvaneActivity;
import com.ali.yulebao.database.DBStarDetail;
import com.ali.yulebao.database.DBStarDetailDao;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.framework.BaseActivity;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.framework.tabpager.TabPagerChangedListener;
import com.ali.yulebao.framework.tabpager.TabPagerFragment;
import com.ali.yulebao.framework.tabpager.TabPagerLayout;
import com.ali.yulebao.framework.tabpager.TabPagerTabLayout;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.model.AppStarDetailFlowerResult;
import com.ali.yulebao.net.pojo.model.AppStarDetailResult;
import com.ali.yulebao.net.pojo.resp.AppResourcePraiseResp;
import com.ali.yulebao.net.pojo.resp.AppStarDetailFlowerResp;
import com.ali.yulebao.net.pojo.resp.AppStarDetailResp;
import com.ali.yulebao.net.pojo.resp.YlbBaseResp;
import com.ali.yulebao.util.FormatUtil;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.StringUtils;
import com.ali.yulebao.utils.ToastUtils;
import com.ali.yulebao.utils.thread.NewRunnable;
import com.ali.yulebao.utils.thread.SingleHandler;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.ali.yulebao.widget.basetitlebar.AlphaTitleBarView;
import com.ali.yulebao.widget.loading.LoadingIconView;
import com.alibaba.wireless.omni.layout.anim.DragAnimationLayout;
import com.alibaba.wireless.omni.layout.anim.OneAnimationLayout;
import com.alibaba.wireless.omni.layout.listener.AnimationLayoutChangedListener;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Acts as the click and touch listener for the header views and as the loading icon's listener, so
 * pull-to-refresh gestures on the header drive both the gesture detector and the loading icon.
 */
public class StarDetailActivity2 extends BaseActivity implements View.OnClickListener, View.OnTouchListener, LoadingIconView.OnLoadIconViewChangeListener {
    //刷新后大头视觉高度与屏幕的比例
    private final static float STAR_BIG_HEAD_SIZE_OF_SCREEN = 0.63f;
    /**
     * Intent extra key; the value is read as a string and parsed to a long in parseIntent.
     */
    private final static String KEY_STAR_ID = "id";
    /**
     * Handler message that opens the image viewer for the tapped header; it is posted with a delay
     * so repeated taps collapse into one.
     */
    private final static int MESSAGE_ID_CLICK = 100;
    /**
     * Handler message that starts the loading animation after the page is first created.
     */
    private final static int MESSAGE_ID_LOADING = 200;
    /**
     * Delay before a header tap opens the viewer; a later tap inside this window replaces the
     * pending one.
     */
    private static final long DELAY_MILLIS = 150;
    /**
     * Minimum vertical fling distance in pixels before an upward fling scrolls the pager to the
     * top.
     */
    private final static int MIN_MOVE_PIX = 100;

    //是否是从魅族webview中加载出来的

    private boolean isFromMeiZuWebView = false;
    //上下滑动View模型
    private OneAnimationLayout.TouchViewModel mTouchViewModel = null;
    //旧的tab和head layout的移动高度
    private float oldTabTransY = 0f;
    /**
     * Positions reached during the current pull, written by onLoadingProcess and animated back to
     * the old values in onLoadingTouchActionUp.
     */
    private float newTabTransY = 0f;
    private float oldHeadTransY = 0f;
    private float newHeadTransY = 0f;
    /**
     * Header scale reached during the current pull; 1 means no scale animation is needed on
     * release.
     */
    private float newScale = 1f;
    //标识是否是第一次打开页面或刷新
    private boolean isFirstRefeash = true;
    //标识是否还在下拉刷新loading
    private boolean isLoading = true;
    //上下滑动容器
    private DragAnimationLayout layoutContainer = null;
    //大头视觉容器
    private RelativeLayout btnContianer = null;
    //大头按钮-送Flower
    private LinearLayout flowerBtn = null;
    //大头按钮-点赞
    private LinearLayout likeBtn = null;

    /**
     * Count labels inside the like and flower buttons; like's selected state doubles as the
     * "already liked" flag in onClick.
     */
    private TextView like;
    private TextView flower;

    //TAB栏
    private TabPagerLayout tab = null;
    //标题栏
    private AlphaTitleBarView title = null;
    //大头视觉图片
    private ImageView head = null;

    //首页Fragment
    private StarDetailHomeFragment home = null;
    //说说Fragment
    private TopicListForStarFragment topic = null;
    //排行榜Fragment
    private StarDetailGardenFragment garden = null;

    /**
     * Feeds header touches so that upward flings and single taps are detected.
     */
    private GestureDetector onFlingGesture = null;
    private LoadingIconView loading = null;



    /**
     * Latest star detail, from either the database or the server; the header UI, the fragments and
     * the like and flower counters all read and change this object.
     */
    private AppStarDetailResult mData;
    /**
     * Star id from the Intent; -1 when the extra is missing or does not parse.
     */
    private long starId;


    /**
     * Order matters: parseIntent sets starId before both loads use it, and initViews must run
     * first because appendData touches the views and fragments it creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_home_layout);
        parseIntent();
        initViews();
        loadDataFromDb();
        loadDataFromServer();

        // For the special webview launch, the loading icon's animation is turned off. Otherwise
        // the loading spinner is started 500 ms later through the handler.
        if (isFromMeiZuWebView) {
            loading.setIsShowAnim(false);
        } else {
            handler.sendEmptyMessageDelayed(MESSAGE_ID_LOADING, 500);
        }

    }

    /**
     * Reports page entry and exit to the tracking utility under the same page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UtUtil.enterPage("stardetail", "stardetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UtUtil.leavePage("stardetail");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first because parseIntent reads getIntent(). starId and the source flag
        // are re-read here, and the data for that star is loaded again.
        setIntent(intent);
        parseIntent();
        loadDataFromDb();
        loadDataFromServer();
    }

    @Override
    public void onClick(View view) {
        // Each button registered in initViews is dispatched here by view id; any other id, such as
        // the title bar's back area, closes the activity.
        switch (view.getId()) {

            case R.id.star_detail_btn_container:

                break;
            // Tapping the header does nothing until data exists. Any pending open is removed
            // before a new delayed message is posted, so only the last tap within 150 ms opens the
            // viewer.
            case R.id.star_detail_big_head:
                if (mData != null) {
                    handler.removeMessages(MESSAGE_ID_CLICK);
                    Message msg = handler.obtainMessage(MESSAGE_ID_CLICK);
                    msg.obj = view;
                    handler.sendMessageDelayed(msg, DELAY_MILLIS);
                }
                break;
            // Sending a flower requires login; when the user is logged out, the login flow starts
            // and nothing is sent.
            case R.id.star_detail_flower_btn://赠送按钮
                if (!LoginManager.isLogin()) {
                    LoginManager.login();
                } else {
                    fireUpdateStarFlower();
                    UtUtil.pageAction("stardetail_flowers");
                }
                break;
            // The like toggles at once, before the server answers: the request sends -1 when the
            // button is already selected and +1 otherwise. mData's iLove and praise are updated to
            // match. For example, praise "41" with no like becomes 42 with iLove "1", the text
            // turns red, and a fan toast is shown.
            case R.id.star_detail_like_btn://点赞按钮
                if (!LoginManager.isLogin()) {
                    LoginManager.login();
                } else {
                    if (mData != null) {
                        long praise = Long.valueOf(mData.getPraise());
                        fireUpdateStarPraise(starId, like.isSelected() ? -1 : 1);
                        if (like.isSelected()) {
                            likeBtn.setSelected(false);
                            like.setSelected(false);
                            like.setTextColor(0xffffffff);
                            mData.setiLove("0");
                            praise -= 1;
                        } else {
                            likeBtn.setSelected(true);
                            like.setSelected(true);
                            like.setTextColor(0xfffe3b3f);
                            mData.setiLove("1");
                            praise += 1;
                            ToastUtils.show(this,"恭喜你成为"+mData.getName()+"的粉丝");
                        }
                        mData.setPraise(String.valueOf(praise));
                        like.setText(" " + FormatUtil.getYlbFormattedCount(praise));
                        UtUtil.pageAction("stardetail_like");
                    }
                }

                break;
            // Share text defaults to strings built from the star name and a link that carries the
            // star id. Each non-empty field in the server's share info replaces its default, and a
            // server link gets "&share=1" appended. The parcel is then handed to the share page
            // with transitions turned off.
            case R.id.view_right:
                if (mData != null) {
                    String strTitle = mData.getName() + "粉丝集中营";
                    String strMessage = strTitle + "，快来和我们一起围观舔屏吧~\n";
                    String shareUrl = "http://share.example/star/detail.htm?share=1&id=" + starId;
                    String imgUrl = "";

                    if (mData.getExtra() != null && mData.getExtra().getShareInfo() != null) {
                        AppShareModel share = mData.getExtra().getShareInfo();
                        if (!StringUtils.isEmpty(share.getTitle())) {
                            strTitle = share.getTitle();
                        }
                        if (!StringUtils.isEmpty(share.getContent())) {
                            strMessage = share.getContent();
                        }
                        if (!StringUtils.isEmpty(share.getLinkUrl())) {
                            shareUrl = share.getLinkUrl() + "&share=1";
                        }
                        if (!StringUtils.isEmpty(share.getImgUrl())) {
                            imgUrl = share.getImgUrl();
                        }
                    }

                    DataParcel mDataParcel = new DataParcel();
                    mDataParcel.setTitle(strTitle);
                    mDataParcel.setMessage(strMessage);
                    mDataParcel.setUrl(WindvaneActivity.formatShareTargetUrl(shareUrl));
                    mDataParcel.setImgPath(imgUrl);
                    mDataParcel.setImgUrl(imgUrl);
                    mDataParcel.setType(100);
                    NavController.from(this)
                            .withExtra("data_parcel", mDataParcel)
                            .disableTransition()
                            .toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_SHARE.getPage()));
                    UtUtil.pageAction("stardetail_share");
                }
                break;
            default:
                finish();
                break;
        }

    }

    /**
     * Returns false so the touch still reaches the view's normal click handling after the gesture
     * detector and the loading icon have seen it.
     */
    @Override
    public boolean onTouch(View view, MotionEvent e) {
        onFlingGesture.onTouchEvent(e);
        loading.onTouch(view, e);
        return false;
    }

    /**
     * The share button is hidden while a pull refresh is in progress and shown again when loading
     * stops; isLoading lets the first scroll change finish the loading state.
     */
    @Override
    public void onLoadingStart() {
        isLoading = true;
        title.setShareViewVisible(false);
    }

    /**
     * A completed pull triggers a full reload, including the topic list.
     */
    @Override
    public void onLoadingSucess() {
        loadDataFromServer();
    }

    @Override
    public void onLoadingStop() {
        title.setShareViewVisible(true);
    }

    /**
     * Pull distance maps to scale as 1 + percent/1000. percent 100 gives 1.1, which is applied;
     * percent 200 gives exactly 1.2, which fails the strict bound, so the scale only changes
     * inside the open range 1 to 1.2.
     */
    @Override
    public void onLoadingProcess(float percent) {
        //可以加上一点scale效果
        float scale = 1f + percent / 1000f;
        if (scale > 1 && scale < 1.2f) {
            head.setScaleX(scale);
            head.setScaleY(scale);
            newScale = scale;
        }


        // Tab and header both move by half the pull distance. The new positions are saved relative
        // to their resting offsets so release can animate from them.
        tab.setTranslationY(percent / 2);
        btnContianer.setTranslationY(percent / 2);

        newTabTransY = oldTabTransY + percent / 2;
        newHeadTransY = oldHeadTransY + percent / 2;
    }

    /**
     * On release, each part that moved animates the absolute "y" property from its pulled position
     * back to its resting one. The header takes 280 ms; the tab and the scale take 250 ms. Parts
     * whose values never moved past their reset values are skipped.
     */
    @Override
    public void onLoadingTouchActionUp() {
        if (newHeadTransY > 0) {
            ObjectAnimator transY2Anim = ObjectAnimator.ofFloat(btnContianer, "y", newHeadTransY, oldHeadTransY);
            transY2Anim.setInterpolator(new AccelerateInterpolator());
            transY2Anim.setDuration(280);
            transY2Anim.start();
        }

        if (newTabTransY > 0) {
            if (oldTabTransY > 0) {
                ObjectAnimator transY1Anim = ObjectAnimator.ofFloat(tab, "y", newTabTransY, oldTabTransY);
                transY1Anim.setInterpolator(new AccelerateInterpolator());
                transY1Anim.setDuration(250);
                transY1Anim.start();
            }
        }

        if (newScale > 1) {
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(head, "scaleX", newScale, 1f);
            scaleXAnim.setInterpolator(new AccelerateInterpolator());
            scaleXAnim.setDuration(250);
            scaleXAnim.start();
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(head, "scaleY", newScale, 1f);
            scaleYAnim.setInterpolator(new AccelerateInterpolator());
            scaleYAnim.setDuration(250);
            scaleYAnim.start();
        }
    }

    /**
     * Resets the pull state at the start of each touch so a release without movement animates
     * nothing.
     */
    @Override
    public void onLoadingTouchActionDown() {
        newHeadTransY = 0;
        newTabTransY = 0;
        newScale = 1;
    }

    /**
     * starId is reset to -1 before parsing, so a new Intent without a valid id never keeps the
     * previous star's id. A parse failure is logged and leaves -1.
     */
    private void parseIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            starId = -1;
            try {
                String strStarId = intent.getStringExtra(KEY_STAR_ID);
                // True only when the "f" extra is non-empty and the device brand or manufacturer
                // string contains the fixed name.
                isFromMeiZuWebView = !StringUtils.isEmpty(intent.getStringExtra("f")) && (android.os.Build.BRAND.contains("Meizu") || android.os.Build.MANUFACTURER.contains("Meizu"));
                if (strStarId != null) {
                    starId = Long.parseLong(strStarId);
                }
            } catch (Exception e) {
                LogUtil.e(" " + e);
            }
        }
    }

    /**
     * Finds the views, wires the listeners, builds the tabs and sizes the tab pager and header
     * from the screen height.
     */
    private void initViews() {
        layoutContainer = (DragAnimationLayout) findViewById(R.id.star_detail_layout_container);
        head = (ImageView) findViewById(R.id.star_detail_big_head);
        title = (AlphaTitleBarView) findViewById(R.id.alpha_title_bar_detail);
        btnContianer = (RelativeLayout) findViewById(R.id.star_detail_btn_container);
        flower = (TextView) findViewById(R.id.star_detail_flower);
        flowerBtn = (LinearLayout) findViewById(R.id.star_detail_flower_btn);
        like = (TextView) findViewById(R.id.star_detail_like);
        likeBtn = (LinearLayout) findViewById(R.id.star_detail_like_btn);
        tab = (TabPagerLayout) findViewById(R.id.star_detail_tab_pager);
        loading = (LoadingIconView) findViewById(R.id.star_detail_loading);
        loading.setOnLoadIconViewChangeListener(this);

        title.setOnClickListener(this);
        btnContianer.setOnClickListener(this);
        btnContianer.setOnTouchListener(this);
        flowerBtn.setOnClickListener(this);
        likeBtn.setOnClickListener(this);

        //动画效果
        mTouchViewModel = new OneAnimationLayout.TouchViewModel();
        mTouchViewModel.setMode(OneAnimationLayout.Mode.PULL_FROM_BOTTOM);
        mTouchViewModel.setTouchView(tab);
        mTouchViewModel.setAdapterView(tab);
        mTouchViewModel.setAdapterOutView((RelativeLayout) findViewById(R.id.star_detail_real_container));
        mTouchViewModel.setDistance(btnContianer);
        mTouchViewModel.setOnInterceptMoveEventListener(moveListener);
        mTouchViewModel.setAnimationLayoutChangedListener(animListener);
        layoutContainer.addTouchView(mTouchViewModel);
        //添加回退效果
        onFlingGesture = new GestureDetector(this, new GestureDetectorListener());


        // The tab list always holds home and topic. Ranking is added only when the flower setting
        // is on, so tab index 2 exists only in that case.
        TabPagerLayout pager = (TabPagerLayout) findViewById(R.id.star_detail_tab_pager);
        //初始化首页
        home = new StarDetailHomeFragment();
        //初始化说说
        topic = new TopicListForStarFragment();
        //初始化排行榜
        garden = new StarDetailGardenFragment();
        List<TabPagerTabLayout> data = new ArrayList<TabPagerTabLayout>();
        TabPagerTabLayout item = new StarDetailTabLayout(this);
        item.initTabPagerItem(null, "主页", null, home, false, false, true, false);
        data.add(item);
        TabPagerTabLayout item1 = new StarDetailTabLayout(this);
        item1.initTabPagerItem(null, "说说", null, topic, false, false, true, false);
        data.add(item1);

        if (SettingUtil.isFlowerStarEnabled()) {
            TabPagerTabLayout item2 = new StarDetailTabLayout(this);
            item2.initTabPagerItem(null, "排行榜", null, garden, false, false, true, false);
            data.add(item2);
        }
        pager.setTabItems(data);
        pager.initTabPager();
        pager.addTabChangerListener(new TabPagerChangedListener() {

            // Page 0 and page 2 hand the current mData to their fragments. Page 1 only records the
            // page action, because the topic list is requested in loadDataFromServer.
            @Override
            public void onTabChanged(int page) {
                switch (page) {
                    case 0:
                        home.requestData(mData);
                        UtUtil.pageAction("stardetail_starhome");
                        break;
                    case 1:
                        UtUtil.pageAction("stardetail_xianliao");
                        break;
                    case 2:
                        garden.requestData(mData);
                        UtUtil.pageAction("stardetail_starcharts");
                        break;
                }
            }
        });

        // Usable height is the screen minus the status bar. The tab pager fills it below the title
        // bar. For a 1920 px screen, a 60 px status bar and a 150 px title bar: screenSize is
        // 1860, the tab height is 1710, the header height is (int)(1860*0.63 - 150) = 1021, the
        // tab's resting offset is 1171.8, and the header's resting offset is 152.
        int screenSize = ScreenUtils.ScreenHeight - ScreenUtils.StatusBarHeight;
        int alpheTitleHeight = (int) getResources().getDimension(R.dimen.alpha_title_bar_height);

        LinearLayout.LayoutParams para1 = (LinearLayout.LayoutParams) tab.getLayoutParams();
        if (para1 == null) {
            para1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }
        para1.height = screenSize - alpheTitleHeight;
        tab.setLayoutParams(para1);

        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) btnContianer.getLayoutParams();
        if (para == null) {
            para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }

        para.height = (int) (screenSize * STAR_BIG_HEAD_SIZE_OF_SCREEN - alpheTitleHeight);
        oldTabTransY = screenSize * STAR_BIG_HEAD_SIZE_OF_SCREEN;
        oldHeadTransY = alpheTitleHeight + 2;
        btnContianer.setLayoutParams(para);
        //重置标题
        title.setAlphaValue(0);
        title.setShareViewVisible(true);

        //设置默认tab
        pager.setCurrentTab(1);

        if (SettingUtil.isFlowerStarEnabled()) {
            flowerBtn.setVisibility(View.VISIBLE);
        } else {
            flowerBtn.setVisibility(View.GONE);
        }

    }

    //主要用于解决当Fragment正在屏幕内滑动时，DragAnimationLayout不能允许拦截事件
    private OneAnimationLayout.OnInterceptMoveEventListener moveListener = new OneAnimationLayout.OnInterceptMoveEventListener() {
        // Only the PULL_FROM_TOP mode is checked. The drag is reported as draggable exactly when
        // the current fragment cannot pull from its start. Every other mode returns false.
        @Override
        public boolean isViewDraggable(View v, OneAnimationLayout.Mode mode) {
            if (mode == OneAnimationLayout.Mode.PULL_FROM_TOP) {
                TabPagerFragment item = tab.getCurrentFragment();
                return !item.canPullFromStart();

            }
            return false;
        }
    };

    //布局变化监听
    private AnimationLayoutChangedListener animListener = new AnimationLayoutChangedListener() {
        // Alpha comes from the scroll offset as a fraction of the screen height. On a 1920 px
        // screen, t = -480 gives 0.25, so the title alpha is 0.45 and the header alpha is 0.7. The
        // offset goes to the first of ranking, topic or home that reports it is shown.
        @Override
        public void onScrollChanged(float l, float t, float oldl, float oldt) {
            float alphe = Math.abs(t / (float) ScreenUtils.ScreenHeight);
            title.setAlphaValue(1.8f * alphe);
            head.setAlpha((1 - 1.2f * alphe));
            if (garden.isShowInTab()) {
                garden.onHeightChange(t);
            } else if (topic.isShowInTab()) {
                topic.onHeightChange(t);
            } else if (home.isShowInTab()) {
                home.onHeightChange(t);
            }
            // The first scroll change during loading finishes the loading icon and clears the
            // flag.
            if (isLoading) {
                loading.finishLoading();
                isLoading = false;
            }

        }
    };

    /**
     * Shows the first cached row for this star, if any, without writing it back. The return value
     * tells whether a cached row was found.
     */
    private boolean loadDataFromDb() {
        boolean hasData = false;

        List<DBStarDetail> dbList = YlbDatabaseSession.getAppInstance().getDBStarDetailDao().queryBuilder().where(DBStarDetailDao.Properties.StarId.eq(starId)).list();
        List<AppStarDetailResult> modelList = convertDbDataModel(dbList);
        if (modelList != null && modelList.size() > 0) {
            appendData(false, false, modelList.get(0), true);
            hasData = true;
        }
        return hasData;
    }

    /**
     * A null list is treated as empty, so the result is never null. Each row is parsed into a
     * fresh model in list order.
     */
    private List<AppStarDetailResult> convertDbDataModel(List<DBStarDetail> list) {
        List<AppStarDetailResult> modelList = new ArrayList<AppStarDetailResult>();
        int size = (list != null) ? (list.size()) : (0);
        for (int i = 0; i < size; i++) {
            AppStarDetailResult item = new AppStarDetailResult();
            item.parseFromDbModel(list.get(i));
            modelList.add(item);
        }
        return modelList;
    }

    /**
     * When saving, the star's cached rows are deleted first if asked, then the new data is
     * inserted or replaced. mData is set before the posted work runs, so that work always reads
     * the newest data.
     */
    private void appendData(boolean clearBeforeInsert, final boolean saveToDb, final AppStarDetailResult data, final boolean updateMetaData) {
        if (saveToDb) {
            if (clearBeforeInsert) {
                YlbDatabaseSession.getAppInstance().getDBStarDetailDao()
                        .queryBuilder().where(DBStarDetailDao.Properties.StarId.eq(starId)).buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            }

            if (data != null) {
                YlbDatabaseSession.getAppInstance().getDBStarDetailDao().insertOrReplace(data.convertToSqliteModel());
            }

        }

        this.mData = data;
        SingleHandler.getInstance(true).post(new NewRunnable() {
            @Override
            public void runInTryCatch() {
                // The first call made without saving, which is the cache load in onCreate, only
                // clears the flag and skips the fragment refresh. Later calls, and any save from
                // the server, refresh the home and ranking fragments that are shown.
                if (isFirstRefeash && !saveToDb) {
                    isFirstRefeash = false;
                } else {
                    if (home.isShowInTab()) {
                        //刷新数据
                        home.requestData(mData);
                    }

                    if (garden.isShowInTab()) {
                        //刷新数据
                        garden.requestData(mData);
                    }
                }
            }
        });

        //更新头部信息
        UpdateHeaderUI();
    }

    /**
     * Reads mData when the posted runnable runs, not when it is posted. iLove "1" selects the like
     * button and colors its label red; any other value resets it to white.
     */
    private void UpdateHeaderUI() {
        SingleHandler.getInstance(true).post(new NewRunnable() {
            @Override
            public void runInTryCatch() {

                //更新头部点赞状态
                if ("1".equals(mData.getiLove())) {
                    likeBtn.setSelected(true);
                    like.setSelected(true);
                    like.setTextColor(0xfffe3b3f);
                } else {
                    likeBtn.setSelected(false);
                    like.setSelected(false);
                    like.setTextColor(0xffffffff);
                }
                //更新头部点赞信息
                like.setText(" " + FormatUtil.formatNumString(mData.getPraise()));
                //更新头部刷花信息
                flower.setText(" " + FormatUtil.formatNumString(mData.getFlowers()));

                title.setTitle(mData.getName());

                // The loaded background fills the header with center crop. On failure, a
                // placeholder is shown at its natural size, centered.
                ImageLoaderHelper.loadImage(mData.getImgDetailBackground(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        ViewGroup.LayoutParams para = head.getLayoutParams();
                        if (para == null) {
                            para = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                        }
                        para.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        para.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        head.setScaleType(ImageView.ScaleType.CENTER);
                        head.setLayoutParams(para);
                        head.setImageResource(R.drawable.progarm_pic_no_2);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        ViewGroup.LayoutParams para = head.getLayoutParams();
                        if (para == null) {
                            para = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                        }
                        para.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        para.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        head.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        head.setLayoutParams(para);
                        head.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

            }
        });
    }

    //大头视觉被点击后延迟打开图片浏览，以及延迟启动loading
    private Handler handler = new Handler() {
        // MESSAGE_ID_CLICK opens the viewer with one image, the header background, passing the
        // tapped view's visible rect as the start location. msg.obj carries the view from onClick.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_ID_CLICK:
                    ArrayList<ImageInfoModel> imgs = new ArrayList<>(1);
                    ImageInfoModel iim = new ImageInfoModel(mData.getImgDetailBackground(), 0, "");
                    iim.setImgLocation(PhotoPickerUtils.getViewVisibleRect((View) msg.obj));
                    imgs.add(iim);
                    ImageViewerActivity.start(StarDetailActivity2.this, imgs, 0, (View) msg.obj, 1);
                    UtUtil.pageAction("stardetail_share");
                    break;
                case MESSAGE_ID_LOADING:
                    loading.startLoading();
                    break;
            }
        }
    };

    /**
     * Cancels a pending header-open first, so an upward fling does not also open the viewer. The
     * mode is then reset and the distance recomputed before animating, because the header height
     * may have changed.
     */
    public void smoothToTop() {
        handler.removeMessages(MESSAGE_ID_CLICK);
        mTouchViewModel.setMode(OneAnimationLayout.Mode.PULL_FROM_BOTTOM);
        layoutContainer.computeDistance(mTouchViewModel);
        layoutContainer.smoothToTop(mTouchViewModel);
    }

    /**
     * Also refreshes the topic list for the current starId. The null check covers calls made
     * before initViews has created the fragment.
     */
    public void loadDataFromServer() {
        if (topic != null) {
            topic.requestData(topic.getStarReqInfo(starId));
        }

        ApiHelper.getStarDetail(starId, new ApiHelper.RequestListener<AppStarDetailResp>() {
            @Override
            public void onSuccess(IMTOPDataObject request, AppStarDetailResp resp) {
                // Only a business success with data replaces the cache and the display. Every
                // other outcome goes to onError with code -1, so the loading icon is finished on
                // every path.
                if (resp.isBusinessSuccess()) {
                    YlbBaseResp.YlbBaseData<AppStarDetailResult> result = resp.getData();
                    if (result != null) {
                        appendData(true, true, result.getResultObject(), true);
                        SingleHandler.getInstance(true).post(new NewRunnable() {
                            @Override
                            public void runInTryCatch() {
                                loading.finishLoading();
                            }
                        });
                    } else {
                        onError(request, -1, null, null);
                    }
                } else {
                    onError(request, -1, null, null);
                }
            }

            @Override
            public void onError(IMTOPDataObject request, int errorCode, String errMsg, String extra) {
                SingleHandler.getInstance(true).post(new NewRunnable() {
                    @Override
                    public void runInTryCatch() {
                        ApiHelper.handleError(errorCode);
                        loading.finishLoading();
                    }
                });
            }
        });
    }

    /**
     * Sends the like change and reports only errors. A null response or a business failure is
     * handled as error code -1; the optimistic UI change from onClick stays in place.
     */
    private void fireUpdateStarPraise(long starId, int score) {
        ApiHelper.updateStarPraise(starId, score, new ApiHelper.RequestListener<AppResourcePraiseResp>() {
            @Override
            public void onSuccess(IMTOPDataObject request, AppResourcePraiseResp appResourcePraiseResp) {
                if (appResourcePraiseResp != null && appResourcePraiseResp.isBusinessSuccess()) {

                } else {
                    onError(request, -1, null, null);
                }
            }

            @Override
            public void onError(IMTOPDataObject request, int errorCode, String errMsg, String extra) {
                ApiHelper.handleError(errorCode);
            }
        });
    }

    /**
     * A non-negative bizStatus adds one to mData's flower count and its label, for example "9"
     * becomes 10. The server's toast text is shown whenever a result object comes back, whatever
     * the status.
     */
    private void fireUpdateStarFlower() {
        ApiHelper.updateStarFlower(starId, new ApiHelper.RequestListener<AppStarDetailFlowerResp>() {
            @Override
            public void onSuccess(IMTOPDataObject request, AppStarDetailFlowerResp resp) {
                if (resp != null && resp.isBusinessSuccess()) {
                    YlbBaseResp.YlbBaseData<AppStarDetailFlowerResult> result = resp.getData();
                    if (result != null) {
                        final AppStarDetailFlowerResult rtn = result.getResultObject();
                        if (rtn.getBizStatus() != null) {
                            if (rtn.getBizStatus() > -1) {
                                SingleHandler.getInstance(true).post(new NewRunnable() {
                                    @Override
                                    public void runInTryCatch() {
                                        long flower1 = Long.valueOf(mData.getFlowers()) + 1;
                                        mData.setFlowers(String.valueOf(flower1));
                                        flower.setText(" " + FormatUtil.getYlbFormattedCount(flower1));
                                    }
                                });

                            } else if (rtn.getBizStatus() == -7002) {

                            }
                        }

                        SingleHandler.getInstance(true).post(new NewRunnable() {
                            @Override
                            public void runInTryCatch() {
                                ToastUtils.show(StarDetailActivity2.this, rtn.getToast());
                            }
                        });
                    } else {
                        onError(request, -1, null, null);
                    }
                } else {
                    onError(request, -1, null, null);
                }

            }

            @Override
            public void onError(IMTOPDataObject request, int errorCode, String errMsg, String extra) {
                ApiHelper.handleError(errorCode);
            }
        });
    }

    /**
     * Attached through onTouch to the header container, so these gestures act on the header area.
     */
    private class GestureDetectorListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Screen y grows downward, so an upward fling gives a negative distance. e1.y 800 to
            // e2.y 650 gives -150, which passes the 100 px threshold and scrolls the pager to the
            // top.
            float distanceY = e2.getY() - e1.getY();
            if (Math.abs(distanceY) > MIN_MOVE_PIX && distanceY < 0) {
                smoothToTop();
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Routes a tap to the header's click branch, which opens the viewer after the debounce
            // delay.
            onClick(head);
            return super.onSingleTapUp(e);
        }
    }


}
