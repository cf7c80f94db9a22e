/*
 * Builds and holds the sub-adapters behind a star detail list: one basic-info adapter, content
 * adapters for project, dream, welfare, news and topic sections, and StarDivideAdapter instances
 * used as section headers, "more" footers and a trailing blank space. setData takes a detail
 * result, refreshes section titles from its meta list, converts each section's network items into
 * database models tagged with DATA_BIND_PAGE, caps some sections and shows or clears their headers
 * and footers. createWrapperAdapter then registers these same adapter instances in a
 * WrapperAdapter under keys derived from each meta entry's position, and getMetaInfoFirstPos asks
 * that WrapperAdapter where a section begins so the list can jump to it. Clicks on footers come
 * back through onObjectClicked, which opens the full list page for that section using the star id
 * stored in the footer model.
 */
package com.ali.yulebao.biz.star;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ali.yulebao.biz.home.adapters.WrapperAdapter;
import com.ali.yulebao.biz.hotnews.HotNewsActivity;
import com.ali.yulebao.biz.star.adapters.StarNewsAdapter;
import com.ali.yulebao.biz.star.adapters.StarProjectAdapter;
import com.ali.yulebao.biz.star.adapters.StarWelfareAdapter;
import com.ali.yulebao.biz.star.adapters.StarZhongchouAdapter;
import com.ali.yulebao.biz.star.models.StarDetailDataMap;
import com.ali.yulebao.biz.star.models.StarMetaInfoModel;
import com.ali.yulebao.biz.star.widgets.IOnObjectViewClickListener;
import com.ali.yulebao.biz.topics.TopicListAdapter;
import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.biz.welfares.FragmentWelfares;
import com.ali.yulebao.database.DbHotNewsItem;
import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.database.DbWelfaresItem;
import com.ali.yulebao.framework.SingleFragmentActivity;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.net.pojo.model.AppProjectListItem;
import com.ali.yulebao.net.pojo.model.AppStarDetailResult;
import com.ali.yulebao.net.pojo.model.AppWelfareListItem;
import com.ali.yulebao.net.pojo.model.AppZhongchouListItem;
import com.ali.yulebao.net.pojo.model.HotNewsListResult;
import com.ali.yulebao.net.pojo.resp.YlbBaseResp;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.widget.view.ResourceType;

import java.util.ArrayList;
import java.util.List;

public class StarDetailWrapperAdapterMgr implements IOnObjectViewClickListener {

    //不同来源的数据页面打上不同的标签
    public static final int DATA_BIND_PAGE = 8989;
    /**
     * Cast to Activity in onObjectClicked for footer types 1 and 2, so those paths need an
     * Activity context.
     */
    private Context mContext;
    /**
     * Last result passed to setData; its getId is copied into every footer model, so setData must
     * store it before any section setter runs.
     */
    private AppStarDetailResult mAppDetailResult;
    private StarDetailAdapter mBasicInfoAdapter;
    private StarProjectAdapter mProjectAdapter;
    /**
     * Gets a header model only when the project list has items; otherwise it is set to null.
     */
    private StarDivideAdapter mProjectHeader;

    private StarZhongchouAdapter mZhongchouAdapter;
    private StarDivideAdapter mZhongchouHeader;

    private StarWelfareAdapter mWelfareAdapter;
    private StarDivideAdapter mWelfaresHeader;
    /**
     * Gets a type 1 footer model only when the welfare list was truncated; this manager listens to
     * its clicks.
     */
    private StarDivideAdapter mWelfareFooter;

    private StarNewsAdapter mHotNewsAdapter;
    private StarDivideAdapter mHotNewsHeader;
    /**
     * Gets a type 2 footer model only when the news list was truncated.
     */
    private StarDivideAdapter mHotNewsFooter;

    private TopicListAdapter mTopicListAdapter;
    private StarDivideAdapter mTopicHeader;
    /**
     * Gets a type 3 footer model only when the topic list was truncated.
     */
    private StarDivideAdapter mTopicFooter;

    /**
     * Holds an InnerBlankSpace model and is registered under Integer.MAX_VALUE by
     * createWrapperAdapter.
     */
    private StarDivideAdapter mListFooterAdapter;

    /**
     * Cap on shown news items; with 5 items, the first 3 are shown and a footer appears.
     */
    public static final int STAR_DETAIL_MAX_COUNT_NEWS = 3;
    /**
     * Cap on shown welfare items; the comparison is strictly greater, so exactly 6 items show all
     * with no footer.
     */
    public static final int STAR_DETAIL_MAX_COUNT_WELFARE = 6;
    /**
     * Cap on shown topic items in setTopicData; 12 topics show the first 10 plus a footer.
     */
    public static final int STAR_DETAIL_MAX_COUNT_TOPIC = 10;
    public static final int STAR_DETAIL_MAX_COUNT_TOPIC_COMMENT = 50;
    /**基本信息*/
    private final static String META_CODE_BASIC_INFO = "basicInfo";
    /**热门项目*/
    private final static String META_CODE_PROJECT = "Project";
    /** 热门梦工厂*/
    private final static String META_CODE_ZHONGCHOU = "Dream";
    /** 热门新闻*/
    private final static String META_CODE_NEWS = "News";
    /** 热门权益*/
    private final static String META_CODE_WELFARE = "Welfare";
    /** 热门话题*/
    private final static String META_CODE_TOPIC = "Topic";

    /**热点,专题,权益,热门项目,梦工厂*/
    private String mLabelTopic = "说说";
    /**
     * Defaults for the section titles; updateLabels overwrites any of them whose meta code
     * appears, and the section setters copy the current value into a new header model.
     */
    private String mLabelWelfare = "特权";
    private String mLabelProject = "娱乐汇";
    private String mLabelNews = "热点";
    private String mLabelZhongchou = "梦工场";

    /**
     * All adapters are created here, so the getters return non-null instances from construction
     * on, and later setData calls mutate these same instances rather than replacing them.
     */
    public StarDetailWrapperAdapterMgr(Context context) {
        mContext = context;
        initWrapperAdapter(context);
    }

    /**
     * Returns the same instance for the manager's lifetime, which createWrapperAdapter also
     * registers.
     */
    public StarDetailAdapter getBasicInfoAdapter() {
        return mBasicInfoAdapter;
    }

    public StarProjectAdapter getProjectAdapter() {
        return mProjectAdapter;
    }

    public StarZhongchouAdapter getZhongchouAdapter() {
        return mZhongchouAdapter;
    }

    public StarNewsAdapter getHotNewsAdapter() {
        return mHotNewsAdapter;
    }

    public StarWelfareAdapter getWelfareAdapter() {
        return mWelfareAdapter;
    }

    public TopicListAdapter getTopicListAdapter() {
        return mTopicListAdapter;
    }

    /**
     * Walks the meta list and copies each entry's show text into the matching label, comparing
     * codes without case; with no result or no meta list the current labels stay.
     */
    private void updateLabels(AppStarDetailResult detailResult) {
        if (detailResult == null || detailResult.getMetaList() == null) {
            return;
        }

        List<StarMetaInfoModel> list = detailResult.getMetaList();
        for (StarMetaInfoModel metaInfoModel : list) {
            // basicInfo has no header, so it never changes a label; codes that match no section
            // are ignored, and a later entry with the same code overwrites an earlier one.
            if (!META_CODE_BASIC_INFO.equalsIgnoreCase(metaInfoModel.getMetaCode())) {
                if (META_CODE_NEWS.equalsIgnoreCase(metaInfoModel.getMetaCode())) {
                    mLabelNews = metaInfoModel.getMetaShowText();
                } else if (META_CODE_PROJECT.equalsIgnoreCase(metaInfoModel.getMetaCode())) {
                    mLabelProject = metaInfoModel.getMetaShowText();
                } else if (META_CODE_ZHONGCHOU.equalsIgnoreCase(metaInfoModel.getMetaCode())) {
                    mLabelZhongchou = metaInfoModel.getMetaShowText();
                } else if (META_CODE_WELFARE.equalsIgnoreCase(metaInfoModel.getMetaCode())) {
                    mLabelWelfare = metaInfoModel.getMetaShowText();
                } else if (META_CODE_TOPIC.equalsIgnoreCase(metaInfoModel.getMetaCode())) {
                    mLabelTopic = metaInfoModel.getMetaShowText();
                }
            }
        }
    }

    /**
     * Expects a non-null result, since getDataMap is called on it directly; if the data map is
     * null, every adapter keeps whatever it showed before.
     */
    public void setData(AppStarDetailResult detailResult) {
        mAppDetailResult = detailResult;
        // Labels must be refreshed first because each section setter copies the label into its
        // header model at creation time.
        updateLabels(detailResult);
        StarDetailDataMap dataMap = mAppDetailResult.getDataMap();
        if (dataMap != null) {
            //基本信息
            List<Object> baseInfoList = new ArrayList<Object>();
            // The basic-info list always holds exactly one element, whatever getBasicInfo returns.
            baseInfoList.add(dataMap.getBasicInfo());
            setBaseicInfoData(baseInfoList);
            /*data is null是不显示标题*/
            //项目
            List<DbProjectItem> projectList = parseProjecdtResult(dataMap.getProject());
            setProjectData(projectList);

            //众筹
            List<DbProjectItem> zhongchouList = parseZhongChouResult(dataMap.getDream());
            setZhongchouData(zhongchouList);

            //权益
            List<DbWelfaresItem> welfaresList = parseWelfaresResult(dataMap.getWelfare());
            setWelfareData(welfaresList);

            //热点
            List<DbHotNewsItem> hotNewsList = parseHotNewsReuslt(dataMap.getNews());
            setHotData(hotNewsList);
        }
    }

    /**
     * Converts each server project entry into a DbProjectItem, skipping entries without a project
     * item; when data is non-null, its result list is expected to be non-null too.
     */
    private List<DbProjectItem> parseProjecdtResult(YlbBaseResp.YlbBaseData<AppProjectListItem> data) {
        List<DbProjectItem> dbItemListResult = new ArrayList<DbProjectItem>();
        if (data != null) {
            List<AppProjectListItem> modelProjectList = data.getResultList();
            for (AppProjectListItem retItem : modelProjectList) {
                if (retItem.getProjectItem() == null) {
                    continue;
                }
                // convertToSqliteModel's result is cast, so it must produce a DbProjectItem for
                // this list.
                DbProjectItem item = (DbProjectItem) retItem.getProjectItem().convertToSqliteModel();
                item.setDataBindedPage(DATA_BIND_PAGE);
                dbItemListResult.add(item);
            }
        }
        return dbItemListResult;
    }

    /**
     * Dream entries are converted into DbProjectItem as well, so the dream section uses the same
     * item model as projects; entries without a dream item are skipped.
     */
    private List<DbProjectItem> parseZhongChouResult(YlbBaseResp.YlbBaseData<AppZhongchouListItem> data) {
        List<DbProjectItem> dbItemListResult = new ArrayList<DbProjectItem>();
        if (data != null) {
            List<AppZhongchouListItem> modelProjectList = data.getResultList();
            for (AppZhongchouListItem retItem : modelProjectList) {
                if (retItem.getDreamProjectItem() == null) {
                    continue;
                }
                DbProjectItem item = (DbProjectItem) retItem.getDreamProjectItem().convertToSqliteModel();
                item.setDataBindedPage(DATA_BIND_PAGE);
                dbItemListResult.add(item);
            }
        }
        return dbItemListResult;
    }

    /**
     * Converts welfare entries into DbWelfaresItem, skipping those without a welfare item, and
     * tags each with the page constant.
     */
    private List<DbWelfaresItem> parseWelfaresResult(YlbBaseResp.YlbBaseData<AppWelfareListItem> data) {
        List<DbWelfaresItem> dbItemListResult = new ArrayList<DbWelfaresItem>();
        if (data != null) {
            List<AppWelfareListItem> modelProjectList = data.getResultList();
            for (AppWelfareListItem retItem : modelProjectList) {
                if (retItem.getWelfareItem() == null) {
                    continue;
                }
                DbWelfaresItem item = (DbWelfaresItem) retItem.getWelfareItem().convertToSqliteModel();
                item.setDataBindedPage(DATA_BIND_PAGE);
                dbItemListResult.add(item);
            }
        }
        return dbItemListResult;
    }

    /**
     * Unlike the other parse methods, entries are converted directly with no null check on an
     * inner item.
     */
    private List<DbHotNewsItem> parseHotNewsReuslt(YlbBaseResp.YlbBaseData<HotNewsListResult> data) {
        List<DbHotNewsItem> dbItemListResult = new ArrayList<DbHotNewsItem>();
        if (data != null) {
            List<HotNewsListResult> modelProjectList = data.getResultList();
            for (HotNewsListResult retItem : modelProjectList) {
                DbHotNewsItem item = retItem.convertToSqliteModel();
                item.setDataBindedPage(DATA_BIND_PAGE);
                dbItemListResult.add(item);
            }
        }
        return dbItemListResult;
    }

    /**
     * Projects have no cap and no footer; the whole list goes to the adapter, and only the header
     * depends on the list being non-empty.
     */
    private void setProjectData(List<DbProjectItem> list) {
        mProjectAdapter.setData(list);
        if (list != null && list.size() > 0) {
            StarDivideAdapter.InnerHeaderModel divide = new StarDivideAdapter.InnerHeaderModel(mLabelProject);
            mProjectHeader.setData(divide);
        } else {
            mProjectHeader.setData(null);
        }
    }

    /**
     * Same as projects: no cap, no footer, header only for a non-empty list.
     */
    private void setZhongchouData(List<DbProjectItem> list) {
        mZhongchouAdapter.setData(list);
        if (list != null && list.size() > 0) {
            StarDivideAdapter.InnerHeaderModel divide = new StarDivideAdapter.InnerHeaderModel(mLabelZhongchou);
            mZhongchouHeader.setData(divide);
        } else {
            mZhongchouHeader.setData(null);
        }
    }

    /**
     * Example: 8 welfare items show the first 6, a header with the welfare label and a type 1
     * footer; 4 items show all 4 with a header and no footer; an empty or null list clears both
     * header and footer.
     */
    private void setWelfareData(List<DbWelfaresItem> list) {
        if (list != null && list.size() > STAR_DETAIL_MAX_COUNT_WELFARE ) {
            List<DbWelfaresItem> dataList = new ArrayList<DbWelfaresItem>();
            for (int i=0; i<STAR_DETAIL_MAX_COUNT_WELFARE; i++) {
                dataList.add(list.get(i));
                mWelfareAdapter.setData(dataList);
            }
        } else{
            mWelfareAdapter.setData(list);
        }
        // The header is decided on the untruncated list size, which only differs from the shown
        // size above the cap.
        if (list != null && list.size() > 0) {
            StarDivideAdapter.InnerHeaderModel divide = new StarDivideAdapter.InnerHeaderModel(mLabelWelfare);
            mWelfaresHeader.setData(divide);
        } else {
            mWelfaresHeader.setData(null);
        }
        // The footer appears only when items were cut off, giving the user a way to the full list.
        if ( list != null && list.size() > STAR_DETAIL_MAX_COUNT_WELFARE) {
            StarDivideAdapter.InnerFooterModel divide = new StarDivideAdapter.InnerFooterModel();
            // Type 1 is the value onObjectClicked maps to the welfare list page.
            divide.setType(1);
            divide.setStarId(mAppDetailResult.getId());
            mWelfareFooter.setData(divide);
        } else {
            mWelfareFooter.setData(null);
        }
    }

    /**
     * Example: 5 news items show the first 3, a header with the news label and a type 2 footer; 3
     * items show all with no footer.
     */
    private void setHotData(List<DbHotNewsItem> list) {
        if (list != null && list.size() > STAR_DETAIL_MAX_COUNT_NEWS) {
            List<DbHotNewsItem> dataList = new ArrayList<DbHotNewsItem>();
            for (int i=0; i<STAR_DETAIL_MAX_COUNT_NEWS; i++) {
                dataList.add(list.get(i));
                mHotNewsAdapter.setData(dataList);
            }
        } else{
            mHotNewsAdapter.setData(list);
        }

        if (list != null && list.size() > 0) {
            StarDivideAdapter.InnerHeaderModel divide = new StarDivideAdapter.InnerHeaderModel(mLabelNews);
            mHotNewsHeader.setData(divide);
        } else {
            mHotNewsHeader.setData(null);
        }
        if (list != null && list.size() > STAR_DETAIL_MAX_COUNT_NEWS) {
            StarDivideAdapter.InnerFooterModel divide = new StarDivideAdapter.InnerFooterModel();
            // Type 2 is the value onObjectClicked maps to the news activity.
            divide.setType(2);
            divide.setStarId(mAppDetailResult.getId());
            mHotNewsFooter.setData(divide);
        } else {
            mHotNewsFooter.setData(null);
        }
    }


    /**
     * Same pattern with a cap of 10 and footer type 3, but uses setDataList on the topic adapter.
     */
    private void setTopicData(List<TopicModel> list) {
        if (list != null && list.size() > STAR_DETAIL_MAX_COUNT_TOPIC ) {
            List<TopicModel> dataList = new ArrayList<TopicModel>();
            for (int i=0; i<STAR_DETAIL_MAX_COUNT_TOPIC; i++) {
                dataList.add(list.get(i));
                mTopicListAdapter.setDataList(dataList);
            }
        } else{
            mTopicListAdapter.setDataList(list);
        }
        if (list != null && list.size() > 0) {
            StarDivideAdapter.InnerHeaderModel divide = new StarDivideAdapter.InnerHeaderModel(mLabelTopic);
            mTopicHeader.setData(divide);
        } else {
            mTopicHeader.setData(null);
        }

        if ( list != null && list.size() > STAR_DETAIL_MAX_COUNT_TOPIC) {
            StarDivideAdapter.InnerFooterModel divide = new StarDivideAdapter.InnerFooterModel();
            // Type 3 is the value onObjectClicked maps to the topic list route.
            divide.setType(3);
            divide.setStarId(mAppDetailResult.getId());
            mTopicFooter.setData(divide);
        } else {
            mTopicFooter.setData(null);
        }

    }

    /**
     * Receives the one-element list built in setData.
     */
    private void setBaseicInfoData(List<Object> data) {
        mBasicInfoAdapter.setBindedDataList(data);
    }

    /**
     * Content adapters get the "stardetail" tag where their constructors take one; headers and the
     * blank footer carry no listener.
     */
    private void initWrapperAdapter(Context context) {
        mBasicInfoAdapter = new StarDetailAdapter(context);
        mProjectAdapter = new StarProjectAdapter(context, "stardetail");
        mZhongchouAdapter = new StarZhongchouAdapter(context, false, "stardetail");
        mWelfareAdapter = new StarWelfareAdapter(context, false, "stardetail");
        mHotNewsAdapter = new StarNewsAdapter(context, "stardetail");
        mTopicListAdapter = new TopicListAdapter(context);

        mProjectHeader = new StarDivideAdapter();
        mZhongchouHeader = new StarDivideAdapter();
        mWelfaresHeader = new StarDivideAdapter();

        mWelfareFooter = new StarDivideAdapter();
        mHotNewsHeader = new StarDivideAdapter();
        mHotNewsFooter = new StarDivideAdapter();
        mTopicHeader = new StarDivideAdapter();
        mTopicFooter = new StarDivideAdapter();
        mListFooterAdapter = new StarDivideAdapter();

        // Only these three footers register this manager, so they are the only source of
        // onObjectClicked calls.
        mWelfareFooter.setOnObjectViewClickListener(this);
        mHotNewsFooter.setOnObjectViewClickListener(this);
        mTopicFooter.setOnObjectViewClickListener(this);
    }


    /**
     * wrapperAdapter 都是100的倍数
     */
    public WrapperAdapter createWrapperAdapter(List<StarMetaInfoModel> list) {
        // For meta entry i the content adapter goes under i*100, its header under i*100-1 and its
        // footer under i*100+1. Example: [basicInfo, News, Welfare] gives basic 0, news header 99,
        // news 100, news footer 101, welfare header 199, welfare 200, welfare footer 201. The list
        // must be non-null; a non-basic section at index 0 puts its header under -1.
        WrapperAdapter wrapAdapter = new WrapperAdapter();
        for (int i=0 ; i<list.size(); i++) {
            StarMetaInfoModel item = list.get(i);
            int BASE_TYPE = i * 100;
            if (META_CODE_BASIC_INFO.equalsIgnoreCase(item.getMetaCode())) {
                wrapAdapter.setAdapter(BASE_TYPE, mBasicInfoAdapter);
            } else if (META_CODE_NEWS.equalsIgnoreCase(item.getMetaCode())) {
                wrapAdapter.setAdapter(BASE_TYPE, mHotNewsAdapter);
                wrapAdapter.setAdapter(BASE_TYPE - 1, mHotNewsHeader);
                wrapAdapter.setAdapter(BASE_TYPE + 1, mHotNewsFooter);
            } else if (META_CODE_PROJECT.equalsIgnoreCase(item.getMetaCode())) {
                wrapAdapter.setAdapter(BASE_TYPE, mProjectAdapter);
                wrapAdapter.setAdapter(BASE_TYPE - 1, mProjectHeader);
            } else if (META_CODE_ZHONGCHOU.equalsIgnoreCase(item.getMetaCode())) {
                wrapAdapter.setAdapter(BASE_TYPE, mZhongchouAdapter);
                wrapAdapter.setAdapter(BASE_TYPE - 1, mZhongchouHeader);
            } else if (META_CODE_WELFARE.equalsIgnoreCase(item.getMetaCode())) {
                wrapAdapter.setAdapter(BASE_TYPE, mWelfareAdapter);
                wrapAdapter.setAdapter(BASE_TYPE - 1, mWelfaresHeader);
                wrapAdapter.setAdapter(BASE_TYPE + 1, mWelfareFooter);
            } else if (META_CODE_TOPIC.equalsIgnoreCase(item.getMetaCode())) {
                wrapAdapter.setAdapter(BASE_TYPE, mTopicListAdapter);
                wrapAdapter.setAdapter(BASE_TYPE - 1, mTopicHeader);
                wrapAdapter.setAdapter(BASE_TYPE + 1, mTopicFooter);
            } else {
                // Unknown codes are logged and skipped, leaving their key range unused.
                LogUtil.e("  can't match metaInfo");
            }
        }
        // The blank-space model is set again on every call, and the key Integer.MAX_VALUE stays
        // above every key derived from meta positions.
        mListFooterAdapter.setData(new StarDivideAdapter.InnerBlankSpace());
        wrapAdapter.setAdapter(Integer.MAX_VALUE, mListFooterAdapter);
        return wrapAdapter;
    }

    /**
     * 快速定位到MetaInfo的地方
     */
    public int getMetaInfoFirstPos(StarMetaInfoModel item, WrapperAdapter wrapperAdapter) {
        // Returns -1 for a null item or adapter, or for an unknown code; otherwise returns what
        // WrapperAdapter reports for the section's first adapter.
        int posStart = -1;
        if (item == null || wrapperAdapter == null) {
            return posStart;
        }
        if (META_CODE_BASIC_INFO.equalsIgnoreCase(item.getMetaCode())) {
            posStart = wrapperAdapter.getAdapterStarPosition(mBasicInfoAdapter);
        } else if (META_CODE_NEWS.equalsIgnoreCase(item.getMetaCode())) {
            // Sections are located by their header, so a jump lands on the title rather than the
            // first item.
            posStart = wrapperAdapter.getAdapterStarPosition(mHotNewsHeader);
        } else if (META_CODE_PROJECT.equalsIgnoreCase(item.getMetaCode())) {
            posStart = wrapperAdapter.getAdapterStarPosition(mProjectHeader);
        } else if (META_CODE_ZHONGCHOU.equalsIgnoreCase(item.getMetaCode())) {
            posStart = wrapperAdapter.getAdapterStarPosition(mZhongchouHeader);
        } else if (META_CODE_WELFARE.equalsIgnoreCase(item.getMetaCode())) {
            posStart = wrapperAdapter.getAdapterStarPosition(mWelfaresHeader);
        } else if (META_CODE_TOPIC.equalsIgnoreCase(item.getMetaCode())) {
            posStart = wrapperAdapter.getAdapterStarPosition(mTopicHeader);
        } else {
            LogUtil.e("  can't match metaInfo");
        }
        return posStart;
    }

    /**
     * 快速定位到MetaInfo的地方,并上报点击
     */
    public int getMetaInfoFirstPosAndReportUt(StarMetaInfoModel item, WrapperAdapter wrapperAdapter) {
        // Reports a tap event named after the section, then delegates; a null item reports nothing
        // and yields -1 from the delegate.
        if (item != null) {
            if (META_CODE_BASIC_INFO.equalsIgnoreCase(item.getMetaCode())) {
                UtUtil.pageAction("stardetail_category_basicinfo");
            } else if (META_CODE_NEWS.equalsIgnoreCase(item.getMetaCode())) {
                UtUtil.pageAction("stardetail_category_news");
            } else if (META_CODE_PROJECT.equalsIgnoreCase(item.getMetaCode())) {
                UtUtil.pageAction("stardetail_category_xiangmu");
            } else if (META_CODE_ZHONGCHOU.equalsIgnoreCase(item.getMetaCode())) {
                UtUtil.pageAction("stardetail_category_zhongchou");
            } else if (META_CODE_WELFARE.equalsIgnoreCase(item.getMetaCode())) {
                UtUtil.pageAction("stardetail_category_quanyi");
            } else if (META_CODE_TOPIC.equalsIgnoreCase(item.getMetaCode())) {
                UtUtil.pageAction("stardetail_category_xianliao");
            } else {
                LogUtil.e("  can't match metaInfo");
            }
        }
        return getMetaInfoFirstPos(item, wrapperAdapter);
    }

    @Override
    public void onObjectClicked(View view, Object object) {
        if (object instanceof StarDivideAdapter.InnerFooterModel) {
            StarDivideAdapter.InnerFooterModel model = (StarDivideAdapter.InnerFooterModel) object;
            long starId = model.getStarId();
            switch (model.getType()) {
                case 1:
                    UtUtil.pageAction("stardetail_quanyi_more");
                    // Arguments go into the bundle as strings, including the star id taken from
                    // the footer model.
                    Bundle bundle = new Bundle();
                    bundle.putString("showTitle", "true");
                    bundle.putString("resource_type", String.valueOf(3));
                    bundle.putString("resource_id", String.valueOf(starId));
                    // Requires mContext to be an Activity, or the cast fails.
                    SingleFragmentActivity.show((Activity) mContext, FragmentWelfares.class, bundle);
                    break;
                case 2:
                    UtUtil.pageAction("stardetail_new_more");
                    HotNewsActivity.show((Activity) mContext, starId, ResourceType.STAR.getType());
                    break;
                case 3:
                    UtUtil.pageAction("stardetail_quanyi_more");
                    // Passes the star resource type and star id as string extras to the topic list
                    // route built by NavHelper.
                    NavController.from(mContext).withExtra("resourceType", String.valueOf(ResourceType.STAR.getType()))
                            .withExtra("resourceId", String.valueOf(starId))
                            .toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_TOPIC_LIST.getPage()));
                    break;
            }
        }
    }
}
