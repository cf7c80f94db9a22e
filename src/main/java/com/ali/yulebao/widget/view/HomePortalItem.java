/*
 * Shows one home navigation entry as an icon with a title and a pressed-state overlay on the icon.
 * bindData stores a MainNavBar, and updateView sets a local icon chosen by type, requests the
 * remote image through ImageLoaderHelper and sets the title. When the loader reports completion,
 * the listener passes the bitmap to updateImgCover. That method builds a StateListDrawable for the
 * cover view, so a press tints only the image's shape.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.net.pojo.model.MainNavBar;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taobao.android.taotv.yulebao.R;

public class HomePortalItem extends LinearLayout implements IListItem {

    private Context        context;
    private TextView       mTitle;
    private ImageView      mImageView;
    private View           mImgCover;

    /**
     * Last bound entry. It stays null until bindData receives a MainNavBar, and updateView does
     * nothing while it is null.
     */
    private MainNavBar     mData = null;

    public HomePortalItem(Context context) {
        super(context);
        init(context);
    }

    public HomePortalItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomePortalItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The layout's root must be a HomePortalItem or the cast fails. Passing a root with
     * attachToRoot false gives the view layout params without adding it, and HomePortalView relies
     * on that when it sets the width.
     */
    public static HomePortalItem createView(Context context, ViewGroup root, boolean attachToRoot) {
        return (HomePortalItem) LayoutInflater.from(context).inflate(
            R.layout.main_list_item_portal_item, root, attachToRoot);
    }

    private void init(Context context) {
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views are looked up only here, after inflation. An instance made with a plain
        // constructor and no inflated children keeps these fields null, so a later bindData would
        // fail.
        mTitle = (TextView) findViewById(R.id.home_list_item_portal_title);
        mImageView = (ImageView) findViewById(R.id.home_list_item_portal_img);
        mImgCover = findViewById(R.id.home_list_item_portal_cover);
    }

    @Override
    public void bindData(Object data) {
        // Any other data type is ignored and leaves the current binding unchanged.
        if (data instanceof MainNavBar) {
            mData = (MainNavBar) data;
            updateView();
        }
    }

    private void updateView() {
        if (mData != null) {
            // The type icon is set before the remote image is requested, so whatever the loader
            // sets when it finishes is what the view ends with.
            tryDefaultIcon(mData);
            ImageLoaderHelper.displayImage(mData.getImg(), mImageView,
                ImageLoaderHelper.getHomePortalNavOps(), mImageLoadingListener);
            mTitle.setText(mData.getTitle());
        }
    }

    private void tryDefaultIcon(MainNavBar data) {
        if (data != null) {
            // A type with no case leaves the image view's current drawable in place; for example,
            // type 2 keeps whatever image was there before.
            switch (data.getType()) {
                case 1:
                    mImageView.setImageResource(R.drawable.ic_home_portal_welfare);
                    break;
                case 3:
                    mImageView.setImageResource(R.drawable.ic_home_portal_star);
                    break;
                case 4:
                    mImageView.setImageResource(R.drawable.ic_home_portal_news);
                    break;
                case 5:
                    mImageView.setImageResource(R.drawable.ic_home_portal_topic);
                    break;
                case 103:// 电影节
                    mImageView.setImageResource(R.drawable.ic_home_portal_movie_festival);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the pressed-state overlay from the loaded bitmap. The bitmap is drawn with the mask
     * paint, then a rect in the mask colour is painted with SRC_IN. SRC_IN keeps colour only where
     * the drawn bitmap left alpha, so the overlay takes the image's shape.
     */
    private void updateImgCover(Bitmap image) {
        if (image != null) {
            StateListDrawable sld = new StateListDrawable();
            int bw = image.getWidth();
            int bh = image.getHeight();
            // Bitmap.createBitmap throws for a zero width or height, so an empty image leaves the
            // cover unchanged.
            if (bw == 0 || bh == 0) return;
            Bitmap bmp = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // mask color
            paint.setColor(Color.parseColor("#80000000"));
            Canvas cv = new Canvas(bmp);
            final RectF rect = new RectF(0, 0, bw, bh);
            // Drawing through the paint applies its alpha to the image, so the result's alpha is
            // the image alpha scaled by the mask colour's alpha.
            cv.drawBitmap(image, null, rect, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // add mask
            cv.drawRect(rect, paint);
            int state = android.R.attr.state_pressed;
            // Order matters here. A StateListDrawable uses the first state set that matches, and a
            // pressed view is also enabled, so the pressed entry must come first or the overlay
            // would never show.
            sld.addState(new int[] { state }, new BitmapDrawable(bmp));
            // When the view is not pressed, the cover shows a fully transparent ColorDrawable and
            // the image stays visible.
            sld.addState(new int[] { android.R.attr.state_enabled }, new ColorDrawable(0));
            mImgCover.setBackgroundDrawable(sld);
        }
    }

    /**
     * Only completion is handled: each loaded bitmap rebuilds the cover for that image, while a
     * failure or cancellation keeps the previous cover.
     */
    private ImageLoadingListener mImageLoadingListener = new ImageLoadingListener() {

                                                           @Override
                                                           public void onLoadingStarted(
                                                                                        String imageUri,
                                                                                        View view) {
                                                           }

                                                           @Override
                                                           public void onLoadingFailed(
                                                                                       String imageUri,
                                                                                       View view,
                                                                                       FailReason failReason) {
                                                           }

                                                           @Override
                                                           public void onLoadingComplete(
                                                                                         String imageUri,
                                                                                         View view,
                                                                                         Bitmap loadedImage) {
                                                               updateImgCover(loadedImage);
                                                           }

                                                           @Override
                                                           public void onLoadingCancelled(
                                                                                          String imageUri,
                                                                                          View view) {
                                                           }

                                                       };

    /**
     * Reports a change only when either side is null; two non-null values count as unchanged
     * whatever they contain.
     */
    @Override
    public boolean isDataChanged(Object newData) {
        return newData == null || mData == null;
    }

}
