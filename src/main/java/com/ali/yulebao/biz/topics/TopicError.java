/*
 * Maps server error codes for topics and comments to messages shown to the user. parseFromCode and
 * isCareError each scan all constants in a linear loop. An unmatched code gives UNKNOW from the
 * first and false from the second.
 */
package com.ali.yulebao.biz.topics;

public enum TopicError {

    UNKNOW(-999999, "unknow"),
    NO_TOPIC(-5000, "您查看的主题已经不存在"),
    NO_TOPIC_WHEN_COMMENT(-5001, "您评论的主题已经不存在了哦~"),
    SUBMIT_TOO_FAST(-5002, "您聊得太快啦，稍等一下再发言哦~"),
    NO_REFERER_COMMENT(-5003, "您回复的评论已经不存在了哦~"),
    IN_BLACK_LIST(-5004, "您还不能发表评论，可以在意见反馈中向我们反馈情况哦~"),
    TOPIC_SERVICE_UNAVAILABLE(-5005, "请稍后再试哦"),
    COMMENT_HAS_FORBIDDEN_WORD(-5006, "您发表的内容有些不合适哦~"),
    ADD_COMMENT_FORBIDDEN(-5007, "该主题暂时不支持评论");

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    TopicError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static TopicError parseFromCode(int code) {
        TopicError retError = null;
        for(TopicError error: TopicError.values()) {
            if(code == error.getCode()) {
                retError = error;
                break;
            }
        }

        // A code that matches no constant, e.g. -1234, falls back to UNKNOW (-999999).
        if(retError == null)
            retError = UNKNOW;

        return retError;
    }

    /**
     * Only NO_TOPIC (-5000) and NO_REFERER_COMMENT (-5003) return true; any other code returns
     * false.
     */
    public static boolean isNeedShowAlertWindow(int code) {
        return (code == NO_TOPIC.getCode() || code == NO_REFERER_COMMENT.getCode());
    }

    public static boolean isNeedShowAlertWindow(TopicError errorType) {
        return isNeedShowAlertWindow(errorType.getCode());
    }

    /**
     * True for any code defined here, UNKNOW's -999999 included, so -5006 gives true and 0 gives
     * false.
     */
    public static boolean isCareError(int code) {
        boolean bCare = false;
        for(TopicError error: TopicError.values()) {
            if(code == error.getCode()) {
                bCare = true;
                break;
            }
        }

        return bCare;
    }
}
