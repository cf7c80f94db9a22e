package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.AppFeedbackAddResult;

/**
 * @Description 添加反馈-resp
 * 
 */
public class AppFeedbackAddResp extends YlbBaseResp<AppFeedbackAddResult> {

}
