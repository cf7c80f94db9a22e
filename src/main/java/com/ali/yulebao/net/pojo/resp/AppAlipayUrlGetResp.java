package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.AppAlipayUrlGetResult;

/**
 * @Description 获取支付宝链接的结果response类
 * 
 */
public class AppAlipayUrlGetResp extends YlbBaseResp<AppAlipayUrlGetResult> {

}
