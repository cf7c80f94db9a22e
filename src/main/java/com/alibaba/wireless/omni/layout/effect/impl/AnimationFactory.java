/*
 * Builds one shared instance on first use and hands out the two animation helpers it holds, so
 * every caller of the static getters gets the same AnimationParentListenerImpl and the same
 * CurveAnimationListenerImpl objects.
 */
package com.alibaba.wireless.omni.layout.effect.impl;

import com.alibaba.wireless.omni.layout.effect.listener.AnimationParentListener;
import com.alibaba.wireless.omni.layout.effect.listener.CurveAnimationListener;

/**
 * 动画工厂
 */
public class AnimationFactory {

    private AnimationParentListener mAnimationParentListener;

    private CurveAnimationListener mCurveAnimationListener;

    /**
     * Both fields always start null here, so each check passes and the fields are filled once from
     * getAnim and getCurveAnim.
     */
    private AnimationFactory(){

        if (mAnimationParentListener == null){
            mAnimationParentListener = getAnim();
        }

        if (mCurveAnimationListener == null){
            mCurveAnimationListener = getCurveAnim();
        }

    }

    private static AnimationFactory mAnimationFactory;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    private static AnimationFactory getInstance(){
        if (mAnimationFactory == null){
            mAnimationFactory = new AnimationFactory();
        }
        return mAnimationFactory;
    }

    public static AnimationParentListener getAnimationListener(){
        return getInstance().mAnimationParentListener;
    }

    public static CurveAnimationListener getCurveAnimationListener(){
        return getInstance().mCurveAnimationListener;
    }

    /**
     * Each call returns a new object; the constructor calls it only once.
     */
    public AnimationParentListener getAnim(){
        return new AnimationParentListenerImpl();
    }

    public CurveAnimationListener getCurveAnim(){
        return new CurveAnimationListenerImpl();
    }


}
