/*
 * Section divider that shows a label plus either a small or a big divider bar, chosen by type.
 * Label and type can be set before or after inflation. Each setter stores its value and calls
 * updateViews, which skips views not yet found. initViews applies the stored values again once
 * onFinishInflate runs.
 */
package com.ali.yulebao.biz.star.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.taotv.yulebao.R;

public class StarDetailDivideView extends LinearLayout {

    /**
     * Values for setDivideType; any other value, including the default 0, hides both bars.
     */
    public static final int DIVIDE_TYPE_SMALL = 0x01;
    public static final int DIVIDE_TYPE_BIG = 0x02;
    private int divideType;
    private String divideLabel;
    private TextView tvDivideLabel;
    private View vBigDivide;
    private View vSmallDivide;

    public StarDetailDivideView(Context context) {
        super(context);
    }

    public StarDetailDivideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarDetailDivideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.initViews();
    }

    public static StarDetailDivideView createView(Context context) {
        // Inflates with no parent, so the caller must add the view to a container; the cast needs
        // the layout's root to be this class.
        return (StarDetailDivideView) LayoutInflater.from(context).inflate(R.layout.view_star_detail_divide, null);
    }

    public String getDivideLabel() {
        return divideLabel;
    }

    public void setDivideLabel(String divideLabel) {
        this.divideLabel = divideLabel;
        this.updateViews();
    }

    public int getDivideType() {
        return divideType;
    }

    public void setDivideType(int divideType) {
        this.divideType = divideType;
        this.updateViews();
    }

    private void initViews() {
        tvDivideLabel = (TextView) this.findViewById(R.id.tv_divided_label);
        vBigDivide = this.findViewById(R.id.v_big_divide);
        vSmallDivide = this.findViewById(R.id.v_small_divide);
        this.updateViews();
    }

    private void updateViews() {
        // The label is handled apart from the bars, so a missing label view does not block the bar
        // update.
        if (tvDivideLabel != null) {
            tvDivideLabel.setText(this.divideLabel);
        }

        // Before inflation the bars are null; initViews applies the stored type later.
        if (vBigDivide == null || vSmallDivide == null) {
            return;
        }
        switch (this.divideType) {
            case DIVIDE_TYPE_SMALL:
                vBigDivide.setVisibility(GONE);
                vSmallDivide.setVisibility(VISIBLE);
                break;
            case DIVIDE_TYPE_BIG:
                vBigDivide.setVisibility(VISIBLE);
                vSmallDivide.setVisibility(GONE);
                break;
            // For example, a divideType never set stays 0 and leaves both bars GONE, so only the
            // label shows.
            default:
                vBigDivide.setVisibility(GONE);
                vSmallDivide.setVisibility(GONE);
        }
    }
}
