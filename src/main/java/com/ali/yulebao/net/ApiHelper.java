/*
 * Builds one typed request object per server API, fills in its fields (most also carry the app
 * version code), and passes it to internalRequest, which sends it asynchronously through
 * AppMtopManager and parses the JSON reply into the caller's response class with Gson. Results
 * come back only through RequestListener: onSuccess with the parsed object, or onError with one of
 * the ERR_ codes or a code taken from the server's error body. After a successful reply to any
 * request other than the timestamp request, server time is synced if it is not yet in use. A
 * session-invalid callback logs the user out, and handleError lets callers turn an error code into
 * a toast on the UI thread.
 */
package com.ali.yulebao.net;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.biz.message.MessageManager;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.net.pojo.model.CommonErrorResult;
import com.ali.yulebao.net.pojo.req.AppAlipayUrlGetRequest;
import com.ali.yulebao.net.pojo.req.AppCommentAddRequest;
import com.ali.yulebao.net.pojo.req.AppCommentListRequest;
import com.ali.yulebao.net.pojo.req.AppCommentRemoveRequest;
import com.ali.yulebao.net.pojo.req.AppConfigGetRequest;
import com.ali.yulebao.net.pojo.req.AppDeviceRegisterRequest;
import com.ali.yulebao.net.pojo.req.AppDeviceUnregisterRequest;
import com.ali.yulebao.net.pojo.req.AppDreamListRequest;
import com.ali.yulebao.net.pojo.req.AppFeedbackAddRequest;
import com.ali.yulebao.net.pojo.req.AppIndexGetRequest;
import com.ali.yulebao.net.pojo.req.AppMsgGetRequest;
import com.ali.yulebao.net.pojo.req.AppMsgNumGetAllRequest;
import com.ali.yulebao.net.pojo.req.AppMsgSysMsgListRequest;
import com.ali.yulebao.net.pojo.req.AppMsgTopicMsgListRequest;
import com.ali.yulebao.net.pojo.req.AppNewsListRequest;
import com.ali.yulebao.net.pojo.req.AppProjectListRequest;
import com.ali.yulebao.net.pojo.req.AppProjectMyRequest;
import com.ali.yulebao.net.pojo.req.AppProjectSubscribeRequest;
import com.ali.yulebao.net.pojo.req.AppResourcePraiseRequest;
import com.ali.yulebao.net.pojo.req.AppStarDetailFlowerRequest;
import com.ali.yulebao.net.pojo.req.AppStarDetailRequest;
import com.ali.yulebao.net.pojo.req.AppStarListRequest;
import com.ali.yulebao.net.pojo.req.AppTopicDetailRequest;
import com.ali.yulebao.net.pojo.req.AppTopicListRequest;
import com.ali.yulebao.net.pojo.req.AppUserCheckSignedInRequest;
import com.ali.yulebao.net.pojo.req.AppUserGetRequest;
import com.ali.yulebao.net.pojo.req.AppUserSignInRequest;
import com.ali.yulebao.net.pojo.req.AppWelfareListRequest;
import com.ali.yulebao.net.pojo.req.AppWelfareMyRequest;
import com.ali.yulebao.net.pojo.req.MtopGetTimestampRequest;
import com.ali.yulebao.net.pojo.resp.AppAlipayUrlGetResp;
import com.ali.yulebao.net.pojo.resp.AppCommentAddResp;
import com.ali.yulebao.net.pojo.resp.AppCommentRemoveResp;
import com.ali.yulebao.net.pojo.resp.AppConfigGetResp;
import com.ali.yulebao.net.pojo.resp.AppDeviceRegisterResp;
import com.ali.yulebao.net.pojo.resp.AppDeviceUnregisterResp;
import com.ali.yulebao.net.pojo.resp.AppFeedbackAddResp;
import com.ali.yulebao.net.pojo.resp.AppIndexGetResp;
import com.ali.yulebao.net.pojo.resp.AppMsgNumsGetAllResp;
import com.ali.yulebao.net.pojo.resp.AppMsgSysMsgListResp;
import com.ali.yulebao.net.pojo.resp.AppMsgTopicMsgListResp;
import com.ali.yulebao.net.pojo.resp.AppNewsListResponse;
import com.ali.yulebao.net.pojo.resp.AppProjectListResp;
import com.ali.yulebao.net.pojo.resp.AppProjectMyResp;
import com.ali.yulebao.net.pojo.resp.AppProjectSubscribeResp;
import com.ali.yulebao.net.pojo.resp.AppResourcePraiseResp;
import com.ali.yulebao.net.pojo.resp.AppStarDetailFlowerResp;
import com.ali.yulebao.net.pojo.resp.AppStarDetailResp;
import com.ali.yulebao.net.pojo.resp.AppStarListResp;
import com.ali.yulebao.net.pojo.resp.AppTopicCommentListResp;
import com.ali.yulebao.net.pojo.resp.AppTopicDetailResp;
import com.ali.yulebao.net.pojo.resp.AppTopicListResp;
import com.ali.yulebao.net.pojo.resp.AppUserGetResp;
import com.ali.yulebao.net.pojo.resp.AppUserSignResp;
import com.ali.yulebao.net.pojo.resp.AppWelfareListResp;
import com.ali.yulebao.net.pojo.resp.AppWelfareMyResp;
import com.ali.yulebao.net.pojo.resp.AppZhongchouListResp;
import com.ali.yulebao.net.pojo.resp.CommonErrorResp;
import com.ali.yulebao.net.pojo.resp.MtopGetTimeResp;
import com.ali.yulebao.util.ServerTimeUtil;
import com.ali.yulebao.util.YlbPackageUtils;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.NetworkUtil;
import com.ali.yulebao.utils.ToastUtils;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.google.gson.Gson;
import com.taobao.android.taotv.yulebao.R;
import com.taobao.taotv.mtop.AppMtopManager;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * @desc 提供Api接口请求
 */
public class ApiHelper {

    /**
     * Sent as the channel field, but only by getMainPageIndexList and getLatestMessages; the other
     * requests leave channel unset.
     */
    private final static String PARAM_CHANNEL = "app";

    /**
     * Error codes given to RequestListener.onError by internalRequest and read by handleError. On
     * a business error the server's own code replaces these, so onError may also receive numbers
     * outside this set.
     */
    public static final int ERR_NETWORK_FAIL = 1;
    public static final int ERR_SERVER_ERROR = 2;
    public static final int ERR_UNKNOWN = 3;
    public static final int ERR_BUSINESS = 4;
    public static final int ERR_SESSION_INVALID = 5;

    /**
     * Shows a toast for a known failure and reports whether it did. Codes 1 to 4 post a toast and
     * return true; ERR_SESSION_INVALID and any other value return false with no toast. For
     * example, handleError(2) shows the server-error text and returns true, while handleError(5)
     * returns false.
     */
    public static boolean handleError(int errCode) {
        boolean result = true;
        switch (errCode) {
            case ERR_NETWORK_FAIL:
                // The toast is posted through runOnUIThread so it reaches the UI thread whatever
                // thread calls handleError, including the network callback in internalRequest.
                YuleBaoApplication.getApplication().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(YuleBaoApplication.getApplication(), R.string.toast_api_error_network);
                    }
                });
                break;
            // Server, unknown and business failures fall through to the same generic server-error
            // text.
            case ERR_SERVER_ERROR:
            case ERR_UNKNOWN:
            case ERR_BUSINESS:
                YuleBaoApplication.getApplication().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(YuleBaoApplication.getApplication(), R.string.toast_api_error_server);
                    }
                });
                break;
            // Codes this method does not handle, including session-invalid and server business
            // codes, return false so the caller can handle them itself.
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Requests the remote configuration, sending the app version code and the current screen
     * density as the image scale value.
     */
    public static void getRemoteConfig(RequestListener<AppConfigGetResp> requestListener) {
        AppConfigGetRequest appConfigGetRequest = new AppConfigGetRequest();
        appConfigGetRequest.setAppVersion(YlbPackageUtils.getAppVersionCode());
        appConfigGetRequest.setImgScaleValue(ScreenUtils.ScreenDensity);

        internalRequest(appConfigGetRequest, requestListener, AppConfigGetResp.class);
    }

    /**
     * Fetches the main page content. This request sets NEED_SESSION to true and also sends the
     * "app" channel.
     */
    public static void getMainPageIndexList(RequestListener<AppIndexGetResp> requestListener) {
        AppIndexGetRequest appIndexGetReq = new AppIndexGetRequest();
        appIndexGetReq.setNEED_SESSION(true);
        appIndexGetReq.setAppVersion(YlbPackageUtils.getAppVersionCode());
        appIndexGetReq.setChannel(PARAM_CHANNEL);

        internalRequest(appIndexGetReq, requestListener, AppIndexGetResp.class);
    }

    /**
     * Fetches the user's own list using AppProjectMyRequest with type 1. getMyZhongchouList sends
     * the same request class with type 2, and both replies parse into AppProjectMyResp.
     */
    public static void getMyProjectList(int page, int size, RequestListener<AppProjectMyResp> requestListener) {
        AppProjectMyRequest myProjectListRequest = new AppProjectMyRequest();
        myProjectListRequest.setType(1L);
        myProjectListRequest.setPageNo(page);
        myProjectListRequest.setPageSize(size);
        myProjectListRequest.setAppVersion(YlbPackageUtils.getAppVersionCode());

        internalRequest(myProjectListRequest, requestListener, AppProjectMyResp.class);
    }

    /**
     * Same as getMyProjectList except for type 2, so the two lists differ only in that field.
     */
    public static void getMyZhongchouList(int page, int size, RequestListener<AppProjectMyResp> requestListener) {
        AppProjectMyRequest myProjectListRequest = new AppProjectMyRequest();
        myProjectListRequest.setType(2L);
        myProjectListRequest.setPageNo(page);
        myProjectListRequest.setPageSize(size);
        myProjectListRequest.setAppVersion(YlbPackageUtils.getAppVersionCode());

        internalRequest(myProjectListRequest, requestListener, AppProjectMyResp.class);
    }

    /**
     * Fetches the user's profile with the buy-info flag always set to true.
     */
    public static void getUserInfo(RequestListener<AppUserGetResp> requestListener) {
        AppUserGetRequest userGetRequest = new AppUserGetRequest();
        userGetRequest.setNeedBuyInfo(true);
        userGetRequest.setAppVersion(YlbPackageUtils.getAppVersionCode());

        internalRequest(userGetRequest, requestListener, AppUserGetResp.class);
    }

    /**
     * Fetches one page of the user's welfare entries; pageNo and pageSize are sent as given, with
     * no range checks here.
     */
    public static void getMyWelfareList(int pageNo, int pageSize, RequestListener<AppWelfareMyResp> requestListener) {
        AppWelfareMyRequest myWelfareRequest = new AppWelfareMyRequest();
        myWelfareRequest.setPageNo(pageNo);
        myWelfareRequest.setPageSize(pageSize);
        myWelfareRequest.setAppVersion(YlbPackageUtils.getAppVersionCode());

        internalRequest(myWelfareRequest, requestListener, AppWelfareMyResp.class);
    }
    /**
     * Fetches messages after the given timestamp; the reply is parsed into AppMsgSysMsgListResp,
     * the same type that getLatestMessages uses.
     */
    @Deprecated
    public static void getMessage(long ts, RequestListener<AppMsgSysMsgListResp> requestListener) {
        AppMsgGetRequest appMsgGetRequest = new AppMsgGetRequest();
        appMsgGetRequest.setTs(ts);
        appMsgGetRequest.setAppVersion(YlbPackageUtils.getAppVersionCode());

        internalRequest(appMsgGetRequest, requestListener, AppMsgSysMsgListResp.class);
    }

    /**
     * Fetches one page of the project list; paging values are passed through unchanged.
     */
    public static void getProjectList(int page, int size, RequestListener<AppProjectListResp> requestListener) {
        AppProjectListRequest appProjectListRequest = new AppProjectListRequest();
        appProjectListRequest.setPageNo(page);
        appProjectListRequest.setPageSize(size);
        appProjectListRequest.setAppVersion(YlbPackageUtils.getAppVersionCode());

        internalRequest(appProjectListRequest, requestListener, AppProjectListResp.class);
    }

    /**
     * Sends an AppDreamListRequest whose reply is parsed into AppZhongchouListResp. resourceType
     * and resourceId are always sent, even when zero.
     */
    public static void getZhongchouList(int pageNo, int pageSize, int resourceType, long resourceId, RequestListener<AppZhongchouListResp> requestListener) {
        AppDreamListRequest appDreamListRequest = new AppDreamListRequest();
        appDreamListRequest.setPageNo(pageNo);
        appDreamListRequest.setPageSize(pageSize);
        appDreamListRequest.setAppVersion(YlbPackageUtils.getAppVersionCode());

        appDreamListRequest.setResourceType(resourceType);
        appDreamListRequest.setResourceId(resourceId);
        internalRequest(appDreamListRequest, requestListener, AppZhongchouListResp.class);
    }

    /**
     * Fetches one page of welfare entries filtered by resourceType and resourceId, both always
     * sent.
     */
    public static void getWelfareList(int pageNo, int pageSize, int resourceType, long resourceId, RequestListener<AppWelfareListResp> requestListener) {
        AppWelfareListRequest appWelfareListRequest = new AppWelfareListRequest();
        appWelfareListRequest.setPageNo(pageNo);
        appWelfareListRequest.setPageSize(pageSize);
        appWelfareListRequest.setAppVersion(YlbPackageUtils.getAppVersionCode());

        appWelfareListRequest.setResourceType(resourceType);
        appWelfareListRequest.setResourceId(resourceId);
        internalRequest(appWelfareListRequest, requestListener, AppWelfareListResp.class);
    }

    /**
     * Registers the given device id with the server; the id is not checked for null or empty here.
     */
    public static void registerDevice(String deviceId, RequestListener<AppDeviceRegisterResp> requestListener) {
        AppDeviceRegisterRequest request = new AppDeviceRegisterRequest();
        request.setDeviceId(deviceId);
        request.setAppVersion(YlbPackageUtils.getAppVersionCode());

        internalRequest(request, requestListener, AppDeviceRegisterResp.class);
    }

    /**
     * Unregisters the given device id; it mirrors registerDevice except for the request and
     * response classes.
     */
    public static void unregisterDevice(String deviceId, RequestListener<AppDeviceUnregisterResp> requestListener) {
        AppDeviceUnregisterRequest request = new AppDeviceUnregisterRequest();
        request.setDeviceId(deviceId);
        request.setAppVersion(YlbPackageUtils.getAppVersionCode());

        internalRequest(request, requestListener, AppDeviceUnregisterResp.class);
    }

    /**
     * Updates notification settings for one subscription. pushable goes to the app-notify field
     * and shortMsgable to the message-notify field, the reverse of their order in the parameter
     * list. NEED_ECODE is set to true for this request.
     */
    public static void updateSubscribeStatus(long id, String mobile, boolean pushable, boolean shortMsgable, RequestListener<AppProjectSubscribeResp> requestListener) {
        AppProjectSubscribeRequest request = new AppProjectSubscribeRequest();
        request.setId(id);
        request.setMobile(mobile);
        request.setMsgNotify(shortMsgable);
        request.setAppNotify(pushable);
        request.setNEED_ECODE(true);
        request.setAppVersion(YlbPackageUtils.getAppVersionCode());

        internalRequest(request, requestListener, AppProjectSubscribeResp.class);
    }

    /**
     * Asks the server for a payment URL for the given order id and phase id; both strings are
     * passed through unchanged.
     */
    public static void getAlipayUrl(String orderId, String phaseId,RequestListener<AppAlipayUrlGetResp> requestListener) {
        AppAlipayUrlGetRequest request = new AppAlipayUrlGetRequest();
        request.setAlipayOrderId(orderId);
        request.setPhaseId((phaseId));
        request.setAppVersion(YlbPackageUtils.getAppVersionCode());

        internalRequest(request, requestListener, AppAlipayUrlGetResp.class);
    }

    /**
     * Uploads feedback already serialized by the caller as a JSON string.
     */
    public static void uploadFeedback(String jsonStr, RequestListener<AppFeedbackAddResp> requestListener) {
        AppFeedbackAddRequest request = new AppFeedbackAddRequest();
        request.setJsonStr(jsonStr);
        request.setAppVersion(YlbPackageUtils.getAppVersionCode());

        internalRequest(request, requestListener, AppFeedbackAddResp.class);
    }

    /**
     * Fetches the count of new messages for the given device id.
     */
    public static void getNewMessageCount(String deviceId, RequestListener<AppMsgNumsGetAllResp> requestListener) {
        AppMsgNumGetAllRequest request = new AppMsgNumGetAllRequest();
        request.setDeviceId(deviceId);
        request.setAppVersion(YlbPackageUtils.getAppVersionCode());

        internalRequest(request, requestListener, AppMsgNumsGetAllResp.class);
    }

    /**
     * Fetches system messages starting from startId, at most fetchSize of them. The device id
     * comes from MessageManager rather than from the caller, and the "app" channel is also sent.
     */
    public static void getLatestMessages(long startId, int fetchSize, RequestListener<AppMsgSysMsgListResp> requestListener) {
        AppMsgSysMsgListRequest request = new AppMsgSysMsgListRequest();
        request.setAppVersion(YlbPackageUtils.getAppVersionCode());
        request.setDeviceId(MessageManager.getInstance().getUniqueDeviceId(YuleBaoApplication.getApplication()));
        request.setStartId(startId);
        request.setNums(fetchSize);
        request.setChannel(PARAM_CHANNEL);

        internalRequest(request, requestListener, AppMsgSysMsgListResp.class);
    }

    /**
     * Fetches topic messages from startId; unlike getLatestMessages it sends neither a device id
     * nor a channel.
     */
    public static void getLatestTopicMessages(long startId, int fetchSize, RequestListener<AppMsgTopicMsgListResp> requestListener) {
        AppMsgTopicMsgListRequest request = new AppMsgTopicMsgListRequest();
        request.setAppVersion(YlbPackageUtils.getAppVersionCode());
        request.setStartId(startId);
        request.setNums(fetchSize);

        internalRequest(request, requestListener, AppMsgTopicMsgListResp.class);
    }

    /**
     * Fetches one page of news. A resourceId of 0 means no resource filter: the resource type is
     * set to 9999 and resourceType is ignored. For example (1, 20, 0, 7) sends resType 9999 with
     * no resId, while (1, 20, 42, 7) sends resId 42 and resType 7.
     */
    public static void getHotNewsList(int pageNo, int pageSize, long resourceId, int resourceType,
                                      RequestListener<AppNewsListResponse> requestListener) {
        AppNewsListRequest request = new AppNewsListRequest();
        request.setAppVersion(YlbPackageUtils.getAppVersionCode());
        request.setPageSize(pageSize);
        request.setPageNo(pageNo);
        if (resourceId == 0) {
            request.setResType(9999);
        } else {
            request.setResId(resourceId);
            request.setResType(resourceType);
        }

        internalRequest(request, requestListener, AppNewsListResponse.class);
    }

    /**
     * Fetches one page of the star list.
     */
    public static void getStarList(int pageNo, int pageSize,
                                   RequestListener<AppStarListResp> requestListener) {
        AppStarListRequest request = new AppStarListRequest();
        request.setAppVersion(YlbPackageUtils.getAppVersionCode());
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);

        internalRequest(request, requestListener, AppStarListResp.class);
    }

    /**
     * Shortcut for getTopicList with resource type 3, the same type value that updateStarPraise
     * sends, and starId as the resource id.
     */
    public static void getTopicListByStarId(int pageNo, int pageSize,
                                            int commentReturnSize, long starId, RequestListener<AppTopicListResp> requestListener) {
        getTopicList(pageNo, pageSize, commentReturnSize, 3,
                starId, requestListener);
    }

    /**
     * Fetches a page of topics and asks for commentReturnSize comments per topic. resourceType is
     * always sent, but a resourceId of -1 leaves the id unset, so (1, 10, 3, 5, -1) sends no
     * resource id.
     */
    public static void getTopicList(int pageNo, int pageSize, int commentReturnSize,
                                    int resourceType, long resourceId, RequestListener<AppTopicListResp> requestListener) {
        AppTopicListRequest request = new AppTopicListRequest();
        request.setAppVersion(YlbPackageUtils.getAppVersionCode());
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        request.setCommentNum(commentReturnSize);
        request.setResourceType(resourceType);
        if (resourceId != -1) {
            request.setResourceId(resourceId);
        }

        internalRequest(request, requestListener, AppTopicListResp.class);
    }

    /**
     * Adds a comment to a topic. msg is always set, even when null.
     */
    public static void addComment(long topicId, String msg, String imgList, long refererId,
                                  RequestListener<AppCommentAddResp> requestListener) {
        AppCommentAddRequest request = new AppCommentAddRequest();
        request.setAppVersion(YlbPackageUtils.getAppVersionCode());
        request.setTopicId(topicId);
        // imgList is sent only when it has non-whitespace text, so null, "" and "  " all leave it
        // unset.
        if (imgList != null && imgList.trim().length() > 0) {
            request.setImgList(imgList);
        }
        request.setMsg(msg);
        // A refererId of 0 or less leaves the referer unset, so 0 works as "not a reply".
        if (refererId > 0) {
            request.setRefererId(refererId);
        }

        internalRequest(request, requestListener, AppCommentAddResp.class);
    }

    /**
     * Removes one comment, identified by both its topic id and its comment id.
     */
    public static void removeComment(long topicId, long commentId,
                                     RequestListener<AppCommentRemoveResp> requestListener) {
        AppCommentRemoveRequest request = new AppCommentRemoveRequest();
        request.setAppVersion(YlbPackageUtils.getAppVersionCode());
        request.setTopicId(topicId);
        request.setCommentId(commentId);

        internalRequest(request, requestListener, AppCommentRemoveResp.class);
    }

    /**
     * Praises a star through updateResourcePraise with resource type 3.
     */
    public static void updateStarPraise(long resourceId, int score,
                                        RequestListener<AppResourcePraiseResp> requestListener) {
        updateResourcePraise(3, resourceId, score, requestListener);

    }

    /**
     * Sends one flower to a star. The star id goes into the request's start-id field, and the
     * flower count is fixed at 1 per call.
     */
    public static void updateStarFlower(long resourceId,
                                        RequestListener<AppStarDetailFlowerResp> requestListener) {
        AppStarDetailFlowerRequest request = new AppStarDetailFlowerRequest();
        request.setAppVersion(YlbPackageUtils.getAppVersionCode());
        request.setStartId(resourceId);
        request.setFlowerNum(1);

        internalRequest(request, requestListener, AppStarDetailFlowerResp.class);
    }

    /**
     * Praises a news item through updateResourcePraise with resource type 4.
     */
    public static void updateNewsPraise(long resourceId, int score,
                                        RequestListener<AppResourcePraiseResp> requestListener) {
        updateResourcePraise(4, resourceId, score, requestListener);
    }

    /**
     * Praises a topic through updateResourcePraise with resource type 5.
     */
    public static void updateTopicPraise(long reousrceId, int score,
                                         RequestListener<AppResourcePraiseResp> requestListener) {
        updateResourcePraise(5, reousrceId, score, requestListener);
    }

    /**
     * Praises a comment through updateResourcePraise with resource type 6.
     */
    public static void updateCommentPraise(long resourceId, int score,
                                           RequestListener<AppResourcePraiseResp> requestListener) {
        updateResourcePraise(6, resourceId, score, requestListener);
    }

    /**
     * Shared body for the praise methods above: sends the resource type, the resource id and the
     * score as given.
     */
    public static void updateResourcePraise(int resourcetype, long resourceId, int score,
                                            RequestListener<AppResourcePraiseResp> requestListener) {
        AppResourcePraiseRequest request = new AppResourcePraiseRequest();
        request.setAppVersion(YlbPackageUtils.getAppVersionCode());
        request.setResType(resourcetype);
        request.setScore(score);
        request.setResId(resourceId);

        internalRequest(request, requestListener, AppResourcePraiseResp.class);
    }

    /**
     * Asks the server for its timestamp. This request carries no app version, and internalRequest
     * does not start a server time sync after it succeeds.
     */
    public static void getServerTimeStamp(RequestListener<MtopGetTimeResp> requestListener) {
        MtopGetTimestampRequest request = new MtopGetTimestampRequest();

        internalRequest(request, requestListener, MtopGetTimeResp.class);
    }

    /**
     * Fetches one topic together with up to commentReturnSize comments in the given comment mode.
     * A startCommentId of -1 leaves the start id unset.
     */
    public static void getTopicDetail(long topicId, int commentReturnSize,
                                      int commentMode, long startCommentId,
                                      RequestListener<AppTopicDetailResp> requestListener) {
        AppTopicDetailRequest request = new AppTopicDetailRequest();
        request.setAppVersion(YlbPackageUtils.getAppVersionCode());
        request.setTopicId(topicId);
        request.setCommentNum(commentReturnSize);
        request.setCommentType(commentMode);
        if (startCommentId != -1) {
            request.setStartId(startCommentId);
        }

        internalRequest(request, requestListener, AppTopicDetailResp.class);
    }

    /**
     * Fetches up to commentCountToFetch comments of a topic in the given mode. timeCursor is sent
     * as the request time only when it is positive, so 0 or less leaves it unset.
     */
    public static void getTopicCommentList(long topicId, int commentCountToFetch,
                                           long timeCursor, int commentMode,
                                           RequestListener<AppTopicCommentListResp> requestListener) {
        AppCommentListRequest request = new AppCommentListRequest();
        request.setAppVersion(YlbPackageUtils.getAppVersionCode());
        request.setTopicId(topicId);
        request.setPageSize(commentCountToFetch);
        request.setType(commentMode);
        if (timeCursor > 0) {
            request.setRequestTime(timeCursor);
        }

        internalRequest(request, requestListener, AppTopicCommentListResp.class);
    }

    /**
     * Convenience overload that fills in fixed section sizes: 0 projects, 0 dreams, 7 welfare, 4
     * news, 11 topics and 50 comments.
     */
    public static void getStarDetail(long starId,
                                     RequestListener<AppStarDetailResp> requestListener) {
        getStarDetail(starId, 0, 0, 7, 4, 11, 50, requestListener);
    }

    /**
     * Asks whether the current user has already signed in, using the same AppUserSignResp type as
     * userSignIn.
     */
    public static void checkUserSignIn(RequestListener<AppUserSignResp> requestListener) {
        AppUserCheckSignedInRequest request = new AppUserCheckSignedInRequest();
        request.setAppVersion(YlbPackageUtils.getAppVersionCode());

        internalRequest(request, requestListener, AppUserSignResp.class);
    }

    /**
     * Performs the user's sign-in; the reply parses into the same type as checkUserSignIn.
     */
    public static void userSignIn(RequestListener<AppUserSignResp> requestListener) {
        AppUserSignInRequest request = new AppUserSignInRequest();
        request.setAppVersion(YlbPackageUtils.getAppVersionCode());

        internalRequest(request, requestListener, AppUserSignResp.class);
    }

    /**
     * Fetches a star's detail with a separate size for each section. hotSize is sent as the news
     * size and favorableCommentSize as the comment size.
     */
    public static void getStarDetail(long starId, int projectSize, int dreamSize, int welfareSize,
                                     int hotSize, int topicSize, int favorableCommentSize,
                                     RequestListener<AppStarDetailResp> requestListener) {
        AppStarDetailRequest request = new AppStarDetailRequest();
        request.setAppVersion(YlbPackageUtils.getAppVersionCode());
        request.setStarId(starId);
        request.setProjectSize(projectSize);
        request.setDreamSize(dreamSize);
        request.setWelfareSize(welfareSize);
        request.setNewsSize(hotSize);
        request.setTopicSize(topicSize);
        request.setCommentSize(favorableCommentSize);

        internalRequest(request, requestListener, AppStarDetailResp.class);
    }

    /**
     * Callback for every request in this class. onSuccess receives a non-null parsed response. In
     * onError, msg and data are null unless the server's error body could be parsed, and data is
     * then the error result re-serialized as JSON.
     */
    public interface RequestListener<T> {
        public void onSuccess(IMTOPDataObject request, T resp);

        public void onError(IMTOPDataObject request, int errCode, String msg, String data);
    }

    /**
     * Sends the request asynchronously and routes the outcome to requestListener; no retry-time
     * argument is passed. A null listener is allowed, and the request is then sent with its result
     * ignored.
     */
    private static <T> void internalRequest(
            final IMTOPDataObject request,
            final RequestListener<T> requestListener,
            final Class<T> respClass) {
        AppMtopManager.asyncRequest(request,
                new AppMtopManager.OnSimpleMtopResultListener() {
                    @Override
                    public void onFinished(IMTOPDataObject imtopDataObject,
                                           MtopResponse mtopResponse, Object retryTime) {
                        // If the reply cannot be parsed, convertToObject returns null and neither
                        // onSuccess nor onError is called for this request.
                        if (mtopResponse.isApiSuccess()) {
                            T resp = convertToObject(mtopResponse, respClass);
                            if(null != resp && requestListener!= null)
                                requestListener.onSuccess(imtopDataObject, resp);

                            // Once any request succeeds and server time is not yet in use, a sync
                            // is started. The timestamp request itself is excluded from this
                            // check.
                            if(!ServerTimeUtil.usingServerTime() && imtopDataObject != null && !(imtopDataObject instanceof MtopGetTimestampRequest)){
                                ServerTimeUtil.syncServerTime();
                            }
                        } else {
                            // The error is classified in a fixed order: no connectivity or a
                            // network error first, then SDK or system errors, then an invalid
                            // session, and finally a business error read from the body. A device
                            // that is offline therefore always reports ERR_NETWORK_FAIL, even if
                            // the response also flags a system error.
                            int errCode = ERR_UNKNOWN;
                            String msg = null, data = null;

                            if (!NetworkUtil.getInstance(YuleBaoApplication.getApplication()).isNetworkvailable() || mtopResponse.isNetworkError()) {
                                errCode = ERR_NETWORK_FAIL;
                            } else if (mtopResponse.isMtopSdkError() || mtopResponse.isSystemError()) {
                                errCode = ERR_SERVER_ERROR;
                            } else if (mtopResponse.isSessionInvalid()) {
                                errCode = ERR_SESSION_INVALID;
                            } else {
                                // business error: read the error result from the response body
                                CommonErrorResp errorResp = convertToObject(mtopResponse, CommonErrorResp.class);
                                // If the body does not parse, errCode stays ERR_UNKNOWN with null
                                // msg and data. If it parses but holds no result object, errCode
                                // stays ERR_UNKNOWN with empty msg and data.
                                if (errorResp != null) {
                                    CommonErrorResult errorResult = errorResp.getResultObject();
                                    // Here the server's code replaces the local one, so a business
                                    // failure reaches onError with whatever number the server
                                    // sent, not ERR_BUSINESS.
                                    errCode = errorResult != null ? errorResult.getCode() : errCode;
                                    msg = errorResult != null ? errorResult.getMessage() : "";
                                    data = errorResult != null ? new Gson().toJson(errorResult) : "";
                                }
                            }
                            if (requestListener != null)
                                requestListener.onError(imtopDataObject, errCode, msg, data);
                        }
                    }

                    // Called by AppMtopManager when the session is invalid. It logs the user out
                    // and does not notify requestListener itself.
                    @Override
                    public void onSessionInvalide(IMTOPDataObject imtopDataObject, MtopResponse mtopResponse, Object retryTime) {
                        LoginManager.logout(YuleBaoApplication.getApplication());
                    }
                },
                null);
    }

    /**
     * Turns the response body into a string through AppMtopManager and parses it with a new Gson
     * instance. Any exception from either step is logged, and the method returns null, so callers
     * must treat null as "could not parse".
     */
    private static <T> T convertToObject(MtopResponse mtopResponse, Class<T> respClass) {
        T resp = null;
        try {
            final String json = AppMtopManager.ConvertResponseToString(mtopResponse);
            resp = new Gson().fromJson(json, respClass);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return resp;
    }

}
