/*
 * A bar that shows one StarMetaInfoModel: its display text in a TextView and a hot marker when the
 * model's hot flag is 1. A null model hides the whole bar with GONE.
 */
package com.ali.yulebao.biz.star.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.biz.star.models.StarMetaInfoModel;
import com.taobao.android.taotv.yulebao.R;

public class StarMetaInfoBarView extends LinearLayout {
    private TextView tvName;
    private View vHot;
    private StarMetaInfoModel infoModel;

    public StarMetaInfoModel getInfoModel() {
        return infoModel;
    }

    /**
     * With a non-null model this writes to the child views, so onFinishInflate must have run
     * first. A null model only changes visibility.
     */
    public void setInfoModel(StarMetaInfoModel infoModel) {
        this.infoModel = infoModel;
        if (infoModel != null) {
            tvName.setText(infoModel.getMetaShowText());
            vHot.setVisibility(infoModel.getHot() == 1? View.VISIBLE: View.GONE);
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    public StarMetaInfoBarView(Context context) {
        super(context);
    }

    public StarMetaInfoBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarMetaInfoBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
    
    private void initViews() {
        tvName = (TextView) findViewById(R.id.tv_name);
        vHot = findViewById(R.id.iv_hot);
        // Reapplies the stored model once the children exist. If no model is stored yet, this
        // hides the bar until setInfoModel is called.
        setInfoModel(infoModel);
    }
}
