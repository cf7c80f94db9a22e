/*
 * A template element showing a progress wheel that scripts can start, pause or replace with a
 * success image. inflateView builds a frame holding the wheel and a hidden success image. When the
 * template gives both a width and a height, it sizes both views to the same box. The three script
 * methods act only on views found during inflation, so they do nothing if called before it.
 */
package com.alipay.android.app.template.view.widget;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.alipay.android.app.template.TScriptConfigHelper;
import com.alipay.android.app.template.TemplateWindow;
import com.alipay.android.app.template.util.TemplateLayoutParams;
import com.alipay.android.app.template.util.TemplateUnitSpec;
import com.alipay.android.app.template.util.UiUtil;
import com.alipay.android.app.util.ResUtils;

public class TemplateProgressWheel extends TElement {

    private CustomProgressWheel mProgressWheel = null;
    private ImageView mSuccessImg = null;

    public TemplateProgressWheel(TemplateLayoutParams params, TemplateWindow context) {
        super(params, context);
    }

    @Override
    void inflateView(Activity context) {
        FrameLayout view = (FrameLayout)context.getLayoutInflater().inflate(
                ResUtils.getResourceId(context, "template_progress_wheel", "layout"), null);
        mProgressWheel = (CustomProgressWheel)view.findViewById(ResUtils.getResourceId(context,
                "template_progress_wheel", "id"));
        mSuccessImg = (ImageView)view.findViewById(ResUtils
            .getResourceId(context, "template_pay_success", "id"));
        mSuccessImg.setVisibility(View.GONE);
        mProparser.view = view;

        // Sizing happens only when both dimensions differ from the default spec; otherwise the
        // layout's own sizes are kept.
        if (mProparser.heightStr != TemplateLayoutParams.DEFAULT_UNITSPEC) {
            if (mProparser.widthStr != TemplateLayoutParams.DEFAULT_UNITSPEC) {
                int height = UiUtil.convertPxToDp(TemplateUnitSpec.getValue(mProparser.heightStr));
                int width = UiUtil.convertPxToDp(TemplateUnitSpec.getValue(mProparser.widthStr));
                LayoutParams pms = new LayoutParams(width, height);
                mProgressWheel.setLayoutParams(pms);

                // The success drawable is looked up by name in the given package, and it is set
                // only in this branch.
                int resId = ResUtils.getResourceId(context, "success_blue_norepeat", "drawable",
                    "com.alipay.android.app");
                mSuccessImg.setImageResource(resId);
                // The success image copies the wheel's width and height so it occupies the same
                // box.
                LayoutParams successPms = new LayoutParams((ViewGroup.MarginLayoutParams) pms);
                mSuccessImg.setLayoutParams(successPms);
            }
        }
    }

    @Override
    public void putJsConfig(TScriptConfigHelper helper, String jsObjName)
                                                                            throws NoSuchMethodException {
        super.putJsConfig(helper, jsObjName);
        // Registers the three public methods for scripts under their own names.
        helper.putMethodConfig(jsObjName, "showProgressWheel",
            getClass().getMethod("showProgressWheel"));
        helper.putMethodConfig(jsObjName, "showPaySuccess", getClass().getMethod("showPaySuccess"));
        helper.putMethodConfig(jsObjName, "pauseProgressWheel",
            getClass().getMethod("pauseProgressWheel"));
    }

    public void pauseProgressWheel() {
        if (mProgressWheel != null) {
            mProgressWheel.pause();
        }
    }

    public void showProgressWheel() {
        if (mProgressWheel != null) {
            mProgressWheel.start();
        }
    }

    public void showPaySuccess() {
        if (mSuccessImg != null) {
            // The wheel is paused, not hidden, before the success image is shown.
            if (mProgressWheel != null) {
                mProgressWheel.pause();
            }
            mSuccessImg.setVisibility(View.VISIBLE);
            Drawable ad = mSuccessImg.getDrawable();
            // Only an animation drawable is started; a static image is simply made visible.
            if (ad instanceof AnimationDrawable) {
                ((AnimationDrawable) ad).start();
            }
        }
    }

}
