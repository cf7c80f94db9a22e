/*
 * Models one banner: its own image and link, int type codes, a resource type and id, and an
 * optional nested ResourceVO describing the item it points to. It serves BannerView as a BannerObj
 * through getImg and getUrl. convertToSqliteModel flattens the banner and its resource into a
 * single DbBannerItem. Both classes are Serializable, so a banner with its resource can go through
 * Java serialization whole.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.ui.widgets.bannerview.BannerView;
import com.ali.yulebao.database.DbBannerItem;
import com.ali.yulebao.util.cache.ISqlitData;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MainListBanner implements BannerView.BannerObj,ISqlitData<DbBannerItem>,Serializable{

	public static final int BANNER_TYPE_IMAGE=0;
	public static final int BANNER_TYPE_INFOMATION=1;
	
	private static final long serialVersionUID = 8269900095620741867L;

	@Expose
    private String img;
	
	@Expose
	private int type;

	@Expose
    private String url;

	@Expose
	private int bannerType;
	
	@Expose
	private int resourceType;
	
	@Expose
	private long resourceId;
	
	@Expose
	private ResourceVO resourceVO;


    public void setImg(String img) {
        this.img = img;
    }
    /**
     * Implements BannerView.BannerObj. Returns the banner-level img, which is separate from
     * resourceVO's own img.
     */
    @Override
    public String getImg() {
        return this.img;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    /**
     * Implements BannerView.BannerObj. Returns the banner-level url, which is distinct from
     * resourceVO's url.
     */
    @Override
    public String getUrl() {
        return this.url;
    }

    /**
     * The banner's own type is not written by convertToSqliteModel; the stored type comes from
     * resourceVO instead.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBannerType() {
		return bannerType;
	}

	public void setBannerType(int bannerType) {
		this.bannerType = bannerType;
	}

	public int getResourceType() {
		return resourceType;
	}

	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}

	public long getResourceId() {
		return resourceId;
	}

	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}

	
	public ResourceVO getResourceVO() {
		return resourceVO;
	}

	
	public void setResourceVO(ResourceVO resourceVO) {
		this.resourceVO = resourceVO;
	}
	
	


	/**
	 * Builds a new DbBannerItem on every call. Banner-level values always go in, with img and url
	 * stored as priorImg and priorUrl so they do not collide with the resource's img and url.
	 * Every other column comes from resourceVO and is set only when it is non-null. With no
	 * resource, those columns keep whatever a new DbBannerItem holds.
	 */
	@Override
	public DbBannerItem convertToSqliteModel() {

		DbBannerItem item = new DbBannerItem();
		item.setBannerType(getBannerType());
		item.setResourceType(getResourceType());
		item.setResourceId(getResourceId());
		item.setPriorImg(getImg());
		item.setPriorUrl(getUrl());

		// Reading the field once into a local lets the null check and all the copies below use one
		// reference.
		ResourceVO resource = getResourceVO();
		if(resource!=null){

			item.setStartTime(resource.getStartTime());
			item.setEndTime(resource.getEndTime());
			item.setImg(resource.getImg());
			item.setPraise(resource.getPraise());
			item.setTitle(resource.getTitle());
			item.setLongSummary(resource.getLongSummary());
			item.setTips(resource.getTips());
			item.setStatus(resource.getStatus());
			item.setPrice(resource.getPrice());
			item.setDreamMoney(resource.getDreamMoney());
			item.setDreamUsersNum(resource.getDreamUsersNum());
			item.setDreamDaysNum(resource.getDreamDaysNum());
			item.setPercent(resource.getPercent());
			item.setType(resource.getType());
			item.setStartEndTime(resource.getStartEndTime());
			// The resource's id becomes the row's itemId. The banner-level resourceId was already
			// stored separately above, so the row holds both.
			item.setItemId(resource.getId());

			item.setDreamProjectId(resource.getDreamProjId());
			item.setSubscribed(resource.getSubscribed());
			item.setUrl(resource.getUrl());
			item.setGmtCreateTime(resource.getGmtCreateTime());
			item.setHasPraise(resource.getHasPraise());
			item.setUnderWay(resource.getUnderWay());
			item.setStartTimeText(resource.getStartTimeText());

		}


		return item;
	}

	/**
	 * Holds the target item's details for a banner. It must be Serializable because MainListBanner
	 * is Serializable and holds it in a field; otherwise serializing a banner that has a resource
	 * would throw NotSerializableException.
	 */
	public static class ResourceVO implements Serializable{
		
		@Expose
		private long startTime;
				
		@Expose
		private long endTime;
		
		@Expose
		private String img;
				
		/**
		 * praise is a long here, while price, dreamMoney and percent below are ints, so none of
		 * these hold fractional values.
		 */
		@Expose
		private long praise;
		
		@Expose
		private String title;
		
		@Expose
		private String tips;
		
		@Expose
		private int status;
		
		@Expose
		private int price;
		
		@Expose
		private int dreamMoney;
				
		@Expose
		private int dreamUsersNum;
				
		@Expose
		private int dreamDaysNum;
		
		@Expose
		private int percent;
		
		@Expose
		private int type;
		
		@Expose
		private String startEndTime;
		
		@Expose
	    private long id;// id号
		
		@Expose
		private long dreamProjId;
		
		@Expose
		private boolean subscribed;
		
		@Expose
		private String url;

		@Expose
		private String gmtCreateTime;

		@Expose
		private boolean hasPraise;

		private String longSummary;
		
		private boolean underWay;
		
		private String startTimeText;

		
		public long getStartTime() {
			return startTime;
		}

		
		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}

		
		public long getEndTime() {
			return endTime;
		}

		
		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}

		
		public String getImg() {
			return img;
		}

		
		public void setImg(String img) {
			this.img = img;
		}

		
		public long getPraise() {
			return praise;
		}

		
		public void setPraise(long praise) {
			this.praise = praise;
		}

		
		public String getTitle() {
			return title;
		}

		
		public void setTitle(String title) {
			this.title = title;
		}

		
		public String getTips() {
			return tips;
		}

		
		public void setTips(String tips) {
			this.tips = tips;
		}

		
		public int getStatus() {
			return status;
		}

		
		public void setStatus(int status) {
			this.status = status;
		}

		
		public int getPrice() {
			return price;
		}

		
		public void setPrice(int price) {
			this.price = price;
		}

		
		public int getDreamMoney() {
			return dreamMoney;
		}

		
		public void setDreamMoney(int dreamMoney) {
			this.dreamMoney = dreamMoney;
		}

		
		public int getDreamUsersNum() {
			return dreamUsersNum;
		}

		
		public void setDreamUsersNum(int dreamUsersNum) {
			this.dreamUsersNum = dreamUsersNum;
		}

		
		public int getDreamDaysNum() {
			return dreamDaysNum;
		}

		
		public void setDreamDaysNum(int dreamDaysNum) {
			this.dreamDaysNum = dreamDaysNum;
		}

		
		public int getPercent() {
			return percent;
		}

		
		public void setPercent(int percent) {
			this.percent = percent;
		}

		
		public int getType() {
			return type;
		}

		
		public void setType(int type) {
			this.type = type;
		}


		public String getStartEndTime() {
			return startEndTime;
		}


		public void setStartEndTime(String startEndTime) {
			this.startEndTime = startEndTime;
		}


		public long getId() {
			return id;
		}


		public void setId(long id) {
			this.id = id;
		}


		
		public long getDreamProjId() {
			return dreamProjId;
		}


		
		public void setDreamProjId(long dreamProjId) {
			this.dreamProjId = dreamProjId;
		}


		
		public boolean getSubscribed() {
			return subscribed;
		}


		
		public void setSubscribed(boolean subscribed) {
			this.subscribed = subscribed;
		}


		
		public String getUrl() {
			return url;
		}


		
		public void setUrl(String url) {
			this.url = url;
		}


		
		public String getGmtCreateTime() {
			return gmtCreateTime;
		}


		
		public void setGmtCreateTime(String gmtCreateTime) {
			this.gmtCreateTime = gmtCreateTime;
		}


		
		public boolean getHasPraise() {
			return hasPraise;
		}


		
		public void setHasPraise(boolean hasPraise) {
			this.hasPraise = hasPraise;
		}


		
		public String getLongSummary() {
			return longSummary;
		}


		
		public void setLongSummary(String longSummary) {
			this.longSummary = longSummary;
		}


		
		public boolean getUnderWay() {
			return underWay;
		}


		
		public void setUnderWay(boolean underWay) {
			this.underWay = underWay;
		}


		
		public String getStartTimeText() {
			return startTimeText;
		}


		
		public void setStartTimeText(String startTimeText) {
			this.startTimeText = startTimeText;
		}

		
		
	}








	

}
