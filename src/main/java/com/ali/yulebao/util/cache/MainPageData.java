/*
 * Holds one snapshot of the home page: headline, hot image, nav bar and resource config, plus
 * lists of banners, projects split by type, welfares, hot news, stars and topics. It is filled
 * either item by item through the addData overloads or all at once by load, which reads the
 * settings store and the database rows tagged with a page index. save writes the same four
 * settings and replaces that page's rows in six tables. update copies subscription and status
 * changes from another item into matching cached items and their rows.
 */
package com.ali.yulebao.util.cache;

import com.ali.yulebao.biz.star.models.StarModel;
import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.database.DBStar;
import com.ali.yulebao.database.DBStarDao;
import com.ali.yulebao.database.DBTopicItem;
import com.ali.yulebao.database.DBTopicItemDao;
import com.ali.yulebao.database.DbBannerItem;
import com.ali.yulebao.database.DbBannerItemDao;
import com.ali.yulebao.database.DbHotNewsItem;
import com.ali.yulebao.database.DbHotNewsItemDao;
import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.database.DbProjectItemDao;
import com.ali.yulebao.database.DbWelfaresItem;
import com.ali.yulebao.database.DbWelfaresItemDao;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.net.pojo.model.MainHeadlineData;
import com.ali.yulebao.net.pojo.model.MainNavBar;
import com.ali.yulebao.net.pojo.model.ResourceTypeInfo;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MainPageData {
	
	/**
	 * The header fields and banners stay null until they are set or loaded.
	 */
	private MainHeadlineData mHeadlineData;
	private String hotImg;
	
	private List<DbBannerItem> banners;
	
	private ArrayList<MainNavBar> navBars;
	
	private ArrayList<ResourceTypeInfo> mResourceConfig;
	
	/**
	 * Holds project items of type 1.
	 */
	private ArrayList<DbProjectItem> projectList = new ArrayList<DbProjectItem>();
	
	/**
	 * Holds project items of type 2, filled by the same addData overload as projectList.
	 */
	private ArrayList<DbProjectItem> zhongchouList = new ArrayList<DbProjectItem>();
	
	/**
	 * Holds only welfare items of type 3.
	 */
	private ArrayList<DbWelfaresItem> benefitList = new ArrayList<DbWelfaresItem>();
	
	private List<DbHotNewsItem> hotnewsList = new ArrayList<DbHotNewsItem>();
	
	private List<StarModel> starList = new ArrayList<StarModel>();
	
	private List<TopicModel> topicList = new ArrayList<TopicModel>();
	
    /**
     * Routes each item by type, and silently drops any item whose type is neither 1 nor 2.
     */
    public void addData(DbProjectItem item) {
		
		switch (item.getType()) {
		
			case 1:
				projectList.add(item);
				break;
			case 2:
				zhongchouList.add(item);
				break;
		}
	}
	
	/**
	 * Keeps only type 3, so any other welfare type is dropped.
	 */
	public void addData(DbWelfaresItem item) {
		
		switch (item.getType()) {
		
			case 3:
				benefitList.add(item);
				break;
		}
	}
	
	public void addData(DbHotNewsItem item) {
		
		hotnewsList.add(item);
	}
	
	public void addData(StarModel item) {
		
		starList.add(item);
	}
	
	public void addData(TopicModel item) {
		
		topicList.add(item);
	}
	
	/**
	 * Projects and welfares are appended to the existing lists through addData, while banners,
	 * news, stars and topics replace their lists. Calling load on a filled object therefore
	 * duplicates only projects and welfares.
	 */
	public void load(int bindPageIndex) {
		
		mHeadlineData = SettingUtil.getMainPageHeadlineData();
		navBars = SettingUtil.getMainPageNavBar();
		mResourceConfig = SettingUtil.getMainResourceConfig();
		hotImg = SettingUtil.getHotImage();
		
		// Rows are filtered by page index and sorted by OrderIndex, the counter MainListCache
		// assigns while parsing.
		List<DbProjectItem> listProjects = YlbDatabaseSession.getAppInstance().getDbProjectItemDao().queryBuilder()
				.where(DbProjectItemDao.Properties.DataBindedPage.eq(bindPageIndex))
				.orderAsc(DbProjectItemDao.Properties.OrderIndex)
				.build().list();
		
        for(DbProjectItem item : listProjects) {
			
        	addData(item);
		}
        
        List<DbWelfaresItem> listWelfares = YlbDatabaseSession.getAppInstance().getDbWelfaresItemDao().queryBuilder()
				.where(DbWelfaresItemDao.Properties.DataBindedPage.eq(bindPageIndex))
				.orderAsc(DbWelfaresItemDao.Properties.OrderIndex)
				.build().list();
		
        for(DbWelfaresItem item : listWelfares) {
			
        	addData(item);
		}
        
        List<DbBannerItem> listBanners = YlbDatabaseSession.getAppInstance().getDbBannerItemDao().queryBuilder()
				.where(DbBannerItemDao.Properties.DataBindedPage.eq(bindPageIndex))
				.orderAsc(DbBannerItemDao.Properties.OrderIndex)
				.build().list();
		
        banners = listBanners;
        
        List<DbHotNewsItem> listNews = YlbDatabaseSession.getAppInstance().getDbHotNewsItemDao().queryBuilder()
				.where(DbHotNewsItemDao.Properties.DataBindedPage.eq(bindPageIndex))
				.orderAsc(DbHotNewsItemDao.Properties.OrderIndex)
				.build().list();
		
        hotnewsList = listNews;
        
		// Stars and topics are queried with no ordering, so they come back in the database's
		// default order before being converted into models.
		List<DBStar> listStars = YlbDatabaseSession.getAppInstance().getDBStarDao().queryBuilder()
				.where(DBStarDao.Properties.DataBindedPage.eq(bindPageIndex))
				.build().list();
		
		if(listStars != null) {
			List<StarModel> modelList = new ArrayList<StarModel>();
			for(DBStar dbItem : listStars) {
				StarModel model = new StarModel();
				model.parseFromDbModel(dbItem);
				modelList.add(model);
			}
			starList = modelList;
		}
		
		List<DBTopicItem> listTopics = YlbDatabaseSession.getAppInstance().getDBTopicItemDao().queryBuilder()
				.where(DBTopicItemDao.Properties.DataBindedPage.eq(bindPageIndex))
				.build().list();
		
		if(listTopics != null) {
			List<TopicModel> modelList = new ArrayList<TopicModel>();
			for(DBTopicItem dbItem : listTopics) {
				TopicModel model = new TopicModel();
				model.parseFromDbModel(dbItem);
				modelList.add(model);
			}
			topicList = modelList;
		}
	}
	
	/**
	 * Settings are written first. Then each table's rows for this page are deleted and the current
	 * lists are inserted, so the page's rows are replaced, not merged.
	 */
	public void save(int bindPageIndex) {
		SettingUtil.setMainPageHeadlineData(mHeadlineData);
		SettingUtil.setMainPageNavBar(navBars);
		SettingUtil.setMainResourceConfig(mResourceConfig);
		SettingUtil.setHotImage(hotImg);
		
		try {
			// Each delete names its table directly and binds the page index as a string argument
			// to the DataBindedPage column.
			YlbDatabaseSession.getAppInstance().getDbProjectItemDao().getDatabase().delete("DB_PROJECT_ITEM", 
					DbProjectItemDao.Properties.DataBindedPage.columnName + " = ?", 
					new String[]{String.valueOf(bindPageIndex)});
			
			YlbDatabaseSession.getAppInstance().getDbProjectItemDao().getDatabase().delete("DB_WELFARES_ITEM", 
					DbWelfaresItemDao.Properties.DataBindedPage.columnName + "=?", 
					new String[]{String.valueOf(bindPageIndex)});
			
			YlbDatabaseSession.getAppInstance().getDbBannerItemDao().getDatabase().delete("DB_BANNER_ITEM",
					DbBannerItemDao.Properties.DataBindedPage.columnName + "=?",
					new String[]{String.valueOf(bindPageIndex)});
			
			YlbDatabaseSession.getAppInstance().getDbHotNewsItemDao().getDatabase().delete("DB_HOT_NEWS_ITEM", 
					DbHotNewsItemDao.Properties.DataBindedPage.columnName + "=?", 
					new String[]{String.valueOf(bindPageIndex)});
			
			YlbDatabaseSession.getAppInstance().getDBStarDao().getDatabase().delete("DBSTAR", 
					DBStarDao.Properties.DataBindedPage.columnName + "=?", 
					new String[]{String.valueOf(bindPageIndex)});
			
			YlbDatabaseSession.getAppInstance().getDBTopicItemDao().getDatabase().delete("DBTOPIC_ITEM", 
					DBTopicItemDao.Properties.DataBindedPage.columnName + "=?", 
					new String[]{String.valueOf(bindPageIndex)});
			
			// An exception at any step is caught and logged, and the later steps do not run. A
			// failure after the deletes can leave the page with fewer rows than before.
			YlbDatabaseSession.getAppInstance().getDbProjectItemDao().insertInTx(projectList);
			
			YlbDatabaseSession.getAppInstance().getDbProjectItemDao().insertInTx(zhongchouList);
			
			YlbDatabaseSession.getAppInstance().getDbWelfaresItemDao().insertInTx(benefitList);
			
			YlbDatabaseSession.getAppInstance().getDbBannerItemDao().insertInTx(banners);
			
			YlbDatabaseSession.getAppInstance().getDbHotNewsItemDao().insertInTx(hotnewsList);
			
			// Stars and topics are turned into DB rows here and tagged with bindPageIndex.
			if(starList != null) {
				ArrayList<DBStar> dbList = new ArrayList<DBStar>();
				for(StarModel model : starList) {
					DBStar dbStar = model.convertToSqliteModel();
					dbStar.setDataBindedPage(bindPageIndex);
					dbList.add(dbStar);
				}
				YlbDatabaseSession.getAppInstance().getDBStarDao().insertInTx(dbList);
			}
			
			if(topicList != null) {
				ArrayList<DBTopicItem> dbList = new ArrayList<DBTopicItem>();
				for(TopicModel model : topicList) {
					DBTopicItem dbTopic = model.convertToSqliteModel();
					dbTopic.setDataBindedPage(bindPageIndex);
					dbList.add(dbTopic);
				}
				YlbDatabaseSession.getAppInstance().getDBTopicItemDao().insertInTx(dbList);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(e.toString());
		}
	}
	
	/**
	 * Items are matched by itemId, and in each list only the first match gets the new values and
	 * an updated row. A DbBannerItem is accepted but changes nothing.
	 */
	public void update(Object data) {
		
		try {
			// A project item is looked up in both the type 1 and type 2 lists, and subscribed and
			// status are copied.
			if(data instanceof DbProjectItem) {
				String id = ((DbProjectItem) data).getItemId();
				for(DbProjectItem item : projectList) {
					if(item.getItemId().equals(id)) {
						item.setSubscribed(((DbProjectItem) data).getSubscribed());
						item.setStatus(((DbProjectItem) data).getStatus());
						YlbDatabaseSession.getAppInstance().getDbProjectItemDao().update(item);
						break;
					}
				}
				for(DbProjectItem item : zhongchouList) {
					if(item.getItemId().equals(id)) {
						item.setSubscribed(((DbProjectItem) data).getSubscribed());
						item.setStatus(((DbProjectItem) data).getStatus());
						YlbDatabaseSession.getAppInstance().getDbProjectItemDao().update(item);
						break;
					}
				}
			}
			else if(data instanceof DbWelfaresItem) {
				// For welfare items, only status is copied.
				String id = ((DbWelfaresItem) data).getItemId();
				for(DbWelfaresItem item : benefitList) {
					if(item.getItemId().equals(id)) {
						item.setStatus(((DbWelfaresItem) data).getStatus());
						YlbDatabaseSession.getAppInstance().getDbWelfaresItemDao().update(item);
						break;
					}
				}
			}
			else if(data instanceof DbBannerItem) {
				
			}
		} catch (Exception e) {
			// Any exception, such as from a cached item with a null itemId, is printed and ends
			// the update.
			e.printStackTrace();
		}
	}

	public List<DbBannerItem> getBanners() {
		return banners;
	}

	/**
	 * The list is stored as given, and save later inserts it as is.
	 */
	public void setBanners(List<DbBannerItem> banners) {
		this.banners = banners;
	}

	public MainHeadlineData getHeadlineData() {
		return mHeadlineData;
	}

	public void setHeadlineData(MainHeadlineData headlineData) {
		mHeadlineData = headlineData;
	}

	public String getHotImg() {
		return hotImg;
	}

	public void setHotImg(String hotImg) {
		this.hotImg = hotImg;
	}
	
	public ArrayList<MainNavBar> getNavBars() {
		return navBars;
	}
	
	public void setNavBar(ArrayList<MainNavBar> navBars) {
		this.navBars = navBars;
	}
	
	public ArrayList<ResourceTypeInfo> getHomeResourceConfig() {
		return mResourceConfig;
	}
	
	public void setHomeResourceConfig(ArrayList<ResourceTypeInfo> resourceInfo) {
		
		mResourceConfig = resourceInfo;
	}

	/**
	 * Getters return the internal lists themselves, so changes made by callers alter this snapshot
	 * and what save writes.
	 */
	public ArrayList<DbProjectItem> getProjectList() {
		return projectList;
	}

	public ArrayList<DbProjectItem> getZhongchouList() {
		return zhongchouList;
	}

	public ArrayList<DbWelfaresItem> getBenefitList() {
		return benefitList;
	}

	/**
	 * hotnewsList, starList and topicList are replaced by load, so a reference obtained earlier
	 * keeps the old list.
	 */
	public List<DbHotNewsItem> getHotnewsList() {
		return hotnewsList;
	}

	public List<StarModel> getStarList() {
		return starList;
	}

	public List<TopicModel> getTopicList() {
		return topicList;
	}
}
