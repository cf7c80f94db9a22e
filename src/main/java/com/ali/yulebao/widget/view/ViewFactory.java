/*
 * Keeps a single process-wide pool of prebuilt list views, keyed by class name, so screens can
 * take a ready view instead of inflating one. initialize must run first: it registers a ViewAgent
 * for each view class, and each agent builds its quota of views at once through the class's
 * Creator. getAgentView hands out a cached view or builds a new one, and views built by the agent
 * go back into its cache when detached from a window. After shutDown the pool is empty, and
 * getAgentView returns null until initialize runs again.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
import android.view.View;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.biz.hotnews.HotNewsHome;
import com.ali.yulebao.biz.hotnews.HotNewsItemSmall;
import com.ali.yulebao.biz.star.widgets.StarListOneBigView;
import com.ali.yulebao.biz.topics.widgets.TopicListItemView;
import com.ali.yulebao.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View工厂类. 利用Cache获取View.
 *
 */
public class ViewFactory {
    private static final int SIZE_FOR_EACH = 4;
    private static ViewFactory sInstance = null;
    private Map<String, ViewAgent> mAgentPool = new HashMap<String, ViewAgent>();

    private ViewFactory() {

    }

    public static ViewFactory getFactory() {
        // The instance is created on the first call, and every later call returns that same
        // instance.
        if (sInstance == null) {
            sInstance = new ViewFactory();
        }

        return sInstance;
    }

    /**
     * 预展示View.
     * 对于常用的View 开头一次性初始化
     */
    public void initialize(Context mainContext) {
        // Each agent builds its views right away; for example, the small crowdfunding container
        // gets 3, so three inflations happen here. Calling initialize again replaces each agent,
        // dropping its cached views and building a fresh set.
        if (mAgentPool == null) {
            mAgentPool = new HashMap<String, ViewFactory.ViewAgent>();
        }
        // 首页上的大制作组
        mAgentPool.put(MainListItemProjectHome.class.getName(),
                new ViewAgent<MainListItemProjectHome>(mainContext, 1,
                        MainListItemProjectHome.CREATOR));
        // 首页上的活动
        mAgentPool.put(MainListItemWelfareSmallContainer.class.getName(),
                new ViewAgent<MainListItemWelfareSmallContainer>(mainContext, 3,
                        MainListItemWelfareSmallContainer.CREATOR));
        // home活动编辑
        mAgentPool.put(MainListItemWelfareHome.class.getName(),
                new ViewAgent<MainListItemWelfareHome>(mainContext, 1,
                        MainListItemWelfareHome.CREATOR));
        // 首页众筹Small
        mAgentPool.put(MainListItemZhougchouSmallContainer.class.getName(),
                new ViewAgent<MainListItemZhougchouSmallContainer>(mainContext, 3,
                        MainListItemZhougchouSmallContainer.CREATOR));
        // 首页上的大制作
        mAgentPool.put(MainListItemProjectSmallContainer.class.getName(),
                new ViewAgent<MainListItemProjectSmallContainer>(mainContext, 3,
                        MainListItemProjectSmallContainer.CREATOR));
        // 大咖
        mAgentPool.put(StarListOneBigView.class.getName(),
                new ViewAgent<StarListOneBigView>(mainContext, 3,
                        StarListOneBigView.CREATOR));
        
        //首页上的热门资讯组
        mAgentPool.put(HotNewsHome.class.getName(),
                new ViewAgent<HotNewsHome>(mainContext, 1,
                        HotNewsHome.CREATOR));
        
        //首页上的热门资讯Item
        mAgentPool.put(HotNewsItemSmall.class.getName(),
                new ViewAgent<HotNewsItemSmall>(mainContext, 3,
                        HotNewsItemSmall.CREATOR));
        
        // 闲聊组件
        mAgentPool.put(TopicListItemView.class.getName(),
                new ViewAgent<TopicListItemView>(mainContext, 3,
                        TopicListItemView.CREATOR));
    }

    public <T> T getAgentView(Class<T> cls) {
        // The lookup key is cls.getName(), matching the keys used in initialize. An unregistered
        // class, or any class after shutDown, yields null. Views built on a cache miss use the
        // application context, not the context given to initialize.
        ViewAgent agent = mAgentPool.get(cls.getName());
        return agent != null ? (T) agent.obtainView(YuleBaoApplication.getApplication()) : null;
    }

    public void shutDown() {
        if (mAgentPool != null) {
            mAgentPool.clear();
        }
    }

    // //////////////////////////////////////////////////////////////////////////////
    // ////////////////////Helper Class and Interface
    // //////////////////////////////////////////////////////////////////////////////

    public interface Creator<T> {
        public T makeView(Context context);
    }

    /**
     * 可缓存View的代理. 
     * 
     * @param <T>
     */
    public static class ViewAgent<T extends View> {
        /**
         * This is the number of views built up front. Only those views carry the attach listener,
         * so within this class the cache never holds more than this many.
         */
        private int mCacheSize = 1;
        private Creator<T> mCreator;
        private String mViewKey;
        List<T> mCache = new ArrayList<T>();

        public ViewAgent(Context performer, int size, Creator<T> creator) {
            mCacheSize = size;
            mCreator = creator;
            // The check comes before init because init calls the creator for every cached view.
            if (mCreator == null) {
                throw new RuntimeException("Creator cannot be null!");
            }
            mViewKey = mCreator.getClass().getName();

            init(performer);
        }

        private void init(Context performer) {
            for (int i = 0; i < mCacheSize; ++i) {
                T view = mCreator.makeView(performer);
                // Registering the listener here is what lets each prebuilt view come back into the
                // cache after it is detached.
                view.addOnAttachStateChangeListener(mOnAttachStateChangeListener);
                mCache.add(view);
            }
        }

        public T obtainView(Context performer) {
            T result = null;
            if (mCache != null && mCache.size() > 0) {
                LogUtil.d("Agent.obtainView FOUND:" + mCache.get(0));
                // Views are taken from the front of the list. With a size of 3, the first three
                // calls reuse prebuilt views, and a fourth call before any detach builds a new
                // one.
                result = mCache.remove(0);
            } else {
                LogUtil.d("Agent.obtainView NOT-FOUND:" + mCreator);
                // A view built here gets no attach listener, so it never enters this cache.
                result = mCreator.makeView(performer);
            }

            return result;
        }

        public View.OnAttachStateChangeListener mOnAttachStateChangeListener = new View.OnAttachStateChangeListener() {

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The contains check stops a view that is detached twice from being cached twice.
                if (mCache != null && !mCache.contains(v)) {
                    mCache.add((T) v);
                }
            }

            @Override
            public void onViewAttachedToWindow(View v) {
                // An attached view is in use, so it leaves the cache.
                if (mCache != null) {
                    mCache.remove(v);
                }
            }
        };
    }
}
