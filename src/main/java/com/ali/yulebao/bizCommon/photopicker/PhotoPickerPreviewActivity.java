/*
 * Full-screen preview over a list of photos that lets the user page through them, toggle each
 * one's selection up to three, and return the edited selection with a flag saying whether to send
 * it. show() packs the lists, starting page and an image rectangle into the intent, and
 * parseIntent reads them back, closing at once when the list is missing or empty.
 * ImageViewerLayout does the paging and calls onPageSelected, which keeps the counter and the
 * selection mark in step. finish() waits for the viewer's exit animation before closing.
 */
package com.ali.yulebao.bizCommon.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.biz.star.models.ImageInfoModel;
import com.ali.yulebao.bizCommon.imageviewer.ImageViewerLayout;
import com.ali.yulebao.bizCommon.photopicker.model.PhotoItem;
import com.ali.yulebao.framework.BaseActivity;
import com.ali.yulebao.utils.ToastUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;

/**
 * 图片预览界面
 */
public class PhotoPickerPreviewActivity extends BaseActivity implements ImageViewerLayout.OnPageSelectedListener{

	/**
	 * Extra keys shared with PhotoPickerFragment, which reads KEY_SELECTED_PHOTOS and
	 * KEY_SELECT_SEND from the result.
	 */
	public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
	public static final String KEY_PHOTOS = "PHOTOS";
	public static final String KEY_CURRENT_POS = "CURRENT_POS";
	public static final String KEY_IMG_LOCATION = "IMG_LOCATION";
	public static final String KEY_SELECT_SEND = "SEND";

	private int mCurrentSelectPos;
	/**
	 * Size of mTotalPhotos, fixed at launch; zero makes parseIntent finish the activity.
	 */
	private int mTotalCount;
	private TextView mImgePosTxt; // 当前图片位置
	private ArrayList<PhotoItem> mTotalPhotos;  //所有图片
	private ArrayList<PhotoItem> mSelectedPhotos; //选中图片
	private ImageViewerLayout mImageViewLayout;
	private Button mDoneBtn;
	private ImageView mSelectView; //当前图片选择button
	/**
	 * Screen rectangle of the tapped photo handed to the viewer; it is null when the extra was
	 * null.
	 */
	private Rect imgLocation;


	/**
	 * 启动方法
	 */
	public static void show(Activity activity, ArrayList<PhotoItem> totalPhotos,  ArrayList<PhotoItem> selectPhotos, int currentPos, int requestCode, Rect imgLocation) {
		Intent intent = new Intent(activity, PhotoPickerPreviewActivity.class);

		intent.putParcelableArrayListExtra(KEY_PHOTOS, totalPhotos);
		intent.putParcelableArrayListExtra(KEY_SELECTED_PHOTOS, selectPhotos);
		intent.putExtra(KEY_CURRENT_POS, currentPos);
		intent.putExtra(KEY_IMG_LOCATION, imgLocation);

		activity.startActivityForResult(intent, requestCode);
		// Suppresses the default window transition for the opening.
		activity.overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parseIntent();
		// Skips view setup when parseIntent found no photos.
		if (isFinishing()) {
			return;
		}
		setEnableOutTransition(false);

		setContentView(R.layout.photo_picker_preview_layout);

		initView();
	}

	/**
	 * 解析传递过来的参数
	 */
	private void parseIntent() {
		Intent intent = getIntent();
		if (intent == null) {
			// finish() does not stop onCreate; onCreate returns when it sees the activity finishing.
			finish();
		} else {
			mTotalPhotos = intent.getParcelableArrayListExtra(KEY_PHOTOS);
			mSelectedPhotos = intent.getParcelableArrayListExtra(KEY_SELECTED_PHOTOS);
			mCurrentSelectPos = intent.getIntExtra(KEY_CURRENT_POS, 0);
			imgLocation = intent.getParcelableExtra(KEY_IMG_LOCATION);
			
			// A missing photo list counts as empty.
			mTotalCount = mTotalPhotos == null ? 0 : mTotalPhotos.size();
			if (mTotalCount == 0) {
				finish();
			} 
		}
	}

	private void initView() {
		mImgePosTxt = (TextView)findViewById(R.id.picker_count);
        mDoneBtn = (Button) findViewById(R.id.photo_preview_done);
        mSelectView = (ImageView) findViewById(R.id.v_selected);
        
        mDoneBtn.setText(getDoneBtnTxt());

        initViewEvent();

		mImageViewLayout = (ImageViewerLayout) findViewById(R.id.image_viewer);
		mImageViewLayout.setIsShowCloseIcon(false);
		mImageViewLayout.setIsCanSaveImage(false);
		mImageViewLayout.setOnPageSelectedListener(this);
		mImageViewLayout.setImgLocation(imgLocation);
		// Each PhotoItem becomes an image model carrying a file URL and its stored screen
		// rectangle, and the viewer opens on mCurrentSelectPos.
		mImageViewLayout.setData(transferPhotoItem2ImageInfo(mTotalPhotos), mCurrentSelectPos);
		mImageViewLayout.adpt.setsetOnClickListener(null);
		// Called once by hand so the counter and the selection mark match the starting page.
		onPageSelected(mCurrentSelectPos);
	}

	private void initViewEvent() {
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// Back and done both return RESULT_OK and differ only in the send flag, so the
            	// fragment still applies the edited selection after back.
            	setResultBack(false);
                finish();
            }
        });

        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	setResultBack(true);
            	finish();
            }
        });
        
        mSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (mSelectedPhotos == null) {
					mSelectedPhotos = new ArrayList<PhotoItem>();
            	}
            	// Uses the viewer's current page rather than mCurrentSelectPos, which only holds
            	// the starting page.
            	PhotoItem photoItem = mTotalPhotos.get(mImageViewLayout.getCurrentItem());
            	// Matching depends on how PhotoItem defines equals, because the selected and total
            	// lists are unparceled separately into distinct objects.
            	if ( mSelectedPhotos.contains(photoItem)) {
            		mSelectedPhotos.remove(photoItem);
            		mSelectView.setSelected(false);
            	} else {
                    int selectCount = mSelectedPhotos.size();
                    // A fourth photo is refused with a toast and the label stays unchanged.
                    if (selectCount >= 3) {
                        ToastUtils.show(PhotoPickerPreviewActivity.this, YuleBaoApplication.getApplication().getString(R.string.photo_picker_select_limit, 3));
                        return;
                    }

            		mSelectedPhotos.add(photoItem);
            		mSelectView.setSelected(true);
            	}
            	
            	mDoneBtn.setText(getDoneBtnTxt());
            }
        });
	}
	
	/**
	 * 传值给Activity
	 */
	public void setResultBack(boolean sendRequest)
	{
		Intent intent = new Intent();
		// After initView the list is non-null, since getDoneBtnTxt creates it when missing.
		intent.putParcelableArrayListExtra(KEY_SELECTED_PHOTOS, mSelectedPhotos);
		intent.putExtra(KEY_SELECT_SEND, sendRequest);
		setResult(Activity.RESULT_OK, intent);
	}
	
    private String getDoneBtnTxt() {
    	if (mSelectedPhotos == null) {
			mSelectedPhotos = new ArrayList<PhotoItem>();
    	}
    	int selectCount = mSelectedPhotos.size();
		return ( selectCount == 0 ? "下一步" : "下一步(" + selectCount + "/3)");
    }

	@Override
	public void onPageSelected(int pos) {
		
		if (mSelectedPhotos == null) {
			mSelectedPhotos = new ArrayList<PhotoItem>();
    	}
		// pos is zero-based, so page 0 of 5 shows "1/5".
		mImgePosTxt.setText((pos+1) + "/" + mTotalCount);
		PhotoItem photoItem = mTotalPhotos.get(mImageViewLayout.getCurrentItem());
		if (mSelectedPhotos.contains(photoItem)) {
			mSelectView.setSelected(true);
		} else {
			mSelectView.setSelected(false);
		}
	}

	/**
	 * PhotoItem 转 ImageInfoModel
	 */
	private ArrayList<ImageInfoModel> transferPhotoItem2ImageInfo(
			ArrayList<PhotoItem> photos) {
		if (photos == null) {
			return null;
		} else {
			ArrayList<ImageInfoModel> imgInfoModels = new ArrayList<ImageInfoModel>();
			for (PhotoItem item : photos) {
				if (item != null) {
					ImageInfoModel imgInfo = new ImageInfoModel();
					// Local paths become file URIs through the image loader's scheme helper.
					imgInfo.setImgUrl(ImageDownloader.Scheme.FILE.wrap(item.getPhotoPath()));
					imgInfo.setImgLocation(item.getImageLocation());
					imgInfoModels.add(imgInfo);
				}
			}
			
			return imgInfoModels;
		}
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back navigation reports the selection without the send flag.
        setResultBack(false);
    }

	@Override
	public void finish() {
		// Without a visible viewer, for example when onCreate stopped early, the activity closes
		// immediately.
		if (mImageViewLayout != null && mImageViewLayout.getVisibility() == View.VISIBLE) {
			//当ImageViewer有退场动画存在，必须等其消失才可以结束本身 
			mImageViewLayout.runExitAni(new Runnable() {
				
				@Override
				public void run() {
					PhotoPickerPreviewActivity.super.finish();
					// Suppresses the closing window transition once the viewer's exit animation
					// has run.
					overridePendingTransition(0, 0);
				}
			});
		} else {
			super.finish();
		}
	}
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
