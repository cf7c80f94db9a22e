/*
 * Stacks a black background, an ImageViewPager, a bottom comment TextView and a top-right close
 * icon. setData builds a fresh adapter whose tap closes the host and whose long press saves the
 * image. It then jumps to the start page, shows that page's comment and runs the enter animation.
 * Call setScaleType and setImgLocation before setData, because setData reads them. Both animations
 * pin the pager's pivot at its top-left corner and set scale and translation, so a full-size pager
 * lines up with a rect given as left, top, width and height. The page listener keeps the comment
 * current and forwards page changes.
 */
package com.ali.yulebao.bizCommon.imageviewer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.ali.yulebao.biz.star.models.ImageInfoModel;
import com.ali.yulebao.utils.ToastUtils;
import com.ali.yulebao.utils.ui.ScreenUtils;

import java.util.ArrayList;

/**
 * Full-screen image pager on a black background. It grows the first image out of its place on the
 * previous screen (setImgLocation) and shrinks back there on runExitAni. A tap on an image closes
 * the hosting activity, a long press saves the image to the gallery, and the image's comment is
 * shown at the bottom.
 */
public class ImageViewerLayout extends FrameLayout {

    public interface OnPageSelectedListener {
        void onPageSelected(int pos);
    }

    /**
     * This duration, in milliseconds, is shared by the enter, exit and background animations.
     */
    private static final long ANI_DURATION = 300;

    /** Adapter of the current data; replaced by each setData call. */
    public ImageViewPagerAdapter adpt = null;

    private View mBackground;
    private ImageViewPager mPager;
    private ImageView mCloseIcon;
    private TextView mCommentView;

    private ArrayList<ImageInfoModel> mData;
    /**
     * getCurrentLocation uses this to fall back to mImgLocation only on the page the viewer opened
     * at.
     */
    private int mStartIndex = 0;
    /** left, top, width and height (not right and bottom) of the image on the previous screen. */
    private Rect mImgLocation;
    private ScaleType mScaleType = ScaleType.FIT_CENTER;
    private boolean mCanSaveImage = true;
    /**
     * This is set while an exit animation runs, so repeated runExitAni calls do nothing.
     */
    private boolean mExiting = false;
    private OnPageSelectedListener mOnPageSelectedListener;

    public ImageViewerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Children are added bottom to top, so images draw over the background and the comment and
     * close icon sit above the pager and receive their own taps.
     */
    private void init(Context context) {
        mBackground = new View(context);
        mBackground.setBackgroundColor(Color.BLACK);
        addView(mBackground, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mPager = new ImageViewPager(context, null);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateComment(position);
                if (mOnPageSelectedListener != null) {
                    mOnPageSelectedListener.onPageSelected(position);
                }
            }
        });
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The same 12dp padding is used for the comment text and the close icon.
        int padding = ScreenUtils.dpToPxInt(context, 12);
        mCommentView = new TextView(context);
        mCommentView.setTextColor(Color.WHITE);
        mCommentView.setPadding(padding, padding, padding, padding);
        mCommentView.setVisibility(GONE);
        addView(mCommentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));

        mCloseIcon = new ImageView(context);
        mCloseIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mCloseIcon.setPadding(padding, padding, padding, padding);
        mCloseIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeHost();
            }
        });
        addView(mCloseIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT));
    }

    public void setImgLocation(Rect rect) {
        mImgLocation = rect;
    }

    /** Applies to the adapter of the next setData call. */
    public void setScaleType(ScaleType scaleType) {
        // A null scale type falls back to FIT_CENTER.
        mScaleType = scaleType == null ? ScaleType.FIT_CENTER : scaleType;
    }

    public void setIsShowCloseIcon(boolean show) {
        mCloseIcon.setVisibility(show ? VISIBLE : GONE);
    }

    public void setIsCanSaveImage(boolean canSave) {
        mCanSaveImage = canSave;
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        mOnPageSelectedListener = listener;
    }

    public int getCurrentItem() {
        return mPager.getCurrentItem();
    }

    public void setData(ArrayList<ImageInfoModel> list, int index) {
        mData = list;
        int count = list == null ? 0 : list.size();
        // An out-of-range index falls back to 0: with 3 images, index 5 opens page 0, and a null
        // or empty list also gives 0.
        mStartIndex = (index >= 0 && index < count) ? index : 0;

        adpt = new ImageViewPagerAdapter(list);
        adpt.setScaleType(mScaleType);
        adpt.setsetOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeHost();
            }
        });
        adpt.setsetOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed when saving is turned off.
                if (!mCanSaveImage) {
                    return false;
                }
                // The adapter's long-clicked view is cast to ImageView so that its drawable can be
                // read.
                saveImage((ImageView) v);
                return true;
            }
        });
        mPager.setAdapter(adpt);
        // Passing false jumps straight to the start page without a scroll animation.
        mPager.setCurrentItem(mStartIndex, false);
        // The comment is set here directly rather than left to the page listener.
        updateComment(mStartIndex);
        runEnterAni();
    }

    private void updateComment(int position) {
        // A null list, an out-of-range position, a null item or an empty comment all hide the
        // comment bar.
        String comment = (mData != null && position >= 0 && position < mData.size() && mData.get(position) != null)
                ? mData.get(position).getComment() : null;
        mCommentView.setText(comment);
        mCommentView.setVisibility(TextUtils.isEmpty(comment) ? GONE : VISIBLE);
    }

    private void closeHost() {
        // Only an Activity context is finished; with any other context the tap does nothing.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /** Where the current page's image came from: its own location, else the starting one. */
    private Rect getCurrentLocation() {
        int pos = mPager.getCurrentItem();
        if (mData != null && pos >= 0 && pos < mData.size() && mData.get(pos) != null
                && mData.get(pos).getImgLocation() != null) {
            return mData.get(pos).getImgLocation();
        }
        // Example: opened at page 2 with a stored rect, then swiped to page 4, whose item has no
        // location; this returns null and the exit fades instead of shrinking.
        return pos == mStartIndex ? mImgLocation : null;
    }

    /**
     * Sets the pager's scale and translation so that it covers rect on screen; false when the
     * size of either is not known yet.
     */
    private boolean placePagerAt(Rect rect) {
        // The rect's right and bottom hold width and height; a zero or negative size, or an
        // unmeasured layout, returns false and leaves the pager untouched.
        if (rect == null || getWidth() == 0 || getHeight() == 0 || rect.right <= 0 || rect.bottom <= 0) {
            return false;
        }
        // Screen coordinates of this layout are subtracted, because translation is relative to the
        // layout.
        int[] self = new int[2];
        getLocationOnScreen(self);
        mPager.setPivotX(0);
        mPager.setPivotY(0);
        // Example: a 1080×1920 layout at screen (0,0) and a rect of left 100, top 300, size
        // 540×960 give scale 0.5 on both axes and a translation of (100, 300).
        mPager.setScaleX((float) rect.right / getWidth());
        mPager.setScaleY((float) rect.bottom / getHeight());
        mPager.setTranslationX(rect.left - self[0]);
        mPager.setTranslationY(rect.top - self[1]);
        return true;
    }

    private void runEnterAni() {
        // Without a starting rect there is no enter animation, and the pager shows at full size at
        // once.
        if (mImgLocation == null) {
            return;
        }
        // Hiding the pager and clearing the background first keeps a full-size image from flashing
        // before it is placed.
        mBackground.setAlpha(0f);
        mPager.setVisibility(INVISIBLE);
        // Posting waits until after layout so that getWidth and getHeight are set; if they are
        // still zero, the pager simply appears while the background fades in.
        post(new Runnable() {
            @Override
            public void run() {
                mPager.setVisibility(VISIBLE);
                if (placePagerAt(mImgLocation)) {
                    mPager.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0)
                            .setDuration(ANI_DURATION).start();
                }
                mBackground.animate().alpha(1f).setDuration(ANI_DURATION).start();
            }
        });
    }

    /**
     * Shrinks the image back to where it came from (or fades out when that is unknown), then runs
     * onEnd once. Calls while the exit runs are ignored.
     */
    public void runExitAni(final Runnable onEnd) {
        if (mExiting) {
            return;
        }
        mExiting = true;
        // Cancelling running animations makes the exit start from the pager's current scale,
        // translation and alpha.
        mPager.animate().cancel();
        mBackground.animate().cancel();
        mCommentView.setVisibility(GONE);
        mCloseIcon.setVisibility(GONE);

        Rect target = getCurrentLocation();
        boolean shrink = false;
        // These are the same checks as in placePagerAt, but here the placement is animated rather
        // than set at once.
        if (target != null && getWidth() > 0 && getHeight() > 0 && target.right > 0 && target.bottom > 0) {
            int[] self = new int[2];
            getLocationOnScreen(self);
            mPager.setPivotX(0);
            mPager.setPivotY(0);
            mPager.animate().scaleX((float) target.right / getWidth())
                    .scaleY((float) target.bottom / getHeight())
                    .translationX(target.left - self[0]).translationY(target.top - self[1])
                    .setDuration(ANI_DURATION).start();
            shrink = true;
        }
        if (!shrink) {
            mPager.animate().alpha(0f).setDuration(ANI_DURATION).start();
        }
        // Both animations share one duration, and completion is driven by the background's end
        // action.
        mBackground.animate().alpha(0f).setDuration(ANI_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The view is hidden before onEnd runs; resetting mExiting lets a later exit run
                // again.
                setVisibility(GONE);
                mExiting = false;
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        }).start();
    }

    private void saveImage(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Only a BitmapDrawable can be saved; any other drawable, or none, leads to the failure
        // toast.
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        String uri = null;
        if (bitmap != null) {
            try {
                // insertImage returns the new image's URI as a string, or null when the insert
                // fails; the title includes the current time in milliseconds.
                uri = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap,
                        "ylb_" + System.currentTimeMillis(), null);
            } catch (Exception e) {
                // When the insert throws, uri stays null, so the user still sees the failure
                // toast.
                e.printStackTrace();
            }
        }
        // The toast shows either the saved-to-album message or the save-failed message, depending
        // on whether a URI came back.
        ToastUtils.show(getContext(), uri != null ? "图片已保存到相册" : "图片保存失败");
    }
}
