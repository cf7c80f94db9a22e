package com.ali.yulebao.net.pojo.resp;

import com.ali.yulebao.net.pojo.model.CommonErrorResult;

/**
 * @Description  通用错误Resp
 * 
 */
public class CommonErrResp extends YlbBaseResp<CommonErrorResult> {

}
