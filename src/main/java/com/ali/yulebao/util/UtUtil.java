/*
 * Keeps the string names used for usage tracking and sends hits through the UT analytics library's
 * default tracker, which is fetched from UTAnalytics.getInstance() on each send. pageAction wraps
 * one name in a control hit. commitEvent wraps an event ID plus string properties in a custom hit,
 * and its three-argument form builds a one-entry Properties and hands it to the two-argument form.
 * The EVENT_, KEY_ and VALUE_ strings fit that form, for example EVENT_BOTTOM_BAR with
 * KEY_BOTTOM_BAR_PAGE and VALUE_BOTTOM_BAR_HOME. enterPage and leavePage have empty bodies, so
 * calls to them record nothing, and the class holds no mutable state.
 */
package com.ali.yulebao.util;

import com.ali.yulebao.utils.LogUtil;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 阿里无线调研控件
 *
 */

public class UtUtil {
	
	//首页 -- 关注
	public static final String CONTROL_HOME_FOCUS ="home_focus_2.0_";
	//首页 -- 消息
	public static final String CONTROL_HOME_MESSAGE = "home_message_2.1";
	
	//首页 -- 头条
	public static final String CONTROL_HOME_HEADLINE_ITEM = "home_toutiao_";
	//首页 -- 中导航
	public static final String CONTROL_HOME_MIDDLE_NAVE_ITEM = "home_zhongdaohang_";
	//首页 -- 新闻区域
	public static final String CONTROL_HOME_NEWS_ITEM = "home_news_quyu";
	//首页 -- 新闻区域更多 
	public static final String CONTROL_HOME_NEWS_MORE = "home_news_more";
	//首页 -- 项目区域 
	public static final String CONTROL_HOME_PROJECT_ITEM = "home_xiangmu_quyu";
	//首页 -- 项目区域更多 
	public static final String CONTROL_HOME_PROJECT_MORE = "home_xiangmu_more";
	//首页 -- 权益区域 
	public static final String CONTROL_HOME_WELFARE_ITEM = "home_quanyi_quyu";
	//首页 -- 权益区域更多
	public static final String CONTROL_HOME_WELFARE_MORE = "home_quanyi_more";
	//首页 -- 明星区域 
	public static final String CONTROL_HOME_STAR_ITEM = "home_star_quyu";
	//首页 -- 明星区域更多
	public static final String CONTROL_HOME_STAR_MORE = "home_star_more";
	//首页 -- 众筹区域 
	public static final String CONTROL_HOME_ZHONGCHOU_ITEM = "home_zhongchou_quyu";
	//首页 -- 众筹区域更多
	public static final String CONTROL_HOME_ZHONGCHOU_MORE = "home_zhongchouquyu_more";
	//首页 -- 现聊区域 
	public static final String CONTROL_HOME_TOPIC_ITEM = "home_xianliao_quyu";
	//首页 -- 现聊区域更多
	public static final String CONTROL_HOME_TOPIC_MORE = "home_xianliao_more";
	

	//首页消息 --tab现聊
	public static final String CONTROL_MESSAGE_TAB_TOPIC = "message_xianliao";
	//首页消息 --tab系统
	public static final String CONTROL_MESSAGE_TAB_SYSTEM = "message_system";
	//首页消息 -- tab现聊单项
	public static final String CONTROL_MESSAGE_TOPIC_ITEM = "message_xianliao_item";
	
	//新闻 -- 新闻列表item
	public static final String CONTROL_NEWS_ITEM_ACTION = "newlist_item";
	
	//明星栏目 -- 栏目入口
	public static final String CONTROL_STAR_ARDEN_ENTRANCE = "starlist_garden_entrance";
	//明星栏目 -- 明星列表item
	public static final String CONTROL_STAR_ITEM = "starlist_item";
	//明星栏目 -- 明星列表点赞
	public static final String CONTROL_STAR_ITEM_LIKE = "starlist_item_like";
	//明星栏目 -- 跳转到现聊
	public static final String CONTROL_STAR_GOTO_XIANLIAO = "starlist_goto_xianliao";
	
	//明星详情 -- 明星详情页
	public static final String CONTROL_STAR_DETAIL_STARHOME = "stardetail_starhome";
	//明星详情 -- 点赞
	public static final String CONTROL_STAR_DETAIL_LIKE = "stardetail_like";
	//明星详情 -- 送花
	public static final String CONTROL_STAR_DETAIL_FLOWER = "stardetail_flowers";
	//明星详情 -- 明星档案
	public static final String CONTROL_STAR_DETAIL_STARCHARTS = "stardetail_starcharts";
	//明星详情 -- 明星影像
	public static final String CONTROL_STAR_DETAIL_VIDEO = "stardetail_video";
	//明星详情 -- 明星写真
	public static final String CONTROL_STAR_DETAIL_PIC = "stardetail_pic";
	//明星详情 -- 分享
	public static final String CONTROL_STAR_DETAIL_SHARE = "stardetail_share";
	//明星详情 -- 最新 Tab                                                     
	public static final String CONTROL_STAR_DETAIL_NEWS = "stardetail_new";
	//明星详情 -- 最新 tab --更多新闻按钮
	public static final String CONTROL_STAR_DETAIL_NEWS_MORE = "stardetail_new_more";
	//明星详情 -- 权益 Tab       
	public static final String CONTROL_STAR_DETAIL_WELFARE = "stardetail_quanyi";
	//明星详情 -- 权益 tab --更多权益
	public static final String CONTROL_STAR_DETAIL_WELFARE_MORE = "stardetail_quanyi_more";
	//明星详情 -- 现聊 Tab       
	public static final String CONTROL_STAR_DETAIL_XIANLIAO = "stardetail_xianliao";
	//明星详情 -- 项目 Tab
	public static final String CONTROL_STAR_DETAIL_XIANGMU = "stardetail_xiangmu";
	//明星详情 -- 众筹 Tab       
	public static final String CONTROL_STAR_DETAIL_ZHONGCHOU = "stardetail_zhongchou";
	
	//明星详情 -- 资料索引点击
	public static final String CONTROL_STAR_DETAIL_CATEGORY_BASE_INFO = "stardetail_category_basicinfo";
	/**
	 * The category-index constants mirror the tab constants above but carry a category_ segment,
	 * so a click on the section index (stardetail_category_news) reports a different name from a
	 * click on the tab itself (stardetail_new).
	 */
	public static final String CONTROL_STAR_DETAIL_CATEGORY_NEWS = "stardetail_category_news";
	public static final String CONTROL_STAR_DETAIL_CATEGORY_WELFARE = "stardetail_category_quanyi";
	public static final String CONTROL_STAR_DETAIL_CATEGORY_TOPIC = "stardetail_category_xianliao";
	public static final String CONTROL_STAR_DETAIL_CATEGORY_XIANGMU = "stardetail_category_xiangmu";
	public static final String CONTROL_STAR_DETAIL_CATEGORY_ZHONGCHOU = "stardetail_category_zhongchou";

	//明星详情 -- 现聊 tab 内的操作
	public static final String CONTROL_STAR_DETAIL_TOPIC_GOTO_DETAIL = "stardetail_xianliao_gotodetail";
	/**
	 * These reuse the xianliao word of the chat detail and chat list constants below but keep the
	 * stardetail_ prefix, which keeps them apart from the strings for the same action elsewhere,
	 * e.g. stardetail_xianliao_like versus xianliaodetail_like and xianliaolist_like.
	 */
	public static final String CONTROL_STAR_DETAIL_TOPIC_LIKE = "stardetail_xianliao_like";
	public static final String CONTROL_STAR_DETAIL_TOPIC_MORE = "stardetail_quanyi_more";
	public static final String CONTROL_STAR_DETAIL_TOPIC_PIC = "stardetail_xianliao_pic";
	public static final String CONTROL_STAR_DETAIL_TOPIC_QUICKLINK = "stardetail_xianliao_quicklink";
	public static final String CONTROL_STAR_DETAIL_TOPIC_REPLY = "stardetail_xianliao_reply";
	public static final String CONTROL_STAR_DETAIL_TOPIC_REPLY_SHOW_ALL = "stardetail_xianliao_reply_show_all";
	public static final String CONTROL_STAR_DETAIL_TOPIC_REPLY_SHOW_MORE = "stardetail_reply_show_more";
	public static final String CONTROL_STAR_DETAIL_TOPIC_REPLY_SOMEONE = "stardetail_xinaliao_reply_someone";

	//现聊详情 -- 整体分享
	public static final String CONTROL_TOPIC_DETAIL_TOPIC_SHARE = "xianliaodetail_share";
    //现聊详情 -- 点赞
	public static final String CONTROL_TOPIC_DETAIL_LIKE = "xianliaodetail_like";
    //现聊详情 -- 查看图片
	public static final String CONTROL_TOPIC_DETAIL_PIC = "xianliaodetail_pic";
	//现聊详情 -- 回复话题
	public static final String CONTROL_TOPIC_DETAIL_REPLY = "xianliaodetail_reply";
	//现聊详情 -- 回复某人
	public static final String CONTROL_TOPIC_DETAIL_REPLY_SOMEONE = "xianliaodetail_reply_someone";
	//现聊详情 -- 查看全部评论
	public static final String CONTROL_TOPIC_DETAIL_ALL_REPLY = "xianliaodetail_allreply";
	//现聊详情 -- 点击回复图片
	public static final String CONTROL_TOPIC_DETAIL_PIC_REPLY = "xianliaodetail_picreply";
	//现聊详情 -- 添加图片失败
	public static final String CONTROL_TOPIC_DETAIL_PIC_REPLY_FAIL = "xianliaoreply_picfail";
	//现聊详情 -- 点击更多回复
	public static final String CONTROL_TOPIC_DETAIL_SHOW_ALL_REPLY = "xianliaodetail_morereply";
	//现聊详情 -- 点击分享评论
	public static final String CONTROL_TOPIC_DETAIL_COMMENT_SHARE = "xianliaodetail_replyshare";
			
	//现聊列表 -- 点赞
	public static final String CONTROL_TOPIC_LIST_LIKE = "xianliaolist_like";
    //现聊列表 -- 进入详情
	public static final String CONTROL_TOPIC_LIST_GOTO_DETAIL = "xianliaolist_goto_detail";
    //现聊列表 -- 查看图片
	public static final String CONTROL_TOPIC_LIST_PIC = "xianliaolist_pic";
	//现聊列表 -- 回复话题
	public static final String CONTROL_TOPIC_LIST_REPLY = "xianliaolist_reply";
	//现聊列表 -- 回复某人
	public static final String CONTROL_TOPIC_LIST_REPLY_SOME_ONE = "xianliaolist_reply_someone";
	//现聊列表 -- 查看全部评论
	public static final String CONTROL_TOPIC_LIST_REPLY_SHOW_ALL = "xianliaolist_reply_show_all";
	
	//保险列表 -- 查看条目详情
	public static final String CONTROL_PROJECT_LIST_ITEM = "baoxianlist_item";
	//保险列表 -- 点击求助按钮
	public static final String CONTROL_PROJECT_HELP = "baoxianlist_help";
	
	//权益列表 -- 查看条目详情
	public static final String CONTROL_WELFARE_LIST_ITEM = "quanyilist_item";

	//众筹列表 -- 查看条目详情
	public static final String CONTROL_ZHONGCHOU_LIST_ITEM = "zhongchoulist_item";
	//众筹列表 -- 点击求助按钮
	public static final String CONTROL_ZHONGCHOU_LIST_HELP = "zhongchoulist_help";
	
	//分享 -- 点击来往分享按钮
	public static final String CONTROL_SHATE_LAIWANG = "share_laiwang";
	//分享 -- 点击微博分享按钮
	public static final String CONTROL_SHARE_WEIBO = "share_weibo";

	//我 -- 点击设置按钮
	public static final String CONTROL_MY_SETTING = "personal_setup";
	//我 -- 点击查看消息按钮
	@Deprecated
	public static final String CONTROL_MY_MESSAGE = "personal_message";
	//我 -- 点击签到按钮
	public static final String CONTROL_MY_SIGN = "personal_signbutton";
	//我 -- 签到后去送花
	public static final String CONTROL_MY_FLOWER_GO = "personal_sign_gotoflower";
	

	//预约板块 -- 预约流程
	public static final String CONTROL_PROJECT_PREORDER = "baoxianmindwin";
	//预约板块 -- 预约短信通知
	public static final String CONTROL_PROJECT_PREORDER_CANCEL_SMS = "baoxianmindwin_message";
	//预约板块 -- 预约推送通知
	public static final String CONTROL_PROJECT_PREORDER_CANCEL_PUSH = "baoxianmindwin_push";
	//预约板块 -- 预约按钮
	public static final String CONTROL_PROJECT_PREORDER_BUTTON = "baoxianmindwin_baoxianmindbutton";
	//预约板块 -- 确定预约
	public static final String CONTROL_PROJECT_PREORDER_CONFIRM = "baoxianmindwin_surebutton";

	/**
	 * 欢迎界面按钮
	 */
	public static final String UT_CONTROL_WELCOME = "more_welcome";

	/**
	 * 关于我们按钮
	 */
	public static final String UT_CONTROL_ABOUT = "more_about";

	/**
	 * 意见反馈按钮
	 */
	public static final String UT_CONTROL_FEEDBACK = "more_feedback";


	/**
	 * 联系我们按钮
	 */
	public static final String UT_CONTROL_CONTACT = "more_contact";

	/**
	 * “我的订单”-查看物流
	 */
	public static final String UT_CONTROL_CHECK_EXPRESS = "personalsupport_carriagebutton";

	/**
	 * “我的订单”-购买同款
	 */
	public static final String UT_CONTROL_CONTINUE_BUY = "personalbuy_continuebutton";

	/**
	 * 支付开始点击事件
	 */
	public static final String EVENT_PAY_START = "pay_start";

	/**
	 * 支付交易完成事件
	 */
	public static final String EVENT_PAY_FINISH = "pay_finish";

	/**
	 * 支付错误事件
	 */
	public static final String EVENT_PAY_ERROR = "pay_error";

	/**
	 * 底部导航栏事件
	 */
	public static final String EVENT_BOTTOM_BAR = "bottom_bar";

	/**
	 * 首页
	 */
	public static final String PAGE_HOME = "Home";

	/**
	 * 热点新闻页
	 */
	public static final String PAGE_HOT_NEWS = "newlist";

	/**
	 * 更多页
	 */
	public static final String PAGE_MORE = "more";

	/**
	 * 消息页
	 */
	public static final String PAGE_MESSAGE = "message";

	/**
	 * 现聊列表页
	 */
	public static final String PAGE_TOPIC_LIST = "xianliaolist";

	/**
	 * 现聊详情
	 */
	public static final String PAGE_TOPIC_DETAIL = "xianliaodetail";

	/**
	 * 保险项目列表
	 */
	public static final String PAGE_PROJECT_LIST = "baoxianlist";

	/**
	 * 权益列表
	 */
	public static final String PAGE_WELFARE_LIST = "quanyilist";

	/**
	 * 众筹列表
	 */
	public static final String PAGE_ZHONGCHOU_LIST = "zhongchoulist";
	/**
	 * 明星列表
	 */
	public static final String PAGE_STAR_LIST = "starlist";
	/**
	 * 明星详情
	 */
	public static final String PAGE_STAR_DETAIL = "stardetail";

	/**
	 * 分享界面
	 */
	public static final String PAGE_SHARE = "share";

	/**
	 * 大图
	 */
	public static final String PAGE_IMAGE = "image";
	/**
	 * 大图保存
	 */
	public static final String PAGE_IMAGE_SAVE = "image_save";
	
	/**
	 * Page names for the personal order screens; the CHECK_EXPRESS and CONTINUE_BUY control
	 * strings above start with personalsupport_ and personalbuy_, the same text as these page
	 * values.
	 */
	public static final String PAGE_MY_BUY = "personalbuy";
	public static final String PAGE_MY_WELFARE = "personalquanyi";
	public static final String PAGE_MY_SUPPORT = "personalsupport";

	/**
	 * push
	 */
	public static final String PAGE_PUSH_ROUTER = "push";
	/**
	 * 评论重发上报
	 */
	public static final String EVENT_RETRY_SEND_TOPIC_COMMENT = "topic_comment_retry_info";
	/**
	 * 评论重发结果的key
	 */
	public static final String KEY_RETRY_SEND_TOPIC_COMMENT = "topic_comment_retry_info";
	/**
	 * 重试失败
	 */
	public static final String VALUE_RETRY_SEND_TOPIC_COMMENT_FAIL = "fail";
	
	/**
	 * Control name under the push page: its value starts with push, the string held in
	 * PAGE_PUSH_ROUTER.
	 */
	public static final String CONTROL_PUSH_ROUTER_PUSH_CLICK = "push_click";
	
	/**
	 * moudle标记页面
	 */
	public static final String KEY_BOTTOM_BAR_PAGE = "page";

	/**
	 * 首页
	 */
	public static final String VALUE_BOTTOM_BAR_HOME = "home";
	/**
	 * 我
	 */
	public static final String VALUE_BOTTOM_BAR_MY = "personal";
	/**
	 * 项目
	 */
	public static final String VALUE_BOTTOM_BAR_PROJECT = "project";
	/**
	 * 众筹
	 */
	public static final String VALUE_BOTTOM_BAR_DREAM = "zhongchou";

	/**
	 * Sends one control hit per call to the default tracker. The name itself is not trimmed, since
	 * trim() serves only the blank check, so " home_news_more " would be sent with its spaces.
	 */
	public static void pageAction(String controlButtonName) {
		// Null, empty and whitespace-only names are dropped before anything else runs: for "   "
		// trim() gives "" with length 0, so the method returns and no hit is built.
		if (controlButtonName == null || controlButtonName.trim().length() <= 0) {
			return;
		}
		try{
			// LogUtil.d gets the tag UtUtil and the name prefixed with "pageAction: " before the
			// builder exists, so this call runs even when building or sending then throws.
			LogUtil.d("UtUtil","pageAction: " + controlButtonName);
			// No properties are set on this hit, unlike the custom hits built in commitEvent.
			UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(controlButtonName);
			// 从UTAnalytics.getInstance().getDefaultTracker()获取默认的tracker（全局单例）
			UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
		}catch (IllegalArgumentException e){
			// Only IllegalArgumentException is caught, and it is only printed, so the hit is lost
			// without the caller knowing; any other exception from the builder or the tracker
			// reaches the caller.
			e.printStackTrace();
		}
	}

	/**
	 * 进入某个页面（不做任何处理）
	 * @param pageKey	页面关键字
	 * @param page	自定义页面名
	 */
	public static void enterPage(String pageKey,String page) {
	}

	/**
	 * 离开某个页面（不做任何处理）
	 * @param pageKey 	页面关键字
	 */
	public static void leavePage(String pageKey) {
	}

	/**
	 * 自定义事件
	 * @param eventID 	事件标记ID
	 * @param properties 事件附加参数
	 */
	public static void commitEvent(String eventID, Properties properties) {
		// Properties must be non-null, as size() is called on it directly. An empty Properties
		// sends nothing at all, so an event needs at least one key-value pair to reach the
		// tracker.
		if (properties.size() > 0) {
			UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventID);
			// Entries are copied one by one into the custom hit; Properties gives no defined
			// iteration order, so no order among the properties should be assumed.
			Set<Map.Entry<Object, Object>> entrys = properties.entrySet();
			for (Map.Entry<Object, Object> entry : entrys) {
				Object key = entry.getKey();
				Object value = entry.getValue();
				// Keys and values are turned into text with toString(), so a non-String value such
				// as Integer 3 arrives as "3". Properties rejects null keys and values, so neither
				// reference here is null.
				builder.setProperty(key.toString(),value.toString());
			}

			// The hit is sent once, after every entry has been copied, so one call yields at most
			// one send whatever the number of properties.
			UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
		}
	}

	/**
	 * 自定义事件
	 * @param eventID 	事件标记ID
	 * @param key		key
	 * @param value		value
	 */
	public static void commitEvent(String eventID, String key,String value) {
		// A new Properties per call means nothing is shared between calls here.
		Properties properties = new Properties();
		// put throws NullPointerException for a null key or value, so both must be non-null; with
		// one entry in place, the size check in the delegate always passes and the event is sent.
		properties.put(key, value);
		// Delegating gives both overloads the same empty check, property copying and send.
		commitEvent(eventID,properties);
	}

}
