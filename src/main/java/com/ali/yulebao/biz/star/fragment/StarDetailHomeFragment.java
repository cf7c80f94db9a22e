/*
 * Shows a star's home tab as a list whose rows come from an adapter manager, plus an empty page
 * that carries the loading and error states. onCreateView builds the views and onActivityCreated
 * builds the manager, and requestData must come after both because rebindData uses the list and
 * the manager. Taps in the basic-info section go through one click listener that scrolls the list,
 * opens the image viewer or starts video playback. setState switches the empty page between
 * loading, error and no-content messages, and onHeightChange shifts it down by half the reported
 * height.
 */
package com.ali.yulebao.biz.star.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ali.ui.widgets.ext.P2rExWaveListView;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;
import com.ali.utilprojects.videoplayer.VideoPlayerActivity;
import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.biz.home.adapters.WrapperAdapter;
import com.ali.yulebao.biz.star.StarDetailActivity2;
import com.ali.yulebao.biz.star.StarDetailWrapperAdapterMgr;
import com.ali.yulebao.biz.star.models.ImageInfoModel;
import com.ali.yulebao.biz.star.models.PictureExtList;
import com.ali.yulebao.biz.star.models.StarMetaInfoModel;
import com.ali.yulebao.biz.star.models.VideoInforModel;
import com.ali.yulebao.biz.star.widgets.IOnObjectViewClickListener;
import com.ali.yulebao.biz.star.widgets.StarHomeView;
import com.ali.yulebao.bizCommon.imageviewer.ImageViewerActivity;
import com.ali.yulebao.bizCommon.photopicker.utils.PhotoPickerUtils;
import com.ali.yulebao.net.pojo.model.AppStarDetailResult;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.NetworkUtil;
import com.ali.yulebao.utils.ToastUtils;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.ali.yulebao.widget.emptypage.PageEmptyView;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

public class StarDetailHomeFragment extends StarDetailBaseFragment implements OnTabPagerHeightChangeListener {
    /**
     * Values accepted by setState; any other value leaves the views untouched.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_NETWORK_OR_SYSTEM_ERROR = 2;
    public static final int STATE_SHOW_CONTENT = 3;
    public static final int STATE_SYSTEM_ERROR = 4;

    /**
     * Pull-to-refresh wrapper around mListView; refreshing is disabled, but the wrapper still
     * holds the adapter and the empty view.
     */
    private P2rExWaveListView mP2rExWaveListView;

    private ListView mListView;

    private LinearLayout container = null;
    private StarDetailWrapperAdapterMgr mStarDetailWrapperAdapterMgr;
    /**
     * Created once, from the first non-null meta list, and reused after that.
     */
    private WrapperAdapter mWrapperAdapter;
    /**
     * Last value given to requestData. setState shows error toasts only when it is non-null, so a
     * failed first load shows just the empty page, and canPullFromStart allows pulling while it is
     * null.
     */
    private AppStarDetailResult mData;
    private PageEmptyView mPageEmptyView = null;

    private IOnObjectViewClickListener mOnObjectViewClickListener = new IOnObjectViewClickListener() {
        @Override
        public void onObjectClicked(View view, Object object) {
            // Next-page objects are accepted and ignored.
            if ((object instanceof StarHomeView.InnerNextPage)) {

            } else if ((object instanceof StarMetaInfoModel)) {
                StarMetaInfoModel metaInfo = (StarMetaInfoModel) object;
                // The manager finds the first list row for this section and reports the tap, and
                // the list then jumps to that row.
                int firstPos = mStarDetailWrapperAdapterMgr.getMetaInfoFirstPosAndReportUt(metaInfo, mWrapperAdapter);
                mListView.setSelection(firstPos);
            } else if ((object instanceof ImageInfoModel)) {
                UtUtil.pageAction("stardetail_pic");
                ImageInfoModel clickedModel = (ImageInfoModel) object;
                // Stays 0 when no picture URL matches; if several match, the last one wins because
                // the loop never stops early.
                int selectedPos = 0;

                // 获取所有图片
                ArrayList<ImageInfoModel> imgList = new ArrayList<ImageInfoModel>();

                // Any failure, such as a missing data map, is logged, and the viewer still opens
                // with the images collected so far.
                try {
                    List<PictureExtList> list = mData.getDataMap().getBasicInfo().getPictureExtList();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getUrl().equalsIgnoreCase(clickedModel.getImgUrl())) {
                            selectedPos = i;
                        }
                        ImageInfoModel iim = new ImageInfoModel(list.get(i).getUrl(), i, list.get(i).getDesc());

                        // Picture views are taken from every second child of the clicked view's
                        // parent, index i*2, so i = 3 reads child 6. If the parent has too few
                        // children, the clicked view's rect is used, so each image gets a start
                        // location.
                        ViewGroup parent = (ViewGroup) view.getParent();
                        if (parent.getChildCount() > i * 2) {
                            iim.setImgLocation(PhotoPickerUtils.getViewVisibleRect(parent.getChildAt(i * 2)));
                        } else {
                            iim.setImgLocation(PhotoPickerUtils.getViewVisibleRect(view));
                        }
                        imgList.add(iim);
                    }
                } catch (Exception e) {
                    LogUtil.e(" " + e);
                }
                ImageViewerActivity.start(getActivity(), imgList, selectedPos, view);
            } else if ((object instanceof VideoInforModel)) {
                UtUtil.pageAction("stardetail_video");
                String videoUrl = ((VideoInforModel) object).getVideoUrl();
                // A null URL shows a toast instead of starting the player.
                if (videoUrl != null) {
                    VideoPlayerActivity.start(getActivity(), videoUrl);
                } else {
                    ToastUtils.show(getActivity(), "视频链接为空");
                }

            }
        }
    };

    @Override
    public void requestData(Object para) {
        // The field is replaced even by null, which rebindData then turns into the error state.
        mData = (AppStarDetailResult) para;
        rebindData((AppStarDetailResult) para);
        ensureInitEmptyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The manager must exist before requestData reaches rebindData. getTopicListAdapter is
        // called and its return value discarded, and only the basic-info adapter gets the click
        // listener.
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup container1 = (LinearLayout) inflater.inflate(R.layout.view_star_detail_home_fragment, null);
        mP2rExWaveListView = (P2rExWaveListView) container1.findViewById(R.id.listview);
        mP2rExWaveListView.setIsRefreshEnable(false);
        mListView = mP2rExWaveListView.getRefreshableView();
        mPageEmptyView = createEmptyView();
        mP2rExWaveListView.setEmptyView(mPageEmptyView);
        return container1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ensureInitEmptyView();
    }

    private void initAdapter() {
        mStarDetailWrapperAdapterMgr = new StarDetailWrapperAdapterMgr(getActivity());
        mStarDetailWrapperAdapterMgr.getTopicListAdapter();
        mStarDetailWrapperAdapterMgr.getBasicInfoAdapter().setOnObjectViewClickListener(mOnObjectViewClickListener);
    }

    private PageEmptyView createEmptyView() {
        PageEmptyView emptyView = PageEmptyView.createView(getActivity());
        emptyView.setOnEmptyPageRefreshListener(new PageEmptyView.OnEmptyPageRefreshListener() {

            // Retry asks the host to reload, so the host activity must be a StarDetailActivity2 or
            // the cast fails.
            @Override
            public void onEmptyPageRefresh() {
                ((StarDetailActivity2) getActivity()).loadDataFromServer();
            }
        });
        return emptyView;
    }

    public void setState(int state) {
        switch (state) {
        // Loading hides the empty page entirely and does not reset the pull state.
        case STATE_LOADING:
            mPageEmptyView.setVisibility(View.GONE);
            mPageEmptyView.visibleEmptyConent(false);
            break;
        case STATE_NETWORK_OR_SYSTEM_ERROR: {
            mP2rExWaveListView.setRefreshState(State.RESET);
            mPageEmptyView.visibleEmptyConent(true);
            // With no network connection the network message is used, otherwise the server
            // message; both set the net-error page state.
            if (NetworkUtil.getInstance(YuleBaoApplication.getApplication()).getState() == NetworkUtil.STATE_NONE) {
                String errorInfo = getResources().getString(R.string.toast_api_error_network);
                if (mData != null) {
                	ToastUtils.show(YuleBaoApplication.getApplication(), errorInfo);
                }
                mPageEmptyView.setPageDesc(errorInfo);
                mPageEmptyView.setViewState(PageEmptyView.STATE_NET_ERROR);
            } else {
                String errorInfo = getResources().getString(R.string.toast_api_error_server);
                if (mData != null) {
                	ToastUtils.show(YuleBaoApplication.getApplication(), errorInfo);
                }
                mPageEmptyView.setPageDesc(errorInfo);
                mPageEmptyView.setViewState(PageEmptyView.STATE_NET_ERROR);
            }
            break;
        }
        case STATE_SHOW_CONTENT: {
            mP2rExWaveListView.setRefreshState(State.RESET);
            // The no-topic text only shows if the list turns out to have no rows.
            String errorInfo = getResources().getString(R.string.info_no_topic_data);
            mPageEmptyView.setPageDesc(errorInfo);
            mPageEmptyView.visibleEmptyConent(true);
            break;
        }
        case STATE_SYSTEM_ERROR: {
            mP2rExWaveListView.setRefreshState(State.RESET);
            mPageEmptyView.visibleEmptyConent(true);
            String errorInfo = getResources().getString(R.string.toast_api_error_server);
            if (mData != null) {
            	ToastUtils.show(YuleBaoApplication.getApplication(), errorInfo);
            }
            mPageEmptyView.setPageDesc(errorInfo);
            mPageEmptyView.setViewState(PageEmptyView.STATE_NET_ERROR);
            break;
        }
        }
    }

    public void rebindData(AppStarDetailResult mData) {
        // The parameter hides the field. A null result, or one without a meta list, sets the error
        // state and leaves the current rows in place.
        if (mData == null || mData.getMetaList() == null) {
            setState(STATE_NETWORK_OR_SYSTEM_ERROR);
            return;
        }
        // The adapter's sections come from the first meta list; later calls only hand the new
        // result to the manager and refresh the rows.
        if (mWrapperAdapter == null) {
            mWrapperAdapter = mStarDetailWrapperAdapterMgr.createWrapperAdapter(mData.getMetaList());
            mP2rExWaveListView.setAdapter(mWrapperAdapter);
        }
        mStarDetailWrapperAdapterMgr.setData(mData);
        mWrapperAdapter.notifyDataSetChanged();
    }

    /**
     * With no list or no data, pull is always allowed. Otherwise the first visible position must
     * be 0 or 1, and the top child must not sit above the list's own top; every other case returns
     * false.
     */
    @Override
    public boolean canPullFromStart() {
        boolean bRet = false;

        if (mListView != null && mData != null && mData.getDataMap() != null) {

            if (mP2rExWaveListView.getRefreshableView().getFirstVisiblePosition() <= 1) {
                // mListView中的第一条Item
                View firstVisibleChild = mP2rExWaveListView.getRefreshableView().getChildAt(0);
                if (firstVisibleChild != null) {
                    bRet = firstVisibleChild.getTop() >= mP2rExWaveListView.getRefreshableView().getTop();
                } else {

                    bRet = false;
                }
            } else {
                bRet = false;
            }
        } else {
            bRet = true;
        }

        return bRet;
    }

    /**
     * Places the empty page content at the top centre with a 30dp top padding; repeated calls set
     * the same values again.
     */
    private void ensureInitEmptyView() {
        if (mPageEmptyView != null) {
            mPageEmptyView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            mPageEmptyView.setPadding(0, ScreenUtils.dpToPxInt(getActivity(), 30.0F), 0, 0);
        }
    }

    @Override
    public void onHeightChange(float height) {
        ensureInitEmptyView();
        if (mPageEmptyView != null && mPageEmptyView.isShown()) {
            mPageEmptyView.findViewById(R.id.page_empty_content).getHeight();
            int top = (int) (Math.abs(height) / 2.0F);
            mPageEmptyView.setTranslationY(top);
        }
    }
}
