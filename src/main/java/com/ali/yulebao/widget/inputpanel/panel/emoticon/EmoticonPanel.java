/*
 * Emoticon picker panel made of a paged grid, a page indicator and a toolbar, wired together when
 * its view is first created. Page view events move the indicator and select the matching toolbar
 * button, and toolbar clicks select a page. Item clicks go through an internal listener that
 * passes the clicked EmoticonBean to every listener registered on the panel. The emoticon set
 * comes from EmoticonsUtils.getBuilder and is given to the page view and the toolbar after all
 * listeners are attached.
 */
package com.ali.yulebao.widget.inputpanel.panel.emoticon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ali.yulebao.widget.inputpanel.panel.AbstractPanel;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.bean.EmoticonBean;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.builder.EmoticonsKeyboardBuilder;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.builder.EmoticonsUtils;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.view.EmoticonsIndicatorView;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.view.EmoticonsPageView;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.view.EmoticonsToolBarView;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.view.I.IView;
import com.taobao.android.taotv.yulebao.R;

public class EmoticonPanel extends AbstractPanel<IEmotPanelOperation, IEmotPanelListener> implements IEmotPanelOperation {

    /**
     * These three are null until getPanelView first runs createPanelView.
     */
    private EmoticonsPageView mEmoticonsPageView;
    private EmoticonsIndicatorView mEmoticonsIndicatorView;
    private EmoticonsToolBarView mEmoticonsToolBarView;

    public EmoticonPanel(Context context) {
        super(context);
    }

    /**
     * The panel itself is the operation object; IEmotPanelOperation declares no methods.
     */
    @Override
    public IEmotPanelOperation getOperation() {
        return this;
    }

    /**
     * Behaves like the inherited version: null is ignored, a listener added twice is notified
     * twice, and unregistering removes one occurrence.
     */
    @Override
    public void registerListener(IEmotPanelListener listener) {
        if (listener != null) {
            synchronized (mListeners) {
                mListeners.add(listener);
            }
        }
    }

    @Override
    public void unregisterListener(IEmotPanelListener listener) {
        if (listener != null) {
            synchronized (mListeners) {
                mListeners.remove(listener);
            }
        }
    }

    @Override
    public View createPanelView() {
        // Inflated with a null parent, so the root's layout attributes are not applied; PanelGroup
        // supplies MATCH_PARENT params when it adds this view.
        View panelView = LayoutInflater.from(mContext).inflate(R.layout.ip_view_keyboardpopwindow, null);
        mEmoticonsPageView = (EmoticonsPageView) panelView.findViewById(R.id.view_epv);
        mEmoticonsIndicatorView = (EmoticonsIndicatorView) panelView.findViewById(R.id.view_eiv);
        mEmoticonsToolBarView = (EmoticonsToolBarView) panelView.findViewById(R.id.view_etv);
        updateView(panelView);
        return panelView;
    }

    /**
     * Listeners are set before setDefaultEmotionPkgs, so any callbacks the page view raises while
     * taking the builder already reach the indicator and the toolbar.
     */
    private void updateView(View panelView) {
        mEmoticonsPageView = (EmoticonsPageView) panelView.findViewById(R.id.view_epv);
        mEmoticonsIndicatorView = (EmoticonsIndicatorView) panelView.findViewById(R.id.view_eiv);
        mEmoticonsToolBarView = (EmoticonsToolBarView) panelView.findViewById(R.id.view_etv);

        mEmoticonsPageView.setOnIndicatorListener(new EmoticonsPageView.OnEmoticonsPageViewListener() {
            @Override
            public void emoticonsPageViewInitFinish(int count) {
                mEmoticonsIndicatorView.init(count);
            }

            @Override
            public void emoticonsPageViewCountChanged(int count) {
                mEmoticonsIndicatorView.setIndicatorCount(count);
            }

            @Override
            public void playTo(int position) {
                mEmoticonsIndicatorView.playTo(position);
            }

            @Override
            public void playBy(int oldPosition, int newPosition) {
                mEmoticonsIndicatorView.playBy(oldPosition, newPosition);
            }
        });

        // mEmotPanelListener is assigned by its field initialiser during construction, before
        // getPanelView can run, and is never reassigned, so it is not null here.
        mEmoticonsPageView.setIViewListener(new IView() {
            @Override
            public void onItemClick(EmoticonBean bean) {
                mEmotPanelListener.onItemClick(bean);
            }

            @Override
            public void onItemDisplay(EmoticonBean bean) {
            }

            @Override
            public void onPageChangeTo(int position) {
                mEmoticonsToolBarView.setToolBtnSelect(position);
            }
        });

        // Completes the two-way link: a toolbar click at a position selects that page, and the
        // page view's onPageChangeTo then selects the toolbar button.
        mEmoticonsToolBarView.setOnToolBarItemClickListener(new EmoticonsToolBarView.OnToolBarItemClickListener() {
            @Override
            public void onToolBarItemClick(int position) {
                mEmoticonsPageView.setPageSelect(position);
            }
        });

        setDefaultEmotionPkgs();
    }

    private void setDefaultEmotionPkgs() {
        setBuilder(EmoticonsUtils.getBuilder(mContext));
    }

    private void setBuilder(EmoticonsKeyboardBuilder builder) {
        if (mEmoticonsPageView != null) {
            mEmoticonsPageView.setBuilder(builder);
        }

        if (mEmoticonsToolBarView != null) {
            mEmoticonsToolBarView.setBuilder(builder);
        }
    }

    /**
     * Sends a click to a copy of the registered listeners, in registration order, so a listener
     * can unregister inside its callback without breaking the loop. With no listeners,
     * collectListener returns null and nothing is called.
     */
    private IEmotPanelListener mEmotPanelListener = new IEmotPanelListener() {
        @Override
        public void onItemClick(EmoticonBean bean) {
            Object[] array = collectListener();
            if (array != null && array.length > 0) {
                for (Object listener : array) {
                    ((IEmotPanelListener) listener).onItemClick(bean);
                }
            }
        }
    };
}
