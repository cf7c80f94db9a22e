/*
 * Shows the project list page. A ProjectPageViewController supplies the root page view, and its
 * title bar is shown or hidden by a showTitle argument. getBundle builds that argument and
 * onCreate reads it, before onCreateView needs it. Once the activity is created the first page is
 * requested. While resumed, the fragment is registered with EventManager: a login or logout event
 * reloads the list, and a successful subscribe event marks the item subscribed and writes it back
 * to the project list cache.
 */
package com.ali.yulebao.biz.yulehui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.yulebao.biz.project.ProjectPageViewController;
import com.ali.yulebao.biz.project.widgets.BasePageView;
import com.ali.yulebao.framework.ut.IUtPage;
import com.ali.yulebao.net.pojo.model.ResourceTypeInfo;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.util.cache.ProjectListCache;
import com.ali.yulebao.util.config.RemoteConfigManager;
import com.ali.yulebao.util.event.EventManager;
import com.ali.yulebao.util.event.LogInOutEvent;
import com.ali.yulebao.util.event.SubscribeEvent;
import com.ali.yulebao.utils.obfuscate.ObfuscateKeepField;
import com.ali.yulebao.widget.IScrollableFragment;
import com.ali.yulebao.widget.NotifyFragment;
import com.ali.yulebao.widget.basetitlebar.AlphaTitleBarView;
import com.taobao.android.taotv.yulebao.R;

public class YuleHuiFragment extends NotifyFragment implements IUtPage, IScrollableFragment {
    private ProjectPageViewController mProjectPageViewController = null;
    private BasePageView mRootView;
    private boolean showTitle = true;
    private static final String KEY_SHOW_TITLE = "showTitle";

    /**
     * Builds the fragment arguments under the same key that parseIntent reads; when the key is
     * absent, the title is shown.
     */
    public static Bundle getBundle(boolean showTitle) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SHOW_TITLE, showTitle);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The controller's page view becomes the fragment's root view, so the title bar is looked
        // up inside it.
        mProjectPageViewController = new ProjectPageViewController(getActivity());
        mRootView = mProjectPageViewController.getPagerView();
        initAlphaTitleBar(mRootView);

        return mRootView;
    }

    private void parseIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            showTitle = bundle.getBoolean(KEY_SHOW_TITLE, true);
        }
    }

    private void initAlphaTitleBar(View root) {
        AlphaTitleBarView alphaTitleBarView = (AlphaTitleBarView) root.findViewById(R.id.alpha_title_bar);
        if (!showTitle) {
            alphaTitleBarView.setVisibility(View.GONE);
        } else {
            alphaTitleBarView.setVisibility(View.VISIBLE);
            alphaTitleBarView.setAlphaType(AlphaTitleBarView.ALPHA_TYPE.INIT_BACK_TRANSLATE);
            ResourceTypeInfo info = RemoteConfigManager.getInstance().getResourceInfoByType(ResourceTypeInfo.RESOURCE_PROJECT);
            // Fallback title, used when remote configuration has no entry for the project resource
            // type.
            String title = "娱乐汇";
            if (info != null) {
                title = info.getTitle();
            }

            alphaTitleBarView.setTitle(title);
            alphaTitleBarView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            // Scrolling the list drives the title bar through its scroll callbacks; this link is
            // not made when the title is hidden.
            mProjectPageViewController.getPagerView().getRefreshListView().getRefreshableView()
                    .setScrollViewCallbacks(alphaTitleBarView);
        }
    }

    /**
     * onCreateView has already built the controller by this point.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 请求第一页数据
        mProjectPageViewController.notifyRefreshing();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only from onResume to onPause, so events posted while the fragment is
        // paused are not handled here.
        EventManager.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventManager.getInstance().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @ObfuscateKeepField
    public void onEvent(LogInOutEvent event) {
        // Both branches reload from the start, so any event, including a null one or one with any
        // action, refreshes the list.
        if (event != null && event.getAction() == 1) {
            mProjectPageViewController.onLoadFromStart();
        } else {
            mProjectPageViewController.onLoadFromStart();
        }
    }

    @Override
    public void requestScrollToTop() {
        // Before onCreateView the controller is null and this call chain throws; the
        // NullPointerException is caught and logged instead.
        try {
            mProjectPageViewController.getPagerView().getRefreshListView().getRefreshableView().setSelection(0);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @ObfuscateKeepField
    public void onEventMainThread(SubscribeEvent event) {

        // Only a successful event that carries an item is applied; the item is changed in place
        // before the cache saves it.
        if (event != null && event.getItem() != null && event.isSuccess()) {
            event.getItem().setSubscribed(true);
            if (mProjectPageViewController != null) {
                ProjectListCache mProjectListCache = mProjectPageViewController.getProjectListCache();
                if (mProjectListCache != null) {
                    mProjectListCache.saveDataChange(event.getItem());
                }
            }
        }
    }

    /**
     * Page tracking here follows onEnter and onLeave, not the resume and pause callbacks.
     */
    @Override
    public void onEnter() {
        UtUtil.enterPage("baoxianlist", "baoxianlist");
    }

    @Override
    public void onLeave() {
        UtUtil.leavePage("baoxianlist");
    }

    @Override
    public void onEnterForeground() {

    }
}
