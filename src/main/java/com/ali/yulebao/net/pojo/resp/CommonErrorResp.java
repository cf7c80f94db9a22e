package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.CommonErrorResult;

/**
 * 
 * @Description 通用服务端错误
 *
 */
public class CommonErrorResp extends YlbBaseResp.YlbBaseData<CommonErrorResult> {

}
