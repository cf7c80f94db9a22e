/*
 * A news page built on BasePageView. Both constructors add a header and set up the translucent
 * title bar, in that order. The header is a HomeBlockHeaderView bound with 4 and with its question
 * icon hidden; action type 11 with a non-empty string opens that string in WindvaneActivity. The
 * footer is an empty 20dp spacer. The title bar takes its text from remote config and closes the
 * hosting Activity when tapped.
 */
package com.ali.yulebao.biz.hotnews;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.ali.yulebao.biz.project.widgets.BasePageView;
import com.ali.yulebao.bizCommon.web.WindvaneActivity;
import com.ali.yulebao.net.pojo.model.ResourceTypeInfo;
import com.ali.yulebao.util.config.RemoteConfigManager;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.ali.yulebao.widget.basetitlebar.AlphaTitleBarView;
import com.ali.yulebao.widget.view.HomeBlockHeaderView;
import com.ali.yulebao.widget.view.ListItemAction;
import com.taobao.android.taotv.yulebao.R;

/**
 * 动态新闻界面
 */
public class HotNewsPageView extends BasePageView {

    private Context mContext;

    public HotNewsPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stored before the init calls, because the click listeners use mContext.
        mContext = context;
        initNewsView();
        initAlphaTitleBar();
    }

    public HotNewsPageView(Context context) {
        super(context);
        mContext = context;
        initNewsView();
        initAlphaTitleBar();
    }

    private void initAlphaTitleBar() {
        AlphaTitleBarView alphaTitleBarView = (AlphaTitleBarView)findViewById(R.id.alpha_title_bar);
        ResourceTypeInfo resourceTypeInfo =
                RemoteConfigManager.getInstance().getResourceInfoByType(ResourceTypeInfo.RESOURCE_NEWS);
        // Falls back to "热点" when remote config has no entry for RESOURCE_NEWS.
        alphaTitleBarView.setTitle(resourceTypeInfo == null ? "热点" : resourceTypeInfo.getTitle());
        alphaTitleBarView.setAlphaType(AlphaTitleBarView.ALPHA_TYPE.INIT_BACK_TRANSLATE);
        alphaTitleBarView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap anywhere on the title bar finishes the page, but only when the context is
                // an Activity; otherwise the tap does nothing.
                if (mContext != null && mContext instanceof Activity) {
                    ((Activity)mContext).finish();
                }

            }
        });
        // The title bar gets the list's scroll callbacks, so it reacts to how far the list is
        // scrolled.
        this.mP2rListView.getRefreshableView().setScrollViewCallbacks(alphaTitleBarView);
    }

    private void initNewsView() {
        addHeaderView(createHeaderView());
    }

    @Override
    protected View createFooterView() {
        // Example: 20dp at a density of 3 gives a 60-pixel empty strip below the last row.
        View footer = new View(getContext());
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(getContext(), 20));
        footer.setLayoutParams(lp);
        return footer;
    }

    protected View createHeaderView() {
        HomeBlockHeaderView view =
                HomeBlockHeaderView.createView(getContext(), null, false);
        view.bindData(4);
        view.hideQuestionImg();
        view.setOnListItemActionListener(new ListItemAction.ListItemActionListener() {

            @Override
            public void onItemAction(View view, View actionItem, int actionType, Object data) {
                // Other action types, and data that is not a non-empty string, are ignored.
                if (data instanceof String && !TextUtils.isEmpty((CharSequence)data)) {
                    switch (actionType) {
                        case 11:
                            WindvaneActivity.loadUrl(mContext, (String)data);
                            break;
                    }
                }
            }
        });
        return view;
    }

}
