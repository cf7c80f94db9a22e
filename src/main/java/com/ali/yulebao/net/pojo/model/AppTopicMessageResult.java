/*
 * A read-only reply item holding a message's ids, sender, type and time, plus one Topic and two
 * Comment objects built from TopicData, CommentData and User. Every class here has only getters,
 * so all fields are set by direct field access. Any boxed field or nested object is null when the
 * source leaves it out.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.net.pojo.resp.YlbBaseResp;

import java.util.List;

/**
 * 说说消息列表项：消息本身，以及相关的话题、评论和被评论内容（可能已删除）。
 */
public class AppTopicMessageResult extends YlbBaseResp.YlbBaseResult {

    /**
     * The ids and times are boxed Longs that stay null when absent, so unboxing one into a
     * primitive long throws NullPointerException unless it is checked first.
     */
    private Long messageId;
    private Long targetId;
    private Long fromTaobaoId;
    private String fromUsernick;
    private String type;
    private Long refTime;
    /**
     * A boxed Boolean, so getIsNew() can return null rather than false, and using it directly in a
     * condition throws on null.
     */
    private Boolean isNew;
    private Long forwardId;
    private Topic topic;
    /**
     * comment and beComment are separate instances of the same Comment type, so each has its own
     * deleted flag, data and message.
     */
    private Comment comment;
    private Comment beComment;

    public Long getMessageId() {
        return messageId;
    }

    public Long getTargetId() {
        return targetId;
    }

    public Long getFromTaobaoId() {
        return fromTaobaoId;
    }

    public String getFromUsernick() {
        return fromUsernick;
    }

    public String getType() {
        return type;
    }

    public Long getRefTime() {
        return refTime;
    }

    public Boolean getIsNew() {
        return isNew;
    }

    public Long getForwardId() {
        return forwardId;
    }

    public Topic getTopic() {
        return topic;
    }

    public Comment getComment() {
        return comment;
    }

    public Comment getBeComment() {
        return beComment;
    }

    /** 话题：已删除时只带删除提示。 */
    public static class Topic {
        /**
         * A primitive boolean that is false when the source leaves it out, unlike the boxed fields
         * of the outer class, while data can still be null.
         */
        private boolean deleted;
        private TopicData data;
        private String message;

        public boolean getDeleted() {
            return deleted;
        }

        public TopicData getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class TopicData {
        private Long topicId;
        private String content;
        private String linkUrl;
        private Integer type;
        /**
         * imgList can be null as well as empty, so code that walks it has to handle both cases.
         */
        private List<String> imgList;

        public Long getTopicId() {
            return topicId;
        }

        public String getContent() {
            return content;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public Integer getType() {
            return type;
        }

        public List<String> getImgList() {
            return imgList;
        }
    }

    /** 评论：已删除时只带删除提示。 */
    public static class Comment {
        /**
         * The same layout as Topic: a primitive deleted flag that defaults to false, with data
         * that may be null.
         */
        private boolean deleted;
        private CommentData data;
        private String message;

        public boolean getDeleted() {
            return deleted;
        }

        public CommentData getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class CommentData {
        private Long commentId;
        private String msg;
        private Long publishTime;
        /**
         * fromUser and toUser are independent objects, and either one may be null.
         */
        private User fromUser;
        private User toUser;

        public Long getCommentId() {
            return commentId;
        }

        public String getMsg() {
            return msg;
        }

        public Long getPublishTime() {
            return publishTime;
        }

        public User getFromUser() {
            return fromUser;
        }

        public User getToUser() {
            return toUser;
        }
    }

    public static class User {
        private Long userId;
        private String name;

        public Long getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }
    }
}
