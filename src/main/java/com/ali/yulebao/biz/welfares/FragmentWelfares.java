/*
 * Hosts a pageable welfare list. Arguments from the fragment's Bundle pick the resource type and
 * id, and a WelfaresPageViewController built with them supplies the list view that is added into
 * the inflated layout. initArguments must run at the start of onCreateView so the controller is
 * built with the parsed values. onViewCreated then uses that controller to link the title bar to
 * list scrolling, and the first load starts once the activity exists. Page-tracking enter and
 * leave calls are made from both the resume/pause pair and the onEnter/onLeave callbacks.
 */
package com.ali.yulebao.biz.welfares;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.yulebao.framework.ut.IUtPage;
import com.ali.yulebao.net.pojo.model.ResourceTypeInfo;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.util.config.RemoteConfigManager;
import com.ali.yulebao.widget.NotifyFragment;
import com.ali.yulebao.widget.basetitlebar.AlphaTitleBarView;
import com.ali.yulebao.widget.basetitlebar.BaseTitleBarView;
import com.taobao.android.taotv.yulebao.R;

public class FragmentWelfares extends NotifyFragment implements IUtPage {
    private ViewPager mViewPager = null;
    private WelfaresPageViewController mWelfareController = null;

    private BaseTitleBarView mTitleBarView = null;
    private boolean mShowTitlebar = true;

    /**
     * Defaults used when no arguments are given; initArguments overwrites both fields before the
     * controller is created from them.
     */
    private int mResType = 9999;
    private long mResId = 0;
    private View.OnClickListener mLeftClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initArguments();
        // Inflated with a null root, so layout attributes on the layout's root element are not
        // turned into layout parameters here.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_welfares, null);
        ViewGroup content = (ViewGroup) layout.findViewById(R.id.fragment_welfare_content);
        mWelfareController = new WelfaresPageViewController(getActivity(), mResType, mResId);
        content.addView(mWelfareController.getPagerView());

        return layout;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
    }

    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Every value arrives as a string. Boolean.valueOf gives true only for "true" in any
            // letter case, so "1" or "yes" hides the title bar. Integer.valueOf and Long.valueOf
            // throw NumberFormatException on non-numeric text: resource_type "3" gives 3, and a
            // missing key gives 9999.
            mShowTitlebar = Boolean.valueOf(bundle.getString("showTitle", "true"));
            mResType = Integer.valueOf(bundle.getString("resource_type", "9999"));
            mResId = Long.valueOf(bundle.getString("resource_id", "0"));
        }
    }

    private void initViews(View rootView) {
        if (mShowTitlebar) {
            initAlphaTitleBar(rootView);
        } else {
            rootView.findViewById(R.id.alpha_title_bar).setVisibility(View.GONE);
        }
    }

    /**
     * The controller is never null here, because onCreateView, which builds it, runs before
     * onActivityCreated.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 请求第一页数据
        mWelfareController.notifyRefreshing();
    }

    private void initAlphaTitleBar(View rootView) {
        AlphaTitleBarView alphaTitleBarView = (AlphaTitleBarView) rootView.findViewById(R.id.alpha_title_bar);
        // The title text comes from remote configuration for the welfare resource type.
        ResourceTypeInfo info = RemoteConfigManager.getInstance().getResourceInfoByType(ResourceTypeInfo.RESOURCE_WELFARE);
        alphaTitleBarView.setTitle(info.getTitle());
        alphaTitleBarView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The list's scroll events are forwarded to the title bar, which is registered as the
        // list's scroll callbacks.
        mWelfareController.getPagerView().getRefreshListView().getRefreshableView()
                .setScrollViewCallbacks(alphaTitleBarView);
    }

    @Override
    public void onResume() {
        super.onResume();
        UtUtil.enterPage("quanyilist", "quanyilist");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Leaving is recorded before super.onPause, mirroring the enter call made after
        // super.onResume.
        UtUtil.leavePage("quanyilist");
        super.onPause();
    }

    @Override
    public void onEnter() {
        UtUtil.enterPage("quanyilist", "quanyilist");

    }

    @Override
    public void onLeave() {
        UtUtil.leavePage("quanyilist");

    }

    @Override
    public void onEnterForeground() {
    }
}
