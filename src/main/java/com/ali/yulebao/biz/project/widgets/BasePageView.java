/*
 * Wraps a pull-to-refresh list in a RelativeLayout and shows it in one of several page states. The
 * constructor inflates the layout from getLayoutId, finds the list, allows pulling from the start
 * only, turns on auto-load at the last item, pauses image loading during flings and attaches an
 * empty-page view. Controllers drive it only through setState, where each STATE_ constant sets a
 * mix of refresh reset, empty-view text and mode, auto-load flag and footer visibility. Tapping
 * retry on the empty view calls setRefreshFromStart, the same step that STATE_LOADING takes.
 */
package com.ali.yulebao.biz.project.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.ali.ui.widgets.ext.P2rExWaveListView;
import com.ali.ui.widgets.observablescrollview.ListUpButton;
import com.ali.ui.widgets.observablescrollview.ObservableWaveListView;
import com.ali.ui.widgets.pulltorefreshext.widgets.Mode;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.utils.NetworkUtil;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.ali.yulebao.widget.emptypage.PageEmptyView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.taobao.android.taotv.yulebao.R;

@SuppressWarnings("unused")
public class BasePageView extends RelativeLayout implements PageEmptyView.OnEmptyPageRefreshListener {
    protected P2rExWaveListView mP2rListView = null;
    /**
     * The inner list, kept so setWaveListAnimEnable can reach it.
     */
    private ObservableWaveListView mListView = null;
    /**
     * Stored even when the pull-to-refresh list is missing, so getAdapter still returns what was
     * set.
     */
    private BaseAdapter mAdapter = null;
    private ListUpButton mBtnUp = null;
    private PageEmptyView mPageEmptyView = null;

    /**
     * Values for setState; a value outside these six falls through the switch and changes nothing.
     */
    public static final int STATE_LOADING = 1;

    //网络或者系统错误，点击页面重试
    public static final int STATE_NETWORK_OR_SYSTEM_ERROR = 2;
    //有数据
    public static final int STATE_SHOW_CONTENT = 3;
    //系统错误
    public static final int STATE_SYSTEM_ERROR = 4;

    /**
     * Turns auto-load off and shows the footer; every other state turns auto-load back on.
     */
    public static final int STATE_LOAD_MORE_END = 5;

    public static final int STATE_LOAD_MORE = 6;

    public BasePageView(Context context) {
        super(context);
        init(context);
    }

    public BasePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    protected View createFooterView(){
        View footerView = new View(getContext());
        // A blank spacer 20dp high that fills the list width; its AbsListView params let it be
        // added to a list as a header or footer.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(getContext(), 20));
        footerView.setLayoutParams(lp);
        return footerView;
    }

    public void addHeaderView(View headerView){
        if(mP2rListView != null && null != headerView) {
            mP2rListView.getRefreshableView().addHeaderView(headerView);
        }
    }

    /**
     * Called from the constructor through init, so an override must not depend on subclass fields,
     * which are not yet set at that point.
     */
    protected int getLayoutId(){
        return R.layout.project_pager_layout;
    }

    protected String getPageEmptyText(){
        return getContext().getString(R.string.info_no_data);
    }

    private void init(Context context) {
        LayoutInflater lif = LayoutInflater.from(context);
        // Inflates into this view itself; the layout must contain a P2rExWaveListView with id
        // project_list, or the cast and later calls fail.
        lif.inflate(getLayoutId(), this, true);
        mP2rListView = (P2rExWaveListView) findViewById(R.id.project_list);

        mP2rListView.setMode(Mode.PULL_FROM_START);
        mListView = mP2rListView.getRefreshableView();

        mP2rListView.setAutoLoadWhenLastItemVisible(true);
        applyScrollListener(mP2rListView);



        mPageEmptyView = createEmptyView();
        mP2rListView.setEmptyView(mPageEmptyView);

    }

    private PageEmptyView createEmptyView(){
        PageEmptyView emptyView = PageEmptyView.createView(getContext());
        emptyView.setOnEmptyPageRefreshListener(this);
        return emptyView;
    }

    public PageEmptyView getPageEmptyView(){
        return mPageEmptyView;
    }

    public P2rExWaveListView getRefreshListView(){
        return mP2rListView;
    }

    @Override
    public void onEmptyPageRefresh() {
        // Retry from the empty page restarts loading from the top.
        mP2rListView.setRefreshFromStart();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        if(mP2rListView != null) {
            mP2rListView.getRefreshableView().setAdapter(adapter);
        }
        mAdapter = adapter;
    }

    public void restoreSelection(){
        // Jumps to position 0 with a top offset of 0.
        mP2rListView.getRefreshableView().setSelectionFromTop(0, 0);
    }

    public void setWaveListAnimEnable(boolean enable){
        if(mListView != null) {
            mListView.setAnimEnable(enable);
        }
    }

    /**
     * 修改页面状态
     *
     * @param state STATE_LOADING：进入页面加载状态 STATE_NETWORK_OR_SYSTEM_ERROR：网络或者系统错误
     *              STATE_SHOW_CONTENT：有数据 STATE_SYSTEM_ERROR：系统错误
     */
    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                // Loading hides the empty view entirely, unlike the error states, which keep it in
                // use.
                mPageEmptyView.setVisibility(GONE);
                mPageEmptyView.visibleEmptyConent(false);
                mP2rListView.setAutoLoadWhenLastItemVisible(true);
                mP2rListView.setRefreshFromStart();
                break;
            case STATE_NETWORK_OR_SYSTEM_ERROR:
                // RESET ends the list's refresh indicator; every state except loading does this
                // first.
                mP2rListView.setRefreshState(State.RESET);
                mPageEmptyView.visibleEmptyConent(true);
                mP2rListView.setAutoLoadWhenLastItemVisible(true);

                // 1：网络不可用
                if (NetworkUtil.getInstance(getContext()).getState() == NetworkUtil.STATE_NONE) {
                    mPageEmptyView.setPageDesc(getContext().getString(R.string.toast_api_error_network));
                    mPageEmptyView.setViewState(PageEmptyView.STATE_NET_ERROR);
                } else {
                    mPageEmptyView.setPageDesc(getContext().getString(R.string.toast_api_error_server));
                    mPageEmptyView.setViewState(PageEmptyView.STATE_NET_ERROR);
                }
                break;
            case STATE_SHOW_CONTENT:
                mP2rListView.setRefreshState(State.RESET);
                // Sets the "no data" text so it shows if the list is empty; subclasses can change
                // it through getPageEmptyText.
                mPageEmptyView.setPageDesc(getPageEmptyText());
                mPageEmptyView.visibleEmptyConent(true);
                mP2rListView.setAutoLoadWhenLastItemVisible(true);
                mP2rListView.hideFooterView();
                break;
            case STATE_SYSTEM_ERROR:
                mP2rListView.setRefreshState(State.RESET);
                mPageEmptyView.visibleEmptyConent(true);
                mPageEmptyView.setPageDesc(getContext().getString(R.string.toast_api_error_server));
                // Uses STATE_ERROR rather than STATE_NET_ERROR, the difference from the
                // network-or-system case.
                mPageEmptyView.setViewState(PageEmptyView.STATE_ERROR);
                mP2rListView.setAutoLoadWhenLastItemVisible(true);
                break;
            case STATE_LOAD_MORE_END:
                mP2rListView.setRefreshState(State.RESET);
                // Reaching the last item no longer triggers loading until another setState call
                // turns auto-load back on.
                mP2rListView.setAutoLoadWhenLastItemVisible(false);
                mP2rListView.showFooterView();
                break;
            case STATE_LOAD_MORE:
                mP2rListView.setRefreshState(State.RESET);
                mP2rListView.setAutoLoadWhenLastItemVisible(true);
                mP2rListView.hideFooterView();
                break;

        }
    }

    //设置列表滚动时候的处理事件
    private void applyScrollListener(P2rExWaveListView listView) {
        // Universal Image Loader arguments: pauseOnScroll false and pauseOnFling true, so image
        // loading pauses only while the list flings.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderHelper.getImageLoader(), false, true));

    }
}
