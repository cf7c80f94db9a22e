/*
 * Shows a grid of share buttons, one per media type that the remote configuration reports as
 * supported, and shares the item described by the DataParcel in the launching intent. getShareInfo
 * runs in onCreate and fills the target fields that buildShareContent later reads. A tap checks
 * the network, maps the button id to a media type, builds a ShareContent and passes it to
 * ShareHandlerManager. The returned handler is kept so onActivityResult can forward results to it,
 * and onShareComplete reports the outcome and closes the screen only on success.
 */
package com.ali.yulebao.bizCommon.share;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.de.ylb.sharelib.IShareHandler;
import com.ali.de.ylb.sharelib.OnShareListener;
import com.ali.de.ylb.sharelib.ShareConstant;
import com.ali.de.ylb.sharelib.ShareContent;
import com.ali.de.ylb.sharelib.ShareMediaType;
import com.ali.yulebao.framework.BaseActivity;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.NetworkUtil;
import com.ali.yulebao.utils.ToastUtils;
import com.taobao.android.taotv.yulebao.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnShareListener {

	public static final String SHARE_TARGET_DATA = "share_target_data";
	private String targetName;
	private String targetLinkUrl;
	private String targetImgUrl;
	private int targetType;
	/** 目标状态 */
	private int targetStatus;
	/** 分享留言 */
	private String shareMsg;

	private GridView shareBtnGridView;

	private Dialog waitDialog;

	private DataParcel mDataParcel;

	/**
	 * The handler from the latest share call; it stays null until a share starts, and
	 * onActivityResult needs it.
	 */
	private IShareHandler shareHandler;



	/**
	 * Links a media type to the view id, icon drawable and label string used for its grid button.
	 */
	static class ShareItem{
		int itemId;
		int itemImgId;
		int itemStringId;
		private ShareItem(int itemId, int itemImgId, int itemStringId) {
			this.itemId = itemId;
			this.itemImgId = itemImgId;
			this.itemStringId = itemStringId;
		}
	}

	/**
	 * Every type in the supported list needs an entry here, because getView dereferences the
	 * lookup result without a null check.
	 */
	private static Map<ShareMediaType, ShareItem> shareTypeMap = new HashMap<ShareMediaType, ShareItem>();
	static {
		shareTypeMap.put(ShareMediaType.LAIWANG, new ShareItem(R.id.share_laiwang, R.drawable.share_laiwang, R.string.share_laiwang));
		shareTypeMap.put(ShareMediaType.QQ, new ShareItem(R.id.share_qq, R.drawable.share_qq, R.string.share_qq));
		shareTypeMap.put(ShareMediaType.QZONE, new ShareItem(R.id.share_qqzone, R.drawable.share_qqzone, R.string.share_qqzone));
		shareTypeMap.put(ShareMediaType.SINA, new ShareItem(R.id.share_xinlang, R.drawable.share_xinlang, R.string.share_xinlang));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setEnableOutTransition(false);
		// Runs before the layout is built so the target fields are set before any tap can read
		// them.
		getShareInfo();
		//无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_animator_grid_view);
		//点击透明区域关闭分享界面
		findViewById(R.id.share_content_view).setOnClickListener(this);
		//分享内容
		shareBtnGridView = (GridView)findViewById(R.id.share_content_grid_view);
		// The first getInstance call also loads the share handlers, so they exist before any
		// button can be tapped.
		List<ShareMediaType> shareTypes = ShareHandlerManager.getInstance().getSupportedTypes();
		shareBtnGridView.setAdapter(new ShareContentAdapter(shareTypes));
		shareBtnGridView.setLayoutAnimation(getAnimationController());
		shareBtnGridView.setOnItemClickListener(this);
		setShareBtnGridViewColumnNum(shareTypes.size());
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	//设置分享按钮显示的列数
	private void setShareBtnGridViewColumnNum(int supportNum){
		// Uses one column per button up to three, and four columns beyond that; for example, 2
		// types give 2 columns and 6 types give 4 columns over two rows.
		if(supportNum <= 3){
			shareBtnGridView.setNumColumns(supportNum);
		}else{
			shareBtnGridView.setNumColumns(4);
		}
	}

	private class ShareContentAdapter extends BaseAdapter{
		private List<ShareMediaType> shareTypes = null;

		ShareContentAdapter(List<ShareMediaType> shareTypes){
			this.shareTypes = shareTypes;
		}

		@Override
		public int getCount() {
			return shareTypes!=null?shareTypes.size():0;
		}

		@Override
		public Object getItem(int position) {
			return shareTypes!=null?shareTypes.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_gridview_item_view, null, false);
			}
			// Overwrites the id on each new or recycled view, so OnShareBtnClicked can tell the
			// platform from v.getId().
			convertView.setId(shareTypeMap.get(getItem(position)).itemId);
			ImageView iv = (ImageView)convertView.findViewById(R.id.share_content_grid_item_iv);
			TextView tv = (TextView)convertView.findViewById(R.id.share_content_grid_item_tv);
			iv.setImageResource(shareTypeMap.get(getItem(position)).itemImgId);
			tv.setText(shareTypeMap.get(getItem(position)).itemStringId);
			return convertView;
		}
	}

	/**
	 * If the extra is missing or cannot be read, mDataParcel stays null and the target fields keep
	 * their defaults (null strings, 0 type and status).
	 */
	private void getShareInfo() {
		if (getIntent() != null) {
			try {
				mDataParcel = getIntent().getParcelableExtra(DataParcel.EXTRA_DATA_PARCEL);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (mDataParcel != null) {
			targetName = mDataParcel.getTitle();
			targetLinkUrl = mDataParcel.getUrl();
			targetImgUrl = mDataParcel.getImgUrl();
			targetType = mDataParcel.getType();
			targetStatus = mDataParcel.getStatus();
			shareMsg = mDataParcel.getMessage();
		}
	}

	/**
	 * Each child slides up from one parent height below into place over 400 ms with an overshoot
	 * of tension 2, so the buttons bounce slightly past their spots.
	 */
	protected LayoutAnimationController getAnimationController() {
		int duration = 400;

		AnimationSet set = new AnimationSet(true);

		OvershootInterpolator osi = new OvershootInterpolator(2f);

		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(duration);
		set.addAnimation(animation);

		set.setInterpolator(osi);

		// A delay of 0.5 starts each child half a duration (200 ms) after the previous one, in
		// normal order.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);

		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Passes the tapped item view, whose id getView set from shareTypeMap.
		OnShareBtnClicked(view);
	}

	private void OnShareBtnClicked(View v){
		// 网络判断
		if (!NetworkUtil.getInstance(this).isNetworkvailable()) {
			ToastUtils.show(this, getResources().getString(R.string.toast_api_error_network));
			return ;
		}
		// Stays INVALID when the view id matches no case, and then nothing is shared.
		ShareMediaType shareType = ShareMediaType.INVALID;
		// 分享按钮id切换
		switch (v.getId()) {
			case R.id.share_weixin:
				shareType = ShareMediaType.WEIXIN;
				UtUtil.pageAction("share_weibo");
				break;
			case R.id.share_pengyouquan:
				shareType = ShareMediaType.WEIXIN_CIRCLE;
				break;
			case R.id.share_qq:
				shareType = ShareMediaType.QQ;
				break;
			case R.id.share_qqzone:
				shareType = ShareMediaType.QZONE;
				break;
			case R.id.share_xinlang:
				shareType = ShareMediaType.SINA;
				break;
			case R.id.share_laiwang:
				shareType = ShareMediaType.LAIWANG;
				UtUtil.pageAction("share_laiwang");
				break;
		}
		if(shareType != ShareMediaType.INVALID){
			ShareContent shareContent = buildShareContent();
			// Only content that reports itself valid is shared; otherwise the tap does nothing.
			if(shareContent.isValid()){
				shareContent.setType(shareType.getShareMediaType());
				// The manager throws IllegalArgumentException when no loaded handler covers this
				// type, and nothing here catches it.
				shareHandler = ShareHandlerManager.getInstance().share(shareType, this, shareContent, this);
			}
		}
	}

	/**
	 * Gets the text from a remote template chosen by type and status, with the target title as the
	 * keyword.
	 */
	private String buildShareContentText(){
		return ShareRemoteConfigManager.getInstance()
				.buildShareTextByKeyAndKeyword(makeTipsKeyByStatus(targetType, targetStatus), targetName);
	}

	/**
	 * For example, project status 3 gives project_onsale, 1 or 2 gives project_coming, and any
	 * other status gives project_soldout; welfare always gives welfare_common; TYPE_ZHONGCHOU
	 * gives dream_onsale for 4, dream_coming for 20 and dream_soldout otherwise; news, banner and
	 * other types return null.
	 */
	private String makeTipsKeyByStatus(int type, int status){
		String key = null;
		switch (type) {
			case DataParcel.TYPE_PROJECT:
				switch (status) {
					case 1:
					case 2:
						key = "project_coming";
						break;
					case 3:
						key = "project_onsale";
						break;
					case 4:
					case 5:
					case 6:
						key = "project_soldout";
						break;
					default:
						key = "project_soldout";
				}
				break;
			case DataParcel.TYPE_WELFARE:
				key = "welfare_common";
				break;
			case DataParcel.TYPE_ZHONGCHOU:
				switch (status){
					case 4:
						key = "dream_onsale";
						break;
					case 20:
						key = "dream_coming";
						break;
					default:
						key = "dream_soldout";
						break;
				}
				break;
			default:
				//添加其他类型
				break;
		}
		return key;
	}

	/**
	 * Title and source label are fixed. The message text is taken from the parcel, or is generated
	 * when the parcel gives none. An image is attached only when an image URL exists, and that URL
	 * serves as both the full image and the thumbnail.
	 */
	private ShareContent buildShareContent(){
		ShareContent shareContent = new ShareContent();
		shareContent.setTitle("\u5a31\u4e50\u5b9d");
		shareContent.setMessageFrom("\u5a31\u4e50\u5b9d");
		shareContent.setTargetUrl(targetLinkUrl);
		if(TextUtils.isEmpty(shareMsg)){
			shareContent.setContent(buildShareContentText());
		}else{
			shareContent.setContent(shareMsg);
		}
		if(!TextUtils.isEmpty(targetImgUrl)){
			ShareContent.ShareImage shareIamge = new ShareContent.ShareImage();
			shareIamge.setOnlineUrl(targetImgUrl);
			shareIamge.setThumbUrl(targetImgUrl);
			shareContent.setImage(shareIamge);
		}
		return shareContent;
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onShareComplete(ShareMediaType type, ShareContent shareContent, int resultCode) {
		// 1: 成功, 2: 失败, 3: 取消, 4: 重复分享
		switch (resultCode) {
			case ShareConstant.SAHRE_RESULT_SUCCESS:
				LogUtil.e("Kian", "分享成功");

				if (type != ShareMediaType.LAIWANG) {
					ToastUtils.show(this, R.string.toast_share_success);
				}

				finish();
				break;
			case ShareConstant.SAHRE_RESULT_FAIL:
				LogUtil.e("Kian", "分享失败");
				ToastUtils.show(this, R.string.toast_share_failed);
				break;
			case ShareConstant.SAHRE_RESULT_CANCEL:
				LogUtil.e("Kian", "分享取消");
				break;
			case ShareConstant.SHARE_RESULT_REPEAT:
				ToastUtils.show(this, R.string.toast_share_repeat);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (shareHandler != null) {
			shareHandler.ssoAuthorizeCallBack(requestCode, resultCode, data);
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with leavePage in onPause, so the page time is tracked while the screen is in the
        // foreground.
        UtUtil.enterPage("share", "share");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UtUtil.leavePage("share");
    }
}
