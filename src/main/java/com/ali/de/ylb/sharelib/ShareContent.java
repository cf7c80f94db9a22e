/*
 * Holds what a share handler sends: title, text, target URL and an optional image or media item,
 * set through setters that return this for chaining. Only the text and URL are checked before
 * sharing.
 */
package com.ali.de.ylb.sharelib;

import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * 分享内容
 */
public class ShareContent {
	private String title;							//分享标题
	private String content;							//分享内容
	private String targetUrl;						//分享目标URL
	private ShareImage image;						//分享图片
	private ShareMedia media;
	private String type;
	private String messageFrom;
	
	public String getMessageFrom() {
		return messageFrom;
	}

	public void setMessageFrom(String messageFrom) {
		this.messageFrom = messageFrom;
	}

	public String getTitle() {
		return title;
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 判断分享内容是否合法
	 * @return
	 */
	public boolean isValid() {
		// Valid only when both content and targetUrl are non-null and non-empty; title, image and
		// media are not checked, so content "x" with an empty URL fails.
		return !(TextUtils.isEmpty(content) || 
			TextUtils.isEmpty(targetUrl));
	}
	
	/**
	 * 分享标题
	 * @param title
	 * @return
	 */
	public ShareContent setTitle(String title) {
		// Returning this lets calls chain, e.g. new
		// ShareContent().setTitle(t).setContent(c).setTargetUrl(u).
		this.title = title;
		return this;
	}
	
	/**
	 * 获得分享内容
	 * @return
	 */
	public String getContent() {
		return content;
	}
	
	/**
	 * 分享内容
	 * @param content
	 * @return
	 */
	public ShareContent setContent(String content) {
		this.content = content;
		return this;
	}
	
	/**
	 * 获得分享URL
	 * @return
	 */
	public String getTargetUrl() {
		return targetUrl;
	}
	
	/**
	 * 分享URL
	 * @param targetUrl
	 * @return
	 */
	public ShareContent setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}
	
	/**
	 * 设置分享图片资料
	 * @param image
	 * @return
	 */
	public ShareContent setImage(ShareImage image) {
		this.image = image;
		return this;
	}
	
	/**
	 * 获取分享图片资料
	 * @return
	 */
	public ShareImage getImage() {
		return this.image;
	}
	
	
	public ShareContent setMedia(ShareMedia media) {
		this.media = media;
		return this;
	}
	
	public ShareMedia getMedia() {
		return this.media;
	}
	
	
	/**
	 * 分享内容的图片类 
	 *
	 */
	public static class ShareImage{
		/**
		 * The type tells which source field holds the image. Only the factory below sets it for
		 * you; the other setters leave type unchanged, so callers set it to match the field they
		 * filled.
		 */
		public static final int SHARE_IMAGE_TYPE_RESOURCE = 1;// 本地资源类型
		public static final int SHARE_IMAGE_TYPE_FILE = 2; // 本地文件类型
		public static final int SHARE_IMAGE_TYPE_URL = 3; // 网络URL类型
		public static final int SHARE_IMAGE_TYPE_BITMAP = 4; // Bitmap类型
		private String fileUrl; // 文件路径
		private int resId; // 资源 ID
		private String onlineUrl; // 网络URL
		private Bitmap bitmap;
		private int type; // 图片类型
		private String thumbUrl;
		/**
		 * Builds a URL-type image holding a thumbnail and the full URL; fileUrl, resId and bitmap
		 * keep their defaults (null or 0).
		 */
		public static ShareImage createShareImageWithOnlineUrl(String thumb, String url) {
			ShareImage ret = new ShareImage();
			ret.type = SHARE_IMAGE_TYPE_URL;
			ret.thumbUrl = thumb;
			ret.onlineUrl = url;
			return ret;
		}
		
		public String getThumbUrl() {
			return thumbUrl;
		}

		public int getType() {
			return type;
		}
		
		public int getResId() {
			return resId;
		}
		/**
		 * These setters return nothing, so unlike ShareContent's they cannot be chained.
		 */
		public void setOnlineUrl(String onlineUrl) {
			this.onlineUrl = onlineUrl;
		}
		public void setFileUrl(String fileUrl) {
			this.fileUrl = fileUrl;
		}

		public void setThumbUrl(String thumbUrl) {
			this.thumbUrl = thumbUrl;
		}

		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		public void setResId(int resId) {
			this.resId = resId;
		}
		public void setType(int type) {
			this.type = type;
		}
		public String getFileUrl() {
			return fileUrl;
		}
		public String getOnlineUrl() {
			return onlineUrl;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}
	}
	
	/**
	 * 分享内容的多媒体信息类
	 * 
	 */
	public static class ShareMedia{
		private String title;
		private String mediaUrl;
		private String mediaThumb;
		
		public String getTitle() {
			return title;
		}
		
		/**
		 * Returns this so title, URL and thumbnail can be set in one chain.
		 */
		public ShareMedia setTitle(String title) {
			this.title = title;
			return this;
		}
		
		public String getMediaUrl() {
			return mediaUrl;
		}
		
		public ShareMedia setMediaUrl(String mediaUrl) {
			this.mediaUrl = mediaUrl;
			return this;
		}
		
		public String getMediaThumb() {
			return mediaThumb;
		}
		
		public ShareMedia setMediaThumb(String mediaThumb) {
			this.mediaThumb = mediaThumb;
			return this;
		}
	}
}
