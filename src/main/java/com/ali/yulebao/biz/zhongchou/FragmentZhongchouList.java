/*
 * Embeds a ZhongChouPageViewController's pager view in a layout container and, depending on an
 * argument, shows or hides an alpha title bar above it. Arguments are parsed in onCreateView,
 * before the controller is built from the resource type and id, and parsed again in onViewCreated.
 * onViewCreated then sets up the title bar, which needs the controller to exist already.
 * onActivityCreated asks the controller to refresh. Page enter and leave are reported through
 * UtUtil, and requestScrollToTop jumps the controller's list back to its first row.
 */
package com.ali.yulebao.biz.zhongchou;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.yulebao.biz.project.ZhongChouPageViewController;
import com.ali.yulebao.framework.ut.IUtPage;
import com.ali.yulebao.net.pojo.model.ResourceTypeInfo;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.util.config.RemoteConfigManager;
import com.ali.yulebao.widget.IScrollableFragment;
import com.ali.yulebao.widget.NotifyFragment;
import com.ali.yulebao.widget.basetitlebar.AlphaTitleBarView;
import com.taobao.android.taotv.yulebao.R;

public class FragmentZhongchouList extends NotifyFragment implements IUtPage, IScrollableFragment {

    private ZhongChouPageViewController mZhongchouController = null;

    private ViewGroup mRootView;
    private ViewGroup mContentView;
    private boolean mShowTitlebar = true;

    /**
     * Defaults used when there is no arguments bundle; if a bundle exists, its string values are
     * parsed over these in initArguments.
     */
    private int mResType = 9999;
    private long mResId = 0;

    public FragmentZhongchouList() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // the controller needs the resource type and id from the arguments
        initArguments();
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_zhongchou_list, null);
        mContentView = (ViewGroup)mRootView.findViewById(R.id.fragment_zhongchou_content);

        // This must run after initArguments so the controller gets the parsed type and id.
        // initAlphaTitleBar later depends on this field being set.
        mZhongchouController = new ZhongChouPageViewController(getActivity(), mResType, mResId);
        mContentView.addView(mZhongchouController.getPagerView());
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mZhongchouController.notifyRefreshing();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Parsed again because initViews reads mShowTitlebar; the values come from the same bundle
        // as in onCreateView.
        initArguments();
        initViews(view);
    }

    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Boolean.valueOf gives false for any string other than "true" in any case, so "yes"
            // hides the title bar. The two numeric parses below throw NumberFormatException on
            // non-numeric text.
            mShowTitlebar = Boolean.valueOf(bundle.getString("showTitle", "true"));
            mResType = Integer.valueOf(bundle.getString("resource_type", "9999"));
            mResId = Long.valueOf(bundle.getString("resource_id", "0"));
        }
    }

    private void initViews(View view) {
        if (mShowTitlebar) {
            initAlphaTitleBar(view);
        } else {
            View alphaTitleBar = view.findViewById(R.id.alpha_title_bar);
            alphaTitleBar.setVisibility(View.GONE);
        }
    }

    private void initAlphaTitleBar(View view) {
        final AlphaTitleBarView alphaTitleBarView = (AlphaTitleBarView) view.findViewById(R.id.alpha_title_bar);
        // The title comes from the remote config entry for RESOURCE_DREAM, not from mResType.
        final ResourceTypeInfo tmpResourceType = RemoteConfigManager.getInstance()
                .getResourceInfoByType(ResourceTypeInfo.RESOURCE_DREAM);
        alphaTitleBarView.setTitle(tmpResourceType.getTitle());
        alphaTitleBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Registering the title bar as the list's scroll callback lets it react as the list
        // scrolls.
        mZhongchouController.getPagerView().getRefreshListView().getRefreshableView()
                .setScrollViewCallbacks(alphaTitleBarView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEnter() {
        UtUtil.enterPage("zhongchoulist", "zhongchoulist");
    }

    @Override
    public void onLeave() {
        UtUtil.leavePage("zhongchoulist");

    }

    @Override
    public void onEnterForeground() {

    }

    @Override
    public void requestScrollToTop() {
        try{
            // A NullPointerException is caught for calls made before onCreateView has created the
            // controller.
            mZhongchouController.getPagerView().getRefreshListView().getRefreshableView().setSelection(0);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

}
