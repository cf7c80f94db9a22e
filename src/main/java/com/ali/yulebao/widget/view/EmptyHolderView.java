/*
 * A list item that only shows an image, loaded into the placeholder ImageView found after
 * inflation. createView inflates the layout and casts its root, so that layout's root must be this
 * class.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ali.yulebao.util.ImageLoaderHelper;
import com.taobao.android.taotv.yulebao.R;

public class EmptyHolderView extends LinearLayout implements IListItem {

    private Object mData;

    private ImageView mImageView = null;

    private Context context;

    public EmptyHolderView(Context context) {
        super(context);
        init(context);
    }

    public EmptyHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyHolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public static EmptyHolderView createView(Context context, ViewGroup parent, boolean attachToRoot) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.empty_view_holder, parent, attachToRoot);
        return (EmptyHolderView) rootView;
    }

    private void init(Context context) {
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Data bound before inflation finishes would have no ImageView to load into.
        mImageView = (ImageView) findViewById(R.id.empty_view_placeholder);
    }

    @Override
    public void bindData(Object data) {
        // Any value is stored, but only a String is used, and it is passed to the image loader as
        // the image source.
        mData = data;
        if (data instanceof String) {
            ImageLoaderHelper.displayImage((String) data, mImageView);
        }
    }

    @Override
    public boolean isDataChanged(Object data) {
        // Always false, so this item never reports that its data changed.
        return false;
    }
}
