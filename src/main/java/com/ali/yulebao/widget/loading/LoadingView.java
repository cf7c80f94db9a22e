/*
 * Runs a frame animation that is the background of the child image: making the view visible
 * restarts it from the start, any other visibility stops it, and onDestory stops it and removes
 * the background. The child and drawable are looked up once the layout is inflated, so before that
 * every call does nothing.
 */
package com.ali.yulebao.widget.loading;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.android.taotv.yulebao.R;

public class LoadingView extends LinearLayout{

    private ImageView mLoadingImg;
    private AnimationDrawable mLoadingAni;
    
    public LoadingView(Context context) {
        super(context);
    }
    
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
    
    private void initViews(){
        mLoadingImg = (ImageView) findViewById(R.id.project_loading_ic);
        
        // The cast requires the background to be an AnimationDrawable; a null background leaves
        // the field null, and the start and stop methods then do nothing.
        mLoadingAni = (AnimationDrawable) mLoadingImg.getBackground();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The view is updated through super first, then any value other than VISIBLE (INVISIBLE or
        // GONE) stops the animation.
        if(visibility == View.VISIBLE){
            startProgressing();
        }else{
            stopProgressing();
        }
    }

    private void startProgressing() {
        if(mLoadingAni != null){
            // 先停止再重新开始动画
            if(mLoadingAni.isRunning()){
                mLoadingAni.stop();
            }
            mLoadingAni.start();
        }
    }

    private void stopProgressing() {
        if(mLoadingAni != null && mLoadingAni.isRunning()){
            mLoadingAni.stop();
        }
    }
    
    public void onDestory(){
        if( mLoadingAni != null ){
            stopProgressing();
            // Resource id 0 removes the background from the image, so the frames are no longer
            // drawn.
            mLoadingImg.setBackgroundResource(0);
        }
    }
}
