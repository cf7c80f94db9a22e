/*
 * Implementers supply a page name and action name strings for topic events: picture tap, like,
 * reply, show all replies, replying to someone, and going to detail.
 */
package com.ali.yulebao.biz.topics.widgets;

public interface ITopicUt {
    public String utTopicGetPage();

    public String utGetAction_topicPic();
    
    public String utGetAction_topicLike();
    
    public String utGetAction_topicReply();
    
    public String utGetAction_topicReplyShowAll();
    
    public String utGetAction_topicReplySomeone();
    
    public String utGetAction_topicGotoDetail();
    
    
}
