/*
 * Title bar for the photo picker. It binds its child views after inflation, closes the hosting
 * activity when the left view is clicked, and rotates the title image between 0 and 180 degrees to
 * show an open or closed state. Callers set the title text and can attach their own handling to
 * the middle view through getMidView.
 */
package com.ali.yulebao.bizCommon.photopicker;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.taotv.yulebao.R;

public class PhotoPickerTitleView extends RelativeLayout {

    private View viewLeft;
    private TextView titleTxt;
    private View viewMid;
    private ImageView titleImg;

    public PhotoPickerTitleView(Context context) {
        super(context);
    }

    public PhotoPickerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoPickerTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only once the layout is inflated, so setTitle, getMidView and the
        // animations need a layout with these ids; until this runs the fields are null.
        initViews();
    }

    /**
     * 初始化views
     */
    private void initViews() {
        viewLeft = findViewById(R.id.view_left);
        titleTxt = (TextView) findViewById(R.id.tv_title);
        viewMid = findViewById(R.id.view_mid);
        titleImg = (ImageView) findViewById(R.id.tv_title_img);

        viewLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                // Only a context that is the activity itself gets finished; any other context
                // makes the click do nothing.
                if (context instanceof FragmentActivity) {
                    ((FragmentActivity) context).finish();
                }
            }
        });
    }

    public void setTitle(String title) {
        // The concatenation turns a null title into the text "null" rather than passing null to
        // setText.
        titleTxt.setText(title + "");
    }

    public View getMidView() {
        return viewMid;
    }

    public void startTitleAni() {
        // Each call builds a new 300 ms animator; startTitleAni turns the image from 0 to 180
        // degrees and reserveTitleAni turns it back.
        ObjectAnimator.ofFloat(titleImg, "rotation", 0f, 180f).setDuration(300).start();
    }

    public void reserveTitleAni() {
        ObjectAnimator.ofFloat(titleImg, "rotation", 180f, 0f).setDuration(300).start();
    }
}
