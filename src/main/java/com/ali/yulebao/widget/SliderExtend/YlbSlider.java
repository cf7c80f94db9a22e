/*
 * Turns a list of MainListBanner items into pages of a YlbSliderLayout and forwards page clicks to
 * an outer listener. The layout is given through the constructor or setSliderLayout, which also
 * styles its indicator. Data reaches the screen only through setDataList, which rebuilds every
 * page from the list. Each page registers this object as its click listener, and onSliderClick
 * passes the click on.
 */
package com.ali.yulebao.widget.SliderExtend;

import android.text.TextUtils;

import com.ali.ui.widgets.R;
import com.ali.yulebao.net.pojo.model.MainListBanner;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import java.util.ArrayList;
import java.util.List;

public class YlbSlider implements BaseSliderView.OnSliderClickListener{
    private YlbSliderLayout mSliderLayout = null;
    /**
     * Starts as an empty list, but setDataList stores whatever it is given, including null, and
     * getDataList returns that same reference.
     */
    private List<MainListBanner> mDataList = new ArrayList<MainListBanner>();
    private BaseSliderView.OnSliderClickListener mOnSliderClickListener = null;

    public YlbSlider(YlbSliderLayout sliderLayout) {
        setSliderLayout(sliderLayout);
    }

    public List<MainListBanner> getDataList() {
        return mDataList;
    }

    public void setDataList(List<MainListBanner> dataList) {
        mDataList = dataList;
        //数据更新后，重新绑定
        bindDataToSlider();
    }

    public BaseSliderView.OnSliderClickListener getOnSliderClickListener() {
        return mOnSliderClickListener;
    }

    public void setOnSliderClickListener(BaseSliderView.OnSliderClickListener onSliderClickListener) {
        mOnSliderClickListener = onSliderClickListener;
    }

    public YlbSliderLayout getSliderLayout() {
        return mSliderLayout;
    }

    /**
     * Styles the pager indicator with the selected and unselected drawables and a bottom padding
     * of 8. Swapping the layout here does not rebind the current data; only setDataList does that.
     */
    public void setSliderLayout(YlbSliderLayout sliderLayout) {
        mSliderLayout = sliderLayout;
        if(mSliderLayout != null){
            PagerIndicator indicator = mSliderLayout.getPagerIndicator();
            indicator.setIndicatorStyleResource(R.drawable.ise_indicator_selector, R.drawable.ise_indicator_unselector);
            indicator.setPadding(0, 0, 0, 8);

            //当前页左右各保留两页
            mSliderLayout.setOffscreenPageLimit(2);
        }
    }


    /**
     * A null or empty list leaves sliders null, which setSliders turns into removing every page.
     * Otherwise each banner becomes one page, in list order.
     */
    private void bindDataToSlider()
    {
        if(mSliderLayout != null){
            List<DefaultSliderView> sliders = null;
            if(mDataList != null && mDataList.size() > 0){
                sliders = new ArrayList<DefaultSliderView>();
                for(MainListBanner tmp : mDataList){
                    DefaultSliderView textSliderView = new DefaultSliderView(mSliderLayout.getContext());
                    //initialize a SliderView
                    textSliderView
                            .setScaleType(BaseSliderView.ScaleType.Fit)
                            .setOnSliderClickListener(this);
                    // A banner with no image still gets a page, just without an image request.
                    if(!TextUtils.isEmpty(tmp.getImg())){
                        textSliderView.image(tmp.getImg());
                    }

                    // The banner rides in the page bundle under "extra", so a click listener can
                    // read back which banner was tapped.
                    textSliderView.getBundle().putSerializable("extra",tmp);
                    sliders.add(textSliderView);
                }
            }

            mSliderLayout.setSliders(sliders);
        }
    }


    /**
     * Every page built in bindDataToSlider reports here; with no outer listener set, the click is
     * dropped.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        if(mOnSliderClickListener != null){
            //转发给上层UI来处理具体的点击动作
            mOnSliderClickListener.onSliderClick(slider);
        }
    }

}
