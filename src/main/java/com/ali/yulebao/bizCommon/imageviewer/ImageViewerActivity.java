/*
 * Shows a list of images full screen in an ImageViewerLayout. The static start methods pack the
 * list, the start index, the source view's screen rectangle and a scale-type code into an Intent.
 * onCreate reads them back in parseIntent and passes them to the viewer. finish plays the viewer's
 * exit animation first and only then closes the activity.
 */
package com.ali.yulebao.bizCommon.imageviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView.ScaleType;

import com.ali.yulebao.biz.star.models.ImageInfoModel;
import com.ali.yulebao.framework.BaseActivity;
import com.ali.yulebao.util.UtUtil;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;

public class ImageViewerActivity extends BaseActivity{

	private static final String KEY_IMG_LIST = "key_image_list";
	private static final String KEY_IMG_INDEX = "key_image_index";
	private static final String KEY_IMG_LOCATION = "key_location";
	private static final String KEY_IMG_SCALETYPE = "key_scaletype";

	private ArrayList<ImageInfoModel> imgList;
	private int seletectedPos = 0;
	private Rect imgLocation;
	private ImageViewerLayout viewer = null;
	private ScaleType scaleType = ScaleType.FIT_CENTER;

	public static void start(Context context, ArrayList<ImageInfoModel> list,
			int index, View view, int type) {
		Rect r = null;
		if (view != null) {
			r = new Rect();

			int[] locations = new int[2];
			view.getLocationOnScreen(locations);

			// Holds the screen position plus the view's width and height
			r.set(locations[0], locations[1], view.getWidth(),
					view.getHeight());
		}

		start(context, list, index, r, type);
	}

	public static void start(Context context, ArrayList<ImageInfoModel> list,
			int index, View view) {
		Rect r = null;
		if (view != null) {
			r = new Rect();

			int[] locations = new int[2];
			view.getLocationOnScreen(locations);

			// For a view at screen (40, 200) sized 300x150 this gives Rect(40, 200, 300, 150):
			// right and bottom hold the size, not coordinates.
			r.set(locations[0], locations[1], view.getWidth(),
					view.getHeight());
		}

		// Type 0 selects FIT_CENTER in parseIntent.
		start(context, list, index, r, 0);
	}

	public static void start(Context context, ArrayList<ImageInfoModel> list,
			int index, Rect rect, int type) {
		// A null context or list starts nothing.
		if (context != null && list != null) {
			Intent intent = new Intent(context, ImageViewerActivity.class);
			// Needed so a context that is not an Activity can start the viewer.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putParcelableArrayListExtra(KEY_IMG_LIST, list);
			intent.putExtra(KEY_IMG_INDEX, index);
			intent.putExtra(KEY_IMG_LOCATION, rect);
			intent.putExtra(KEY_IMG_SCALETYPE, type);
			context.startActivity(intent);
			// Turns off the system transition when the caller is an Activity.
			if (context instanceof Activity) {
				((Activity) context).overridePendingTransition(0, 0);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_viewer_layout);

		// The fields must be filled before they are pushed into the viewer, and initView must run
		// before any viewer call.
		parseIntent();
		initView();

		viewer.setScaleType(scaleType);
		viewer.setImgLocation(imgLocation);
		viewer.setData(imgList, seletectedPos);
		viewer.setIsShowCloseIcon(false);

	}

	@Override
	protected void onResume() {
		super.onResume();
		UtUtil.enterPage("image", "image");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UtUtil.leavePage("image");
	}

	@Override
	public void finish() {
		// Play the exit animation first, then really finish
		if (viewer != null && viewer.getVisibility() == View.VISIBLE) {
			// If the viewer is not visible, the activity closes at once without the animation.
			viewer.runExitAni(new Runnable() {

				@Override
				public void run() {
					// Calls the base finish directly, skipping this override so the animation
					// check does not run again.
					ImageViewerActivity.super.finish();
					ImageViewerActivity.this.overridePendingTransition(0, 0);

				}
			});
		} else {
			super.finish();
		}
	}

	private void initView() {
		viewer = (ImageViewerLayout) findViewById(R.id.image_viewer);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that parseIntent reads the new extras into the fields.
		setIntent(intent);
		parseIntent();
	}
	
	private void parseIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			imgList = intent.getParcelableArrayListExtra(KEY_IMG_LIST);
			seletectedPos = intent.getIntExtra(KEY_IMG_INDEX, 0);
			imgLocation = intent.getParcelableExtra(KEY_IMG_LOCATION);
			int type = intent.getIntExtra(KEY_IMG_SCALETYPE, 0);
			// Only code 1 selects CENTER_CROP; any other value, or a missing extra (read as 0),
			// gives FIT_CENTER.
			switch (type) {
			case 1:
				scaleType = ScaleType.CENTER_CROP;
				break;
			default:
				scaleType = ScaleType.FIT_CENTER;
				break;
			}
		}
	}
	
}
