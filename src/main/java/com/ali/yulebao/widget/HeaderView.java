/*
 * Title bar that inflates R.layout.header into itself and takes its mode from the first attribute
 * of the commonHeader styleable. Home mode is 0 and the default; any other value shows the title
 * area and hides the home area. The left button calls onBackPressed on an Activity context, and
 * the message button opens the message page through the navigation controller. setTitle writes to
 * the left title in home mode and to the middle view otherwise, so the mode read at construction
 * decides which view shows the text.
 */
package com.ali.yulebao.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.taobao.android.taotv.yulebao.R;

public class HeaderView extends LinearLayout implements View.OnClickListener {
    public static final int TYPE_COMMON = 1;
    public static final int TYPE_HOME = 0;
    private View history;
    private Context mContext;
    private View parent;
    private View scan;
    private View search;
    private View lefttitle;
    private View leftImg;

    private int type = TYPE_HOME;

    /**
     * Back action for the left button; does nothing when the context is not an Activity.
     */
    View.OnClickListener listener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            if (mContext instanceof Activity) {
                ((Activity) mContext).onBackPressed();
            }
        }
    };

    /**
     * Inflates nothing; the header content is built only by the attribute constructor through
     * onCreate.
     */
    public HeaderView(Context context) {
        super(context);
        this.mContext = context;
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        onCreate(attrs);
    }

    public View getLeftImg() {
        return leftImg;
    }

    /**
     * Like the other setters here, this only replaces the reference the getter returns; the view
     * in the layout is not moved or swapped.
     */
    public void setLeftImg(View leftImg) {
        this.leftImg = leftImg;
    }

    public View getLefttitle() {
        return lefttitle;
    }

    private void onCreate(AttributeSet attrs) {


        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.commonHeader);
        type = array.getInt(0, TYPE_HOME);

        array.recycle();

        // Inflated without a root, so the layout's own root params are dropped; the MATCH_PARENT
        // params below replace them.
        parent = LayoutInflater.from(mContext).inflate(R.layout.header, null);

        if (type != TYPE_HOME)

        {
            parent.findViewById(R.id.header_title).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.header_home).setVisibility(View.GONE);
        }

        parent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        this.addView(parent);

        parent.findViewById(R.id.rib_header_message).setOnClickListener(this);

        leftBtn = parent.findViewById(R.id.header_left);
        rightBtn = parent.findViewById(R.id.header_right);
        mid = parent.findViewById(R.id.header_mid);
        lefttitle = parent.findViewById(R.id.header_title_left_name_id);
        leftImg = parent.findViewById(R.id.header_title_left_image_id);
        // The left image starts invisible in both modes; callers can show it through getLeftImg.
        leftImg.setVisibility(INVISIBLE);
        leftBtn.setOnClickListener(listener);

    }

    /**
     * Alpha runs from 0, transparent, to 255, opaque, and is applied to the inflated header's
     * background drawable.
     */
    public void setBackgroundAlpha(int alpha) {
        parent.getBackground().setAlpha(alpha);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.rib_header_message:
            String url = NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_MESSAGE.getPage());
            NavController.from(mContext).toUri(url);
            break;
        }
    }

    private View mid;

    public View getMid() {
        return mid;
    }

    public void setMid(View mid) {
        this.mid = mid;
    }

    private View rightBtn;

    public View getRightBtn() {
        return rightBtn;
    }

    public void setRightBtn(View rightBtn) {
        this.rightBtn = rightBtn;
    }

    private View leftBtn;

    public View getLeftBtn() {
        return leftBtn;
    }

    public void setLeftBtn(View leftBtn) {
        this.leftBtn = leftBtn;
    }

    public void setTitle(String title) {

        if (this.type == TYPE_HOME)
            ((TextView) lefttitle).setText(title);
        else
            ((TextView) mid).setText(title);

    }

    public void setTitle(int id) {
        setTitle(mContext.getString(id));
    }
}
